/*
 * Draws the usual button content shifted right by half of the space left after the drawable, its
 * padding and the text, so the group lands in the middle.
 */
package com.bratabex.digitproducts.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A button whose left drawable and text are centred together, as one group, instead of the
 * drawable sitting at the left edge.
 */
public class DrawableHorizontalButton extends AppCompatButton {

    public DrawableHorizontalButton(Context context) {
        this(context, null);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Left gravity makes the parent draw the group from the left padding, and the shift in
        // onDraw relies on that starting point.
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        float groupWidth = getPaint().measureText(getText().toString());
        if (left != null) {
            groupWidth += left.getBounds().width() + getCompoundDrawablePadding();
        }
        canvas.save();
        // For example, width 300 with 20 padding on each side, text 100 wide and a 24-wide
        // drawable with padding 8 give a group of 132 and a shift of (260 - 132) / 2 = 64. Only
        // the drawable at index 0, the left one, is counted.
        canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - groupWidth) / 2, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
