/*
 * Shows one article whose id arrives as the articleId extra. initData asks the presenter for it,
 * and showDataSuccess fills in the title, view count, time, HTML body and a list of recommended
 * articles. Images in the body are fetched with Glide after the text is set and swapped into
 * placeholder drawables. The loaded response is kept in dataEntity, which both the share buttons
 * and recommendation clicks read. Tapping a recommendation opens another instance of this activity
 * for that article.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.glide.Glide;
import com.baijiayun.glide.request.target.SimpleTarget;
import com.baijiayun.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.InformationDetailsAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.InformationListFragmentContract;
import com.talrivel.xuedu.entity.InformationListEntity;
import com.talrivel.xuedu.presenter.InformationListFragmentPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.widget.BottomDialog;

import java.util.List;

public class InformationDetailsActivity extends BaseActivity<InformationListFragmentPresenter, InformationListEntity> implements InformationListFragmentContract.View, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcl)
    RecyclerView rcl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_headline)
    ImageView tvHeadline;
    @BindView(R.id.info_share)
    ImageView infoShare;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recommendation)
    TextView recommendation;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.ll_informatino_details)
    LinearLayout llInformatinoDetails;
    @BindView(R.id.nodata_lin)
    LinearLayout nodata_lin;
    /**
     * Recommendations from the latest response; the adapter shows this same list.
     */
    private List<InformationListEntity.EntityBean.RecommendListBean> tuijianList;
    @BindView(R.id.tv_richText)
    TextView tvRichText;

    private InformationDetailsAdapter adapter;
    private InformationListFragmentPresenter presenter;
    /**
     * Null until the first successful load; the share buttons check it before use.
     */
    private InformationListEntity dataEntity;
    /**
     * 0 when the extra is missing.
     */
    private int articleId;

    @Override
    protected void initData() {
        articleId = getIntent().getIntExtra("articleId", 0);
        // Attaching must come before the request so its result can be delivered here.
        presenter.attachView(this, this);
        presenter.getInformationList(String.valueOf(articleId));
    }

    @Override
    public void showDataSuccess(InformationListEntity informationListEntity) {
        InformationListEntity.EntityBean mData = informationListEntity.getEntity();

        // The count is concatenated with a fixed suffix, so a click count of 120 shows as 120
        // followed by that suffix.
        tvCount.setText(mData.getClickNum() + "浏览");
        tvTime.setText(mData.getCreateTime());
        tvTitle.setText(mData.getTitle());
        // Each img tag asks MImageGetter for a drawable; no tag handler is given.
        Spanned sp = Html.fromHtml(informationListEntity.getEntity().getArticleContext().getContext(), new MImageGetter(), null);
        tvRichText.setText(sp);

        //初始化view
        this.dataEntity = informationListEntity;
        tuijianList = informationListEntity.getEntity().getRecommendList();
        // An empty list hides the RecyclerView and shows the no-data layout instead.
        if (tuijianList.size() != 0) {
            nodata_lin.setVisibility(View.GONE);
            rcl.setVisibility(View.VISIBLE);
            // A vertical layout manager with horizontal scrolling turned off; because it is set
            // last, it is the one the RecyclerView keeps.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {

                    return false;
                }
            };
            rcl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rcl.setLayoutManager(layoutManager);
            adapter = new InformationDetailsAdapter(R.layout.item_information_list, tuijianList);
            adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            // The item animation runs only the first time each row appears.
            adapter.isFirstOnly(true);
            adapter.setOnItemClickListener(this);
            rcl.setAdapter(adapter);
        } else {
            nodata_lin.setVisibility(View.VISIBLE);
            rcl.setVisibility(View.GONE);
        }
        // Revealed only once an article has loaded.
        btn_share.setVisibility(View.VISIBLE);
        recommendation.setVisibility(View.VISIBLE);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_informatino_details);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The position indexes the stored response's recommendation list, which is the same list
        // the adapter shows.
        intent.putExtra("articleId", dataEntity.getEntity().getRecommendList().get(position).getId());
        intent.setClass(this, InformationDetailsActivity.class);
        startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_information_details;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String err) {

    }

    @Override
    public InformationListFragmentPresenter getPresenter() {
        presenter = new InformationListFragmentPresenter(this);
        return presenter;
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.iv_back, R.id.btn_share, R.id.info_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.info_share:
            case R.id.btn_share:
                if (dataEntity != null) {//资讯还没取到时没有可分享的内容
                    // The dialog receives the loaded article's share URL, title, brief
                    // introduction and large mobile image URL.
                    new BottomDialog(dataEntity.getShareUrl(), dataEntity.getEntity().getTitle(), dataEntity.getEntity().getBriefIntroduction(), dataEntity.getEntity().getImageMap().getMobileUrlMap().getLarge()).show(this, 0);
                }
                break;
        }
    }

    //ImageGetter接口的实现类
    private class MImageGetter implements Html.ImageGetter {

        /**
         * Html.fromHtml needs a drawable at once, so an empty LevelListDrawable is returned now
         * and filled later, when Glide delivers the bitmap.
         */
        @Override
        public Drawable getDrawable(String url) {
            final LevelListDrawable draw = new LevelListDrawable();
            Glide.with(InformationDetailsActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    if (bitmap != null) {
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        // The bitmap is added as level 1 and sized to the text view's width and
                        // the bitmap's own height. For example, a 400×300 bitmap in a view 1080
                        // pixels wide draws at 1080×300.
                        draw.addLevel(1, 1, drawable);
                        draw.setBounds(0, 0, tvRichText.getWidth(), bitmap.getHeight());
                        draw.setLevel(1);
                        tvRichText.invalidate();
                        // Setting the same text again makes the TextView lay out the image span
                        // with its new bounds.
                        tvRichText.setText(tvRichText.getText());
                    }
                }
            });
            return draw;
        }
    }

}
