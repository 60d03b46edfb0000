// Stand-in for BGAPhotoPicker-Android (cn.bingoogolapple.photopicker): lists the device's images (MediaStore)
// in a grid, takes a photo into the given folder, and returns up to the allowed number of chosen paths.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity {
    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_TAKE_PHOTO_DIR = "EXTRA_TAKE_PHOTO_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    private static final int REQUEST_TAKE_PHOTO = 1;

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ArrayList<String> mSelected;
    private File mTakePhotoDir;
    private int mMax;
    private TextView mDone;
    private BaseAdapter mAdapter;

    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount, ArrayList<String> selectedPhotos, boolean pauseOnScroll) {
        return new Intent(context, BGAPhotoPickerActivity.class)
                .putExtra(EXTRA_TAKE_PHOTO_DIR, takePhotoDir)
                .putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount)
                .putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos)
                .putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTakePhotoDir = (File) getIntent().getSerializableExtra(EXTRA_TAKE_PHOTO_DIR);
        mMax = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        mSelected = selected == null ? new ArrayList<>() : selected;
        // Every MediaStore image goes into one flat list, newest first. The library's picker also
        // lets the user switch between album folders and open a photo preview; this stub has
        // neither.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                mPhotos.add(c.getString(0));
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDone = new TextView(this);
        mDone.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mDone.setPadding(30, 30, 30, 30);
        mDone.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, mSelected));
            finish();
        });
        root.addView(mDone);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        final int first = mTakePhotoDir == null ? 0 : 1;
        mAdapter = new BaseAdapter() {
            public int getCount() {
                return mPhotos.size() + first;
            }

            public Object getItem(int position) {
                return position < first ? null : mPhotos.get(position - first);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = new FrameLayout(BGAPhotoPickerActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                TextView mark = new TextView(BGAPhotoPickerActivity.this);
                mark.setGravity(Gravity.CENTER);
                if (position < first) {
                    mark.setText("拍照");
                    cell.setBackgroundColor(Color.DKGRAY);
                } else {
                    String path = mPhotos.get(position - first);
                    ImageView image = new ImageView(BGAPhotoPickerActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image);
                    Glide.with(BGAPhotoPickerActivity.this).load(path).into(image);
                    mark.setText(mSelected.contains(path) ? "✓" : "");
                    mark.setGravity(Gravity.TOP | Gravity.END);
                }
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position < first) {
                // The camera is started without an output file, so only the small bitmap it
                // returns in the "data" extra is saved (see onActivityResult). The library's
                // picker instead has the camera write a full-size image into the take-photo
                // folder.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
            } else {
                toggle(mPhotos.get(position - first));
            }
        });
        if (getIntent().getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false)) {
            grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        Glide.with(BGAPhotoPickerActivity.this).resumeRequests();
                    } else {
                        Glide.with(BGAPhotoPickerActivity.this).pauseRequests();
                    }
                }

                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
        setContentView(root);
        refresh();
    }

    private void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mMax) {
            mSelected.add(path);
        } else {
            Toast.makeText(this, "您最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
        }
        refresh();
    }

    private void refresh() {
        mDone.setText("完成(" + mSelected.size() + "/" + mMax + ")");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        File file = new File(mTakePhotoDir, "IMG" + System.currentTimeMillis() + ".jpg");
        mTakePhotoDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mPhotos.add(0, file.getAbsolutePath());
        toggle(file.getAbsolutePath());
    }
}
