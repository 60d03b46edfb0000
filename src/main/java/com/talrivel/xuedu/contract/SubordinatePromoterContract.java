/*
 * View for subordinate promoters; pages arrive as a BaseBean wrapping AgentUserListBean.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.AgentUserListBean;
import com.talrivel.xuedu.entity.BaseBean;

/**
 * 下级推广员
 */
public interface SubordinatePromoterContract {

    interface View extends BaseView<BaseBean<AgentUserListBean>> {
    }
}
