/*
 * Shows one order's details. The order number, time, prices and line items come from the launching
 * intent's extras. They fill the header text views and the item list straight away, and then the
 * presenter is asked to load the order by its id. The presenter answers through setOrderCourse and
 * setOrderCoupon, which make their sections visible and fill them with a NameAdapter. The
 * presenter must be attached before that request so that its callbacks can reach this view.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.MyOrderChildAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.OrderDetailContract;
import com.talrivel.xuedu.entity.MyOrderEntity;
import com.talrivel.xuedu.entity.OrderDetailEntity;
import com.talrivel.xuedu.presenter.OrderDetailPresenter;
import com.talrivel.xuedu.util.Constant;

import java.util.List;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter, OrderDetailEntity> implements OrderDetailContract.View {
	@BindView(R.id.order_detail_list_view)
	RecyclerView orderDetailListView;
	@BindView(R.id.order_course_list)
	RecyclerView orderCourseList;
	@BindView(R.id.order_coupon_list)
	RecyclerView orderCouponList;
	@BindView(R.id.order_detail_num)
	TextView orderDetailNum;
	@BindView(R.id.order_detail_time)
	TextView orderDetailTime;
	@BindView(R.id.order_detail_realPrice)
	TextView orderDetailRealPrice;
	@BindView(R.id.order_detail_yhPrice)
	TextView orderDetailYhPrice;
	@BindView(R.id.order_detail_allPrice)
	TextView orderDetailAllPrice;
	@BindView(R.id.order_course_coupon)
	LinearLayout orderCourseCoupon;
	@BindView(R.id.order_course)
	LinearLayout orderCourse;
	@BindView(R.id.order_coupon)
	LinearLayout orderCoupon;
	private String orderId;
	private String orderNum;
	private String time;
	private String realPrice;
	private String yhPrice;
	private String allPrice;
	/**
	 * Line items for the order as passed in the intent; they go unchanged to MyOrderChildAdapter
	 * and are not reloaded here.
	 */
	private List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> orderData;

	@Override
	public OrderDetailPresenter getPresenter() {
		return new OrderDetailPresenter(this);
	}

	@Override
	protected View injectTarget() {
		return findViewById(R.id.detail_content);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	@Override
	protected void initData() {
		// Attaching here, before the request at the end of initData, lets the presenter's
		// callbacks be delivered to this activity.
		mPresenter.attachView(this, this);
		Bundle extras = getIntent().getExtras();
		// With no extras, every field stays null: the text views get null text, the child adapter
		// gets a null list, and the request is made with a null id.
		if (extras != null) {
			time = extras.getString("time");
			allPrice = extras.getString("allPrice");
			yhPrice = extras.getString("yhPrice");
			realPrice = extras.getString("realPrice");
			orderId = extras.getString("orderId");
			orderNum = extras.getString(Constant.ORDER_NUM_KEY);
			// Unchecked cast of the serialized extra; a value of another type under this key would
			// throw ClassCastException here.
			orderData = (List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean>) extras.getSerializable(Constant.ORDER_CHILD_DATA_KEY);
		}
		orderCourseList.setLayoutManager(new LinearLayoutManager(this));
		orderCourseList.setHasFixedSize(true);
		// Both name lists scroll with their parent instead of taking nested scroll events
		// themselves.
		orderCourseList.setNestedScrollingEnabled(false);

		orderCouponList.setLayoutManager(new LinearLayoutManager(this));
		orderCouponList.setHasFixedSize(true);
		orderCouponList.setNestedScrollingEnabled(false);

		orderDetailNum.setText(orderNum);
		orderDetailTime.setText(time);
		// String.format puts the extra after the yuan sign, so "99.00" shows as "¥99.00"; a
		// missing extra shows as "¥null".
		orderDetailRealPrice.setText(String.format("¥%s", realPrice));
		orderDetailYhPrice.setText(String.format("¥%s", yhPrice));
		orderDetailAllPrice.setText(String.format("¥%s", allPrice));
		//使用父容器显示数据-商品信息
		orderDetailListView.setLayoutManager(new LinearLayoutManager(this));
		MyOrderChildAdapter childAdapter = new MyOrderChildAdapter(R.layout.item_my_order_child_list, orderData, true);
		orderDetailListView.setNestedScrollingEnabled(false);
		orderDetailListView.setAdapter(childAdapter);
		//订单详情
		showLoadingView();
		// The response is not handled by showDataSuccess, which is empty; it arrives through
		// setOrderCourse and setOrderCoupon.
		mPresenter.getOrderInfoActivity(orderId);
	}

	@Override
	public void applyResult() {

	}

	@Override
	public void setAdapter() {
	}

	@Override
	public void showDataSuccess(OrderDetailEntity data) {
	}

	@Override
	protected void reloadActivity() {

	}

	@Override
	public void showDataError(String message) {

	}

	/**
	 * One handler for all three clicks: back closes this screen, and the other two open the course
	 * list or the coupon list.
	 */
	@OnClick({R.id.order_detail_back, R.id.order_my_course, R.id.order_my_coupon})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.order_detail_back:
				finish();
				break;
			case R.id.order_my_course:
				startActivity(MyCourseAct.class);
				break;
			case R.id.order_my_coupon:
				startActivity(CouponActivity.class);
				break;
		}
	}

	@Override
	public void setOrderCourse(List<OrderDetailEntity.EntityBean.NameBean> nameBeans) {
		// Each callback shows the shared container, so either callback alone is enough to make it
		// appear next to its own section.
		orderCourseCoupon.setVisibility(View.VISIBLE);
		orderCourse.setVisibility(View.VISIBLE);
		NameAdapter nameAdapter = new NameAdapter(nameBeans);
		// A new adapter is built on each call, so a later call replaces the earlier list rather
		// than adding to it.
		orderCourseList.setAdapter(nameAdapter);
	}

	@Override
	public void setOrderCoupon(List<OrderDetailEntity.EntityBean.NameBean> couponBeans) {
		orderCourseCoupon.setVisibility(View.VISIBLE);
		orderCoupon.setVisibility(View.VISIBLE);
		NameAdapter nameAdapter = new NameAdapter(couponBeans);
		orderCouponList.setAdapter(nameAdapter);
	}

	/**
	 * Binds each NameBean's name into the item_name view of one row; being static, it holds no
	 * reference to the activity.
	 */
	private static class NameAdapter extends BaseQuickAdapter<OrderDetailEntity.EntityBean.NameBean, BaseViewHolder> {
		public NameAdapter(@Nullable List<OrderDetailEntity.EntityBean.NameBean> data) {
			super(R.layout.layout_item_name_list, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, OrderDetailEntity.EntityBean.NameBean item) {
			helper.setText(R.id.item_name, item.getName());
		}
	}

}
