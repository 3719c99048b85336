/*
 * Shows a dialog anchored to the bottom of the screen with a buy-later and a buy-now button, and
 * forwards each tap to a listener the caller sets. The constructor applies the Dialog style,
 * inflates the layout and sizes the window. setPositiveButton and setNegativeButton return the
 * dialog, so they can be chained before show.
 */
package com.ixleria.android.kooreader;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ixleria.klibrary.ui.android.R;

public class TipToBuyDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener mPositiveClick = null;
    private View.OnClickListener mNegativeClick = null;

    public TipToBuyDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_tip_to_buy);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.dialog_tip_txt_buy_later).setOnClickListener(this);
        findViewById(R.id.dialog_tip_txt_buy_now).setOnClickListener(this);
    }

    private void initData() {
        // getWindow may be null. When a window exists, the dialog fills the width, wraps its
        // height, sits at the bottom and uses the bottom animation.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setWindowAnimations(R.style.dialog_from_bottom_anim);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling either listener, so any button tap closes the dialog even when
        // no listener is set.
        this.dismiss();
        int resId = v.getId();
        if (resId == R.id.dialog_tip_txt_buy_later) {
            if (mNegativeClick != null) mNegativeClick.onClick(v);
        } else if (resId == R.id.dialog_tip_txt_buy_now) {
            if (mPositiveClick != null) mPositiveClick.onClick(v);
        }
    }

    public TipToBuyDialog setPositiveButton(View.OnClickListener clickListener) {
        mPositiveClick = clickListener;
        return this;
    }

    public TipToBuyDialog setNegativeButton(View.OnClickListener clickListener) {
        mNegativeClick = clickListener;
        return this;
    }
}
