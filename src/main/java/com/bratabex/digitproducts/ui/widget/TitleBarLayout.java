/*
 * Builds a two-row title bar in code: a coloured top strip, and under it a transparent bar holding
 * a left icon and title, a centred title, a right icon, two right titles and a frame for a custom
 * layout. The constructor first creates every child and hides it. It then reads the XML attributes
 * and shows only the children that received a value. Children are placed by RelativeLayout rules
 * that refer to each other's ids. On the left the chain runs gutter, icon, title; on the right it
 * runs gutter, icon, title, extra title. The content frame fills the gap between the two title
 * chains. Getters hand out the live child views, so callers can change them after inflation.
 */
package com.bratabex.digitproducts.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratabex.digitproducts.R;

public class TitleBarLayout extends RelativeLayout {

    /**
     * Value in dp, converted with dpToPx at each use. It sets the two edge gutters, the horizontal
     * padding of icons, titles and the content frame, and the margins in the update methods.
     */
    private static final int DEFAULT_PADDING = 6;

    /**
     * Colour and height come from resources; its id is the anchor for the inner bar's BELOW rule.
     */
    private View topView;
    private TitleTextView leftTitleView;
    private IconButton leftIconView;
    private TitleTextView centerTitleView;
    private TitleTextView rightTitleView;
    private TitleTextView rightTitleExtView;
    private IconButton rightIconView;
    /**
     * Hosts the optional layout named by the center_content_layout attribute; it stays GONE unless
     * that layout is inflated.
     */
    private FrameLayout contentFrame;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    /**
     * Order matters: applyAttributes writes into the children, so initViews must create them first
     * or those writes would hit null fields.
     */
    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(context, attrs);
        assignId();
    }

    /**
     * Every instance receives the same fixed resource id.
     */
    private void assignId() {
        setId(R.id.custom_title_bar);
    }

    /**
     * All children of the inner bar are positioned by id-based rules, so each child gets its id
     * before another child's rule names it.
     */
    private void initViews() {
        topView = new View(getContext());
        topView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.custom_title_bar_top_view_bg));
        topView.setId(R.id.custom_title_bar_top_view);
        // Already converted to pixels by getDimensionPixelSize, so it is passed straight into the
        // layout params.
        int topViewHeight = getResources().getDimensionPixelSize(R.dimen.custom_title_bar_top_view_height);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, topViewHeight);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(topView, topLayoutParams);

        // The inner bar wraps its content height; the icons use MATCH_PARENT height, so they take
        // the height set by the tallest title.
        RelativeLayout titleBar = new RelativeLayout(getContext());
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleBarParams.addRule(RelativeLayout.BELOW, R.id.custom_title_bar_top_view);
        titleBar.setLayoutParams(titleBarParams);

        // A fixed gutter at the left edge; the left icon is anchored RIGHT_OF it instead of to the
        // parent edge, which keeps a 6 dp gap from the border.
        Space leftSpace = new Space(getContext());
        leftSpace.setId(R.id.custom_title_bar_left_space);
        RelativeLayout.LayoutParams leftSpaceParams =
                new RelativeLayout.LayoutParams(dpToPx(DEFAULT_PADDING), ViewGroup.LayoutParams.MATCH_PARENT);
        leftSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(leftSpace, leftSpaceParams);

        leftIconView = new IconButton(getContext(), Alignment.LEFT);
        leftIconView.setId(R.id.custom_title_bar_left_icon);
        leftIconView.setBackgroundColor(Color.TRANSPARENT);
        leftIconView.setPadding(dpToPx(DEFAULT_PADDING), 0, dpToPx(DEFAULT_PADDING), 0);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.RIGHT_OF, R.id.custom_title_bar_left_space);
        titleBar.addView(leftIconView, backParams);

        // Anchored RIGHT_OF the left icon, so it sits after the icon and its padding.
        leftTitleView = new TitleTextView(getContext(), Alignment.LEFT);
        leftTitleView.setIncludeFontPadding(false);
        leftTitleView.setId(R.id.custom_title_bar_left_title);
        leftTitleView.setPadding(0, 0, dpToPx(DEFAULT_PADDING), 0);
        RelativeLayout.LayoutParams leftTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTitleParams.addRule(RelativeLayout.RIGHT_OF, R.id.custom_title_bar_left_icon);
        leftTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(leftTitleView, leftTitleParams);

        centerTitleView = new TitleTextView(getContext(), Alignment.CENTER);
        centerTitleView.setIncludeFontPadding(false);
        centerTitleView.setId(R.id.custom_title_bar_center_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres this title on the whole inner bar, not on the space between the
        // side views.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleBar.addView(centerTitleView, titleParams);

        Space rightSpace = new Space(getContext());
        rightSpace.setId(R.id.custom_title_bar_right_space);
        RelativeLayout.LayoutParams rightSpaceParams =
                new RelativeLayout.LayoutParams(dpToPx(DEFAULT_PADDING), ViewGroup.LayoutParams.MATCH_PARENT);
        rightSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(rightSpace, rightSpaceParams);

        // Mirrors the left side: anchored LEFT_OF the right gutter.
        rightIconView = new IconButton(getContext(), Alignment.RIGHT);
        rightIconView.setId(R.id.custom_title_bar_right_icon);
        rightIconView.setBackgroundColor(Color.TRANSPARENT);
        rightIconView.setPadding(dpToPx(DEFAULT_PADDING), 0, dpToPx(DEFAULT_PADDING), 0);
        RelativeLayout.LayoutParams rightIconParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightIconParams.addRule(RelativeLayout.LEFT_OF, R.id.custom_title_bar_right_space);
        titleBar.addView(rightIconView, rightIconParams);

        // Next link of the right-hand chain, placed LEFT_OF the right icon.
        rightTitleView = new TitleTextView(getContext(), Alignment.RIGHT);
        rightTitleView.setIncludeFontPadding(false);
        rightTitleView.setId(R.id.custom_title_bar_right_title);
        rightTitleView.setPadding(dpToPx(DEFAULT_PADDING), 0, dpToPx(DEFAULT_PADDING), 0);
        RelativeLayout.LayoutParams rightTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTitleParams.addRule(RelativeLayout.LEFT_OF, R.id.custom_title_bar_right_icon);
        rightTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(rightTitleView, rightTitleParams);

        // Last link of the right-hand chain, placed LEFT_OF the right title, so it appears
        // furthest from the right edge.
        rightTitleExtView = new TitleTextView(getContext(), Alignment.RIGHT);
        rightTitleExtView.setIncludeFontPadding(false);
        rightTitleExtView.setId(R.id.custom_title_bar_right_title_ext);
        rightTitleExtView.setPadding(dpToPx(DEFAULT_PADDING), 0, dpToPx(DEFAULT_PADDING), 0);
        RelativeLayout.LayoutParams rightTitleExtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTitleExtParams.addRule(RelativeLayout.LEFT_OF, R.id.custom_title_bar_right_title);
        rightTitleExtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(rightTitleExtView, rightTitleExtParams);

        contentFrame = new FrameLayout(getContext());
        contentFrame.setPadding(dpToPx(DEFAULT_PADDING), 0, dpToPx(DEFAULT_PADDING), 0);
        RelativeLayout.LayoutParams contentFrameParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The width is MATCH_PARENT, but these two rules clamp the frame between the left title
        // and the extra right title.
        contentFrameParams.addRule(RelativeLayout.RIGHT_OF, R.id.custom_title_bar_left_title);
        contentFrameParams.addRule(RelativeLayout.LEFT_OF, R.id.custom_title_bar_right_title_ext);
        titleBar.addView(contentFrame, contentFrameParams);

        addView(titleBar);

        // Every child of the inner bar starts GONE, and applyAttributes shows only those it
        // configures. The top strip and the inner bar itself stay visible.
        leftIconView.setVisibility(View.GONE);
        leftTitleView.setVisibility(View.GONE);
        centerTitleView.setVisibility(View.GONE);
        rightIconView.setVisibility(View.GONE);
        rightTitleView.setVisibility(View.GONE);
        rightTitleExtView.setVisibility(View.GONE);
        contentFrame.setVisibility(View.GONE);
    }

    /**
     * Each optional child follows the same pattern: read its value, return early if it is missing
     * or empty, apply any size or colour override, then make it VISIBLE. The TypedArray is
     * recycled only after the last read.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout);
        // color_title_bar_background is used only when the attribute is not set.
        int backgroundColor = typedArray.getColor(R.styleable.TitleBarLayout_title_bar_background, Color.WHITE);
        // getColor's WHITE default is ignored here; when the attribute is absent the colour comes
        // from the color_title_bar_background resource.
        if (typedArray.hasValue(R.styleable.TitleBarLayout_title_bar_background)) {
            setBackgroundColor(backgroundColor);
        } else {
            setBackgroundColor(getResources().getColor(R.color.color_title_bar_background));
        }

        // A null drawable means the attribute is absent, and the icon stays GONE.
        Drawable leftIcon = typedArray.getDrawable(R.styleable.TitleBarLayout_left_icon_res);
        if (leftIcon != null) {
            leftIconView.setImageDrawable(leftIcon);
            setViewVisibility(VISIBLE, leftIconView);
        }

        String leftTitle = typedArray.getString(R.styleable.TitleBarLayout_left_title_text);
        // A missing or empty string leaves the title hidden, and its size and colour attributes
        // are then never read.
        if (!TextUtils.isEmpty(leftTitle)) {
            leftTitleView.setText(leftTitle);
            // getDimensionPixelSize already converts to pixels (for example 18sp at a font scale
            // of 2 gives 36), so the size is applied with COMPLEX_UNIT_PX to avoid scaling twice;
            // -1 marks the attribute as unset.
            int leftTitleSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_left_title_text_size, -1);
            if (leftTitleSize > 0) {
                leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTitleSize);
            }
            // 0 is the unset marker, so a colour whose int value is 0 (fully transparent) is never
            // applied and the view keeps its default text colour.
            int leftTitleColor = typedArray.getColor(R.styleable.TitleBarLayout_left_title_text_color, 0);
            if (leftTitleColor != 0) {
                leftTitleView.setTextColor(leftTitleColor);
            }
            setViewVisibility(VISIBLE, leftTitleView);
        }

        String centerTitle = typedArray.getString(R.styleable.TitleBarLayout_center_title_text);
        if (!TextUtils.isEmpty(centerTitle)) {
            centerTitleView.setText(centerTitle);
            int centerTitleSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_center_title_text_size, -1);
            if (centerTitleSize > 0) {
                centerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTitleSize);
            }
            int centerTitleColor = typedArray.getColor(R.styleable.TitleBarLayout_center_title_text_color, 0);
            if (centerTitleColor != 0) {
                centerTitleView.setTextColor(centerTitleColor);
            }
            setViewVisibility(VISIBLE, centerTitleView);
        }

        Drawable rightIcon = typedArray.getDrawable(R.styleable.TitleBarLayout_right_icon_res);
        if (rightIcon != null) {
            rightIconView.setImageDrawable(rightIcon);
            setViewVisibility(VISIBLE, rightIconView);
        }

        String rightTitle = typedArray.getString(R.styleable.TitleBarLayout_right_title_text);
        if (!TextUtils.isEmpty(rightTitle)) {
            rightTitleView.setText(rightTitle);
            int rightTitleSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_right_title_text_size, -1);
            if (rightTitleSize > 0) {
                rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleSize);
            }
            int rightTitleColor = typedArray.getColor(R.styleable.TitleBarLayout_right_title_text_color, 0);
            if (rightTitleColor != 0) {
                rightTitleView.setTextColor(rightTitleColor);
            }
            // The drawable is read only when the right title has text, so the drawable alone does
            // not show the view.
            Drawable rightTitleDrawable = typedArray.getDrawable(R.styleable.TitleBarLayout_right_title_top_drawable);
            if (rightTitleDrawable != null) {
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set first from its minimum size.
                rightTitleDrawable.setBounds(0, 0, rightTitleDrawable.getMinimumWidth(), rightTitleDrawable.getMinimumHeight());
                int drawablePadding = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_right_title_drawable_padding, 0);
                rightTitleView.setCompoundDrawables(null, rightTitleDrawable, null, null);
                rightTitleView.setCompoundDrawablePadding(drawablePadding);
            }
            setViewVisibility(VISIBLE, rightTitleView);
        }

        String rightTitleExt = typedArray.getString(R.styleable.TitleBarLayout_right_title_ext_text);
        if (!TextUtils.isEmpty(rightTitleExt)) {
            rightTitleExtView.setText(rightTitleExt);
            int rightTitleExtSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_right_title_ext_text_size, -1);
            if (rightTitleExtSize > 0) {
                rightTitleExtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleExtSize);
            }
            int rightTitleExtColor = typedArray.getColor(R.styleable.TitleBarLayout_right_title_ext_text_color, 0);
            if (rightTitleExtColor != 0) {
                rightTitleExtView.setTextColor(rightTitleExtColor);
            }
            Drawable rightTitleExtDrawable = typedArray.getDrawable(R.styleable.TitleBarLayout_right_title_ext_top_drawable);
            if (rightTitleExtDrawable != null) {
                rightTitleExtDrawable.setBounds(0, 0, rightTitleExtDrawable.getMinimumWidth(), rightTitleExtDrawable.getMinimumHeight());
                // Uses the same right_title_drawable_padding attribute as the right title, so both
                // stacked icons get the same gap.
                int drawablePadding = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_right_title_drawable_padding, 0);
                rightTitleExtView.setCompoundDrawablePadding(drawablePadding);
                rightTitleExtView.setCompoundDrawables(null, rightTitleExtDrawable, null, null);
            }
            setViewVisibility(VISIBLE, rightTitleExtView);
        }

        // getResourceId returns the -1 default when the attribute is absent; only a positive id is
        // inflated.
        int contentViewLayoutRes = typedArray.getResourceId(R.styleable.TitleBarLayout_center_content_layout, -1);
        if (contentViewLayoutRes > 0) {
            // Passing contentFrame as the root attaches the inflated views into the frame.
            inflate(getContext(), contentViewLayoutRes, contentFrame);
            setViewVisibility(VISIBLE, contentFrame);
        }
        typedArray.recycle();
    }

    /**
     * Applies the given visibility to one child.
     */
    private void setViewVisibility(int visible, View view) {
        view.setVisibility(visible);
    }

    /**
     * Returns the child itself, so any text, listener or visibility change the caller makes acts
     * on the bar directly.
     */
    public TextView getLeftTitleView() {
        return leftTitleView;
    }

    /**
     * Exposed as ImageButton, so callers can set a click listener or swap the image.
     */
    public ImageButton getLeftIconView() {
        return leftIconView;
    }

    public TextView getCenterTitleView() {
        return centerTitleView;
    }

    public TextView getRightTitleView() {
        return rightTitleView;
    }

    public TextView getRightTitleExtView() {
        return rightTitleExtView;
    }

    /**
     * The right icon is exposed as an ImageView, so callers can swap its image.
     */
    public ImageView getRightIconView() {
        return rightIconView;
    }

    /**
     * Exposed so callers can restyle or resize the coloured strip above the bar.
     */
    public View getTopView() {
        return topView;
    }

    /**
     * With the left icon GONE the title gets a 6 dp left margin, otherwise 0. setLayoutParams is
     * needed so the new margin causes a relayout.
     */
    private void updateLeftTitleMargin() {
        LayoutParams params = (LayoutParams) leftTitleView.getLayoutParams();
        params.leftMargin = leftIconView.getVisibility() == View.GONE ? dpToPx(DEFAULT_PADDING) : 0;
        leftTitleView.setLayoutParams(params);
    }

    /**
     * If the right icon is GONE, the right title gets a 6 dp right margin and an
     * ALIGN_PARENT_RIGHT rule. Otherwise it gets zero margin and is anchored LEFT_OF the icon
     * again. addRule adds to the rules already in the params.
     */
    private void updateRightTitleLayout() {
        LayoutParams params = (LayoutParams) rightTitleView.getLayoutParams();
        params.rightMargin = rightIconView.getVisibility() == View.GONE ? dpToPx(DEFAULT_PADDING) : 0;
        if (rightIconView.getVisibility() == View.GONE) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(RelativeLayout.LEFT_OF, R.id.custom_title_bar_right_icon);
        }
        rightTitleView.setLayoutParams(params);
    }

    /**
     * The cast truncates: 6 dp at density 1.5 gives 9.0, so 9 px, but at density 1.33 it gives
     * 7.98, so 7 px.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Same as dpToPx but scaled by the user's font size setting; the result is truncated the same
     * way.
     */
    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Marks which side of the bar a TitleTextView or IconButton belongs to; it is fixed at
     * construction.
     */
    private enum Alignment {
        LEFT, CENTER, RIGHT
    }

    /**
     * A text view that records its Alignment; its setVisibility override passes straight to the
     * standard TextView behaviour.
     */
    private class TitleTextView extends AppCompatTextView {
        private Alignment alignment;

        public TitleTextView(Context context, Alignment alignment) {
            super(context);
            this.alignment = alignment;
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
        }
    }

    /**
     * An image button that records its Alignment; the left and right icons are each created with
     * their own side.
     */
    private class IconButton extends AppCompatImageButton {
        private Alignment alignment;

        public IconButton(Context context, Alignment alignment) {
            super(context);
            this.alignment = alignment;
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            if (alignment == Alignment.LEFT || alignment != Alignment.RIGHT) {
            }
        }
    }
}
