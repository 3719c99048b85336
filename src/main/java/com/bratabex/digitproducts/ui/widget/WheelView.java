/*
 * A vertical picker built on ScrollView: setItems fills one LinearLayout with fixed-height rows,
 * padded by offset blank rows at each end, and onMeasure sizes the view to exactly 2 * offset + 1
 * rows. Lifting a finger starts scrollStopCheck, which polls the scroll position until it stops
 * changing. It then turns that position into an item index, snaps to it, restyles the rows through
 * highlight and reports to the listener. selectedIndex is written both by this check and by
 * setSeletion, and every getter reads it.
 */
package com.bratabex.digitproducts.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: offset empty rows above and below the items, so 2 * offset + 1 rows show and
 * the middle one is selected. When a scroll stops it snaps to the nearest item, highlights it and
 * tells the listener. Indexes given and returned are item indexes; the listener gets the row
 * position, which is the item index plus offset.
 */
public class WheelView extends ScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#4DA7E0");
    private static final int NORMAL_COLOR = Color.parseColor("#BBBBBB");

    /**
     * Every method is an empty default, so callers override only what they need.
     */
    public static class OnWheelViewListener {
        public void onItemSelected(int position, String item) {
        }
    }

    /**
     * Holds offset blank rows, then one row per item, then offset blank rows, so row i shows item
     * i - offset.
     */
    private final LinearLayout views;
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 0;
    /**
     * -1 means no sample yet, so the first run after a touch only records the position and checks
     * again 50 ms later.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Checks every 50 ms whether the scroll has stopped, then snaps to the nearest item.
     */
    private final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            // The view is (2 * offset + 1) rows high, so scrolling to index * itemHeight puts row
            // index + offset in the middle. Example: itemHeight 120 px, y 300 gives 2.5, which
            // rounds to 3 and is clamped to items.size() - 1; with no items it clamps to 0.
            int index = Math.max(0, Math.min(items.size() - 1, Math.round(y / (float) itemHeight)));
            // The smooth scroll is skipped when the position is already on a row edge.
            if (y != index * itemHeight) {
                smoothScrollTo(0, index * itemHeight);
            }
            selectedIndex = index;
            highlight(index);
            // The isEmpty guard matters because index is 0 even with no items, and items.get(0)
            // would throw.
            if (onWheelViewListener != null && !items.isEmpty()) {
                onWheelViewListener.onItemSelected(index + offset, items.get(index));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Every row is 40 dp tall, converted to pixels for this screen.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Copies the list and rebuilds every row using the current offset, then restyles for
     * selectedIndex, which is not reset here.
     */
    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createRow(""));
        }
        for (String item : items) {
            views.addView(createRow(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createRow(""));
        }
        highlight(selectedIndex);
        requestLayout();
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine();
        row.setText(text);
        return row;
    }

    private void highlight(int index) {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView row = (TextView) views.getChildAt(i);
            // Row i is selected when it holds item index, which is i - offset.
            boolean selected = i == index + offset;
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 15 : 13);
            row.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * Call before setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Sets the index and styles it at once but does not call the listener; the scroll is posted so
     * that it runs after the rows have been laid out.
     */
    public void setSeletion(final int index) {
        selectedIndex = index;
        highlight(index);
        post(new Runnable() {
            @Override
            public void run() {
                // No smooth scroll here, so the view jumps straight to the item.
                scrollTo(0, index * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    /**
     * With no items this throws, as selectedIndex is 0 and the list is empty.
     */
    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public LinearLayout getViews() {
        return views;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 2 * offset + 1 rows, whatever the parent asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a lift starts the check, so a fling that goes on after the finger is up is polled
        // until it stops; a cancel starts nothing.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            lastScrollY = -1;
            // Removing the pending check first keeps only one poll running.
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }
}
