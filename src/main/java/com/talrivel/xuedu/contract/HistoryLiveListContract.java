/*
 * View for lives by date, with the same two result paths as the free-live view: the list and a
 * reservation.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.FreeLiveEntity;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 按日期查看直播和预约
 */
public interface HistoryLiveListContract {

    interface View extends BaseView<FreeLiveEntity> {

        void showReservationSuccess(PublicEntity entity);
    }
}
