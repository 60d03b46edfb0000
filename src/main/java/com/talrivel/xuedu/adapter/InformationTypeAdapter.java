/*
 * Renders the news category tabs and highlights one of them. The selected row gets the main colour
 * and a visible underline; the others get the normal colour and an invisible underline that still
 * keeps its space.
 */
package com.talrivel.xuedu.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.InformationTypeListEntity;

import java.util.List;

/**
 * @Description:资讯类型适配器，选中的类型高亮
 */
public class InformationTypeAdapter extends BaseQuickAdapter<InformationTypeListEntity.EntityBean, BaseViewHolder> {
    private int position;

    public InformationTypeAdapter(@LayoutRes int layoutResId, Context mContext, @Nullable List<InformationTypeListEntity.EntityBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    /**
     * Only stores the index, which starts at 0. The caller must refresh the adapter, for example
     * with notifyDataSetChanged, before the new highlight is drawn.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationTypeListEntity.EntityBean item) {
        // indexOf compares with equals and returns the first match, so the item's list index, not
        // the holder position, decides the highlight. An item missing from the list gives -1.
        boolean selected = getData().indexOf(item) == position;
        helper.setText(R.id.information_type_name, item.getTypeName())
                .setTextColor(R.id.information_type_name, mContext.getResources().getColor(selected ? R.color.main_color : R.color.col_2f2f2f))
                .setVisible(R.id.information_type_line, selected);
    }
}
