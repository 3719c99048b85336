/*
 * A vertical LinearLayout holding a text child and a toggle button. It limits the text to
 * maxCollapsedLines when the text is longer, and animates its own height when either child is
 * tapped. setText marks the view for re-measuring. onMeasure then measures the unlimited text,
 * records the full and limited heights, and shows the button only when the text exceeds the limit.
 * onClick flips the state and runs ExpandAnimation between those heights, while the array given to
 * setTextWithState keeps each list position's state across reused views.
 */
package com.ms.square.android.expandabletextview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ExpandableTextView.class.getSimpleName();
    private static final int DEFAULT_MAX_LINES = 8;
    private static final int DEFAULT_ANIM_DURATION = 300;
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    protected TextView contentView;
    protected ImageButton expandCollapseButton;

    private Drawable expandDrawable;
    private Drawable collapseDrawable;

    private int maxCollapsedLines;
    private int animDuration;
    private float animAlphaStart;

    private boolean animating;
    /**
     * True means the text is held to maxCollapsedLines and the expand icon shows; listeners
     * receive the negation as isExpanded.
     */
    private boolean expanded = true;

    /**
     * textHeightOffset is this view's height outside the text view, fullTextHeight is the text
     * height with no line limit, and expandedHeight is the measured height while the limit
     * applies. onMeasure refreshes them only after setText sets needsMeasure.
     */
    private int textHeightOffset;
    private int fullTextHeight;
    private int expandedHeight;
    private boolean needsMeasure;

    private SparseBooleanArray expandStates;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        // A hidden button means the text fits, so taps on the text do nothing.
        if (expandCollapseButton.getVisibility() != View.VISIBLE) {
            return;
        }

        expanded = !expanded;

        // adjust expandDrawables
        expandCollapseButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);

        if (expandStates != null) {
            expandStates.put(position, expanded);
        }

        animating = true;

        Animation animation;
        // Limiting returns to the height measured in the limited state, and lifting the limit adds
        // the hidden text. With the view at 300 px, the text view at 240 px and fullTextHeight
        // 600, the target is 300+600-240 = 660.
        if (expanded) {
            animation = new ExpandAnimation(this, getHeight(), expandedHeight);
        } else {
            animation = new ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight - contentView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                applyAlphaAnimation(contentView, animAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;

                if (expandStateListener != null) {
                    expandStateListener.onExpandStateChanged(contentView, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a resize runs, touches are swallowed here so children get no taps until
        // onAnimationEnd clears the flag.
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a pending setText, or while hidden, a plain measure runs and the earlier heights
        // stay. needsMeasure remains set, so a hidden view re-measures once shown.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;
        // Hiding the button and lifting the line limit lets the first measure report the text's
        // true line count.
        expandCollapseButton.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text within the limit keeps the button hidden, and the first measurement stands.
        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }

        // The text view's layout exists here because super.onMeasure has just measured it.
        fullTextHeight = getTextContentHeight(contentView);

        if (expanded) {
            contentView.setMaxLines(maxCollapsedLines);
        }

        expandCollapseButton.setVisibility(VISIBLE);

        // A second measure is needed because the line limit and button visibility changed after
        // the first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (expanded) {
            // space taken by this view beyond the text itself
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    textHeightOffset = getHeight() - contentView.getHeight();
                }
            });

            expandedHeight = getMeasuredHeight();
        }

    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private OnExpandStateChangeListener expandStateListener;

    public void setText(@Nullable CharSequence text) {
        needsMeasure = true;
        contentView.setText(text);
        // needsMeasure was set first, so the line check runs on the next measure.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Restores the stored state for this position, defaulting to limited, and cancels any running
     * animation before the reused view takes new text. The height returns to WRAP_CONTENT because
     * ExpandAnimation leaves a fixed pixel height in the layout params, so those params must
     * already exist.
     */
    public void setTextWithState(@Nullable CharSequence text, @NonNull SparseBooleanArray expandStates, int position) {
        this.expandStates = expandStates;
        this.position = position;
        boolean isExpanded = expandStates.get(position, true);
        clearAnimation();
        expanded = isExpanded;
        expandCollapseButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);

        setText(text);
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Nullable
    public CharSequence getText() {
        // Before onFinishInflate has found the text view, this returns an empty string.
        return contentView == null ? "" : contentView.getText();
    }

    private void initAttributes(AttributeSet attrs) {
        // Missing attributes fall back to 8 lines, 300 ms and a starting alpha of 0.7, and missing
        // icons to the bundled holo drawables. The view starts GONE until setText supplies
        // non-empty text.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_LINES);
        animDuration = a.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        animAlphaStart = a.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START);
        expandDrawable = a.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = a.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        if (expandDrawable == null) {
            expandDrawable = getCompatDrawable(getContext(), R.drawable.ic_expand_small_holo_light);
        }
        if (collapseDrawable == null) {
            collapseDrawable = getCompatDrawable(getContext(), R.drawable.ic_collapse_small_holo_light);
        }
        a.recycle();

        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    private void initViews() {
        // The inflated layout must contain ids expandable_text and expand_collapse. Both children
        // use this view as click listener, so tapping the text toggles as well.
        contentView = findViewById(R.id.expandable_text);
        contentView.setOnClickListener(this);
        expandCollapseButton = findViewById(R.id.expand_collapse);
        expandCollapseButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        expandCollapseButton.setOnClickListener(this);
    }

    private static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    private static int getTextContentHeight(@NonNull TextView textView) {
        // The top of line index lineCount is the bottom of the last line, and compound padding is
        // added to give the whole text height.
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    class ExpandAnimation extends Animation {

        private final View view;
        private final int startHeight;
        private final int endHeight;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Height is interpolated linearly, and the text's max height trails it by
            // textHeightOffset. From 300 to 660 px, halfway gives 480, and with an offset of 60 a
            // text max height of 420. Alpha rises from animAlphaStart to 1 (0.7 to 0.85 at
            // halfway) and is left alone when the start is already 1.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentView.setMaxHeight(newHeight - textHeightOffset);
            if (Float.compare(animAlphaStart, 1.0f) != 0) {
                applyAlphaAnimation(contentView, animAlphaStart + interpolatedTime * (1.0f - animAlphaStart));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void applyAlphaAnimation(View view, float alpha) {
        // Below API 11 there is no setAlpha, so a zero-length AlphaAnimation with fillAfter holds
        // the alpha instead.
        if (hasHoneycomb()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    @TargetApi(21)
    private static Drawable getCompatDrawable(@NonNull Context context, int resId) {
        final Resources resources = context.getResources();
        // The theme-aware getDrawable overload exists from API 21; older releases use the
        // single-argument form.
        return hasLollipop() ? resources.getDrawable(resId, context.getTheme()) : resources.getDrawable(resId);
    }

}
