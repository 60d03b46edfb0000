/*
 * View for phone, email and password settings, adding a message overload of applyResult plus
 * callbacks for sent codes and a set password.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;

/**
 * 绑定、修改手机号和邮箱，设置密码
 */
public interface BindingPersonalContract {

    interface View extends BaseView<PublicEntity> {

        void setLoginPwd();

        void applyResult(String msg);

        void sendCodeNum(PublicEntity entity);

        void sendEmailCodeNum(String msg);

        void setPerfectPwdSuccess(String msg);
    }
}
