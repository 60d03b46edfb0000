/*
 * Runs the account registration screen: it reads the phone number, verification code, password and
 * agreement checkbox, and passes them to RegisterAccountPresenter. Results come back through the
 * contract callbacks. getPresenter creates the presenter and stores it in a field, which initView
 * then attaches to this view, so the field is null until getPresenter has run. A successful code
 * request greys the send button and starts a countdown on it. A successful registration either
 * saves the session and opens MainActivity or, when the response has no user, sends the user to a
 * follow-up screen chosen by the response status.
 */
package com.talrivel.xuedu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.RegisterAccountContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.RegisterAccountPresenter;
import com.talrivel.xuedu.util.BundleFactory;
import com.talrivel.xuedu.util.ClickProxy;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.CountDownTimerUtils;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.ToastUtil;

public class RegisterAccountActivity extends BaseActivity<RegisterAccountPresenter, PublicEntity> implements RegisterAccountContract.View {

    private String mobileNum;
    private int REQUESTCODE_ONE = 66;
    private RegisterAccountPresenter registerAccountPresenter;
    private String verificationCode;
    private String pwd;
    /**
     * Counts taps on the register button and is reset only by the fourth tap. Taps 1 to 3 each
     * submit, tap 4 shows a toast and resets to 0, and tap 5 submits again. Presenter results
     * never reset it.
     */
    private int numClickRegister = 0;
    private int fromWhere;
    @BindView(R.id.register_title_back)
    ImageView registerTitleBack;
    @BindView(R.id.register_account_edt)
    EditText registerAccountEdt;
    @BindView(R.id.register_verification_edt)
    EditText registerVerificationEdt;
    @BindView(R.id.register_getVerfication)
    TextView registerGetVerfication;
    @BindView(R.id.register_pwd_edt)
    EditText registerPwdEdt;
    @BindView(R.id.register_yes_ckb)
    CheckBox registerYesCkb;
    @BindView(R.id.registermsg_tv)
    TextView registermsgTv;
    @BindView(R.id.register_success_tv)
    TextView registerSuccessTv;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.register_card_view);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        registerSuccessTv.setEnabled(true);
        registerAccountPresenter.attachView(this, this);
    }

    @Override
    protected void initData() {
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        // A View keeps only one click listener, so whichever of this call and the binding's
        // listener runs last decides what the register button does. onViewClicked has no case for
        // this id anyway.
        registerSuccessTv.setOnClickListener(new ClickProxy() {
            @Override
            protected void onIClick(View v) {
                numClickRegister++;
                if (numClickRegister < 4) {
                    Log.e("yzs", numClickRegister + "");
                    // Fields are re-read and trimmed on every tap, so an empty field reaches the
                    // presenter as an empty string, not null.
                    mobileNum = registerAccountEdt.getText().toString().trim();
                    verificationCode = registerVerificationEdt.getText().toString().trim();
                    pwd = registerPwdEdt.getText().toString().trim();
                    boolean isChecked = registerYesCkb.isChecked();
                    registerAccountPresenter.registerAccountId(mobileNum, verificationCode, pwd, isChecked);
                } else {
                    ToastUtil.show("可以尝试稍等片刻", Toast.LENGTH_SHORT);
                    numClickRegister = 0;
                }
            }
        });
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_account;
    }

    /**
     * Builds a new presenter on each call and overwrites the field that initView and the click
     * handlers use.
     */
    @Override
    public RegisterAccountPresenter getPresenter() {
        registerAccountPresenter = new RegisterAccountPresenter(this);
        return registerAccountPresenter;
    }

    /**
     * register_success_tv is bound here but has no case in the switch, so clicks routed through
     * this method do nothing for it.
     */
    @OnClick({R.id.register_title_back, R.id.register_getVerfication, R.id.registermsg_tv, R.id.registermsg2_tv, R.id.register_success_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                finish();
                break;
            case R.id.register_getVerfication:
                // The phone number is read again here so that the code request uses the current
                // text, not the value from the last register tap.
                mobileNum = registerAccountEdt.getText().toString().trim();
                registerAccountPresenter.getVerificationCode(mobileNum);
                break;
            case R.id.registermsg_tv:
                startActivity(ProtocolActivity.class);
                break;
            case R.id.registermsg2_tv:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPrivacy", true);
                startActivity(ProtocolActivity.class, bundle);
                break;
        }
    }

    @Override
    public void applyResult() {

    }

    /**
     * The server message is always shown, but the button is greyed only when it equals the fixed
     * success text. The countdown starts either way and runs 60000 ms in 1000 ms ticks, which
     * gives 60 updates on registerGetVerfication.
     */
    @Override
    public void VerificationCodeSuccess(PublicEntity entity) {
        showShortToast(entity.getMessage());
        if (entity.getMessage().equals("短信发送成功")) {
            registerGetVerfication.setTextColor(Color.GRAY);
            registerGetVerfication.setBackground(getResources().getDrawable(R.drawable.btn_circle_gray));
        }
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(RegisterAccountActivity.this, registerGetVerfication, 60000, 1000);
        countDownTimerUtils.start();
    }

    @Override
    public void VerificationCodeError(String msg) {
        // Re-enables the register button after a failure so the user can try again.
        registerSuccessTv.setEnabled(true);
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * With a null entity, status SUBJECT opens lesson choice with TO_LOGIN_TYPE 2 and MOBILE opens
     * the phone-binding screen. Any other status opens nothing, but the activity still finishes.
     */
    @Override
    public void showDataSuccess(PublicEntity entity) {
        registerSuccessTv.setEnabled(true);
        if (entity.getEntity() == null) {
            Bundle bundle = new Bundle();
            if (entity.getStatus().equals("SUBJECT")) {
                startActivity(GuideChooseLessonActivity.class, BundleFactory.builder()
                        .putData(Constant.TO_LOGIN_TYPE, 2)
                        .end());
            } else if (entity.getStatus().equals("MOBILE")) {
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                startActivity(BindingPersonalActivity.class, bundle);
            }
        } else {
            // The user id, nickname and session token are saved before MainActivity starts, so the
            // next screen can read them from preferences.
            PreferencesUtils.putInt(this, Constant.USERIDKEY, entity.getEntity().getId()); //保存用户ID
            PreferencesUtils.putString(this, Constant.USER_NAME_KEY, entity.getEntity().getNickname());//保存昵称NAME
            PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, entity.getSessionId());//保存登录令牌
            // Also stored in a static field, so code in the same process sees the token without
            // reading preferences.
            DemoApplication.userLoginToken = entity.getSessionId();
            startActivity(MainActivity.class);
        }
        finish();
    }
}
