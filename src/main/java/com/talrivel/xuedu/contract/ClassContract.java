package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 班级详情
 */
public interface ClassContract {

    interface View extends BaseView<PublicEntity> {
    }
}
