/*
 * Runs a three-step forget-password flow inside one FrameLayout by keeping three fragments added
 * there and showing only one at a time. initView registers with the default EventBus, adds all
 * three fragments in a single transaction and shows the first. After that, any poster can switch
 * steps by sending a Message whose what is one of the FORGETPWD_FRAGMENT constants. Before state
 * is saved the fragments are removed. unRegisterSomething drops the bus subscription that initView
 * created.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.fragment.ForgetPwdFragmentOne;
import com.talrivel.xuedu.fragment.ForgetPwdFragmentThree;
import com.talrivel.xuedu.fragment.ForgetPwdFragmentTwo;
import com.talrivel.xuedu.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.forget_pwd_title_back)
    ImageView forgetPwdTitleBack;

    @BindView(R.id.forget_pwd_fragment)
    FrameLayout forgetPwdFragment;
    /**
     * This is reassigned to a fresh transaction before each use, because a committed transaction
     * cannot be committed again.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;
    private Fragment forgetPwdFragmentOne;
    private Fragment forgetPwdFragmentTwo;
    private Fragment forgetPwdFragmentThree;

    @Override
    protected void initView() {
        // EventBus rejects a second register call for the same subscriber, so the check keeps a
        // repeated initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        supportFragmentManager = getSupportFragmentManager();
        //开启一个fragmentTransaction事件
        fragmentTransaction = supportFragmentManager.beginTransaction();
        //如果fragment为空，创建该fragment
        if (forgetPwdFragmentOne == null) {
            forgetPwdFragmentOne = new ForgetPwdFragmentOne();
        }
        //如果fragment为空，创建该fragment
        if (forgetPwdFragmentTwo == null) {
            forgetPwdFragmentTwo = new ForgetPwdFragmentTwo();
        }
        //如果fragment为空，创建该fragment
        if (forgetPwdFragmentThree == null) {
            forgetPwdFragmentThree = new ForgetPwdFragmentThree();
        }
        // FragmentManager throws if the same fragment instance is added twice, so only fragments
        // that are not yet attached go into the transaction.
        if (!forgetPwdFragmentOne.isAdded()) {
            fragmentTransaction.add(R.id.forget_pwd_fragment, forgetPwdFragmentOne);
        }
        if (!forgetPwdFragmentTwo.isAdded()) {
            fragmentTransaction.add(R.id.forget_pwd_fragment, forgetPwdFragmentTwo);
        }
        if (!forgetPwdFragmentThree.isAdded()) {
            fragmentTransaction.add(R.id.forget_pwd_fragment, forgetPwdFragmentThree);
        }
        // With this transaction on the back stack, popping it reverses all three adds, which
        // leaves the container empty.
        fragmentTransaction.addToBackStack(null);
        //隐藏其他所有fragment
        fragmentTransaction.hide(forgetPwdFragmentTwo).hide(forgetPwdFragmentThree).show(forgetPwdFragmentOne).commit();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // commitAllowingStateLoss is used because a plain commit made while state is being saved
        // can throw IllegalStateException. The removal is queued before super.onSaveInstanceState
        // runs.
        fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.remove(forgetPwdFragmentOne);
        fragmentTransaction.remove(forgetPwdFragmentTwo);
        fragmentTransaction.remove(forgetPwdFragmentThree);
        fragmentTransaction.commitAllowingStateLoss();
        super.onSaveInstanceState(outState);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which fragment transactions need no
     * matter which thread posted it. A Message whose what matches none of the three constants is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(Message message) {

        // Each branch shows one fragment and hides the other two. For example, what equal to
        // FORGETPWD_FRAGMENT_TWO leaves only the second step visible, and the fragments keep their
        // state because they are hidden rather than removed.
        if (message.what == Constant.FORGETPWD_FRAGMENT_ONE) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(forgetPwdFragmentOne).hide(forgetPwdFragmentTwo).hide(forgetPwdFragmentThree).commit();
        } else if (message.what == Constant.FORGETPWD_FRAGMENT_TWO) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(forgetPwdFragmentTwo).hide(forgetPwdFragmentOne).hide(forgetPwdFragmentThree).commit();
        } else if (message.what == Constant.FORGETPWD_FRAGMENT_THREE) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(forgetPwdFragmentThree).hide(forgetPwdFragmentTwo).hide(forgetPwdFragmentOne).commit();
        }

    }

    /**
     * The remaining lifecycle and data hooks are empty, and injectTarget returns null. The screen
     * does all its work in initView and the event handler.
     */
    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }


    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @OnClick(R.id.forget_pwd_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void unRegisterSomething() {
        // The check makes this safe to call more than once and skips unregister when initView
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressedEvent() {
    }
}
