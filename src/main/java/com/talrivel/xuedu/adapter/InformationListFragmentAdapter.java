/*
 * Binds news list rows from InformationDataListEntity items with image, title, brief, view count
 * and creation time.
 */
package com.talrivel.xuedu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.InformationDataListEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.UriUtils;

/**
 * @Description:资讯列表适配器
 */
public class InformationListFragmentAdapter extends BaseQuickAdapter<InformationDataListEntity.EntityBean.ListBean, BaseViewHolder> {

    /**
     * Fixes the row layout to item_information_list and starts with no data. Rows arrive later
     * through the adapter's data calls, such as the setNewData or addData used by
     * BaseActivity.showPage.
     */
    public InformationListFragmentAdapter() {
        super(R.layout.item_information_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationDataListEntity.EntityBean.ListBean item) {
        helper.<SimpleDraweeView>getView(R.id.information_item_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        helper.setText(R.id.information_item_title, item.getTitle())
                .setText(R.id.information_item_brief, item.getBriefIntroduction())
                .setText(R.id.information_item_click, item.getClickNum() + "人浏览")
                .setText(R.id.information_item_time, item.getCreateTime());
    }
}
