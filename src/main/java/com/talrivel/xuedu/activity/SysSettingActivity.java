/*
 * Settings screen that shows the cache size, the Wi‑Fi-only preference, the login state and the
 * app version, and acts on each through popups. initView sets this activity as listener on the
 * three popups, reads preferences, shows the installed version and asks the presenter for the
 * server version; initData then sizes the cache directory. The presenter answers through
 * showDataSuccess or showDataError, and a newer server version sets isUpdate and updateUrl, which
 * the update row and the download path read later. Clearing the cache reuses the directory found
 * in initData, and logging out resets stored credentials, posts two EventBus events and closes the
 * screen.
 */
package com.talrivel.xuedu.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.VersionCheckContract;
import com.talrivel.xuedu.entity.LoginEvent;
import com.talrivel.xuedu.entity.VersionCheckEntity;
import com.talrivel.xuedu.presenter.VersionCheckPresenter;
import com.talrivel.xuedu.service.UpdateService;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.FileUtil;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.VersionUtils;
import com.talrivel.xuedu.widget.AppUpdatePop;
import com.talrivel.xuedu.widget.ClearCachePop;
import com.talrivel.xuedu.widget.ExitLoginPop;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One object serves as the version view, the permission callback and the listener for all three
 * popups, so every popup result comes back to a method in this class.
 */
public class SysSettingActivity extends BaseActivity<VersionCheckPresenter, VersionCheckEntity> implements EasyPermissions.PermissionCallbacks, VersionCheckContract.View, ClearCachePop.OnClearCacheListener, ExitLoginPop.OnExitClickListener, AppUpdatePop.OnUpdateClickListener {
    @BindView(R.id.sys_only_wifi_switch)
    CheckBox sysOnlyWifiSwitch;
    @BindView(R.id.sys_sdcard_space)
    TextView sysSdcardSpace;
    @BindView(R.id.sys_out_login_btn)
    TextView outLogin;
    @BindView(R.id.version_dis)
    TextView versionDis;
    @BindView(R.id.local_versionNum)
    TextView localVersionNum;//当前版本
    @BindView(R.id.has_new_apk)
    ImageView hasNewApk;
    /**
     * Each popup is built once in initView and reused on every click.
     */
    private AppUpdatePop appUpdatePop;
    private ClearCachePop clearCachePop;
    private ExitLoginPop exitLoginPop;
    /**
     * Cache directory set in initData; onClearClick deletes under it, so initData must have set it
     * first.
     */
    private File files;
    /**
     * Result of FileUtil.getFolderSize and its formatted text, which is shown in sysSdcardSpace.
     */
    private long cacheSize;//缓存大小
    private String formetFileSize;
    /**
     * True only after showDataSuccess finds a newer server version; showLocalVersion clears it. It
     * gates the update row's click.
     */
    private boolean isUpdate;
    /**
     * Set together with isUpdate, and sent to UpdateService as the downloadUrl extra.
     */
    private String updateUrl;//下载地址
    private VersionCheckPresenter versionCheckPresenter;

