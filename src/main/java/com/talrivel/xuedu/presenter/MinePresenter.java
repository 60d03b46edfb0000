/*
 * Feeds the many "mine" sub-pages from one presenter that shares MineContract.View. Most methods
 * are read-only fetches that report through deliver, and the paged ones send the page number as a
 * decimal string. The member order, account binding and settlement requests use their own
 * callbacks. Requests are keyed by the session token, except the member list, which takes no user
 * argument, and promotion data, which uses the numeric user id.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 我的课程、订单、账户明细、优惠券、消息、播放历史、问答、话题、会员、推广收益与结算账户
 */
public class MinePresenter extends BasePresenter<MineContract.View> {

    public MinePresenter(Context context) {
        super(context);
    }

    /** 成功交给 showDataSuccess，失败把提示交给 showDataError */
    private void deliver(boolean success, String message, Object entity) {
        if (success) {
            mView.showDataSuccess(entity);
        } else {
            mView.showDataError(message);
        }
    }

    public void getMyCourse(int page) {
        // A page of 1 is sent as "1", and every paged method below uses the same conversion.
        request(RetrofitUtil.getDemoApi().getMyCourse(getToken(), String.valueOf(page)), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getMyOrder(int page) {
        request(RetrofitUtil.getDemoApi().getMyOrder(getToken(), String.valueOf(page)), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getAccountHistory(int page) {
        request(RetrofitUtil.getDemoApi().getAccountHistory(getToken(), String.valueOf(page)), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getMyCoupon() {
        request(RetrofitUtil.getDemoApi().getMyCoupon(getToken()), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getMyMsg(int page) {
        request(RetrofitUtil.getDemoApi().getMyMsg(getToken(), String.valueOf(page)), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getPlayHistory(int page) {
        request(RetrofitUtil.getDemoApi().getPlayHistory(getToken(), String.valueOf(page)), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getMyQuestion(int page) {
        request(RetrofitUtil.getDemoApi().getMyQuestion(getToken(), String.valueOf(page)), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getMyTopic(int page) {
        request(RetrofitUtil.getDemoApi().getMyTopic(getToken(), String.valueOf(page)), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getMemberList() {
        // Sends neither a token nor a user id.
        request(RetrofitUtil.getDemoApi().getMemberList(), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getMemberBuyRecord(int page) {
        request(RetrofitUtil.getDemoApi().getMemberBuyRecord(getToken(), String.valueOf(page)), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    /** 会员下单（未支付），去确认支付 */
    public void createMemberOrder(int memberId) {
        // Shop data is memberId followed by "-MEMBER-1", so 7 gives "7-MEMBER-1"; the payment type
        // comes from Constant.WEIXIN_TYPE.
        request(RetrofitUtil.getDemoApi().createAppOrder(getToken(), Constant.WEIXIN_TYPE, memberId + "-MEMBER-1", "0", null), e -> {
            // On success the view is cast to MineContract.MemberView, so only a view implementing
            // that interface should call this method; any other view throws ClassCastException
            // here.
            if (e.isSuccess()) {
                ((MineContract.MemberView) mView).showCreatOrderData(e);
            } else {
                mView.showDataError(e.getMessage());
            }
        });
    }

    public void getPromotionData() {
        // Uses the numeric user id as a decimal string instead of the token.
        request(RetrofitUtil.getDemoApi().getPopularizeMainData(String.valueOf(getUserId())), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    public void getAgentIncomes(int page) {
        request(RetrofitUtil.getDemoApi().getAgentIncomes(getToken(), String.valueOf(page)), e -> deliver(e.isSuccess(), e.getMessage(), e));
    }

    /** accountType：1 支付宝，2 微信 */
    public void bindAgentAccount(int accountType, String account) {
        // accountType is sent as its decimal string; success only triggers applyResult and passes
        // no data.
        request(RetrofitUtil.getDemoApi().bindAgentAccount(getToken(), String.valueOf(accountType), account), e -> {
            if (e.isSuccess()) {
                mView.applyResult();
            } else {
                mView.showDataError(e.getMessage());
            }
        });
    }

    public void applySettlement(int accountId) {
        // As with account binding, success is reported only through applyResult, so the caller has
        // to know which request it refers to.
        request(RetrofitUtil.getDemoApi().applySettlement(getToken(), String.valueOf(accountId)), e -> {
            if (e.isSuccess()) {
                mView.applyResult();
            } else {
                mView.showDataError(e.getMessage());
            }
        });
    }
}
