/*
 * Binds the profile-editing screen's views into the fields of a ChangeUserInfoActivity and later
 * releases them. The constructor looks up every view by id under the given source view, casts each
 * to its declared widget type and stores it on the target. Four of these views also get debounced
 * click listeners that all call the same target.onViewClicked. unbind reverses all of this and may
 * run only once per binding, because it clears the target reference that its own guard checks.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

/**
 * The type parameter lets a subclass of ChangeUserInfoActivity reuse this binding and still
 * receive the same fields.
 */
public class ChangeUserInfoActivity_ViewBinding<T extends ChangeUserInfoActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled as the last step of unbind; a null value here is how
     * unbind detects a second call.
     */
    protected T target;

    /**
     * The four clickable views are kept here as well as on the target, because unbind nulls the
     * target's fields before it detaches the listeners and still needs these references.
     */
    private View changeUserTitleBackView;
    private View changeUserInfoBtnView;
    private View getPhoneVerficationBtnView;
    private View getEmailVerficationView;

    @UiThread
    public ChangeUserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException if the id is absent from source; the
        // quoted description only feeds that error message.
        view = Utils.findRequiredView(source, R.id.change_user_title_back, "field 'changeUserTitleBack' and method 'onViewClicked'");
        // castView checks that the found view really is an ImageView and fails with the same
        // description if not, so a layout type change surfaces here at bind time.
        target.changeUserTitleBack = Utils.castView(view, R.id.change_user_title_back, "field 'changeUserTitleBack'", ImageView.class);
        changeUserTitleBackView = view;
        // Butter Knife's debouncing listener ignores further clicks, on any debounced view, until
        // the main looper has run once more, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views from here to the next findRequiredView are only looked up and cast; they get no
        // listener and so need no extra View field.
        target.changeUserTitleTv = Utils.findRequiredViewAsType(source, R.id.change_user_title_tv, "field 'changeUserTitleTv'", TextView.class);
        target.changeNickName = Utils.findRequiredViewAsType(source, R.id.change_nickName, "field 'changeNickName'", EditText.class);
        target.changeRealName = Utils.findRequiredViewAsType(source, R.id.change_realName, "field 'changeRealName'", EditText.class);
        target.changePersonalSign = Utils.findRequiredViewAsType(source, R.id.change_personal_sign, "field 'changePersonalSign'", EditText.class);
        target.changePhoneNumEdt = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_edt, "field 'changePhoneNumEdt'", EditText.class);
        target.changePhoneVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_phone_verification_edt, "field 'changePhoneVerificationEdt'", EditText.class);
        target.changePhoneNumLayout = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_layout, "field 'changePhoneNumLayout'", LinearLayout.class);
        target.changeEmailEdt = Utils.findRequiredViewAsType(source, R.id.change_email_edt, "field 'changeEmailEdt'", EditText.class);
        target.changeEmailVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_email_verification_edt, "field 'changeEmailVerificationEdt'", EditText.class);
        target.changeEmailLayout = Utils.findRequiredViewAsType(source, R.id.change_email_layout, "field 'changeEmailLayout'", LinearLayout.class);
        target.changeOldPwd = Utils.findRequiredViewAsType(source, R.id.change_old_pwd, "field 'changeOldPwd'", EditText.class);
        target.changeInputNewpwd = Utils.findRequiredViewAsType(source, R.id.change_input_newpwd, "field 'changeInputNewpwd'", EditText.class);
        target.changeInputNewpwdAgain = Utils.findRequiredViewAsType(source, R.id.change_input_newpwd_again, "field 'changeInputNewpwdAgain'", EditText.class);
        target.changePwdLayout = Utils.findRequiredViewAsType(source, R.id.change_pwd_layout, "field 'changePwdLayout'", LinearLayout.class);
        target.changePerSignLayout = Utils.findRequiredViewAsType(source, R.id.change_personal_sign_layout, "field 'changePerSignLayout'", RelativeLayout.class);
        target.changePerSignPrompt = Utils.findRequiredViewAsType(source, R.id.change_personal_sign_prompt, "field 'changePerSignPrompt'", TextView.class);
        // Same pattern as the back button: the submit view is cast to TextView and routed to the
        // shared click handler, which must tell the views apart by id.
        view = Utils.findRequiredView(source, R.id.change_userInfo_btn, "field 'changeUserInfoBtn' and method 'onViewClicked'");
        target.changeUserInfoBtn = Utils.castView(view, R.id.change_userInfo_btn, "field 'changeUserInfoBtn'", TextView.class);
        changeUserInfoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The phone code button shares onViewClicked with the other three clickable views.
        view = Utils.findRequiredView(source, R.id.change_phoneNum_getVerfication, "field 'getPhoneVerficationBtn' and method 'onViewClicked'");
        target.getPhoneVerficationBtn = Utils.castView(view, R.id.change_phoneNum_getVerfication, "field 'getPhoneVerficationBtn'", TextView.class);
        getPhoneVerficationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The email code button follows the same wiring as the phone one.
        view = Utils.findRequiredView(source, R.id.change_email_getVerfication, "field 'getEmailVerfication' and method 'onViewClicked'");
        target.getEmailVerfication = Utils.castView(view, R.id.change_email_getVerfication, "field 'getEmailVerfication'", TextView.class);
        getEmailVerficationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast instead of silently touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every bound field on the activity is nulled so the activity no longer points at the view
        // tree after unbinding.
        target.changeUserTitleBack = null;
        target.changeUserTitleTv = null;
        target.changeNickName = null;
        target.changeRealName = null;
        target.changePersonalSign = null;
        target.changePhoneNumEdt = null;
        target.changePhoneVerificationEdt = null;
        target.changePhoneNumLayout = null;
        target.changeEmailEdt = null;
        target.changeEmailVerificationEdt = null;
        target.changeEmailLayout = null;
        target.changeOldPwd = null;
        target.changeInputNewpwd = null;
        target.changeInputNewpwdAgain = null;
        target.changePwdLayout = null;
        target.changePerSignLayout = null;
        target.changePerSignPrompt = null;
        target.changeUserInfoBtn = null;
        target.getPhoneVerficationBtn = null;
        target.getEmailVerfication = null;

        // Removing each listener drops the anonymous class, which captures target, from the view,
        // so the views no longer reach the activity.
        changeUserTitleBackView.setOnClickListener(null);
        changeUserTitleBackView = null;
        changeUserInfoBtnView.setOnClickListener(null);
        changeUserInfoBtnView = null;
        getPhoneVerficationBtnView.setOnClickListener(null);
        getPhoneVerficationBtnView = null;
        getEmailVerficationView.setOnClickListener(null);
        getEmailVerficationView = null;

        // Cleared last so the guard above trips on any later call.
        this.target = null;
    }
}
