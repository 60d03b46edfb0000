/*
 * Shows one row per question type for free composition, each with a seek bar that picks how many
 * questions of that type to use. Each choice is written back into the row's TypeBean number, so
 * getTypeList gives the caller the live list with the user's picks.
 */
package com.talrivel.xuedu.exam.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.exam.entity.CustomQuestionEntity;

import java.util.List;

/**
 * 自由组卷按题型选题数：每类题一个拖动条，最多为题库里该类的题数
 */
public class ExamFreeTestAdapter extends BaseQuickAdapter<CustomQuestionEntity.ComposeBean.TypeBean, BaseViewHolder> {

    public ExamFreeTestAdapter(int layoutResId, List<CustomQuestionEntity.ComposeBean.TypeBean> data, RecyclerView recyclerView) {
        super(layoutResId, data);
    }

    /**
     * Returns the adapter's own backing list, so callers read the numbers the seek bars have set.
     */
    public List<CustomQuestionEntity.ComposeBean.TypeBean> getTypeList() {
        return mData;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CustomQuestionEntity.ComposeBean.TypeBean item) {
        helper.setText(R.id.item_free_name, item.getName() + "（共" + item.getCount() + "题）")
                .setText(R.id.item_free_number, item.getNumber());
        SeekBar seekBar = helper.getView(R.id.item_free_seek);
        // The listener is removed first because setProgress would otherwise fire the listener left
        // from the previous item bound to this recycled view, overwriting that item's number.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(item.getCount());
        // number must be a decimal string, since parseInt throws otherwise. The progress is capped
        // at count; for example, number "15" with count 8 shows progress 8.
        seekBar.setProgress(Math.min(item.getCount(), Integer.parseInt(item.getNumber())));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move stores the new value in the item itself, so the value survives
                // rebinding.
                item.setNumber(String.valueOf(progress));
                helper.setText(R.id.item_free_number, item.getNumber());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
