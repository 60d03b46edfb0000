/*
 * View for the promotion center: stats through showDataSuccess, main data through
 * setPopularizeMainData and the promotion list through setExtension.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.ExtensionEntity;
import com.talrivel.xuedu.entity.PromotionDataEntity;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 推广中心
 */
public interface PromotionCenterContract {

    interface View extends BaseView<PromotionDataEntity> {

        void setPopularizeMainData(PublicEntity mainData);

        void setExtension(ExtensionEntity listDatas);
    }
}
