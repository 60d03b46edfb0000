/*
 * View for the promoter's settlement accounts, base callbacks only with CheckAgentAccountEntity.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.CheckAgentAccountEntity;

/**
 * 推广员结算账户
 */
public interface PreSettlementAccountContract {

    interface View extends BaseView<CheckAgentAccountEntity> {
    }
}
