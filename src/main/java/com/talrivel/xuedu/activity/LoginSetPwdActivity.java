/*
 * Lets the user set a password after login, and also runs the code-sending and bind-or-change
 * flows of a presenter-backed screen. Clicks land in onViewClicked, which checks input or asks
 * BindingPersonalPresenter to send a code or save the password. The presenter answers through the
 * contract callbacks below. What those callbacks do depends on btnTypeEvent and on the
 * currentPhoneClick and currentEmailClick step flags, and results leave the screen as EventBus
 * posts. getPresenter must create the presenter before initData runs, because initData attaches
 * the view to it.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.BindingPersonalContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.entity.ThirdLoginEvent;
import com.talrivel.xuedu.presenter.BindingPersonalPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.CountDownTimerUtils;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginSetPwdActivity extends BaseActivity<BindingPersonalPresenter, PublicEntity> implements BindingPersonalContract.View {
    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;
    @BindView(R.id.change_phoneNum_edt)
    EditText changePhoneNumEdt;
    @BindView(R.id.change_phone_verification_edt)
    EditText changePhoneVerificationEdt;
    @BindView(R.id.change_phoneNum_getVerfication)
    TextView changePhoneNumGetVerfication;
    @BindView(R.id.change_phoneNum_layout)
    LinearLayout changePhoneNumLayout;
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;
    @BindView(R.id.change_email_getVerfication)
    TextView changeEmailGetVerfication;
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;

    private boolean isSendVercation = false;
    private String emailNum;
    private String changeEmailNum;
    private String phoneNum;
    private String changePhoneNum;
    private String checkPhoneCode;
    private String checkEmailCode;
    /**
     * Set by getPresenter and used for every request, so it is null until that call.
     */
    private BindingPersonalPresenter personalPresenter;
    private String userMobileNum;
    private String userEmailNum;
    /**
     * Step flag for the change-phone flow. It is false while the old number is checked and is set
     * true in applyResult once that passes; after that, code requests use SENDBINDCODE and the
     * next success finishes the screen.
     */
    private boolean currentPhoneClick;
    /**
     * Same two-step flag for the change-email flow.
     */
    private boolean currentEmailClick;
    //1-->第一次绑定手机  2-->修改手机   3-->第一次绑定邮箱  4-->修改邮箱
    private int btnTypeEvent;
    /**
     * Final with constant initialisers, so these are compile-time constants that can serve as case
     * labels in applyResult's switch.
     */
    private final int eventTypeBindingPhoneNum = 1;
    private final int eventTypeBindingEmail = 3;
    private final int eventTypeChangePhoneNum = 2;
    private final int eventTypeChangeEmail = 4;
    /**
     * These countdowns drive the phone and email code buttons. They start only when a send is
     * reported, and they are reset when a change flow moves to its second step.
     */
    private CountDownTimerUtils mGetPhoneTimerUtils;
    private CountDownTimerUtils mGetEmailTimerUtils;
    /**
     * One Message instance, created in initData and reused, so each post in applyResult overwrites
     * what and obj on the same object.
     */
    private Message message;

    private String firstLogin;
    private String sessionId;
    private String appType;
    /**
     * Request code passed when sendCodeNum opens LearningAddActivity for a result.
     */
    private int REQUESTCODE_ONE = 66;

    @Override
    public BindingPersonalPresenter getPresenter() {
        // Stores the presenter as well as returning it, because initData and the click handlers
        // reach it through personalPresenter.
        personalPresenter = new BindingPersonalPresenter(this);
        return personalPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.change_userInfo_stateView);
    }

    @Override
    protected void initData() {
        sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);
        // Attaching here lets the presenter deliver the callbacks below; it needs
        // personalPresenter already set by getPresenter.
        personalPresenter.attachView(this, this);
        getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        // firstLogin, appType and the user's phone and email come from the launching Intent and
        // are null if absent. applyResult calls equals on the literal, so a null firstLogin simply
        // takes the else branch.
        firstLogin = getIntent().getStringExtra("firstLogin");
        appType = getIntent().getStringExtra("thirdType");
        userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
        userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);

        message = new Message();
        //验证码倒计时60秒，每秒刷新一次
        mGetPhoneTimerUtils = new CountDownTimerUtils(this, changePhoneNumGetVerfication, 60000, 1000);
        mGetEmailTimerUtils = new CountDownTimerUtils(this, changeEmailGetVerfication, 60000, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_set_pwd;
    }


    @Override
    public void setAdapter() {
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setLoginPwd() {

    }

    @Override
    public void showDataSuccess(PublicEntity entity) {

    }

    @Override
    public void showDataError(String msg) {
        // Every presenter error is shown as a short toast, and no state is reset.
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
    }


    private void hideAllUI() {
        changeEmailLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
    }


    @OnClick({R.id.goto_login, R.id.change_email_getVerfication, R.id.change_phoneNum_getVerfication,  R.id.change_userInfo_btn, R.id.change_user_title_back})
    public void onViewClicked(View view) {
        // All five clickable views wired by the view binding arrive here, told apart by id.
        switch (view.getId()) {
            case R.id.goto_login:
                // Hands the third-party login type from the Intent to an EventBus subscriber, then
                // closes this screen.
                EventBus.getDefault().post(new ThirdLoginEvent(appType));
                finish();
                break;

            case R.id.change_email_getVerfication:
                // First-time email binding and the second step of a change (currentEmailClick
                // true) ask for SENDBINDCODE, while the first step of a change asks for
                // SENDUPDATECODE. The locals shadow the emailNum field, which stays unchanged.
                if (btnTypeEvent == eventTypeBindingEmail) {
                    String emailNum = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(emailNum, Constant.SENDBINDCODE);
                } else {
                    if (currentEmailClick) {
                        String emailNum = changeEmailEdt.getText().toString().trim();
                        personalPresenter.sendEmailCode(emailNum, Constant.SENDBINDCODE);
                    } else {
                        String emailNum = changeEmailEdt.getText().toString().trim();
                        personalPresenter.sendEmailCode(emailNum, Constant.SENDUPDATECODE);
                    }
                }

                break;
            case R.id.change_phoneNum_getVerfication:
                // First-time phone binding asks for COMPLETEINFORCODE. A change asks for
                // SENDUPDATECODE on its first step and SENDBINDCODE once currentPhoneClick is set.
                // Any other btnTypeEvent sends nothing.
                if (btnTypeEvent == eventTypeBindingPhoneNum) {
                    String phoneNum = changePhoneNumEdt.getText().toString().trim();
                    personalPresenter.sendMobileCode(phoneNum, Constant.COMPLETEINFORCODE);
                } else if (btnTypeEvent == eventTypeChangePhoneNum) {
                    if (currentPhoneClick) {
                        String phoneNum = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(phoneNum, Constant.SENDBINDCODE);
                    } else {
                        String phoneNum = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(phoneNum, Constant.SENDUPDATECODE);
                    }
                }

                break;
            case R.id.change_userInfo_btn:
                // The phone-number and phone-code edits serve as the password and confirmation
                // fields. Checks run in order (empty password, empty confirmation, mismatch after
                // trimming), and only the first failure is toasted; for example "abc1 " and "abc1"
                // both trim to "abc1" and are submitted.
                if (TextUtils.isEmpty(changePhoneNumEdt.getText().toString().trim())) {
                    ToastUtil.showShort("请输入密码");
                } else if (TextUtils.isEmpty(changePhoneVerificationEdt.getText().toString().trim())) {
                    ToastUtil.showShort("请确认密码");
                } else if (!changePhoneVerificationEdt.getText().toString().trim().equals(changePhoneNumEdt.getText().toString().trim())) {
                    ToastUtil.showShort("两次输入密码不一致");
                } else {
                    personalPresenter.setPerfectPwd(changePhoneNumEdt.getText().toString().trim(), changePhoneVerificationEdt.getText().toString().trim());
                }

                break;

            case R.id.change_user_title_back:
                finish();
                break;
        }
    }

    @Override
    public void setPerfectPwdSuccess(String msg) {
        // Success ignores msg, opens MainActivity and closes this screen.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void applyResult(String str) {
        // Handles success of a bind or change request, chosen by btnTypeEvent; a value with no
        // matching case does nothing.
        switch (btnTypeEvent) {
            case eventTypeBindingPhoneNum:
                // On a first login the result goes out as a ThirdLoginEvent carrying the string
                // firstLogin instead of the what 17 Message; both paths finish the screen.
                if ("firstLogin".equals(firstLogin)) {
                    EventBus.getDefault().post(new ThirdLoginEvent(firstLogin));
                } else {
                    ToastUtil.show(str, Toast.LENGTH_SHORT);
                    isSendVercation = false;
                    message.what = 17;
                    message.obj = phoneNum;
                    EventBus.getDefault().post(message);
                }
                finish();
                break;
            case eventTypeChangePhoneNum:
                // Second step of a phone change: posts the new number with what 17 and closes.
                if (currentPhoneClick) {
                    ToastUtil.show(str, Toast.LENGTH_SHORT);
                    message.what = 17;
                    message.obj = changePhoneNum;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    // The first step passed, so the screen is retitled for the new number and both
                    // inputs are cleared. The countdown is cancelled and its finish handler is run
                    // at once, so the code button is ready for the new number. The flag then sends
                    // the next success to the branch above.
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changePhoneNumEdt.setText("");
                    changePhoneVerificationEdt.setText("");
                    mGetPhoneTimerUtils.cancel();
                    mGetPhoneTimerUtils.onFinish();
                    currentPhoneClick = true;
                }
                break;
            case eventTypeBindingEmail:
                ToastUtil.show(str, Toast.LENGTH_SHORT);
                message.what = 18;
                message.obj = emailNum;
                EventBus.getDefault().post(message);
                finish();
                break;
            case eventTypeChangeEmail:
                // Email change mirrors the phone flow using what 18, except that its second step
                // shows no toast.
                if (currentEmailClick) {
                    message.what = 18;
                    message.obj = changeEmailNum;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newEmailNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changeEmailEdt.setText("");
                    changeEmailVerificationEdt.setText("");
                    mGetEmailTimerUtils.cancel();
                    mGetEmailTimerUtils.onFinish();
                    currentEmailClick = true;
                }
                break;
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void sendCodeNum(PublicEntity entity) {
        Bundle bundle = new Bundle();
        // A non-null entity with status SUBJECT opens LearningAddActivity in LEARNING_SUB mode
        // with request code 66 instead of starting the countdown. Any other reply is toasted,
        // clears isSendVercation and starts the phone countdown.
        if (entity.getEntity() != null && entity.getStatus().equals("SUBJECT")) {
            bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            startActivityForResult(LearningAddActivity.class, bundle, REQUESTCODE_ONE);
        } else {
            ToastUtil.show(entity.getMessage(), Toast.LENGTH_SHORT);
            isSendVercation = false;
            mGetPhoneTimerUtils.start();
        }
    }

    @Override
    public void sendEmailCodeNum(String str) {
        ToastUtil.show(str, Toast.LENGTH_SHORT);
        // The countdown starts from this callback and not from the click, so the button counts
        // down only once the presenter reports a send.
        mGetEmailTimerUtils.start();
    }


}
