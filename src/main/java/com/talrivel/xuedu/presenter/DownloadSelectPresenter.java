/*
 * Loads a course's detail for the chapter picker. For each chosen lesson, it fetches the play info
 * and queues a download with the service obtained through DownloadBinder. Each download call is
 * its own request with its own callback, so several lessons can be started one after another and
 * each reports its own outcome.
 */
package com.talrivel.xuedu.presenter;

import android.text.TextUtils;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.binder.DownloadBinder;
import com.talrivel.xuedu.contract.DownloadSelectContract;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 选择章节下载：取课程名，取各节的播放码后交给下载服务
 */
public class DownloadSelectPresenter extends BasePresenter<DownloadSelectContract.View> {

    public void getCourseDetail(int courseId) {
        // The detail goes to showDataSuccess without an isSuccess check, so the view receives
        // failed responses as well.
        request(RetrofitUtil.getDemoApi().getCourseDetail(String.valueOf(getUserId()), String.valueOf(courseId)),
                detail -> mView.showDataSuccess(detail));
    }

    public void download(final int courseId, final String courseName, final String chapterName,
                         final CourseDetailEntity.DirectoryEntity.CourseCatalogListBean lesson, final int index) {
        request(RetrofitUtil.getDemoApi().getCoursePlayInfo(String.valueOf(getUserId()), String.valueOf(courseId),
                String.valueOf(lesson.getId()), "", ""), info -> {
            // There are three outcomes, each message prefixed with the lesson's catalog name so
            // results for several lessons stay distinguishable: a failed request, an empty or null
            // back code (nothing to download), or a queued download followed by onDownloadAdded.
            if (!info.isSuccess()) {
                mView.showDataError(lesson.getCatalogName() + ": " + info.getMessage());
            } else if (TextUtils.isEmpty(info.getEntity().getBackCode())) {
                mView.showDataError(lesson.getCatalogName() + ": 暂无可下载的内容");
            } else {
                // The last flag is false only when the material type key equals "AUDIO"; a null
                // key gives true. index is passed through unchanged.
                DownloadBinder.getInstance(mContext).getDownloadService().callAddDownload(String.valueOf(courseId), courseName,
                        chapterName, String.valueOf(lesson.getId()), lesson.getCatalogName(), index,
                        info.getEntity().getBackCode(), !"AUDIO".equals(info.getEntity().getMaterialTypeKey()));
                mView.onDownloadAdded(lesson.getCatalogName());
            }
        });
    }
}
