/*
 * Builds a title bar in code. A colored top strip of fixed height sits above a content row, which
 * holds left and right icon buttons, left, center and right titles, a second right title, and a
 * center frame that can host an inflated layout. The constructor creates every child hidden, reads
 * the XML attributes and shows only the parts whose attribute is set, then gives the bar a fixed
 * id. Children are placed by RelativeLayout rules that refer to one another's ids, so ids and
 * rules must change together. Getters expose the children so callers can change text, icons or
 * listeners.
 */
package com.android.ui.widget;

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
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ui.R;

/**
 * 顶部 TitleBarLayout
 */

public class TitleBarLayout extends RelativeLayout {

    /**
     * Used as padding and gutter width after dpToPx. For example, at density 2.0, 6 dp becomes 12
     * px.
     */
    private static final int DEFAULT_PADDING_DP= 6;

    private TitleTextView leftTitleView ;
    private TitleTextView centerTitleView;
    private TitleTextView rightTitleView ;

    /**
     * A second right-side title, placed to the left of rightTitleView.
     */
    private TitleTextView rightTitleExtView;

    private IconButton leftIconView   ;
    private IconButton rightIconView  ;

    /**
     * Hosts the layout named by the center_content_layout attribute and spans from the left title
     * to the second right title.
     */
    private FrameLayout centerContentLayout;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    /**
     * Order matters: readAttributes sets text and visibility on views that initViews creates, and
     * initId runs last, so any id given in XML is replaced.
     */
    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(context,attrs);
        initId();
    }

    private void initId() {
        setId(R.id.custom_title_bar);
    }

    private void initViews() {
        // 顶部区域高度
        View topView = new View(getContext());
        // The top strip takes its color and height from resources. Its id is set because the
        // content row is placed BELOW it.
        topView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.custom_title_bar_top_view_bg));
        topView.setId(R.id.custom_title_bar_top_view);
        int topViewHeight = getResources().getDimensionPixelSize(R.dimen.custom_title_bar_top_view_height);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, topViewHeight);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        addView(topView, layoutParams1);

        // The content row wraps its height and sits under the top strip. The params set here are
        // the ones addView uses at the end.
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.custom_title_bar_top_view);
        contentLayout.setLayoutParams(layoutParams);

        Space leftSpace = new Space(getContext());
        leftSpace.setId(R.id.custom_title_bar_left_space);
        // The left and right Space views form fixed 6 dp gutters at the row's edges, and the icons
        // anchor to them.
        LayoutParams layoutParams2 = new LayoutParams(dpToPx(DEFAULT_PADDING_DP), LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentLayout.addView(leftSpace, layoutParams2);

        leftIconView = new IconButton(getContext(), Alignment.LEFT);
        leftIconView.setId(R.id.custom_title_bar_left_icon);
        leftIconView.setBackgroundColor(Color.TRANSPARENT);
        leftIconView.setPadding(dpToPx(DEFAULT_PADDING_DP), 0, dpToPx(DEFAULT_PADDING_DP), 0);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams3.addRule(CENTER_VERTICAL);
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, R.id.custom_title_bar_left_space);
        // The left icon fills the row's height, and its own 6 dp side padding enlarges the touch
        // area.
        contentLayout.addView(leftIconView, layoutParams3);

        leftTitleView = new TitleTextView(getContext(), Alignment.LEFT);
        leftTitleView.setIncludeFontPadding(false);
        leftTitleView.setId(R.id.custom_title_bar_left_title);
        leftTitleView.setPadding(0, 0, dpToPx(DEFAULT_PADDING_DP), 0);
        LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // When the left icon is GONE, RelativeLayout follows that icon's own RIGHT_OF rule, so the
        // title then sits right after the left space.
        layoutParams4.addRule(RelativeLayout.RIGHT_OF, R.id.custom_title_bar_left_icon);
        layoutParams4.addRule(CENTER_VERTICAL);
        contentLayout.addView(leftTitleView, layoutParams4);

        centerTitleView = new TitleTextView(getContext(), Alignment.CENTER);
        centerTitleView.setIncludeFontPadding(false);
        centerTitleView.setId(R.id.custom_title_bar_center_title);
        LayoutParams layoutParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered in the whole row, independent of the side views.
        layoutParams5.addRule(CENTER_IN_PARENT);
        contentLayout.addView(centerTitleView, layoutParams5);

        Space rightSpace = new Space(getContext());
        rightSpace.setId(R.id.custom_title_bar_right_space);
        LayoutParams layoutParams6 = new LayoutParams(dpToPx(DEFAULT_PADDING_DP), LayoutParams.MATCH_PARENT);
        layoutParams6.addRule(ALIGN_PARENT_RIGHT);
        contentLayout.addView(rightSpace, layoutParams6);

        rightIconView = new IconButton(getContext(), Alignment.RIGHT);
        rightIconView.setId(R.id.custom_title_bar_right_icon);
        rightIconView.setBackgroundColor(Color.TRANSPARENT);
        rightIconView.setPadding(dpToPx(DEFAULT_PADDING_DP), 0, dpToPx(DEFAULT_PADDING_DP), 0);
        LayoutParams layoutParams7= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams7.addRule(CENTER_VERTICAL);
        layoutParams7.addRule(RelativeLayout.LEFT_OF, R.id.custom_title_bar_right_space);
        // Mirrors the left icon: anchored left of the right gutter.
        contentLayout.addView(rightIconView, layoutParams7);

        rightTitleView = new TitleTextView(getContext(), Alignment.RIGHT);
        rightTitleView.setIncludeFontPadding(false);
        rightTitleView.setId(R.id.custom_title_bar_right_title);
        rightTitleView.setPadding(dpToPx(DEFAULT_PADDING_DP), 0, dpToPx(DEFAULT_PADDING_DP), 0);
        LayoutParams layoutParams8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right side chains leftward from the edge: right space, right icon, right title, then
        // the second right title.
        layoutParams8.addRule(RelativeLayout.LEFT_OF, R.id.custom_title_bar_right_icon);
        layoutParams8.addRule(CENTER_VERTICAL);
        contentLayout.addView(rightTitleView, layoutParams8);

        rightTitleExtView = new TitleTextView(getContext(), Alignment.RIGHT);
        rightTitleExtView.setIncludeFontPadding(false);
        rightTitleExtView.setId(R.id.custom_title_bar_right_title_ext);
        rightTitleExtView.setPadding(dpToPx(DEFAULT_PADDING_DP), 0, dpToPx(DEFAULT_PADDING_DP), 0);
        LayoutParams layoutParams9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams9.addRule(RelativeLayout.LEFT_OF, R.id.custom_title_bar_right_title);
        layoutParams9.addRule(CENTER_VERTICAL);
        // The second right title anchors to the right title's id and, through hidden anchors,
        // falls back along the same chain.
        contentLayout.addView(rightTitleExtView, layoutParams9);

        centerContentLayout = new FrameLayout(getContext());
        centerContentLayout.setPadding(dpToPx(DEFAULT_PADDING_DP), 0, dpToPx(DEFAULT_PADDING_DP), 0);
        LayoutParams layoutParams10 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams10.addRule(RelativeLayout.RIGHT_OF, R.id.custom_title_bar_left_title);
        layoutParams10.addRule(RelativeLayout.LEFT_OF, R.id.custom_title_bar_right_title_ext);
        // MATCH_PARENT with both a RIGHT_OF and a LEFT_OF rule stretches the frame to fill the gap
        // between those two anchors.
        contentLayout.addView(centerContentLayout, layoutParams10);

        // Added with the layout params already set on contentLayout, so it stays below the top
        // strip.
        addView(contentLayout);

        // hide all until attributes show them
        leftIconView.setVisibility(GONE);
        leftTitleView.setVisibility(GONE);
        centerTitleView.setVisibility(GONE);
        rightIconView.setVisibility(GONE);
        rightTitleView.setVisibility(GONE);
        rightTitleExtView.setVisibility(GONE);
        centerContentLayout.setVisibility(GONE);

    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // The TypedArray must be recycled once it is no longer read; that happens at the end of
        // this method.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout);
        //title bar 背景颜色
        int backgroundColor = typedArray.getColor(R.styleable.TitleBarLayout_title_bar_background, -1);
        // color_title_bar_background is used only when the attribute is not set.
        if (typedArray.hasValue(R.styleable.TitleBarLayout_title_bar_background)) {
            setBackgroundColor(backgroundColor);
        } else {
            // Used only when the attribute is absent.
            setBackgroundColor(getResources().getColor(R.color.color_title_bar_background));
        }
        // 左边图标背景资源
        Drawable leftIconDrawable = typedArray.getDrawable(R.styleable.TitleBarLayout_left_icon_res);
        // The icon becomes visible only when a drawable is given; otherwise it stays GONE.
        if (leftIconDrawable != null) {
            leftIconView.setImageDrawable(leftIconDrawable);
            setViewVisibility(VISIBLE, leftIconView);
        }
        // 左边标题
        String leftTitleText = typedArray.getString(R.styleable.TitleBarLayout_left_title_text);
        // A missing or empty text leaves the view GONE, and its size, color and background
        // attributes are then never read.
        if (!TextUtils.isEmpty(leftTitleText)) {
            leftTitleView.setText(leftTitleText);

            // -1 marks an unset size, and only values above 0 are applied. The value is already in
            // pixels (for example, 18sp at scale 2 gives 36), so it is passed as COMPLEX_UNIT_PX
            // to avoid scaling it twice.
            int leftTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_left_title_text_size, -1);
            if (leftTitleTextSize > 0)
                leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTitleTextSize);
            // TRANSPARENT doubles as the "unset" marker, so a color set to fully transparent has
            // the same effect as leaving it out.
            int leftTitleTextColor = typedArray.getColor(R.styleable.TitleBarLayout_left_title_text_color, Color.TRANSPARENT);
            if (leftTitleTextColor != Color.TRANSPARENT)
                leftTitleView.setTextColor(leftTitleTextColor);

            // 左边标题 背景
            Drawable leftTitleBackgroundDrawable = typedArray.getDrawable(R.styleable.TitleBarLayout_left_title_text_background);
            if (leftTitleBackgroundDrawable != null) {
                // With a background, the text is centered inside it.
                leftTitleView.setBackground(leftTitleBackgroundDrawable);
                leftTitleView.setGravity(Gravity.CENTER);
            }

            setViewVisibility(VISIBLE, leftTitleView);
        }
        // 中间标题
        String centerTitleText = typedArray.getString(R.styleable.TitleBarLayout_center_title_text);
        if (!TextUtils.isEmpty(centerTitleText)) {
            centerTitleView.setText(centerTitleText);

            // Same size and color handling as the left title.
            int centerTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_center_title_text_size, -1);
            if (centerTitleTextSize > 0)
                centerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTitleTextSize);
            int centerTitleTextColor = typedArray.getColor(R.styleable.TitleBarLayout_center_title_text_color, Color.TRANSPARENT);
            if (centerTitleTextColor != Color.TRANSPARENT)
                centerTitleView.setTextColor(centerTitleTextColor);

            setViewVisibility(VISIBLE, centerTitleView);
        }
        // 右边图标
        Drawable rightIconDrawable = typedArray.getDrawable(R.styleable.TitleBarLayout_right_icon_res);
        // As on the left, the icon is shown only when a drawable is given.
        if (rightIconDrawable != null) {
            rightIconView.setImageDrawable(rightIconDrawable);
            setViewVisibility(VISIBLE, rightIconView);
        }
        // 右边标题
        String rightTitleText = typedArray.getString(R.styleable.TitleBarLayout_right_title_text);
        // Each optional part of the right title is applied only when its attribute is present.
        if (!TextUtils.isEmpty(rightTitleText)) {
            rightTitleView.setText(rightTitleText);

            int rightTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_right_title_text_size, -1);
            if (rightTitleTextSize > 0)
                rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleTextSize);
            int rightTitleTextColor = typedArray.getColor(R.styleable.TitleBarLayout_right_title_text_color, Color.TRANSPARENT);
            if (rightTitleTextColor != Color.TRANSPARENT)
                rightTitleView.setTextColor(rightTitleTextColor);

            // 右边标题 top 图标
            Drawable rightTitleTopDrawable = typedArray.getDrawable(R.styleable.TitleBarLayout_right_title_top_drawable);
            if (rightTitleTopDrawable != null) {
                // setCompoundDrawables draws with the drawable's bounds, so they are set first
                // from its minimum size; otherwise it would have no size to draw at.
                rightTitleTopDrawable.setBounds(0, 0, rightTitleTopDrawable.getMinimumWidth(), rightTitleTopDrawable.getMinimumHeight());
                // Gap between the top drawable and the text. It defaults to 0, and the second
                // right title reads the same attribute.
                int padding = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_right_title_drawable_padding, 0);
                rightTitleView.setCompoundDrawables(null, rightTitleTopDrawable, null, null);
                rightTitleView.setCompoundDrawablePadding(padding);
            }

            // 右边标题 背景
            Drawable rightTitleBackgroundDrawable = typedArray.getDrawable(R.styleable.TitleBarLayout_right_title_text_background);
            if (rightTitleBackgroundDrawable != null) {
                rightTitleView.setBackground(rightTitleBackgroundDrawable);
                rightTitleView.setGravity(Gravity.CENTER);
            }

            setViewVisibility(VISIBLE, rightTitleView);
        }

        // 右边标题2
        String rightTitleTextExt = typedArray.getString(R.styleable.TitleBarLayout_right_title_ext_text);
        // The second right title follows the same pattern, but it has no background attribute.
        if (!TextUtils.isEmpty(rightTitleTextExt)) {
            rightTitleExtView.setText(rightTitleTextExt);

            int rightTitleExtTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_right_title_ext_text_size, -1);
            if (rightTitleExtTextSize > 0)
                rightTitleExtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleExtTextSize);
            int rightTitleExtTextColor = typedArray.getColor(R.styleable.TitleBarLayout_right_title_ext_text_color, Color.TRANSPARENT);
            if (rightTitleExtTextColor != Color.TRANSPARENT)
                rightTitleExtView.setTextColor(rightTitleExtTextColor);

            // 右边标题2 top 图标
            Drawable rightTitleExtTopDrawable = typedArray.getDrawable(R.styleable.TitleBarLayout_right_title_ext_top_drawable);
            if (rightTitleExtTopDrawable != null) {
                rightTitleExtTopDrawable.setBounds(0, 0, rightTitleExtTopDrawable.getMinimumWidth(), rightTitleExtTopDrawable.getMinimumHeight());
                // Uses the right title's padding attribute; there is no separate one for this
                // view.
                int padding = typedArray.getDimensionPixelSize(R.styleable.TitleBarLayout_right_title_drawable_padding, 0);
                rightTitleExtView.setCompoundDrawablePadding(padding);
                rightTitleExtView.setCompoundDrawables(null, rightTitleExtTopDrawable, null, null);
            }

            setViewVisibility(VISIBLE, rightTitleExtView);
        }
        // 中心layout
        int centerContentLayout = typedArray.getResourceId(R.styleable.TitleBarLayout_center_content_layout, -1);
        if (centerContentLayout > 0) {
            // Passing the frame as root attaches the inflated views to it.
            View.inflate (getContext(), centerContentLayout, this.centerContentLayout);
            setViewVisibility(VISIBLE, this.centerContentLayout);
        }

        // Returns the attribute array. No typedArray reads may follow this line.
        typedArray.recycle();
    }

    private void setViewVisibility(int visibility, View view) {
        view.setVisibility(visibility);
    }

    /**
     * Each child starts GONE unless its attribute showed it, so callers that fill a child in code
     * must also make it visible.
     */
    public TextView getLeftTitleView() {
        return leftTitleView;
    }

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

    public ImageView getRightIconView() {
        return rightIconView;
    }

    /**
     * Records which side of the bar a child belongs to.
     */
    private enum Alignment {
        LEFT, CENTER, RIGHT
    }

    private class TitleTextView extends AppCompatTextView {
        // 位置 LEFT CENTER RIGHT
        private Alignment position;

        /**
         * Keeps the side it was created for in position.
         */
        public TitleTextView(Context context, Alignment alignment) {
            super(context);
            this.position = alignment;
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
        }
    }

    private class IconButton extends AppCompatImageButton {
        // 位置 LEFT CENTER RIGHT
        private Alignment position;

        /**
         * Keeps the side it was created for in position.
         */
        public IconButton(Context context, Alignment alignment) {
            super(context);
            this.position = alignment;
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            if (position == Alignment.LEFT) {
            } else if (position == Alignment.RIGHT) {
            }
        }
    }
    /**
     * Gives the left title the 6 dp gutter as left margin when the left icon is GONE, and 0 when
     * the icon is shown.
     */
    private void updateLeftTitleMargin() {
        // 设置左边标题 margin
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) leftTitleView.getLayoutParams();
        layoutParams.leftMargin = leftIconView.getVisibility() == GONE ? dpToPx(DEFAULT_PADDING_DP) : 0;
        leftTitleView.setLayoutParams(layoutParams);
    }
    /**
     * Gives the right title a 6 dp right margin and aligns it to the parent's right when the right
     * icon is GONE. Otherwise the margin is 0 and the title is anchored left of the icon.
     */
    private void updateRightTitleLayout() {
        // 设置右边标题 margin
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) rightTitleView.getLayoutParams();
        layoutParams.rightMargin = rightIconView.getVisibility() == GONE ? dpToPx(DEFAULT_PADDING_DP) : 0;

        if (rightIconView.getVisibility() == GONE) {
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.LEFT_OF , R.id.custom_title_bar_right_icon);
        }
        rightTitleView.setLayoutParams(layoutParams);
    }


    /**
     * 将dp转成pixels.
     *
     * @param dp dp值
     * @return 返回转成的pixels值
     */
    private int dpToPx(float dp) {
        // Scales by screen density, and the int cast truncates: for example, 6 dp at density 2.75
        // gives 16.5 and then 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,  getResources().getDisplayMetrics());
    }
    /**
     * 将sp转成pixels.
     *
     * @param sp sp值
     * @return 返回转成的pixels值
     */
    private int spToPx(float sp) {
        // Uses the scaled density, which follows the user's font size setting, so the result can
        // differ from dpToPx for the same number.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,  getResources().getDisplayMetrics());
    }
}
