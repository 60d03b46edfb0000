/*
 * View for course detail: besides the whole CourseDetailEntity through showDataSuccess, it gets
 * the detail and feedback parts separately, the purchase outcome as a flag, play info, the course
 * coupon list and a coupon-taken signal.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.CourseCouponEntity;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.PlayInfoEntity;
import java.util.List;

/**
 * 课程详情：简介、目录、评论、优惠券、报名和播放
 */
public interface CourseDetailContract {

    interface View extends BaseView<CourseDetailEntity> {

        void showCourseDetailData(CourseDetailEntity.DetailEntity entity);

        void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity);

        void showBuyFeeResult(boolean isSuccess);

        void onPlayCodeSuccess(PlayInfoEntity entity);

        void setCourseCoupon(List<CourseCouponEntity.EntityBean> coupons);

        void takeCouponSuccess();
    }
}
