/*
 * Binds a list of hot live courses into RecyclerView rows, each showing the title, a price label,
 * the next lesson time, a struck-through original price, a participant count and a cover image.
 * onCreateViewHolder inflates the row, ViewHolder caches its views and listens for taps on the row
 * container, and onBindViewHolder fills those views from the list entry at that position. Binding
 * stores the position as the container's tag, and a tap reads it back and passes it to the
 * listener given to setOnItemClickListener, if one is set.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.StudyNewEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

import java.util.List;

/**
 * @Description:直播数据适配器
 */
public class MainNewHotLiveNewAdapter extends RecyclerView.Adapter<MainNewHotLiveNewAdapter.ViewHolder> {
    private List<StudyNewEntity.EntityBean.HotLiveCourseListBean> hotLiveList;
    private Context context;

    public MainNewHotLiveNewAdapter(Context context, List<StudyNewEntity.EntityBean.HotLiveCourseListBean> hotLiveList) {
        this.context = context;
        this.hotLiveList = hotLiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_new_hot_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(hotLiveList.get(position).getDataTypeMap().getCourseName());

        double realPrice = hotLiveList.get(position).getDataTypeMap().getRealPrice();
        // Price rule: a real price of exactly 0.0 shows "免费" in green, a memberCourse of 0 shows
        // "¥" followed by the price, and any other memberCourse value shows "会员课".
        if (realPrice == 0.0) {
            holder.price.setText("免费");
            holder.price.setTextColor(context.getResources().getColor(R.color.col_3ec89f));
        } else if (hotLiveList.get(position).getDataTypeMap().getMemberCourse() == 0) {
            holder.price.setText("¥" + hotLiveList.get(position).getDataTypeMap().getRealPrice());
        } else {
            holder.price.setText("会员课");
        }

        if (hotLiveList.get(position).getDataTypeMap().getLiveCourseCatalog() != null) {
            holder.time_one.setVisibility(View.VISIBLE);
            holder.nodata_live_tc.setVisibility(View.GONE);
            String lessonStartTime = hotLiveList.get(position).getDataTypeMap().getLiveCourseCatalog().getLessonStartTime();
            if (!TextUtils.isEmpty(lessonStartTime)) {
                // Expects "date time" text with the date as year-month-day. The time part keeps
                // its leading space, so "YYYY-MM-DD HH:MM:SS" gives timeSs {" HH", "MM", "SS"} and
                // dateSs {"YYYY", "MM", "DD"}, shown as "MM月DD日 HH : MM". Text without a space, or
                // with fewer parts, throws here.
                String time = lessonStartTime.substring(lessonStartTime.indexOf(" "));
                String[] timeSs = time.split(":");
                String date = lessonStartTime.substring(0, lessonStartTime.indexOf(" "));
                String[] dateSs = date.split("-");
                holder.time_one.setText(dateSs[1] + "月" + dateSs[2] + "日" + timeSs[0] + " : " + timeSs[1]);
            }
        } else {
            holder.time_one.setVisibility(View.GONE);
            holder.nodata_live_tc.setVisibility(View.VISIBLE);
        }

        // The original price is drawn struck through. setFlags replaces the paint's other flags
        // rather than adding to them.
        holder.priceLow.setText("¥" + hotLiveList.get(position).getDataTypeMap().getOrPrice());
        holder.priceLow.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The participant count is the sum of initBuyNum and the course profile's buyCount.
        holder.tv_buy_count.setText("共" + (hotLiveList.get(position).getDataTypeMap().getInitBuyNum() + hotLiveList.get(position).getDataTypeMap().getCourseProfile().getBuyCount()) + "人参加");
        holder.courseImage.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, hotLiveList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge()));
        // The tags are set again on every bind because holders are recycled, so onClick always
        // reads the position this row was last bound to.
        holder.itemView.setTag(position);
        holder.all_lin.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as for an empty one.
        return hotLiveList != null && !hotLiveList.isEmpty() ? hotLiveList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView time_one;
        TextView title;
        TextView price;
        TextView priceLow;
        TextView tv_buy_count;
        SimpleDraweeView courseImage;
        LinearLayout all_lin;
        TextView nodata_live_tc;

        public ViewHolder(View itemView) {
            super(itemView);
            time_one = itemView.findViewById(R.id.time_one);
            title = itemView.findViewById(R.id.course_title);
            price = itemView.findViewById(R.id.price);
            priceLow = itemView.findViewById(R.id.price_low);
            tv_buy_count = itemView.findViewById(R.id.tv_buy_count);
            courseImage = itemView.findViewById(R.id.course_img);
            all_lin = itemView.findViewById(R.id.all_lin);
            nodata_live_tc = itemView.findViewById(R.id.nodata_live_tc);

            // Only the container gets this listener, so onClick sees only that view's id.
            all_lin.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Unboxes the position stored as a tag in onBindViewHolder.
                int vTag = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.all_lin:
                        // A tap on the container reports ITEM_NAME together with the bound
                        // position.
                        mOnItemClickListener.onItemClick(v, ViewName.ITEM_NAME, vTag);
                        break;
                }
            }
        }

    }

    /**
     * Stays null until setOnItemClickListener is called, and onClick does nothing while it is
     * null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public enum ViewName {
        ITEM, ITEM_NAME;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }
}
