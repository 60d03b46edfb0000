/*
 * Covers profile-side screens against a StubServer: chapter rating, nickname change, coupon list,
 * app feedback and messages. Before each test, user 1 and token-1 are stored in preferences as the
 * logged-in user. Each test drives a screen and then checks what was sent by reading the JSON that
 * the server kept. until polls up to 1000 times at 10 ms intervals, idling the main looper in
 * between, and fails if the condition never holds.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.entity.RefreshCourseFeedBackEvent;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.USER_LOGIN_TOKEN, "token-1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void chapterRatingIsStoredAndTheCommentListRefreshed() throws Exception {
        Intent intent = new Intent().putExtra(Constant.COURSEID, 1).putExtra(Constant.CATALOG_ID, 103);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ((SeekBar) activity.findViewById(R.id.teacher_talk_seekBar)).setProgress(3);
        // The first submit has a rating but no text, and the screen must stay open, so empty
        // content is rejected before anything is sent.
        activity.findViewById(R.id.replay_put_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.replay_edit)).setText("讲得好");
        activity.findViewById(R.id.replay_put_btn).performClick();
        // The second submit carries text and is expected to finish the screen once the server has
        // stored the comment.
        until(activity::isFinishing);
        JsonArray comments = server.data.getAsJsonArray("courseComments");
        JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("讲得好", comment.get("content").getAsString());
        assertEquals(103, comment.get("catalogId").getAsInt());
        assertEquals(3, comment.get("teacherTalk").getAsInt());
        // removeStickyEvent both returns the posted refresh event and clears it, which keeps the
        // default EventBus empty for later tests.
        assertTrue(EventBus.getDefault().removeStickyEvent(RefreshCourseFeedBackEvent.class) != null);
    }

    @Test
    public void nicknameIsChangedOnTheServer() throws Exception {
        // The screen takes its mode and starting text from extras; NICKNAME mode sets this title
        // and fills the nickname field.
        Intent intent = new Intent().putExtra(Constant.CHANGE_USERINFO_KEY, ChangeUserInfoActivity.NICKNAME).putExtra(Constant.PERSONAL_INFO, "小明");
        ChangeUserInfoActivity activity = Robolectric.buildActivity(ChangeUserInfoActivity.class, intent).setup().get();
        assertEquals("修改昵称", ((TextView) activity.findViewById(R.id.change_user_title_tv)).getText().toString());
        EditText nickName = (EditText) activity.findViewById(R.id.change_nickName);
        assertEquals("小明", nickName.getText().toString());
        nickName.setText("明明");
        activity.findViewById(R.id.change_userInfo_btn).performClick();
        until(activity::isFinishing);
        assertEquals("明明", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void couponsOfTheUserAreListed() throws Exception {
        // One course coupon is taken through the API and the call blocks before the screen opens;
        // the list is then expected to hold three coupons.
        com.talrivel.xuedu.util.RetrofitUtil.getDemoApi().takeCourseCoupon("1", "2").blockingFirst();
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_list_recycler);
        until(() -> list.getAdapter().getItemCount() == 3);
        // Rows exist only after measure and layout; before that, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("全场通用券  ¥20.0", ((TextView) list.getChildAt(0).findViewById(R.id.item_title_tv)).getText().toString());
        assertEquals("满100.0元可用，有效期至2027-12-31", ((TextView) list.getChildAt(2).findViewById(R.id.item_sub_tv)).getText().toString());
    }

    @Test
    public void appFeedbackIsStoredWithTheContact() throws Exception {
        SysFeedBackActivity activity = Robolectric.buildActivity(SysFeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.sys_feedback_edt)).setText("播放卡顿");
        ((EditText) activity.findViewById(R.id.sys_feedback_contact_edt)).setText("13800000001");
        activity.findViewById(R.id.sys_feedback_put_btn).performClick();
        until(activity::isFinishing);
        // get(0) relies on sysFeedbacks being empty in a fresh server, which makes this submission
        // its only entry.
        JsonObject feedback = server.data.getAsJsonArray("sysFeedbacks").get(0).getAsJsonObject();
        assertEquals(1, feedback.get("userId").getAsInt());
        assertEquals("播放卡顿", feedback.get("content").getAsString());
        assertEquals("13800000001", feedback.get("contact").getAsString());
    }

    @Test
    public void messagesAreListedAndMarkedRead() throws Exception {
        MyMsgActivity activity = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_list_recycler);
        until(() -> list.getAdapter().getItemCount() >= 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.item_title_tv);
        // The first row still shows the unread prefix from the data it loaded, yet the loop below
        // requires every stored message to be read once the list has opened.
        assertEquals("[未读] 直播提醒", first.getText().toString());
        for (com.google.gson.JsonElement m : server.data.getAsJsonArray("userMsgs")) {
            assertTrue(m.getAsJsonObject().get("read").getAsBoolean());
        }
    }
}
