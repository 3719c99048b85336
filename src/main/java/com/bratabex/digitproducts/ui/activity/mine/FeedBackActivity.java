/*
 * Collects a contact and a feedback text, checks both locally, and sends them through the
 * AccountCalls instance taken from ApiClient. Title bar taps reach OnClickView: the left icon
 * closes the screen and the right extra title submits. submitFeedback runs its checks in a fixed
 * order. The first check that fails shows a toast and returns without sending anything.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.util.ToastUtils;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.feed_back_edt_contact_way)
    EditText vEdtContactWay;
    @BindView(R.id.feed_back_edt_advise)
    EditText vEdtAdvise;

    /**
     * Set when the activity object is built, before onCreate. The same client object serves every
     * submit.
     */
    private AccountCalls accountCalls = ApiClient.getInstance().getUserRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.custom_title_bar_right_title_ext})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.custom_title_bar_right_title_ext:
                submitFeedback();
                break;
        }
    }

    /**
     * Checks run in this order: contact not empty, feedback not empty, feedback not only spaces,
     * then contact format.
     */
    public void submitFeedback() {
        String contactWay = vEdtContactWay.getText().toString();
        if (TextUtils.isEmpty(contactWay)) {
            ToastUtils.showToast(this, "联系方式不能为空");
            return;
        }
        final String advise = vEdtAdvise.getText().toString();
        if (TextUtils.isEmpty(advise)) {
            ToastUtils.showToast(this, "问题描述和建议不能为空");
            return;
        }
        // Only space characters are removed here. For example, "   " passes the empty check above
        // but becomes "" and is rejected. A text made of tabs or newlines still passes.
        if (TextUtils.isEmpty(advise.replaceAll(" ", ""))) {
            ToastUtils.showToast(this, "问题描述和建议不能为空");
            return;
        }
        // The contact is rejected only when both AppUtils checks return false. Passing either one
        // is enough.
        if (!AppUtils.isMobileNumber(contactWay) && !AppUtils.matchesEmptyPattern(contactWay)) {
            ToastUtils.showToast(this, "联系方式格式不对");
            return;
        }
        // The request is sent only after every check above has passed.
        accountCalls.saveSettings(contactWay, advise, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // The screen closes only on success. On error a message is shown and the typed text
                // stays.
                ToastUtils.showToast(FeedBackActivity.this, "提交成功，感谢您的问题和建议");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(FeedBackActivity.this, "提交失败，请稍后重试");
            }
        });
    }
}
