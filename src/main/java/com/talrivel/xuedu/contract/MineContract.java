/*
 * One generic View serves the list pages of the Me section with any data type; MemberView fixes it
 * to the member list and adds the order result.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.CreatOrderEntity;
import com.talrivel.xuedu.entity.UserMemberListEntity;

/**
 * 我的各列表页：数据交给 showDataSuccess；提交成功（绑定账户、申请结算）走 applyResult
 */
public interface MineContract {

    interface View<T> extends BaseView<T> {
    }

    /** 开通会员：会员列表和下单结果 */
    interface MemberView extends View<UserMemberListEntity> {

        void showCreatOrderData(CreatOrderEntity entity);
    }
}
