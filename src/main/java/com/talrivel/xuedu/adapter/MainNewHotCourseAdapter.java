/*
 * Binds the home page's hot course cards by delegating to
 * MainNewChoiceCourseAdapter.convertCourse, then adds a sold-out marker.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.StudyNewEntity;

import java.util.List;

/**
 * @Description:首页热门课程适配器
 */
public class MainNewHotCourseAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.HotCourseListBean, BaseViewHolder> {

    public MainNewHotCourseAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<StudyNewEntity.EntityBean.HotCourseListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.HotCourseListBean item) {
        // After the shared card is filled, the sold-out view is visible for any status other than
        // 1, including 0, and GONE for status 1.
        MainNewChoiceCourseAdapter.convertCourse(helper, item.getDataTypeMap(), mContext);
        //已下架的课程
        helper.setGone(R.id.sold_out_tv, item.getStatus() != 1);
    }
}
