/*
 * Wraps one inflated row view, stores itself as that view's tag, and caches child views by id so
 * repeated binds skip findViewById. getHolder either builds a new holder or takes the existing one
 * from a recycled view's tag and updates its position.
 */
package com.bratabex.digitproducts.ui.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    /**
     * Keyed by view id and filled lazily by findView.
     */
    private SparseArray<View> views;
    /**
     * The position this row is currently bound to; it is overwritten each time the view is
     * recycled.
     */
    private int position;
    private View convertView;

    /**
     * 获取条目位置
     */
    public int getPosition() {
        return position;
    }

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        // With attachToRoot false the ListView adds the row itself, while parent still supplies
        // the layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this); // 保存ViewHolder实例
    }

    /**
     * 获取ViewHolder，入口函数
     */
    public static ViewHolder getHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView == null) {

            // 无缓存视图时，创建新的ViewHolder实例
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {

            // 有缓存时复用，只更新条目绑定的位置
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    /**
     * 查找条目中的子视图，查找结果会被缓存
     */
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // A missing id caches null, so later calls for that id repeat the lookup.
            views.put(id, view);
        }
        // Unchecked cast: the caller's declared type must match the real view class, or a
        // ClassCastException is thrown at the assignment.
        return (T) view;
    }

    /**
     * 返回当前条目视图
     */
    public View getConvertView() {
        return convertView;
    }

}
