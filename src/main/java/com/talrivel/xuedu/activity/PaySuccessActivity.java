/*
 * Shows the result screen after a payment. It reads the order number and payment method from the
 * intent and displays them, and it shows either a join-class row or a plain back button depending
 * on whether a class id was passed. In onViewClicked, the three back-style ids post an EventBus
 * Message whose what is 1104 and then close the screen. Join class opens the class detail screen
 * for the stored class id and closes both this screen and the course detail screen.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.util.Constant;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {

	@BindView(R.id.finish_order_num)
	TextView finishOrderNum;
	@BindView(R.id.finish_pay_type)
	TextView finishPayType;
	@BindView(R.id.join_class_tv)
	TextView joinClassTv;
	@BindView(R.id.pay_back)
	TextView payBack;
	@BindView(R.id.join_class_lin)
	LinearLayout joinClassLin;
	@BindView(R.id.finish_pay_back)
	TextView finish_pay_back;
	/**
	 * Set from the intent in initData and read later when join class is tapped.
	 */
	private String classId;
	private String courseType;
	private String orderType;

	/**
	 * Filled only for common orders, and -1 means the extra was absent.
	 */
	private int courseNum;
	private int useNum;
	private String orderNum;
	private boolean isAccountOrder = false;

	@Override
	protected View injectTarget() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_success;
	}

	@Override
	protected void initData() {
		orderType = getIntent().getStringExtra(Constant.ORDER_TYPE_KEY);
		classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);
		// An empty or absent class id hides the join-class row and shows the standalone back
		// button; a non-empty one does the reverse.
		if (TextUtils.isEmpty(classId)) {
			joinClassLin.setVisibility(View.GONE);
			finish_pay_back.setVisibility(View.VISIBLE);
		} else {
			joinClassLin.setVisibility(View.VISIBLE);
			finish_pay_back.setVisibility(View.GONE);
		}
		// Only the common type reads the course extras, the account type just sets the flag, and
		// any other value leaves the fields at their defaults.
		if (Constant.ORDER_COMMON_TYPE.equals(orderType)) {
			courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
			courseNum = getIntent().getIntExtra(Constant.COURSE_NUM, -1);
			useNum = getIntent().getIntExtra(Constant.USE_NUM, -1);
			isAccountOrder = false;
		} else if (Constant.ORDER_ACCOUNT_TYPE.equals(orderType)) {
			isAccountOrder = true;
		}
		String payType = getIntent().getStringExtra(Constant.PAY_TYPE);
		orderNum = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
		finishOrderNum.setText(orderNum);
		// payType is the receiver of equals, so the intent must carry PAY_TYPE, and a value
		// matching none of the three branches leaves the payment-type text as the layout set it.
		if (payType.equals(Constant.WEIXIN_TYPE)) {
			finishPayType.setText(getString(R.string.pay_wechat));
		} else if (payType.equals(Constant.ALIPAY_TYPE)) {
			finishPayType.setText(getString(R.string.pay_alipay));
		} else if (payType.equals(Constant.ACCOUNT_TYPE)) {
			finishPayType.setText(getString(R.string.pay_account_way));
		}
	}

	@Override
	public void applyResult() {

	}

	@Override
	public void setAdapter() {

	}

	@Override
	public void showDataSuccess(Object data) {

	}

	@Override
	protected void reloadActivity() {

	}

	@Override
	public void showDataError(String message) {

	}

	@OnClick({R.id.my_order_back, R.id.finish_pay_back, R.id.join_class_tv, R.id.pay_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.my_order_back:
			case R.id.finish_pay_back:
			case R.id.pay_back:
				// Subscribers to Message events receive this with what set to 1104 before the
				// screen closes.
				Message msg = new Message();
				msg.what = 1104;
				EventBus.getDefault().post(msg);
				if (isAccountOrder) {
					finish();
				} else {
					finish();
				}
				break;
			case R.id.join_class_tv:
				Bundle bundle = new Bundle();
				bundle.putString(Constant.CLASS_ID_KEY, classId);
				startActivity(ClassDetailActivity.class, bundle);
				// The course detail screen is reached through its static instance field and is
				// closed together with this one.
				CourseDetailActivity.instance.finish();
				finish();
				break;
		}
	}


}
