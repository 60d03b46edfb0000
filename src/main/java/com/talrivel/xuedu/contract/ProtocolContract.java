/*
 * View for the user agreement and privacy text; base callbacks only.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.ProtocolEntity;

/**
 * 用户协议与隐私政策
 */
public interface ProtocolContract {

    interface View extends BaseView<ProtocolEntity> {
    }
}
