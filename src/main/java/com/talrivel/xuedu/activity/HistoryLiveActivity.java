/*
 * Lists the live sessions for one calendar date and lets the user act on each one. The date first
 * comes from intent extras and then from calendar taps, and together with currentPage it forms
 * every request the presenter sends. A new date or a reload clears the adapter and asks for page
 * 1, while load-more asks for the next page. showDataSuccess appends each page, and applyResult
 * ends paging. Tapping a row branches on its play status: enter the live room through a DWLive
 * login, book a reservation (which reloads the list on success), or show a toast.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.HistoryLiveAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.contract.HistoryLiveListContract;
import com.talrivel.xuedu.entity.FreeLiveEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.HistoryLiveListPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.ToastUtil;

public class HistoryLiveActivity extends BaseActivity<HistoryLiveListPresenter, FreeLiveEntity> implements HistoryLiveListContract.View, BaseQuickAdapter.OnItemClickListener, LiveSDKWithUI.LiveSDKEnterRoomListener {

    @BindView(R.id.history_recyclerview)
    RecyclerView historyRecyclerview;
    private HistoryLiveAdapter adapter;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    /**
     * Selected date, read from the extras in initData and replaced on every calendar selection.
     */
    private int mYear, mMonth, mDay;


    private HistoryLiveListPresenter presenter;
    /**
     * Page of the latest request, starting at 1. It goes back to 1 whenever the list is cleared
     * and rises by one for each load-more.
     */
    private int currentPage = 1;


    /**
     * The presenter field is set only here, so initData and reloadActivity depend on this having
     * run before them.
     */
    @Override
    public HistoryLiveListPresenter getPresenter() {
        presenter = new HistoryLiveListPresenter(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_live;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.history_state_view);
    }

    /**
     * Empties the list before requesting page 1, so the rows that arrive in showDataSuccess
     * replace the old ones instead of being appended after them.
     */
    @Override
    protected void reloadActivity() {
        adapter.setNewData(null);
        currentPage = 1;
        presenter.getHistoryList(String.valueOf(mYear), String.valueOf(mDay), String.valueOf(mMonth), String.valueOf(currentPage));
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21. The flags let content draw behind the now
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initData() {
        // Attached before any request is made so that results can reach this view.
        presenter.attachView(this, this);
        adapter = new HistoryLiveAdapter(R.layout.item_history_live, null);
        historyRecyclerview.setHasFixedSize(true);
        historyRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
        // Raises the page before requesting it: with page 1 shown, reaching the end of the list
        // requests page 2, and its rows are appended.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            presenter.getHistoryList(String.valueOf(mYear), String.valueOf(mDay), String.valueOf(mMonth), String.valueOf(currentPage));
        }, historyRecyclerview);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        adapter.setEmptyView(View.inflate(this, R.layout.base_empty, null));
        historyRecyclerview.setAdapter(adapter);

        //初始化时间
        mYear = getIntent().getIntExtra("Year", 0);
        // A missing extra leaves that part of the date at 0.
        mDay = getIntent().getIntExtra("Day", 0);
        mMonth = getIntent().getIntExtra("Month", 0);

        calendarView.scrollToCalendar(mYear, mMonth, mDay);

        // Every selection discards the current rows and fetches page 1 for the new date, just as
        // reloadActivity does.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                mYear = calendar.getYear();
                mMonth = calendar.getMonth();
                mDay = calendar.getDay();
                adapter.setNewData(null);
                currentPage = 1;
                presenter.getHistoryList(String.valueOf(mYear), String.valueOf(mDay), String.valueOf(mMonth), String.valueOf(currentPage));
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(FreeLiveEntity liveEntity) {
        // Appends the page's rows. If the request came from load-more, the adapter is told that
        // page is done so it can ask for another.
        adapter.addData(liveEntity.getEntity().getList());

        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void applyResult() {
        // When called during a load-more, this tells the adapter there are no more pages, so it
        // stops requesting them.
        if (adapter.isLoading()) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showReservationSuccess(PublicEntity liveEntity) {
        showShortToast(liveEntity.getMessage());
        // Reloads from page 1 so the rows reflect the new booking.
        reloadActivity();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row whose play status is not 1, 2 or 3 falls through the switch and does nothing.
        FreeLiveEntity.EntityBean.ListBean item = (FreeLiveEntity.EntityBean.ListBean) adapter.getItem(position);
        int playStatus = item.getPlayStatus();
        switch (playStatus) {
            //正在直播
            case 1:
                if (item.isReservation()) {
                    String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                    // Falls back to a fixed default viewer name when no user name is stored.
                    String studentName = TextUtils.isEmpty(userName) ? "Android用户" : userName;
                    // The student code becomes the viewer token, and the live account becomes the
                    // viewer id.
                    enterLiveRoom(item.getRoomId(), item.getStudentCode(), studentName, item.getLiveAccount());
                } else {
                    ToastUtil.show("对不起，您没有预约无法观看", Toast.LENGTH_SHORT);
                }
                break;
            //未开始
            case 2:
                if (item.isReservation()) {
                    showShortToast("已报名，等待直播开始");
                } else {
                    // Books an unreserved session that has not started; on success,
                    // showReservationSuccess reloads the list.
                    presenter.reservation(String.valueOf(item.getId()));
                }
                break;
            //结束
            case 3:
                // An ended session shows a toast only when replay is 1; any other value does
                // nothing.
                if (item.getReplay() == 1) {
                    showShortToast("已结束");
                }
                break;
        }

    }

    @Override
    public void onError(String message) {
        showShortToast(message);
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        this.finish();
    }

    /**
     * Shows the loading view, registers the login parameters and callback, then starts the login,
     * so the parameters are always set before startLogin. On success it opens the live room screen
     * through an implicit intent with the default category. On failure it only logs and restores
     * the content view.
     */
    private void enterLiveRoom(String roomId, String viewerToken, String viewerName, String viewerId) {
        showLoadingView();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(viewerId);
        loginInfo.setViewerName(viewerName);
        loginInfo.setViewerToken(viewerToken);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // View changes go through runOnUiThread so they run on the UI thread, whichever
                // thread delivers the callback.
                runOnUiThread(() -> showContentView());
                Intent mIntent = new Intent();
                mIntent.setAction(Address.LIVE_ROOM_TAG);
                mIntent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(mIntent);
            }

            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> showContentView());
                Log.i("wtf", "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }
}
