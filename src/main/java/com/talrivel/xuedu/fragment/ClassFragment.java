/*
 * Hosts the class tabs as three child fragments in a ViewPager tied to a sliding tab bar, titled
 * in the same order. It loads nothing itself. Its only reaction to an error is to ask MainActivity
 * for the logout dialog when the message equals the logout string resource.
 */
package com.talrivel.xuedu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.MainActivity;
import com.talrivel.xuedu.adapter.CourseDetailViewPagerAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.community.fragment.ClassAllListFragment;
import com.talrivel.xuedu.community.fragment.ClassHotFragment;
import com.talrivel.xuedu.community.fragment.ClassMyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 班级：全部、热门、我的班级
 */
public class ClassFragment extends BaseFragment {

    /**
     * Held statically so getInstance returns the same fragment on every call.
     */
    private static ClassFragment instance;

    @BindView(R.id.class_tab)
    SlidingTabLayout classTab;
    @BindView(R.id.class_viewpager)
    ViewPager classViewpager;

    public static ClassFragment getInstance() {
        synchronized (ClassFragment.class) {
            if (instance == null) {
                instance = new ClassFragment();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class;
    }

    @Override
    protected void initView() {
        // New child fragments are built each time initView runs. List order is the tab order and
        // must match the titles.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ClassAllListFragment());
        fragments.add(new ClassHotFragment());
        fragments.add(new ClassMyFragment());
        classViewpager.setAdapter(new CourseDetailViewPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList("全部班级", "热门班级", "我的班级")));
        // The limit equals the page count, so all three pages stay alive once created.
        classViewpager.setOffscreenPageLimit(fragments.size());
        classTab.setViewPager(classViewpager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String exception) {
        // Compared by exact string equality; any other message is ignored with no toast. The cast
        // requires the host activity to be MainActivity.
        if (getResources().getString(R.string.logout).equals(exception)) {
            ((MainActivity) getActivity()).showLogoutDialog();
        }
    }
}
