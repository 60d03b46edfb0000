/*
 * Base for the app's fragments. onCreateView inflates and binds the layout. onViewCreated reads
 * the user id, builds the login bundle, wraps an optional state view, then creates the presenter
 * and runs initView and initData. onDestroyView releases EventBus, the presenter and the view
 * bindings, and onHiddenChanged calls showFragment when a hidden fragment is shown again.
 */
package com.talrivel.xuedu.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：布局、ButterKnife 绑定、Presenter、状态视图，调用顺序
 * getLayoutResource → bind → getPresenter → initView → initData；再次显示时 showFragment
 */
public abstract class BaseFragment<P extends BasePresenter, T> extends Fragment implements BaseView<T> {

    protected P mPresenter;
    protected int localUserId;
    protected Bundle bundleHere;
    protected Context mContext;
    private Unbinder unbinder;
    private StateView stateView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext is the host activity, so it is only usable while the fragment is attached.
        mContext = getActivity();
        localUserId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
        bundleHere = new Bundle();
        bundleHere.putInt(Constant.TO_LOGIN_TYPE, 2);
        // An id of 0, or an id not found in this view, leaves stateView null, and the show*View
        // methods then do nothing. The retry action calls doRetry.
        View target = injectTarget() == 0 ? null : view.findViewById(injectTarget());
        if (target != null) {
            stateView = new StateView(target, this::doRetry);
        }
        // The presenter is created before initView and initData so both can use it. initData gets
        // the saved state passed to onViewCreated.
        mPresenter = getPresenter();
        initView();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutResource();

    /** 状态视图所在的 view id，0 表示没有 */
    protected int injectTarget() {
        return 0;
    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void doRetry();

    public P getPresenter() {
        return null;
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }

    /** 从隐藏切换为显示时调用 */
    protected void showFragment() {
    }

    public void unRegisterSomething() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This fires only when visibility changes through show or hide transactions, not on first
        // creation, so showFragment covers re-display only.
        if (!hidden) {
            showFragment();
        }
    }

    @Override
    public void onDestroyView() {
        unRegisterSomething();
        // Unlike BaseActivity, this unregisters the fragment itself from EventBus whenever it is
        // registered, so subclasses need not do it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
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
}
