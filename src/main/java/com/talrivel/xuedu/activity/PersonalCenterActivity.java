/*
 * Shows the profile passed in under PERSONAL_INFO and opens an editor for whichever row is tapped.
 * The nickname, real name, signature and password rows, and an empty phone or email row, go
 * through change() to ChangeUserInfoActivity. A phone or email row that already has a value opens
 * BindingPersonalActivity with that value. Any return from these screens reloads the profile
 * through the presenter. showDataSuccess then replaces info and redraws, and the result is set to
 * OK so the caller can refresh too.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.UserInfoContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.UserInfoPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

/**
 * 个人中心：显示个人资料（PERSONAL_INFO），点击一项去修改，返回后重新读取
 */
public class PersonalCenterActivity extends BaseActivity<UserInfoPresenter, PublicEntity> implements UserInfoContract.View {

    /**
     * The profile on screen, also used to prefill the editors. initData first sets it from the
     * intent, and each reload replaces it. The click handlers dereference it, so it must be
     * non-null.
     */
    private PublicEntity.EntityBean info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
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
    protected void initView() {
        findViewById(R.id.personal_back).setOnClickListener(v -> finish());
        findViewById(R.id.personal_nickname_tv).setOnClickListener(v -> change(ChangeUserInfoActivity.NICKNAME, info.getNickname()));
        findViewById(R.id.personal_realname_tv).setOnClickListener(v -> change(ChangeUserInfoActivity.REALNAME, info.getRealName()));
        findViewById(R.id.personal_sign_tv).setOnClickListener(v -> change(ChangeUserInfoActivity.PERSONAL_SIGN, info.getUserInfo()));
        // The password editor gets null, so it opens with nothing prefilled.
        findViewById(R.id.personal_pwd_tv).setOnClickListener(v -> change(ChangeUserInfoActivity.PASSWORD, null));
        // A null or empty mobile counts as unbound and takes the bind flow. Otherwise the
        // change-number flow gets the current number.
        findViewById(R.id.personal_phone_tv).setOnClickListener(v -> {
            if (TextUtils.isEmpty(info.getMobile())) {
                change(Constant.BINDING_USERINFO_PHONENUM, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_PHONENUM);
                bundle.putString(Constant.USERMOBILENUM_KEY, info.getMobile());
                startActivityForResult(BindingPersonalActivity.class, bundle, 1);
            }
        });
        findViewById(R.id.personal_email_tv).setOnClickListener(v -> {
            if (TextUtils.isEmpty(info.getEmail())) {
                change(Constant.BINDING_USERINFO_EMAIL, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_EMAIL);
                bundle.putString(Constant.USEREMAILNUM_KEY, info.getEmail());
                startActivityForResult(BindingPersonalActivity.class, bundle, 1);
            }
        });
    }

    /**
     * key tells ChangeUserInfoActivity which field to edit. value is the prefill, sent under the
     * same PERSONAL_INFO key that brings the whole profile into this screen. Every editor uses
     * request code 1.
     */
    private void change(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.CHANGE_USERINFO_KEY, key);
        bundle.putString(Constant.PERSONAL_INFO, value);
        startActivityForResult(ChangeUserInfoActivity.class, bundle, 1);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // The caller must put a serialized PublicEntity.EntityBean under PERSONAL_INFO; showInfo
        // reads it at once.
        info = (PublicEntity.EntityBean) getIntent().getSerializableExtra(Constant.PERSONAL_INFO);
        showInfo();
    }

    private void showInfo() {
        // The avatar is set only for a non-empty path; otherwise the layout's default image stays.
        // UriUtils builds the URI from the ONLINEPIC base and the path.
        if (!TextUtils.isEmpty(info.getAvatar())) {
            ((SimpleDraweeView) findViewById(R.id.personal_avatar_simg)).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, info.getAvatar()));
        }
        ((TextView) findViewById(R.id.personal_nickname_tv)).setText("昵称：" + (info.getNickname() == null ? "" : info.getNickname()));
        ((TextView) findViewById(R.id.personal_realname_tv)).setText("真实姓名：" + (info.getRealName() == null ? "未填写" : info.getRealName()));
        ((TextView) findViewById(R.id.personal_sign_tv)).setText("个性签名：" + (info.getUserInfo() == null ? "还没有个性签名呢" : info.getUserInfo()));
        ((TextView) findViewById(R.id.personal_phone_tv)).setText("手机号：" + (TextUtils.isEmpty(info.getMobile()) ? "未绑定" : info.getMobile()));
        ((TextView) findViewById(R.id.personal_email_tv)).setText("邮箱：" + (TextUtils.isEmpty(info.getEmail()) ? "未绑定" : info.getEmail()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code and result, including a cancel, so any return from an editor
        // starts a reload.
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.getUserInfo();
        // Sets this screen's own result to OK after any editor visit, so the screen that opened it
        // can refresh.
        setResult(RESULT_OK);
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        // Replaces info, so later taps prefill the editors with the reloaded values.
        info = data.getEntity();
        showInfo();
    }

    @Override
    public void sendCodeSuccess(String msg) {
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
