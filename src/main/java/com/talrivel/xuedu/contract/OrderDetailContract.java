/*
 * View for order detail: besides the whole entity, the course lines and coupon lines arrive as
 * separate NameBean lists.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.OrderDetailEntity;

import java.util.List;

/**
 * 订单详情
 */
public interface OrderDetailContract {

    interface View extends BaseView<OrderDetailEntity> {

        void setOrderCourse(List<OrderDetailEntity.EntityBean.NameBean> nameBeans);

        void setOrderCoupon(List<OrderDetailEntity.EntityBean.NameBean> couponBeans);
    }
}
