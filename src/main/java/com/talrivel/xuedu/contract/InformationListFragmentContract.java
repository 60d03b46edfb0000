/*
 * View for a news item and its recommendations; base callbacks only.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.InformationListEntity;

/**
 * 资讯详情和推荐
 */
public interface InformationListFragmentContract {

    interface View extends BaseView<InformationListEntity> {
    }
}
