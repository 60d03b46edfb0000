/*
 * Binds the user's enrolled courses into rows with a cover image, course name, validity hint,
 * course type label and study progress. The price and currency views are hidden, and the buy-count
 * view is set gone, yet their text is still filled in. All binding runs inside one try block, so a
 * null anywhere in the nested course data stops the rest of that row's binding and only prints the
 * stack trace.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.MyCourseEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:我的课程数据适配器
 */
public class MyCourseAdapter extends BaseQuickAdapter<MyCourseEntity.EntityBean.ListBean, BaseViewHolder> {

    public MyCourseAdapter(@LayoutRes int layoutResId, @Nullable List<MyCourseEntity.EntityBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        // Stores the context in the base adapter's inherited mContext field, which convert later
        // uses to resolve colours.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseEntity.EntityBean.ListBean item) {
        SimpleDraweeView imgView = helper.<SimpleDraweeView>getView(R.id.course_recommend_item_simg);
        // Hidden views still keep their layout space. Only the buy-count view below is removed
        // from layout.
        helper.setVisible(R.id.course_recommend_item_new_price_tv, false);
        helper.setVisible(R.id.course_recommend_item_dolor_tv, false);
        try {
            // This progress text is always replaced by the study-speed branch at the end of the
            // try block, unless an exception stops binding first.
            helper.setText(R.id.course_recommend_item_record, "学习至：" + item.getStudySpeed() + "%");
            imgView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getCourse().getImageMap().getMobileUrlMap().getLarge()));
            helper.setGone(R.id.course_recommend_item_buyNum_tv, false);

            String teacherName = "";
            if (item.getCourse().getTeacherList() != null && !item.getCourse().getTeacherList().isEmpty()) {
                teacherName = item.getCourse().getTeacherList().get(0).getTeacherName();
            }
            helper.setText(R.id.course_recommend_item_courseName_tv, item.getCourse().getCourseName())
                    .setText(R.id.course_recommend_item_author_tv, item.getValidHint())
                    .setText(R.id.course_recommend_item_buyNum_tv, String.valueOf(item.getCourse().getCourseProfile().getBuyCount()))
                    .setText(R.id.course_recommend_item_new_price_tv, String.valueOf(item.getCourse().getRealPrice()));
            // Zero or any negative price shows "免费" in green. A positive price shows the number in
            // red, in a view that stays hidden.
            if (item.getCourse().getRealPrice() > 0) {
                helper.setText(R.id.course_recommend_item_new_price_tv, String.valueOf(item.getCourse().getRealPrice()));
                helper.setTextColor(R.id.course_recommend_item_new_price_tv, mContext.getResources().getColor(R.color.col_f40002));
            } else {
                helper.setText(R.id.course_recommend_item_new_price_tv, "免费");
                helper.setTextColor(R.id.course_recommend_item_new_price_tv, mContext.getResources().getColor(R.color.col_3ec89f));
            }

            // A string switch throws on a null key, which the catch below absorbs. A key not
            // listed leaves the course type text unchanged.
            switch (item.getCourse().getCourseTypeKey()) {
                //课程种类(套餐，专栏，分为视频，直播)
                case "VIDEO":
                    helper.setText(R.id.course_type, "录播");
                    break;
                case "PACKAGE":
                    helper.setText(R.id.course_type, "套餐");
                    break;
                case "COLUMNS":
                    helper.setText(R.id.course_type, "专栏");
                    break;
                case "LIVE":
                    helper.setText(R.id.course_type, "直播");
                    break;
            }
            // A speed of 0 shows "未学习", and 45 shows "已学习：45%".
            if (item.getStudySpeed() == 0) {
                helper.setText(R.id.course_recommend_item_record, "未学习");
            } else {
                helper.setText(R.id.course_recommend_item_record, "已学习：" + item.getStudySpeed() + "%");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
