/*
 * Runs one screen that either binds a new phone number or email to the account or changes an
 * existing one. The mode is picked by an intent extra read in initData. Clicks read the text
 * fields and call the presenter, which answers through applyResult, sendCodeNum and
 * sendEmailCodeNum. A change takes two confirms: the first checks the old address with its code,
 * then applyResult clears the form and sets currentPhoneClick or currentEmailClick, so the second
 * confirm sends the new address along with the saved first code. On final success the screen posts
 * the new value, or a ThirdLoginEvent on first login, over EventBus and closes.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.os.Message;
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
 * 类描述 绑定手机或者邮箱
 */
public class BindingPersonalActivity extends BaseActivity<BindingPersonalPresenter, PublicEntity>  implements BindingPersonalContract.View {

    /**
     * The bound view fields are set by the matching _ViewBinding constructor from their view ids
     * and set back to null by its unbind, so they are usable only between those two calls.
     */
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
    /**
     * Holds one of the four eventType constants, set in initData. Both switches on it (here and in
     * applyResult) have no default case, so an unknown intent key leaves it at 0 and those
     * switches do nothing.
     */
    private int btnTypeEvent;//点击类型
    /**
     * This flag is false while the old phone number is being verified. applyResult sets it to true
     * once that check succeeds; from then on code requests use SENDBINDCODE and the confirm button
     * submits the new number.
     */
    private boolean currentPhoneClick;//点击跳转页面跳转条件
    /**
     * This is the email counterpart of currentPhoneClick: it is false during the old-email check
     * and true after applyResult accepts it.
     */
    private boolean currentEmailClick;//点击跳转页面跳转条件
    /**
     * A single Message is created in initData and reused for every post. what is set to 17 with a
     * phone number in obj, or to 18 with an email.
     */
    private Message message;
    /**
     * phoneNum and emailNum keep the values submitted in bind mode, and changePhoneNum and
     * changeEmailNum keep the last values submitted in change mode. applyResult posts these stored
     * values, not whatever the field shows when the answer arrives.
     */
    private String sessionId,phoneNum,changePhoneNum,emailNum,changeEmailNum;
    /**
     * Each timer is built in initData on its code button with a 60000 ms total and 1000 ms steps,
     * which gives 60 ticks.
     */
    private CountDownTimerUtils mGetPhoneTimerUtils, mGetEmailTimerUtils;
    private BindingPersonalPresenter personalPresenter;
    /**
     * checkPhoneCode and checkEmailCode keep the code typed in the first (old address) pass, and
     * the second pass sends it again.
     */
    private String checkPhoneCode,checkEmailCode,userMobileNum,userEmailNum;//原手机号码原邮箱号
    private boolean isSendVercation = false;
    /**
     * These must stay constant-initialized final fields, because the switch statements use them as
     * case labels.
     */
    private final int eventTypeBindingPhoneNum = 1;//绑定手机号码跳转code
    private final int eventTypeBindingEmail = 3;//绑定邮箱跳转code
    private final int eventTypeChangePhoneNum = 2;//修改手机号码跳转code
    private final int eventTypeChangeEmail = 4;//修改邮箱跳转code
    /**
     * When this extra equals the literal "firstLogin", a successful phone bind posts a
     * ThirdLoginEvent instead of showing the toast and posting the phone message.
     */
    private String firstLogin;

    @Override
    public int getLayoutId() {
        return R.layout.act_bingding_personal;
    }

