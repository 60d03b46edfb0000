/*
 * View for questions: detail through showDataSuccess, with separate callbacks after posting,
 * commenting and liking.
 */
package com.talrivel.xuedu.contract;

import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.QuestionDetailEntity;

/**
 * 向老师提问、问题详情：评论与点赞
 */
public interface QuestionContract {

    interface View extends BaseView<QuestionDetailEntity> {

        void showPutSuccess(String message);

        void showCommentSuccess();

        void showLikeResult(String message);
    }
}
