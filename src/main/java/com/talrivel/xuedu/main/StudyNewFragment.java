package com.talrivel.xuedu.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.MainActivity;
import com.talrivel.xuedu.activity.MyMsgActivity;
import com.talrivel.xuedu.activity.SearchCourseActivity;
import com.talrivel.xuedu.adapter.CourseDetailViewPagerAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.StudyNewContract;
import com.talrivel.xuedu.entity.ChooseBannerEntity;
import com.talrivel.xuedu.entity.LastPlayHistoryEntity;
import com.talrivel.xuedu.entity.StudyNewEntity;
import com.talrivel.xuedu.entity.StudyNewFreeLiveEntity;
import com.talrivel.xuedu.entity.StudyNewMajorEntity;
import com.talrivel.xuedu.entity.UserUnreadMsgEntity;
import com.talrivel.xuedu.presenter.StudyNewPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页：标题栏（签到、搜索、消息）和推荐、课程、直播、资讯页面
 */
public class StudyNewFragment extends BaseFragment<StudyNewPresenter, StudyNewEntity> implements StudyNewContract.View {

    private static StudyNewFragment instance;

    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.mNoScrollViewPager)
    NoScrollViewPager mNoScrollViewPager;
    @BindView(R.id.public_title_checkIn)
    LinearLayout public_title_checkIn;
    @BindView(R.id.count_receive_affiche)
    TextView countReceiveAffiche;

    public static StudyNewFragment getInstance() {
        synchronized (StudyNewFragment.class) {
            if (instance == null) {
                instance = new StudyNewFragment();
            }
        }
        return instance;
    }

    @Override
    public StudyNewPresenter getPresenter() {
        return new StudyNewPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_study_new;
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new StudyNewContentFragment());
        fragments.add(new CourseListFragment());
        fragments.add(new LiveListNewActFragment());
        fragments.add(new InformationListFragment());
        List<String> titles = Arrays.asList("推荐", "课程", "直播", "资讯");
        mNoScrollViewPager.setAdapter(new CourseDetailViewPagerAdapter(getChildFragmentManager(), fragments, titles));
        mNoScrollViewPager.setOffscreenPageLimit(fragments.size());
        mSlidingTabLayout.setViewPager(mNoScrollViewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        getUnReadMsg();
    }

    @Override
    protected void showFragment() {
        getUnReadMsg();
    }

    /** 登录用户的未读消息数 */
    private void getUnReadMsg() {
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            countReceiveAffiche.setVisibility(View.GONE);
        } else {
            mPresenter.getUserUnReadMsg();
        }
    }

    @OnClick({R.id.public_title_checkIn, R.id.btn_search, R.id.public_title_right})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_search) {
            startActivity(SearchCourseActivity.class);
            return;
        }
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.public_title_checkIn: //签到
                mPresenter.signIn();
                break;
            case R.id.public_title_right: //消息
                startActivity(MyMsgActivity.class);
                break;
        }
    }

    @Override
    public void showUserUnReadMsg(UserUnreadMsgEntity entity) {
        int num = entity.getEntity().getUnReadNum();
        countReceiveAffiche.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        countReceiveAffiche.setText(String.valueOf(num));
    }

    @Override
    public void showDataError(String error) {
        if (getResources().getString(R.string.logout).equals(error)) {
            ((MainActivity) getActivity()).showLogoutDialog();
        } else {
            showShortToast(error);
        }
    }

    @Override
    public void showDataSuccess(StudyNewEntity entity) {
    }

    @Override
    public void showLiveCourseListSuccess(StudyNewEntity entity) {
    }

    @Override
    public void showMajorListSuccess(StudyNewMajorEntity entity) {
    }

    @Override
    public void showFreeLiveSuccess(StudyNewFreeLiveEntity entity) {
    }

    @Override
    public void showBannerSuccess(ChooseBannerEntity entity) {
    }

    @Override
    public void showHistorySuccess(LastPlayHistoryEntity entity) {
    }

    @Override
    public void showHistoryError() {
    }

    @Override
    protected void doRetry() {
    }
}
