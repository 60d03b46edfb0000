/*
 * Lets the user edit one profile item chosen by the CHANGE_USERINFO_KEY extra: nickname, real
 * name, signature or password, or binding a phone number or email. initData shows only the inputs
 * for that key, sets the title and fills in the current value from the PERSONAL_INFO extra. The
 * submit button then calls the matching presenter method with trimmed input. For phone and email,
 * a code-request click stores which button was pressed so that sendCodeSuccess can start its
 * countdown on that button. On success the screen returns RESULT_OK and closes; errors only show a
 * toast.
 */
package com.talrivel.xuedu.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.UserInfoContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.UserInfoPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.CountDownTimerUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 修改一项个人资料（CHANGE_USERINFO_KEY）：昵称、真实姓名、个性签名、密码，或绑定手机号、邮箱
 */
public class ChangeUserInfoActivity extends BaseActivity<UserInfoPresenter, PublicEntity> implements UserInfoContract.View {

    /**
     * Values compared against the CHANGE_USERINFO_KEY extra; the two binding keys come from
     * Constant instead.
     */
    public static final String NICKNAME = "nickName";
    public static final String REALNAME = "realName";
    public static final String PERSONAL_SIGN = "personalSign";
    public static final String PASSWORD = "password";

    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;
    @BindView(R.id.change_nickName)
    EditText changeNickName;
    @BindView(R.id.change_realName)
    EditText changeRealName;
    @BindView(R.id.change_personal_sign)
    EditText changePersonalSign;
    @BindView(R.id.change_phoneNum_edt)
    EditText changePhoneNumEdt;
    @BindView(R.id.change_phone_verification_edt)
    EditText changePhoneVerificationEdt;
    @BindView(R.id.change_phoneNum_layout)
    LinearLayout changePhoneNumLayout;
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;
    @BindView(R.id.change_old_pwd)
    EditText changeOldPwd;
    @BindView(R.id.change_input_newpwd)
    EditText changeInputNewpwd;
    @BindView(R.id.change_input_newpwd_again)
    EditText changeInputNewpwdAgain;
    @BindView(R.id.change_pwd_layout)
    LinearLayout changePwdLayout;
    @BindView(R.id.change_personal_sign_layout)
    RelativeLayout changePerSignLayout;
    @BindView(R.id.change_personal_sign_prompt)
    TextView changePerSignPrompt;
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;
    @BindView(R.id.change_phoneNum_getVerfication)
    TextView getPhoneVerficationBtn;
    @BindView(R.id.change_email_getVerfication)
    TextView getEmailVerfication;
    /**
     * Set once in initData from the intent, and every branch in initData and in the submit handler
     * switches on it. An unknown or missing key hides all inputs and makes the submit button do
     * nothing.
     */
    private String changeKey;
    /**
     * The code button clicked last, remembered so that the countdown starts on the button whose
     * request just succeeded.
     */
    private TextView codeButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_info;
    }

    @Override
    public UserInfoPresenter getPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        changeKey = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        String value = getIntent().getStringExtra(Constant.PERSONAL_INFO);
        changeNickName.setVisibility(NICKNAME.equals(changeKey) ? View.VISIBLE : View.GONE);
        changeRealName.setVisibility(REALNAME.equals(changeKey) ? View.VISIBLE : View.GONE);
        changePerSignLayout.setVisibility(PERSONAL_SIGN.equals(changeKey) ? View.VISIBLE : View.GONE);
        changePwdLayout.setVisibility(PASSWORD.equals(changeKey) ? View.VISIBLE : View.GONE);
        changePhoneNumLayout.setVisibility(Constant.BINDING_USERINFO_PHONENUM.equals(changeKey) ? View.VISIBLE : View.GONE);
        changeEmailLayout.setVisibility(Constant.BINDING_USERINFO_EMAIL.equals(changeKey) ? View.VISIBLE : View.GONE);
        if (NICKNAME.equals(changeKey)) {
            changeUserTitleTv.setText("修改昵称");
            changeNickName.setText(value);
        } else if (REALNAME.equals(changeKey)) {
            changeUserTitleTv.setText("修改真实姓名");
            changeRealName.setText(value);
        } else if (PERSONAL_SIGN.equals(changeKey)) {
            changeUserTitleTv.setText("修改个性签名");
            // The watcher is added before the setText below so that the loaded signature also
            // updates the counter; e.g. a 12-character signature shows "12/30", and a null value,
            // set as "", shows "0/30".
            changePersonalSign.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    changePerSignPrompt.setText(s.length() + "/30");
                }
            });
            changePersonalSign.setText(value == null ? "" : value);
        } else if (PASSWORD.equals(changeKey)) {
            changeUserTitleTv.setText("修改密码");
        } else if (Constant.BINDING_USERINFO_PHONENUM.equals(changeKey)) {
            changeUserTitleTv.setText("绑定手机号");
        } else if (Constant.BINDING_USERINFO_EMAIL.equals(changeKey)) {
            changeUserTitleTv.setText("绑定邮箱");
        }
    }

    /**
     * Returns the field's content with leading and trailing whitespace removed, so a field holding
     * only spaces gives "".
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @OnClick({R.id.change_user_title_back, R.id.change_userInfo_btn, R.id.change_phoneNum_getVerfication, R.id.change_email_getVerfication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_user_title_back:
                finish();
                break;
            case R.id.change_phoneNum_getVerfication:
                codeButton = getPhoneVerficationBtn;
                mPresenter.sendMobileCode(text(changePhoneNumEdt));
                break;
            case R.id.change_email_getVerfication:
                codeButton = getEmailVerfication;
                mPresenter.sendEmailCode(text(changeEmailEdt));
                break;
            case R.id.change_userInfo_btn:
                // Only the argument for the edited field is filled in; the other two are passed as
                // null.
                if (NICKNAME.equals(changeKey)) {
                    mPresenter.updateUserInfo(text(changeNickName), null, null);
                } else if (REALNAME.equals(changeKey)) {
                    mPresenter.updateUserInfo(null, text(changeRealName), null);
                } else if (PERSONAL_SIGN.equals(changeKey)) {
                    mPresenter.updateUserInfo(null, null, text(changePersonalSign));
                } else if (PASSWORD.equals(changeKey)) {
                    // Only the two new entries are compared, after trimming, so "abc1" and "abc1 "
                    // count as equal; the old password is not checked locally.
                    if (!text(changeInputNewpwd).equals(text(changeInputNewpwdAgain))) {
                        showShortToast("两次输入的密码不一致");
                        return;
                    }
                    // Both new entries are sent, although they are equal by this point.
                    mPresenter.updatePassword(text(changeOldPwd), text(changeInputNewpwd), text(changeInputNewpwdAgain));
                } else if (Constant.BINDING_USERINFO_PHONENUM.equals(changeKey)) {
                    // The number and code are sent as typed, trimmed; no format check happens
                    // here.
                    mPresenter.bindMobile(text(changePhoneNumEdt), text(changePhoneVerificationEdt));
                } else if (Constant.BINDING_USERINFO_EMAIL.equals(changeKey)) {
                    mPresenter.bindEmail(text(changeEmailEdt), text(changeEmailVerificationEdt));
                }
                break;
        }
    }

    @Override
    public void sendCodeSuccess(String msg) {
        showShortToast(msg);
        // Starts a countdown on the stored button with a 60000 ms total and a 1000 ms step, i.e.
        // 60 one-second ticks.
        new CountDownTimerUtils(this, codeButton, 60000, 1000).start();
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        // A null or empty server message falls back to the default success text.
        showShortToast(TextUtils.isEmpty(data.getMessage()) ? "修改成功" : data.getMessage());
        // RESULT_OK tells the activity that started this one that the item changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDataError(String msg) {
        // A failure leaves the screen open, so the user can correct the input and retry.
        showShortToast(msg);
    }

    /**
     * Empty: this screen has no list and no pending result to apply.
     */
    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
