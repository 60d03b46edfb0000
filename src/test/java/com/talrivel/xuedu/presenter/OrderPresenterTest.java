/*
 * Tests ordering and payment through the submit-order, order-detail, gift-card and coupon
 * presenters and through DemoApi calls against the stub server. Each test runs as user 1, and the
 * balance helper reads that user's stored balance, so the checks follow money into and out of the
 * account. Order keys are strings of the form id-type-amount or id-type-count. Orders stay unpaid
 * until payment, and markPaid triggers that change on the server, outside the app.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrivel.xuedu.api.DemoApi;
import com.talrivel.xuedu.contract.GiftCardContract;
import com.talrivel.xuedu.contract.MeFragmentContract;
import com.talrivel.xuedu.contract.OrderDetailContract;
import com.talrivel.xuedu.contract.SubmitOrderContract;
import com.talrivel.xuedu.entity.CouponActivityEntity;
import com.talrivel.xuedu.entity.CreatOrderEntity;
import com.talrivel.xuedu.entity.GiftCardEntity;
import com.talrivel.xuedu.entity.GoToPayEntity;
import com.talrivel.xuedu.entity.OrderDetailEntity;
import com.talrivel.xuedu.entity.PaySuccessEntity;
import com.talrivel.xuedu.entity.RefreshPriceEntity;
import com.talrivel.xuedu.entity.SubmitOrderEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RetrofitUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import stubserver.OrderApi;

public class OrderPresenterTest extends StubServerTest {

    @Before
    public void logInAsUser1() {
        logIn(1);
    }

    private double balance() {
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    @Test
    public void topUpOrderPricedWithACouponStaysUnpaidUntilPaid() throws Exception {
        SubmitOrderPresenter presenter = new SubmitOrderPresenter(context);
        Views<SubmitOrderContract.View> v = attach(SubmitOrderContract.View.class, presenter);
        // Id 0 with type ACCOUNT and amount 150.0 is a top-up priced at 150.0, with one coupon
        // offered.
        presenter.getOrderData("0-ACCOUNT-150.0");
        SubmitOrderEntity data = v.arg("showDataSuccess");
        assertEquals(150.0, data.getEntity().getOrderPrice().getRealPrice(), 0);
        assertEquals(1, data.getEntity().getCouponCodeList().size());
        // CP30 is refused for this order, while CP10 takes 10.0 off: 150.0 - 10.0 = 140.0.
        presenter.getCommodityPrice("0-ACCOUNT-150.0", null, "CP30");
        assertEquals("优惠券不可用", v.arg("showDataError"));
        presenter.getCommodityPrice("0-ACCOUNT-150.0", null, "CP10");
        RefreshPriceEntity price = v.arg("showRefreshPriceData");
        assertEquals(10.0, price.getEntity().getSumDiscountPrice(), 0);
        assertEquals(140.0, price.getEntity().getSumRealPrice(), 0);

        // Creating the order consumes CP10, so pricing with it again is refused.
        presenter.createAppOrder(Constant.WEIXIN_TYPE, "0-ACCOUNT-150.0", "0", "CP10");
        CreatOrderEntity order = v.arg("showCreatOrderData");
        assertEquals(140.0, order.getEntity().getRealPrice(), 0);
        presenter.getCommodityPrice("0-ACCOUNT-150.0", null, "CP10");
        assertEquals("优惠券不可用", v.arg("showDataError"));
        // A WeChat payment request returns unpaid. Checking the result then asks the user to pay
        // again, and the balance stays at 50.0.
        presenter.goToPay(order.getEntity().getOrderNo(), Constant.WEIXIN_TYPE);
        assertFalse(v.<GoToPayEntity>arg("showPayResult").getEntity().isPaid());
        presenter.checkPayResult(order.getEntity().getOrderNo());
        v.next("showPayAgain");
        assertEquals(50.0, balance(), 0);

        // After payment the balance rises by the full top-up rather than the 140.0 paid: 50.0 +
        // 150.0 = 200.0.
        OrderApi.markPaid(server, order.getEntity().getOrderNo());
        presenter.checkPayResult(order.getEntity().getOrderNo());
        assertEquals(Constant.WEIXIN_TYPE, v.<PaySuccessEntity>arg("showPaySuccess").getEntity().getPayType());
        assertEquals(200.0, balance(), 0);

        OrderDetailPresenter detail = new OrderDetailPresenter(context);
        Views<OrderDetailContract.View> d = attach(OrderDetailContract.View.class, detail);
        // Looks the order up by its numeric order id as a string, not by its order number.
        detail.getOrderInfoActivity(String.valueOf(order.getEntity().getOrderId()));
        List<OrderDetailEntity.EntityBean.NameBean> courses = d.arg("setOrderCourse");
        assertEquals("账户充值", courses.get(0).getName());
        List<OrderDetailEntity.EntityBean.NameBean> coupons = d.arg("setOrderCoupon");
        assertEquals("满100减10", coupons.get(0).getName());
        d.next("showDataSuccess");
    }

    @Test
    public void courseCouponTakenOnTheDetailIsOfferedOnceInItsCourseOrder() throws Exception {
        // Takes a coupon for course 1 through the API before any presenter runs.
        RetrofitUtil.getDemoApi().takeCourseCoupon("1", "1").blockingFirst();
        SubmitOrderPresenter presenter = new SubmitOrderPresenter(context);
        Views<SubmitOrderContract.View> v = attach(SubmitOrderContract.View.class, presenter);
        // An order for course 3 offers two coupons. An order for course 1 lists the coupon just
        // taken first, and using it prices the order at 149.0.
        presenter.getOrderData("3-COURSE-1");
        assertEquals(2, v.<SubmitOrderEntity>arg("showDataSuccess").getEntity().getCouponCodeList().size());
        presenter.getOrderData("1-COURSE-1");
        List<SubmitOrderEntity.EntityBean.CouponCodeListBean> coupons = v.<SubmitOrderEntity>arg("showDataSuccess").getEntity().getCouponCodeList();
        assertEquals("实务立减券", coupons.get(0).getName());
        presenter.createAppOrder(Constant.ALIPAY_TYPE, "1-COURSE-1", "0", coupons.get(0).getCouponCode());
        assertEquals(149.0, v.<CreatOrderEntity>arg("showCreatOrderData").getEntity().getRealPrice(), 0);
        // Once used, that coupon drops out, leaving one offer.
        presenter.getOrderData("1-COURSE-1");
        assertEquals(1, v.<SubmitOrderEntity>arg("showDataSuccess").getEntity().getCouponCodeList().size());
    }

    @Test
    public void balancePaymentNeedsEnoughBalance() throws Exception {
        SubmitOrderPresenter presenter = new SubmitOrderPresenter(context);
        Views<SubmitOrderContract.View> v = attach(SubmitOrderContract.View.class, presenter);
        // A top-up of 80 cannot be paid from the balance, but one of 30 can. Afterwards the
        // balance reads 50.0, the same as before.
        presenter.createAppOrder("ACCOUNT", "0-ACCOUNT-80", "0", null);
        String orderNo = v.<CreatOrderEntity>arg("showCreatOrderData").getEntity().getOrderNo();
        presenter.goToPay(orderNo, "ACCOUNT");
        assertEquals("账户余额不足", v.arg("showDataError"));
        presenter.createAppOrder("ACCOUNT", "0-ACCOUNT-30", "0", null);
        orderNo = v.<CreatOrderEntity>arg("showCreatOrderData").getEntity().getOrderNo();
        presenter.goToPay(orderNo, "ACCOUNT");
        v.next("showPayResult");
        assertEquals(50.0, balance(), 0);
        // A second payment of the same order is refused as already paid.
        presenter.goToPay(orderNo, "ACCOUNT");
        assertEquals("订单已支付", v.arg("showDataError"));
    }

    @Test
    public void freeOrderIsPaidAtOnceAndOnlyOnce() {
        // JsonObject.add replaces the existing courses array with two courses: id 9 at price 0.0
        // and id 8 at 9.9.
        server.data.add("courses", com.google.gson.JsonParser.parseString(
                "[{\"id\": 9, \"courseName\": \"免费课\", \"realPrice\": 0.0}, {\"id\": 8, \"courseName\": \"精讲\", \"realPrice\": 9.9}]"));
        DemoApi api = RetrofitUtil.getDemoApi();
        // Free orders are made directly through the API with a token. Course 8 is refused as not
        // free, and course 9 succeeds.
        assertEquals("该课程不是免费课程", api.createFreeOrder("token-1", "8-COURSE-1").blockingFirst().getMessage());
        assertTrue(api.createFreeOrder("token-1", "9-COURSE-1").blockingFirst().isSuccess());
        // The free order is stored as SUCCESS at once, and a second free order for course 9 is
        // refused because the user already owns it.
        assertEquals("SUCCESS", server.data.getAsJsonArray("orders").get(0).getAsJsonObject().get("states").getAsString());
        assertEquals("您已拥有该课程", api.createFreeOrder("token-1", "9-COURSE-1").blockingFirst().getMessage());
    }

    @Test
    public void giftCardActivationChecksThePassword() throws Exception {
        GiftCardPresenter presenter = new GiftCardPresenter(context);
        Views<GiftCardContract.View> v = attach(GiftCardContract.View.class, presenter);
        presenter.getGiftCardList("1");
        assertEquals(2, v.<GiftCardEntity>arg("showGiftCardData").getEntity().getList().size());
        v.next("applyResult");
        // A wrong password is refused and the correct one activates the card. Card GC20260002 is
        // refused as already active.
        presenter.activationCard("0", "GC20260003", "000000");
        assertEquals("卡号或密码错误", v.arg("showDataError"));
        presenter.activationCard("0", "GC20260003", "260417");
        v.next("showDataSuccess");
        presenter.activationCard("2", "GC20260002", "551903");
        assertEquals("该卡已激活", v.arg("showDataError"));
        // After one activation the balance reads 250.0, and the card list grows from two to three.
        assertEquals(250.0, balance(), 0);
        presenter.getGiftCardList("1");
        assertEquals(3, v.<GiftCardEntity>arg("showGiftCardData").getEntity().getList().size());
    }

    @Test
    public void couponsOfTheActivityAreTakenOnceOrByBatch() throws Exception {
        MeFragmentPresenter presenter = new MeFragmentPresenter(context);
        Views<MeFragmentContract.View> v = attach(MeFragmentContract.View.class, presenter);
        // Activity 2 offers three coupons. The second value recorded for takeCouponSuccess is
        // false for the single take of CP5 and true for the batch take of NEW2026.
        presenter.getCouponList("2");
        assertEquals(3, v.<List<CouponActivityEntity.EntityBean>>arg("showCouponData").size());
        presenter.takeCourseCoupon("2", "CP5", false);
        assertEquals(false, v.next("takeCouponSuccess")[1]);
        // Taking CP5 a second time is refused.
        presenter.takeCourseCoupon("2", "CP5", false);
        assertEquals("优惠券已领取或不存在", v.arg("showDataError"));
        presenter.takeCourseCoupon("2", "NEW2026", true);
        assertEquals(true, v.next("takeCouponSuccess")[1]);
        presenter.getCouponList("2");
        presenter.getCouponList("1");
        assertEquals("CP5", v.<List<CouponActivityEntity.EntityBean>>arg("showCouponData").get(0).getCouponCode());
    }
}
