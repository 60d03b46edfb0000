/*
 * View for the settlement period list; base callbacks only.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.SettlementListEntity;

/**
 * 结算中心：结算周期列表
 */
public interface SettlementCenterContract {

    interface View extends BaseView<SettlementListEntity> {
    }
}
