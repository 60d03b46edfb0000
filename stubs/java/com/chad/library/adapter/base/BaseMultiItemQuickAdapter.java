// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): one layout per item type; expandable
// items show their sub-items below them once expanded.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A null item throws here, where the library gives it a default view type.
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayouts.get(viewType), parent, false));
    }

    /** Expands every expandable item, and their expandable sub-items, in place. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i);
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private int expand(int index) {
        if (!(mData.get(index) instanceof IExpandable)) {
            return 0;
        }
        IExpandable<T> item = (IExpandable<T>) mData.get(index);
        if (item.isExpanded() || item.getSubItems() == null) {
            return 0;
        }
        item.setExpanded(true);
        List<T> subItems = item.getSubItems();
        mData.addAll(index + 1, subItems);
        int added = subItems.size();
        for (int i = index + subItems.size(); i > index; i--) {
            added += expand(i);
        }
        return added;
    }
}
