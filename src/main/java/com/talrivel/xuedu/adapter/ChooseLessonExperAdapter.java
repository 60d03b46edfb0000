/*
 * Binds one teacher row per list item: the avatar comes from the large mobile image path resolved
 * by UriUtils with ONLINEPIC, followed by the name, education, career and a button label. The
 * button is registered as a child click, so the adapter's child-click listener receives its taps.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.ExperListEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:业内名师列表适配器
 */
public class ChooseLessonExperAdapter extends BaseQuickAdapter<ExperListEntity.EntityBean.ListBean, BaseViewHolder> {

    public ChooseLessonExperAdapter(@LayoutRes int layoutResId, @Nullable List<ExperListEntity.EntityBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        // mContext is the base adapter's field and is set from the caller's context here.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperListEntity.EntityBean.ListBean item) {
        helper.<SimpleDraweeView>getView(R.id.exper_head_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        helper.setText(R.id.exper_name, item.getTeacherName())
                .setText(R.id.exper_education, item.getEducation())
                .setText(R.id.exper_career, item.getCareer())
                .setText(R.id.exper_question_btn, item.getIsQuestion() == 0 ? "查看详情" : "向TA提问")
                .addOnClickListener(R.id.exper_question_btn);
    }
}
