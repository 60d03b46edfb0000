/*
 * Exercises the account presenters for password reset by SMS code, subject choice, course
 * progress, member plans and agent settlement against the stub server. Each test attaches a
 * presenter to a recording view through StubServerTest, calls presenter methods in sequence and
 * checks the callbacks it receives. It also reads the server's JSON data directly, and some tests
 * edit that data to set up a case before calling the presenter.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talrivel.xuedu.contract.ForgetPwdContract;
import com.talrivel.xuedu.contract.GuideChooseLessonContract;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.CreatOrderEntity;
import com.talrivel.xuedu.entity.MyCourseEntity;
import com.talrivel.xuedu.entity.UserMemberBuyRecord;
import com.talrivel.xuedu.entity.UserMemberListEntity;
import com.talrivel.xuedu.entity.UserSubjectEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RetrofitUtil;

import org.junit.Test;

import stubserver.OrderApi;

public class MinePresentersTest extends StubServerTest {

    /**
     * User ids start at 1 and the users array at index 0, so user id maps to index id - 1. This
     * holds only while users are stored in id order.
     */
    private JsonObject user(int id) {
        return server.data.getAsJsonArray("users").get(id - 1).getAsJsonObject();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ForgetPwdPresenter presenter = new ForgetPwdPresenter(context);
        Views<ForgetPwdContract.View> v = attach(ForgetPwdContract.View.class, presenter);
        presenter.sendCode("13800000001");
        v.next("sendCodeSuccess");
        // Reads the code the server stored under "forget:" plus the phone number, so the test does
        // not depend on a fixed code.
        String code = server.data.getAsJsonObject("codes").get("forget:13800000001").getAsString();
        // Picks a code that surely differs from the stored one: if the stored code is "000000" it
        // sends "111111", otherwise "000000".
        presenter.checkCode("13800000001", "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", v.arg("showDataError"));
        // The correct code sent with an unregistered phone number is refused with its own message.
        presenter.checkCode("13800000009", code);
        assertEquals("该手机号未注册", v.arg("showDataError"));
        presenter.checkCode("13800000001", code);
        v.next("showDataSuccess");
        // Mismatched passwords are refused, and the reset that follows shows that nothing was
        // changed by this attempt.
        presenter.resetPassword("13800000001", code, "newpwd1", "newpwd2");
        assertEquals("两次输入的密码不一致或少于6位", v.arg("showDataError"));
        presenter.resetPassword("13800000001", code, "newpwd1", "newpwd1");
        v.next("showDataSuccess");
        assertEquals("newpwd1", user(1).get("password").getAsString());
        // Reusing the code after a successful reset is refused, so a code works for one reset
        // only.
        presenter.resetPassword("13800000001", code, "again12", "again12");
        assertEquals("验证码错误", v.arg("showDataError"));
    }

    @Test
    public void chosenSubjectsAreSavedAndRead() throws Exception {
        logIn(3);
        GuideChooseLessonPresenter presenter = new GuideChooseLessonPresenter(context);
        Views<GuideChooseLessonContract.View> v = attach(GuideChooseLessonContract.View.class, presenter);
        // Subject 11 is refused as a "parent" choice but accepted as a "child" choice below, so
        // the check depends on the second argument.
        presenter.saveSubject("11", "parent");
        assertEquals("科目不存在", v.arg("showDataError"));
        presenter.saveSubject("2", "parent");
        v.next("applyResult");
        presenter.saveSubject("11,12", "child");
        v.next("applyResult");
        presenter.getUserSubject();
        UserSubjectEntity chosen = v.arg("showUserSubject");
        assertEquals(2, chosen.getEntity().getSubjectList().size());
        assertEquals("初级会计", chosen.getEntity().getChildList().get(0).getSubjectName());
        // The last child selection is stored on user 3 as the raw comma-separated string.
        assertEquals("11,12", user(3).get("lastSelectSubjectIds").getAsString());
    }

    @Test
    public void myCoursesShowTheShareOfChaptersPlayedToTheEnd() throws Exception {
        logIn(1);
        // Records a finished play of catalog 102 straight through the API, and blockingFirst waits
        // for the response before the presenter reads progress.
        RetrofitUtil.getDemoApi().savePlayRecordFlow("1", "1", "102", "300", "VIDEO", Constant.FINISH_YES, "0").blockingFirst();
        MinePresenter presenter = new MinePresenter(context);
        Views<MineContract.View> v = attach(MineContract.View.class, presenter);
        presenter.getMyCourse(1);
        MyCourseEntity courses = v.arg("showDataSuccess");
        assertEquals(2, courses.getEntity().getList().size());
        MyCourseEntity.EntityBean.ListBean first = courses.getEntity().getList().get(0);
        assertEquals("初级会计实务精讲", first.getCourse().getCourseName());
        // 50 is the study-speed percentage expected after that one finished record.
        assertEquals(50, first.getStudySpeed());
        assertEquals(1, first.getCourse().getTeacherList().size());
    }

    @Test
    public void memberPlanIsOrderedUnpaidAndRecordedOncePaid() throws Exception {
        logIn(2);
        MinePresenter presenter = new MinePresenter(context);
        // Member callbacks go to the separate MemberView contract, so a recorder is built for it
        // and attached by hand.
        Views<MineContract.MemberView> v = new Views<>(MineContract.MemberView.class);
        presenter.attachView(v.view, context);
        presenter.getMemberList();
        UserMemberListEntity plans = v.arg("showDataSuccess");
        assertEquals(2, plans.getEntity().size());
        // Ordering the second plan creates an unpaid order priced 298.0, and the buy record stays
        // empty until payment.
        presenter.createMemberOrder(plans.getEntity().get(1).getId());
        CreatOrderEntity order = v.arg("showCreatOrderData");
        assertEquals(298.0, order.getEntity().getRealPrice(), 0.001);
        presenter.getMemberBuyRecord(1);
        assertTrue(v.<UserMemberBuyRecord>arg("showDataSuccess").getEntity().getList().isEmpty());
        // Marks the order paid on the server side, outside any presenter, after which the record
        // lists the plan and user 2 becomes a member.
        OrderApi.markPaid(server, order.getEntity().getOrderNo());
        presenter.getMemberBuyRecord(1);
        assertEquals("年度会员", v.<UserMemberBuyRecord>arg("showDataSuccess").getEntity().getList().get(0).getShopName());
        assertTrue(user(2).get("memberUser").getAsBoolean());
    }

    @Test
    public void settlementTakesTheUnsettledIncomesToABoundAccount() throws Exception {
        logIn(1);
        MinePresenter presenter = new MinePresenter(context);
        Views<MineContract.View> v = attach(MineContract.View.class, presenter);
        // Binds an account of type 2, which the test then reads back from index 1 of
        // agentAccounts.
        presenter.bindAgentAccount(2, "wx-xiaoming");
        v.next("applyResult");
        JsonObject wechat = server.data.getAsJsonArray("agentAccounts").get(1).getAsJsonObject();
        assertEquals("wx-xiaoming", wechat.get("account").getAsString());
        // Settlement is refused while no income is unsettled.
        presenter.applySettlement(wechat.get("id").getAsInt());
        assertEquals("暂无可结算的收益", v.arg("showDataError"));
        // deepCopy leaves the stored first income unchanged. The copy gets id 9 and settlementId
        // 0, which makes it the one unsettled income.
        JsonObject income = server.data.getAsJsonArray("agentIncomes").get(0).getAsJsonObject().deepCopy();
        income.addProperty("id", 9);
        income.addProperty("settlementId", 0);
        server.data.getAsJsonArray("agentIncomes").add(income);
        presenter.applySettlement(wechat.get("id").getAsInt());
        v.next("applyResult");
        int settlements = server.data.getAsJsonArray("settlements").size();
        JsonObject settlement = server.data.getAsJsonArray("settlements").get(settlements - 1).getAsJsonObject();
        assertEquals("APPLY", settlement.get("status").getAsString());
        // The local income object is the same instance that was added to the array. This assertion
        // therefore passes only if the server writes the new settlement id onto that stored
        // income.
        assertEquals(settlement.get("id").getAsInt(), income.get("settlementId").getAsInt());
    }
}
