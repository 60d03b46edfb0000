/*
 * Drives the order and payment screens end to end against the stub server from ScreenTest,
 * checking both which screen each one starts next and what the server's JSON data holds
 * afterwards. A course order goes from SubmitOrderActivity, where the pay method is picked, to
 * SureOrderActivity, which pays, and then to PaySuccessActivity. Robolectric only records a
 * started Intent, so each later screen is built by hand from the Intent the earlier one started.
 * Other tests cover the Alipay path, joining a class after paying, topping up with a coupon, and
 * the result the coupon picker returns.
 */
package com.talrivel.xuedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.api.DemoApi;
import com.talrivel.xuedu.entity.SubmitOrderEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RetrofitUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import stubserver.OrderApi;

public class OrderScreensTest extends ScreenTest {

    /**
     * Intent for ordering course 3 as a video course with zero course and use counts. Both submit
     * tests use it, so their orders target the same course.
     */
    private Intent courseOrder() {
        return new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra(Constant.COURSEID, 3).putExtra(Constant.COURSE_TYPE_KEY, "VIDEO")
                .putExtra(Constant.COURSE_NUM, 0).putExtra(Constant.USE_NUM, 0)
                .putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE);
    }

    /**
     * Takes the order at the end of the server's orders array, which is where the tests expect the
     * order just placed; it throws if the array is empty.
     */
    private JsonObject lastOrder() {
        JsonArray orders = server.data.getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void courseOrderPaidByBalanceGoesOnToPaySuccess() throws Exception {
        // Seeds user 1 with a balance of 500.0 so the account payment can go through. The 101.0
        // asserted after paying is measured against this amount.
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("balance", 500.0);
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, courseOrder()).setup().get();
        // The product name is only filled in once the order data has arrived from the server, so
        // this waits for it before a pay method is chosen.
        until(() -> ((TextView) submit.findViewById(R.id.commodity_name)).getText().length() > 0);
        click(submit.findViewById(R.id.pay_account_btn));
        click(submit.findViewById(R.id.pay_now_btn));
        // Submitting stores the order in state INIT, finishes the screen and passes the account
        // pay type on to the confirm screen.
        until(() -> submit.isFinishing());
        Intent sure = shadowOf(submit).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), sure.getComponent().getClassName());
        assertEquals(Constant.ACCOUNT_TYPE, sure.getStringExtra(Constant.PAY_TYPE));
        assertEquals("INIT", lastOrder().get("states").getAsString());

        // The recorded Intent is not launched by itself, so the confirm screen is built from it
        // here.
        SureOrderActivity pay = Robolectric.buildActivity(SureOrderActivity.class, sure).setup().get();
        click(pay.findViewById(R.id.sure_pay_btn));
        until(() -> pay.isFinishing());
        Intent success = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(lastOrder().get("orderNo").getAsString(), success.getStringExtra(Constant.ORDER_NUM_KEY));
        assertEquals("SUCCESS", lastOrder().get("states").getAsString());
        // The balance drops from the seeded 500.0 to 101.0, so 399.0 was charged for course 3.
        assertEquals(101.0, balance(), 0);
        DemoApi api = RetrofitUtil.getDemoApi();
        // Courses 1 and 3 must report different purchase record ids, which shows the purchase of
        // course 3 got a record of its own.
        assertNotEquals(api.getCourseDetail("1", "1").blockingFirst().getEntity().getCourseBuyStatus().getRecord().getId(),
                api.getCourseDetail("1", "3").blockingFirst().getEntity().getCourseBuyStatus().getRecord().getId());
    }

    @Test
    public void joiningTheClassAfterPayingOpensTheClass() {
        Intent course = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(Constant.COURSEID, 1).putExtra(Constant.COURSE_TYPE_KEY, "VIDEO").putExtra(Constant.COURSE_NAME, "初级会计实务");
        // The course detail screen is built first so that it is open when the class is joined. The
        // last assertion checks that joining finishes it as well.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, course).setup().get();
        // Opened directly with class 1 and order A1, as it would be after an account payment for a
        // course order.
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class).putExtra(Constant.CLASS_ID_KEY, "1")
                .putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).putExtra(Constant.PAY_TYPE, Constant.ACCOUNT_TYPE).putExtra(Constant.ORDER_NUM_KEY, "A1");
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
        click(success.findViewById(R.id.join_class_tv));
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(Constant.CLASS_ID_KEY));
        // Joining closes both the success screen and the course detail screen behind it.
        assertTrue(detail.isFinishing() && success.isFinishing());
    }

    @Test
    public void alipayPaymentStaysUnpaidUntilPaidInTheClient() throws Exception {
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, courseOrder()).setup().get();
        until(() -> ((TextView) submit.findViewById(R.id.commodity_name)).getText().length() > 0);
        // This is the same order as in the balance test, but paid with Alipay instead of the
        // account.
        click(submit.findViewById(R.id.pay_alipay_btn));
        click(submit.findViewById(R.id.pay_now_btn));
        until(() -> submit.isFinishing());
        ActivityController<SureOrderActivity> controller = Robolectric.buildActivity(SureOrderActivity.class, shadowOf(submit).getNextStartedActivity()).setup();
        SureOrderActivity pay = controller.get();
        click(pay.findViewById(R.id.sure_pay_btn));
        // Without a confirmed payment, the screen only shows this toast. It starts nothing, leaves
        // the order in INIT and does not touch the balance.
        until(() -> "支付未完成，请重新支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("INIT", lastOrder().get("states").getAsString());
        // The balance is still the 50.0 from the stub data, because this payment does not draw on
        // it.
        assertEquals(50.0, balance(), 0);
        //支付在客户端完成后回到本页
        OrderApi.markPaid(server, lastOrder().get("orderNo").getAsString());
        // Pausing and resuming simulates coming back from the payment client. On resume, the
        // screen finds the order paid and goes on to the success screen.
        controller.pause().resume();
        until(pay::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topUpIsOrderedWithTheCouponChosenThere() throws Exception {
        // A top-up of 150.0, from which the coupon discount is taken.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra(Constant.RECHARGE_PRICE, 150.0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        until(() -> ((TextView) recharge.findViewById(R.id.commodity_price)).getText().length() > 0);
        click(recharge.findViewById(R.id.pay_coupon_btn));
        // The coupon button starts the picker for a result. The test answers it itself with result
        // code 702, the code the picker sets in chosenCouponIsReturned.
        Intent coupons = shadowOf(recharge).getNextStartedActivityForResult().intent;
        assertEquals(OrderCouponActivity.class.getName(), coupons.getComponent().getClassName());
        shadowOf(recharge).receiveResult(coupons, 702, new Intent().putExtra(Constant.COUPON_CODE, "CP10").putExtra(Constant.COUPON_NAME, "满100减10"));
        // 150.0 minus the 10 off from CP10 gives the 140.0 shown here, which is also sent later as
        // the order price.
        until(() -> "140.0".equals(((TextView) recharge.findViewById(R.id.commodity_price_3)).getText().toString()));
        click(recharge.findViewById(R.id.pay_now_btn));
        until(recharge::isFinishing);
        // The stored top-up order carries the chosen coupon code and stays in INIT until it is
        // paid.
        assertEquals("CP10", lastOrder().get("couponCode").getAsString());
        assertEquals("INIT", lastOrder().get("states").getAsString());
        assertEquals(140.0, shadowOf(recharge).getNextStartedActivity().getDoubleExtra(Constant.ORDER_PRICE_KEY, 0), 0);
    }

    @Test
    public void chosenCouponIsReturned() {
        // The coupon list is taken from the server's order data, so the picker shows real rows.
        List<SubmitOrderEntity.EntityBean.CouponCodeListBean> coupons = com.talrivel.xuedu.util.RetrofitUtil.getDemoApi()
                .getOrderData("token-1", "0-ACCOUNT-150").blockingFirst().getEntity().getCouponCodeList();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCouponActivity.class)
                .putExtra(Constant.ORDER_TO_COUPON_DATA, (Serializable) new ArrayList<>(coupons));
        OrderCouponActivity activity = Robolectric.buildActivity(OrderCouponActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.order_coupon_recyclerView);
        // Measuring and laying out make the RecyclerView create its row views. Without this,
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // Picking the first row must set result 702 and return that coupon's code and name, which
        // the recharge screen reads back.
        assertEquals(702, shadowOf(activity).getResultCode());
        assertEquals(coupons.get(0).getCouponCode(), shadowOf(activity).getResultIntent().getStringExtra(Constant.COUPON_CODE));
        assertEquals(coupons.get(0).getName(), shadowOf(activity).getResultIntent().getStringExtra(Constant.COUPON_NAME));
    }
}
