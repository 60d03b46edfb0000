package com.talrivel.xuedu.api;

import com.talrivel.xuedu.entity.ChooseBannerEntity;
import com.talrivel.xuedu.entity.CourseCouponEntity;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.CourseListEntity;
import com.talrivel.xuedu.entity.ExperListEntity;
import com.talrivel.xuedu.entity.FreeLiveEntity;
import com.talrivel.xuedu.entity.InformationDataListEntity;
import com.talrivel.xuedu.entity.InformationListEntity;
import com.talrivel.xuedu.entity.InformationTypeListEntity;
import com.talrivel.xuedu.entity.LastPlayHistoryEntity;
import com.talrivel.xuedu.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.xuedu.entity.LiveCourseDetailEntity;
import com.talrivel.xuedu.entity.LiveCourseListEntity;
import com.talrivel.xuedu.entity.LiveInteractiveEntity;
import com.talrivel.xuedu.entity.PlayCodeInfoEntity;
import com.talrivel.xuedu.entity.PlayInfoEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.entity.StudyNewEntity;
import com.talrivel.xuedu.entity.StudyNewFreeLiveEntity;
import com.talrivel.xuedu.entity.StudyNewMajorEntity;
import com.talrivel.xuedu.entity.UserUnreadMsgEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.exam.entity.MyExamCountEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 应用服务器接口
 */
public interface DemoApi {

    /* 考试 */
    @FormUrlEncoded
    @POST("exam/getExamData")
    Observable<MyExamCountEntity> getExamData(@Field("iskey") String iskey, @Field("time") String time,
                                              @Field("type") String type, @Field("userId") String userId);

    /* 首页、课程、直播、资讯、名师、班级 */
    @FormUrlEncoded
    @POST("home/getCourseList")
    Observable<StudyNewEntity> getHomeCourseList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("home/getSubjectAndArticle")
    Observable<StudyNewMajorEntity> getHomeSubjectAndArticle(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("home/getFreeLive")
    Observable<StudyNewFreeLiveEntity> getHomeFreeLive(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("home/getBanner")
    Observable<ChooseBannerEntity> getBanner(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("course/getLastPlayHistory")
    Observable<LastPlayHistoryEntity> getLastPlayHistory(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("course/savePlayRecord")
    Observable<PublicEntity> savePlayRecordFlow(@Field("userId") String userId, @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("duration") String duration, @Field("type") String type, @Field("finish") String finish, @Field("packageId") String packageId);

    @FormUrlEncoded
    @POST("user/getUnreadMsgNum")
    Observable<UserUnreadMsgEntity> getUserUnreadMsg(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("course/getSubjectList")
    Observable<VocationNewEntity> getVocationData(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("course/getCourseList")
    Observable<CourseListEntity> getCourseList(@Field("page") String page, @Field("orderType") String orderType, @Field("courseName") String courseName, @Field("subjectId") String subjectId, @Field("year") String year, @Field("courseTypeKey") String courseTypeKey);

    @FormUrlEncoded
    @POST("course/getCourseDetail")
    Observable<CourseDetailEntity.DetailEntity> getCourseDetail(@Field("userId") String userId, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("course/getCourseCatalog")
    Observable<CourseDetailEntity> getCourseCatalog(@Field("userId") String userId, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("course/getCourseComment")
    Observable<CourseDetailEntity.FeedBackEntity> getCourseComment(@Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("page") String page);

    @FormUrlEncoded
    @POST("course/getCourseCoupon")
    Observable<CourseCouponEntity> getCourseCouponList(@Field("userId") String userId, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("course/takeCoupon")
    Observable<PublicEntity> takeCourseCoupon(@Field("userId") String userId, @Field("couponId") String couponId);

    @FormUrlEncoded
    @POST("course/createFreeOrder")
    Observable<PublicEntity> createFreeOrder(@Field("userId") String userId, @Field("orderType") String orderType, @Field("shopData") String shopData, @Field("reqChannel") String reqChannel);

    @FormUrlEncoded
    @POST("course/getVideoPlayCode")
    Observable<PlayInfoEntity> getCoursePlayInfo(@Field("userId") String userId, @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("packageId") String packageId, @Field("type") String type);

    @FormUrlEncoded
    @POST("live/getLiveCourseList")
    Observable<LiveCourseListEntity> getLiveCourseList(@Field("subjectIds") String subjectIds, @Field("courseName") String courseName, @Field("orderType") String orderType, @Field("page") String page);

    @FormUrlEncoded
    @POST("live/getLiveCourseDetail")
    Observable<LiveCourseDetailEntity> getLiveDetailData(@Field("userId") String userId, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("live/getLiveCourseCatalog")
    Observable<LiveCourseDetailCatalogEntity> getLiveCourseCatalog(@Field("userId") String userId, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("course/getVideoPlayCode")
    Observable<PlayCodeInfoEntity> getVideoPlayCode(@Field("userId") String userId, @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("packageId") String packageId, @Field("type") String type);

    @FormUrlEncoded
    @POST("live/getFreeLiveList")
    Observable<FreeLiveEntity> getFreeLiveList(@Field("userId") String userId, @Field("year") String year, @Field("month") String month, @Field("day") String day, @Field("page") String page);

    @FormUrlEncoded
    @POST("live/reservation")
    Observable<PublicEntity> reservation(@Field("userId") String userId, @Field("liveId") String liveId, @Field("type") String type);

    @FormUrlEncoded
    @POST("article/getTypeList")
    Observable<InformationTypeListEntity> getInformationTypeList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("article/getArticleList")
    Observable<InformationDataListEntity> getInformationDataList(@Field("page") String page, @Field("typeId") String typeId);

    @FormUrlEncoded
    @POST("article/getArticleDetail")
    Observable<InformationListEntity> getInformationDetail(@Field("articleId") String articleId);

    @FormUrlEncoded
    @POST("teacher/getTeacherList")
    Observable<ExperListEntity> getExperListData(@Field("page") String page);

    @FormUrlEncoded
    @POST("class/getClassByCourse")
    Observable<LiveInteractiveEntity> getClassBindingCourse(@Field("courseId") String courseId);
}
