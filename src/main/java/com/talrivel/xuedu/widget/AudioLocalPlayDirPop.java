/*
 * Popup listing downloaded chapters and their sections as text rows for local playback. setDirData
 * rebuilds the rows from a flat list in which type-0 items are chapters that carry their sections.
 * Each row gets its own click handler, which sends that row's data to the listener and closes the
 * popup. The course name and image address are read once from the hosting activity's intent and
 * attached to every click.
 */
package com.talrivel.xuedu.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.DownloadedChildEntity;
import com.talrivel.xuedu.entity.DownloadedParentEntity;
import com.talrivel.xuedu.util.Constant;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 本地音频播放的目录：已下载的章和其下的节，当前播放的高亮，点击切换播放
 */
public class AudioLocalPlayDirPop extends BasePopupWindow {
    private final ViewGroup dirList;
    private final String courseName;
    private final String imgUrl;
    private OnDirItemClickLister listener;

    public AudioLocalPlayDirPop(Activity activity, ArrayList<MultiItemEntity> dirData) {
        super(activity);
        dirList = (ViewGroup) findViewById(R.id.audio_dir_list);
        // Read from the intent that started the activity, so the popup must be built with an
        // activity whose intent carries these extras.
        courseName = activity.getIntent().getStringExtra(Constant.COURSE_NAME);
        imgUrl = activity.getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        setDirData(dirData);
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_audio_dir);
    }

    public void setDirData(ArrayList<MultiItemEntity> dirData) {
        // Clearing first lets this be called again with new data without duplicating rows.
        dirList.removeAllViews();
        for (MultiItemEntity item : dirData) {
            // Only type-0 items are handled as chapters, and other items in the flat list are
            // skipped. Sections come from their chapter's sub items, so each section appears
            // directly under its chapter.
            if (item.getItemType() == 0) {
                DownloadedParentEntity parent = (DownloadedParentEntity) item;
                addRow(true, parent.getParentIndex(), parent.getCatalogName(), parent.getUrl(), parent.isClick(), parent.isVideo());
                for (DownloadedChildEntity child : parent.getSubItems()) {
                    addRow(false, child.getParentIndex(), child.getCatalogName(), child.getUrl(), child.isClick(), child.isVideo());
                }
            }
        }
    }

    private void addRow(boolean isOneLevel, int index, String title, String url, boolean isClick, boolean isVideo) {
        TextView row = (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, dirList, false);
        // Sections are indented by four spaces so they read as children of the chapter above them.
        row.setText(isOneLevel ? title : "    " + title);
        // The entry flagged isClick is drawn in the main color, and the other entries keep the
        // layout's default color.
        if (isClick) {
            row.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        }
        row.setOnClickListener(v -> {
            if (listener != null) {
                // The first argument is always false from this popup, and isAudio is the inverse
                // of the entry's isVideo flag. For both chapters and sections the index passed is
                // the entry's parent index.
                listener.onDirItemClick(false, isOneLevel, index, title, url, imgUrl, courseName, !isVideo);
            }
            dismiss();
        });
        dirList.addView(row);
    }

    public void setOnDirItemClickLister(OnDirItemClickLister listener) {
        this.listener = listener;
    }

    public interface OnDirItemClickLister {
        void onDirItemClick(boolean isTutor, boolean isOneLevel, int index, String title, String newUrl, String imgUrl, String courseName, boolean isAudio);
    }
}
