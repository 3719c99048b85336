/*
 * Sets a new password for the account identified by the mobile number and code passed in the
 * launching Intent. submit first checks the new password (non-empty and at least 6 characters),
 * then the confirmation (non-empty and equal to the first). It sends resetPassword behind a
 * loading dialog only when both Intent values are present. On success it sets result code 200 and
 * finishes; on error it shows the exception's message, or the exception's toString when the
 * message is empty.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.util.ToastUtils;

/**
 * 忘记密码
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.reset_edt_new_password)
    EditText vEdtNewPassword;
    @BindView(R.id.reset_sure_edt_new_password)
    EditText vSureEdtNewPassword;
    @BindView(R.id.reset_btn_submit)
    Button vResetBtnSubmit;

    private String mobile;
    private String code;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    protected void initViews() {
        // The launching Intent must carry extras, otherwise getExtras returns null and these reads
        // throw.
        mobile = getIntent().getExtras().getString("mobile");
        code = getIntent().getExtras().getString("code");
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.reset_btn_submit})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.reset_btn_submit:
                submit();
                break;
        }
    }


    /**
     * For example, "abc123" and "abc124" both pass the length check but fail the equality check
     * and show the mismatch toast.
     */
    public void submit() {
        String new_pass = vEdtNewPassword.getText().toString();
        if (TextUtils.isEmpty(new_pass)) {
            ToastUtils.showToast(this, getString(R.string.toast_message_input_password));
        }else if (new_pass.length() < 6) {
            ToastUtils.showToast(this, getString(R.string.toast_message_input_correct_password));
        } else {
            String sure_new_pass = vSureEdtNewPassword.getText().toString();
            if (TextUtils.isEmpty(sure_new_pass)) {
                ToastUtils.showToast(this, getString(R.string.toast_message_input_new_password));
            }else if (!new_pass.equals(sure_new_pass)) {
                ToastUtils.showToast(this, getString(R.string.toast_message_input_password_diff));
            } else {
                // Returns without any message when either Intent value is null or empty, so no
                // request is made.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                    return;
                }
                loadingDialog.show();
                ApiClient.getInstance().getUserRepository().resetPassword(mobile, code, new_pass, new ApiCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData baseData) {
                        // Returns result code 200 to the caller before closing.
                        setResult(200);
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String message = throwable.getMessage();
                        // Falls back to toString so the toast is not blank when the exception has
                        // no message.
                        ToastUtils.showToast(ResetPasswordActivity.this, TextUtils.isEmpty(message) ? throwable.toString() : message);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog shown just before the request was sent.
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }
}
