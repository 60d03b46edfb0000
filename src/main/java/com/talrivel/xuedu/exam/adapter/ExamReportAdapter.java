/*
 * Draws the answer-card cells of a report; each cell shows its 1-based position, colored by how
 * the user's score compares with the question's full score.
 */
package com.talrivel.xuedu.exam.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.exam.entity.ExamReportQuestionEntity;

import java.util.List;

/**
 * 报告答题卡：题号，满分绿色、部分得分蓝色、不得分红色
 */
public class ExamReportAdapter extends BaseQuickAdapter<ExamReportQuestionEntity, BaseViewHolder> {

    public ExamReportAdapter(int layoutResId, List<ExamReportQuestionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamReportQuestionEntity item) {
        // A score at or above full picks col_3ec89f, any positive partial score picks col_4587F8,
        // and anything else picks col_f94536. With a full score of 10, user scores of 10, 4 and 0
        // give those three colors in that order.
        int color = item.getUserScore() >= item.getScore() ? R.color.col_3ec89f : item.getUserScore() > 0 ? R.color.col_4587F8 : R.color.col_f94536;
        // The number comes from the layout position, not from the entity.
        helper.setText(R.id.item_exam_report_num, String.valueOf(helper.getLayoutPosition() + 1))
                .setTextColor(R.id.item_exam_report_num, ContextCompat.getColor(mContext, color));
    }
}
