/*
 * Generic ListView adapter that holds the context, inflater, backing list and a single row layout
 * id, and answers count, item and id straight from the list. getView gets or creates a ViewHolder
 * for the row, then hands that holder and the item at the position to the subclass's bindView.
 */
package com.bratabex.digitproducts.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的通用基类
 * getView() 中的视图复用由 ViewHolder 处理，数据绑定交给子类实现
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Subclasses edit this list directly, for example removing items, and then call
     * notifyDataSetChanged.
     */
    protected List<T> data;
    private int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * 绑定视图和数据, 由子类实现
     *
     * @param holder 当前条目的ViewHolder
     * @param data   当前条目的数据
     */
    abstract public void bindView(ViewHolder holder, T data);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when items before it are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused; otherwise a new row is inflated from layoutId.
        ViewHolder holder = ViewHolder.getHolder(context, convertView, parent, layoutId, position);
        bindView(holder, getItem(position));
        return holder.getConvertView();
    }

}
