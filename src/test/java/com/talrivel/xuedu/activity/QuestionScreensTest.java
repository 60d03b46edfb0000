/*
 * Checks the question and answer screens against the stub server from ScreenTest: asking a
 * question, liking one, cashing earnings into the balance, retrying a page of earnings that failed
 * to load, and activating a purchased course. Each test acts through the screen's views, then
 * reads the server's JSON data to see what was stored.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class QuestionScreensTest extends ScreenTest {

    @Test
    public void questionFromACourseChapterIsStored() throws Exception {
        // The chapter id goes in as the string "102" but must be stored as the number 102,
        // together with course 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PutQuestionActivity.class)
                .putExtra(Constant.TEACHERID_KEY, 1).putExtra("courseId", 1).putExtra("catalogId", "102");
        PutQuestionActivity activity = Robolectric.buildActivity(PutQuestionActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.put_question_content)).setText("借贷记账法怎么用？");
        click(activity.findViewById(R.id.put_question_submit));
        until(activity::isFinishing);
        // The new question is taken from the end of the questions array.
        JsonArray questions = server.data.getAsJsonArray("questions");
        JsonObject q = questions.get(questions.size() - 1).getAsJsonObject();
        assertEquals("借贷记账法怎么用？", q.get("content").getAsString());
        assertEquals(1, q.get("courseId").getAsInt());
        assertEquals(102, q.get("catalogId").getAsInt());
    }

    @Test
    public void likeOnTheQuestionDetailIsStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("questionId", 1);
        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        TextView like = (TextView) activity.findViewById(R.id.question_detail_islike);
        // Question 1 starts with one like and one comment. Once the like is saved, the label
        // changes from 点赞 to 已赞 and the count goes from 1 to 2.
        until(() -> "点赞(1)".equals(like.getText().toString()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.question_detail_commentNum)).getText().toString());
        click(activity.findViewById(R.id.question_detail_like));
        until(() -> "已赞(2)".equals(like.getText().toString()));
        JsonArray likes = server.data.getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonArray("likes");
        // The stored likes must contain the id of user 1.
        assertTrue(likes.contains(JsonParser.parseString("1")));
    }

    @Test
    public void gainsAreCashedToTheBalance() throws Exception {
        QaGainsActivity activity = Robolectric.buildActivity(QaGainsActivity.class).setup().get();
        TextView readyCash = (TextView) activity.findViewById(R.id.ready_cash);
        // 5.0 is ready to cash out of the 8.0 earned in total.
        until(() -> "5.0".equals(readyCash.getText().toString()));
        assertEquals("8.0", ((TextView) activity.findViewById(R.id.all_gains)).getText().toString());
        click(activity.findViewById(R.id.cash_to_account));
        until(() -> "0.0".equals(readyCash.getText().toString()));
        // Cashing moves the 5.0 into the account, so ready cash drops to 0.0 and the balance goes
        // from 50.0 to 55.0.
        assertEquals(55.0, balance(), 0);
    }

    @Test
    public void gainsPageThatFailedToLoadIsAskedForAgainByTheNextLoadMore() throws Exception {
        // Adds ten rows so that a second page exists after the first ten.
        addPage(server.data.getAsJsonArray("qaGains"), 1);
        QaGainsActivity activity = Robolectric.buildActivity(QaGainsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gains_list);
        until(() -> list.getAdapter().getItemCount() == 10);
        // With the server down, the load-more request fails. loadMore still waits until its footer
        // is hidden again.
        server.stop();
        loadMore(activity.findViewById(R.id.gains_list_refresh));
        // The restarted server is a new instance, so the extra rows have to be added again.
        startServer();
        addPage(server.data.getAsJsonArray("qaGains"), 1);
        loadMore(activity.findViewById(R.id.gains_list_refresh));
        // Ten rows from page one plus the rest from page two give 12. This shows the failed page
        // was asked for again rather than skipped.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void purchaseIsActivated() throws Exception {
        // Purchase record 9 for course 4, in status 0, meaning not yet activated.
        server.data.getAsJsonArray("courseBuys").add(JsonParser.parseString(
                "{\"id\": 9, \"userId\": 1, \"courseId\": 4, \"orderNo\": \"ORD9\", \"type\": \"PACKAGE\", \"status\": 0}"));
        // ORDER_NUM carries the record id 9, not its order number ORD9.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivationCourseActivity.class)
                .putExtra(Constant.ORDER_NUM, 9).putExtra(Constant.COURSE_NAME, "中级会计套餐").putExtra(Constant.COURSEID, 4);
        ActivationCourseActivity activity = Robolectric.buildActivity(ActivationCourseActivity.class, intent).setup().get();
        assertEquals("中级会计套餐", ((TextView) activity.findViewById(R.id.activation_course_name)).getText().toString());
        click(activity.findViewById(R.id.activation_btn));
        until(activity::isFinishing);
        JsonArray buys = server.data.getAsJsonArray("courseBuys");
        // Activating sets the record's status to 1.
        assertEquals(1, buys.get(buys.size() - 1).getAsJsonObject().get("status").getAsInt());
    }
}
