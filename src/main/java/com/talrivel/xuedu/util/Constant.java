/*
 * Shared string keys for Intent extras, Bundles and SharedPreferences, plus fixed type values sent
 * to the server or used to pick a screen mode. Keys are plain strings, so a value repeated within
 * the same Bundle or preference file would overwrite the other entry.
 */
package com.talrivel.xuedu.util;

/**
 * 全局常量：页面之间传递数据的 key、偏好设置的 key 以及各种类型值
 */
public class Constant {

    /* 用户 */
    public static final int USERDEFAULTID = -1;
    /**
     * USERDEFAULTID (-1) is what PreferencesUtils.getInt returns when nothing is stored. A -1 read
     * under USERIDKEY therefore cannot be told apart from an unsaved id, and RecordStudyTools
     * sends it as "-1".
     */
    public static final String USERIDKEY = "userIdKey";
    public static final String USER_NAME_KEY = "userNameKey";
    public static final String USER_NAME = "userName";
    public static final String USER_HEAD_URL = "userHeadUrl";
    public static final String USER_LOGIN_TOKEN = "userLoginToken";
    public static final String SESSIONID = "sessionId";
    public static final String USERKEYWORD = "userKeyWord";
    public static final String USERSTATUS = "userStatus";
    public static final String PERSONAL_INFO = "personalInfo";
    public static final String TO_LOGIN_TYPE = "toLoginType";
    public static final String FIRSTINSTALL = "firstInstall";
    public static final String MOVE_TO_SPLASH = "moveToSplash";
    public static final String ONLY_WIFI = "onlyWifi";
    public static final String REALMSGKEY = "realMsgKey";
    public static final String LASTHITORY = "lastHistory";
    public static final String SUBJECT_IDS = "subjectIds";

    /* 修改、绑定个人信息 */
    public static final String CHANGE_USERINFO_KEY = "changeUserInfoKey";
    /**
     * The CHANGE_ and BINDING_ names are separate keys with different string values, so a sender
     * must use the exact key the receiving screen reads.
     */
    public static final String USERMOBILENUM_KEY = "userMobileNumKey";
    public static final String USEREMAILNUM_KEY = "userEmailNumKey";
    public static final String BINDING_USERINFO_PHONENUM = "bindingUserInfoPhoneNum";
    public static final String BINDING_USERINFO_EMAIL = "bindingUserInfoEmail";
    public static final String CHANGE_USERINFO_PHONENUM = "changeUserInfoPhoneNum";
    public static final String CHANGE_USERINFO_EMAIL = "changeUserInfoEmail";
    /* 验证码类型 */
    public static final String COMPLETEINFORCODE = "completeInfo";
    /**
     * SENDBINDCODE equals the "bind" literal that UserInfoPresenter passes when sending phone and
     * email codes. These three are purpose values sent to the server, not keys.
     */
    public static final String SENDBINDCODE = "bind";
    public static final String SENDUPDATECODE = "update";

    /* 忘记密码、选课 */
    public static final int FORGETPWD_FRAGMENT_ONE = 1;
    /**
     * The ints from FORGETPWD_FRAGMENT_ONE through REGISTER_FLAG run from 1 to 7 with no repeats,
     * so one switch can tell these modes apart.
     */
    public static final int FORGETPWD_FRAGMENT_TWO = 2;
    public static final int FORGETPWD_FRAGMENT_THREE = 3;
    public static final int GUIDE_CHOOSE_EXAM_SUB = 4;
    public static final String LEARNING_FLAG = "learningFlag";
    public static final int LEARNING_SUB = 5;
    public static final int LEARNING_SUB_CHILD = 6;
    public static final int REGISTER_FLAG = 7;
    public static final String CHILD_SUB = "childSub";

    /* 课程 */
    public static final String COURSEID = "courseId";
    /**
     * Course and catalog keys use the same spellings as the courseId, catalogId, catalogName and
     * parentIndex arguments of ImplDownloadService.callAddDownload.
     */
    public static final String COURSE_NAME = "courseName";
    public static final String COURSE_NUM = "courseNum";
    public static final String COURSE_IMG_KEY = "courseImgKey";
    public static final String COURSE_TYPE_KEY = "courseTypeKey";
    public static final String COURSE_URL_KEY = "courseUrlKey";
    public static final String COURSE_DIR_DATA = "courseDirData";
    public static final String COURSE_DIR_INDEX = "courseDirIndex";
    public static final String COURSE_PLAY_HISTORY_TIME = "coursePlayHistoryTime";
    public static final String CATALOG_ID = "catalogId";
    public static final String CATALOG_NAME = "catalogName";
    public static final String PARENT_INDEX = "parentIndex";
    public static final String DOWNLOAD_VIDEOCODE = "downloadVideoCode";
    public static final String CLASS_ID_KEY = "classIdKey";
    public static final String CLASS_NAME = "className";
    public static final String TEACHERID_KEY = "teacherIdKey";
    public static final String IS_QUESTION = "isQuestion";
    public static final String SERVICE_STOP_SELF = "serviceStopSelf";
    /**
     * FINISH_YES and FINISH_NO are strings, not ints, matching the String finish parameter of
     * RecordStudyTools.savePlayRecordFlow.
     */
    public static final String FINISH_YES = "1";
    public static final String FINISH_NO = "0";

