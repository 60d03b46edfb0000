/*
 * Checks the pages reached from the Me tab and from the promotion centre (coupons, profile,
 * orders, courses, account, membership, income, topics, questions and subjects) against a
 * StubServer started for each test with user 1 logged in through logIn. Most of these pages share
 * one list layout, so item lays out my_list_recycler and returns a row, and footer reads that
 * list's last row as the load-more footer. Several tests seed data first by calling the API
 * through RetrofitUtil and blocking, then open the page. The retry tests stop and restart the
 * server partway through so that exactly one page request fails. Started screens are read from the
 * activity shadow and then built by hand.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.entity.CreatOrderEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RetrofitUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The "me" pages opened as MeFragment and the promotion pages open them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
        logIn(1);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The token is built from the id (token-1 for user 1), the same form the direct API calls in
     * these tests pass.
     */
    private void logIn(int userId) {
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, userId);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.USER_LOGIN_TOKEN, "token-" + userId);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 polls 10 ms apart, idling the main looper after each sleep so responses reach
        // the views.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the list's items, lays it out and returns the item view at the position. */
    private static View item(Activity activity, int count, int position) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_list_recycler);
        until(() -> list.getAdapter().getItemCount() >= count);
        list.measure(0, 0);
        // A 4000 px tall layout leaves room for every row the tests expect, so positions beyond
        // the first few still have views.
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }

    /** Lays the list out and returns its last row, the load-more footer. */
    private static TextView footer(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // The footer is assumed to be the last laid-out child, so the whole list must fit in the
        // 4000 px layout.
        return (TextView) list.getChildAt(list.getChildCount() - 1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The coupons the Me tab's coupon dialog lists, -1 while it is not shown. */
    private static int coupons(MainActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("TakeCouponDialog");
        // -1 tells "no dialog or no view yet" apart from a dialog whose list is empty (0).
        return dialog == null || dialog.getView() == null ? -1 : ((ViewGroup) dialog.getView().findViewById(R.id.coupon_list)).getChildCount();
    }

    @Test
    public void meTabCouponDialogListsTheCouponsLeftAfterOneIsTaken() throws Exception {
        // Logging in as user 2 overrides user 1 from setUp.
        logIn(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_five_lin).performClick();
        // The fifth tab opens the coupon dialog with three coupons; taking the first one is
        // expected to bring the list down to two.
        until(() -> coupons(activity) == 3);
        ViewGroup list = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("TakeCouponDialog").getView().findViewById(R.id.coupon_list);
        list.getChildAt(0).findViewById(R.id.coupon_take).performClick();
        until(() -> coupons(activity) == 2);
    }

    @Test
    public void personalCenterEditsAnItemAndRereadsTheProfile() throws Exception {
        // The profile is fetched through the API and passed in as the extra the screen reads.
        PublicEntity.EntityBean info = RetrofitUtil.getDemoApi().getUserInfo("token-1").blockingFirst().getEntity();
        Intent intent = new Intent().putExtra(Constant.PERSONAL_INFO, info);
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        assertEquals("昵称：小明", text(activity, R.id.personal_nickname_tv));
        activity.findViewById(R.id.personal_nickname_tv).performClick();
        // The edit screen is started for a result, so the test takes it from the for-result record
        // and answers it itself.
        Intent change = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChangeUserInfoActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(ChangeUserInfoActivity.NICKNAME, change.getStringExtra(Constant.CHANGE_USERINFO_KEY));
        // The nickname is changed directly in the server data, so after RESULT_OK the screen can
        // only show the new name by asking the server again.
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("nickname", "明明");
        shadowOf(activity).receiveResult(change, Activity.RESULT_OK, null);
        until(() -> text(activity, R.id.personal_nickname_tv).equals("昵称：明明"));
        // Once the data is reread, the centre reports RESULT_OK to its own caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void myOrdersOpenTheOrderDetail() throws Exception {
        // Creating one order first guarantees the list has a row, and that row's title contains
        // the state text checked below.
        CreatOrderEntity order = RetrofitUtil.getDemoApi().createAppOrder("token-1", Constant.WEIXIN_TYPE, "1-ACCOUNT-100", "0", null).blockingFirst();
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View first = item(activity, 1, 0);
        assertTrue(((TextView) first.findViewById(R.id.item_title_tv)).getText().toString().contains("未支付"));
        first.performClick();
        Intent detail = next(activity);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened with the order number returned when the order was created.
        assertEquals(order.getEntity().getOrderNo(), detail.getStringExtra(Constant.ORDER_NUM_KEY));
    }

    @Test
    public void myCoursesOpenTheCourse() throws Exception {
        MyCourseAct activity = Robolectric.buildActivity(MyCourseAct.class).setup().get();
        View first = item(activity, 2, 0);
        assertEquals("初级会计实务精讲", ((TextView) first.findViewById(R.id.course_recommend_item_courseName_tv)).getText().toString());
        first.performClick();
        Intent course = next(activity);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra(Constant.COURSEID, 0));
    }

    @Test
    public void myAccountShowsBalanceAndLedger() throws Exception {
        // Activating a card first adds a ledger entry, so the first row is a card credit marked
        // with +.
        RetrofitUtil.getDemoApi().activationCard("token-1", "1", "", "834172").blockingFirst();
        MyAccountByH5Activity activity = Robolectric.buildActivity(MyAccountByH5Activity.class).setup().get();
        View first = item(activity, 1, 0);
        assertEquals("充值卡", ((TextView) first.findViewById(R.id.is_sale_tv)).getText().toString());
        assertEquals("+", ((TextView) first.findViewById(R.id.issale_flag)).getText().toString());
        assertEquals("账户余额：¥150.0", text(activity, R.id.my_list_header));
        activity.findViewById(R.id.my_list_action).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next(activity)).setup().get();
        // The recharge screen fills its price after it starts, so the check waits for the value.
        until(() -> text(recharge, R.id.commodity_price).equals("100.0"));
    }

    @Test
    public void memberIsOpenedByOrderingAPlan() throws Exception {
        logIn(2);
        Intent intent = new Intent().putExtra(Constant.USER_NAME_KEY, "小红").putExtra(Constant.USER_HEAD_URL, "");
        MyMemberActivity member = Robolectric.buildActivity(MyMemberActivity.class, intent).setup().get();
        assertEquals("小红", text(member, R.id.my_list_header));
        member.findViewById(R.id.my_list_action).performClick();
        assertEquals(OpenMemberActivity.class.getName(), next(member).getComponent().getClassName());

        // OpenMemberActivity is built fresh, not from the started Intent, because it is given no
        // extras here.
        OpenMemberActivity open = Robolectric.buildActivity(OpenMemberActivity.class).setup().get();
        // The second plan row is selected before ordering.
        item(open, 2, 1).performClick();
        open.findViewById(R.id.my_list_action).performClick();
        until(open::isFinishing);
        Intent pay = next(open);
        assertEquals(SureOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2-MEMBER-1", pay.getStringExtra(Constant.SHOP_DATA));
        assertEquals(298.0, pay.getDoubleExtra(Constant.ORDER_PRICE_KEY, 0), 0.001);
        // orders.get(0) relies on this test's fresh server having no earlier order.
        assertEquals("INIT", server.data.getAsJsonArray("orders").get(0).getAsJsonObject().get("states").getAsString());
    }

    @Test
    public void totalIncomeListsThePromotersIncomes() throws Exception {
        TotalIncomeActivity activity = Robolectric.buildActivity(TotalIncomeActivity.class).setup().get();
        assertEquals("购买人：小红", ((TextView) item(activity, 3, 0).findViewById(R.id.earing_user_name)).getText().toString());
        // The header total fills separately from the list, so it needs its own wait.
        until(() -> text(activity, R.id.my_list_header).startsWith("累计收益：¥"));
    }

    @Test
    public void promotionCentreOpensARecommendedCourse() throws Exception {
        PromotionCenterActivity activity = Robolectric.buildActivity(PromotionCenterActivity.class, new Intent().putExtra("explain", "")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.popularize_recyclerView);
        until(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Row 1 is the second recommended course, which has id 2.
        list.getChildAt(1).performClick();
        Intent course = next(activity);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra(Constant.COURSEID, 0));
    }

    @Test
    public void promotionCentreAsksAgainForAPageThatFailedToLoad() throws Exception {
        // After addPage, the first load is expected to bring in ten items.
        ScreenTest.addPage(server.data.getAsJsonArray("promotionCourses"), 0);
        PromotionCenterActivity activity = Robolectric.buildActivity(PromotionCenterActivity.class, new Intent().putExtra("explain", "")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.popularize_recyclerView);
        until(() -> list.getAdapter().getItemCount() == 10);
        // With the server down, the load-more request fails and the list keeps its ten items.
        server.stop();
        ScreenTest.loadMore(activity.findViewById(R.id.popularize_refresh));
        // start() brings up a new server on the same port and logs user 1 in again; the page has
        // to be added to the new server's data before retrying.
        start();
        ScreenTest.addPage(server.data.getAsJsonArray("promotionCourses"), 0);
        ScreenTest.loadMore(activity.findViewById(R.id.popularize_refresh));
        // The retry fetches the page that failed, giving 12 items in all.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void myTopicsListTheTopicsPostedInClasses() throws Exception {
        logIn(2);
        MyTopicActivity activity = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        assertEquals("借贷记账法有什么好的记忆方法？", ((TextView) item(activity, 1, 0).findViewById(R.id.item_title_tv)).getText().toString());
        // The subtitle joins the post time and the reply count.
        assertEquals("2026-11-02 20:10:00  1条回复", ((TextView) item(activity, 1, 0).findViewById(R.id.item_sub_tv)).getText().toString());
    }

    @Test
    public void myQuestionsOpenTheQuestion() throws Exception {
        logIn(2);
        MyQuestionActivity activity = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        item(activity, 1, 0).performClick();
        Intent detail = next(activity);
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("questionId", 0));
    }

    @Test
    public void myQuestionsPageThatFailedToLoadIsAskedForAgainFromTheFooter() throws Exception {
        logIn(2);
        ScreenTest.addPage(server.data.getAsJsonArray("questions"), 0);
        MyQuestionActivity activity = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_list_recycler);
        until(() -> list.getAdapter().getItemCount() == 11);
        server.stop();
        // Once the server stops, a page request fails and the footer switches to its failure text,
        // which also acts as the retry button.
        until(() -> footer(list).getText().toString().equals("加载失败，点击重试"));
        start();
        // Logging in again is needed because start() stored user 1.
        logIn(2);
        ScreenTest.addPage(server.data.getAsJsonArray("questions"), 0);
        footer(list).performClick();
        // After the retry, the footer reports that there is no more data and the count reaches 12.
        until(() -> footer(list).getText().toString().equals("没有更多数据"));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void learningShowsChosenSubjectsAndAddsMore() throws Exception {
        ActivityController<LearningActivity> learning = Robolectric.buildActivity(LearningActivity.class).setup();
        LearningActivity activity = learning.get();
        // The headers show two learning directions and one chosen subject for user 1.
        until(() -> text(activity, R.id.subject_child_msg).equals("学习方向（2）"));
        assertEquals("已选科目（1）", text(activity, R.id.subject_msg));
        assertEquals(View.GONE, activity.findViewById(R.id.nodata_lin).getVisibility());
        activity.findViewById(R.id.add_subject).performClick();
        Intent add = next(activity);
        assertEquals(LearningAddActivity.class.getName(), add.getComponent().getClassName());
        // LEARNING_FLAG tells the add screen which level of subjects to list.
        assertEquals(Constant.LEARNING_SUB, add.getIntExtra(Constant.LEARNING_FLAG, 0));
        LearningAddActivity adding = Robolectric.buildActivity(LearningAddActivity.class, add).setup().get();
        // A check-mark prefix marks subjects that are already chosen, and rows are matched on
        // their full text.
        until(() -> row(adding, "✔ 会计职称") != null && row(adding, "建造师") != null);
        row(adding, "建造师").performClick();
        adding.findViewById(R.id.guide_sure_tv).performClick();
        until(adding::isFinishing);
        // The screen is not recreated, so pausing and resuming it is what reloads its counts here.
        learning.pause().resume();
        until(() -> text(activity, R.id.subject_msg).equals("已选科目（2）"));
        activity.findViewById(R.id.add_childsubject).performClick();
        LearningAddActivity child = Robolectric.buildActivity(LearningAddActivity.class, next(activity)).setup().get();
        until(() -> row(child, "✔ 中级会计") != null && row(child, "一级建造师") != null);
        row(child, "一级建造师").performClick();
        child.findViewById(R.id.guide_sure_tv).performClick();
        until(child::isFinishing);
        // The lock is held while reading the user's saved ids, since the server updates them on
        // its own thread.
        synchronized (server) {
            String ids = server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("lastSelectSubjectIds").getAsString();
            // The ids are compared as sets, so their order in the comma-separated string does not
            // matter.
            assertEquals(new TreeSet<>(Arrays.asList("11", "12", "21")), new TreeSet<>(Arrays.asList(ids.split(","))));
        }
    }

    /** The subject row showing the text, after laying out the list. */
    private static View row(Activity activity, String text) {
        // Rows are TextViews, and the method returns null when no laid-out row has exactly the
        // given text.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.guide_subject_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
