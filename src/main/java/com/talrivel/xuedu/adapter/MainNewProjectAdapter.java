/*
 * Fills each item with a subject's name and icon through BaseQuickAdapter's convert callback. The
 * item in the last position shows a fixed "more" drawable instead of the subject's image. Every
 * other item loads its image URL through GlideUtil when the subject has an image map. The class
 * keeps its own reference to the list it hands to the superclass, and uses it to find the last
 * position.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.StudyNewMajorEntity;
import com.talrivel.xuedu.util.GlideUtil;

import java.util.List;

/**
 * @Description:新主页专业数据适配器
 */
public class MainNewProjectAdapter extends BaseQuickAdapter<StudyNewMajorEntity.EntityBean.SubjectListBean, BaseViewHolder> {
    private List<StudyNewMajorEntity.EntityBean.SubjectListBean> data;

    public MainNewProjectAdapter(int layoutResId, @Nullable List<StudyNewMajorEntity.EntityBean.SubjectListBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewMajorEntity.EntityBean.SubjectListBean item) {
        //设置专业详情
        helper.setText(R.id.course_title, item.getSubjectName());
        ImageView view = helper.<ImageView>getView(R.id.icon);
        // Adapter positions start at 0, so with 8 subjects, position 7 gives 7 + 1 == 8 and gets
        // the "more" icon.
        if ((helper.getAdapterPosition() + 1) == data.size()) {
            view.setImageResource(R.drawable.home_subject_more);
        } else {
            // When the image map is null, nothing is loaded into the view.
            if (item.getImageMap() != null) {
                GlideUtil.loadMainTypeBg(mContext, item.getImageMap().getUrl(), view);
            }
        }
    }
}
