/*
 * Screen for reporting an error in an exam question: the user types a description, attaches photos
 * in a sortable nine-cell photo grid, and taps the title's right icon to send. The exam, question
 * and record ids come from the launching intent as int extras. They go to ErrorCorrectionPresenter
 * as strings, with the grid's photo paths, and the presenter answers through showDataSuccess or
 * showDataError. Adding photos first checks permissions before opening the picker, and both picker
 * and preview results return through onActivityResult into the grid.
 */
package com.talrivel.xuedu.exam.acticity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.presenter.ErrorCorrectionPresenter;
import com.talrivel.xuedu.util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @描述: 纠错相关
 */
public class ExamErrorCorrectionActoivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate {

    /**
     * Request code given to EasyPermissions; the same value links the permission result to
     * choicePhotoWrapper and to the check in onPermissionsDenied.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";

    /**
     * Codes for startActivityForResult that separate picker results, whose images are appended,
     * from preview results, which replace the grid's list.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    @BindView(R.id.public_title_back)
    ImageView publicTitleBack;
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_title_right)
    ImageView publicTitleRight;
    @BindView(R.id.public_title_rel)
    RelativeLayout publicTitleRel;
    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;
    private ErrorCorrectionPresenter errorCorrectionPresenter;

    /**
     * Builds the presenter and keeps it in a field; initData and the submit click both use that
     * field, so they depend on this having run first.
     */
    @Override
    public ErrorCorrectionPresenter getPresenter() {
        errorCorrectionPresenter = new ErrorCorrectionPresenter(this);
        return errorCorrectionPresenter;
    }

    @Override
    public void setAdapter() {
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    /**
     * A successful submission shows a confirmation toast and closes the screen.
     */
    @Override
    public void showDataSuccess(Object datas) {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showDataError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_error_cirrection;
    }

    @Override
    protected void initData() {
        errorCorrectionPresenter.attachView(this, this);
        mPhotosSnpl.isEditable();
        mPhotosSnpl.isPlusEnable();
        // The delegate sends the grid's add, delete and tap events to the three NinePhotoItem
        // callbacks below.
        mPhotosSnpl.setDelegate(this);
        // The right title icon serves as the submit button, so it is made visible here.
        publicTitleRight.setVisibility(View.VISIBLE);
        publicTitle.setText(R.string.exam_error_cirrection);
    }

    @OnClick({R.id.public_title_back, R.id.public_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_title_back:
                finish();
                break;
            case R.id.public_title_right:
                // Input is trimmed first, so whitespace-only text counts as empty and is rejected
                // before any request.
                String content = ((EditText) findViewById(R.id.et_moment_add_content)).getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(this, "请填写纠错内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing int extra defaults to -1, so an absent id reaches the presenter as the
                // string "-1".
                errorCorrectionPresenter.errorCurrection(String.valueOf(getIntent().getIntExtra("examId", -1)), content,
                        String.valueOf(getIntent().getIntExtra(Constant.EXAM_QUESTION_ID_KEY, -1)),
                        String.valueOf(getIntent().getIntExtra(Constant.EXAM_RECORD_ID, -1)), mPhotosSnpl.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview at the tapped photo, passing the grid's list as both the full and the
        // selected images; what stays selected comes back under REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }


    /**
     * EasyPermissions calls this method again once every permission requested under this code is
     * granted, so a first call without permission ends in the request and a later grant reopens
     * the picker.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The picker limit is the room left in the grid: with a maximum of 9 and 3 photos
            // present, up to 6 more can be chosen.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir,
                    mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted, onPermissionsDenied and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended to the grid only on RESULT_OK; preview results replace the
        // grid's list with the images still selected.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

}
