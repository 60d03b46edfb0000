/*
 * View of self-evaluation, which receives only a PublicEntity result.
 */
package com.talrivel.xuedu.exam.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;

public interface ExamSelfEvalContract {

    interface View extends BaseView<PublicEntity> {
    }
}
