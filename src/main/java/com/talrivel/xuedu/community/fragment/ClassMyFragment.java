/*
 * My-class tab: a single lazily created fragment, kept in a static field, whose only change from
 * the parent list is the class type string.
 */
package com.talrivel.xuedu.community.fragment;

/**
 * 我的班级：登录用户加入的班级
 */
public class ClassMyFragment extends ClassAllListFragment {

    private static ClassMyFragment instance;

    public static ClassMyFragment getInstance() {
        synchronized (ClassMyFragment.class) {
            if (instance == null) {
                instance = new ClassMyFragment();
            }
        }
        return instance;
    }

    @Override
    protected String getClassType() {
        return "my";
    }
}
