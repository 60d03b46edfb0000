/*
 * Supplies the exam screen as a BaseFragment: one shared instance inflates frg_exam and returns
 * all_lin as its inject target, and the remaining callbacks do nothing except the error handler.
 */
package com.talrivel.xuedu.main;

import android.os.Bundle;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.MainActivity;
import com.talrivel.xuedu.base.BaseFragment;

public class ExamFragment extends BaseFragment {

    private static ExamFragment instance;

    /**
     * The check and creation run under the class lock, so concurrent first calls end up sharing
     * one instance.
     */
    public static ExamFragment getInstance() {
        synchronized (ExamFragment.class) {
            if (instance == null) {
                instance = new ExamFragment();
            }
        }
        return instance;
    }

    @Override
    protected int injectTarget() {
        return R.id.all_lin;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_exam;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void showDataError(String exception) {
        // Only an error text equal to the logout string opens MainActivity's logout dialog; other
        // messages are ignored.
        if (getResources().getString(R.string.logout).equals(exception)) {
            ((MainActivity) getActivity()).showLogoutDialog();
        }
    }

    @Override
    public void showDataSuccess(Object data) {

    }

}
