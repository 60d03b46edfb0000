/*
 * Checks the two confirm popups of SysSettingActivity: one empties the app's cache directory and
 * the other signs the user out. Each test clicks a settings button, confirms the latest popup
 * through its OK button, and then checks the file system or the stored user id. The stub server
 * runs for every test, but no session is seeded.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SysSettingActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Confirms the most recent popup and idles the main looper so the click's work runs. The popup
     * must be dismissed afterwards.
     */
    private void confirmLatestPop() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShowing());
    }

    @Test
    public void clearCachePopEmptiesTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        // The file must be newly created, so its absence afterwards shows that clearing the cache
        // removed it.
        assertTrue(cached.createNewFile());
        Activity activity = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        activity.findViewById(R.id.sys_clear_cache_btn).performClick();
        confirmLatestPop();
        assertFalse(cached.exists());
    }

    @Test
    public void exitLoginPopSignsOut() {
        // The user is logged in as 1 before the screen opens. Signing out must reset the stored id
        // to the default and close the screen.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
        Activity activity = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        activity.findViewById(R.id.sys_out_login_btn).performClick();
        confirmLatestPop();
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getInt(activity, Constant.USERIDKEY));
        assertTrue(activity.isFinishing());
    }
}
