/*
 * View for one settlement period: its detail via showDataSuccess, and the income records as a
 * BaseBean of InComeListBean.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.entity.InComeListBean;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 结算周期详情与收益明细
 */
public interface SettlementIntervalContract {

    interface View extends BaseView<PublicEntity> {

        void showSettlementListData(BaseBean<InComeListBean> inComeListBeanBaseBean);
    }
}
