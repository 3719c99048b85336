/*
 * onMeasure and onLayout walk the visible children with the same row-wrapping rule. They must
 * change together, or children will be placed in rows that differ from the measured size. GONE
 * children take no space.
 */
package com.bratabex.digitproducts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the channel tags) out left to right in rows, starting a new row when the
 * next child does not fit, with a 10dp gap between children and between rows.
 */
public class CustomTagViewGroup extends ViewGroup {

    /**
     * The gap is 10dp converted to pixels and truncated; at density 3 it is 30.
     */
    private final int spacing;

    public CustomTagViewGroup(Context context) {
        this(context, null);
    }

    public CustomTagViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a child wider than the row on a row of its own, instead of
            // leaving an empty row before it. A width of 0 or less makes every child after the
            // first start a new row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // usedWidth is taken before the gap is added, so a row's trailing gap does not widen
            // the view. For example, with maxWidth 300, a gap of 30 and three children 100 wide, x
            // goes 130, then 260, then 260 + 100 > 300 wraps the third, and usedWidth stays 230.
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // y holds the top of the last row, so adding that row's rowHeight gives the total content
        // height.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width here comes from the final bounds, not the spec. The rows still match when the
        // view was sized to usedWidth, because a child that fitted before stays within usedWidth
        // and a child that wrapped before still overflows.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // The advance is the same as in onMeasure: the child's width plus the gap.
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
