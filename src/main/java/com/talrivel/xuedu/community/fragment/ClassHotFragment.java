/*
 * Hot-class tab: one shared fragment instance that reuses the parent list and only changes the
 * class type string returned to it.
 */
package com.talrivel.xuedu.community.fragment;

/**
 * 热门班级：按成员数排序
 */
public class ClassHotFragment extends ClassAllListFragment {

    private static ClassHotFragment instance;

    public static ClassHotFragment getInstance() {
        synchronized (ClassHotFragment.class) {
            if (instance == null) {
                instance = new ClassHotFragment();
            }
        }
        return instance;
    }

    @Override
    protected String getClassType() {
        return "hot";
    }
}
