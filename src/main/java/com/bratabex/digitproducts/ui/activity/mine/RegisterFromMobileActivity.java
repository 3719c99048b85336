/*
 * Registers a new account from a mobile number, a password and a verification code requested from
 * the server. Tapping the code button calls sendCode; once that succeeds, it disables the button
 * and starts a 60-second CountDownTimer. The timer's ticks and finish become handler messages, and
 * onHandleMessage turns them into button text and re-enables the button at the end. Submitting
 * checks the three inputs in order, adds optional profile strings from the launching Intent's
 * extras, and calls register behind a loading dialog. On success it stores the returned token and
 * user id, posts an event and closes. The timer is created in initData and cancelled in onDestroy.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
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
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.RegisterBean;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.RegisterData;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.Locale;

/**
 * 新用户手机号注册
 */
public class RegisterFromMobileActivity extends BaseActivity {

    /**
     * These fields are assigned by RegisterFromMobileActivity_ViewBinding, which writes them
     * directly, so they cannot be private.
     */
    @BindView(R.id.register_edt_mobile_number)
    EditText vEdtMobileNumber;
    @BindView(R.id.register_edt_input_password)
    EditText vEdtInputPassword;
    @BindView(R.id.register_img_switch_password_status)
    ImageView vImgSwitchPasswordStatus;
    @BindView(R.id.register_btn_get_verify_code)
    Button vBtnGetVerifyCode;
    @BindView(R.id.register_edt_verify_code)
    EditText vEdtVerifyCode;
    @BindView(R.id.register_txt_protocol)
    TextView vTxtProtocol;
    /**
     * One service handles both sendCode and register; it is fetched from the shared ApiClient when
     * the activity object is constructed.
     */
    private AccountCalls userService = ApiClient.getInstance().getUserRepository();

    /**
     * Message codes the timer sends to the handler: MSG_TICK carries the remaining whole seconds
     * as a Long in obj, and MSG_FINISH carries nothing.
     */
    private static final int MSG_TICK = 0;
    private static final int MSG_FINISH = 1;
    /**
     * Tracks whether the password is shown as plain text; togglePasswordVisibility flips it on
     * each tap and derives both the icon's selected state and the transformation from it.
     */
    private boolean passwordVisible = false;

    /**
     * Created in initData, started by a successful sendCode and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = null;
    private LoadingDialog loadingDialog;
    /**
     * Extras of the launching Intent, which may be null; when present, submit copies profile
     * strings from them into the request.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_from_mobile);
    }

    @Override
    protected void initViews() {
        extras = getIntent().getExtras();
        loadingDialog = new LoadingDialog(this);
        // Colours the protocol text from character index 7 to its end, so the text must be at
        // least 7 characters long or setSpan rejects the range.
        String sTerm = vTxtProtocol.getText().toString();
        SpannableStringBuilder sTermBuilder = new SpannableStringBuilder(sTerm);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#0AADEB"));
        sTermBuilder.setSpan(highlightSpan, 7, sTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vTxtProtocol.setText(sTermBuilder);
    }

    @Override
    protected void initData() {
        // Counts down 60 seconds with one tick per second; it only posts messages, so all button
        // changes happen in onHandleMessage.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Message message = Message.obtain();
                message.what = MSG_TICK;
                // Integer division gives whole seconds, so 59400 ms becomes 59; the result is
                // autoboxed to a Long, which onHandleMessage unboxes.
                message.obj = millisUntilFinished / 1000;
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(MSG_FINISH);
            }
        };
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FINISH:
                // Restores the button after the countdown so another code can be requested.
                vBtnGetVerifyCode.setEnabled(true);
                vBtnGetVerifyCode.setText("获取验证码");
                break;
            case MSG_TICK:
                // The cast matches the Long boxed in onTick; any other obj type would throw
                // ClassCastException.
                long millisUntilFinished = (long) msg.obj;
                // Shows the remaining seconds on the button, for example "59 s".
                vBtnGetVerifyCode.setText(String.format(Locale.getDefault(), "%d s", millisUntilFinished));
                break;
        }
    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.register_btn_get_verify_code,
            R.id.register_img_switch_password_status, R.id.register_btn_submit})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.register_img_switch_password_status:
                togglePasswordVisibility();
                break;
            case R.id.register_btn_get_verify_code:
                String mobileNumber = vEdtMobileNumber.getText().toString();
                // Only a number accepted by AppUtils.checkMobileNumber is sent to sendCode.
                if (AppUtils.checkMobileNumber(this, mobileNumber)) {
                    userService.sendCode(mobileNumber, new ApiCallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData data) {
                            // The button is disabled only after the server accepts the request, so
                            // a failed request leaves it usable for a retry.
                            vBtnGetVerifyCode.setEnabled(false);
                            countDownTimer.start();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.showToast(RegisterFromMobileActivity.this, throwable.getMessage());
                        }
                    });
                }
                break;
            case R.id.register_btn_submit:
                submit();
                break;
        }
    }

    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        vImgSwitchPasswordStatus.setSelected(passwordVisible);
        vEdtInputPassword.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        Editable etable = vEdtInputPassword.getText();
        if (etable != null) {
            // Moves the cursor to the end after the transformation changes; this is skipped when
            // the field has no text object.
            vEdtInputPassword.setSelection(etable.length());
        }
    }

    /**
     * Checks, in order, the mobile number, a non-empty password of at least 6 characters, and a
     * non-empty verification code; the first failure shows one toast and nothing is sent. For
     * example, a 5-character password fails the length check and the code field is never read.
     */
    private void submit() {
        String mobileNumber = vEdtMobileNumber.getText().toString();
        if (AppUtils.checkMobileNumber(this, mobileNumber)) {
            String password = vEdtInputPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(this, getString(R.string.toast_message_input_password));
            } else if (password.length() < 6) {
                ToastUtils.showToast(this, getString(R.string.toast_message_input_correct_password));
            } else {
                String verifyCode = vEdtVerifyCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(this, getString(R.string.toast_message_input_verify_code));
                } else {
                    RegisterBean registerBean = new RegisterBean(mobileNumber, password, verifyCode);
                    // When the Intent had extras, copies sex, head_url, name and unionid into the
                    // request; Bundle.getString gives null for any key that is absent.
                    if (extras != null) {
                        registerBean.setSex(extras.getString("sex"));
                        registerBean.setHeadUrl(extras.getString("head_url"));
                        registerBean.setNickname(extras.getString("name"));
                        registerBean.setUnionid(extras.getString("unionid"));
                    }
                    // Shown before the call and closed in the callback's onFinish.
                    loadingDialog.show();
                    userService.register(registerBean, new ApiCallback<RegisterData>() {
                        @Override
                        public void onSuccess(RegisterData registerData) {
                            // The token and user id are stored before the event with what 400 is
                            // posted and the activity closes.
                            UserConfigManager.getInstance().putString("user_token", registerData.getToken());
                            UserConfigManager.getInstance().putString("user_id", registerData.getUseid());
                            Message message = Message.obtain();
                            message.what = 400;
                            UiHelper.postEvent(message);
                            finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.showToast(RegisterFromMobileActivity.this, throwable.getMessage());
                        }

                        @Override
                        public void onFinish() {
                            loadingDialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from sending further messages to the handler after the
        // activity is destroyed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
