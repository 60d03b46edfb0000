/*
 * Entry screen that either shows a welcome image for a set time or a three-page swipeable guide
 * before opening MainActivity. On the first launch, the welcome image is hidden after 3 seconds,
 * leaving the guide. On later launches, the guide is hidden and MainActivity opens after 3
 * seconds. When started with the MOVE_TO_SPLASH extra set to true, the guide is shown at once and
 * tapping its last page just closes the screen. The back key exits the whole app, except in that
 * guide-review mode.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.base.AppManager;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_viewPager)
    RecyclerView splashViewPager;
    @BindView(R.id.splash_welcome_simg)
    ImageView splashWelcomeSimg;

    /**
     * True when the screen is launched with MOVE_TO_SPLASH. It changes what a tap on the last
     * page, initData and the back key do.
     */
    private boolean once_show;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    public void initView() {
        // A launcher start while this is not the task root finishes this copy, so the launch does
        // not restart the splash flow over an existing task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // On API 21 and up, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        hideBottomUIMenu();
        // The three guide images, in swipe order.
        List<Integer> mList = new ArrayList<>();
        mList.add(R.drawable.viewone);
        mList.add(R.drawable.viewtwo);
        mList.add(R.drawable.viewthree);
        splashViewPager.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ViewListAdapter adapter = new ViewListAdapter(mList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Only the third page, index 2, reacts to taps.
            switch (position) {
                case 2:
                    // In review mode the screen only closes; otherwise MainActivity is started.
                    if (once_show) {
                        finish();
                    } else {
                        toNextActivity();
                    }
                    break;
            }
        });
        splashViewPager.setAdapter(adapter);
        // The snap helper makes each horizontal swipe settle on a single full page.
        new PagerSnapHelper().attachToRecyclerView(splashViewPager);
        // The click listener reads this field only when tapped, so setting it after the listener
        // is attached is enough.
        once_show = getIntent().getBooleanExtra(Constant.MOVE_TO_SPLASH,false);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void unRegisterSomething() {

    }

    @Override
    protected void initData() {
        if(!once_show) {
            // The preference defaults to true, so a missing value counts as a first install. It is
            // flipped to false at once, so this branch runs only one time.
            if (PreferencesUtils.getBoolean(this, Constant.FIRSTINSTALL, true)) {
                PreferencesUtils.putBoolean(this, Constant.FIRSTINSTALL, false);
                // The guide stays on screen, and the user leaves it by tapping the last page.
                new Handler().postDelayed(() -> splashWelcomeSimg.setVisibility(View.GONE), 3000);
            } else {
                splashViewPager.setVisibility(View.GONE);
                splashWelcomeSimg.setVisibility(View.VISIBLE);
                // Returning users skip the guide and move to MainActivity after 3 seconds.
                new Handler().postDelayed(() -> toNextActivity(), 3000);
            }
        }else{
            // In review mode there is no timer, and the guide is shown straight away.
            splashWelcomeSimg.setVisibility(View.GONE);
            splashViewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void showDataSuccess(Object data) {

    }


    @Override
    public void showDataError(String msg) {

    }


    private void toNextActivity() {
        // Finishes after starting MainActivity so that the splash screen is not left beneath it.
        startActivity(MainActivity.class);
        finish();
    }


    /**
     * 非重新查看引导页时，按返回键直接退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 acts only on the first key-down and ignores the auto-repeat of a
        // held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(!once_show){
                // Returns true to consume the key, so the default back handling does not also run.
                AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
                return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void reloadActivity() {

    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 make a single call on the decor view. API 19 and up use sticky immersive
        // mode, which hides the status and navigation bars until the user swipes them back
        // briefly.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Each item is a drawable resource id shown in item_welcome_view's image.
     */
    public static class ViewListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public ViewListAdapter(List<Integer> data) {
            super(R.layout.item_welcome_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // The Integer item is used directly as the drawable resource id.
            helper.setImageResource(R.id.item_welcome_image, item);
        }
    }

}