    @Override
    public BindingPersonalPresenter getPresenter() {
        // The presenter is kept in personalPresenter as well as returned, because initData and the
        // click handlers call it through this field.
        personalPresenter = new BindingPersonalPresenter(this);
        return personalPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.change_userInfo_stateView);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        // The session id read from preferences is used only by the bind-phone request.
        sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);
        personalPresenter.attachView(BindingPersonalActivity.this, this);
        // The key must equal one of the four constants below. It decides the mode, which section
        // is shown and the title.
        String change_userInfo_key = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        firstLogin = getIntent().getStringExtra("firstLogin");
        userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
        userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);
        message = new Message();
        if (change_userInfo_key.equals(Constant.BINDING_USERINFO_PHONENUM)) {
            btnTypeEvent = eventTypeBindingPhoneNum;
            // Both sections are hidden first so that only the one for this mode becomes visible.
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_phoneNum));
        } else if (change_userInfo_key.equals(Constant.BINDING_USERINFO_EMAIL)) {
            btnTypeEvent = eventTypeBindingEmail;
            hideAllUI();
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_email));
        } else if (change_userInfo_key.equals(Constant.CHANGE_USERINFO_PHONENUM)) {
            btnTypeEvent = eventTypeChangePhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            // Change mode prefills the old number so that the first pass verifies it, and the
            // button reads "next step" until that check passes.
            changePhoneNumEdt.setText(userMobileNum);
            changeUserTitleTv.setText(getResources().getString(R.string.check_phoneNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        } else if (change_userInfo_key.equals(Constant.CHANGE_USERINFO_EMAIL)) {
            btnTypeEvent = eventTypeChangeEmail;
            hideAllUI();
            changeEmailEdt.setText(userEmailNum);
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.check_emailNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        }
        //获取手机验证码  手机验证码倒计时
        mGetPhoneTimerUtils = new CountDownTimerUtils(this, changePhoneNumGetVerfication,
                60000L, 1000L);
        //获取邮箱验证码  邮箱验证码倒计时
        mGetEmailTimerUtils = new CountDownTimerUtils(this, changeEmailGetVerfication,
                60000L, 1000L);

    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Hides both the phone and the email section; each caller then shows the one it needs.
     */
    private void hideAllUI() {
        changeEmailLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDataError(String errorMsg) {//错误提示信息
        ToastUtil.show(errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {

    }

    @Override
    public void applyResult() {

    }

    /**
     * Runs when a bind, check or save request succeeds. For example, in change-phone mode the
     * first answer arrives with currentPhoneClick false: the fields are cleared, the button
     * becomes Save and the flag turns true. The next answer then posts what 17 with changePhoneNum
     * and finishes.
     */
    @Override
    public void applyResult(String res) {//绑定手机或者邮箱返回
        switch (btnTypeEvent) {
            case eventTypeBindingPhoneNum:
                // The literal is compared first, so a null firstLogin simply takes the else
                // branch.
                if ("firstLogin".equals(firstLogin)){
                    EventBus.getDefault().post(new ThirdLoginEvent(firstLogin));
                }else {
                    ToastUtil.show(res, Toast.LENGTH_SHORT);
                    isSendVercation = false;
                    message.what = 17;
                    message.obj = phoneNum;
                    EventBus.getDefault().post(message);
                }
                finish();
                break;
            case eventTypeBindingEmail:
                ToastUtil.show(res, Toast.LENGTH_SHORT);
                message.what = 18;
                message.obj = emailNum;
                EventBus.getDefault().post(message);
                finish();
                break;
            case eventTypeChangePhoneNum:
                if (currentPhoneClick) {
                    ToastUtil.show(res, Toast.LENGTH_SHORT);
                    message.what = 17;
                    message.obj = changePhoneNum;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changePhoneNumEdt.setText("");
                    changePhoneVerificationEdt.setText("");
                    // cancel stops the running countdown, and calling onFinish directly applies
                    // its button reset now instead of after the time left.
                    mGetPhoneTimerUtils.cancel();
                    mGetPhoneTimerUtils.onFinish();
                    currentPhoneClick = true;
                }
                break;
            case eventTypeChangeEmail:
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
    public void setLoginPwd() {

    }

    @Override
    public void setPerfectPwdSuccess(String str) {

    }

    /**
     * Handles the answer to a phone code request. A non-null entity with status "SUBJECT" opens
     * LearningAddActivity for a result; any other answer shows the server message and starts the
     * phone countdown.
     */
    @Override
    public void sendCodeNum(PublicEntity entity) {//手机验证码返回
        Bundle bundle = new Bundle();
        if (entity.getEntity() != null && entity.getStatus().equals("SUBJECT")) {
            bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            startActivityForResult(LearningAddActivity.class,bundle,REQUESTCODE_ONE);
        } else {
            ToastUtil.show(entity.getMessage(), Toast.LENGTH_SHORT);
            isSendVercation = false;
            mGetPhoneTimerUtils.start();
        }

    }
    /**
     * This is the request code passed to startActivityForResult in sendCodeNum.
     */
    private int REQUESTCODE_ONE = 66;//Activity跳转返回
    @Override
    public void sendEmailCodeNum(String entity) {//邮箱验证码
        ToastUtil.show(entity, Toast.LENGTH_SHORT);
        mGetEmailTimerUtils.start();
    }

    /**
     * One handler serves all four bound views. Each case reads the fields at click time, not
     * earlier.
     */
    @OnClick({R.id.change_phoneNum_getVerfication, R.id.change_email_getVerfication,
            R.id.change_userInfo_btn,R.id.change_user_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_user_title_back:
                finish();
                break;
            case R.id.change_phoneNum_getVerfication:
                // Bind mode asks for a code with COMPLETEINFORCODE. Change mode uses
                // SENDUPDATECODE for the old number and SENDBINDCODE for the new one once
                // currentPhoneClick is true.
                if (btnTypeEvent == eventTypeBindingPhoneNum) {
                    //绑定手机号码 获取验证码
                    String phoneNum = changePhoneNumEdt.getText().toString().trim();
                    personalPresenter.sendMobileCode(phoneNum, Constant.COMPLETEINFORCODE);
                } else if (btnTypeEvent == eventTypeChangePhoneNum) {
                    //修改手机号码 获取验证码
                    if (currentPhoneClick) {
                        String phoneNum = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(phoneNum, Constant.SENDBINDCODE);
                    } else {
                        //带验证码核实老手机号码
                        String phoneNum = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(phoneNum, Constant.SENDUPDATECODE);
                    }
                }
                break;
            case R.id.change_email_getVerfication:
                // Bind mode and the second change pass both use SENDBINDCODE; only the first
                // change pass uses SENDUPDATECODE.
                if (btnTypeEvent == eventTypeBindingEmail) {
                    String emailNum = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(emailNum, Constant.SENDBINDCODE);
                } else if (currentEmailClick) {
                    String emailNum = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(emailNum, Constant.SENDBINDCODE);
                } else {
                    String emailNum = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(emailNum, Constant.SENDUPDATECODE);
                }
                break;
            case R.id.change_userInfo_btn:
                switch (btnTypeEvent) {
                    case eventTypeBindingPhoneNum:
                        isSendVercation = true;
                        // The number is stored in the field so that applyResult can post it after
                        // the bind succeeds.
                        phoneNum = changePhoneNumEdt.getText().toString().trim();
                        String phoneVercation = changePhoneVerificationEdt.getText().toString().trim();
                        personalPresenter.bindingPhoneNum(sessionId, phoneVercation, phoneNum);
                        break;
                    case eventTypeBindingEmail:
                        emailNum = changeEmailEdt.getText().toString().trim();
                        String emailCode = changeEmailVerificationEdt.getText().toString().trim();
                        // null is passed where the change flow passes its first-pass code,
                        // checkEmailCode.
                        personalPresenter.bindingEmailNum(emailNum, emailCode, null);
                        break;
                    case eventTypeChangePhoneNum:
                        // This is read before the branch: after the first pass it holds the old
                        // number, and after the second pass the new one, which applyResult posts.
                        changePhoneNum = changePhoneNumEdt.getText().toString().trim();
                        if (currentPhoneClick) {
                            String changePhoneVercation = changePhoneVerificationEdt.getText().toString().trim();
                            // The second pass sends the new number, its code and the code saved
                            // from the first pass.
                            personalPresenter.bindingPhoneNumNew(changePhoneNum, changePhoneVercation, checkPhoneCode);
                        } else {
                            // The first pass stores the code so that the second pass can send it
                            // along with the new number.
                            checkPhoneCode = changePhoneVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingPhoneNum(changePhoneNum, checkPhoneCode, Constant.SENDUPDATECODE);
                        }
                        break;
                    case eventTypeChangeEmail:
                        changeEmailNum = changeEmailEdt.getText().toString().trim();
                        if (currentEmailClick) {
                            String changeEmailCode = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.bindingEmailNum(changeEmailNum, changeEmailCode, checkEmailCode);
                        } else {
                            // The first-pass email code is kept for the later bindingEmailNum
                            // call.
                            checkEmailCode = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingEmailNum(changeEmailNum, checkEmailCode);
                        }
                        break;
                }
                break;
        }
    }
}
