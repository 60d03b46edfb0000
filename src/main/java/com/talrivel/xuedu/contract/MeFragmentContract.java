/*
 * View for the Me page: user info through the base callbacks, promoter status as a BaseBean of
 * Integer, available coupons, a taken flag telling whether all were received, and updateUserInfo
 * taking an Android Message.
 */
package com.talrivel.xuedu.contract;

import android.os.Message;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.entity.CouponActivityEntity;
import com.talrivel.xuedu.entity.PublicEntity;

import java.util.List;

/**
 * 我的：用户信息、优惠券领取、推广员状态
 */
public interface MeFragmentContract {

    interface View extends BaseView<PublicEntity> {

        void showCheckAgentSuccess(BaseBean<Integer> data);

        void showCouponData(List<CouponActivityEntity.EntityBean> data);

        void takeCouponSuccess(boolean isReceiveAll);

        void updateUserInfo(Message messageEvent);
    }
}
