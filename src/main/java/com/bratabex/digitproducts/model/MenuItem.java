/*
 * Describes one home-page section: position id and title tag fixed in the constructor, plus an
 * optional label, icon, click listener and content view set afterwards. Only setIcon and clearIcon
 * change the icon. setIcon loads the drawable and gives it bounds at its intrinsic size, so it is
 * ready for TextView.setCompoundDrawables. A caller that finds getIcon null should show no icon.
 */
package com.bratabex.digitproducts.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * 首页的一个栏目：标题、右侧的文字与图标及其点击事件、栏目内容
 */
public class MenuItem {

    //------------- MEMBERS ------------------
    private int id;// 栏目位置
    /**
     * id and tag have no setters, so a section keeps both for its whole lifetime.
     */
    private String tag;// 栏目标题
    private String label;// 右侧文字，如"更多"
    /**
     * Null until setIcon is called and again after clearIcon.
     */
    private Drawable icon;// 右侧图标
    /**
     * May be null; callers should attach it only when present.
     */
    private View.OnClickListener onClickListener;// 右侧文字的点击事件
    private View view;// 栏目内容
    //------------- INIT ---------------------
    public MenuItem(int id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    //------------- METHODS ------------------
    /**
     * 设置图标，并给它设好边界（TextView.setCompoundDrawables 需要）
     */
    public void setIcon(Context context, int resId) {
        // resId must name a drawable resource; the result is used straight away with no null
        // check.
        icon = ContextCompat.getDrawable(context, resId);
        // A drawable with no intrinsic size reports -1 for width and height, which gives bounds
        // (0, 0, -1, -1), so it takes up no space.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    public void clearIcon() {
        // Resets to the same state as before any setIcon call, so callers' null checks treat it as
        // having no icon.
        icon = null;
    }
}
