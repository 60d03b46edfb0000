/*
 * Collects a phone number, SMS code and password to complete an account, then opens the
 * lesson-choosing guide. A click on the code button sends the trimmed number to the presenter, and
 * its success reply, showDataSuccess, shows the message and starts a 60-second countdown on that
 * button. The register button gathers the number, code, password, stored session id and agreement
 * state and hands them all to the presenter, which reports failure through showDataError or
 * success through applyResult. The login type read from the intent in initData is passed on
 * unchanged to the next screen.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.CompleteInformationContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.CompleteInformationPresenter;
import com.talrivel.xuedu.util.BundleFactory;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.CountDownTimerUtils;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.PreventClicks;
import com.talrivel.xuedu.util.ToastUtil;

/**
 * 完善资料
 */
public class CompleteInformationActivity extends BaseActivity<CompleteInformationPresenter, PublicEntity> implements CompleteInformationContract.View {

    @BindView(R.id.register_title_back)
    ImageView registerTitleBack;//返回键
    @BindView(R.id.register_account_edt)
    EditText registerAccountEdt;//输入手机号码
    @BindView(R.id.register_verification_edt)
    EditText registerVerificationEdt;//验证码
    @BindView(R.id.register_getVerfication)
    TextView registerGetVerfication;//获取验证码
    @BindView(R.id.register_pwd_edt)
    EditText registerPwdEdt;//密码
    @BindView(R.id.register_yes_ckb)
    CheckBox registerYesCkb;//同意协议
    @BindView(R.id.registermsg_tv)
    TextView registermsgTv;//协议显示内容
    @BindView(R.id.register_success_tv)
    TextView registerSuccessTv;//注册
    private CompleteInformationPresenter registerAccountPresenter;//完善资料的presenter层
    private int fromWhere;//从哪里来
    private String verificationCode;//手机验证码
    private String mobileNum;//手机号码
    private String pwd;//密码

    @Override
    protected View injectTarget() {
        return findViewById(R.id.register_card_view);
    }

    @Override
    public CompleteInformationPresenter getPresenter() {
        registerAccountPresenter = new CompleteInformationPresenter(this);
        return registerAccountPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_information;
    }

    @Override
    protected void initView() {
        registerAccountPresenter.attachView(this, this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; the value is only forwarded in applyResult.
        fromWhere = intent.getIntExtra(Constant.TO_LOGIN_TYPE, 0);//从哪里过来的登录方式
        Log.i("zq", "完善资料页面initData: loginType-----------" + fromWhere);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void showDataSuccess(PublicEntity register) {
        //获取验证码成功后显示倒计时秒数
        ToastUtil.showShort(register.getMessage());
        // 60000 ms total with a 1000 ms tick gives sixty updates on the code button.
        new CountDownTimerUtils(CompleteInformationActivity.this, registerGetVerfication, 60000, 1000).start();
    }

    @OnClick({R.id.register_title_back, R.id.register_getVerfication, R.id.registermsg_tv, R.id.register_success_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 	完善资料返回键
            case R.id.register_title_back:
                finish();
                break;
            //	获取验证码
            case R.id.register_getVerfication:
                //防止多次点击
                if (PreventClicks.isFastClick()) {
                    // The number is trimmed here but not checked before it is sent.
                    mobileNum = registerAccountEdt.getText().toString().trim();
                    //获取输入的手机号码，发送验证码
                    registerAccountPresenter.getVerificationCode(mobileNum);
                }
                break;
            //协议显示
            case R.id.registermsg_tv:
                startActivity(ProtocolActivity.class);
                break;
            //	完善资料注册
            case R.id.register_success_tv:
                mobileNum = registerAccountEdt.getText().toString().trim();//账号
                verificationCode = registerVerificationEdt.getText().toString().trim();//验证码
                pwd = registerPwdEdt.getText().toString().trim();//密码
                // The session id comes from preferences, not from any earlier response handled in
                // this class.
                String sessionId = PreferencesUtils.getString(CompleteInformationActivity.this, Constant.SESSIONID);//sessionID
                boolean isChecked = registerYesCkb.isChecked();//是否同意隐私协议
                //注册信息判断
                registerAccountPresenter.completeInformation(verificationCode, sessionId, mobileNum, pwd, isChecked);
                break;
        }
    }

    @Override
    public void showDataError(String error) {
        // Errors from both the code request and the registration are shown the same way.
        showShortToast(error);
    }

    @Override
    public void applyResult() {
        //注册成功跳转
        startActivity(GuideChooseLessonActivity.class, BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE, fromWhere).end());
        // Finishing removes this screen from the back stack, so Back from the guide does not
        // return to the form.
        finish();
    }
}
