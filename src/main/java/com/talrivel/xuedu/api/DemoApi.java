/*
 * Declares the app's HTTP endpoints for Retrofit. Each method becomes a POST to a path relative to
 * the base URL of the Retrofit instance and returns an RxJava Observable: nothing is sent until it
 * is subscribed, and each subscription sends its own request. Most calls are form posts whose
 * @Field names are the server's parameter names. Every value is a String, so callers convert ids,
 * counts and page numbers themselves. Each method names the user by userId, token or userToken.
 */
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
import com.talrivel.xuedu.entity.ClassAllEntity;
import com.talrivel.xuedu.entity.AddClassEntity;
import com.talrivel.xuedu.entity.StudyNewEntity;
import com.talrivel.xuedu.entity.StudyNewFreeLiveEntity;
import com.talrivel.xuedu.entity.StudyNewMajorEntity;
import com.talrivel.xuedu.entity.UserUnreadMsgEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.entity.ExamForCourseEntity;
import com.talrivel.xuedu.entity.ExamMajorTvEntity;
import com.talrivel.xuedu.entity.ImgEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamCardEntity2;
import com.talrivel.xuedu.exam.entity.ExamListEntity;
import com.talrivel.xuedu.exam.entity.ExamMyHistoryEntity;
import com.talrivel.xuedu.exam.entity.ExamQuestionEntity;
import com.talrivel.xuedu.exam.entity.ExamQusDetailsEntity;
import com.talrivel.xuedu.exam.entity.ExamSelectSubject;
import com.talrivel.xuedu.exam.entity.ExamSitesEntity;
import com.talrivel.xuedu.exam.entity.GroupExamRecordEntity;
import com.talrivel.xuedu.entity.AgentUserListBean;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.entity.BindingEntity;
import com.talrivel.xuedu.entity.CheckAgentAccountEntity;
import com.talrivel.xuedu.entity.CouponActivityEntity;
import com.talrivel.xuedu.entity.CreatOrderEntity;
import com.talrivel.xuedu.entity.ExtensionEntity;
import com.talrivel.xuedu.entity.GiftCardEntity;
import com.talrivel.xuedu.entity.GoToPayEntity;
import com.talrivel.xuedu.entity.InComeListBean;
import com.talrivel.xuedu.entity.JudgeThirdPartySignEntity;
import com.talrivel.xuedu.entity.OrderDetailEntity;
import com.talrivel.xuedu.entity.PayAgainEnity;
import com.talrivel.xuedu.entity.PaySuccessEntity;
import com.talrivel.xuedu.entity.ProtocolEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.entity.QaGainsEntity;
import com.talrivel.xuedu.entity.QueryPayTypeEntity;
import com.talrivel.xuedu.entity.QuestionDetailEntity;
import com.talrivel.xuedu.entity.RefreshPriceEntity;
import com.talrivel.xuedu.entity.SettlementListEntity;
import com.talrivel.xuedu.entity.SubmitOrderEntity;
import com.talrivel.xuedu.entity.VersionCheckEntity;
import com.talrivel.xuedu.exam.entity.MyExamCountEntity;
import com.talrivel.xuedu.exam.entity.QuestionType;
import com.talrivel.xuedu.exam.entity.SelfEvaluationEntity;

