/*
 * Asks the input method to show the soft keyboard for an EditText half a second later; a null view
 * does nothing.
 */
package com.android.ui.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 */

public class KeyboardUtils {

    public static void showKeyboard(EditText editText) {
        if (editText != null) {
            // postDelayed runs the request on the view's UI thread after 500 ms rather than at
            // once, so the keyboard opens after a short delay.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) editText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }, 500);
        }
    }

}
