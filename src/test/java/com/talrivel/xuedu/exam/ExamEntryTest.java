/*
 * Walks each way into an exam through presenters and models against the test server from
 * ExamTestBase. Presenter tests attach a view from view(...) and read a callback's result with
 * awaitCall and the callback's name; model tests await the returned call directly. start() begins
 * a created paper and returns its exam record id, which question, answer and error-book calls then
 * need. Assertions check ids, counts, messages and data stored on the server, and they follow from
 * what the server already holds for subjects 11 and 21.
 */
package com.talrivel.xuedu.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talrivel.xuedu.contract.ExamMainNewContract;
import com.talrivel.xuedu.entity.ExamMajorTvEntity;
import com.talrivel.xuedu.entity.ImgEntity;
import com.talrivel.xuedu.exam.contract.ExamErrorTestContract;
import com.talrivel.xuedu.exam.contract.ExamFreeNextContract;
import com.talrivel.xuedu.exam.contract.ExamMainContract;
import com.talrivel.xuedu.exam.contract.ExamSitesContract;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamMainEntity;
import com.talrivel.xuedu.exam.entity.ExamMyHistoryEntity;
import com.talrivel.xuedu.exam.entity.ExamSelectSubject;
import com.talrivel.xuedu.exam.entity.MyExamCountEntity;
import com.talrivel.xuedu.exam.entity.QuestionType;
import com.talrivel.xuedu.exam.model.ErrorCorrectionModel;
import com.talrivel.xuedu.exam.model.ExamBeginModel;
import com.talrivel.xuedu.exam.model.ExamFreeRecordModel;
import com.talrivel.xuedu.exam.model.ExamMyHistoryModel;
import com.talrivel.xuedu.exam.model.ExamPracticeModel;
import com.talrivel.xuedu.exam.model.ExamRealTopicModel;
import com.talrivel.xuedu.exam.presenter.ExamErrorTestPresenter;
import com.talrivel.xuedu.exam.presenter.ExamFreeNextPresenter;
import com.talrivel.xuedu.exam.presenter.ExamMainPresenter;
import com.talrivel.xuedu.exam.presenter.ExamSitesPresenter;
import com.talrivel.xuedu.presenter.ExamMainNewPresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The ways into an exam (home, subjects, error book, free paper, points, real papers, course) and history, correction. */
public class ExamEntryTest extends ExamTestBase {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own model.
     */
    private final ExamBeginModel begin = new ExamBeginModel();

    /**
     * Only the paper id and its mode type are passed. The empty strings fill parameters these
     * tests leave unset.
     */
    private int start(CreateCustomExamEntity.EntityBean paper) throws Exception {
        return await(begin.startExam(TOKEN, "", String.valueOf(paper.getId()), paper.getModeType(), "")).getEntity().getExamRecordId();
    }

    @Test
    public void homeShowsTheChosenSubjectAndStatsAndChoosingAMajorChangesThem() throws Exception {
        ExamMainNewPresenter home = new ExamMainNewPresenter(context);
        home.attachView(view(ExamMainNewContract.View.class), context);
        home.getMajorTv();
        ExamMajorTvEntity major = awaitCall("onMajorTvSuccess");
        // The first subject and its first child are joined with "/" to check both levels in one
        // assertion.
        assertEquals("会计职称/初级会计实务", major.getEntity().get(0).getSubjectName() + "/" + major.getEntity().get(0).getChildSubjectList().get(0).getSubjectName());

        ExamSitesPresenter subjects = new ExamSitesPresenter(context);
        subjects.attachView(view(ExamSitesContract.View.class), context);
        subjects.getExamSubject();
        assertEquals(21, this.<ExamSelectSubject>awaitCall("showDataSuccess").getEntity().get(1).getChildSubjectList().get(0).getId());
        // Setting the subject changes what the home presenter reports: the major becomes 一级建造师 and
        // the last selected subject ids become "21".
        subjects.setSubject("0", "2");
        assertEquals(true, this.<ExamSelectSubject>awaitCall("showSetSubjectSuccess").isSuccess());
        home.getMajorTv();
        assertEquals("一级建造师", this.<ExamMajorTvEntity>awaitCall("onMajorTvSuccess").getEntity().get(0).getSubjectName());
        home.getExamData();
        assertEquals("21", this.<MyExamCountEntity>awaitCall("onExamDataSuccess").getEntity().getLastSelectSubjectIds());

        ExamMainPresenter old = new ExamMainPresenter(context);
        old.attachView(view(ExamMainContract.View.class), context);
        old.getExamData();
        ExamMainEntity.EntityBean stats = this.<ExamMainEntity>awaitCall("showDataSuccess").getEntity();
        // A delta of 0 means the accuracy must be exactly 83.3.
        assertEquals(83.3, stats.getAccuracy(), 0);
        assertEquals(2, stats.getRank());
    }

