/*
 * Keeps one fixed table of Fragment objects, filled once when the class loads, and hands them out
 * by integer index. The int constants are the positions in that table, so each constant must equal
 * the order of the matching add call in the static block. getFragment returns one entry and
 * getFragments gathers several in the order asked.
 */
package com.talrivel.xuedu.fragment;

import android.support.v4.app.Fragment;

import com.talrivel.xuedu.community.fragment.ClassAllListFragment;
import com.talrivel.xuedu.community.fragment.ClassHotFragment;
import com.talrivel.xuedu.community.fragment.ClassMyFragment;
import com.talrivel.xuedu.main.CourseListFragment;
import com.talrivel.xuedu.main.ExamFragment;
import com.talrivel.xuedu.main.StudyNewContentFragment;
import com.talrivel.xuedu.main.StudyNewFragment;

import java.util.ArrayList;

/**
 * fragment 工厂
 */
public class FragmentFactory {

    /**
     * Constants 0 to 21 are list indexes, not flags; a new one needs a matching add at the same
     * position in the static block.
     */
    public static final int FREELIVE = 0;
    public static final int MYCOURSE = 1;
    public static final int DOWNLAOD = 2;
    public static final int STUDY = 3;
    public static final int CHOOSELESSON = 4;
    public static final int EXAM = 5;
    public static final int CLAZZ = 6;
    public static final int ME = 7;
    public static final int RECOMMEND = 8;
    public static final int CLASSIFICATION = 9;
    public static final int EXPER = 10;
    public static final int TUIJIN = 11;
    public static final int DONGTAI = 12;
    public static final int COURSEDETAIL_DETAIL = 13;
    public static final int COURSEDETAIL_DIRECTORY = 14;
    public static final int COURSEDETAIL_FEEDBACK = 15;
    /**
     * 忘记密码页面一
     */
    public static final int FORGETPWD_ONE = 16;
    /**
     * 忘记密码页面二
     */
    public static final int FORGETPWD_TWO = 17;
    /**
     * 忘记密码页面三
     */
    public static final int FORGETPWD_THREE = 18;
    public static final int GUIDE_CHOOSE_LESSON_ONE = 19;
    public static final int GUIDE_CHOOSE_LESSON_TWO = 20;
    public static final int CLASS_MY = 21;

    /**
     * Filled once per class load and never rebuilt, so every caller receives the same Fragment
     * objects that were stored here.
     */
    private static ArrayList<Fragment> fragments = new ArrayList<>();

    static {
        fragments.add(FreeLiveFragment.getInstance());
        fragments.add(MyCourseFragment.getInstance());
        fragments.add(DownloadFragment.getInstance());
        fragments.add(StudyNewFragment.getInstance());
        fragments.add(ChooseLessonFragment.getInstance());
        fragments.add(ExamFragment.getInstance());
        fragments.add(ClassFragment.getInstance());
        fragments.add(MeFragment.getInstance());
        // Index 8, RECOMMEND, selects StudyNewContentFragment; the constant names do not always
        // match the class they select.
        fragments.add(StudyNewContentFragment.getInstance());
        fragments.add(CourseListFragment.getInstance());
        fragments.add(ChooseLessonExperFragment.getInstance());
        fragments.add(ClassAllListFragment.getInstance());
        fragments.add(ClassHotFragment.getInstance());
        fragments.add(CourseDetailFragment.getInstance());
        fragments.add(CourseDetailDirectoryFragment.getInstance());
        fragments.add(CourseDetailFeedbackFragment.getInstance());
        fragments.add(ForgetPwdFragmentOne.getInstance());
        fragments.add(ForgetPwdFragmentTwo.getInstance());
        fragments.add(ForgetPwdFragmentThree.getInstance());
        fragments.add(GuideChooseLessonOne.getInstance());
        fragments.add(GuideChooseLessonTwo.getInstance());
        fragments.add(ClassMyFragment.getInstance());
    }

    /**
     * Passes position straight to ArrayList.get, so a value outside 0 to 21 throws
     * IndexOutOfBoundsException.
     */
    public static Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Returns a fresh list in argument order; no arguments give an empty list, and a repeated
     * index adds the same object twice, e.g. getFragments(EXAM, EXAM) holds one ExamFragment
     * twice.
     */
    public static ArrayList<Fragment> getFragments(int... position) {
        ArrayList<Fragment> list = new ArrayList<>();
        for (int i = 0; i < position.length; i++) {
            list.add(fragments.get(position[i]));
        }
        return list;
    }
}
