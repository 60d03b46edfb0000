/*
 * Handles questions to teachers: posting a question, loading one question's detail with a page of
 * its comments, commenting and liking. Every call identifies the user by getUserId(). Successes go
 * to method-specific view callbacks, and failures go to showDataError with the server message.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.QuestionContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 向老师提问；问题详情、评论、点赞
 */
public class QuestionPresenter extends BasePresenter<QuestionContract.View> {

    public QuestionPresenter(Context context) {
        super(context);
    }

    public void putQuestion(String teacherId, String courseId, String packageId, String catalogId, String content) {
        // The user id is added first, and all five caller arguments pass through unchanged as
        // strings.
        request(RetrofitUtil.getDemoApi().putQuestion(String.valueOf(getUserId()), teacherId, courseId, packageId, catalogId, content), entity -> {
            if (entity.isSuccess()) {
                mView.showPutSuccess(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void getQuestionDetail(String questionId, String page) {
        request(RetrofitUtil.getDemoApi().getQuestionDetail(String.valueOf(getUserId()), questionId, page), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
                // Page "1" with 1 total page calls applyResult at once; a non-numeric page makes
                // parseInt throw.
                if (Integer.parseInt(page) >= entity.getEntity().getTotalPageSize()) {
                    mView.applyResult();
                }
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void commentQuestion(String questionId, String content) {
        request(RetrofitUtil.getDemoApi().commentQuestion(String.valueOf(getUserId()), questionId, content), entity -> {
            if (entity.isSuccess()) {
                // The response is dropped on success; the view only learns that the comment was
                // accepted.
                mView.showCommentSuccess();
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void likeQuestion(String questionId) {
        request(RetrofitUtil.getDemoApi().likeQuestion(String.valueOf(getUserId()), questionId), entity -> {
            if (entity.isSuccess()) {
                // Passes on whatever text the server returns for the like, rather than a fixed
                // message.
                mView.showLikeResult(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}
