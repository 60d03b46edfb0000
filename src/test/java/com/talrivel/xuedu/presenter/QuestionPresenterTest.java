/*
 * Tests questions to teachers, comments and likes, Q&A gains and course activation. Each test
 * checks both the presenter callbacks and the records the stub server stores. The last helper
 * returns the newest element of a server array, which is how stored questions and purchases are
 * read back. Some tests change server data first, such as turning off a teacher's answering flag
 * or adding a purchase.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.contract.QaGainsContract;
import com.talrivel.xuedu.contract.QuestionContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.entity.QaGainsEntity;
import com.talrivel.xuedu.entity.QuestionDetailEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;

/** Questions to teachers, their comments and likes, Q&A earnings and course activation against the stub server. */
public class QuestionPresenterTest extends StubServerTest {

    @Before
    public void logInAsUser1() {
        // Writes the user id straight into preferences instead of calling logIn.
        PreferencesUtils.putInt(context, Constant.USERIDKEY, 1);
    }

    private JsonObject last(String array) {
        return server.data.getAsJsonArray(array).get(server.data.getAsJsonArray(array).size() - 1).getAsJsonObject();
    }

    @Test
    public void questionIsStoredOnlyForAnAnsweringTeacher() throws Exception {
        QuestionPresenter presenter = new QuestionPresenter(context);
        Views<QuestionContract.View> v = attach(QuestionContract.View.class, presenter);
        // The stored question keeps user 1, catalog 102 and the content as sent.
        presenter.putQuestion("1", "1", "", "102", "资产怎么确认？");
        assertEquals("提问成功", v.arg("showPutSuccess"));
        JsonObject q = last("questions");
        assertEquals(1, q.get("userId").getAsInt());
        assertEquals(102, q.get("catalogId").getAsInt());
        assertEquals("资产怎么确认？", q.get("content").getAsString());
        // Clearing isQuestion on the first teacher makes the next question fail with the
        // not-answering message.
        server.data.getAsJsonArray("teachers").get(0).getAsJsonObject().addProperty("isQuestion", 0);
        presenter.putQuestion("1", "1", "", "102", "还有问题");
        assertEquals("该老师暂不答疑", v.arg("showDataError"));
    }

    @Test
    public void commentAndLikeShowInTheDetail() throws Exception {
        QuestionPresenter presenter = new QuestionPresenter(context);
        Views<QuestionContract.View> v = attach(QuestionContract.View.class, presenter);
        presenter.commentQuestion("1", "谢谢老师");
        v.next("showCommentSuccess");
        // Liking toggles: the first like succeeds, and after the detail view the same call cancels
        // it.
        presenter.likeQuestion("1");
        assertEquals("点赞成功", v.arg("showLikeResult"));
        presenter.getQuestionDetail("1", "1");
        QuestionDetailEntity detail = v.arg("showDataSuccess");
        // The comment and like counts are each 2 and include the ones just added. The new comment
        // is listed first.
        assertEquals(2, detail.getEntity().getQuestion().getCommentNum());
        assertEquals(2, detail.getEntity().getQuestion().getLikeNum());
        assertTrue(detail.getEntity().getQuestion().isLike());
        assertEquals("谢谢老师", detail.getEntity().getList().get(0).getContent());
        v.next("applyResult");
        presenter.likeQuestion("1");
        assertEquals("已取消点赞", v.arg("showLikeResult"));
    }

    @Test
    public void gainsAreCashedIntoTheBalanceOnce() throws Exception {
        QaGainsPresenter presenter = new QaGainsPresenter(context);
        Views<QaGainsContract.View> v = attach(QaGainsContract.View.class, presenter);
        presenter.getQaGains("1");
        QaGainsEntity gains = v.arg("showDataSuccess");
        // Of 8.0 in total gains, 5.0 is ready to cash. The balance check expects 55.0, so it needs
        // 50.0 before cashing.
        assertEquals(8.0, gains.getEntity().getAllGains(), 0);
        assertEquals(5.0, gains.getEntity().getReadyCash(), 0);
        v.next("applyResult");
        presenter.cashToAccount();
        v.next("showCashSuccess");
        assertEquals(55.0, server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble(), 0);
        // With everything cashed, a second request is refused.
        presenter.cashToAccount();
        assertEquals("暂无可提现的收益", v.arg("showDataError"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlyAnInactivePurchaseOfTheUserIsActivated() throws Exception {
        // Adds purchase 9 for user 1 with status 0 as the inactive record.
        server.data.getAsJsonArray("courseBuys").add(JsonParser.parseString(
                "{\"id\": 9, \"userId\": 1, \"courseId\": 4, \"orderNo\": \"ORD9\", \"type\": \"PACKAGE\", \"status\": 0}"));
        ActivationCoursePresenter presenter = new ActivationCoursePresenter(context);
        // Attached through its BasePresenter type with the plain BaseView contract.
        Views<BaseView> v = attach(BaseView.class, (com.talrivel.xuedu.base.BasePresenter) presenter);
        // Purchase 3 is reported as not found for this activation.
        presenter.activateCourse("3");
        assertEquals("购买记录不存在", v.arg("showDataError"));
        // Activation sets the stored status to 1, so a repeat is refused as already active.
        presenter.activateCourse("9");
        assertEquals("激活成功", v.<PublicEntity>arg("showDataSuccess").getMessage());
        assertEquals(1, last("courseBuys").get("status").getAsInt());
        presenter.activateCourse("9");
        assertEquals("课程已激活", v.arg("showDataError"));
    }
}