    @Test
    public void wrongAnswersGoToTheErrorBookWhichGivesTheMostFrequentFirst() throws Exception {
        ExamErrorTestPresenter errors = new ExamErrorTestPresenter(context);
        errors.attachView(view(ExamErrorTestContract.View.class), context);
        errors.startErrorExam("11", "3");
        int record = start(this.<CreateCustomExamEntity>awaitCall("showErrorExam").getEntity());
        List<Integer> ids = new ArrayList<>();
        // Page "1" of the error paper holds questions 4 then 1, the order the test name ties to
        // how often each was answered wrongly.
        await(begin.getExamQuestion(TOKEN, String.valueOf(record), "1", "", "", "", "")).getEntity().getList().forEach(q -> ids.add(q.getQuestionId()));
        assertEquals(List.of(4, 1), ids);

        errors.startErrorExam("21", "1");
        assertEquals("错题本中暂无该科目的错题", awaitCall("showDataError"));
        // Subject 21 starts with no wrong answers. A point exam on point 211, with "B" saved for
        // question 12, puts one question into the error book.
        record = start(await(new ExamPracticeModel().startPointExam(TOKEN, "21", "1", "", "", "211")).getEntity());
        await(begin.saveQuestionRecord(TOKEN, "B", "12", "1", String.valueOf(record), "5", ""));
        errors.startErrorExam("21", "1");
        assertEquals(1, this.<CreateCustomExamEntity>awaitCall("showErrorExam").getEntity().getQuestionCount());
    }

    @Test
    public void freePaperIsComposedByQuestionTypeCounts() throws Exception {
        ExamFreeNextPresenter free = new ExamFreeNextPresenter(context);
        free.attachView(view(ExamFreeNextContract.View.class), context);
        free.getExamQuestionType();
        List<Integer> available = new ArrayList<>();
        // The counts of each question type available to the free paper come back as 3, 5 and 3.
        this.<QuestionType>awaitCall("showDataSuccess").getEntity().forEach(t -> available.add(t.getCount()));
        assertEquals(List.of(3, 5, 3), available);

        // With compose value "1", the counts are given per type: 2 choice plus 1 fill gives a
        // 3-question paper of type 4.
        free.startExamFreeCustom("{\"subjectId\":\"11\",\"compose\":{\"value\":\"1\",\"type\":[{\"type\":\"choiceCount\",\"number\":\"2\"},{\"type\":\"fillCount\",\"number\":\"1\"}]}}");
        CreateCustomExamEntity.EntityBean paper = this.<CreateCustomExamEntity>awaitCall("showExam").getEntity();
        assertEquals(4, paper.getType());
        assertEquals(3, paper.getQuestionCount());
        start(paper);
        // Starting the paper creates the one free record returned for this account.
        assertEquals(1, await(new ExamFreeRecordModel().getGroupExamRecord("13800000001", "", "", "")).getEntity().size());
        for (int i = 0; i < 3; i++) {//总题数随机分到各题型，不超过科目 11 题库里各题型的题数（判断 1、选择 2、填空 2）
            // The split is random, so repeating it gives several draws the chance to break the
            // 5-question total.
            free.startExamFreeCustom("{\"subjectId\":\"11\",\"compose\":{\"value\":\"2\",\"number\":\"5\"}}");
            assertEquals(5, this.<CreateCustomExamEntity>awaitCall("showExam").getEntity().getQuestionCount());
        }
    }

    @Test
    public void pointPracticeTakesTheQuestionsOfThePoint() throws Exception {
        ExamPracticeModel practice = new ExamPracticeModel();
        // The second point of subject 11 lists 3 questions, and starting point 102 builds a paper
        // with the same 3.
        assertEquals(3, await(practice.getExamSites("", TOKEN, "11", "")).getEntity().get(1).getQuestionCount());
        assertEquals(3, await(practice.startPointExam(TOKEN, "11", "", "", "", "102")).getEntity().getQuestionCount());
    }