    @Override
    public VersionCheckPresenter getPresenter() {
        // The presenter built here is also stored in a field, and initView uses that field, so
        // getPresenter must have run before initView.
        versionCheckPresenter = new VersionCheckPresenter(this);
        return versionCheckPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_sys_setting);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        // The view is attached before checkVersion below, because the check's result is delivered
        // back to this view.
        versionCheckPresenter.attachView(this, this);
        clearCachePop = new ClearCachePop(this);
        clearCachePop.setOnClearCacheListener(this);
        exitLoginPop = new ExitLoginPop(this);
        exitLoginPop.setOnExitClickListener(this);
        // Default message only; showDataSuccess replaces it with the server's description.
        appUpdatePop = new AppUpdatePop(this, "有新的版本更新,修复了bug,改善了体验");
        appUpdatePop.setOnUpdateClickListener(this);
        // A stored ONLY_WIFI of true shows the switch unchecked and false shows it checked;
        // onViewClicked writes the preference with the same inversion, so switch and preference
        // stay in step.
        if (PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
            sysOnlyWifiSwitch.setChecked(false);
        } else {
            sysOnlyWifiSwitch.setChecked(true);
        }
        // USERDEFAULTID means no user is logged in, and onExitClick writes it back; the logout
        // button is hidden only for that id.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            outLogin.setVisibility(View.GONE);
        } else {
            outLogin.setVisibility(View.VISIBLE);
        }
        // The installed version is shown at once, so the row is filled before the check below
        // returns.
        showLocalVersion();
        versionCheckPresenter.checkVersion();
    }

    @Override
    protected void initData() {
        // Any exception while sizing is caught with no handling, so the size label keeps whatever
        // text it had.
        try {
            files = getCacheDir();
            cacheSize = FileUtil.getFolderSize(files);
            formetFileSize = FileUtil.FormetFileSize(cacheSize);
            sysSdcardSpace.setText(formetFileSize);
        } catch (Exception e) {
        }
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void showDataSuccess(VersionCheckEntity entity) {
        // Only a strictly larger server number counts as new. An equal or smaller number falls
        // back to showLocalVersion, which also clears isUpdate. Both sides go through the same
        // getVersionNum conversion.
        if (VersionUtils.getVersionNum(entity.getEntity().getAnVersion()) > VersionUtils.getVersionNum(VersionUtils.getVersionName(this))) {
            String anDepict = entity.getEntity().getAnDepict();
            updateUrl = entity.getEntity().getAnUrl();
            appUpdatePop.setUpdateMsg(anDepict);
            versionDis.setText("有新版本");
            // While an update is pending, the version label shows the server version instead of
            // the installed one.
            localVersionNum.setText(entity.getEntity().getAnVersion());
            hasNewApk.setVisibility(View.VISIBLE);
            isUpdate = true;
        } else {
            showLocalVersion();
        }
    }

    /**
     * Puts the row back to the installed version, hides the new-version marker and clears
     * isUpdate; it runs at start and whenever the server version is not newer.
     */
    private void showLocalVersion() {
        versionDis.setText("当前版本");
        localVersionNum.setText(VersionUtils.getVersionName(this));
        hasNewApk.setVisibility(View.GONE);
        isUpdate = false;
    }

    @Override
    public void showDataError(String errorMsg) {
        showShortToast(errorMsg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_setting;
    }

    /**
     * Butter Knife sends all six ids here; the CheckBox has already toggled its state when this
     * runs.
     */
    @OnClick({R.id.sys_only_wifi_switch, R.id.sys_out_login_btn, R.id.sys_setting_back, R.id.sys_clear_cache_btn, R.id.sys_about_btn, R.id.sys_apk_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sys_only_wifi_switch:
                // isChecked reports the state after the tap, so a checked switch stores false and
                // an unchecked one stores true, the same mapping initView reads; each setChecked
                // call assigns the state the tap already gave.
                if (sysOnlyWifiSwitch.isChecked()) {
                    Log.i("zq", "6666");
                    PreferencesUtils.putBoolean(SysSettingActivity.this, Constant.ONLY_WIFI, false);
                    sysOnlyWifiSwitch.setChecked(true);
                } else {
                    Log.i("zq", "9999");
                    PreferencesUtils.putBoolean(SysSettingActivity.this, Constant.ONLY_WIFI, true);
                    sysOnlyWifiSwitch.setChecked(false);
                }
                break;
            case R.id.sys_out_login_btn:
                exitLoginPop.showPopupWindow();
                break;
            case R.id.sys_setting_back:
                finish();
                break;
            case R.id.sys_clear_cache_btn:
                clearCachePop.showPopupWindow();
                break;
            case R.id.sys_about_btn:
                startActivity(SysAboutActivity.class);
                break;
            case R.id.sys_apk_update:
                // Tapping the update row does nothing unless showDataSuccess found a newer
                // version.
                if (isUpdate) {
                    appUpdatePop.showPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void onClearClick() {
        // Deletes under the directory from initData, passing true here where onExitClick passes
        // false for the external cache. The label is emptied rather than measured again.
        FileUtil.deleteFolderFile(files.getAbsolutePath(), true);
        sysSdcardSpace.setText("");
        clearCachePop.dismiss();
    }

    @Override
    public void onExitClick() {
        // A stored USERDEFAULTID and an empty token are what initView treats as logged out. The
        // in-memory userLoginToken is cleared as well, so code reading it sees the logout at once.
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
        File externalCache = DemoApplication.getAppContext().getExternalCacheDir();
        if (externalCache != null) {//外部存储不可用时为 null
            FileUtil.deleteFolderFile(externalCache.getAbsolutePath(), false);
        }
        exitLoginPop.dismiss();
        // A Message with what 27 and arg1 28 is posted first, then a LoginEvent, and both go out
        // before finish().
        Message msgIfOut = new Message();
        msgIfOut.what = 27;
        msgIfOut.arg1 = 28;
        EventBus.getDefault().post(msgIfOut);
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    /**
     * The isUpdate here is the popup's argument, not the field; only true starts the permission
     * check and the download.
     */
    @Override
    public void onUpdateClick(boolean isUpdate) {
        if (isUpdate) {
            againApplyPermissions();
        }
    }


    private void againApplyPermissions() {
        // The direct download runs only when all three permissions are held; otherwise
        // EasyPermissions asks with request code 1 and the download waits for
        // onPermissionsGranted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        //检查权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            //开启后台服务下载apk
            Intent intent = new Intent(this, UpdateService.class);
            // UpdateService gets the address from the downloadUrl extra, and updateUrl holds the
            // address from the last newer-version result.
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
        } else {
            EasyPermissions.requestPermissions(this, "续学课堂需要开启您的下载功能,请打开权限", 1, perms);
        }
    }

    /**
     * Starts the same download as againApplyPermissions does when the permissions are already
     * held. requestCode and the granted list are not checked.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("downloadUrl", updateUrl);
        startService(intent);
    }

    /**
     * A denial does nothing. isUpdate stays true, so the update row can reopen the popup and ask
     * again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
