/*
 * Binds course list rows: the large cover image, the name, a purchase count, a price label and the
 * course type label. The purchase count adds the initial count to the profile's buy count. The
 * record marker is always hidden, and the currency sign shows only for paid courses that are not
 * member courses.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.CourseListEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

/**
 * @Description:课程列表适配器
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseListEntity.EntityBean.ListBean, BaseViewHolder> {

    public CourseListAdapter(Context mContext, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListEntity.EntityBean.ListBean item) {
        helper.<SimpleDraweeView>getView(R.id.course_recommend_item_simg).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        helper.setText(R.id.course_recommend_item_courseName_tv, item.getCourseName())
                .setText(R.id.course_recommend_item_buyNum_tv, (item.getInitBuyNum() + item.getCourseProfile().getBuyCount()) + "人购买")
                .setGone(R.id.course_recommend_item_record, false);
        // setGone shows the view when the flag is true. Price 0 or a member course hides the
        // currency sign.
        helper.setGone(R.id.course_recommend_item_dolor_tv, item.getRealPrice() > 0 && item.getMemberCourse() == 0);
        // Only a price of exactly 0.0 is shown as free, in green. Any other price shows the number
        // in red, or "会员课" for a member course.
        if (item.getRealPrice() == 0.0) {
            helper.setText(R.id.course_recommend_item_new_price_tv, "免费");
            helper.setTextColor(R.id.course_recommend_item_new_price_tv, mContext.getResources().getColor(R.color.col_3ec89f));
        } else {
            helper.setText(R.id.course_recommend_item_new_price_tv, item.getMemberCourse() == 0 ? String.valueOf(item.getRealPrice()) : "会员课");
            helper.setTextColor(R.id.course_recommend_item_new_price_tv, mContext.getResources().getColor(R.color.col_f40002));
        }
        // A key outside these four leaves whatever course type text the recycled row held before.
        switch (item.getCourseTypeKey()) {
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
    }
}
