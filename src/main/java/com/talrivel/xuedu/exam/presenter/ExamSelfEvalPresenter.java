/*
 * Sends self-assessed scores for subjective questions, then asks the server to recompute the exam
 * record's score. Both calls go straight to the API rather than through a model. The view hears of
 * success only through examMark; the score calls report nothing on success.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamSelfEvalContract;
import com.talrivel.xuedu.util.RetrofitUtil;

public class ExamSelfEvalPresenter extends BasePresenter<ExamSelfEvalContract.View> {

    public ExamSelfEvalPresenter(Context context) {
        super(context);
    }

    /** 一道主观题（材料题为第 index 小题）的自评分数，qId 为试题记录的ID */
    public void examMarkScore(String qId, String type, String index, String score) {
        // All four values go to the server as strings. On success nothing reaches the view.
        request(RetrofitUtil.getDemoApi().examMarkScore(getToken(), qId, type, index, score), result -> {
            if (!result.isSuccess()) {
                mView.showDataError(result.getMessage());
            }
        });
    }

    /** 自评完成，按自评分数重算考试记录的得分 */
    public void examMark(String recordId) {
        request(RetrofitUtil.getDemoApi().examMark(getToken(), recordId), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
