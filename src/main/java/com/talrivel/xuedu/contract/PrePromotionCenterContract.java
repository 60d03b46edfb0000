/*
 * View for applying as promoter; the result is a BaseBean of Integer.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.BaseBean;

/**
 * 申请成为推广员
 */
public interface PrePromotionCenterContract {

    interface View extends BaseView<BaseBean<Integer>> {
    }
}
