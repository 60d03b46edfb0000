/*
 * Login screen for account-and-password login and for QQ or WeChat login, driven by
 * LoginPresenter, which reports back through the LoginContract.View methods here. initView
 * registers for EventBus events, attaches the view, asks the presenter which third-party logins
 * are enabled (answered in thridPartySign), and reads where the user came from. Success from
 * either kind of login goes through loginSuccessResult. Depending on the returned status, it opens
 * phone binding, opens lesson choice, or stores the user data, posts LoginEvent and finishes.
 * fromWhere decides what back navigation does and is passed on to the register and
 * complete-information screens.
 */
package com.talrivel.xuedu.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.LoginContract;
import com.talrivel.xuedu.entity.JudgeThirdPartySignEntity;
import com.talrivel.xuedu.entity.LoginEvent;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.entity.ThirdLoginEvent;
import com.talrivel.xuedu.presenter.LoginPresenter;
import com.talrivel.xuedu.util.BundleFactory;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter, PublicEntity> implements LoginContract.View {

    @BindView(R.id.login_account_edt)
    EditText loginAccountEdt;
    @BindView(R.id.login_pwd_edt)
    EditText loginPwdEdt;
    @BindView(R.id.login_qq_tv)
    ImageView mLoginQQTv;
    @BindView(R.id.login_wechat_tv)
    ImageView mLoginWechatTv;
    /**
     * Assigned in getPresenter; initView dereferences it, so getPresenter must already have run by
     * then.
     */
    private LoginPresenter loginPresenter;
    private String accountID, pwd;
    /**
     * From the TO_LOGIN_TYPE extra, -1 if absent; 1 opens MainActivity on back, 2 finishes, and
     * any other value makes finshToWhere do nothing.
     */
    private int fromWhere;
    /**
     * Created on the first third-party login attempt and reused for later attempts.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.login_or_tv)
    TextView mLoginOrTv;
    @BindView(R.id.margin_view)
    View marginView;
    private int loginFlag;
    /**
     * Set by loginSuccessResult: null after password login, the platform name after third-party
     * login; a non-empty value lets onThirdLoginEvent start binding.
     */
    private String appType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.card_view);
    }

    @Override
    public LoginPresenter getPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The guard prevents a second registration, which EventBus rejects with an exception, if
        // initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loginPresenter.attachView(this, this);
        // Asks which third-party logins are switched on; the answer arrives in thridPartySign and
        // hides the disabled buttons.
        loginPresenter.ThirdPartySign();
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        Log.i("wtf", "fromWhere:" + fromWhere);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity entity) {

    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething(this);
    }

    /**
     * Delivered on the main thread, so the presenter call below starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginEvent(ThirdLoginEvent thirdLoginEvent) {
        // After a password login appType is null, so the event is ignored; binding is only tried
        // after a third-party login has succeeded.
        if (!TextUtils.isEmpty(appType)) {
            loginPresenter.tryLoginBinding();
        }
    }

    @OnClick({R.id.login_tv, R.id.login_forget_pwd_tv, R.id.login_register_tv, R.id.login_title_back, R.id.login_wechat_tv,R.id.login_qq_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_tv:
                // Both fields are trimmed before being handed to the presenter; empty strings are
                // passed on unchanged.
                accountID = loginAccountEdt.getText().toString().trim();
                pwd = loginPwdEdt.getText().toString().trim();
                loginPresenter.login(accountID, pwd);
                break;
            case R.id.login_forget_pwd_tv:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.login_register_tv:
                // Passes fromWhere on so the register screen carries the same origin value.
                startActivity(RegisterAccountActivity.class, BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE, fromWhere).end());
                break;
            case R.id.login_title_back:
                finshToWhere();
                break;
            case R.id.login_wechat_tv:
                checkOtherClient(Wechat.NAME);
                break;
            case R.id.login_qq_tv:
                checkOtherClient(QQ.NAME);
                break;
            default:
                break;
        }
    }

    /**
     * 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After finshToWhere and the transition, the key is still passed to super, so the default
        // back handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshToWhere();
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finshToWhere() {
        switch (fromWhere) {
            case 1:
                startActivity(MainActivity.class);
                break;
            case 2:

                finish();
                break;
        }
    }

    /**
     * 登录
     */
    private void checkOtherClient(String oriNam) {
        // isClientValid tells whether the platform's app client is usable; if not, any name other
        // than WeChat's gets the QQ install message.
        if (ShareSDK.getPlatform(oriNam).isClientValid()) {
            // The dialog and its message are set up once; later attempts only show it again.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("登录中...");
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            // The outcome comes back through onLoginWithSuccess or onLoginWithFailure, and
            // loginWithCallback dismisses the dialog.
            loginPresenter.loginWith(oriNam);
        } else {
            if (oriNam.equals(Wechat.NAME)) {
                showShortToast("请安装微信客户端");
            } else {
                showShortToast("请安装QQ客户端");
            }
        }
    }

    @Override
    public void loginWithCallback() {
        progressDialog.dismiss();
    }

    @Override
    public void thridPartySign(JudgeThirdPartySignEntity judgeThirdPartySignEntity) {
        // Each flag must equal "ON" exactly; for example QQ "ON" with WX "OFF" hides the WeChat
        // icon and the margin view but keeps the QQ icon and the "or" text, which is hidden only
        // when both are off.
        String qq = judgeThirdPartySignEntity.getEntity().getQQ();
        String wx = judgeThirdPartySignEntity.getEntity().getWX();
        if (!qq.equals("ON")) {
            mLoginQQTv.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        }
        if (!wx.equals("ON")) {
            mLoginWechatTv.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        }
        if (!qq.equals("ON") && !wx.equals("ON")) {
            mLoginQQTv.setVisibility(View.GONE);
            mLoginWechatTv.setVisibility(View.GONE);
            mLoginOrTv.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginSuccess(PublicEntity publicEntity) {
        loginSuccessResult(publicEntity, null);
    }

    private void loginSuccessResult(PublicEntity publicEntity, String appType) {
        // The parameter shadows the field; it is stored first so a later ThirdLoginEvent can see
        // which platform logged in.
        this.appType = appType;
        // The session id is saved before the status check, so every path stores it.
        PreferencesUtils.putString(LoginActivity.this, Constant.SESSIONID, publicEntity.getSessionId());
        // A non-null status means another step is needed: "MOBILE" opens phone binding and
        // "SUBJECT" opens lesson choice with TO_LOGIN_TYPE 2; any other non-null value only stores
        // the session and leaves this screen open.
        if (publicEntity.getStatus() != null) {
            String status = publicEntity.getStatus();
            Bundle bundle = new Bundle();
            if ("MOBILE".equals(status)) {
                sendUpdateUserInfo();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                bundle.putString("firstLogin", "firstLogin");
                bundle.putString("thirdType", appType);
                startActivity(LoginBindingPhoneActivity.class, bundle);
            } else if ("SUBJECT".equals(status)) {
                bundle.putInt(Constant.TO_LOGIN_TYPE, 2);
                bundle.putString("thirdType", appType);
                startActivity(GuideChooseLessonActivity.class, bundle);
            }
        } else {
            // A null status is a finished login: the user id, the nickname under two keys, and the
            // session as the login token are stored, and the token is also kept in
            // DemoApplication.
            PreferencesUtils.putInt(LoginActivity.this, Constant.USERIDKEY, publicEntity.getEntity().getId());
            PreferencesUtils.putString(LoginActivity.this, Constant.USER_NAME_KEY, publicEntity.getEntity().getNickname());
            PreferencesUtils.putString(LoginActivity.this, Constant.USER_LOGIN_TOKEN, publicEntity.getSessionId());
            PreferencesUtils.putString(LoginActivity.this, Constant.USER_NAME, publicEntity.getEntity().getNickname());

            DemoApplication.userLoginToken = publicEntity.getSessionId();
            // Tells EventBus subscribers the user is now logged in before this screen closes.
            EventBus.getDefault().post(new LoginEvent());
            finish();
        }
    }

    @Override
    public void onLoginFailure(PublicEntity publicEntity) {
        showShortToast("登录失败:" + publicEntity.getMessage());
    }

    @Override
    public void onLoginBindingUser(PublicEntity publicEntity) {
        // Sends the user keyword and status from the reply to the complete-information screen,
        // together with fromWhere.
        startActivity(CompleteInformationActivity.class, BundleFactory.builder()
                .putData(Constant.USERKEYWORD, publicEntity.getEntity().getUserKeyWord())
                .putData(Constant.USERSTATUS, publicEntity.getEntity().getUserStatus())
                .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                .end()
        );
    }

    /**
     * true opens MainActivity, false opens lesson choice with fromWhere; this activity finishes
     * either way.
     */
    private void startWhereActivity(boolean b) {
        if (b) {
            startActivity(MainActivity.class);
        } else {
            startActivity(GuideChooseLessonActivity.class, BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE, fromWhere).end());
        }
        finish();
    }

    /**
     * 检测用户自定义字段
     */
    private boolean checkUserCustom(PublicEntity publicEntity) {
        // Returns true only when the status is neither null nor empty.
        if (TextUtils.isEmpty(publicEntity.getStatus())) {
            return false;
        }
        return true;
    }

    /**
     * 更新用户信息
     */
    private void sendUpdateUserInfo() {
        Message sendMessage = new Message();
        sendMessage.what = 27;
        // Posted sticky so a subscriber that registers after this call still receives the message.
        EventBus.getDefault().postSticky(sendMessage);
    }

    @Override
    public void onLoginWithSuccess(PublicEntity publicEntity, String appType) {
        // Same handling as password login, except that the platform name is passed along and
        // stored.
        loginSuccessResult(publicEntity, appType);
    }

    @Override
    public void onLoginWithFailure(PublicEntity publicEntity) {
        showShortToast(publicEntity.getMessage());
    }

    @Override
    public void showDataError(String s) {
        showShortToast(s);
    }

}
