/*
 * Logs a user in with a phone number and a password. OnClickView handles four actions: it closes
 * the screen, opens ForgetPasswordActivity, submits the form, or toggles whether the password is
 * shown. submit checks the phone, then the password's presence and length, before calling
 * AccountCalls.login with the loading dialog shown. On success, it stores the token and user id in
 * UserConfigManager, posts a message with code 400 through UiHelper.postEvent, and closes the
 * screen.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.UserConfigManager;
import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.UserLoginReqBean;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.util.ToastUtils;

/**
 * 登陆
 */
public class LoginFromMobileActivity extends BaseActivity {

    @BindView(R.id.login_mobile_edt_phone)
    EditText vEdtPhone;
    @BindView(R.id.login_mobile_edt_password)
    EditText vEdtPassword;
    @BindView(R.id.login_mobile_tv_forget_password)
    TextView vTvForgetPassword;
    @BindView(R.id.login_mobile_btn_submit)
    Button vBtnSubmit;
    @BindView(R.id.login_mobile_img_switch_password_status)
    ImageView vImgSwitchPasswordStatus;

    /**
     * Starts false, so the password begins hidden. Each toggle flips it.
     */
    private boolean passwordVisible;

    private AccountCalls accountCalls = ApiClient.getInstance().getUserRepository();

    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_from_mobile);
    }


    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {

    }

    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        // The icon's selected state mirrors the flag, so its look can follow visibility.
        vImgSwitchPasswordStatus.setSelected(passwordVisible);
        // Shows the typed text when the flag is true and masks it when it is false.
        vEdtPassword.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        Editable editable = vEdtPassword.getText();
        // Moves the cursor to the end of the text after switching the display mode.
        if (editable != null) {
            vEdtPassword.setSelection(editable.length());
        }
    }


    @OnClick({R.id.custom_title_bar_left_icon, R.id.login_mobile_tv_forget_password, R.id.login_mobile_btn_submit, R.id.login_mobile_img_switch_password_status})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.login_mobile_tv_forget_password:
                // Opens the recovery screen without closing this one.
                UiHelper.startActivity(this, ForgetPasswordActivity.class, null);
                break;
            case R.id.login_mobile_btn_submit:
                submit();
                break;
            case R.id.login_mobile_img_switch_password_status:
                togglePasswordVisibility();
                break;
        }
    }

    public void submit() {
        final String phone = vEdtPhone.getText().toString();
        if (AppUtils.checkMobileNumber(this, phone)) {
            final String password = vEdtPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(this, getString(R.string.toast_message_input_password));
                return;
            }
            // Passwords shorter than six characters are rejected before any request. For example,
            // "12345" shows the correct-password toast.
            if (password.length() < 6) {
                ToastUtils.showToast(this, getString(R.string.toast_message_input_correct_password));
                return;
            }
            UserLoginReqBean reqBody = new UserLoginReqBean();
            reqBody.setMobile(phone);
            reqBody.setPassword(password);
            loadingDialog.show();
            accountCalls.login(reqBody, new ApiCallback<LoginData>() {
                @Override
                public void onSuccess(LoginData response) {
                    // The token and user id are stored under fixed keys, "user_token" and
                    // "user_id".
                    UserConfigManager.getInstance().putString("user_token", response.getToken());
                    UserConfigManager.getInstance().putString("user_id", response.getUserid());
                    Message message = new Message();
                    // The code 400 tells listeners of the posted event that a login has happened.
                    message.what = 400;
                    UiHelper.postEvent(message);
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    // The screen stays open on error with the typed values kept.
                    ToastUtils.showToast(LoginFromMobileActivity.this, e.getMessage());
                }

                @Override
                public void onFinish() {
                    // Dismisses the dialog shown before login, on both success and error.
                    loadingDialog.dismiss();
                }
            });

        }
    }
}
