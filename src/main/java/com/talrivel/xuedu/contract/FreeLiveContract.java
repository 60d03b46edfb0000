/*
 * View for a day's free lives: the list through showDataSuccess, a made reservation through
 * showReservationSuccess.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.FreeLiveEntity;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 某天的免费直播和预约
 */
public interface FreeLiveContract {

    interface View extends BaseView<FreeLiveEntity> {

        void showReservationSuccess(PublicEntity entity);
    }
}
