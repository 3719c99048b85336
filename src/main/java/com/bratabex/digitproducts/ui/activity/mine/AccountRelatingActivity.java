/*
 * Links profile details passed in the intent extras (sex, head picture URL, name, unionid) to an
 * account by sending them in one login request together with a typed mobile number and password.
 * On success it stores the returned token under "user_token", posts event 400 and closes.
 * onMessageEvent also closes the screen on event 400. The fast-register link passes the same
 * extras to RegisterFromMobileActivity.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.CircleImageView;
import com.bratabex.digitproducts.util.ToastUtils;

public class AccountRelatingActivity extends BaseActivity {
    @BindView(R.id.account_relating_edt_mobile)
    EditText vEdtMobile;
    @BindView(R.id.account_relating_edt_password)
    EditText vEdtPassword;
    @BindView(R.id.account_relating_btn)
    Button vBtnRelation;
    @BindView(R.id.account_relating_iv_head_pic)
    CircleImageView vIvHeadPic;
    private LoadingDialog loadingDialog;
    /**
     * Set in initViews and read later by login and by the fast-register link, so initViews must
     * run first.
     */
    private Bundle extras=null;
    private AccountCalls userService = ApiClient.getInstance().getUserRepository();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_relating);
    }

    @Override protected void initViews() {
        extras = getIntent().getExtras();
        loadingDialog = new LoadingDialog(this);
        String headPicUrl = extras.getString("head_url");
        // The extras' head_url is shown with R.drawable.head_pic as the placeholder.
        ImageLoader.getInstance().loadWithPlaceholder(vIvHeadPic, headPicUrl, R.drawable.head_pic);
    }

    @Override protected void initData() {

    }

    @OnClick({ R.id.custom_title_bar_left_icon, R.id.account_relating_btn, R.id.account_relating_txt_fast_register }) public void OnClickView(View view) {
        switch (view.getId()) {

            case R.id.account_relating_txt_fast_register:
                // The extras are passed on unchanged.
                UiHelper.startActivity(this, RegisterFromMobileActivity.class, extras);
                break;
            case R.id.account_relating_btn:
                login();
                break;
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: mobile number, then empty password, then
     * length. For example, a 5-character password gets the second toast, and a 6-character one
     * passes.
     */
    public void login() {
        String mobile = vEdtMobile.getText().toString();
        if (!AppUtils.checkMobileNumber(this, mobile)) {
            return;
        }

        final String password = vEdtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, getString(R.string.toast_message_input_password));
            return;
        }
        if (password.length() < 6) {
            ToastUtils.showToast(this, getString(R.string.toast_message_input_correct_password));
            return;
        }

        // The button stays disabled until onSuccess or onError re-enables it, so the request can't
        // be sent twice while one is pending.
        vBtnRelation.setEnabled(false);
        UserLoginReqBean mUserInfo = new UserLoginReqBean();
        mUserInfo.setSex(extras.getString("sex"));
        mUserInfo.setHeadUrl(extras.getString("head_url"));
        mUserInfo.setNickname(extras.getString("name"));
        mUserInfo.setUnionid(extras.getString("unionid"));
        mUserInfo.setMobile(mobile);
        mUserInfo.setPassword(password);
        loadingDialog.show();
        userService.login(mUserInfo, new ApiCallback<LoginData>() {

            @Override
            public void onSuccess(LoginData model) {
                onLoginSuccess(model);
            }

            // This is a helper inside the callback, not an override. A null model re-enables the
            // button but stores nothing and leaves the screen open.
            public void onLoginSuccess(LoginData model) {
                vBtnRelation.setEnabled(true);
                if (model != null) {
                    // The token is stored before event 400 is posted, so anything reacting to the
                    // event can already read it.
                    UserConfigManager.getInstance().putString("user_token", model.getToken());
                    Message msg = new Message();
                    msg.what = 400;
                    UiHelper.postEvent(msg);
                    AccountRelatingActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable error) {

                vBtnRelation.setEnabled(true);
                ToastUtils.showToast(AccountRelatingActivity.this, error.getMessage());
            }

            @Override
            public void onFinish() {

                // The dialog is closed here rather than in onSuccess or onError.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onMessageEvent(Message event) {
        // Event 400 is the one login posts on success. The isFinishing check avoids a second
        // finish when this screen has already closed itself.
        if (event.what != 400){
            return;
        }
        //清除activity
        if (!isFinishing()){
            finish();
        }
    }
}
