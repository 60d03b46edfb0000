/*
 * Shows one day's free live sessions in a pull-to-refresh list, and lets a signed-in user reserve
 * a session or join its live room. Each first load, refresh or page request sends today's year,
 * month and day plus currentPage to the presenter. The presenter answers through showDataSuccess,
 * showDataError or applyResult, which replace or append the adapter's rows and stop the refresh
 * indicators. currentPage and isLoadMore carry the paging state between those callbacks. Joining a
 * room logs in through the DWLive SDK before the live room screen is started by an intent action.
 */
package com.talrivel.xuedu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.adapter.FreeLiveAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.contract.FreeLiveContract;
import com.talrivel.xuedu.entity.FreeLiveEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.FreeLivePresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RecordStudyTools;
import com.talrivel.xuedu.util.RefreshUtil;
import com.talrivel.xuedu.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：免费直播首页
 */

public class FreeLiveFragment extends BaseFragment<FreeLivePresenter, FreeLiveEntity> implements FreeLiveContract.View,
		BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener,LiveSDKWithUI.LiveSDKEnterRoomListener {

	/**
	 * Page sent with each request: reset to 1 by initData and by pull-down refresh, and raised by
	 * one for each load-more.
	 */
	private int currentPage = 1;
	/**
	 * Set by applyResult; while it is true, load-more requests are refused.
	 */
	private boolean isLoadMore;
	/**
	 * Today's date, captured in initView; the month is stored counting from 1.
	 */
	private int mYear, mMonth, mDay;
	private FreeLiveAdapter freeLiveAdapter;
	private FreeLivePresenter freeLivePresenter;
	private List<FreeLiveEntity.EntityBean.ListBean> freeDatas;
	@BindView(R.id.free_live_recyclerView)
	RecyclerView freeLiveRecyclerView;
	@BindView(R.id.free_live_refresh)
	BGARefreshLayout freeLiveRefresh;
	private List<FreeLiveEntity.EntityBean> netDatas;
	/**
	 * This flag is only ever assigned false, so every onResume call reloads page one.
	 */
	private boolean isFirst;
	/**
	 * The bundle last passed to initData, which onResume passes back in.
	 */
	private Bundle firstBundle;

	/**
	 * Returns one shared fragment that is created on the first call; locking on the class keeps
	 * two threads from each creating one.
	 */
	public static FreeLiveFragment getInstance() {
		synchronized (FreeLiveFragment.class) {
			if (instance == null) {
				instance = new FreeLiveFragment();
			}
		}
		return instance;
	}

	private static FreeLiveFragment instance;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_free_live_layout;
	}

	@Override
	protected int injectTarget() {
		return R.id.free_live_recycler_ll;
	}

	@Override
	protected void doRetry() {
		freeLivePresenter.getFreeLiveList(String.valueOf(mYear), String.valueOf(mMonth), String.valueOf(mDay), String.valueOf(currentPage));
	}

	/**
	 * Builds a new presenter on each call and keeps it in the field that the rest of the fragment
	 * uses.
	 */
	@Override
	public FreeLivePresenter getPresenter() {
		freeLivePresenter = new FreeLivePresenter(getActivity());
		return freeLivePresenter;
	}

	@Override
	public void setAdapter() {

	}

	@Override
	protected void initView() {
		// 统计用户每个页面的点击量
		RecordStudyTools.getInstance().savePageCount("7");

		BGAMeiTuanRefreshViewHolder viewHolder = RefreshUtil.getRefreshHolder(true);
		freeLiveRefresh.setRefreshViewHolder(viewHolder);
		freeLiveRefresh.setDelegate(this);
		freeLiveRecyclerView.setHasFixedSize(true);
		freeLiveRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		// The backing list is created only once and is reused if the view is built again.
		if (null == freeDatas) {
			freeDatas = new ArrayList<>();
		}
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR); //获取当前年份
		// Calendar months count from 0, so March comes back as 2 and is sent as 3.
		mMonth = c.get(Calendar.MONTH) + 1;//获取当前月份
		mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码

		freeLiveAdapter = new FreeLiveAdapter(R.layout.item_free_live_list, freeDatas, getContext());
		freeLiveAdapter.setOnItemClickListener(this);
		freeLiveAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
		// Rows animate only the first time they appear, and the first three rows are not animated.
		freeLiveAdapter.isFirstOnly(true);
		freeLiveAdapter.setNotDoAnimationCount(3);
		freeLiveAdapter.setOnItemChildClickListener(this);

		freeLiveRecyclerView.setAdapter(freeLiveAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		isFirst = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			initData(firstBundle);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The presenter is attached here, before the first request goes out.
		this.firstBundle = savedInstanceState;
		currentPage = 1;
		isLoadMore = false;
		freeLivePresenter.attachView(this, getActivity());
		showLoadingView();
		freeLivePresenter.getFreeLiveList(String.valueOf(mYear), String.valueOf(mMonth), String.valueOf(mDay), String.valueOf(currentPage));
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Going back to page 1 makes showDataSuccess replace the rows instead of appending them.
		currentPage = 1;
		freeLivePresenter.getFreeLiveList(String.valueOf(mYear), String.valueOf(mMonth), String.valueOf(mDay), String.valueOf(currentPage));
		isLoadMore = false;
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false tells the layout that no load started. Otherwise the page is raised
		// before the request, for example from 2 to 3.
		if (isLoadMore) {
			return false;
		} else {
			currentPage++;
			freeLivePresenter.getFreeLiveList(String.valueOf(mYear), String.valueOf(mMonth), String.valueOf(mDay), String.valueOf(currentPage));
			return true;
		}
	}

	@Override
	public void showDataError(String result) {
		// The empty-result marker turns off pull-down refresh without a toast, and any other text
		// is shown as a toast. Both paths stop the indicators.
		if (result.equals(Constant.FREE_EMPTY)) {
			freeLiveRefresh.setPullDownRefreshEnable(false);
			freeLiveRefresh.endLoadingMore();
			freeLiveRefresh.endRefreshing();
		} else {
			showShortToast(result);
			freeLiveRefresh.endLoadingMore();
			freeLiveRefresh.endRefreshing();
		}

	}

	@Override
	public void showDataSuccess(FreeLiveEntity freeLiveEntity) {
		// Pull-down refresh is turned back on after an empty result disabled it. Page 1 replaces
		// the rows and later pages append them, so after two load-mores (page 3) the new rows join
		// the end.
		freeLiveRefresh.setPullDownRefreshEnable(true);
		if (currentPage == 1) {
			freeLiveAdapter.setNewData(freeLiveEntity.getEntity().getList());
		} else {
			freeLiveAdapter.addData(freeLiveEntity.getEntity().getList());
		}
		freeLiveRefresh.endLoadingMore();
		freeLiveRefresh.endRefreshing();
	}

	@Override
	public void applyResult() {
		// From here on, load-more is refused until initData or a pull-down refresh clears the
		// flag.
		isLoadMore = true;
		freeLiveRefresh.endLoadingMore();
		freeLiveRefresh.endRefreshing();
	}

	@Override
	public void showReservationSuccess(PublicEntity publicEntity) {
		showShortToast(publicEntity.getMessage());
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

		// A stored user id other than the default one counts as signed in; otherwise the login
		// screen opens.
		if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) != Constant.USERDEFAULTID) {
			FreeLiveEntity.EntityBean.ListBean listBean = (FreeLiveEntity.EntityBean.ListBean) adapter.getItem(position);
			int playStatus = listBean.getPlayStatus();
			switch (playStatus) {
				// Status 1: a user holding a reservation joins the room, with a fallback nickname
				// when none is stored; anyone else gets a toast.
				case 1:
					if (listBean.isReservation()) {
						String userName = PreferencesUtils.getString(getActivity(), Constant.USER_NAME_KEY);
						enterLiveRoom(listBean.getRoomId(), listBean.getStudentCode(), TextUtils.isEmpty(userName) ? "Android用户"
								: userName,listBean.getLiveAccount());
					} else {
						ToastUtil.showShort("对不起，您没有预约无法观看");
					}
					break;
				// Status 2: a user holding a reservation is told to wait; otherwise a reservation
				// is sent with the row's id and "1".
				case 2:
					if (listBean.isReservation()) {
						ToastUtil.showShort("已报名，等待直播开始");
					} else {
						freeLivePresenter.reservation(String.valueOf(listBean.getId()), "1");
					}
					break;
				// Status 3 shows a toast unless the replay value is 2.
				case 3:
					if (listBean.getReplay() == 2) {

					} else {
						ToastUtil.showShort("暂无回看");
					}
					break;
			}
		} else {
			startActivity(LoginActivity.class, bundleHere);
		}

	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// A tap on a row's child view sends a reservation for that row, without the sign-in or
		// status checks that onItemClick makes.
		FreeLiveEntity.EntityBean.ListBean listBean = (FreeLiveEntity.EntityBean.ListBean) adapter.getItem(position);
		freeLivePresenter.reservation(String.valueOf(listBean.getId()), "1");
	}

	@Override
	public void onError(String message) {
		showShortToast(message);
	}

	@Override
	public void unRegisterSomething() {

	}

	/**
	 * 进入直播间
	 */
	private void enterLiveRoom(String liveID, String token, String nick,String viewerId) {
		// The loading view stays up until one of the login callbacks restores the content view.
		// The token argument carries the row's student code, and viewerId carries its live
		// account.
		showLoadingView();
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setRoomId(liveID);// 房间号
		loginInfo.setUserId(viewerId);
		loginInfo.setViewerName(nick); // 用户昵称
		loginInfo.setViewerToken(token); // 用户口令
		// The listener and the login info are registered first, and then startLogin begins the
		// login that reports back to them.
		DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
			@Override
			public void onLogin(TemplateInfo templateInfo, Viewer viewer , RoomInfo roomInfo, PublishInfo publishInfo) {
				// The fragment may be detached by the time this callback runs, so a null activity
				// ends it early.
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				// The content view is restored on the UI thread, and the live room then opens
				// through an implicit intent on the Address.LIVE_ROOM_TAG action.
				activity.runOnUiThread(() -> showContentView());
				Intent intent = new Intent();
				intent.setAction(Address.LIVE_ROOM_TAG);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				activity.startActivity(intent);
			}

			@Override
			public void onException(DWLiveException e) {
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(() -> showContentView());
				// A failed login shows the user no message; the error is only logged.
				Log.i("wtf", "登录失败" + e.getLocalizedMessage());
			}
		}, loginInfo);
		DWLive.getInstance().startLogin();
	}

}
