/*
 * Hosts the app's five bottom tabs, checks the server version for an update, and resumes saved
 * downloads once storage permission is granted. Clicks and sticky bus events both go through
 * changeFrgTab, which hides the current fragment, shows the chosen one and recolours the tab bar;
 * currentTab records which tab is visible and also picks the status bar colour. Startup asks for
 * storage permission with request code 2, and accepting the update dialog asks again with code 1.
 * The grant callback initialises DownloadManager for both codes and also starts UpdateService with
 * updateUrl for code 1.
 */
package com.talrivel.xuedu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.calvelia.sdk.DownloadManager;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.base.AppManager;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.binder.DownloadBinder;
import com.talrivel.xuedu.contract.VersionCheckContract;
import com.talrivel.xuedu.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.xuedu.course96k.download.greendao.GreenDaoManager;
import com.talrivel.xuedu.course96k.video.Const96k;
import com.talrivel.xuedu.entity.VersionCheckEntity;
import com.talrivel.xuedu.fragment.ClassFragment;
import com.talrivel.xuedu.fragment.MeFragment;
import com.talrivel.xuedu.main.ExamFragment;
import com.talrivel.xuedu.main.ExamMainNewFragment;
import com.talrivel.xuedu.main.StudyNewFragment;
import com.talrivel.xuedu.presenter.VersionCheckPresenter;
import com.talrivel.xuedu.service.UpdateService;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.VersionUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity<VersionCheckPresenter, VersionCheckEntity> implements EasyPermissions.PermissionCallbacks, DownloadManager.OnDownloaderInitCompleteListener, VersionCheckContract.View {

    @BindView(R.id.main_fragment)
    FrameLayout mainFragment;
    @BindView(R.id.main_one_img)
    ImageView mainOneImg;
    @BindView(R.id.main_one_tv)
    TextView mainOneTv;
    @BindView(R.id.main_one_lin)
    LinearLayout mainOneLin;
    @BindView(R.id.main_two_img)
    ImageView mainTwoImg;
    @BindView(R.id.main_two_tv)
    TextView mainTwoTv;
    @BindView(R.id.main_two_lin)
    LinearLayout mainTwoLin;
    @BindView(R.id.main_three_img)
    ImageView mainThreeImg;
    @BindView(R.id.main_three_tv)
    TextView mainThreeTv;
    @BindView(R.id.main_three_lin)
    LinearLayout mainThreeLin;
    @BindView(R.id.main_four_img)
    ImageView mainFourImg;
    @BindView(R.id.main_four_tv)
    TextView mainFourTv;
    @BindView(R.id.main_four_lin)
    LinearLayout mainFourLin;
    @BindView(R.id.main_five_img)
    ImageView mainFiveImg;
    @BindView(R.id.main_five_tv)
    TextView mainFiveTv;
    @BindView(R.id.main_five_lin)
    LinearLayout mainFiveLin;

    /**
     * Keyed by the PAGE_* constants and filled once by initFragment; changeFrgTab needs all five
     * entries present, since a missing key yields null and fails at isAdded.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    //主页面fragment容器
    private int fragmentContentId = R.id.main_fragment;
    private VersionCheckPresenter versionCheckPresenter;
    private String updateUrl;
    private Dialog dialog;
    private int userId;
    private long mExitTime;
    //底部标签显示
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    public static final int PAGE_FIVE = 4;
    //当前显示页面
    private int currentTab = PAGE_ONE;
    private Handler handler;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_main);
    }

    /**
     * Keeps the new presenter in versionCheckPresenter, which initData then uses to attach this
     * view and start the version check.
     */
    @Override
    public VersionCheckPresenter getPresenter() {
        versionCheckPresenter = new VersionCheckPresenter(this);
        return versionCheckPresenter;
    }


    @Override
    public void setAdapter() {

    }

    /**
     * The view is attached before checkVersion so the result can reach showDataSuccess or
     * showDataError; the isRegistered guard matters because EventBus throws if the same subscriber
     * registers twice.
     */
    @Override
    protected void initData() {
        //申请存储权限并初始化下载
        downloadPermissions();
        versionCheckPresenter.attachView(this, this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        versionCheckPresenter.checkVersion();
        DownloadBinder.getInstance(this);
        this.handler = new Handler();
        initBottomTab();
    }


    @Override
    protected void initToolbar() {

    }

    /**
     * Reapplies the colour chosen for the visible tab, the same colours onViewClicked sets, so a
     * return to the foreground shows the right status bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch (currentTab) {
            case PAGE_ONE:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
                break;
            case PAGE_TWO:
            case PAGE_THREE:
            case PAGE_FOUR:
                setStatusBarNormal();
                break;
            case PAGE_FIVE:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#34394b"));
                break;
        }
    }

    /**
     * Each PAGE_* index maps to one fragment instance that is reused for the life of the activity
     * rather than recreated on every switch.
     */
    private void initFragment() {
        fragments.put(PAGE_ONE, new StudyNewFragment());
        fragments.put(PAGE_TWO, new ExamFragment());
        fragments.put(PAGE_THREE, new ExamMainNewFragment());
        fragments.put(PAGE_FOUR, new ClassFragment());
        fragments.put(PAGE_FIVE, new MeFragment());
    }

    /**
     * 默认fragment显示
     */
    private void defaultFragment() {
        // Only the first tab's fragment is added here; the others are added lazily by changeFrgTab
        // the first time they are selected.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(fragmentContentId, fragments.get(PAGE_ONE));
        currentTab = PAGE_ONE;
        SelectColor(currentTab);
        fragmentTransaction.commit();
    }


    /**
     * fragment界面切换
     *
     * @param currentTab 切换标签值 0~4
     */
    private void changeFrgTab(int currentTab) {
        // Selecting the tab already shown does nothing, so the fragment is not hidden and shown
        // again and the colours are not reset.
        if (this.currentTab == currentTab) {
            return;
        }
        Fragment currentFrg = fragments.get(currentTab);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Adding a fragment twice to a FragmentManager throws, so it is added only on first visit
        // and merely shown later.
        if (!currentFrg.isAdded()) {
            fragmentTransaction.add(fragmentContentId, currentFrg);
        }
        // this.currentTab still names the old tab here, so the old fragment is hidden before the
        // field is overwritten below.
        fragmentTransaction.hide(fragments.get(this.currentTab));
        fragmentTransaction.show(fragments.get(currentTab));
        this.currentTab = currentTab;
        SelectColor(this.currentTab);
        // When finishing, the transaction is dropped, but currentTab and the tab colours have
        // already been updated; commitAllowingStateLoss also avoids the exception a plain commit
        // throws after state has been saved.
        if (!isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 当前显示页面处理
     */
    private void SelectColor(int type) {
        // All five tabs are reset first, so exactly one is highlighted; a type outside 0 to 4
        // leaves every tab in its normal colours.
        SelectColorDef();
        if (type == PAGE_ONE) {
            mainOneImg.setBackgroundResource(R.drawable.tab_home_pre);
            mainOneTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (type == PAGE_TWO) {
            mainTwoImg.setBackgroundResource(R.drawable.tab_course_pre);
            mainTwoTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (type == PAGE_THREE) {
            mainThreeImg.setBackgroundResource(R.drawable.tab_exam_pre);
            mainThreeTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (type == PAGE_FOUR) {
            mainFourImg.setBackgroundResource(R.drawable.tab_class_pre);
            mainFourTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (type == PAGE_FIVE) {
            mainFiveImg.setBackgroundResource(R.drawable.tab_my_pre);
            mainFiveTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        }
    }

    /**
     * 设置默认值
     */
    private void SelectColorDef() {
        mainOneImg.setBackgroundResource(R.drawable.tab_home_nor);
        mainOneTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainTwoImg.setBackgroundResource(R.drawable.tab_course_nor);
        mainTwoTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainThreeImg.setBackgroundResource(R.drawable.tab_exam_nor);
        mainThreeTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainFourImg.setBackgroundResource(R.drawable.tab_class_nor);
        mainFourTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainFiveImg.setBackgroundResource(R.drawable.tab_my_nor);
        mainFiveTv.setTextColor(getResources().getColor(R.color.col_2A323A));

    }

    /**
     * Tab one gets a white status bar, tab five a dark one and tabs two to four the base class
     * default, and changeFrgTab then switches the content.
     */
    @OnClick({R.id.main_one_lin, R.id.main_two_lin, R.id.main_three_lin, R.id.main_four_lin, R.id.main_five_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_one_lin:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
                changeFrgTab(PAGE_ONE);
                break;
            case R.id.main_two_lin:
                setStatusBarNormal();
                changeFrgTab(PAGE_TWO);
                break;
            case R.id.main_three_lin:
                setStatusBarNormal();
                changeFrgTab(PAGE_THREE);
                break;
            case R.id.main_four_lin:
                setStatusBarNormal();
                changeFrgTab(PAGE_FOUR);
                break;
            case R.id.main_five_lin:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#34394b"));
                changeFrgTab(PAGE_FIVE);
                break;
        }
    }

    /**
     * The fragments must exist before defaultFragment reads the PAGE_ONE entry.
     */
    private void initBottomTab() {
        initFragment();
        defaultFragment();
        changeFrgTab(currentTab);
    }


    /**
     * Both version strings are converted with VersionUtils.getVersionNum so they compare as
     * integers.
     */
    @Override
    public void showDataSuccess(VersionCheckEntity data) {
        int versionNum = VersionUtils.getVersionNum(data.getEntity().getAnVersion());
        int localVersionNum = VersionUtils.getVersionNum(VersionUtils.getVersionName(this));
        // The update dialog appears only when the server number is strictly greater; an equal or
        // older server version shows nothing and leaves updateUrl unset.
        if (versionNum > localVersionNum) {
            String anDepict = data.getEntity().getAnDepict();
            updateUrl = data.getEntity().getAnUrl();
            showDiaLog(anDepict);
        }
    }

    /**
     * Runs after the downloader reports it is ready, and restarts saved downloads through the
     * download service held by DownloadBinder.
     */
    private void checkDownload() {
        List<OwnDownloadInfo> ownDownloadInfos = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll();
        // Nothing is resumed when the SERVICE_STOP_SELF preference is true or when there are no
        // saved records.
        if (!PreferencesUtils.getBoolean(MainActivity.this, Constant.SERVICE_STOP_SELF, false) && ownDownloadInfos != null && ownDownloadInfos.size() != 0) {
            for (OwnDownloadInfo ownDownloadInfo : ownDownloadInfos) {
                // Only records whose status is 8 or 6 are handed to callGoOnDownload, with their
                // id, url and video flag; records with any other status are left as they are.
                if (ownDownloadInfo.getStatus() == 8 || ownDownloadInfo.getStatus() == 6) {
                    DownloadBinder.getInstance(this).getDownloadService().callGoOnDownload(ownDownloadInfo.getDownloadId(), ownDownloadInfo.getUrl(), ownDownloadInfo.getIsVideo());
                }
            }
        }
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void applyResult() {

    }


    /**
     * Being sticky, a Message posted before this activity registered is still delivered when it
     * registers. The status bar is reset for every message, while only what values 112, 111 and
     * 119 switch the tab, to tabs three, one and two respectively.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShowPageEvent(Message message) {
        setStatusBarNormal();
        if (message.what == 112) {
            changeFrgTab(PAGE_THREE);
        } else if (message.what == 111) {
            changeFrgTab(PAGE_ONE);
        } else if (message.what == 119) {
            changeFrgTab(PAGE_TWO);
        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Removing every sticky event stops an old Message from being replayed the next time
            // any subscriber registers.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Back must be pressed twice within 2000 ms to leave. Because mExitTime starts at 0, the first
     * press always shows the toast. Example: a press at 10000 sets mExitTime to 10000, a press at
     * 11500 is 1500 ms later and exits, while a press at 12500 instead shows the toast again and
     * restarts the window.
     */
    private void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showShortToast("再按一次离开续学课堂");
            mExitTime = System.currentTimeMillis();
        } else {
            this.handler = null;
            // Failures while saving or stopping the download service are logged and swallowed so
            // the app still exits below.
            try {
                DownloadBinder.getInstance(this).getDownloadService().callSaveDownload();
                DownloadBinder.getInstance(this).stopService();
            } catch (Exception e) {
                Log.e("zqdown", "exit: 解绑下载服务异常" + e.getMessage());
                e.printStackTrace();
            }
            PreferencesUtils.putBoolean(this, Constant.REALMSGKEY, false);
            AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed; auto-repeat events from a held key, and every
        // other key, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.d("onKeyDown", "" + keyCode);
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Code 1 comes from againApplyPermissions after the user accepted an update, so the download
     * of updateUrl starts as well; code 2 comes from the startup request and only initialises the
     * downloader.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
            DownloadManager.init(Const96k.DOWNLOAD_PATH, this);
            Log.i("zqdown", "1已经通过的权限:" + perms.toString());
        } else if (requestCode == 2) {
            DownloadManager.init(Const96k.DOWNLOAD_PATH, this);
            Log.i("zqdown", "2已经通过的权限:" + perms.toString());
        }
    }

    /**
     * Choosing exit in the settings dialog runs the same shutdown steps as a confirmed double back
     * press.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("zqdown", "拒绝了的权限:" + perms.toString());
        new AppSettingsDialog.Builder(this, "您拒绝了必要的权限，可能会导致应用无法正常运行，请打开设置重新授权").setTitle("权限提示")
                .setPositiveButton("设置").setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.handler = null;
                try {
                    DownloadBinder.getInstance(MainActivity.this).getDownloadService().callSaveDownload();
                    DownloadBinder.getInstance(MainActivity.this).stopService();
                } catch (Exception e) {
                    Log.e("zqdown", "exit: 解绑下载服务异常" + e.getMessage());
                    e.printStackTrace();
                }
                PreferencesUtils.putBoolean(MainActivity.this, Constant.REALMSGKEY, false);
                AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
            }
        }).build().show();
    }




    /**
     * Forwarding the raw result to EasyPermissions is what triggers onPermissionsGranted or
     * onPermissionsDenied above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called by DownloadManager once initialisation finishes, because this activity is passed to
     * init as its listener.
     */
    @Override
    public void onComplete() {
        Log.i("zqdown", "下载onComplete");
        checkDownload();
    }

    @Override
    public void onError(Exception e) {
        Log.i("zqdown", "MainAc中初始化下载异常:" + e.getMessage());
    }

    /**
     * With permission already held the downloader starts at once; otherwise init waits for the
     * code 2 grant callback.
     */
    private void downloadPermissions() {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            DownloadManager.init(Const96k.DOWNLOAD_PATH, this);
        } else {
            EasyPermissions.requestPermissions(this, "续学课堂需要存储权限", 2, permissions);
        }
    }

    /**
     * Same check as downloadPermissions, but a grant here also starts UpdateService with
     * updateUrl, and the request uses code 1 so the callback can tell the two apart.
     */
    private void againApplyPermissions() {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
            DownloadManager.init(Const96k.DOWNLOAD_PATH, this);
        } else {
            EasyPermissions.requestPermissions(this, "续学课堂需要存储权限", 1, permissions);
        }
    }

    public void showDiaLog(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.main_uadate_pop, null);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //对话框宽度为屏幕宽度的三分之二
        int width = wm.getDefaultDisplay().getWidth() / 3 * 2;
        // The width is integer arithmetic with division first, so a 1000 px wide screen gives 333
        // * 2 = 666.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        view.setLayoutParams(params);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        // With cancelling disabled, back and outside taps do not close the dialog, so only the two
        // buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        TextView updateview = (TextView) view.findViewById(R.id.app_update_msg);
        updateview.setText(msg);
        TextView update_no = (TextView) view.findViewById(R.id.update_no);
        TextView update_yes = (TextView) view.findViewById(R.id.update_yes);
        update_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Permission is checked or requested before the dialog closes; the update download starts
        // only once storage access is held.
        update_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                againApplyPermissions();
                dialog.cancel();
            }
        });
    }


    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {

    }
}
