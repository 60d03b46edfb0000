/*
 * Tests the home-feed and course presenters against the stub server through PresenterTestBase's
 * view, await and login helpers. The home feed, last-played record, course list and course detail
 * are each checked against seeded server data by reading view callbacks by name. Some steps change
 * server state through the app's own API, such as saving a play record, taking a coupon or placing
 * a free order. Later assertions in the same test then depend on that earlier step.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrivel.xuedu.contract.CourseDetailContract;
import com.talrivel.xuedu.contract.CourseListContract;
import com.talrivel.xuedu.contract.StudyNewContract;
import com.talrivel.xuedu.entity.ChooseBannerEntity;
import com.talrivel.xuedu.entity.CourseBean;
import com.talrivel.xuedu.entity.CourseCouponEntity;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.CourseListEntity;
import com.talrivel.xuedu.entity.LastPlayHistoryEntity;
import com.talrivel.xuedu.entity.StudyNewEntity;
import com.talrivel.xuedu.entity.StudyNewFreeLiveEntity;
import com.talrivel.xuedu.entity.StudyNewMajorEntity;
import com.talrivel.xuedu.entity.UserUnreadMsgEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RetrofitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeAndCoursePresentersTest extends PresenterTestBase {

    /**
     * Maps courses to their ids in list order, so sort results can be compared as strings like
     * "[2, 1, 3]".
     */
    private static List<Integer> ids(List<? extends CourseBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (CourseBean c : list) {
            ids.add(c.getId());
        }
        return ids;
    }

    @Test
    public void homeFeedIsBuiltFromCoursesSubjectsArticlesLivesAndBanners() throws Exception {
        StudyNewPresenter p = new StudyNewPresenter(context);
        p.attachView(view(StudyNewContract.View.class), context);
        // All five requests are started before any result is read; each result is then taken by
        // its own callback name.
        p.getLiveCourseListData();
        p.getMajorList();
        p.getFreeLive();
        p.getBanner();
        p.getUserUnReadMsg();
        StudyNewEntity.EntityBean home = this.<StudyNewEntity>await("showLiveCourseListSuccess").getEntity();
        assertEquals(6, home.getHotLiveCourseList().get(0).getDataTypeMap().getId());
        assertEquals(2, home.getChoiceCourseList().size());
        assertEquals(1, home.getHotCourseList().get(0).getDataTypeMap().getId());
        StudyNewMajorEntity.EntityBean major = this.<StudyNewMajorEntity>await("showMajorListSuccess").getEntity();
        assertEquals("会计职称", major.getSubjectList().get(0).getSubjectName());
        assertEquals(4, major.getArticleList().get(0).getDataTypeMap().getId());
        List<StudyNewFreeLiveEntity.EntityBean> free = this.<StudyNewFreeLiveEntity>await("showFreeLiveSuccess").getEntity();
        assertEquals("FEE00000000000000000000000000002", free.get(0).getRoomId());
        ChooseBannerEntity.EntityBean banner = this.<ChooseBannerEntity>await("showBannerSuccess").getEntity().get(0);
        // The first banner has redirect type 4 and points at course 6.
        assertEquals(4, banner.getRedirectType());
        assertEquals(6, banner.getCourseId());
        assertEquals(2, this.<UserUnreadMsgEntity>await("showUserUnReadMsg").getEntity().getUnReadNum());
    }

    @Test
    public void lastPlayedCourseComesFromTheNewestPlayRecord() throws Exception {
        StudyNewPresenter p = new StudyNewPresenter(context);
        p.attachView(view(StudyNewContract.View.class), context);
        p.getPlayHistory();
        // Before any record is saved, the history callback gets a null entity.
        assertNull(this.<LastPlayHistoryEntity>await("showHistorySuccess").getEntity());
        // A COURSE record of 3725 seconds is saved; 3725 = 3600 + 2·60 + 5, so the duration map
        // below reads hours "1", minutes "2" and seconds "5".
        assertTrue(RetrofitUtil.getDemoApi().savePlayRecordFlow("1", "1", "103", "3725", "COURSE", "1", "1").blockingFirst().isSuccess());
        p.getPlayHistory();
        LastPlayHistoryEntity.EntityBean last = this.<LastPlayHistoryEntity>await("showHistorySuccess").getEntity();
        assertEquals("初级会计实务精讲", last.getBuyCourse().getCourseName());
        assertEquals("1.2 会计要素", last.getCourseCatalog().getCatalogName());
        assertEquals("1", last.getDurationMap().getH());
        assertEquals("2", last.getDurationMap().getM());
        assertEquals("5", last.getDurationMap().getS());
        // After switching to Constant.USERDEFAULTID, the same request ends in showHistoryError.
        login(Constant.USERDEFAULTID);
        p.getPlayHistory();
        await("showHistoryError");
    }

    @Test
    public void courseListSortsFiltersAndPages() throws Exception {
        CourseListPresenter p = new CourseListPresenter(context);
        p.attachView(view(CourseListContract.View.class), context);
        p.getCourseListData("1", Constant.ASCENDINGBYPRICE, null, null, null, null);
        // Page 1 sorted ascending by price gives courses 2, 1 and 3, and applyResult is not
        // called.
        assertEquals("[2, 1, 3]", ids(this.<CourseListEntity>await("showDataSuccess").getEntity().getList()).toString());
        assertFalse(called("applyResult"));
        // Page 2 holds only course 4 and, unlike page 1, also calls applyResult.
        p.getCourseListData("2", Constant.ASCENDINGBYPRICE, null, null, null, null);
        assertEquals("[4]", ids(this.<CourseListEntity>await("showDataSuccess").getEntity().getList()).toString());
        await("applyResult");
        // Sorting descending by time with the "1" and "2026" filters gives 3, 4, 1.
        p.getCourseListData("1", Constant.DESCENDINGBYTIME, null, "1", "2026", null);
        assertEquals("[3, 4, 1]", ids(this.<CourseListEntity>await("showDataSuccess").getEntity().getList()).toString());
        // The keyword "套餐" with "12" and type PACKAGE leaves only course 4.
        p.getCourseListData("1", null, "套餐", "12", null, "PACKAGE");
        assertEquals("[4]", ids(this.<CourseListEntity>await("showDataSuccess").getEntity().getList()).toString());
        p.getVocationData();
        VocationNewEntity vocation = await("showVocationData");
        // Vocation data is keyed by category name; "会计职称" holds 2 subjects.
        assertEquals(2, vocation.getEntity().get("会计职称").size());
        assertEquals("一级建造师", vocation.getEntity().get("建造师").get(0).getSubjectName());
    }

    @Test
    public void courseDetailCommentsCouponsCatalogAndFreeOrder() throws Exception {
        CourseDetailPresenter p = new CourseDetailPresenter(context);
        p.attachView(view(CourseDetailContract.View.class), context);
        p.getCourseDetail("1");
        CourseDetailEntity.DetailEntity detail = await("showCourseDetailData");
        // Course 1 is already bought by user 1, with record status 1 and 2 buyers.
        assertTrue(detail.getEntity().getCourseBuyStatus().isBuy());
        assertEquals(1, detail.getEntity().getCourseBuyStatus().getRecord().getStatus());
        assertEquals("王老师", detail.getEntity().getTeacherList().get(0).getTeacherName());
        assertEquals(2, detail.getEntity().getCourseProfile().getBuyCount());

        p.getCourseComment("1", null, "1");
        CourseDetailEntity.FeedBackEntity comments = await("showCourseFeedBackData");
        assertEquals(3, comments.getEntity().getSize());
        assertEquals(3, comments.getEntity().getList().get(0).getId());
        await("applyResult");
        // Passing "102" in place of null narrows the comments from 3 to 2.
        p.getCourseComment("1", "102", "1");
        assertEquals(2, this.<CourseDetailEntity.FeedBackEntity>await("showCourseFeedBackData").getEntity().getSize());

        p.getCourseCatalog("1");
        CourseDetailEntity catalog = await("showDataSuccess");
        assertEquals(2, catalog.getEntity().getCourseCatalogList().get(0).getChildCourseCatalogList().size());

        p.getCourseCouponList("1");
        List<CourseCouponEntity.EntityBean> coupons = await("setCourseCoupon");
        assertEquals(2, coupons.size());
        // User 1 takes coupon 2; after switching to user 2, the same coupon is reported as used
        // up.
        p.takeCourseCoupon(2);
        await("takeCouponSuccess");
        login(2);
        p.takeCourseCoupon(2);
        assertEquals("优惠券已领完", await("showDataError"));

        // A free order is refused for "3-COURSE-1" but accepted for "2-COURSE-1", after which
        // course 2's detail shows it as bought.
        p.createFreeOrder("FREE", "3-COURSE-1", "APP", false);
        assertEquals("该课程不能免费报名", await("showDataError"));
        p.createFreeOrder("FREE", "2-COURSE-1", "APP", true);
        assertEquals(Boolean.TRUE, await("showBuyFeeResult"));
        p.getCourseDetail("2");
        assertTrue(this.<CourseDetailEntity.DetailEntity>await("showCourseDetailData").getEntity().getCourseBuyStatus().isBuy());
    }
}
