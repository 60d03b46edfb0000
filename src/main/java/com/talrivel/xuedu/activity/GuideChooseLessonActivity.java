/*
 * Hosts a two-step lesson-choosing guide in one FrameLayout. Step one is added in initView. When a
 * GUIDE_CHOOSE_EXAM_SUB Message arrives on the EventBus carrying a list of child subjects, step
 * two replaces it and receives that list as its arguments. The TO_LOGIN_TYPE extra, kept in
 * fromWhere, decides what closing does, whether the close image or the back key triggers it. The
 * thirdType extra is kept in appType for postToLogin.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.entity.ThirdLoginEvent;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.fragment.GuideChooseLessonOne;
import com.talrivel.xuedu.fragment.GuideChooseLessonTwo;
import com.talrivel.xuedu.util.BundleFactory;
import com.talrivel.xuedu.util.Constant;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideChooseLessonActivity extends BaseActivity {
    @BindView(R.id.guide_choose_lesson_close)
    ImageView guideChooseLessonClose;
    @BindView(R.id.guide_choose_lesson_fragment)
    FrameLayout guideChooseLessonFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;
    private Fragment guideChooseLessonFragmentOne;
    private Fragment guideChooseLessonFragmentTwo;
    private int fromWhere;
    public String appType;//那个app
    private List<VocationNewEntity.chilllBean> childSubjectList;

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The value -1, used when the extra is missing, matches no case in finshToWhere, so
        // closing then does nothing beyond the default back handling.
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE,-1);
        appType = getIntent().getStringExtra("thirdType");
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        guideChooseLessonFragmentOne = new GuideChooseLessonOne();
        // The first fragment gets LEARNING_FLAG set to REGISTER_FLAG as its argument.
        guideChooseLessonFragmentOne.setArguments(BundleFactory.builder().putData(Constant.LEARNING_FLAG, Constant.REGISTER_FLAG).end());
        // The second fragment is created now but gets its arguments only when the subject list
        // arrives, just before it is attached.
        guideChooseLessonFragmentTwo = new GuideChooseLessonTwo();
        // No back stack entry is made, so this first fragment is the base state of the container.
        fragmentTransaction.add(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentOne).commit();
    }

    /**
     * 引导页选择的一级分类
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(Message message) {
        if (message.what == Constant.GUIDE_CHOOSE_EXAM_SUB) {
            // The cast to the list type is unchecked. A null obj would fail at size() in the loop
            // below.
            childSubjectList = (List<VocationNewEntity.chilllBean>) message.obj;
            for(int i=0;i<childSubjectList.size();i++) {
                Log.i("ceshichild",childSubjectList.get(i).getSubjectName()+"---111--name");
            }
            // The list is cast to Serializable so the bundle can hold it; ArrayList meets that.
            // fromWhere is passed along so step two gets the same origin value.
            Bundle bundle = BundleFactory.builder().putData(Constant.CHILD_SUB,(Serializable)childSubjectList).putData(Constant.TO_LOGIN_TYPE,fromWhere).end();
            guideChooseLessonFragmentTwo.setArguments(bundle);
            fragmentTransaction = supportFragmentManager.beginTransaction();
            // replace removes step one from the container, and with no back stack entry, back does
            // not bring it back.
            fragmentTransaction.replace(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentTwo).commit();
        }

    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething(this);
    }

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
        return R.layout.activity_guide_choose_lesson;
    }


    @OnClick(R.id.guide_choose_lesson_close)
    public void onViewClicked() {
        finshToWhere();
    }

    private void finshToWhere(){
        // For example, fromWhere 1 starts MainActivity, while 2 posts a sticky Message with what
        // 27 and finishes. A sticky post stays on the bus, so a subscriber that registers later
        // still receives it.
        switch (fromWhere){
            case 1:
                startActivity(MainActivity.class);
                break;
            case 2:
                Message msg = new Message();
                msg.what = 27;
                EventBus.getDefault().postSticky(msg);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event still reaches super.onKeyDown afterwards, so the default back handling
            // runs in addition to finshToWhere.
            finshToWhere();
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void postToLogin(){
        // appType is null when the intent had no thirdType extra, and the event then carries null.
        EventBus.getDefault().post(new ThirdLoginEvent(appType));
    }


}
