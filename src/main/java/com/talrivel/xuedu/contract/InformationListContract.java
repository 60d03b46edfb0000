/*
 * View for news: the type tabs through showTypeListSuccess and the articles of a type through
 * showDataListSuccess, both besides the base showDataSuccess.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.InformationDataListEntity;
import com.talrivel.xuedu.entity.InformationTypeListEntity;

/**
 * 资讯分类和分类下的资讯
 */
public interface InformationListContract {

    interface View extends BaseView<InformationTypeListEntity> {

        void showTypeListSuccess(InformationTypeListEntity entity);

        void showDataListSuccess(InformationDataListEntity entity);
    }
}
