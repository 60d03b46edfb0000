/*
 * View for account binding: the current bindings come through showDataSuccess, bind and unbind
 * results through the two callbacks naming the network type.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.BindingEntity;

/**
 * QQ、微信账号绑定与解绑
 */
public interface BindingContract {

    interface View extends BaseView<BindingEntity> {

        void onBindingSuccess(String networkType, String name);

        void onUnBindingSuccess(BindingEntity bindingEntity, String networkType);
    }
}