    /* 排序 */
    public static final String ASCENDINGBYTIME = "ascendingByTime";
    /**
     * These are string values compared by content, so code that checks the chosen order must use
     * equals, not ==.
     */
    public static final String DESCENDINGBYTIME = "descendingByTime";
    public static final String ASCENDINGBYPRICE = "ascendingByPrice";
    public static final String DESCENDINGBYPRICE = "descendingByPrice";

    /* 订单、支付 */
    public static final String ORDER_NUM = "orderNum";
    /**
     * This group mixes keys and values. Names ending in _KEY, ORDER_NUM, SHOP_DATA and PAY_TYPE
     * are keys, while ORDER_COURSE, ORDER_ACCOUNT_TYPE and ORDER_COMMON_TYPE hold upper-case type
     * values.
     */
    public static final String ORDER_NUM_KEY = "orderNumKey";
    public static final String ORDER_PRICE_KEY = "orderPriceKey";
    public static final String ORDER_TYPE_KEY = "orderTypeKey";
    public static final String ORDER_CHILD_DATA_KEY = "orderChildDataKey";
    public static final String ORDER_TO_COUPON_DATA = "orderToCouponData";
    public static final String ORDER_COURSE = "COURSE";
    public static final String ORDER_ACCOUNT_TYPE = "ACCOUNT";
    public static final String ORDER_COMMON_TYPE = "COMMON";
    public static final String SHOP_DATA = "shopData";
    public static final String PAY_TYPE = "payType";
    /**
     * WEIXIN_TYPE and ALIPAY_TYPE are payment-type values in the same String form as the payType
     * argument of SubmitOrderPresenter.createAppOrder and goToPay.
     */
    public static final String WEIXIN_TYPE = "WEIXIN";
    public static final String ALIPAY_TYPE = "ALIPAY";
    public static final String RECHARGE_PRICE = "rechargePrice";
    public static final String COUPON_CODE = "couponCode";
    public static final String COUPON_NAME = "couponName";
    public static final String USE_NUM = "useNum";
    public static final String FREE_EMPTY = "freeEmpty";

    /* 推广、结算 */
    public static final String AGENTID = "agentId";
    public static final String SETTLEMENTID = "settlementId";
    public static final String ACCOUNT_ID = "accountId";
    public static final String ACCOUNT_TYPE = "accountType";
    public static final String ACCOUNT_OTHER = "accountOther";

    /* 考试 */
    public static final String EXAM_DATA = "examData";
    public static final String EXAM_TYPE_KEY = "examTypeKey";
    public static final String EXAM_GROUP_KEY = "examGroupKey";
    public static final String EXAM_EVAL_KEY = "examEvalKey";
    public static final String EXAM_RECORD_ID = "examRecordId";
    public static final String EXAM_QUESTION_ID_KEY = "examQuestionIdKey";
    public static final String EXAM_QUESTION_INDEX = "examQuestionIndex";
    public static final String EXAM_NOW_NUM = "examNowNum";
    public static final String EXAM_TOTAL_NUM = "examTotalNum";
    public static final String EXAM_SHOW_ANSWER = "examShowAnswer";
    public static final String ANALYSIS_TO_REPORT = "analysisToReport";
    public static final String HISTORY_TO_ANALYSIS = "historyToAnalysis";

    /* 图片来源 */
    public static final int ONLINEPIC = 0;
    /**
     * ONLINEPIC is 0 and LOCALRESOURCE is 1. 1 also equals FORGETPWD_FRAGMENT_ONE, so these two
     * groups must not share one switch.
     */
    public static final int LOCALRESOURCE = 1;
    /* 列表加载动画：BaseQuickAdapter.SLIDEIN_BOTTOM */
    public static final int GLOPBALLANIMA = 0x00000004;
}
