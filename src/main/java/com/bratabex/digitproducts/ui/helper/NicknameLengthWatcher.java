/*
 * Limits EditText input by a weighted length: a char whose UTF-8 form takes three bytes counts
 * two, and any other char counts one. After each change the text is measured. If it goes over the
 * limit, a toast is shown and the text is cut to the longest prefix that fits, written back, and
 * the cursor is moved to the end.
 */
package com.bratabex.digitproducts.ui.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

/**
 * 用户修改昵称限制
 */

public class NicknameLengthWatcher implements TextWatcher {
    private Context context;
    /**
     * 最大字数
     */
    private int maxLength = 0;
    private EditText editText = null;

    /**
     * @param len       最大字数(汉字计2，其他字符计1)
     * @param editText  监听的EditText控件
     * @param mActivity 上下文环境
     */
    public NicknameLengthWatcher(int len, EditText editText, Context mActivity) {
        this.maxLength = len;
        this.editText = editText;
        this.context = mActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        //处理后的字符
        String newSubStr = "";
        if (!TextUtils.isEmpty(s.toString())) {
            //取得已经输入字符
            String str = s.toString();
            //对字符进行处理
            newSubStr = truncateToLimit(str);
            // An empty result is never written back; with a limit of 1, a Chinese char counts 2,
            // the cut at index 0 gives "", and the text is left as typed.
            if (!TextUtils.isEmpty(newSubStr)
                    && !newSubStr.equals(s.toString())) {
                // setText triggers afterTextChanged again; that pass finds the text within the
                // limit and equal to itself, so the cycle stops.
                editText.setText(newSubStr);
                editText.setSelection(newSubStr.length());
            }
        }
    }

    /**
     * 截取达到最大字数的字符串
     *
     * @param str 输入的字符
     * @return 截取处理后的字符
     */
    private String truncateToLimit(String str) {
        int nums = 0;
        int size = str.length();
        for (int i = 0; i < size; i++) {
            String currentString = str.substring(i, i + 1);
            try {
                // With a limit of 16, "abc" counts 3 and "中文" counts 4.
                int currentByteNum = currentString.getBytes("utf-8").length;
                if (currentByteNum == 3) {
                    //UTF-8 三字节字符(如汉字)计2
                    nums += 2;
                } else {
                    //其他字符计1
                    nums += 1;
                }

            } catch (UnsupportedEncodingException e) {
                // If the encoding fails, the char adds nothing to the count.
                e.printStackTrace();
            }
            if (nums > maxLength) {
                Toast.makeText(context, "昵称长度限制在8个汉字或16个英文字符以内", Toast.LENGTH_LONG).show();
                // Keeps only the chars before the one that went over the limit; with a limit of 4
                // and "ab中文", the counts run 1, 2, 4, 6, so the cut at index 3 leaves "ab中".
                str = str.substring(0, i);
                break;
            }
        }
        return str;
    }

}
