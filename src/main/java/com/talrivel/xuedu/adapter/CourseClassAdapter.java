/*
 * Shows a bound class's small mobile image, resolved through UriUtils with ONLINEPIC, and its
 * name. The adapter starts with no data, so the caller supplies the items later.
 */
package com.talrivel.xuedu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.LiveInteractiveEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

/**
 * @Description:课程绑定的班级适配器
 */
public class CourseClassAdapter extends BaseQuickAdapter<LiveInteractiveEntity.EntityBean, BaseViewHolder> {

    public CourseClassAdapter() {
        super(R.layout.item_course_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInteractiveEntity.EntityBean item) {
        helper.<SimpleDraweeView>getView(R.id.course_class_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getSmall()));
        helper.setText(R.id.course_class_name, item.getName());
    }
}
