/*
 * Builds a free-form paper in two steps. getExamQuestionType first loads the user's exam data to
 * take the saved custom value and only then queries the available types with it.
 * startExamFreeCustom turns a rule JSON into a count per type key, either copied from the rule or
 * drawn at random from the question bank, and starts the exam with the three counts named in
 * COUNTS.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.exam.contract.ExamFreeNextContract;
import com.talrivel.xuedu.exam.entity.CustomQuestionEntity;
import com.talrivel.xuedu.exam.model.ExamFreeNextModel;
import com.talrivel.xuedu.exam.model.ExamMainModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamFreeNextPresenter extends BasePresenter<ExamFreeNextContract.View> {

    /**
     * The order matters: the counts go to the start call as true, choice, then fill, and any other
     * type key is dropped.
     */
    private static final String[] COUNTS = {"trueCount", "choiceCount", "fillCount"};
    private final ExamFreeNextModel examFreeNextModel = new ExamFreeNextModel();
    private final ExamMainModel examMainModel = new ExamMainModel();

    public ExamFreeNextPresenter(Context context) {
        super(context);
    }

    /** 各题型及题库里的题数，题数默认为用户上次组卷保存的 custom */
    public void getExamQuestionType() {
        request(examMainModel.getExamData("", "", "", String.valueOf(getUserId())), data -> {
            if (data.isSuccess()) {
                getExamQuestionType(data.getEntity().getCustom());
            } else {
                mView.showDataError(data.getMessage());
            }
        });
    }

    private void getExamQuestionType(String custom) {
        request(examFreeNextModel.getExamQuestionType("", "", "", custom), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    /** 组卷规则 json：compose.value 1 按各题型题数，2 总题数 number 在该科目题库各题型的题数内随机分 */
    public void startExamFreeCustom(String json) {
        CustomQuestionEntity custom = new Gson().fromJson(json, CustomQuestionEntity.class);
        Map<String, Integer> counts = new HashMap<>();
        if ("1".equals(custom.getCompose().getValue())) {
            for (CustomQuestionEntity.ComposeBean.TypeBean type : custom.getCompose().getType()) {
                // A repeated type key keeps the last number given.
                counts.put(type.getType(), Integer.parseInt(type.getNumber()));
            }
            startExamFreeCustom(custom, counts);
            return;
        }
        // For a total-only rule the whole JSON is sent as custom to learn each type's bank count.
        request(examFreeNextModel.getExamQuestionType("", "", "", json), result -> {
            List<String> bank = new ArrayList<>();//题库里每道题的题型
            for (CustomQuestionEntity.ComposeBean.TypeBean type : result.getEntity()) {
                // Each type appears count times, so the bank is a list of single questions by
                // type; e.g. trueCount 2 and choiceCount 3 give five entries.
                bank.addAll(Collections.nCopies(type.getCount(), type.getType()));
            }
            Collections.shuffle(bank);
            // Taking the first number entries of the shuffled list draws without replacement: with
            // five entries and number 4, one question is left out at random, giving e.g. trueCount
            // 1 and choiceCount 3; a number above the bank size takes every entry.
            for (String type : bank.subList(0, Math.min(bank.size(), Integer.parseInt(custom.getCompose().getNumber())))) {
                counts.merge(type, 1, Integer::sum);
            }
            startExamFreeCustom(custom, counts);
        });
    }

    private void startExamFreeCustom(CustomQuestionEntity custom, Map<String, Integer> counts) {
        // A type that received no questions is sent as 0.
        request(examFreeNextModel.startExamFreeCustom(getToken(), custom.getSubjectId(), String.valueOf(counts.getOrDefault(COUNTS[0], 0)),
                String.valueOf(counts.getOrDefault(COUNTS[1], 0)), String.valueOf(counts.getOrDefault(COUNTS[2], 0))), result -> {
            if (result.isSuccess()) {
                mView.showExam(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