    @Test
    public void realPapersAreFilteredPagedAndOnlyFreeOnesOrderedFree() throws Exception {
        ExamRealTopicModel real = new ExamRealTopicModel();
        // Different filter arguments each lead with a different paper: "2" in the third position
        // gives paper 3, "112" gives paper 2, and "2" with "1" in the fourth and sixth positions
        // gives paper 2.
        assertEquals(3, await(real.getExamListData("", "1", "2", "1", "", "10", "", TOKEN)).getEntity().getList().get(0).getId());
        assertEquals(2, await(real.getExamListData("", "1", "", "1", "112", "10", "", TOKEN)).getEntity().getList().get(0).getId());
        assertEquals(2, await(real.getExamListData("", "1", "", "2", "", "1", "", TOKEN)).getEntity().getList().get(0).getId());
        // Paper 3 must be bought: a free order is refused and starting it fails, while paper 1
        // accepts a free order.
        assertEquals("该试卷需购买", await(real.createFreeOrder(TOKEN, "3", "", "", "", "1", "")).getMessage());
        assertFalse(await(real.startTrueExam("", "", "", "1", "3")).isSuccess());
        assertEquals(true, await(real.createFreeOrder(TOKEN, "1", "", "", "", "1", "")).isSuccess());
    }

    @Test
    public void historyIsFilteredNewestFirst() throws Exception {
        ExamMyHistoryModel history = new ExamMyHistoryModel();
        List<Integer> ids = new ArrayList<>();
        // Filter "1" returns records 2 and 1 newest first, filter "0" leads with record 3, and the
        // keyword 经济法 leads with record 2.
        for (ExamMyHistoryEntity.ListBean r : await(history.getExamHistory("", "1", "", "", "", TOKEN, "")).getEntity()) {
            ids.add(r.getId());
        }
        assertEquals(List.of(2, 1), ids);
        assertEquals(3, await(history.getExamHistory("", "0", "", "", "", TOKEN, "")).getEntity().get(0).getId());
        assertEquals(2, await(history.getExamHistory("", "", "", "", "", TOKEN, "经济法")).getEntity().get(0).getId());
    }

    @Test
    public void coursePracticeFollowsTheSavedExerciseSetting() throws Exception {
        // Before any setting is saved the course exam has 4 questions. Saving a choice count of
        // "1" cuts it to 1 question and reports a score percent of "60".
        assertEquals(4, await(begin.getNewCourseExam(TOKEN, "1", "1", "", "", "")).getEntity().getQuestionCount());
        assertEquals("1", await(begin.saveCourseExam(TOKEN, "1", "", "", "0", "1", "0")).getEntity().getChoiceCount());
        assertEquals("60", await(begin.getNewCourseExam(TOKEN, "1", "1", "", "", "")).getEntity().getScorePercent());
        assertEquals(1, await(begin.getNewCourseExam(TOKEN, "1", "1", "", "", "")).getEntity().getQuestionCount());
    }

    @Test
    public void correctionIsStoredWithItsUploadedImage() throws Exception {
        ErrorCorrectionModel correction = new ErrorCorrectionModel();
        // A small byte array is uploaded as image/png. Fetching the returned URL must give back
        // the same bytes.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10};
        ImgEntity img = await(correction.updateImg(Collections.singletonList(
                MultipartBody.Part.createFormData("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png)))));
        assertArrayEquals(png, new OkHttpClient().newCall(new Request.Builder().url(img.getEntity()).build()).execute().body().bytes());
        // A content of a single space is rejected with the fill-in message. A real correction is
        // then stored with the uploaded image's URL.
        assertEquals("请填写纠错内容", await(correction.errorCurrection(TOKEN, "1", " ", "1", "", "1", "")).getMessage());
        await(correction.errorCurrection(TOKEN, "1", "答案有误", "1", "", "1", img.getEntity()));
        assertEquals(img.getEntity(), server.data.getAsJsonArray("examCorrections").get(0).getAsJsonObject().get("imgUrl").getAsString());
    }
}
