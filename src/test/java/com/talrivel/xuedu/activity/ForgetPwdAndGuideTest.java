package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.fragment.ForgetPwdFragmentOne;
import com.talrivel.xuedu.fragment.ForgetPwdFragmentThree;
import com.talrivel.xuedu.fragment.ForgetPwdFragmentTwo;
import com.talrivel.xuedu.fragment.GuideChooseLessonTwo;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The fragments of ForgetPwdActivity and GuideChooseLessonActivity, through their hosts, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdAndGuideTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Fragment shown(android.support.v7.app.AppCompatActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void passwordIsResetByPhoneCodeInThreeSteps() throws Exception {
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        Fragment one = shown(activity, ForgetPwdFragmentOne.class);
        ((EditText) one.getView().findViewById(R.id.forget_phone_edt)).setText("13800000001");
        one.getView().findViewById(R.id.forget_get_code_tv).performClick();
        until(() -> {
            synchronized (server) {
                return server.data.getAsJsonObject("codes").has("forget:13800000001");
            }
        });
        String code = server.data.getAsJsonObject("codes").get("forget:13800000001").getAsString();
        ((EditText) one.getView().findViewById(R.id.forget_code_edt)).setText(code);
        one.getView().findViewById(R.id.forget_next_tv).performClick();
        until(() -> shown(activity, ForgetPwdFragmentTwo.class) != null);
        Fragment two = shown(activity, ForgetPwdFragmentTwo.class);
        ((EditText) two.getView().findViewById(R.id.forget_new_pwd_edt)).setText("abc999");
        ((EditText) two.getView().findViewById(R.id.forget_new_pwd_again_edt)).setText("abc999");
        two.getView().findViewById(R.id.forget_sure_tv).performClick();
        until(() -> shown(activity, ForgetPwdFragmentThree.class) != null);
        assertEquals("abc999", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
        shown(activity, ForgetPwdFragmentThree.class).getView().findViewById(R.id.forget_to_login_tv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newUserChoosesSubjectsThenReturnsToLogin() throws Exception {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.USER_LOGIN_TOKEN, "");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.SESSIONID, "token-3");
        Intent intent = new Intent().putExtra(Constant.TO_LOGIN_TYPE, 2);
        GuideChooseLessonActivity activity = Robolectric.buildActivity(GuideChooseLessonActivity.class, intent).setup().get();
        RecyclerView parents = (RecyclerView) activity.findViewById(R.id.guide_subject_recycler);
        until(() -> parents.getAdapter().getItemCount() == 2);
        parents.measure(0, 0);
        parents.layout(0, 0, 480, 2000);
        for (int i = 0; i < 2; i++) {
            if (((android.widget.TextView) parents.getChildAt(i)).getText().toString().equals("会计职称")) {
                parents.getChildAt(i).performClick();
            }
        }
        activity.findViewById(R.id.guide_sure_tv).performClick();
        until(() -> shown(activity, GuideChooseLessonTwo.class) != null);
        RecyclerView children = (RecyclerView) shown(activity, GuideChooseLessonTwo.class).getView().findViewById(R.id.guide_subject_recycler);
        until(() -> children.getAdapter().getItemCount() == 2);
        children.measure(0, 0);
        children.layout(0, 0, 480, 2000);
        children.getChildAt(1).performClick();
        assertFalse(activity.isFinishing());
        shown(activity, GuideChooseLessonTwo.class).getView().findViewById(R.id.guide_sure_tv).performClick();
        until(activity::isFinishing);
        assertEquals("12", server.data.getAsJsonArray("users").get(2).getAsJsonObject().get("lastSelectSubjectIds").getAsString());
        assertEquals(27, EventBus.getDefault().removeStickyEvent(Message.class).what);
    }
}
