package com.talrivel.xuedu.api;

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
import com.talrivel.xuedu.entity.QueryPayTypeEntity;
import com.talrivel.xuedu.entity.RefreshPriceEntity;
import com.talrivel.xuedu.entity.SettlementListEntity;
import com.talrivel.xuedu.entity.SubmitOrderEntity;
import com.talrivel.xuedu.entity.VersionCheckEntity;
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

    /* 账号、设置、我的 */
    @POST("user/thirdPartySign")
    Observable<JudgeThirdPartySignEntity> thirdPartySign();

    @FormUrlEncoded
    @POST("user/login")
    Observable<PublicEntity> login(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/thirdLogin")
    Observable<PublicEntity> thirdLogin(@Field("appType") String appType, @Field("openId") String openId, @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("user/sendMobileCode")
    Observable<PublicEntity> sendMobileCode(@Field("token") String token, @Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("user/sendEmailCode")
    Observable<PublicEntity> sendEmailCode(@Field("token") String token, @Field("email") String email, @Field("type") String type);

    @FormUrlEncoded
    @POST("user/register")
    Observable<PublicEntity> register(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/completeInfo")
    Observable<PublicEntity> completeInfo(@Field("token") String token, @Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/bindMobile")
    Observable<PublicEntity> bindMobile(@Field("token") String token, @Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/checkCode")
    Observable<PublicEntity> checkCode(@Field("token") String token, @Field("target") String target, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/updateMobile")
    Observable<PublicEntity> updateMobile(@Field("token") String token, @Field("mobile") String mobile, @Field("code") String code, @Field("oldCode") String oldCode);

    @FormUrlEncoded
    @POST("user/bindEmail")
    Observable<PublicEntity> bindEmail(@Field("token") String token, @Field("email") String email, @Field("code") String code, @Field("oldCode") String oldCode);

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

    @FormUrlEncoded
    @POST("coupon/take")
    Observable<PublicEntity> takeCoupon(@Field("userId") String userId, @Field("code") String code, @Field("all") String all);

    @FormUrlEncoded
    @POST("giftCard/list")
    Observable<GiftCardEntity> getGiftCardList(@Field("token") String token, @Field("page") String page);

    @FormUrlEncoded
    @POST("giftCard/activate")
    Observable<GiftCardEntity> activationCard(@Field("token") String token, @Field("id") String id, @Field("code") String code, @Field("codePwd") String codePwd);


    /* 订单与支付 */
    @FormUrlEncoded
    @POST("order/orderData")
    Observable<SubmitOrderEntity> getOrderData(@Field("token") String token, @Field("shopData") String shopData);

    @FormUrlEncoded
    @POST("order/price")
    Observable<RefreshPriceEntity> getCommodityPrice(@Field("token") String token, @Field("shopData") String shopData, @Field("activityId") String activityId, @Field("couponCode") String couponCode);

    @FormUrlEncoded
    @POST("order/create")
    Observable<CreatOrderEntity> createAppOrder(@Field("token") String token, @Field("payType") String payType, @Field("shopData") String shopData, @Field("activityId") String activityId, @Field("couponCode") String couponCode);

    @FormUrlEncoded
    @POST("order/createFree")
    Observable<CreatOrderEntity> createFreeOrder(@Field("token") String token, @Field("shopData") String shopData);

    @FormUrlEncoded
    @POST("order/queryPayType")
    Observable<QueryPayTypeEntity> queryPayType(@Field("token") String token);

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

    @FormUrlEncoded
    @POST("agent/check")
    Observable<BaseBean<Integer>> checkAgentUser(@Field("token") String token);

    @FormUrlEncoded
    @POST("agent/mainData")
    Observable<PublicEntity> getPopularizeMainData(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("agent/extension")
    Observable<ExtensionEntity> extension(@Field("userId") String userId, @Field("page") String page);

    @FormUrlEncoded
    @POST("agent/accounts")
    Observable<CheckAgentAccountEntity> queryAgentUserAccount(@Field("token") String token);

    @FormUrlEncoded
    @POST("agent/settlements")
    Observable<SettlementListEntity> querySettlementList(@Field("agentId") String agentId, @Field("page") String page);

    @FormUrlEncoded
    @POST("agent/settlement")
    Observable<PublicEntity> findSettlementById(@Field("id") String id);

    @FormUrlEncoded
    @POST("agent/settlementIncome")
    Observable<BaseBean<InComeListBean>> settlementInfoList(@Field("id") String id, @Field("page") String page);

    @FormUrlEncoded
    @POST("agent/children")
    Observable<BaseBean<AgentUserListBean>> queryChildAgentUserList(@Field("agentId") String agentId, @Field("page") String page);
}
