/*
 * Exercises the account presenters against the stub server: registration, password and third-party
 * login, the profile, phone binding and rebinding, password changes, third-party bindings, and the
 * version and agreement texts. Each presenter gets a view from attach, and its results are read
 * back by callback name through v.arg and v.next. SMS codes are read straight from the server's
 * data instead of from a phone. The login helper stores the returned session id under
 * USER_LOGIN_TOKEN, so presenters created after it make their requests as that user.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.contract.BindingContract;
import com.talrivel.xuedu.contract.BindingPersonalContract;
import com.talrivel.xuedu.contract.LoginContract;
import com.talrivel.xuedu.contract.MeFragmentContract;
import com.talrivel.xuedu.contract.ProtocolContract;
import com.talrivel.xuedu.contract.RegisterAccountContract;
import com.talrivel.xuedu.contract.VersionCheckContract;
import com.talrivel.xuedu.entity.BindingEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.entity.ProtocolEntity;
import com.talrivel.xuedu.entity.VersionCheckEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.Test;

public class AccountPresenterTest extends StubServerTest {

    /**
     * Reads the code the server issued, keyed as "type:target"; for example code("register",
     * "13900000009") reads "register:13900000009" from server.data's codes object.
     */
    private String code(String type, String target) {
        return server.data.getAsJsonObject("codes").get(type + ":" + target).getAsString();
    }

    /**
     * Logs in with a fresh LoginPresenter and takes the entity from onLoginSuccess.
     */
    private PublicEntity login(String account, String pwd) throws Exception {
        LoginPresenter presenter = new LoginPresenter(context);
        Views<LoginContract.View> v = attach(LoginContract.View.class, presenter);
        presenter.login(account, pwd);
        PublicEntity entity = v.arg("onLoginSuccess");
        // Later presenters send this token, so any step needing a signed-in user must follow a
        // call to this helper.
        PreferencesUtils.putString(context, Constant.USER_LOGIN_TOKEN, entity.getSessionId());
        return entity;
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        RegisterAccountPresenter presenter = new RegisterAccountPresenter(context);
        Views<RegisterAccountContract.View> v = attach(RegisterAccountContract.View.class, presenter);
        presenter.getVerificationCode("13900000009");
        assertEquals("短信发送成功", v.<PublicEntity>arg("VerificationCodeSuccess").getMessage());
        // A made-up code, "12345", is refused with the wrong-code message even though the
        // agreement flag is true.
        presenter.registerAccountId("13900000009", "12345", "abc123", true);
        assertEquals("验证码错误", v.arg("showDataError"));
        // A second code is requested and its success callback consumed, so the next call uses the
        // server's current code.
        presenter.getVerificationCode("13900000009");
        v.next("VerificationCodeSuccess");
        // With the agreement flag false, even the right code is refused with the agreement prompt.
        presenter.registerAccountId("13900000009", code("register", "13900000009"), "abc123", false);
        assertEquals("请阅读并同意用户协议和隐私政策", v.arg("showDataError"));
        presenter.registerAccountId("13900000009", code("register", "13900000009"), "abc123", true);
        // A successful registration reports status SUBJECT and carries no user entity.
        PublicEntity registered = v.arg("showDataSuccess");
        assertEquals("SUBJECT", registered.getStatus());
        assertNull(registered.getEntity());

        // Once the number is registered, asking for a registration code again is refused.
        presenter.getVerificationCode("13900000009");
        assertEquals("该手机号已被注册", v.arg("VerificationCodeError"));
        // The new account can log in with its password, again with status SUBJECT and a session
        // id.
        PublicEntity loggedIn = login("13900000009", "abc123");
        assertEquals("SUBJECT", loggedIn.getStatus());
        assertNotNull(loggedIn.getSessionId());
    }

    @Test
    public void passwordLoginAndProfile() throws Exception {
        LoginPresenter presenter = new LoginPresenter(context);
        Views<LoginContract.View> v = attach(LoginContract.View.class, presenter);
        // A wrong password reaches onLoginFailure with the server's message rather than an error
        // callback.
        presenter.login("13800000001", "wrong");
        assertEquals("账号或密码错误", v.<PublicEntity>arg("onLoginFailure").getMessage());
        // The third-party sign switch reports WeChat as "ON".
        presenter.ThirdPartySign();
        assertEquals("ON", v.<com.talrivel.xuedu.entity.JudgeThirdPartySignEntity>arg("thridPartySign").getEntity().getWX());

        PublicEntity user = login("13800000001", "123456");
        // Seeded user 1 logs in with no status, unlike the new accounts above, which report
        // SUBJECT.
        assertNull(user.getStatus());
        assertEquals(1, user.getEntity().getId());
        MeFragmentPresenter mePresenter = new MeFragmentPresenter(context);
        Views<MeFragmentContract.View> me = attach(MeFragmentContract.View.class, mePresenter);
        mePresenter.getUserInfo();
        PublicEntity info = me.arg("showDataSuccess");
        assertEquals("小明", info.getEntity().getNickname());
        assertTrue(info.getEntity().isAgentUser());
        assertEquals("ON", info.getAgentSwitch());
        // Replacing the stored token with "expired" makes the profile request end in the re-login
        // message.
        PreferencesUtils.putString(context, Constant.USER_LOGIN_TOKEN, "expired");
        mePresenter.getUserInfo();
        assertEquals("登录已失效，请重新登录", me.arg("showDataError"));
    }

    @Test
    public void thirdPartyFirstLoginBindsPhoneAndSetsPassword() throws Exception {
        LoginPresenter presenter = new LoginPresenter(context);
        Views<LoginContract.View> v = attach(LoginContract.View.class, presenter);
        // A first WeChat login for an unknown openid goes through loginWithCallback and reports
        // status MOBILE, meaning a phone must be bound next.
        presenter.thirdLogin("Wechat", "wx-openid-0004", "微信用户");
        v.next("loginWithCallback");
        PublicEntity first = v.arg("onLoginWithSuccess");
        assertEquals("MOBILE", first.getStatus());
        // This flow stores the session under SESSIONID, not under USER_LOGIN_TOKEN as the login
        // helper does.
        PreferencesUtils.putString(context, Constant.SESSIONID, first.getSessionId());

        BindingPersonalPresenter binding = new BindingPersonalPresenter(context);
        Views<BindingPersonalContract.View> b = attach(BindingPersonalContract.View.class, binding);
        // A number that already has an account is refused for binding.
        binding.sendMobileCode("13800000001", Constant.COMPLETEINFORCODE);
        assertEquals("该手机号已被注册", b.arg("showDataError"));
        binding.sendMobileCode("13900000004", Constant.COMPLETEINFORCODE);
        b.next("sendCodeNum");
        // Binding with the issued completeInfo code leads on to the set-password step.
        binding.bindingPhoneNum(first.getSessionId(), code("completeInfo", "13900000004"), "13900000004");
        b.next("setLoginPwd");
        // Mismatched passwords are refused, and the matching pair is then accepted.
        binding.setPerfectPwd("abc123", "abc124");
        b.next("showDataError");
        binding.setPerfectPwd("abc123", "abc123");
        b.next("setPerfectPwdSuccess");
        // The bound phone and new password now log in like a registered account, with status
        // SUBJECT.
        assertEquals("SUBJECT", login("13900000004", "abc123").getStatus());
    }

    @Test
    public void changePhoneNeedsTheOldPhonesCodeFirstAndPasswordTheOldPassword() throws Exception {
        login("13800000002", "123456");
        BindingPersonalPresenter binding = new BindingPersonalPresenter(context);
        Views<BindingPersonalContract.View> b = attach(BindingPersonalContract.View.class, binding);
        // Asking for an update code for a number other than the current phone is refused.
        binding.sendMobileCode("13800000001", Constant.SENDUPDATECODE);
        assertEquals("手机号与当前绑定的不一致", b.arg("showDataError"));
        binding.sendMobileCode("13900000002", Constant.SENDBINDCODE);
        b.next("sendCodeNum");
        // Binding a new number before the old phone's code has been checked is refused.
        binding.bindingPhoneNumNew("13900000002", code("bind", "13900000002"), "123456");
        assertEquals("请先验证原手机号", b.arg("showDataError"));
        binding.sendMobileCode("13800000002", Constant.SENDUPDATECODE);
        b.next("sendCodeNum");
        String oldCode = code("update", "13800000002");
        // Checking the old phone's update code unlocks the change; that same code is then passed
        // as the third argument when binding.
        binding.checkBindingPhoneNum("13800000002", oldCode, Constant.SENDUPDATECODE);
        assertEquals("验证成功", b.arg("applyResult"));
        binding.bindingPhoneNumNew("13900000002", code("bind", "13900000002"), oldCode);
        assertEquals("修改成功", b.arg("applyResult"));
        // The password change is refused while the old password is wrong, then accepted with
        // "123456".
        binding.updatePwd("654321", "abc123", "abc123");
        assertEquals("原密码错误", b.arg("showDataError"));
        binding.updatePwd("123456", "abc123", "abc123");
        b.next("applyResult");
        // Logging in with the new phone and new password is the final check that both changes were
        // stored.
        login("13900000002", "abc123");
    }

    @Test
    public void thirdPartyBindingsAreListedAndUnbound() throws Exception {
        // Seeded user 1 has a QQ binding and no WeChat binding.
        login("13800000001", "123456");
        BindingPresenter presenter = new BindingPresenter(context);
        Views<BindingContract.View> v = attach(BindingContract.View.class, presenter);
        presenter.queryUserBundling();
        BindingEntity bound = v.arg("showDataSuccess");
        assertEquals("小明QQ", bound.getEntity().getQQ().getName());
        assertNull(bound.getEntity().getWEIXIN());
        presenter.bindThird("Wechat", "wx-openid-0001", "小明微信");
        // next returns the callback's arguments; the second argument names the platform as
        // "WEIXIN".
        assertEquals("WEIXIN", v.next("onBindingSuccess")[1]);
        // Unbinding takes the platform name and the binding id from the earlier query.
        presenter.unBinding("QQ", bound.getEntity().getQQ().getId());
        v.next("onUnBindingSuccess");
        // Querying again must show QQ gone and the new WeChat binding present.
        presenter.queryUserBundling();
        BindingEntity now = v.arg("showDataSuccess");
        assertNull(now.getEntity().getQQ());
        assertEquals("小明微信", now.getEntity().getWEIXIN().getName());
    }

    @Test
    public void versionAndAgreementTextsComeFromTheServer() throws Exception {
        VersionCheckPresenter version = new VersionCheckPresenter(context);
        Views<VersionCheckContract.View> v = attach(VersionCheckContract.View.class, version);
        // Only the version field is raised in the server data, so the download URL keeps its
        // seeded file name under Address.HOST.
        server.data.getAsJsonObject("appVersion").addProperty("anVersion", "3.0.1");
        version.checkVersion();
        VersionCheckEntity.EntityBean newest = v.<VersionCheckEntity>arg("showDataSuccess").getEntity();
        assertEquals("3.0.1", newest.getAnVersion());
        assertEquals(Address.HOST + "download/xuedu-2.1.0.apk", newest.getAnUrl());
        // Unlike the other presenters here, ProtocolPresenter is built without a context.
        ProtocolPresenter protocol = new ProtocolPresenter();
        Views<ProtocolContract.View> p = attach(ProtocolContract.View.class, protocol);
        protocol.getProtocol();
        assertTrue(p.<ProtocolEntity>arg("showDataSuccess").getEntity().getPolicy().contains("隐私政策"));
    }
}
