/*
 * Binds the home page's featured course cards and provides convertCourse, the shared card filler
 * that MainNewHotCourseAdapter also uses. Each item's dataTypeMap course is passed in with the
 * adapter's stored context, which convertCourse needs to resolve the price colours.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.CourseBean;
import com.talrivel.xuedu.entity.StudyNewEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:首页精选课程适配器
 */
public class MainNewChoiceCourseAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.ChoiceCourseListBean, BaseViewHolder> {

    public MainNewChoiceCourseAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<StudyNewEntity.EntityBean.ChoiceCourseListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.ChoiceCourseListBean item) {
        convertCourse(helper, item.getDataTypeMap(), mContext);
    }

    /** 首页课程卡片：图片、名称、价格（免费/会员课/¥）和参加人数 */
    static void convertCourse(BaseViewHolder helper, CourseBean course, Context context) {
        helper.<SimpleDraweeView>getView(R.id.course_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, course.getImageMap().getMobileUrlMap().getLarge()));
        helper.setText(R.id.course_title, course.getCourseName());
        // Only an exact zero real price shows the free label in col_3ec89f. Any other price shows
        // ¥ plus the price when memberCourse is 0, so 99.0 gives ¥99.0; otherwise it shows the
        // member-course label, in col_f94536.
        if (course.getRealPrice() == 0.0) {
            helper.setText(R.id.price, "免费");
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.col_3ec89f));
        } else {
            helper.setText(R.id.price, course.getMemberCourse() == 0 ? "¥" + course.getRealPrice() : "会员课");
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.col_f94536));
        }
        // The parentheses make the two counts add before the string is joined. An initial 100 plus
        // 25 bought gives 共125人加入; without them the text would read 10025.
        helper.setText(R.id.tv_buy_count, "共" + (course.getInitBuyNum() + course.getCourseProfile().getBuyCount()) + "人加入");
    }
}
