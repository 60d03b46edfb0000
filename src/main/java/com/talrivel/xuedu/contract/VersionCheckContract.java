/*
 * View for the version check; the result comes through showDataSuccess.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.VersionCheckEntity;

/**
 * 版本检查
 */
public interface VersionCheckContract {

    interface View extends BaseView<VersionCheckEntity> {
    }
}
