/*
 * Binds four list adapters to a real RecyclerView under Robolectric and checks the text,
 * visibility, enabled state and click callbacks of the rows they produce. setUp builds an
 * activity, gives drawee views a builder that loads nothing, and gives the RecyclerView a linear
 * layout manager. row() attaches an adapter when it changes, forces a measure and layout so view
 * holders exist, and returns the view at a position. text() reads a TextView's text. Each test
 * builds entities from lenient Gson JSON or constructors, creates the adapter with the app's
 * layouts, and asserts on the rows.
 */
package com.talrivel.xuedu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.DownloadingNewEntity;
import com.talrivel.xuedu.entity.DownloadingSection;
import com.talrivel.xuedu.entity.FreeLiveEntity;
import com.talrivel.xuedu.entity.GiftCardEntity;
import com.talrivel.xuedu.entity.LiveCourseDetailCatalogEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Activity activity;
    private RecyclerView rv;

    @Before
    public void setUp() {
        // The started activity is the context for the RecyclerView and for adapters that take an
        // Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fresco's image pipeline can't start under Robolectric (needs com.android.internal.util.Predicate): rows get a builder that loads nothing
        SimpleDraweeView.initialize(() -> (SimpleDraweeControllerBuilder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SimpleDraweeControllerBuilder.class}, (proxy, method, args) -> method.getName().equals("build") ? null : proxy));
        // Without a layout manager the RecyclerView lays out no children, so
        // findViewHolderForAdapterPosition would return null and row() would throw.
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Calling setAdapter again with the adapter already attached would reset the view, so it is
     * skipped on repeat calls within a test.
     */
    private View row(RecyclerView.Adapter<?> adapter, int position) {
        if (rv.getAdapter() != adapter) {
            rv.setAdapter(adapter);
        }
        // An exact 1000 by 20000 size is enough height for every row of these short lists to be
        // laid out; a row left outside the laid-out area has no holder, and the call below would
        // then fail with a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView or a subclass such as CheckBox, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void freeLiveRowOffersReserveOnlyBeforeAnUnreservedLiveAndClickReachesListener() {
        // Gson reads unquoted keys and single quotes leniently. The IMG placeholder is replaced in
        // all three entries with the same imageMap object, so every row has an image path. The
        // three lives are playStatus 2 unreserved, playStatus 2 reserved and playStatus 1.
        List<FreeLiveEntity.EntityBean.ListBean> lives = new Gson().fromJson(("[{id:1,liveName:'冲刺',teacherName:'王老师',playStatus:2,reservation:false,IMG},"
                + "{id:2,liveName:'回顾',playStatus:2,reservation:true,IMG},{id:3,liveName:'直播',playStatus:1,reservation:true,IMG}]")
                        .replace("IMG", "imageMap:{mobileUrlMap:{large:'/images/live/1.png'}}"),
                new TypeToken<List<FreeLiveEntity.EntityBean.ListBean>>() {}.getType());
        FreeLiveAdapter adapter = new FreeLiveAdapter(R.layout.item_free_live_list, lives, activity);
        // A one-element array lets the lambda store the position. The value -1 means the listener
        // never ran.
        int[] clicked = {-1};
        adapter.setOnItemChildClickListener((a, v, position) -> clicked[0] = position);
        View first = row(adapter, 0);
        assertEquals("冲刺", text(first, R.id.free_live_name));
        assertEquals("讲师：王老师", text(first, R.id.free_live_teacher));
        assertEquals("未开始", text(first, R.id.free_live_status));
        // Only the first live, which is not started and not reserved, shows the reserve button;
        // the reserved row hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.free_live_reserve).getVisibility());
        assertEquals("已预约", text(row(adapter, 1), R.id.free_live_status));
        assertEquals(View.GONE, row(adapter, 1).findViewById(R.id.free_live_reserve).getVisibility());
        assertEquals("直播中", text(row(adapter, 2), R.id.free_live_status));
        // Clicking the reserve child must reach the item-child listener with the row's position,
        // here 0.
        first.findViewById(R.id.free_live_reserve).performClick();
        assertEquals(0, clicked[0]);
    }

    @Test
    public void giftCardActivateIsClickableOnlyWhileUnused() {
        // Card 1 has status 1 and card 3 has status 0. The rows show them as activated and as
        // unused.
        List<GiftCardEntity.EntityBean.ListBean> cards = new Gson().fromJson("[{id:1,code:'GC1',amount:100.0,status:1},{id:3,code:'GC3',amount:200.0,status:0}]",
                new TypeToken<List<GiftCardEntity.EntityBean.ListBean>>() {}.getType());
        GiftCardAdapter adapter = new GiftCardAdapter(R.layout.item_gift_card, cards);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, v, position) -> clicked.add(position));
        View used = row(adapter, 0);
        assertEquals("已激活", text(used, R.id.gift_card_activate));
        // The activated card's button is disabled as well as relabelled.
        assertFalse(used.findViewById(R.id.gift_card_activate).isEnabled());
        View unused = row(adapter, 1);
        assertEquals("卡号：GC3", text(unused, R.id.gift_card_code));
        // performClick returns true only when a click listener handled the click. The list then
        // holds exactly one callback, at position 1.
        assertTrue(unused.findViewById(R.id.gift_card_activate).performClick());
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void liveCatalogExpandsChaptersIntoNumberedLessons() {
        List<LiveCourseDetailCatalogEntity.EntityBean> chapters = new Gson().fromJson("[{id:601,catalogName:'冲刺直播',childCourseCatalogList:["
                + "{id:602,catalogName:'回顾',livePlayState:3,replay:1},{id:603,catalogName:'冲刺',livePlayState:1}]}]",
                new TypeToken<List<LiveCourseDetailCatalogEntity.EntityBean>>() {}.getType());
        // Only chapters go into the list. Lessons are attached as sub-items, and setSort gives
        // each one its 0-based index: index 0 is shown as "1. 回顾".
        ArrayList<MultiItemEntity> items = new ArrayList<>();
        for (LiveCourseDetailCatalogEntity.EntityBean chapter : chapters) {
            items.add(chapter);
            for (int j = 0; j < chapter.getChildCourseCatalogList().size(); j++) {
                chapter.getChildCourseCatalogList().get(j).setSort(j);
                chapter.addSubItem(chapter.getChildCourseCatalogList().get(j));
            }
        }
        LiveCourseDetailCatalogAdapter adapter = new LiveCourseDetailCatalogAdapter(items, activity);
        // Before expandAll only the chapter is counted. Expanding inserts its two lessons, giving
        // 1 + 2 = 3 rows.
        adapter.expandAll();
        assertEquals(3, adapter.getItemCount());
        assertEquals("冲刺直播", text(row(adapter, 0), R.id.live_catalog_chapter_name));
        assertEquals("1. 回顾", text(row(adapter, 1), R.id.live_catalog_lesson_name));
        // livePlayState 3 with replay 1 shows the replay label, while state 1 shows the live
        // label.
        assertEquals("看回放", text(row(adapter, 1), R.id.live_catalog_lesson_state));
        assertEquals("直播中", text(row(adapter, 2), R.id.live_catalog_lesson_state));
    }

    @Test
    public void downloadingCheckInEditModeReportsTheUrl() {
        // setShowDel(true) puts the row in the edit state that shows the checkbox.
        DownloadingNewEntity task = new DownloadingNewEntity("d1", "http://video.example/v-102", "1.1 会计概念", true, 3, 2048, 1024);
        task.setShowDel(true);
        // A header section with the course title comes first, then the task's section. The
        // ArrayList copy gives the adapter a resizable list, since Arrays.asList is fixed-size.
        List<DownloadingSection> sections = new ArrayList<>(Arrays.asList(new DownloadingSection(true, "初级会计实务精讲"), new DownloadingSection(task)));
        DownloadingListAdapter adapter = new DownloadingListAdapter(R.layout.item_downloading, R.layout.item_downloading_title, sections);
        List<String> checked = new ArrayList<>();
        adapter.setOnDownloadingClickListener((isChecked, url) -> checked.add(isChecked + " " + url));
        assertEquals("初级会计实务精讲", text(row(adapter, 0), R.id.downloading_title));
        View item = row(adapter, 1);
        assertEquals("下载中", text(item, R.id.downloading_status));
        ((CheckBox) item.findViewById(R.id.downloading_ckb)).performClick();
        // One checkbox click flips the task's checked flag and reports "true" together with the
        // task's URL, once.
        assertTrue(task.isChecked());
        assertEquals(Arrays.asList("true http://video.example/v-102"), checked);
    }
}
