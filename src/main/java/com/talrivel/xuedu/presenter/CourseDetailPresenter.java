package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.CourseDetailContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 课程详情
 */
public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View> {

    public CourseDetailPresenter(Context context) {
        super(context);
    }

    public void getCourseDetail(String courseId) {
        request(RetrofitUtil.getDemoApi().getCourseDetail(String.valueOf(getUserId()), courseId), entity -> {
            if (entity.isSuccess()) {
                mView.showCourseDetailData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 章节目录 */
    public void getCourseCatalog(String courseId) {
        request(RetrofitUtil.getDemoApi().getCourseCatalog(String.valueOf(getUserId()), courseId), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 课程（或某章节）的评论，分页 */
    public void getCourseComment(String courseId, String catalogId, String page) {
        request(RetrofitUtil.getDemoApi().getCourseComment(courseId, catalogId, page), entity -> {
            if (entity.isSuccess()) {
                mView.showCourseFeedBackData(entity);
                if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                    mView.applyResult();
                }
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void getCourseCouponList(String courseId) {
        request(RetrofitUtil.getDemoApi().getCourseCouponList(String.valueOf(getUserId()), courseId), entity -> {
            if (entity.isSuccess()) {
                mView.setCourseCoupon(entity.getEntity());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void takeCourseCoupon(Integer couponId) {
        request(RetrofitUtil.getDemoApi().takeCourseCoupon(String.valueOf(getUserId()), String.valueOf(couponId)), entity -> {
            if (entity.isSuccess()) {
                mView.takeCouponSuccess();
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 免费课或会员课报名；从班级进入时报名后回到班级 */
    public void createFreeOrder(String orderType, String shopData, String reqChannel, boolean isClass) {
        request(RetrofitUtil.getDemoApi().createFreeOrder(String.valueOf(getUserId()), orderType, shopData, reqChannel), entity -> {
            if (entity.isSuccess()) {
                mView.showBuyFeeResult(isClass);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void getVideoPlayCode(String courseId, String catalogId, String packageId, String type) {
        request(RetrofitUtil.getDemoApi().getCoursePlayInfo(String.valueOf(getUserId()), courseId, catalogId, packageId, type), entity -> {
            if (entity.isSuccess()) {
                mView.onPlayCodeSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
