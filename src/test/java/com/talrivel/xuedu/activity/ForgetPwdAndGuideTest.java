/*
 * Drives the password-reset and subject-choice fragments through their host activities, along with
 * the account screens that lead to them: register, login, first third-party login and completing a
 * profile, against a StubServer started for each test on the port of Address.HOST. Verification
 * codes are read straight from the server's codes object under keys of the form purpose:account,
 * and results are checked by reading users back from the server data while holding the server's
 * lock. Each started activity is taken from the application shadow by next and built by hand, so
 * every screen of a multi-screen flow is created by the test itself, in the order the app started
 * them.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.fragment.ForgetPwdFragmentOne;
import com.talrivel.xuedu.fragment.ForgetPwdFragmentThree;
import com.talrivel.xuedu.fragment.ForgetPwdFragmentTwo;
import com.talrivel.xuedu.fragment.GuideChooseLessonTwo;
import com.talrivel.xuedu.presenter.LoginPresenter;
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
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The fragments of ForgetPwdActivity and GuideChooseLessonActivity, through their hosts and the account screens that open them, against the stub server. */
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
        shadowOf(Looper.getMainLooper()).idle();//放开 ButterKnife 的防连点：服务器的锁下读到的结果可能在第一次 idle 之前就有了
        // Up to 1000 polls 10 ms apart, roughly ten seconds, idling the main looper after each
        // sleep so posted callbacks run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first fragment of the type that is not hidden, or null; the step screens are
     * swapped by hiding, so this finds the step currently shown.
     */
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
            // The read holds the server's lock, as code() does, because the request that stores
            // the code is handled on another thread while the test polls.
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
        // users[0] is checked, so the phone number entered must belong to the first seeded user.
        assertEquals("abc999", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
        shown(activity, ForgetPwdFragmentThree.class).getView().findViewById(R.id.forget_to_login_tv).performClick();
        // The button on the last step closes the host activity directly, with no wait.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedForgetPasswordScreenShowsOneStep() {
        // recreate destroys and rebuilds the activity; the fragments restored from saved state
        // together with those of the new activity must still leave exactly one step added and
        // visible.
        ActivityController<ForgetPwdActivity> controller = Robolectric.buildActivity(ForgetPwdActivity.class).setup().recreate();
        int shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            shown += f != null && f.isAdded() && !f.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void setPasswordScreenCountsDownAfterTheMailCodeIsSent() throws Exception {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.USER_LOGIN_TOKEN, "token-1");
        LoginSetPwdActivity setPwd = Robolectric.buildActivity(LoginSetPwdActivity.class).setup().get();
        ((EditText) setPwd.findViewById(R.id.change_email_edt)).setText("xiaoming@example.com");
        setPwd.findViewById(R.id.change_email_getVerfication).performClick();
        // The test waits for the countdown suffix on the button text and then requires a stored
        // update code, so the countdown is tied to a code the server actually saved.
        until(() -> ((TextView) setPwd.findViewById(R.id.change_email_getVerfication)).getText().toString().endsWith("秒后重新获取"));
        assertTrue(code("update:xiaoming@example.com") != null);
    }

    /**
     * Returns the stored code for the key, or null while the server has none yet.
     */
    private String code(String key) {
        synchronized (server) {
            JsonElement code = server.data.getAsJsonObject("codes").get(key);
            return code == null ? null : code.getAsString();
        }
    }

    /**
     * Waits until the application shadow holds a started Intent and then removes it, so successive
     * calls return the started activities in the order they were started.
     */
    private static Intent next() throws InterruptedException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Chooses 会计职称, then its second child 中级会计 (id 12), and saves. */
    private static void chooseSubjects(GuideChooseLessonActivity activity) throws InterruptedException {
        RecyclerView parents = (RecyclerView) activity.findViewById(R.id.guide_subject_recycler);
        until(() -> parents.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until it is measured and laid out; 480 by 2000 px
        // leaves room for both rows.
        parents.measure(0, 0);
        parents.layout(0, 0, 480, 2000);
        // Only the two rows waited for above are checked, and only the row whose text matches is
        // clicked.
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
        // Choosing a child must not close the guide by itself; only the confirm button below saves
        // the choice.
        assertFalse(activity.isFinishing());
        shown(activity, GuideChooseLessonTwo.class).getView().findViewById(R.id.guide_sure_tv).performClick();
    }

    private JsonObject user(int id) {
        synchronized (server) {
            return server.data.getAsJsonArray("users").get(id - 1).getAsJsonObject().deepCopy();
        }
    }

    @Test
    public void registeredPhoneChoosesSubjectsAndIsLoggedIn() throws Exception {
        Intent from = new Intent().putExtra(Constant.TO_LOGIN_TYPE, 2);
        RegisterAccountActivity register = Robolectric.buildActivity(RegisterAccountActivity.class, from).setup().get();
        ((EditText) register.findViewById(R.id.register_account_edt)).setText("13900000009");
        register.findViewById(R.id.register_getVerfication).performClick();
        until(() -> code("register:13900000009") != null);
        ((EditText) register.findViewById(R.id.register_verification_edt)).setText(code("register:13900000009"));
        ((EditText) register.findViewById(R.id.register_pwd_edt)).setText("abc123");
        ((CheckBox) register.findViewById(R.id.register_yes_ckb)).setChecked(true);
        register.findViewById(R.id.register_success_tv).performClick();
        // next() returns the Intent that the register screen started, so the guide receives the
        // extras the register screen put on it.
        GuideChooseLessonActivity activity = Robolectric.buildActivity(GuideChooseLessonActivity.class, next()).setup().get();
        chooseSubjects(activity);
        until(activity::isFinishing);
        // user(6) reads users[5], the account created by this registration; 12 is the id of the
        // child chosen in chooseSubjects.
        assertEquals("12", user(6).get("lastSelectSubjectIds").getAsString());
        assertEquals(6, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY));
        // Removing the sticky Message checks that one with what 27 was posted and also clears it,
        // so it cannot reach later tests through the process-wide default EventBus.
        assertEquals(27, EventBus.getDefault().removeStickyEvent(Message.class).what);
    }

    @Test
    public void firstWechatLoginBindsPhoneSetsPasswordAndIsLoggedIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both private fields are reached by reflection, so renaming either one in LoginActivity
        // breaks this test at run time rather than at compile time.
        Field dialog = LoginActivity.class.getDeclaredField("progressDialog");
        Field presenter = LoginActivity.class.getDeclaredField("loginPresenter");
        dialog.setAccessible(true);
        presenter.setAccessible(true);
        dialog.set(login, new ProgressDialog(login)); // shown by the WeChat button, whose sign-in needs the WeChat client
        ((LoginPresenter) presenter.get(login)).thirdLogin("Wechat", "wx-openid-0006", "微信新用户");
        // A third-party login with a new open id is expected to go to phone binding first.
        LoginBindingPhoneActivity bind = Robolectric.buildActivity(LoginBindingPhoneActivity.class, next()).setup().get();
        ((EditText) bind.findViewById(R.id.change_phoneNum_edt)).setText("13900000006");
        bind.findViewById(R.id.change_phoneNum_getVerfication).performClick();
        until(() -> code("completeInfo:13900000006") != null);
        ((EditText) bind.findViewById(R.id.change_phone_verification_edt)).setText(code("completeInfo:13900000006"));
        bind.findViewById(R.id.change_userInfo_btn).performClick();
        LoginSetPwdActivity setPwd = Robolectric.buildActivity(LoginSetPwdActivity.class, next()).setup().get();
        ((EditText) setPwd.findViewById(R.id.change_phoneNum_edt)).setText("abc123");
        ((EditText) setPwd.findViewById(R.id.change_phone_verification_edt)).setText("abc123");
        // On this screen the two reused phone-layout fields hold the password and its repeat.
        setPwd.findViewById(R.id.change_userInfo_btn).performClick();
        // MainActivity is started before the guide, so the two next() calls must stay in this
        // order.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        GuideChooseLessonActivity guide = Robolectric.buildActivity(GuideChooseLessonActivity.class, next()).setup().get();
        chooseSubjects(guide);
        // The chain began at LoginActivity, and it is expected to finish once the subjects are
        // saved.
        until(login::isFinishing);
        assertEquals("13900000006", user(6).get("mobile").getAsString());
        assertEquals(6, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY));
        assertEquals(27, EventBus.getDefault().removeStickyEvent(Message.class).what);
    }

    @Test
    public void userMarkedIncompleteCompletesHisInformationFromTheLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText("xiaoli@example.com");
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        Intent complete = next();
        // The login answer for this account carries the INCOMPLETE status, which sends the user to
        // CompleteInformationActivity instead of logging in.
        assertEquals("INCOMPLETE", complete.getStringExtra(Constant.USERSTATUS));
        CompleteInformationActivity activity = Robolectric.buildActivity(CompleteInformationActivity.class, complete).setup().get();
        ((EditText) activity.findViewById(R.id.register_account_edt)).setText("13900000005");
        activity.findViewById(R.id.register_getVerfication).performClick();
        until(() -> code("completeInfo:13900000005") != null);
        ((EditText) activity.findViewById(R.id.register_verification_edt)).setText(code("completeInfo:13900000005"));
        ((EditText) activity.findViewById(R.id.register_pwd_edt)).setText("abc789");
        ((CheckBox) activity.findViewById(R.id.register_yes_ckb)).setChecked(true);
        activity.findViewById(R.id.register_success_tv).performClick();
        assertEquals(GuideChooseLessonActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("13900000005", user(5).get("mobile").getAsString());
        // After completion the server record has lost userStatus and holds the new mobile number
        // and password.
        assertFalse(user(5).has("userStatus"));
        assertEquals("abc789", user(5).get("password").getAsString());
    }
}