import com.talrivel.xuedu.entity.MyAccountListEntity;
import com.talrivel.xuedu.entity.MyCourseEntity;
import com.talrivel.xuedu.entity.MyMsgEntity;
import com.talrivel.xuedu.entity.MyOrderEntity;
import com.talrivel.xuedu.entity.MyPostEntity;
import com.talrivel.xuedu.entity.PlayHistoryEntity;
import com.talrivel.xuedu.entity.UserMemberBuyRecord;
import com.talrivel.xuedu.entity.UserMemberListEntity;
import com.talrivel.xuedu.entity.UserSubjectEntity;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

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

    /**
     * Home sections each come from their own request keyed only by userId, so none needs another's
     * result first.
     */
    @FormUrlEncoded
    @POST("home/getSubjectAndArticle")
    Observable<StudyNewMajorEntity> getHomeSubjectAndArticle(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("home/getFreeLive")
    Observable<StudyNewFreeLiveEntity> getHomeFreeLive(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("home/getBanner")
    Observable<ChooseBannerEntity> getBanner(@Field("userId") String userId);

    /**
     * Only userId is sent; no course or chapter is named.
     */
    @FormUrlEncoded
    @POST("course/getLastPlayHistory")
    Observable<LastPlayHistoryEntity> getLastPlayHistory(@Field("userId") String userId);

    /**
     * After userId, the fields follow the order of the arguments CourseDetailActivity.submitRecord
     * passes to RecordStudyTools.savePlayRecordFlow: course, chapter, duration, type, finish flag,
     * package. In that caller, duration is the seconds its timer counted.
     */
    @FormUrlEncoded
    @POST("course/savePlayRecord")
    Observable<PublicEntity> savePlayRecordFlow(@Field("userId") String userId, @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("duration") String duration, @Field("type") String type, @Field("finish") String finish, @Field("packageId") String packageId);

    @FormUrlEncoded
    @POST("user/getUnreadMsgNum")
    Observable<UserUnreadMsgEntity> getUserUnreadMsg(@Field("userId") String userId);

    /**
     * Returns VocationNewEntity, the type CourseListContract.View receives in showVocationData.
     */
    @FormUrlEncoded
    @POST("course/getSubjectList")
    Observable<VocationNewEntity> getVocationData(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("course/getCourseList")
    Observable<CourseListEntity> getCourseList(@Field("page") String page, @Field("orderType") String orderType, @Field("courseName") String courseName, @Field("subjectId") String subjectId, @Field("year") String year, @Field("courseTypeKey") String courseTypeKey);

    /**
     * Returns only the nested DetailEntity, the type CourseDetailContract.View gets in
     * showCourseDetailData. The catalog call below returns the whole CourseDetailEntity.
     */
    @FormUrlEncoded
    @POST("course/getCourseDetail")
    Observable<CourseDetailEntity.DetailEntity> getCourseDetail(@Field("userId") String userId, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("course/getCourseCatalog")
    Observable<CourseDetailEntity> getCourseCatalog(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * Comments are paged and can be narrowed by catalogId; no user field is sent.
     */
    @FormUrlEncoded
    @POST("course/getCourseComment")
    Observable<CourseDetailEntity.FeedBackEntity> getCourseComment(@Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("page") String page);

    @FormUrlEncoded
    @POST("course/getCourseCoupon")
    Observable<CourseCouponEntity> getCourseCouponList(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * Takes a coupon by couponId alone, while the list above is fetched per course.
     */
    @FormUrlEncoded
    @POST("course/takeCoupon")
    Observable<PublicEntity> takeCourseCoupon(@Field("userId") String userId, @Field("couponId") String couponId);

    /**
     * First of three createFreeOrder overloads, with 4, 7 and 2 String arguments. Java picks one
     * by argument count, and each posts to a different path, so adding or dropping an argument
     * selects another endpoint.
     */
    @FormUrlEncoded
    @POST("course/createFreeOrder")
    Observable<PublicEntity> createFreeOrder(@Field("userId") String userId, @Field("orderType") String orderType, @Field("shopData") String shopData, @Field("reqChannel") String reqChannel);

    /**
     * Same path as getVideoPlayCode below, but parsed as PlayInfoEntity, the type
     * CourseDetailActivity.onPlayCodeSuccess reads the material type, video URL and player page
     * from. The two methods differ only in the response type.
     */
    @FormUrlEncoded
    @POST("course/getVideoPlayCode")
    Observable<PlayInfoEntity> getCoursePlayInfo(@Field("userId") String userId, @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("packageId") String packageId, @Field("type") String type);

    /**
     * Field order here is subjectIds, courseName, orderType, page, whereas getCourseList puts page
     * first; positional callers must follow each signature.
     */
    @FormUrlEncoded
    @POST("live/getLiveCourseList")
    Observable<LiveCourseListEntity> getLiveCourseList(@Field("subjectIds") String subjectIds, @Field("courseName") String courseName, @Field("orderType") String orderType, @Field("page") String page);

    @FormUrlEncoded
    @POST("live/getLiveCourseDetail")
    Observable<LiveCourseDetailEntity> getLiveDetailData(@Field("userId") String userId, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("live/getLiveCourseCatalog")
    Observable<LiveCourseDetailCatalogEntity> getLiveCourseCatalog(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * Parsed as PlayCodeInfoEntity; choose between this and getCoursePlayInfo by the entity the
     * caller needs.
     */
    @FormUrlEncoded
    @POST("course/getVideoPlayCode")
    Observable<PlayCodeInfoEntity> getVideoPlayCode(@Field("userId") String userId, @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("packageId") String packageId, @Field("type") String type);

    /**
     * The date to list goes as three separate String fields, year, month and day, followed by the
     * page.
     */
    @FormUrlEncoded
    @POST("live/getFreeLiveList")
    Observable<FreeLiveEntity> getFreeLiveList(@Field("userId") String userId, @Field("year") String year, @Field("month") String month, @Field("day") String day, @Field("page") String page);

    @FormUrlEncoded
    @POST("live/reservation")
    Observable<PublicEntity> reservation(@Field("userId") String userId, @Field("liveId") String liveId, @Field("type") String type);

    @FormUrlEncoded
    @POST("article/getTypeList")
    Observable<InformationTypeListEntity> getInformationTypeList(@Field("userId") String userId);

    /**
     * Paged within one typeId; no user field is sent.
     */
    @FormUrlEncoded
    @POST("article/getArticleList")
    Observable<InformationDataListEntity> getInformationDataList(@Field("page") String page, @Field("typeId") String typeId);

    @FormUrlEncoded
    @POST("article/getArticleDetail")
    Observable<InformationListEntity> getInformationDetail(@Field("articleId") String articleId);

    /**
     * Only a page field is sent.
     */
    @FormUrlEncoded
    @POST("teacher/getTeacherList")
    Observable<ExperListEntity> getExperListData(@Field("page") String page);

    /**
     * Keyed by course alone; returns LiveInteractiveEntity.
     */
    @FormUrlEncoded
    @POST("class/getClassByCourse")
    Observable<LiveInteractiveEntity> getClassBindingCourse(@Field("courseId") String courseId);
    @Multipart
    @POST("exam/updateImg")
    Observable<ImgEntity> updateImg(@Part List<MultipartBody.Part> parts);

    /**
     * The image goes as a string in imgUrl, not as file parts. Like most exam calls, this one
     * names the user by userToken.
     */
    @FormUrlEncoded
    @POST("exam/errorCurrection")
    Observable<PublicEntity> errorCurrection(@Field("userToken") String userToken, @Field("examId") String examId, @Field("correctionCon") String correctionCon, @Field("questionId") String questionId, @Field("recordId") String recordId, @Field("correctionType") String correctionType, @Field("imgUrl") String imgUrl);

    /**
     * modeType and customSetting are sent again, together with examRecordId, in getExamQuestion.
     */
    @FormUrlEncoded
    @POST("exam/startExam")
    Observable<ExamQusDetailsEntity> startExam(@Field("userToken") String userToken, @Field("courseId") String courseId, @Field("examId") String examId, @Field("modeType") String modeType, @Field("customSetting") String customSetting);

    @FormUrlEncoded
    @POST("exam/getExamQuestion")
    Observable<ExamQuestionEntity> getExamQuestion(@Field("userToken") String userToken, @Field("examRecordId") String examRecordId, @Field("modeType") String modeType, @Field("questionId") String questionId, @Field("customSetting") String customSetting, @Field("collectErrStatus") String collectErrStatus, @Field("courseId") String courseId);

    /**
     * Sends both userToken and username.
     */
    @FormUrlEncoded
    @POST("exam/getExamCard")
    Observable<ExamCardEntity2> getExamCard(@Field("userToken") String userToken, @Field("username") String username, @Field("examId") String examId, @Field("courseId") String courseId, @Field("examRecordId") String examRecordId);

    /**
     * Saves one answer per call, tied to questionId and examRecordId.
     */
    @FormUrlEncoded
    @POST("exam/saveQuestionRecord")
    Observable<PublicEntity> saveQuestionRecord(@Field("userToken") String userToken, @Field("userAnswer") String userAnswer, @Field("questionId") String questionId, @Field("mode") String mode, @Field("examRecordId") String examRecordId, @Field("doTime") String doTime, @Field("courseId") String courseId);

    /**
     * First of several calls that carry the trueCount, choiceCount and fillCount triple. The
     * triple's place in the argument list differs between calls, for example startTrueExam puts it
     * first, so each caller must follow its own signature.
     */
    @FormUrlEncoded
    @POST("exam/getNewCourseExam")
    Observable<ExamQusDetailsEntity> getNewCourseExam(@Field("userToken") String userToken, @Field("courseId") String courseId, @Field("node") String node, @Field("trueCount") String trueCount, @Field("choiceCount") String choiceCount, @Field("fillCount") String fillCount);

    /**
     * isSubmit, doBackUp and advanceSubmit are three separate text flags for the same record.
     */
    @FormUrlEncoded
    @POST("exam/saveExamRecord")
    Observable<PublicEntity> saveExamRecord(@Field("userToken") String userToken, @Field("examRecordId") String examRecordId, @Field("isSubmit") String isSubmit, @Field("doBackUp") String doBackUp, @Field("doTime") String doTime, @Field("advanceSubmit") String advanceSubmit, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("exam/saveCourseExam")
    Observable<ExamForCourseEntity> saveCourseExam(@Field("userToken") String userToken, @Field("exerciseSettingId") String exerciseSettingId, @Field("node") String node, @Field("examName") String examName, @Field("trueCount") String trueCount, @Field("choiceCount") String choiceCount, @Field("fillCount") String fillCount);

    /**
     * custom comes first here, before userToken.
     */
    @FormUrlEncoded
    @POST("exam/startErrorExam")
    Observable<CreateCustomExamEntity> startErrorExam(@Field("custom") String custom, @Field("userToken") String userToken, @Field("courseId") String courseId, @Field("trueCount") String trueCount, @Field("choiceCount") String choiceCount, @Field("fillCount") String fillCount);

    /**
     * No user field; only the three counts and custom are sent.
     */
    @FormUrlEncoded
    @POST("exam/getExamQuestionType")
    Observable<QuestionType> getExamQuestionType(@Field("trueCount") String trueCount, @Field("choiceCount") String choiceCount, @Field("fillCount") String fillCount, @Field("custom") String custom);

    @FormUrlEncoded
    @POST("exam/startExamFreeCustom")
    Observable<CreateCustomExamEntity> startExamFreeCustom(@Field("userToken") String userToken, @Field("courseId") String courseId, @Field("trueCount") String trueCount, @Field("choiceCount") String choiceCount, @Field("fillCount") String fillCount);

    /**
     * Names the user by username and a sign value rather than a token; the package field name is
     * all lowercase, packageid.
     */
    @FormUrlEncoded
    @POST("exam/getGroupExamRecord")
    Observable<GroupExamRecordEntity> getGroupExamRecord(@Field("username") String username, @Field("custom") String custom, @Field("sign") String sign, @Field("packageid") String packageid);

    @FormUrlEncoded
    @POST("exam/getExamSubject")
    Observable<ExamSelectSubject> getExamSubject(@Field("userToken") String userToken, @Field("subjectParentId") String subjectParentId, @Field("siteId") String siteId, @Field("type") String type);

    /**
     * Sends both userId and userToken, along with the filters and keyWord.
     */
    @FormUrlEncoded
    @POST("exam/getExamHistory")
    Observable<ExamMyHistoryEntity> getExamHistory(@Field("courseId") String courseId, @Field("status") String status, @Field("type") String type, @Field("userId") String userId, @Field("time") String time, @Field("userToken") String userToken, @Field("keyWord") String keyWord);

    @FormUrlEncoded
    @POST("exam/getExamReport")
    Observable<SelfEvaluationEntity> getExamReport(@Field("userToken") String userToken, @Field("arg") String arg, @Field("type") String type, @Field("courseId") String courseId, @Field("productId") String productId);

    /**
     * Keyed by userId, not by the userToken most exam calls use.
     */
    @FormUrlEncoded
    @POST("exam/startAgainExam")
    Observable<CreateCustomExamEntity> startAgainExam(@Field("userId") String userId, @Field("quType") String quType, @Field("fill") String fill, @Field("printId") String printId, @Field("type") String type);

    @FormUrlEncoded
    @POST("exam/getTestSite")
    Observable<ExamSitesEntity> getTestSite(@Field("custom") String custom, @Field("userToken") String userToken, @Field("courseId") String courseId, @Field("type") String type);

    /**
     * siteId comes last, after the count triple.
     */
    @FormUrlEncoded
    @POST("exam/startPointExam")
    Observable<CreateCustomExamEntity> startPointExam(@Field("userToken") String userToken, @Field("courseId") String courseId, @Field("trueCount") String trueCount, @Field("choiceCount") String choiceCount, @Field("fillCount") String fillCount, @Field("siteId") String siteId);

    /**
     * Paged with both an explicit page and a size field.
     */
    @FormUrlEncoded
    @POST("exam/getExamListData")
    Observable<ExamListEntity> getExamListData(@Field("courseId") String courseId, @Field("testPaperType") String testPaperType, @Field("typeIds") String typeIds, @Field("page") String page, @Field("siteIds") String siteIds, @Field("size") String size, @Field("targetTypeIds") String targetTypeIds, @Field("userToken") String userToken);

    /**
     * The seven-String createFreeOrder overload.
     */
    @FormUrlEncoded
    @POST("exam/createFreeOrder")
    Observable<PublicEntity> createFreeOrder(@Field("userToken") String userToken, @Field("productId") String productId, @Field("name") String name, @Field("classid") String classid, @Field("majorId") String majorId, @Field("productType") String productType, @Field("titleBarName") String titleBarName);

    /**
     * The counts come first here, followed by userId and examId.
     */
    @FormUrlEncoded
    @POST("exam/startTrueExam")
    Observable<CreateCustomExamEntity> startTrueExam(@Field("trueCount") String trueCount, @Field("choiceCount") String choiceCount, @Field("fillCount") String fillCount, @Field("userId") String userId, @Field("examId") String examId);

    @FormUrlEncoded
    @POST("exam/getMajorTv")
    Observable<ExamMajorTvEntity> getMajorTv(@Field("userToken") String userToken);

    @FormUrlEncoded
    @POST("exam/setSubject")
    Observable<ExamSelectSubject> setSubject(@Field("userToken") String userToken, @Field("type") String type, @Field("loreId") String loreId);

    @FormUrlEncoded
    @POST("exam/examMarkScore")
    Observable<PublicEntity> examMarkScore(@Field("userToken") String userToken, @Field("qId") String qId, @Field("type") String type, @Field("index") String index, @Field("score") String score);

    /**
     * Only userToken and recordId are sent.
     */
    @FormUrlEncoded
    @POST("exam/examMark")
    Observable<PublicEntity> examMark(@Field("userToken") String userToken, @Field("recordId") String recordId);
    /* 账号、设置、我的 */
    @POST("user/thirdPartySign")
    Observable<JudgeThirdPartySignEntity> thirdPartySign();

    /**
     * Sends account and password as plain form fields; no token exists yet.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<PublicEntity> login(@Field("account") String account, @Field("password") String password);

    /**
     * appType and openId name the third-party account, and nickname is sent with them.
     */
    @FormUrlEncoded
    @POST("user/thirdLogin")
    Observable<PublicEntity> thirdLogin(@Field("appType") String appType, @Field("openId") String openId, @Field("nickname") String nickname);

    /**
     * type tells the server which purpose the code is for; the same field appears in
     * sendEmailCode.
     */
    @FormUrlEncoded
    @POST("user/sendMobileCode")
    Observable<PublicEntity> sendMobileCode(@Field("token") String token, @Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("user/sendEmailCode")
    Observable<PublicEntity> sendEmailCode(@Field("token") String token, @Field("email") String email, @Field("type") String type);

    /**
     * No token: registration sends only the mobile number, the code and the password.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<PublicEntity> register(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/completeInfo")
    Observable<PublicEntity> completeInfo(@Field("token") String token, @Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/bindMobile")
    Observable<PublicEntity> bindMobile(@Field("token") String token, @Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/checkCode")
    Observable<PublicEntity> checkCode(@Field("token") String token, @Field("target") String target, @Field("code") String code);

    /**
     * Sends two codes, code and oldCode, together with the new mobile number.
     */
    @FormUrlEncoded
    @POST("user/updateMobile")
    Observable<PublicEntity> updateMobile(@Field("token") String token, @Field("mobile") String mobile, @Field("code") String code, @Field("oldCode") String oldCode);

    /**
     * Like updateMobile, this carries both code and oldCode.
     */
    @FormUrlEncoded
    @POST("user/bindEmail")
    Observable<PublicEntity> bindEmail(@Field("token") String token, @Field("email") String email, @Field("code") String code, @Field("oldCode") String oldCode);

    /**
     * setPassword sends no old password; updatePassword below also sends oldPwd. Both send
     * confirmPwd next to password.
     */
    @FormUrlEncoded
    @POST("user/setPassword")
    Observable<PublicEntity> setPassword(@Field("token") String token, @Field("password") String password, @Field("confirmPwd") String confirmPwd);

    @FormUrlEncoded
    @POST("user/updatePassword")
    Observable<PublicEntity> updatePassword(@Field("token") String token, @Field("oldPwd") String oldPwd, @Field("password") String password, @Field("confirmPwd") String confirmPwd);

    @FormUrlEncoded
    @POST("user/info")
    Observable<PublicEntity> getUserInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/bindingList")
    Observable<BindingEntity> queryUserBundling(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/bindThird")
    Observable<PublicEntity> bindThird(@Field("token") String token, @Field("appType") String appType, @Field("openId") String openId, @Field("nickname") String nickname);

    /**
     * Returns the same BindingEntity type as queryUserBundling.
     */
    @FormUrlEncoded
    @POST("user/unBindThird")
    Observable<BindingEntity> unBindThird(@Field("token") String token, @Field("type") String type, @Field("id") String id);

    @POST("website/protocol")
    Observable<ProtocolEntity> getProtocol();

    @POST("app/versionCheck")
    Observable<VersionCheckEntity> checkVersion();

    @FormUrlEncoded
    @POST("coupon/activityList")
    Observable<CouponActivityEntity> getCouponActivityList(@Field("userId") String userId);

    /**
     * code and all are both sent as text.
     */
    @FormUrlEncoded
    @POST("coupon/take")
    Observable<PublicEntity> takeCoupon(@Field("userId") String userId, @Field("code") String code, @Field("all") String all);

    @FormUrlEncoded
    @POST("giftCard/list")
    Observable<GiftCardEntity> getGiftCardList(@Field("token") String token, @Field("page") String page);

    /**
     * Returns GiftCardEntity, the same type as the gift-card list.
     */
    @FormUrlEncoded
    @POST("giftCard/activate")
    Observable<GiftCardEntity> activationCard(@Field("token") String token, @Field("id") String id, @Field("code") String code, @Field("codePwd") String codePwd);


    /* 订单与支付 */
    @FormUrlEncoded
    @POST("order/orderData")
    Observable<SubmitOrderEntity> getOrderData(@Field("token") String token, @Field("shopData") String shopData);

    /**
     * Takes the same shopData as getOrderData, plus activityId and couponCode; either of those
     * left null is dropped from the form.
     */
    @FormUrlEncoded
    @POST("order/price")
    Observable<RefreshPriceEntity> getCommodityPrice(@Field("token") String token, @Field("shopData") String shopData, @Field("activityId") String activityId, @Field("couponCode") String couponCode);

    /**
     * Sends the same shopData, activityId and couponCode as getCommodityPrice, plus payType.
     */
    @FormUrlEncoded
    @POST("order/create")
    Observable<CreatOrderEntity> createAppOrder(@Field("token") String token, @Field("payType") String payType, @Field("shopData") String shopData, @Field("activityId") String activityId, @Field("couponCode") String couponCode);

    /**
     * The two-String createFreeOrder overload, keyed by token.
     */
    @FormUrlEncoded
    @POST("order/createFree")
    Observable<CreatOrderEntity> createFreeOrder(@Field("token") String token, @Field("shopData") String shopData);

    @FormUrlEncoded
    @POST("order/queryPayType")
    Observable<QueryPayTypeEntity> queryPayType(@Field("token") String token);

    /**
     * Payment calls name the order by orderNo, while getOrderInfo below takes orderId.
     */
    @FormUrlEncoded
    @POST("order/goToPay")
    Observable<GoToPayEntity> goToPay(@Field("token") String token, @Field("orderNo") String orderNo, @Field("payType") String payType);

    @FormUrlEncoded
    @POST("order/paySuccess")
    Observable<PaySuccessEntity> paySuccess(@Field("token") String token, @Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("order/payAgain")
    Observable<PayAgainEnity> payAgain(@Field("token") String token, @Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("order/detail")
    Observable<OrderDetailEntity> getOrderInfo(@Field("token") String token, @Field("orderId") String orderId);


    /* 推广中心 */
    @POST("agent/openExtension")
    Observable<BaseBean<Integer>> openExtension();

    @FormUrlEncoded
    @POST("agent/apply")
    Observable<PublicEntity> openAgentUser(@Field("token") String token);

    /**
     * The entity is a bare Integer inside BaseBean, as with openExtension.
     */
    @FormUrlEncoded
    @POST("agent/check")
    Observable<BaseBean<Integer>> checkAgentUser(@Field("token") String token);

    /**
     * Keyed by userId, while the apply and check calls above use token.
     */
    @FormUrlEncoded
    @POST("agent/mainData")
    Observable<PublicEntity> getPopularizeMainData(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("agent/extension")
    Observable<ExtensionEntity> extension(@Field("userId") String userId, @Field("page") String page);

    @FormUrlEncoded
    @POST("agent/accounts")
    Observable<CheckAgentAccountEntity> queryAgentUserAccount(@Field("token") String token);

    /**
     * Keyed by agentId and paged.
     */
    @FormUrlEncoded
    @POST("agent/settlements")
    Observable<SettlementListEntity> querySettlementList(@Field("agentId") String agentId, @Field("page") String page);

    @FormUrlEncoded
    @POST("agent/settlement")
    Observable<PublicEntity> findSettlementById(@Field("id") String id);

    /**
     * Same BaseBean<InComeListBean> shape as getAgentIncomes, the type TotalIncomeActivity casts
     * its income pages to.
     */
    @FormUrlEncoded
    @POST("agent/settlementIncome")
    Observable<BaseBean<InComeListBean>> settlementInfoList(@Field("id") String id, @Field("page") String page);

    @FormUrlEncoded
    @POST("agent/children")
    Observable<BaseBean<AgentUserListBean>> queryChildAgentUserList(@Field("agentId") String agentId, @Field("page") String page);

    // home check-in, class community
    @FormUrlEncoded
    @POST("user/signIn")
    Observable<PublicEntity> signIn(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("class/getClassList")
    Observable<ClassAllEntity> getClassList(@Field("page") String page, @Field("type") String type, @Field("userId") String userId);

    /**
     * Returns AddClassEntity, the type CourseListContract.View receives in onAddClassSuccess.
     */
    @FormUrlEncoded
    @POST("class/addClass")
    Observable<AddClassEntity> addClass(@Field("userId") String userId, @Field("classId") String classId);

    /**
     * The body is parsed as a list of PublicEntity, not as one wrapper object.
     */
    @FormUrlEncoded
    @POST("class/getClassDetail")
    Observable<List<PublicEntity>> getClassDetail(@Field("classId") String classId);

    // 课程激活、向老师提问、问题详情、问答收益
    @FormUrlEncoded
    @POST("course/activate")
    Observable<PublicEntity> activateCourse(@Field("userId") String userId, @Field("recordId") String recordId);

    /**
     * Sends course, package and chapter ids together with teacherId and the question text.
     */
    @FormUrlEncoded
    @POST("question/put")
    Observable<PublicEntity> putQuestion(@Field("userId") String userId, @Field("teacherId") String teacherId, @Field("courseId") String courseId, @Field("packageId") String packageId, @Field("catalogId") String catalogId, @Field("content") String content);

    /**
     * Replies are paged; userId is sent with the question id.
     */
    @FormUrlEncoded
    @POST("question/detail")
    Observable<QuestionDetailEntity> getQuestionDetail(@Field("userId") String userId, @Field("questionId") String questionId, @Field("page") String page);

    @FormUrlEncoded
    @POST("question/comment")
    Observable<PublicEntity> commentQuestion(@Field("userId") String userId, @Field("questionId") String questionId, @Field("content") String content);

    /**
     * No field says like or unlike; only the user and the question are sent.
     */
    @FormUrlEncoded
    @POST("question/like")
    Observable<PublicEntity> likeQuestion(@Field("userId") String userId, @Field("questionId") String questionId);

    /**
     * QaGainsEntity carries the totals and the record list that QaGainsActivity shows.
     */
    @FormUrlEncoded
    @POST("qa/gains")
    Observable<QaGainsEntity> getQaGains(@Field("userId") String userId, @Field("page") String page);

    /**
     * Only userId is sent; there is no amount field.
     */
    @FormUrlEncoded
    @POST("qa/cash")
    Observable<PublicEntity> cashQaGains(@Field("userId") String userId);
    /* 我的：找回密码、个人资料、选科、评价与反馈、我的课程/订单/账户/优惠券/消息/播放历史、会员、推广收益与结算账户 */
    @FormUrlEncoded
    @POST("user/forgetCheck")
    Observable<PublicEntity> checkForgetCode(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * Identified by mobile and code, with no token; confirmPwd goes along with password.
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<PublicEntity> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password, @Field("confirmPwd") String confirmPwd);

    @FormUrlEncoded
    @POST("user/updateInfo")
    Observable<PublicEntity> updateUserInfo(@Field("token") String token, @Field("nickname") String nickname, @Field("realName") String realName, @Field("userInfo") String userInfo);

    @FormUrlEncoded
    @POST("user/subject")
    Observable<UserSubjectEntity> getUserSubject(@Field("token") String token);

    /**
     * subjectIds travels as one string, with a separate type field.
     */
    @FormUrlEncoded
    @POST("user/saveSubject")
    Observable<PublicEntity> saveUserSubject(@Field("token") String token, @Field("subjectIds") String subjectIds, @Field("type") String type);

    /**
     * The ratings quality, teacherTalk and complex go as text along with content, for one chapter.
     * CourseDetailActivity.feedback opens the comment screen only after a chapter id of at least 1
     * is chosen.
     */
    @FormUrlEncoded
    @POST("course/addComment")
    Observable<PublicEntity> addCourseComment(@Field("token") String token, @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("quality") String quality, @Field("teacherTalk") String teacherTalk, @Field("complex") String complex, @Field("content") String content);

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<PublicEntity> sysFeedBack(@Field("token") String token, @Field("content") String content, @Field("contact") String contact);

    /**
     * The "my" lists below are keyed by token and paged by a text page number.
     */
    @FormUrlEncoded
    @POST("user/myCourse")
    Observable<MyCourseEntity> getMyCourse(@Field("token") String token, @Field("page") String page);

    @FormUrlEncoded
    @POST("order/myOrder")
    Observable<MyOrderEntity> getMyOrder(@Field("token") String token, @Field("page") String page);

    /**
     * MyAccountListEntity holds the balance, the list and totalPageSize that MyAccountByH5Activity
     * reads.
     */
    @FormUrlEncoded
    @POST("user/accountHistory")
    Observable<MyAccountListEntity> getAccountHistory(@Field("token") String token, @Field("page") String page);

    @FormUrlEncoded
    @POST("coupon/myList")
    Observable<CouponActivityEntity> getMyCoupon(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/msgList")
    Observable<BaseBean<MyMsgEntity>> getMyMsg(@Field("token") String token, @Field("page") String page);

    @FormUrlEncoded
    @POST("user/playHistory")
    Observable<BaseBean<PlayHistoryEntity>> getPlayHistory(@Field("token") String token, @Field("page") String page);

    /**
     * getMyQuestion and getMyTopic share the BaseBean<MyPostEntity> type; MyQuestionActivity reads
     * its list and totalPageSize.
     */
    @FormUrlEncoded
    @POST("user/myQuestion")
    Observable<BaseBean<MyPostEntity>> getMyQuestion(@Field("token") String token, @Field("page") String page);

    @FormUrlEncoded
    @POST("user/myTopic")
    Observable<BaseBean<MyPostEntity>> getMyTopic(@Field("token") String token, @Field("page") String page);

    /**
     * No fields, so no form encoding.
     */
    @POST("member/list")
    Observable<UserMemberListEntity> getMemberList();

    @FormUrlEncoded
    @POST("member/buyRecord")
    Observable<UserMemberBuyRecord> getMemberBuyRecord(@Field("token") String token, @Field("page") String page);

    /**
     * Paged income records; TotalIncomeActivity casts these results to BaseBean<InComeListBean>.
     */
    @FormUrlEncoded
    @POST("agent/incomes")
    Observable<BaseBean<InComeListBean>> getAgentIncomes(@Field("token") String token, @Field("page") String page);

    @FormUrlEncoded
    @POST("agent/bindAccount")
    Observable<PublicEntity> bindAgentAccount(@Field("token") String token, @Field("accountType") String accountType, @Field("account") String account);

    /**
     * Only token and accountId are sent; no amount field.
     */
    @FormUrlEncoded
    @POST("agent/applySettlement")
    Observable<PublicEntity> applySettlement(@Field("token") String token, @Field("accountId") String accountId);
    // ---- study records, local play ----

    @FormUrlEncoded
    @POST("course/savePageCount")
    Observable<PublicEntity> savePageCount(@Field("userId") String userId, @Field("type") String type);

    /**
     * Names the item by videoCode rather than the catalogId savePlayRecordFlow uses; duration is
     * again sent as text.
     */
    @FormUrlEncoded
    @POST("course/saveLocalPlayRecord")
    Observable<PublicEntity> saveLocalPlayRecord(@Field("userId") String userId, @Field("courseId") String courseId, @Field("videoCode") String videoCode, @Field("duration") String duration);
}
