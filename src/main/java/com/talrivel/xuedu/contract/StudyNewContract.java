/*
 * View for the home page: each section, from live picks, majors and news, free lives and banners
 * to the last played item and unread messages, has its own success callback. showHistoryError is
 * the only section-specific failure callback; other failures have only the base showDataError.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.ChooseBannerEntity;
import com.talrivel.xuedu.entity.LastPlayHistoryEntity;
import com.talrivel.xuedu.entity.StudyNewEntity;
import com.talrivel.xuedu.entity.StudyNewFreeLiveEntity;
import com.talrivel.xuedu.entity.StudyNewMajorEntity;
import com.talrivel.xuedu.entity.UserUnreadMsgEntity;

/**
 * 首页：直播精选、专业与资讯、免费直播、轮播图、上次学习、未读消息
 */
public interface StudyNewContract {

    interface View extends BaseView<StudyNewEntity> {

        void showLiveCourseListSuccess(StudyNewEntity entity);

        void showMajorListSuccess(StudyNewMajorEntity entity);

        void showFreeLiveSuccess(StudyNewFreeLiveEntity entity);

        void showBannerSuccess(ChooseBannerEntity entity);

        void showHistorySuccess(LastPlayHistoryEntity entity);

        void showHistoryError();

        void showUserUnReadMsg(UserUnreadMsgEntity entity);
    }
}
