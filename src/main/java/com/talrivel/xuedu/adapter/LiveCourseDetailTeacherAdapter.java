/*
 * Binds the teacher cards on a live course detail page with each teacher's large mobile image,
 * name and career text.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.LiveCourseDetailEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:直播课详情的讲师适配器
 */
public class LiveCourseDetailTeacherAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

    public LiveCourseDetailTeacherAdapter(@LayoutRes int layoutResId, @Nullable List<LiveCourseDetailEntity.EntityBean.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
        // The image URI comes from UriUtils with Constant.ONLINEPIC and the item's large image
        // path, the pattern every image row in these adapters uses. The chain reads imageMap and
        // mobileUrlMap directly, so both must be present.
        helper.<SimpleDraweeView>getView(R.id.live_teacher_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        helper.setText(R.id.live_teacher_name, item.getTeacherName())
                .setText(R.id.live_teacher_career, item.getCareer());
    }
}
