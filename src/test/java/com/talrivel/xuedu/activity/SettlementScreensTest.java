/*
 * Checks the promoter settlement screens against the stub server: the list of settlement periods
 * for promoter 101 and the income rows of settlement 1. One test opens a period row and follows it
 * to its incomes. The other stops the server during a load-more on both lists, then checks that
 * the next load-more after a restart fetches the page that failed. The helpers wait for rows, lay
 * out a list and read a row's text, and the tests reuse the static waiting and paging helpers of
 * ScreenTest.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.presenter.StubServerTest;
import com.talrivel.xuedu.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettlementScreensTest extends StubServerTest {

    /** Waits until the list has rows, lays it out and returns the row at position. */
    private static View row(Activity activity, int listId, int position) throws InterruptedException {
        RecyclerView rv = activity.findViewById(listId);
        // Polls up to 1000 times at 10 ms each, idling the main looper so the server's answer gets
        // delivered. Unlike ScreenTest.until, it does not fail on timeout; the failure shows up as
        // a NullPointerException at the return.
        for (int i = 0; i < 1000 && rv.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exact specs of 1000 by 5000 pixels give the list room to lay out and bind its rows. The
        // position asked for must fall within the rows that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Ten more settlements of promoter 101 and incomes of its settlement 1: a second page of each. */
    private void seedSecondPages() {
        // Copies row 0 of each table, so both second pages repeat the first row with the ids 100
        // to 109.
        ScreenTest.addPage(server.data.getAsJsonArray("settlements"), 0);
        ScreenTest.addPage(server.data.getAsJsonArray("agentIncomes"), 0);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgainByTheNextLoadMore() throws Exception {
        seedSecondPages();
        Intent intent = new Intent(context, SettlementCenterActivity.class).putExtra(Constant.AGENTID, 101);
        SettlementCenterActivity center = Robolectric.buildActivity(SettlementCenterActivity.class, intent).setup().get();
        intent = new Intent(context, SettlementIntervalActivity.class).putExtra(Constant.SETTLEMENTID, 1);
        SettlementIntervalActivity interval = Robolectric.buildActivity(SettlementIntervalActivity.class, intent).setup().get();
        RecyclerView periods = (RecyclerView) center.findViewById(R.id.settlemnent_recyclerView);
        RecyclerView incomes = (RecyclerView) interval.findViewById(R.id.settlemnent_detail_recyclerView);
        // Both screens are open at once, and each must show a first page of ten rows.
        ScreenTest.until(() -> periods.getAdapter().getItemCount() == 10 && incomes.getAdapter().getItemCount() == 10);
        // Stopping the server makes the next two load-more requests fail.
        server.stop();
        ScreenTest.loadMore(center.findViewById(R.id.settlemnent_refresh));
        ScreenTest.loadMore(interval.findViewById(R.id.settlemnent_detail_refresh));
        // The restarted server does not keep the added rows, so they are seeded again before the
        // retry.
        startServer();
        seedSecondPages();
        ScreenTest.loadMore(center.findViewById(R.id.settlemnent_refresh));
        ScreenTest.loadMore(interval.findViewById(R.id.settlemnent_detail_refresh));
        // A count of 12 on each list means the retry fetched the second page rather than moving
        // past it.
        assertEquals(12, periods.getAdapter().getItemCount());
        assertEquals(12, incomes.getAdapter().getItemCount());
    }

    @Test
    public void settlementPeriodRowOpensItsIncomeDetails() throws Exception {
        Intent intent = new Intent(context, SettlementCenterActivity.class).putExtra(Constant.AGENTID, 101);
        SettlementCenterActivity center = Robolectric.buildActivity(SettlementCenterActivity.class, intent).setup().get();
        View period = row(center, R.id.settlemnent_recyclerView, 0);
        // The first period's amount is shown with a yen sign and two decimals.
        assertEquals("¥24.90", text(period, R.id.settlement_price));
        // The click starts the income screen, which is then built from the recorded Intent.
        period.performClick();
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(SettlementIntervalActivity.class.getName(), started.getComponent().getClassName());

        SettlementIntervalActivity interval = Robolectric.buildActivity(SettlementIntervalActivity.class, started).setup().get();
        View income = row(interval, R.id.settlemnent_detail_recyclerView, 0);
        assertEquals("购买人：小刚", text(income, R.id.earing_user_name));
        assertEquals("推广收益", text(income, R.id.earing_income_type));
    }
}
