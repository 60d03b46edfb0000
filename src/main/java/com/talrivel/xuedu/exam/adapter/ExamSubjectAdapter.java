/*
 * Shows a two-level list of majors and their subjects and reports the tapped row's item type and
 * id to a single optional listener.
 */
package com.talrivel.xuedu.exam.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.exam.entity.ExamSelectSubject;

import java.util.List;

/**
 * 专业/科目两级列表：点一项报告其级别（0 专业，1 科目）和ID
 */
public class ExamSubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private OnLoreIdClickListener onLoreIdClickListener;

    public ExamSubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        // Item type 0 uses the major layout and type 1 the child layout; no layout is registered
        // here for any other type.
        addItemType(0, R.layout.item_exam_subject_major);
        addItemType(1, R.layout.item_exam_subject_child);
    }

    public void setOnLoreIdClickListener(OnLoreIdClickListener onLoreIdClickListener) {
        this.onLoreIdClickListener = onLoreIdClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item is cast to ExamSelectSubject.EntityBean, so the data list may hold only that
        // class despite its MultiItemEntity type.
        final ExamSelectSubject.EntityBean bean = (ExamSelectSubject.EntityBean) item;
        helper.setText(R.id.item_exam_subject_name, bean.getSubjectName());
        helper.itemView.setOnClickListener(v -> {
            // Taps before a listener is set are ignored. The field is read at tap time, so a
            // listener set later also works for rows already bound.
            if (onLoreIdClickListener != null) {
                onLoreIdClickListener.onLoreIdClick(bean.getItemType(), bean.getId());
            }
        });
    }

    public interface OnLoreIdClickListener {
        /**
         * type is the row's item type (0 or 1 as registered in the constructor), and loreId is its
         * id.
         */
        void onLoreIdClick(int type, int loreId);
    }
}
