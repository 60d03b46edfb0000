/*
 * Takes real-topic papers the way the exam screen does: start, answer, check the answer card,
 * submit, then read the report, self-evaluation and analysis pages. startPaper creates paper id's
 * exam and stores recordId. answer(), report() and the test bodies use that value, so startPaper
 * must run first in every test. answer returns the server's message, and report reads the
 * submitted record through ExamReportPresenter and awaitCall. Assertions trace the score rules for
 * each question type on papers 1 and 2.
 */
package com.talrivel.xuedu.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrivel.xuedu.exam.contract.ExamReportContract;
import com.talrivel.xuedu.exam.contract.ExamSelfEvalContract;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.entity.SelfEvaluationEntity;
import com.talrivel.xuedu.exam.model.ExamBeginModel;
import com.talrivel.xuedu.exam.model.ExamRealTopicModel;
import com.talrivel.xuedu.exam.presenter.ExamReportPresenter;
import com.talrivel.xuedu.exam.presenter.ExamSelfEvalPresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Taking an exam as ExamBeginAcitivity does: start, answer, card, submit; then report, analysis pages, self-evaluation. */
public class ExamTakeTest extends ExamTestBase {

    private final ExamBeginModel begin = new ExamBeginModel();
    /**
     * Null until startPaper runs. Every later call sends it as the exam record id.
     */
    private String recordId;

    private void startPaper(String paperId) throws Exception {
        CreateCustomExamEntity.EntityBean paper = await(new ExamRealTopicModel().startTrueExam("", "", "", "1", paperId)).getEntity();
        recordId = String.valueOf(await(begin.startExam(TOKEN, "", String.valueOf(paper.getId()), paper.getModeType(), "")).getEntity().getExamRecordId());
    }

    private String answer(int questionId, String answer) throws Exception {
        // Returns only the message, such as 回答正确 or 回答错误, that the server sends for this answer.
        return await(begin.saveQuestionRecord(TOKEN, answer, String.valueOf(questionId), "2", recordId, "30", "")).getMessage();
    }

    private SelfEvaluationEntity.EntityBean report() throws Exception {
        ExamReportPresenter presenter = new ExamReportPresenter(context);
        presenter.attachView(view(ExamReportContract.View.class), context);
        presenter.getExamReport(recordId);
        return this.<SelfEvaluationEntity>awaitCall("showDataSuccess").getEntity();
    }

    @Test
    public void examStartedAnsweredAndSubmittedGivesTheRightScore() throws Exception {
        startPaper("2");
        answer(7, "C");
        assertEquals("回答错误", answer(8, "A"));
        answer(9, "DA");
        answer(10, "6");
        // The fourth card entry, for question 10, is marked done once answered.
        assertTrue(await(begin.getExamCard(TOKEN, "", "2", "", recordId)).getEntity().getCardDataList().get(3).isDone());
        // After submission with an exam time of 300, saving another answer fails.
        assertTrue(await(begin.saveExamRecord(TOKEN, recordId, "1", "", "300", "0", "")).isSuccess());
        assertFalse(await(begin.saveQuestionRecord(TOKEN, "B", "8", "2", recordId, "1", "")).isSuccess());

        SelfEvaluationEntity.EntityBean.ExamRecordBean record = report().getExamRecord();
        // The user scores 6 of a possible 7. Three right out of the four answered questions gives
        // an accuracy of 3/4 = 75.
        assertEquals(6, record.getUserScore(), 0);
        assertEquals(7, record.getScore(), 0);
        assertEquals(3, record.getRightNum());
        assertEquals(75, record.getAccuracy(), 0);
        assertEquals(300, record.getExamTime());
        assertEquals("法律基础：答对1题/共2题", record.getAllPointMap().get("111"));
    }

    @Test
    public void eachQuestionTypeIsScoredByItsRule() throws Exception {
        startPaper("1");
        answer(1, "a");                       // 单选: same option, any case
        assertEquals("回答错误", answer(2, "AB")); // 多选: a subset scores nothing
        assertEquals("回答正确", answer(2, "CBA")); // ...the same set in any order scores all
        answer(3, "B");                       // 判断: wrong
        answer(4, " 流动 |长期");               // 填空: per blank
        answer(5, "资产、负债");                 // 主观: nothing until self-evaluated
        answer(6, "[\"B\",\"借：原材料\"]");       // 材料题: objective sub-question scored, subjective one not
        await(begin.saveExamRecord(TOKEN, recordId, "1", "", "60", "0", ""));
        List<Double> scores = new ArrayList<>();
        // Card entries follow question order 1 to 6. Question 2 was answered twice, and only the
        // later "CBA" counts, giving 2.0.
        report().getCardData().getCardDataList().forEach(c -> scores.add(c.getUserScore()));
        assertEquals(List.of(2.0, 2.0, 0.0, 1.0, 0.0, 2.0), scores);
    }

    @Test
    public void selfEvaluationMarksScoreTheSubjectiveQuestions() throws Exception {
        startPaper("1");
        answer(6, "[\"A\",\"借：原材料\"]");
        await(begin.saveExamRecord(TOKEN, recordId, "1", "", "60", "0", ""));
        // Rows from this query are the ones the self-evaluation marks. Each mark uses the id of
        // one of these rows.
        List<ExamQuestionEntity.EntityBean.ListBean> rows = await(begin.getExamQuestion(TOKEN, recordId, "1", "4", "", "", "")).getEntity().getList();
        ExamSelfEvalPresenter presenter = new ExamSelfEvalPresenter(context);
        presenter.attachView(view(ExamSelfEvalContract.View.class), context);
        presenter.examMarkScore(String.valueOf(rows.get(0).getId()), "5", "0", "6");
        // A mark of 6 is rejected with 分值有误, while the marks of 4 and 3 that follow are accepted.
        assertEquals("分值有误", awaitCall("showDataError"));
        presenter.examMarkScore(String.valueOf(rows.get(0).getId()), "5", "0", "4");
        presenter.examMarkScore(String.valueOf(rows.get(1).getId()), "6", "1", "3");
        presenter.examMark(recordId);
        awaitCall("showDataSuccess");
        // The accepted marks and examMark must not record any error callback.
        assertFalse(calls.containsKey("showDataError"));
        // After self-marking, the report's user score rises to 7.
        assertEquals(7, report().getExamRecord().getUserScore(), 0);
    }

    @Test
    public void reportOpensAllQuestionsPageByPageAndStartsAgain() throws Exception {
        startPaper("1");
        await(begin.saveExamRecord(TOKEN, recordId, "1", "", "60", "0", ""));
        ExamReportPresenter presenter = new ExamReportPresenter(context);
        presenter.attachView(view(ExamReportContract.View.class), context);
        List<Integer> ids = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            // Each page reports 2 pages in all. Together the two pages list questions 1 to 6 in
            // order.
            presenter.getExamQuestion(1, Integer.parseInt(recordId), page);
            ExamQuestionEntity e = awaitCall("setExamQuestion");
            assertEquals(2, e.getEntity().getPages());
            e.getEntity().getList().forEach(q -> ids.add(q.getQuestionId()));
        }
        assertEquals(List.of(1, 2, 3, 4, 5, 6), ids);
        presenter.startAgainExam(recordId);
        // Starting again from the record returns a new paper for paper 1.
        assertEquals(1, this.<CreateCustomExamEntity>awaitCall("showExam").getEntity().getId());
    }
}
