/*
 * Hosts the course-choosing tabs: a ViewPager of three child fragments from FragmentFactory, with
 * titles in the same order, linked to a sliding tab bar. It loads no data itself and only shows
 * errors as a toast.
 */
package com.talrivel.xuedu.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.CourseDetailViewPagerAdapter;
import com.talrivel.xuedu.base.BaseFragment;

import java.util.Arrays;

/**
 * 选课：推荐、分类、名师
 */
public class ChooseLessonFragment extends BaseFragment {

    /**
     * Held statically so getInstance returns the same fragment on every call.
     */
    private static ChooseLessonFragment instance;

    @BindView(R.id.choose_lesson_tab)
    SlidingTabLayout chooseLessonTab;
    @BindView(R.id.choose_lesson_viewpager)
    ViewPager chooseLessonViewpager;

    public static ChooseLessonFragment getInstance() {
        synchronized (ChooseLessonFragment.class) {
            if (instance == null) {
                instance = new ChooseLessonFragment();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_choose_lesson;
    }

    @Override
    protected void initView() {
        // Fragments and titles are matched by position, so RECOMMEND gets the first title. Adding
        // a tab means adding to both lists in the same place.
        chooseLessonViewpager.setAdapter(new CourseDetailViewPagerAdapter(getChildFragmentManager(),
                FragmentFactory.getFragments(FragmentFactory.RECOMMEND, FragmentFactory.CLASSIFICATION, FragmentFactory.EXPER),
                Arrays.asList("推荐", "分类", "名师")));
        // A limit of 3 keeps the other two pages alive from any page, so switching tabs does not
        // recreate them.
        chooseLessonViewpager.setOffscreenPageLimit(3);
        chooseLessonTab.setViewPager(chooseLessonViewpager);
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
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
