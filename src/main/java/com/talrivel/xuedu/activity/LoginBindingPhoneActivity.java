/*
 * Lets the user bind a phone number or email, or replace an existing one, by requesting a
 * verification code and submitting it through BindingPersonalPresenter. initData reads the intent
 * flag and picks one of four modes in btnTypeEvent, which decides which layout, title and button
 * text are shown and which presenter calls each click makes. The change modes take two steps:
 * first the old value is checked with a code, then applyResult flips currentPhoneClick or
 * currentEmailClick, clears the form, and the next submit binds the new value along with the saved
 * check code. On success the new value is posted on EventBus in a Message (what 17 for phone, 18
 * for email) and the screen finishes. getPresenter must run before initData, because
 * personalPresenter is only assigned there.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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

/**
 * 修改用户信息 包括绑定/修改手机号、邮箱
 */
public class LoginBindingPhoneActivity extends BaseActivity<BindingPersonalPresenter, PublicEntity> implements
        BindingPersonalContract.View {
    /**
     * Read from preferences in initData and sent only with the first-time phone binding request.
     */
    private String sessionId;
    /**
     * Set only by getPresenter; every presenter call in this class goes through this field.
     */
    private BindingPersonalPresenter personalPresenter;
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
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;
    @BindView(R.id.change_email_getVerfication)
    TextView changeEmailGetVerfication;
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;

    /**
     * Holds one of the four mode constants below, chosen once in initData; it stays 0 if the
     * intent flag matches none of the four keys.
     */
    private int btnTypeEvent;
    /**
     * The mode values must stay distinct compile-time constants because they are used as case
     * labels in onViewClicked and applyResult.
     */
    private final int eventTypeBindingPhoneNum = 1;//绑定手机号
    private final int eventTypeBindingEmail = 3;//绑定邮箱
    private final int eventTypeChangePhoneNum = 2;//修改绑定手机号
    private final int eventTypeChangeEmail = 4;//修改绑定邮箱
    /**
     * Only the exact extra value "firstLogin" sends a successful phone binding into the
     * first-login flow in applyResult.
     */
    private String firstLogin;
    private String appType;
    /**
     * Code typed in the first change-phone step; it is kept so it can be sent again as the third
     * argument when the new number is bound.
     */
    private String checkPhoneCode;//验证原绑定手机验证码
    private String checkEmailCode;//验证原绑定邮箱验证码
    private boolean isSendVercation = false;
    private String phoneNum;//绑定手机号
    private String changePhoneNum;//修改绑定手机号
    private String emailNum;//绑定邮箱
    private String changeEmailNum;//修改绑定邮箱

    @Override
    public BindingPersonalPresenter getPresenter() {
        personalPresenter = new BindingPersonalPresenter(this);
        return personalPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_bingding_phone;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.change_userInfo_stateView);
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Prefilled into the phone field in change-phone mode, so the first step verifies the number
     * the user already has.
     */
    private String userMobileNum;//原绑定手机号
    private String userEmailNum;//原绑定邮箱
    /**
     * Countdowns on the two get-code buttons; each starts only after the presenter reports that a
     * code was sent.
     */
    private CountDownTimerUtils mGetPhoneTimerUtils;
    private CountDownTimerUtils mGetEmailTimerUtils;

    /**
     * One Message is created in initData and reused for every EventBus post from this screen.
     */
    private Message message;
    @Override
    protected void initData() {
        sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);
        personalPresenter.attachView(this, this);
        String flag = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        firstLogin = getIntent().getStringExtra("firstLogin");
        appType = getIntent().getStringExtra("thirdType");
        userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
        userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);
        message = new Message();
        // Each branch hides both layouts first, then shows only the one its mode needs.
        if (flag.equals(Constant.BINDING_USERINFO_PHONENUM)) {//绑定手机号
            btnTypeEvent = eventTypeBindingPhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_phoneNum));
        } else if (flag.equals(Constant.BINDING_USERINFO_EMAIL)) {//绑定邮箱
            btnTypeEvent = eventTypeBindingEmail;
            hideAllUI();
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_email));
        } else if (flag.equals(Constant.CHANGE_USERINFO_PHONENUM)) {//修改绑定手机号
            btnTypeEvent = eventTypeChangePhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            // Change modes reuse the binding layout but start with the old value filled in and a
            // next-step button, because the first submit only checks the old value.
            changePhoneNumEdt.setText(userMobileNum);
            changeUserTitleTv.setText(getResources().getString(R.string.check_phoneNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        } else if (flag.equals(Constant.CHANGE_USERINFO_EMAIL)) {//修改绑定邮箱
            btnTypeEvent = eventTypeChangeEmail;
            hideAllUI();
            changeEmailEdt.setText(userEmailNum);
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.check_emailNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        }
        //验证码倒计时60秒，每秒刷新一次
        mGetPhoneTimerUtils = new CountDownTimerUtils(this, changePhoneNumGetVerfication, 60000, 1000);
        mGetEmailTimerUtils = new CountDownTimerUtils(this, changeEmailGetVerfication, 60000, 1000);
    }

    /**
     * Makes sure that, after initData, only the layout picked for the mode is visible.
     */
    private void hideAllUI() {
        changeEmailLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDataError(String msg) {
        // Presenter failures are only shown as a toast; the mode and step flags stay unchanged, so
        // the user can retry.
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
    }

    @Override
    public void setPerfectPwdSuccess(String msg) {

    }

    /**
     * False during the old-value check of the change modes and true after it succeeds; this
     * switches the code type to SENDBINDCODE and makes submit bind the new value.
     */
    private boolean currentPhoneClick;
    private boolean currentEmailClick;

    @OnClick({
            R.id.change_phoneNum_getVerfication,
            R.id.change_email_getVerfication,
            R.id.change_userInfo_btn,
            R.id.change_user_title_back
    })
    public void onViewClicked(View view) {
        // Every branch overwrites this with trimmed input before using it.
        String textCode = "";
        switch (view.getId()) {
            case R.id.change_phoneNum_getVerfication://获取验证码
                if (btnTypeEvent == eventTypeBindingPhoneNum) {//绑定手机号
                    textCode = changePhoneNumEdt.getText().toString().trim();
                    // First-time phone binding asks for a code of type COMPLETEINFORCODE, unlike
                    // the change flow.
                    personalPresenter.sendMobileCode(textCode, Constant.COMPLETEINFORCODE);
                } else if (btnTypeEvent == eventTypeChangePhoneNum) {//修改绑定手机号
                    // Step two of the change flow asks for a code for the new number
                    // (SENDBINDCODE); step one asks for one for the current number
                    // (SENDUPDATECODE).
                    if (currentPhoneClick) {
                        textCode = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(textCode, Constant.SENDBINDCODE);
                    } else {
                        textCode = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(textCode, Constant.SENDUPDATECODE);
                    }
                }
                break;
            case R.id.change_email_getVerfication://获取邮箱验证码
                if (btnTypeEvent == eventTypeBindingEmail) {
                    textCode = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(textCode, Constant.SENDBINDCODE);
                } else {
                    // Any mode other than first-time email binding reaches this branch, which
                    // follows the change-email step flag.
                    if (currentEmailClick) {
                        textCode = changeEmailEdt.getText().toString().trim();
                        personalPresenter.sendEmailCode(textCode, Constant.SENDBINDCODE);
                    } else {
                        textCode = changeEmailEdt.getText().toString().trim();
                        personalPresenter.sendEmailCode(textCode, Constant.SENDUPDATECODE);
                    }
                }
                break;
            case R.id.change_userInfo_btn://提交
                switch (btnTypeEvent) {
                    case eventTypeBindingPhoneNum://绑定手机号
                        // The phone number is saved in a field because applyResult puts it in the
                        // EventBus message after the request succeeds.
                        isSendVercation = true;
                        phoneNum = changePhoneNumEdt.getText().toString().trim();
                        textCode = changePhoneVerificationEdt.getText().toString().trim();
                        personalPresenter.bindingPhoneNum(sessionId, textCode, phoneNum);
                        break;
                    case eventTypeChangePhoneNum://修改绑定手机号
                        changePhoneNum = changePhoneNumEdt.getText().toString().trim();
                        if (currentPhoneClick) {
                            textCode = changePhoneVerificationEdt.getText().toString().trim();
                            // Step two sends the new number, its code, and the code that verified
                            // the old number in step one.
                            personalPresenter.bindingPhoneNumNew(changePhoneNum, textCode, checkPhoneCode);
                        } else {
                            // The code is saved before the check, because step two needs it again.
                            checkPhoneCode = changePhoneVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingPhoneNum(changePhoneNum, checkPhoneCode, Constant.SENDUPDATECODE);
                        }
                        break;
                    case eventTypeBindingEmail://绑定邮箱
                        emailNum = changeEmailEdt.getText().toString().trim();
                        textCode = changeEmailVerificationEdt.getText().toString().trim();
                        // First-time email binding has no old address to verify, so the third
                        // argument is null.
                        personalPresenter.bindingEmailNum(emailNum, textCode, null);
                        break;
                    case eventTypeChangeEmail://修改绑定邮箱
                        changeEmailNum = changeEmailEdt.getText().toString().trim();
                        if (currentEmailClick) {
                            textCode = changeEmailVerificationEdt.getText().toString().trim();
                            // Same binding call as first-time binding, but it carries the
                            // old-address check code saved in step one.
                            personalPresenter.bindingEmailNum(changeEmailNum, textCode, checkEmailCode);
                        } else {
                            checkEmailCode = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingEmailNum(changeEmailNum, checkEmailCode);
                        }
                        break;
                }
                break;
            case R.id.change_user_title_back://返回之前页面
                // Closes the screen without posting any event.
                finish();
                break;
        }
    }

    @Override
    public void setAdapter() {
    }

    /**
     * Called by the presenter when a password must be set; the third-party login type goes with
     * it, and this screen closes.
     */
    @Override
    public void setLoginPwd() {
        //跳转到设置密码页面
        Bundle bundle = new Bundle();
        bundle.putString("thirdType", appType);
        startActivity(LoginSetPwdActivity.class, bundle);
        finish();
    }

    @Override
    public void applyResult() {
    }

    /**
     * Request code for opening LearningAddActivity from sendCodeNum.
     */
    private static final int  REQUESTCODE_ONE =66;

    /**
     * Success callback for every submit; what happens depends on the mode and the step flag.
     * Example, change phone: the first call comes with currentPhoneClick false, so the screen
     * moves to the new-number stage; the second call posts what 17 with the new number and
     * finishes.
     */
    @Override
    public void applyResult(String msg) {
        switch (btnTypeEvent) {
            case eventTypeBindingPhoneNum://绑定手机号
                // In the first-login flow a result of "SUBJECT" opens lesson selection with login
                // type 2; any other result posts a ThirdLoginEvent instead. Both paths, and the
                // non-first-login path, finish the screen.
                if ("firstLogin".equals(firstLogin)) {
                    Log.i("wtf", "去绑定专业");
                    if (msg.equals("SUBJECT")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.TO_LOGIN_TYPE, 2);
                        bundle.putString("thirdType", appType);
                        startActivity(GuideChooseLessonActivity.class, bundle);
                    }else{
                        EventBus.getDefault().post(new ThirdLoginEvent(firstLogin));
                    }
                } else {
                    ToastUtil.show(msg, Toast.LENGTH_SHORT);
                    isSendVercation = false;
                    // 17 marks a phone update for EventBus subscribers, and obj carries the bound
                    // number.
                    message.what = 17;
                    message.obj = phoneNum;
                    EventBus.getDefault().post(message);
                }
                finish();

                break;
            case eventTypeChangePhoneNum://修改绑定手机号
                if (currentPhoneClick) {//绑定新手机号成功
                    ToastUtil.show(msg, Toast.LENGTH_SHORT);
                    message.what = 17;
                    message.obj = changePhoneNum;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    // Switches the same screen into its second stage: new title, a save button and
                    // empty fields for the new number.
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changePhoneNumEdt.setText("");
                    changePhoneVerificationEdt.setText("");
                    // Stops the running countdown and runs its finish handling right away, so a
                    // code for the new number can be requested without waiting out the old 60
                    // seconds.
                    mGetPhoneTimerUtils.cancel();
                    mGetPhoneTimerUtils.onFinish();
                    // Must be set last; from here on, get-code and submit take the new-number
                    // branches.
                    currentPhoneClick = true;
                }
                break;
            case eventTypeBindingEmail://绑定邮箱
                ToastUtil.show(msg, Toast.LENGTH_SHORT);
                // 18 marks an email update, and obj carries the bound address.
                message.what = 18;
                message.obj = emailNum;
                EventBus.getDefault().post(message);
                finish();
                break;
            case eventTypeChangeEmail://修改绑定邮箱
                // The final change-email step posts and finishes without the toast that the phone
                // flow shows.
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
    public void sendCodeNum(PublicEntity publicEntity) {
        Bundle bundle = new Bundle();
        if (publicEntity.getEntity() != null && publicEntity.getStatus().equals("SUBJECT")) {
            bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            startActivityForResult(LearningAddActivity.class,bundle,REQUESTCODE_ONE);
        } else {
            ToastUtil.show(publicEntity.getMessage(), Toast.LENGTH_SHORT);
            isSendVercation = false;
            mGetPhoneTimerUtils.start();
        }
    }

    @Override
    public void sendEmailCodeNum(String msg) {
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
        mGetEmailTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        mGetPhoneTimerUtils.cancel();
        mGetEmailTimerUtils.cancel();
        super.onDestroy();
    }
}
