/*
 * Base for the app's activities. onCreate registers the page with AppManager, sets and binds the
 * layout, reads the stored user id, prepares a login bundle, wraps an optional target view in a
 * StateView, then runs the presenter and init hooks in a fixed order. onDestroy undoes this by
 * detaching the presenter, unbinding views and leaving the AppManager stack. It also offers
 * helpers for launching pages, toasts, state views, paged lists and the logged-out dialog.
 */
package com.talrivel.xuedu.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：布局、ButterKnife 绑定、Presenter、状态视图，调用顺序
 * getLayoutId → bind → getPresenter → initToolbar → initView → initData
 */
public abstract class BaseActivity<P extends BasePresenter, T> extends AppCompatActivity implements BaseView<T> {

    protected P mPresenter;
    protected int localUserId;
    protected Bundle bundleHere;
    protected Context mContext;
    protected Context context;
    private Unbinder unbinder;
    private StateView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = context = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        bundleHere = new Bundle();
        // showLogoutDialog hands this bundle to the login page.
        bundleHere.putInt(Constant.TO_LOGIN_TYPE, 2);
        View target = injectTarget();
        // A null target means no StateView is created, and the show*View methods then do nothing.
        // The retry action calls reloadActivity.
        if (target != null) {
            stateView = new StateView(target, this::reloadActivity);
        }
        // The presenter is created after views are bound and before initToolbar, initView and
        // initData, so those hooks can already use mPresenter. getPresenter returns null unless a
        // subclass overrides it.
        mPresenter = getPresenter();
        initToolbar();
        initView();
        initData();
    }

    public abstract int getLayoutId();

    protected abstract View injectTarget();

    protected abstract void initData();

    /** 状态视图点击重试 */
    protected void reloadActivity() {
    }

    public P getPresenter() {
        return null;
    }

    protected void initView() {
    }

    protected void initToolbar() {
    }

    public void unRegisterSomething() {
    }

    public void onBackPressedEvent() {
    }

    /** 注销页面注册的 EventBus 订阅 */
    public void unRegisterSomething(Object subscriber) {
        // Checking isRegistered first makes the call harmless for a subscriber that never
        // registered.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public void onBackPressed() {
        // The hook runs before super, so it runs before the default back handling finishes the
        // page.
        onBackPressedEvent();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unRegisterSomething();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The page is removed from the stack just before super.onDestroy, so it stays there while
        // its own cleanup runs.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showShortToast(String msg) {
        ToastUtil.showShort(msg);
    }

    public void showLoadingView() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    public void showContentView() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    public void showEmptyView(String msg) {
        if (stateView != null) {
            stateView.showEmpty(msg);
        }
    }

    /** 分页列表：第一页替换数据，之后的页追加；到最后一页后不再加载更多 */
    protected void showPage(BaseQuickAdapter adapter, int page, List list, int totalPages) {
        // Page 1 replaces the list and later pages append. Page 2 of 3 appends and calls
        // loadMoreComplete; page 3 of 3 appends and calls loadMoreEnd; page 1 with 0 total pages
        // also ends.
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        if (page >= totalPages) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void setStatusBarNormal() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#34394b"));
    }

    /** 登录失效：清除本地登录信息，提示后去登录页 */
    public void showLogoutDialog() {
        // The stored user id is reset to USERDEFAULTID and the token to an empty string before the
        // dialog appears, so the local login is cleared even if the button is never tapped.
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        new AlertDialog.Builder(this)
                .setMessage(R.string.logout)
                .setCancelable(false)
                .setPositiveButton(R.string.relogin, (DialogInterface dialog, int which) -> {
                    // The login page is named by a class-name string, so this base class needs no
                    // compile-time reference to it. bundleHere carries TO_LOGIN_TYPE set to 2.
                    Intent intent = new Intent().setClassName(this, "com.talrivel.xuedu.activity.LoginActivity");
                    intent.putExtras(bundleHere);
                    startActivity(intent);
                })
                .show();
    }
}
