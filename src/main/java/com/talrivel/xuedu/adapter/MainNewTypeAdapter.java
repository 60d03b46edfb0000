/*
 * Binds live-course list entries into list rows through BaseQuickAdapter's convert callback, one
 * call per visible row. Each row gets the course title, a join label picked by comparing the
 * stored user id with Constant.USERDEFAULTID, a price or free label with its own colour, a
 * joined-people total, a cover image and either a formatted lesson start time or a placeholder
 * view. The context is used only to resolve colour resources, and userId is set once at
 * construction and never changed here.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.LiveCourseListEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

public class MainNewTypeAdapter extends BaseQuickAdapter<LiveCourseListEntity.EntityBean.ListBean, BaseViewHolder> {
    private Context context;
    private int userId;

    public MainNewTypeAdapter(Context context, int layoutResId, @Nullable List<LiveCourseListEntity.EntityBean.ListBean> data, int userId) {
        super(layoutResId, data);
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.course_title, item.getCourseName());
        TextView nodataLiveTc = helper.getView(R.id.nodata_live_tc);
        TextView user_img = helper.getView(R.id.user_img);
        // The label text depends only on the constructor's userId, so every row in one adapter
        // shows the same label.
        if (userId == Constant.USERDEFAULTID) {
            user_img.setText("参加直播");
        } else {
            user_img.setText("看直播");
        }

        // Exact comparison with 0.0: any other value, even a fractional one, takes the priced
        // branch and is shown in its raw double form, for example 9.9 becomes "¥9.9".
        if (item.getRealPrice() == 0.0) {
            helper.setText(R.id.price, "免费");
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.col_3ec89f));
        } else {
            helper.setText(R.id.price, "¥" + item.getRealPrice());
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.col_f94536));
        }
        // The count adds the initial purchase number to the profile's buy count, for example 100
        // and 23 give "共123人加入".
        helper.setText(R.id.tv_buy_count, "共" + (item.getInitBuyNum() + item.getCourseProfile().getBuyCount()) + "人加入");
        SimpleDraweeView draweeView = helper.<SimpleDraweeView>getView(R.id.course_img);
        draweeView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));

        // Both branches set the visibility of the time view and the placeholder view, so a
        // recycled row never shows both.
        if (item.getLiveCourseCatalog() != null) {
            helper.getView(R.id.time_one).setVisibility(View.VISIBLE);
            nodataLiveTc.setVisibility(View.GONE);
            String lessonStartTime = item.getLiveCourseCatalog().getLessonStartTime();
            if (!TextUtils.isEmpty(lessonStartTime)) {
                // Needs a "date time" string with one space, a date part split by two "-" and a
                // time part with ":". The time substring starts at the space, so timeSs[0] keeps a
                // leading space and the hour sits after "日". Input shaped "yyyy-MM-dd HH:mm:ss"
                // becomes "MM月dd日 HH : mm".
                String time = lessonStartTime.substring(lessonStartTime.indexOf(" "));
                String[] timeSs = time.split(":");
                String date = lessonStartTime.substring(0, lessonStartTime.indexOf(" "));
                String[] dateSs = date.split("-");
                helper.setText(R.id.time_one, dateSs[1] + "月" + dateSs[2] + "日" + timeSs[0] + " : " + timeSs[1]);
            }
        } else {
            helper.getView(R.id.time_one).setVisibility(View.GONE);
            nodataLiveTc.setVisibility(View.VISIBLE);
        }
    }
}
