/*
 * Shows the analysis of one question record and, in self-evaluation mode, turns typed scores into
 * EventBus events. initData reads the serialized ListBean, its position and the eval flag from the
 * arguments, builds one text for the stem with lettered options and one for the correct answer,
 * and fills the TextViews of the already created view. Outside eval mode the score box is hidden;
 * inside it, each edit is checked against the target's score and posted either as a plain Message
 * or as an ExamEvalMsg with the record id, score, type and sub-question index.
 */
package com.talrivel.xuedu.exam.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.exam.acticity.ExamAnalysisActivity;
import com.talrivel.xuedu.exam.entity.ExamEvalMsg;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.util.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * 一道题的解析：题干、选项、我的答案、正确答案、解析；自评时输入主观题（材料题的第 subIndex 小题）的得分
 */
public class ExamAnalysisFragment extends BaseFragment {

    /**
     * Set once in initData from the arguments and read again by the score listener whenever the
     * text changes later.
     */
    private ExamQuestionEntity.EntityBean.ListBean data;
    private int nowNum;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exam_analysis;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        data = (ExamQuestionEntity.EntityBean.ListBean) args.getSerializable(Constant.EXAM_DATA);
        nowNum = args.getInt(Constant.EXAM_NOW_NUM);
        boolean isEval = args.getBoolean(Constant.EXAM_EVAL_KEY, false);
        // In eval mode the total comes from the hosting ExamAnalysisActivity, so the fragment must
        // then be attached to that activity; otherwise it is the EXAM_TOTAL_NUM argument.
        int total = isEval ? ((ExamAnalysisActivity) getActivity()).getTotalQuestion() : args.getInt(Constant.EXAM_TOTAL_NUM);
        // The default -1 shows every sub-question of a material question; a value of 0 or more
        // limits the text to that one sub-question.
        int subIndex = args.getInt("subIndex", -1);
        ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean content = data.getExamQuestion().getTemplateContent();
        StringBuilder question = new StringBuilder(content.getContent());
        StringBuilder answer = new StringBuilder();
        // Material questions list their sub-questions after the stem, numbered from 1: e.g.
        // subIndex 1 appends only "\n2. " with the second sub-question and its options, and adds
        // "2. answer\n" to the answer text, whose trailing newline is trimmed when shown.
        if (content.getType() == 6) {
            for (int i = 0; i < content.getSubTrunkList().size(); i++) {
                if (subIndex < 0 || subIndex == i) {
                    ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean sub = content.getSubTrunkList().get(i);
                    question.append("\n").append(i + 1).append(". ").append(sub.getContent()).append(options(sub));
                    answer.append(i + 1).append(". ").append(sub.getAnswer()).append("\n");
                }
            }
        } else {
            question.append(options(content));
            answer.append(content.getAnswer());
        }
        // getView is read here, so the layout must already be inflated when initData runs.
        View view = getView();
        ((TextView) view.findViewById(R.id.analysis_num)).setText(nowNum + "/" + total);
        ((TextView) view.findViewById(R.id.analysis_content)).setText(question);
        ((TextView) view.findViewById(R.id.analysis_user_answer)).setText("我的答案：" + (TextUtils.isEmpty(data.getUserAnswer()) ? "未作答" : data.getUserAnswer())
                + "（得分 " + data.getUserScore() + "/" + data.getExamQuestion().getScore() + "）");
        ((TextView) view.findViewById(R.id.analysis_answer)).setText("正确答案：" + answer.toString().trim());
        ((TextView) view.findViewById(R.id.analysis_text)).setText("解析：" + content.getAnalysis());
        EditText score = view.findViewById(R.id.analysis_eval_score);
        // Without eval the input is hidden and the method returns before any listener is attached.
        if (!isEval) {
            score.setVisibility(View.GONE);
            return;
        }
        // For a material question the bound is the chosen sub-question's score; otherwise it is
        // the whole template's score.
        ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean target = content.getType() == 6 ? content.getSubTrunkList().get(subIndex) : content;
        score.setHint("请输入自评分数（0-" + target.getScore() + "）");
        score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Message message = Message.obtain();
                // Only whole digits pass, so empty text, "3.5" or "-1" post what 123 with arg1 set
                // to nowNum, and so does a number above the bound, e.g. "6" against 5.0; nothing
                // else is sent then.
                if (!s.toString().matches("\\d+") || Integer.parseInt(s.toString()) > target.getScore()) {
                    message.what = 123;
                    message.arg1 = nowNum;
                    EventBus.getDefault().post(message);
                    return;
                }
                // A valid entry posts what 124 first and then the score message, e.g. "3" against
                // 5.0 sends 124 followed by an ExamEvalMsg with self_score 3.
                message.what = 124;
                EventBus.getDefault().post(message);
                ExamEvalMsg msg = new ExamEvalMsg();
                // Carries the record id from getId, not getQuestionId.
                msg.questionId = data.getId();
                msg.self_score = Integer.parseInt(s.toString());
                msg.type = content.getType();
                // Non-material questions have subIndex -1, so max sends 0 as their index.
                msg.index = Math.max(subIndex, 0);
                EventBus.getDefault().post(msg);
            }
        });
    }

    /**
     * Labels options by index, 0 as 'A', 1 as 'B' and so on, each on a new line; a null option
     * list yields an empty string.
     */
    private static String options(ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean content) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; content.getOptions() != null && i < content.getOptions().size(); i++) {
            sb.append("\n").append((char) ('A' + i)).append(". ").append(content.getOptions().get(i));
        }
        return sb.toString();
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void showDataSuccess(Object o) {
    }

    @Override
    public void showDataError(String msg) {
    }
}
