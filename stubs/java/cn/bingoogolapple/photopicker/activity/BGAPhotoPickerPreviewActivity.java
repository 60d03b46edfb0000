// Stand-in for BGAPhotoPicker-Android (cn.bingoogolapple.photopicker): pages through photos from a given one,
// lets each be chosen or not, and returns the chosen paths.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private ArrayList<String> mSelected, mPreview;
    private int mMax;
    private ViewPager mPager;
    private TextView mTitle, mChoose;

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedPhotos, ArrayList<String> previewPhotos, int currentPosition, boolean isFromTakePhoto) {
        return new Intent(context, BGAPhotoPickerPreviewActivity.class)
                .putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount)
                .putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos)
                .putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos)
                .putExtra(EXTRA_CURRENT_POSITION, currentPosition)
                .putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMax = intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        mSelected = new ArrayList<>(intent.getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS));
        mPreview = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        mTitle = new TextView(this);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView done = new TextView(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, mSelected));
            finish();
        });
        bar.addView(done);
        bar.setPadding(30, 30, 30, 30);
        root.addView(bar);
        mPager = new ViewPager(this);
        mPager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return mPreview.size();
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(BGAPhotoPickerPreviewActivity.this);
                Glide.with(BGAPhotoPickerPreviewActivity.this).load(mPreview.get(position)).into(image);
                container.addView(image);
                return image;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refresh();
            }
        });
        root.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mChoose = new TextView(this);
        mChoose.setGravity(Gravity.CENTER);
        mChoose.setPadding(30, 30, 30, 30);
        mChoose.setOnClickListener(v -> toggle());
        mChoose.setVisibility(intent.getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false) ? View.GONE : View.VISIBLE);
        root.addView(mChoose);
        setContentView(root);
        mPager.setCurrentItem(intent.getIntExtra(EXTRA_CURRENT_POSITION, 0));
        refresh();
    }

    private void toggle() {
        String path = mPreview.get(mPager.getCurrentItem());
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
        int position = mPager.getCurrentItem();
        mTitle.setText((position + 1) + "/" + mPreview.size());
        mChoose.setText(mSelected.contains(mPreview.get(position)) ? "✓ 已选择" : "选择");
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, mSelected));
        super.onBackPressed();
    }
}
