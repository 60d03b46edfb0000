/*
 * Drives the live-course, free-live, article and teacher presenters against the stub server that
 * PresenterTestBase starts, with each view a proxy that records its callbacks. Each test attaches
 * a presenter to a proxy of its contract's View and calls a presenter method. It then awaits the
 * named callback and checks the first argument, which carries the data the server returned. Steps
 * within a test share server state, so an order placed early changes what later requests return.
 * Each await consumes the call it matches, so awaiting the same name again waits for a new
 * callback.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrivel.xuedu.contract.ChooseLessonExperFragmentContract;
import com.talrivel.xuedu.contract.FreeLiveContract;
import com.talrivel.xuedu.contract.HistoryLiveListContract;
import com.talrivel.xuedu.contract.InformationListContract;
import com.talrivel.xuedu.contract.InformationListFragmentContract;
import com.talrivel.xuedu.contract.LiveCourseDetailContract;
import com.talrivel.xuedu.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.xuedu.contract.LiveInteractiveContract;
import com.talrivel.xuedu.contract.LiveListNewActContract;
import com.talrivel.xuedu.entity.ExperListEntity;
import com.talrivel.xuedu.entity.FreeLiveEntity;
import com.talrivel.xuedu.entity.InformationDataListEntity;
import com.talrivel.xuedu.entity.InformationListEntity;
import com.talrivel.xuedu.entity.InformationTypeListEntity;
import com.talrivel.xuedu.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.xuedu.entity.LiveCourseDetailEntity;
import com.talrivel.xuedu.entity.LiveCourseListEntity;
import com.talrivel.xuedu.entity.LiveInteractiveEntity;
import com.talrivel.xuedu.entity.PlayCodeInfoEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The Robolectric runner supplies the application context and the main looper that await idles
 * while it waits.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveArticleTeacherPresentersTest extends PresenterTestBase {

    @Test
    public void liveListSortsByPriceAndFiltersBySubject() throws Exception {
        LiveListNewActPresenter p = new LiveListNewActPresenter(context);
        p.attachView(view(LiveListNewActContract.View.class), context);
        // The third argument selects the ordering. The expected ids 6, 8, 7 are not in id order,
        // so they show that the server applied it.
        p.getLiveCourseList("", "", 4, 1);
        List<LiveCourseListEntity.EntityBean.ListBean> list = this.<LiveCourseListEntity>await("showDataSuccess").getEntity().getList();
        assertEquals(6, list.get(0).getId());
        assertEquals(8, list.get(1).getId());
        assertEquals(7, list.get(2).getId());
        // Also requires the presenter to report applyResult once the list has loaded. Awaiting it
        // removes that call from the record.
        await("applyResult");
        // Filtering by subject "2" leaves one course, whose catalog lesson start time is checked.
        p.getLiveCourseList("2", "", 0, 1);
        list = this.<LiveCourseListEntity>await("showDataSuccess").getEntity().getList();
        assertEquals(1, list.size());
        assertEquals("2098-01-01 19:00:00", list.get(0).getLiveCourseCatalog().getLessonStartTime());
    }

    @Test
    public void liveDetailCatalogEnrolAndPlayCode() throws Exception {
        LiveCourseDetailPresenter p = new LiveCourseDetailPresenter(context);
        p.attachView(view(LiveCourseDetailContract.View.class), context);
        // Replaces the user 1 login made in startServer with user 2, who has not bought course 6,
        // as the next assertion shows.
        login(2);
        p.getLiveDetailData(2, 6);
        LiveCourseDetailEntity detail = await("showDataSuccess");
        assertFalse(detail.getEntity().getCourseBuyStatus().isBuy());
        assertEquals(603, detail.getEntity().getLiveCourseCatalog().getId());
        assertEquals(1, detail.getEntity().getLiveCourseCatalog().getLivePlayState());
        assertEquals("王老师", detail.getEntity().getTeacherList().get(0).getTeacherName());
        // A play-code request for catalog 603 before enrolment is refused with the enrol-first
        // message.
        p.getVideoPlayCode("6", "603", "6", "0");
        assertEquals("请先报名购买", await("showDataError"));
        // The order key joins course id 6, Constant.ORDER_COURSE and 1 with dashes. Once this free
        // order succeeds, the same play-code request returns a live room and a student code.
        p.createFreeOrder("FREE", "6-" + Constant.ORDER_COURSE + "-1", "APP");
        await("showBuyFeeResult");
        p.getVideoPlayCode("6", "603", "6", "0");
        PlayCodeInfoEntity play = await("onPlayCodeSuccess");
        assertEquals("LIVE", play.getEntity().getMaterialTypeKey());
        assertEquals("C0000000000000000000000000000603", play.getEntity().getMaterial().getRoomId());
        assertEquals("stu-6", play.getEntity().getMaterial().getStudentCode());
        // Catalog 602 returns livePlayState 3 and a back code rather than a room.
        p.getVideoPlayCode("6", "602", "6", "0");
        play = await("onPlayCodeSuccess");
        assertEquals(3, play.getEntity().getLivePlayState());
        assertEquals("back-602", play.getEntity().getBackCode());
        // Course 7 is refused a free enrolment, and course 1 is reported as not existing.
        p.createFreeOrder("FREE", "7-" + Constant.ORDER_COURSE + "-1", "APP");
        assertEquals("该课程不能免费报名", await("showDataError"));
        p.getLiveDetailData(2, 1);
        assertEquals("直播课不存在", await("showDataError"));

        // The catalog presenter lists the chapters of course 6. The first chapter has two child
        // lessons, and the first of them has its replay flag set to 1.
        LiveDetailNewCatalogFrgPresenter catalog = new LiveDetailNewCatalogFrgPresenter(context);
        catalog.attachView(view(LiveDetailNewCatalogFrgContract.View.class), context);
        catalog.getLiveCourseCatalog(2, 6);
        LiveCourseDetailCatalogEntity.EntityBean chapter = this.<LiveCourseDetailCatalogEntity>await("showDataSuccess").getEntity().get(0);
        assertEquals(2, chapter.getChildCourseCatalogList().size());
        assertEquals(1, chapter.getChildCourseCatalogList().get(0).getReplay());

        // This presenter has no context constructor and receives the context only through
        // attachView.
        LiveInteractivePresenter classes = new LiveInteractivePresenter();
        classes.attachView(view(LiveInteractiveContract.View.class), context);
        classes.getClassBindingCourse("6");
        List<LiveInteractiveEntity.EntityBean> bound = await("setClassBindingCourse");
        assertEquals("2", bound.get(1).getId());
    }

    @Test
    public void freeLivesOfADayAndReservations() throws Exception {
        FreeLivePresenter p = new FreeLivePresenter(context);
        p.attachView(view(FreeLiveContract.View.class), context);
        // In the list for this day, the first live has play status 1 and is reserved, and the
        // second has status 3 and is not.
        p.getFreeLiveList("2020", "5", "1", "1");
        List<FreeLiveEntity.EntityBean.ListBean> day = this.<FreeLiveEntity>await("showDataSuccess").getEntity().getList();
        assertEquals(1, day.get(0).getPlayStatus());
        assertTrue(day.get(0).isReservation());
        assertEquals(3, day.get(1).getPlayStatus());
        assertFalse(day.get(1).isReservation());
        // A day with no lives reports Constant.FREE_EMPTY through showDataError, not an empty
        // list.
        p.getFreeLiveList("2020", "5", "2", "1");
        assertEquals(Constant.FREE_EMPTY, await("showDataError"));
        // The first reservation of live 3 succeeds and a repeat is refused. Live 1 is refused as
        // missing or ended.
        p.reservation("3", "1");
        assertEquals("预约成功", this.<PublicEntity>await("showReservationSuccess").getMessage());
        p.reservation("3", "1");
        assertEquals("已经预约过了", await("showDataError"));
        p.reservation("1", "1");
        assertEquals("直播不存在或已结束", await("showDataError"));

        HistoryLiveListPresenter history = new HistoryLiveListPresenter(context);
        history.attachView(view(HistoryLiveListContract.View.class), context);
        // In the history list, the first entry is reserved, and the presenter also reports
        // applyResult.
        history.getHistoryList("2098", "10", "12", "1");
        assertTrue(this.<FreeLiveEntity>await("showDataSuccess").getEntity().getList().get(0).isReservation());
        await("applyResult");
    }

    @Test
    public void articlesByTypeAndOneArticleWithItsRecommendations() throws Exception {
        InformationListPresenter p = new InformationListPresenter(context);
        p.attachView(view(InformationListContract.View.class), context);
        p.getTypeList();
        assertEquals("考试资讯", this.<InformationTypeListEntity>await("showTypeListSuccess").getEntity().get(0).getTypeName());
        // The data list for type "1" holds three articles, starting with id 4.
        p.getDataList("1", "1", 1);
        List<InformationDataListEntity.EntityBean.ListBean> list = this.<InformationDataListEntity>await("showDataListSuccess").getEntity().getList();
        assertEquals(4, list.get(0).getId());
        assertEquals(3, list.size());
        await("applyResult");

        InformationListFragmentPresenter detail = new InformationListFragmentPresenter(context);
        detail.attachView(view(InformationListFragmentContract.View.class), context);
        // Article 2 comes back with click count 6 and two recommendations, the first being article
        // 4.
        detail.getInformationList("2");
        InformationListEntity article = await("showDataSuccess");
        assertEquals(6, article.getEntity().getClickNum());
        assertEquals(2, article.getEntity().getRecommendList().size());
        assertEquals(4, article.getEntity().getRecommendList().get(0).getId());
    }

    @Test
    public void teachersArePagedBySort() throws Exception {
        ChooseLessonExperFragmentPresenter p = new ChooseLessonExperFragmentPresenter(context);
        p.attachView(view(ChooseLessonExperFragmentContract.View.class), context);
        // The first teacher on page "1" has id 1, and loading is followed by applyResult.
        p.getExperListData("1");
        List<ExperListEntity.EntityBean.ListBean> teachers = this.<ExperListEntity>await("showDataSuccess").getEntity().getList();
        assertEquals(1, teachers.get(0).getId());
        await("applyResult");
    }
}
