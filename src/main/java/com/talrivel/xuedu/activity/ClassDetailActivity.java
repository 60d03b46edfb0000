/*
 * Shows a class's detail list under a collapsing app bar whose head image shrinks and moves up as
 * the bar scrolls. initData builds the adapter with a header view carrying the class name from the
 * intent, loads the head image URL with Glide, attaches the presenter and asks it for the class
 * detail by id. The presenter answers through showClassDetail, which replaces the adapter's data.
 * The app bar reports its offset to onOffsetChanged, which measures once and then sets the image's
 * scale and top margin for each offset.
 */
package com.talrivel.xuedu.activity;

import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.ClassDetailAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.ClassContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.ClassPresenter;
import com.talrivel.xuedu.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseActivity<ClassPresenter, PublicEntity> implements ClassContract.View, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.class_detail_rv)
    RecyclerView class_detail_rv;
    @BindView(R.id.class_detail_appbar_layout)
    AppBarLayout appbar_layout;
    @BindView(R.id.class_detail_head)
    ImageView head_iv;

    private ClassDetailAdapter classDetailAdapter;
    private ArrayList<PublicEntity> mDataList;

    /**
     * These measurement fields are filled on the first offset callback; srcHeadImgHeight being 0
     * is the "not yet measured" marker.
     */
    private int srcHeadImgHeight;
    private float scrollOffDistance;
    private float destHeadImgHeight;
    private float actionBarHeight;
    private int totalRange;
    private ViewGroup.MarginLayoutParams params;

    @Override
    public ClassPresenter getPresenter() {
        return new ClassPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }


    @Override
    protected void reloadActivity() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity entity) {

    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showClassDetail(List<PublicEntity> list) {
        // setNewData swaps the adapter's list; this relies on initData having created
        // classDetailAdapter before the presenter responds.
        classDetailAdapter.setNewData(list);
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        // The adapter must exist before initHead, which attaches the header view to it.
        classDetailAdapter = new ClassDetailAdapter(mDataList, this);
        initHead();
        class_detail_rv.setLayoutManager(new LinearLayoutManager(this));
        class_detail_rv.setAdapter(classDetailAdapter);

        appbar_layout.addOnOffsetChangedListener(this);

        // Reads the theme's action bar height; getDimension falls back to 0 when the attribute is
        // not set, which makes the image shrink toward zero height.
        TypedArray actionbarSizeTypedArray = context.obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        actionBarHeight = actionbarSizeTypedArray.getDimension(0, 0);
        Glide.with(this).load(getIntent().getStringExtra(Constant.USER_HEAD_URL)).into(head_iv);
        // The view is attached before the detail request is made so that the result has a view to
        // call back into.
        mPresenter.attachView(this, this);
        mPresenter.getClassDetail(getIntent().getStringExtra(Constant.CLASS_ID_KEY));
    }

    private void initHead() {
        View headView = getHeaderView();
        classDetailAdapter.addHeaderView(headView);
    }

    private View getHeaderView() {
        View headView = getLayoutInflater().inflate(R.layout.head_class_detail, null, false);
        ((TextView) headView.findViewById(R.id.class_detail_name)).setText(getIntent().getStringExtra(Constant.CLASS_NAME));
        return headView;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // If head_iv still measures 0 high, this block runs again on the next callback until a
        // real height is read.
        if (srcHeadImgHeight == 0) {
            //appBarLayout的总滚动范围
            totalRange = appBarLayout.getTotalScrollRange();
            //head_iv 的原始高度
            srcHeadImgHeight = head_iv.getMeasuredHeight();
            //head_iv 缩放到actionbar高度后的高度
            destHeadImgHeight = actionBarHeight;

            // The cast requires head_iv to sit in a FrameLayout; any other parent throws
            // ClassCastException on the first scroll. Its initial top margin is the distance the
            // image will slide up.
            params = (FrameLayout.LayoutParams) head_iv.getLayoutParams();
            scrollOffDistance = params.topMargin;
        }
        //滑动某个距离后, head_iv 已缩小的高度
        float ratio = ((srcHeadImgHeight - destHeadImgHeight) / srcHeadImgHeight) * Math.abs(verticalOffset);
        // The margin falls linearly from its start toward minus half the height lost, because
        // scaling keeps the image centred and leaves that half as a gap above it. With a start of
        // 100, totalRange 200 and full collapse (-200): 100 - 100 - 72 = -72.
        float imgHeadTopMargin = scrollOffDistance - ((-verticalOffset) * scrollOffDistance / (totalRange * 1.0f)) - ((srcHeadImgHeight - destHeadImgHeight) / 2.0f) * (-verticalOffset) / totalRange; //利用相似三角形公式计算head_iv的topMargin
        // Continuing the example with totalRange 200: 1 - 72/200 = 0.64 at half scroll; at full
        // scroll ratio is 144 and the scale is 0.28, so 200 × 0.28 = 56, the action bar height.
        float scale = 1.0f - ratio / (1.0f * totalRange);
        head_iv.setScaleX(scale);
        head_iv.setScaleY(scale);
        if (params.topMargin == (int) imgHeadTopMargin) {
            return;     //边距未变不再请求布局：AppBarLayout 每次布局都回调这里，否则布局永不停止
        }
        // The int cast truncates toward zero, which is also the value the equality check above
        // compares against.
        params.topMargin = (int) imgHeadTopMargin;
        head_iv.setLayoutParams(params);
    }
}
