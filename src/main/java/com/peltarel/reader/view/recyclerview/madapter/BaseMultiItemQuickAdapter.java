/*
 * Chooses each row's layout from its item's getItemType. Subclasses call addItemType to map types
 * to layouts before rows are created. That type then returns from getItemViewType and selects the
 * layout in onCreateDefViewHolder.
 */
package com.peltarel.reader.view.recyclerview.madapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.peltarel.reader.bean.homeData.IMultiItemEntity;

import java.util.List;

/**
 * BaseQuickAdapter whose rows pick their layout by the item's type (addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends IMultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    /**
     * Type-to-layout map, created on the first addItemType call.
     */
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * Registers the layout of the rows of a type.
     */
    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    private int getLayoutId(int viewType) {
        // A missing type and a missing map both give 0, which means no layout; for example, after
        // addItemType(2, r) only type 2 resolves and type 3 throws.
        int id = layouts == null ? 0 : layouts.get(viewType, 0);
        if (id == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return id;
    }
}
