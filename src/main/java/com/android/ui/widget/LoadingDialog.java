/*
 * A modal loading dialog using the Loading style. Its image plays a frame animation while the
 * dialog is shown, and the animation stops on dismiss. A touch outside the dialog closes it.
 */
package com.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.android.ui.R;

/**
 * 加载动画dialog
 */

public class LoadingDialog extends Dialog {

    private ImageView imageView;
    private AnimationDrawable animationDrawable;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Loading);
        initView(context);
    }

    private void initView(Context context) {
        // Closing by an outside touch goes through dismiss, so the animation is stopped on that
        // path too.
        setCanceledOnTouchOutside(true); //点击外部会使 dialog 消失
        setContentView(View.inflate(context, R.layout.view_loading_dialog, null));
        imageView = findViewById(R.id.app_loading_dialog_img);
    }

    @Override
    public void show() {
        super.show();
        // The cast needs the layout's image drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here. Starting is posted to the view, so it runs
        // after the show call has returned.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        imageView.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start(); //开始动画
            }
        });
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first, and the drawable is then read again from the image view
        // and stopped.
        super.dismiss();
        stopAnimation();
    }

    private void stopAnimation() {
     //获取控件Drawable
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        //停止动画
        animationDrawable.stop();
    }
}
