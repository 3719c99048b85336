package com.bratabex.digitproducts.ui.activity.read;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.CommentReqBean;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.util.ToastUtils;

/**
 * 书籍详情->发表评论：从底部滑入，发表成功后发送事件 400（详情页据此刷新评论列表）并关闭
 */
public class ReadBookInputCommentActivity extends BaseActivity {

    @BindView(R.id.read_book_input_comment_edt_content)
    EditText vEdtContent;

    private LoadingDialog progressDialog;

    private StoreCalls bookService = ApiClient.getInstance().getMainRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_book_input_comment);
    }

    @Override
    protected void initViews() {
        progressDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.custom_title_bar_right_title_ext})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                close();
                break;
            case R.id.custom_title_bar_right_title_ext:
                sendComment();
                break;
        }
    }

    /**
     * The screen slid in from the bottom, so it slides out the same way.
     */
    private void close() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * Empty text, or text of only spaces, is refused with a toast, as the feedback screen does.
     */
    private void sendComment() {
        String content = vEdtContent.getText().toString();
        if (TextUtils.isEmpty(content.replaceAll(" ", ""))) {
            ToastUtils.showToast(this, "评论内容不能为空");
            return;
        }

        // The same product id, type and device text as a vote, with the text instead of a
        // comment id and operation.
        CommentReqBean request = new CommentReqBean();
        request.setId(getIntent().getStringExtra("id"));
        request.setType("1");
        request.setComment(content);
        request.setFrom(String.format("%s %s", AppUtils.getDeviceBrand(), AppUtils.getDeviceModel()));
        bookService.postComment(request, sendCallback);
    }

    private ApiCallback<Void> sendCallback = new ApiCallback<Void>() {

        @Override
        public void onStart() {
            progressDialog.show();
        }

        @Override
        public void onFinish() {
            progressDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(ReadBookInputCommentActivity.this, e.getMessage());
        }

        @Override
        public void onSuccess(Void data) {
            ToastUtils.showCommentSuccessToast(ReadBookInputCommentActivity.this, "评论成功");

            // 400 makes the open details page reload, its comment list included.
            AppUtils.postEvent(400);
            close();
        }
    };
}
