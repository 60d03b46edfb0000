/*
 * Shows the signed-in user's "me" page: it asks the presenter for user info and the coupon list,
 * and the presenter answers through showDataSuccess, showCouponData, showCheckAgentSuccess and
 * takeCouponSuccess, which fill the header and open dialogs. Data is requested in initData, again
 * when the fragment is unhidden, on doRetry and after any started activity returns; onResume
 * refreshes only the user info. Taps on the rows are routed to activities, but only when the
 * stored user id differs from the default id. EventBus is registered in initData and released in
 * unRegisterSomething. A coupon dialog pops up at most once per 24 hours, tracked by a timestamp
 * in preferences.
 */
package com.talrivel.xuedu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.CouponActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.MainActivity;
import com.talrivel.xuedu.activity.MyAccountByH5Activity;
import com.talrivel.xuedu.activity.MyCourseAct;
import com.talrivel.xuedu.activity.MyMemberActivity;
import com.talrivel.xuedu.activity.MyMsgActivity;
import com.talrivel.xuedu.activity.MyOrderActivity;
import com.talrivel.xuedu.activity.MyPlayHisToryAct;
import com.talrivel.xuedu.activity.MyQuestionActivity;
import com.talrivel.xuedu.activity.MyTopicActivity;
import com.talrivel.xuedu.activity.PersonalCenterActivity;
import com.talrivel.xuedu.activity.PrePromotionCenterActivity;
import com.talrivel.xuedu.activity.PromotionCenterActivity;
import com.talrivel.xuedu.activity.SysFeedBackActivity;
import com.talrivel.xuedu.activity.SysSettingActivity;
import com.talrivel.xuedu.activity.TotalIncomeActivity;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.MeFragmentContract;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.entity.CouponActivityEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.MeFragmentPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.NoDoubleClickUtils;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.UriUtils;
import com.talrivel.xuedu.widget.ClosePop;
import com.talrivel.xuedu.widget.TakeCouponDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述:我的界面
 *
 */
public class MeFragment extends BaseFragment<MeFragmentPresenter, PublicEntity> implements MeFragmentContract.View {

    /**
     * Shared instance handed out by getInstance; created on first request and reused afterwards.
     */
    private static MeFragment instance;

    @BindView(R.id.me_avator_simg)
    SimpleDraweeView meAvatorSimg;
    @BindView(R.id.me_my_course)
    RelativeLayout meMyCourse;
    @BindView(R.id.me_my_exam)
    RelativeLayout meMyExam;
    @BindView(R.id.me_my_order)
    RelativeLayout meMyOrder;
    @BindView(R.id.me_my_ticket)
    RelativeLayout meMyTicket;
    @BindView(R.id.me_my_account)
    RelativeLayout meMyAccount;
    @BindView(R.id.me_my_playHistory)
    RelativeLayout me_my_playHistory; //播放历史
    @BindView(R.id.me_my_popularize)
    RelativeLayout meMyPopularize;
    @BindView(R.id.me_my_msg)
    RelativeLayout meMyMsg;
    @BindView(R.id.me_my_feedback)
    RelativeLayout meMyFeedback;
    @BindView(R.id.me_my_setting)
    RelativeLayout meMySetting;
    @BindView(R.id.me_my_member)
    RelativeLayout meMyMember;
    @BindView(R.id.me_nickName)
    TextView meNickName;
    @BindView(R.id.me_sign_text)
    TextView meSignText;
    @BindView(R.id.is_apply_promotion)
    ImageView applyPromotion;
    @BindView(R.id.me_is_vip)
    ImageView meIsVip;
    private String userName;
    private MeFragmentPresenter meFragmentPresenter;
    private String userAvatarUrl;
    /**
     * 是否为代理
     */
    private boolean isAgentUser;
    private PublicEntity.EntityBean entity;
    private Bundle bundle;
    private Bundle firstBundle;
    private PublicEntity publicEntity;
    private String explain;
    private boolean isInMySettlement;
    private TakeCouponDialog takeCouponDialog;

    public static MeFragment getInstance() {
        // Locking on the class stops two threads from both seeing null and building two fragments.
        synchronized (MeFragment.class) {  //同步方法以后不会创建多个对象
            if (instance == null) {
                instance = new MeFragment();
            }
        }
        return instance;
    }

    @Override
    protected void doRetry() {
        // Repeats the same two requests as initData; the user id is read from preferences as an
        // int and sent as a string.
        meFragmentPresenter.getUserInfo();
        //获取优惠券数据
        meFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }

    @Override
    protected int injectTarget() {
        return R.id.me_state_View;
    }

    @Override
    public MeFragmentPresenter getPresenter() {
        // meFragmentPresenter is set only here, and every other method in this class except the
        // coupon listener and takeCouponSuccess goes through it.
        meFragmentPresenter = new MeFragmentPresenter(getActivity());
        return meFragmentPresenter;
    }

