/*
 * Exercises browsing screens (search, expert detail, course list, article detail and PDF viewer)
 * against the stub data behind the ScreenTest base, using its server, click, until, startServer
 * and loadMore helpers. Each test builds its activity with the extras that screen reads, waits
 * with until for asynchronous results to reach views or adapters, then checks texts, adapter
 * contents or the next started intent. names turns a course list's adapter data into a string that
 * can be compared with a literal.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.adapter.CourseListAdapter;
import com.talrivel.xuedu.entity.CourseListEntity;
import com.talrivel.xuedu.entity.ExperListEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RetrofitUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BrowseScreensTest extends ScreenTest {

    @Test
    public void searchShowsTheCoursesOfTheName() throws Exception {
        SearchCourseActivity activity = Robolectric.buildActivity(SearchCourseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_course_edit)).setText("中级");
        click(activity.findViewById(R.id.search_course_btn));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.search_course_recyclerView);
        // The exact count is checked only once the list is no longer empty, so the assertion does
        // not race the search request.
        until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void answeringTeacherCanBeAsked() throws Exception {
        // The teacher is fetched through the app's own Retrofit API and blocked on, so the intent
        // carries the same bean the screen would normally receive; it is the first entry of page
        // "1".
        ExperListEntity.EntityBean.ListBean teacher = RetrofitUtil.getDemoApi().getExperListData("1").blockingFirst().getEntity().getList().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra("teacherBean", teacher).putExtra(Constant.TEACHERID_KEY, teacher.getId()).putExtra(Constant.IS_QUESTION, 1);
        ExpertDetailActivity activity = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
        assertEquals(teacher.getTeacherName(), ((TextView) activity.findViewById(R.id.expert_detail_name)).getText().toString());
        click(activity.findViewById(R.id.expert_detail_question));
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PutQuestionActivity.class.getName(), ask.getComponent().getClassName());
        // The ask screen must receive the same teacher id that the detail screen was opened with.
        assertEquals(teacher.getId(), ask.getIntExtra(Constant.TEACHERID_KEY, 0));
    }

    @Test
    public void courseListOfASubjectShowsItsNameAndIsSortedAsItsSortLabelSays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtra(Constant.COURSEID, 12).putExtra(Constant.COURSE_NAME, "中级会计");
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        assertEquals("中级会计", ((TextView) activity.findViewById(R.id.course_list_act_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.courseList_recyclerView);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Before any sort is chosen the list follows the order the stub returns.
        assertEquals("[中级财务管理, 中级会计套餐]", names(list));

        click(activity.findViewById(R.id.sort_layout));
        // The sort menu is a popup window, so its option is found through the shadow application's
        // latest popup rather than the activity's view tree.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_price_desc).performClick();
        // Sorting by price descending reverses the two courses.
        until(() -> "[中级会计套餐, 中级财务管理]".equals(names(list)));
        click(activity.findViewById(R.id.classification_layout));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.classification_first)).performItemClick(null, 0, 0);
        // Choosing a classification resets the sort label to its default text "排序", and the list
        // reloads with that classification's three courses.
        assertEquals("排序", ((TextView) activity.findViewById(R.id.sort_text)).getText().toString());
        until(() -> "[初级会计实务精讲, 经济法基础, 中级财务管理]".equals(names(list)));
    }

    @Test
    public void courseListAsksAgainForAPageThatFailedAndPagesAgainAfterANewSort() throws Exception {
        // With no extras the screen lists the default courses, whose first page holds 3 items.
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.courseList_recyclerView);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // With the server down, the request for page two fails.
        server.stop();
        loadMore(activity.findViewById(R.id.courseList_refresh));
        startServer();
        // After the restart, loading more asks for page two again instead of skipping it, so the
        // count becomes 3 + 1 = 4.
        loadMore(activity.findViewById(R.id.courseList_refresh));
        assertEquals(4, list.getAdapter().getItemCount());//第二页，最后一页

        click(activity.findViewById(R.id.sort_layout));
        // A new sort reloads from page one (3 items), and the next loadMore again reaches 4, so
        // paging starts over after a sort.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_price_desc).performClick();
        until(() -> list.getAdapter().getItemCount() == 3);
        loadMore(activity.findViewById(R.id.courseList_refresh));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (CourseListEntity.EntityBean.ListBean course : ((CourseListAdapter) list.getAdapter()).getData()) {
            names.add(course.getCourseName());
        }
        // List.toString gives the "[a, b]" form that the literals above compare against.
        return names.toString();
    }

    @Test
    public void articleShareTappedBeforeTheArticleIsShownDoesNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class).putExtra("articleId", 99);
        InformationDetailsActivity activity = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.info_share));
        // A share tap while the article is still loading must leave the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCoursePdfShowsItsPageAndADeadOneFailsToLoad() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class)
                .putExtra("PDF_URL", Address.HOST + "course/getCoursePdf?courseId=1").putExtra("PDF_NAME", "初级会计实务精讲");
        PDFViewActivity activity = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        ViewGroup pdf = (ViewGroup) activity.findViewById(R.id.pdfView);
        until(() -> pdf.getChildCount() > 0);
        // The viewer nests pdfView, then child 0, then child 0, and that last group holds one page
        // view for this PDF.
        assertEquals(1, ((ViewGroup) ((ViewGroup) pdf.getChildAt(0)).getChildAt(0)).getChildCount());
        // A successful load shows no toast.
        assertNull(ShadowToast.getLatestToast());

        // The same intent is reused with only the URL replaced, pointing at an address the test
        // expects to fail, so the second screen must show the "加载失败" failure toast.
        intent.putExtra("PDF_URL", "http://localhost:1/dead.pdf");
        Robolectric.buildActivity(PDFViewActivity.class, intent).setup();
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
