/*
 * Loads the user's chosen major or subject and the exam home data. getMajorTv passes every
 * response straight to onMajorTvSuccess, while getExamData splits success from failure.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.ExamMainNewContract;
import com.talrivel.xuedu.exam.model.ExamMainModel;
import com.talrivel.xuedu.util.RetrofitUtil;

public class ExamMainNewPresenter extends BasePresenter<ExamMainNewContract.View> {

    private final ExamMainModel examMainModel = new ExamMainModel();

    public ExamMainNewPresenter(Context context) {
        super(context);
    }

    /** 用户选择的专业/科目；未选择时 entity 为空 */
    public void getMajorTv() {
        // Failed responses also reach onMajorTvSuccess, so the view has to check the result
        // itself.
        request(RetrofitUtil.getDemoApi().getMajorTv(getToken()), result -> mView.onMajorTvSuccess(result));
    }

    public void getExamData() {
        // Only the user id is filled in; the first three arguments are empty strings.
        request(examMainModel.getExamData("", "", "", String.valueOf(getUserId())), result -> {
            if (result.isSuccess()) {
                mView.onExamDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
