/*
 * View for live course detail: detail via showDataSuccess, a finished purchase via
 * showBuyFeeResult, and play info for live or replay via onPlayCodeSuccess.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.LiveCourseDetailEntity;
import com.talrivel.xuedu.entity.PlayCodeInfoEntity;

/**
 * 直播课详情：详情、报名、进入直播或回放
 */
public interface LiveCourseDetailContract {

    interface View extends BaseView<LiveCourseDetailEntity> {

        void showBuyFeeResult();

        void onPlayCodeSuccess(PlayCodeInfoEntity entity);
    }
}
