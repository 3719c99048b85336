/*
 * Runs the first step of password recovery: requesting a verification code for a phone number,
 * then checking that code. Requesting a code disables the button and starts a 60-second
 * CountDownTimer. The timer posts messages that onHandleMessage turns into a seconds label, then
 * re-enables the button when time runs out. If the request fails, the countdown is ended at once.
 * When the code checks out, the phone and code are handed to ResetPasswordActivity under request
 * code 100, and a result of 200 closes this screen.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.util.Logger;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.Locale;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.forget_edt_phone)
    EditText vEdtPhone;
    @BindView(R.id.forget_edt_code)
    EditText vEdtCode;
    @BindView(R.id.forget_btn_get_verify_code)
    Button vBtnGetVerifyCode;

    @BindView(R.id.forget_next_btn_submit)
    Button vNextBtnSubmit;


    /**
     * Message codes shared by the timer callbacks and onHandleMessage. They must stay distinct.
     */
    private static final int MSG_COUNT_DOWN = 0;
    private static final int MSG_COUNT_FINISH = 1;


    /**
     * Created in initViews. It is shown only while the code check is running.
     */
    private LoadingDialog loadingDialog;

    /**
     * Stays null until initData runs. onDestroy checks for null before cancelling.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        // 60000 ms in total with a tick every 1000 ms, so the label counts down roughly once per
        // second.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Message message = Message.obtain();
                message.what = MSG_COUNT_DOWN;
                // Integer division turns milliseconds into whole seconds. For example, 59400 /
                // 1000 gives 59.
                message.obj = millisUntilFinished / 1000;
                handler.sendMessage(message);

            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(MSG_COUNT_FINISH);
            }
        };
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Reacts to the two message codes that the countdown timer posts.
        switch (msg.what) {
            case MSG_COUNT_DOWN:
                // The object was boxed from a long division above, so this cast unboxes it back to
                // a long.
                long count = (long) msg.obj;
                vBtnGetVerifyCode.setText(String.format(Locale.getDefault(), "%d s", count));
                break;
            case MSG_COUNT_FINISH:
                vBtnGetVerifyCode.setEnabled(true);
                // Restores the button's original label once the countdown ends.
                vBtnGetVerifyCode.setText("获取验证码");
                break;
        }
    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.forget_btn_get_verify_code, R.id.forget_next_btn_submit})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.forget_btn_get_verify_code:
                final String phone = vEdtPhone.getText().toString();
                if (AppUtils.checkMobileNumber(this, phone)) {
                    // Disabled before the request so repeated taps cannot start more requests. It
                    // is re-enabled only by MSG_COUNT_FINISH.
                    vBtnGetVerifyCode.setEnabled(false);
                    countDownTimer.start();
                    ApiClient.getInstance().getUserRepository().sendSecondaryCode(phone, new ApiCallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData response) {
                            Logger.error("onSuccess");

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(ForgetPasswordActivity.this, e.getMessage());
                            // Cancel stops further ticks. Calling onFinish directly then posts
                            // MSG_COUNT_FINISH, so the button comes back at once instead of after
                            // 60 s.
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    });
                }
                break;
            case R.id.forget_next_btn_submit:
                submit();
                break;
        }
    }

    public void submit() {
        final String phone = vEdtPhone.getText().toString();
        if (AppUtils.checkMobileNumber(this, phone)) {
            final String code = vEdtCode.getText().toString();
            // Shows a toast and returns when the code field is empty. The phone is already checked
            // by checkMobileNumber above.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(this, getString(R.string.toast_message_input_verify_code));
                return;
            }
            // Dismissed in onFinish of the same callback.
            loadingDialog.show();
            ApiClient.getInstance().getUserRepository().verifyAccount(phone, code, new ApiCallback<BaseData>() {
                @Override
                public void onSuccess(BaseData response) {
                    Logger.error("Success");
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", phone);
                    bundle.putString("code", code);
                    // The request code 100 here must match the one checked in onActivityResult.
                    UiHelper.startActivityForResultAndFinish(ForgetPasswordActivity.this, ResetPasswordActivity.class, bundle, 100);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(ForgetPasswordActivity.this, e.getMessage());
                }

                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }
            });


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops ticks so that no countdown messages are posted after the screen is gone.
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only for request 100 with result 200. Any other result leaves it open.
        if (requestCode == 100) {
            if (resultCode == 200) {
                finish();
            }
        }
    }
}
