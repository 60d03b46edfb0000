/*
 * Binds a grouped list of downloads: each section header shows the course title, and each item
 * shows its name, "downloaded/total" sizes, a status, a progress percentage and a checkbox. The
 * checkbox is visible only while the entity's show-delete flag is set. Toggling it stores the
 * state on the entity and reports the item's url to the optional listener.
 */
package com.talrivel.xuedu.adapter;

import android.support.annotation.LayoutRes;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.DownloadingNewEntity;
import com.talrivel.xuedu.entity.DownloadingSection;
import com.talrivel.xuedu.util.StorageUtils;

import java.util.List;

/**
 * @Description:下载中列表适配器，按课程分组；编辑时可勾选
 */
public class DownloadingListAdapter extends BaseSectionQuickAdapter<DownloadingSection, BaseViewHolder> {
    /**
     * Optional; when it is null, checkbox changes only update the entity.
     */
    private OnDownloadingClickListener onDownloadingClickListener;

    public DownloadingListAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, List<DownloadingSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    public void setOnDownloadingClickListener(OnDownloadingClickListener onDownloadingClickListener) {
        this.onDownloadingClickListener = onDownloadingClickListener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DownloadingSection item) {
        // Header rows show the section's header text rather than an entity.
        helper.setText(R.id.downloading_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadingSection item) {
        DownloadingNewEntity entity = item.t;
        helper.setText(R.id.downloading_name, entity.getName())
                .setText(R.id.downloading_size, StorageUtils.convertFileSize(entity.getDownloadSize()) + "/" + StorageUtils.convertFileSize(entity.getSize()))
                .setText(R.id.downloading_status, entity.getStatus() == 3 ? "下载中" : "已暂停");
        ProgressBar progressBar = helper.getView(R.id.downloading_progress);
        // Example: 512 of 2048 bytes gives 25. A size of 0 shows 0 instead of dividing by zero.
        progressBar.setProgress(entity.getSize() > 0 ? (int) (entity.getDownloadSize() * 100 / entity.getSize()) : 0);
        CheckBox checkBox = helper.getView(R.id.downloading_ckb);
        // The checkbox shows only in delete-edit mode.
        helper.setGone(R.id.downloading_ckb, entity.isShowDel());
        // A recycled holder still has the previous item's listener, so it is removed before
        // setChecked to keep the restore from firing a change for the wrong entity.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(entity.isChecked());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The state is kept on the entity so that rebinding the row restores the tick.
            entity.setChecked(isChecked);
            if (onDownloadingClickListener != null) {
                onDownloadingClickListener.checkEvent(isChecked, entity.getUrl());
            }
        });
    }

    /**
     * Receives each checkbox toggle with the new state and the download's url.
     */
    public interface OnDownloadingClickListener {
        void checkEvent(boolean isChecked, String url);
    }
}