    @Override
    protected void initView() {
        takeCouponDialog = new TakeCouponDialog();
    }

    @Override
    protected void showFragment() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        firstBundle = savedInstanceState;
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice, which could happen if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The view is attached before the two requests so their callbacks can reach this fragment.
        meFragmentPresenter.attachView(this, getActivity());
        // Field bundle carries the personal-info entity to PersonalCenterActivity; it is created
        // once here and reused on each tap.
        bundle = new Bundle();
        meFragmentPresenter.getUserInfo();
        //获取优惠券数据
        meFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
    }

    @Override
    public void showDataError(String msg) {
        // Only the logout message string triggers the dialog; any other error text is ignored. The
        // cast requires the host activity to be MainActivity.
        if (getResources().getString(R.string.logout).equals(msg)) {
            ((MainActivity) getActivity()).showLogoutDialog();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes both user info and coupons.
        if (!hidden) { //每次点击肯定会调用一次这里的方法.
            meFragmentPresenter.getUserInfo();
            //获取优惠券数据
            meFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onHiddenChanged, resuming reloads only the user info and not the coupons.
        meFragmentPresenter.getUserInfo();
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        entity = data.getEntity();
        publicEntity = data;
        // With a null avatar the previous image is left in place rather than cleared.
        if (data.getEntity().getAvatar() != null) {
            userAvatarUrl = data.getEntity().getAvatar();
            meAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, userAvatarUrl));
        }
        // Nickname falls back to the mobile number when null or empty, e.g. nickname "" shows the
        // mobile. userName keeps the same value for the member page.
        userName = TextUtils.isEmpty(data.getEntity().getNickname()) ? data.getEntity().getMobile() : data.getEntity().getNickname();
        meNickName.setText(TextUtils.isEmpty(data.getEntity().getNickname()) ? data.getEntity().getMobile() : data.getEntity().getNickname());
        // The placeholder appears only when the signature is null; an empty string is shown as is.
        meSignText.setText(data.getEntity().getUserInfo() == null ? "还没有个性签名呢,快去设置吧!" : data.getEntity().getUserInfo());
        isAgentUser = data.getEntity().isAgentUser();
        data.getAgentSwitch();//选择代理的总开关
        // Agents have the apply-for-promotion marker hidden; everyone else sees it.
        if (isAgentUser) {
            applyPromotion.setVisibility(View.GONE);
        } else {
            applyPromotion.setVisibility(View.VISIBLE);
        }
        // The member row is made visible whenever getSelaSwitch() is not 1; this method never
        // hides it.
        if (data.getSelaSwitch() != 1) {
            meMyMember.setVisibility(View.VISIBLE);
        }
        // explain is passed on to PromotionCenterActivity in showCheckAgentSuccess.
        explain = data.getEntity().getExplain();
        if (data.getEntity().isMemberUser()) {
            meIsVip.setVisibility(View.VISIBLE);
        } else {
            meIsVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {

    }

    /**
     * 设置控件点击事件
     */
    @OnClick({R.id.me_personal_center, R.id.me_my_course, R.id.me_my_exam, R.id.me_my_order, R.id.me_my_ticket, R.id.me_my_account, R.id.me_my_popularize, R.id.me_my_msg,
            R.id.me_my_feedback, R.id.me_my_setting, R.id.me_my_member, R.id.me_avator_simg, R.id.me_my_question, R.id.me_my_playHistory, R.id.me_my_topic})
    public void onViewClicked(View view) {
        // Fast repeated taps are dropped before anything else runs.
        if (NoDoubleClickUtils.isFastClick())
            return;//防止重复点击
        // A user id equal to Constant.USERDEFAULTID sends the user to login, and no row action
        // runs.
        if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.me_avator_simg:
            case R.id.me_personal_center:   //个人中心
                // entity stays null until the first showDataSuccess, so a tap before the data
                // arrives does nothing. The request code 1 is not checked: onActivityResult
                // refreshes for any result.
                if (entity != null) {
                    bundle.putSerializable(Constant.PERSONAL_INFO, entity);
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.me_my_course:   //我的课程
                startActivity(MyCourseAct.class);
                break;
            case R.id.me_my_exam:  //我的考试
                // This row starts no activity; it posts a sticky Message with what 112, so a
                // subscriber that registers later still receives it.
                Message message = new Message();
                message.what = 112;
                EventBus.getDefault().postSticky(message);
                break;
            case R.id.me_my_order:  //我的订单
                startActivity(MyOrderActivity.class);
                break;
            case R.id.me_my_ticket:  //我的优惠券
                startActivity(CouponActivity.class);
                break;
            case R.id.me_my_account:   //我的账户
                startActivity(MyAccountByH5Activity.class);
                break;
            case R.id.me_my_popularize:   //推广中心
                // publicEntity is null until data loads, so early taps are ignored. Only the exact
                // string "ON" counts as the switch being open; anything else shows ClosePop.
                if (publicEntity != null) {//开关状态，代理状态
                    if (publicEntity.getAgentSwitch().equals("ON")) { //应用代理，开关开启,
                        if (isAgentUser) {  //是代理
                            // Clearing isInMySettlement makes showCheckAgentSuccess take the
                            // promotion-center branch once checkAgentUser answers.
                            isInMySettlement = false;
                            meFragmentPresenter.checkAgentUser();
                        } else {
                            startActivity(PrePromotionCenterActivity.class);
                        }
                    } else {//应用代理，开关关闭,
                        new ClosePop(getActivity()).showPopupWindow();
                    }
                }
                break;
            case R.id.me_my_question:   //我的问答
                startActivity(MyQuestionActivity.class);
                break;
            case R.id.me_my_topic:  //我的话题
                startActivity(MyTopicActivity.class);
                break;
            case R.id.me_my_msg:  //我的消息
                startActivity(MyMsgActivity.class);
                break;
            case R.id.me_my_feedback:  //意见反馈
                startActivity(SysFeedBackActivity.class);
                break;
            case R.id.me_my_setting:  //系统设置
                startActivity(SysSettingActivity.class);
                break;
            case R.id.me_my_member: //我的会员
                // This local bundle shadows the field bundle, so the personal-info extras are not
                // mixed into the member page's extras.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.USER_NAME_KEY, userName);
                bundle.putString(Constant.USER_HEAD_URL, userAvatarUrl);
                startActivity(MyMemberActivity.class, bundle);
                break;
            case R.id.me_my_playHistory://播放历史
                startActivity(MyPlayHisToryAct.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after any launched activity returns, whatever the request or result code, so edits
        // made in PersonalCenterActivity show up here.
        meFragmentPresenter.getUserInfo();
        //获取优惠券数据
        meFragmentPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
    }

    @Override
    public void unRegisterSomething() {
        // Guarded so a second call does nothing instead of unregistering an object that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * As a sticky MAIN subscriber it runs on the UI thread and also receives the latest sticky
     * Message posted before registration. Only what 27 with arg1 28 resets the header to the
     * default avatar, placeholder texts and hidden VIP badge; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void updateUserInfo(Message messageEvent) {
        if (messageEvent.what == 27 && messageEvent.arg1 == 28) {
            meAvatorSimg.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
            meNickName.setText("未登录");
            meSignText.setText("说点什么吧...");
            meIsVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCheckAgentSuccess(BaseBean<Integer> data) {
        if (isInMySettlement) {
            startActivity(TotalIncomeActivity.class);
        } else {
            if (data.getEntity() == 2) {//是代理用户
                Bundle bundle = new Bundle();
                bundle.putString("explain", explain);
                startActivity(PromotionCenterActivity.class, bundle);
            } else {
                showShortToast(data.getMessage());
            }
        }

    }

    @Override
    public void showCouponData(List<CouponActivityEntity.EntityBean> data) {
        // Continues if the dialog is already visible, or if at least 86400000 ms (24 h) have
        // passed since the stored "currentTime". For example, with a stored 1,000,000 the dialog
        // can next appear once now is 87,400,000 or later.
        if (takeCouponDialog.isVisible() || System.currentTimeMillis() >= PreferencesUtils.getLong(getActivity(), "currentTime") + 86400000L) {
            if (!takeCouponDialog.isVisible()) {
                // First showing: data and listener are set before show(), and the timestamp is
                // written right after, which starts the next 24-hour wait.
                takeCouponDialog.setCouponData(data);
                // A single-coupon take passes false and a batch take passes true as the third
                // argument; takeCouponSuccess gets that flag back.
                takeCouponDialog.setOnTakeCouponListener(new TakeCouponDialog.OnTakeCouponListener() {
                    @Override
                    public void onTakeCoupon(String couponCode) {//领取单个优惠券
                        mPresenter.takeCourseCoupon(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)), couponCode, false);
                    }

                    @Override
                    public void onTakeAllCoupon(String batchCode) {//领取全部优惠券
                        mPresenter.takeCourseCoupon(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)), batchCode, true);
                    }
                });
                takeCouponDialog.show(getFragmentManager(), "TakeCouponDialog");
                PreferencesUtils.putLong(getActivity(), "currentTime", System.currentTimeMillis());//一天弹出一次
            } else {
                // When the dialog is already open, only its data is replaced, without showing it
                // again or touching the timestamp.
                takeCouponDialog.setCouponData(data);
            }
        }
    }

    @Override
    public void takeCouponSuccess(boolean isReceiveAll) {
        // After a single take the list is reloaded, and since the dialog is still visible
        // showCouponData just updates its contents. After a take-all the dialog is closed.
        if (!isReceiveAll) {
            mPresenter.getCouponList(String.valueOf(PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY)));
        } else {
            takeCouponDialog.cancel();
        }
    }
}
