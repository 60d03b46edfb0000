// Stand-in for BGAPhotoPicker-Android (cn.bingoogolapple.photopicker): a grid of up to nine chosen photos with
// delete marks and an add cell; clicks go to the Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends RecyclerView {
    private final ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * These are fixed, with no setters and no XML attributes read. In the library, the editable,
     * plus-cell and maximum-count options can be set from layout attributes or setters.
     */
    private final boolean mEditable = true, mPlusEnable = true;
    private final int mMaxItemCount = 9;
    private Delegate mDelegate;

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No drag handling is attached, so photos cannot be reordered. The library's layout lets
        // the user drag photos to sort them.
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new PhotoAdapter());
    }

    public boolean isEditable() {
        return mEditable;
    }

    public boolean isPlusEnable() {
        return mPlusEnable;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public int getMaxItemCount() {
        return mMaxItemCount;
    }

    public int getItemCount() {
        return mPhotos.size();
    }

    public ArrayList<String> getData() {
        return mPhotos;
    }

    public void setData(ArrayList<String> photos) {
        mPhotos.clear();
        if (photos != null) {
            mPhotos.addAll(photos);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            mPhotos.addAll(photos);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        mPhotos.remove(position);
        getAdapter().notifyDataSetChanged();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            boolean plus = mEditable && mPlusEnable && mPhotos.size() < mMaxItemCount;
            return mPhotos.size() + (plus ? 1 : 0);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (100 * getResources().getDisplayMetrics().density);
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new LayoutParams(size, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size - 8, size - 8, Gravity.CENTER));
            TextView mark = new TextView(parent.getContext());
            mark.setGravity(Gravity.CENTER);
            cell.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            if (position == mPhotos.size()) {
                image.setImageDrawable(null);
                image.setBackgroundColor(Color.LTGRAY);
                mark.setText("+");
                mark.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mark.setOnClickListener(null);
                cell.setOnClickListener(v -> {
                    if (mDelegate != null) {
                        mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getLayoutPosition(), mPhotos);
                    }
                });
                return;
            }
            String model = mPhotos.get(position);
            image.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(getContext()).load(model).into(image);
            mark.setText(mEditable ? "×" : "");
            mark.setLayoutParams(new FrameLayout.LayoutParams(cell.getLayoutParams().width / 4, cell.getLayoutParams().width / 4, Gravity.TOP | Gravity.END));
            mark.setOnClickListener(v -> {
                if (mDelegate != null) {
                    int p = holder.getLayoutPosition();
                    mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, mPhotos.get(p), mPhotos);
                }
            });
            cell.setOnClickListener(v -> {
                if (mDelegate != null) {
                    int p = holder.getLayoutPosition();
                    mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, mPhotos.get(p), mPhotos);
                }
            });
        }
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }
}
