/*
 * Lists liked items with cover, type icon, title, author and progress text, and hides the divider
 * under the last row. Tapping the more icon fills one shared request with the item's id, type and
 * operation "21", then shows a delete popup. Confirming stores the row position in a field and
 * posts the request. On success, the shared callback removes the item at that stored position,
 * refreshes the list and shows a toast. A loading dialog is shown from the start of the call to
 * its finish. The request, position and callback are adapter fields, so each confirmation
 * overwrites the values from the one before.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.UserOperateReqBean;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.adapter.base.BaseListAdapter;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;

/**
 * 我的点赞列表适配器
 */

public class PraiseListAdapter extends BaseListAdapter<ProductListData.ProductItem> {

    /**
     * One request object is reused for every row; its fields are set just before each popup opens.
     */
    private UserOperateReqBean operateRequest = new UserOperateReqBean();
    private StoreCalls operateService = ApiClient.getInstance().getMainRepository();
    /**
     * Position of the row whose deletion was last confirmed; operateCallback.onSuccess reads it to
     * pick the item to remove.
     */
    private int position;

    public PraiseListAdapter(Context context, List<ProductListData.ProductItem> dataList) {
        super(context, dataList, R.layout.item_list_praise_container);
    }

    @Override
    public void bindView(final ViewHolder holder ,final ProductListData.ProductItem item) {
        ImageView view_book_image = holder.findView(R.id.my_praise_iv_book_image);
        ImageView view_type_icon = holder.findView(R.id.my_praise_iv_book_type);
        TextView view_book_title = holder.findView(R.id.my_praise_text_book_title);
        TextView view_book_author = holder.findView(R.id.my_praise_txt_book_author);
        TextView view_read_progress = holder.findView(R.id.my_praise_tv_read_progress);
        View view_line = holder.findView(R.id.my_praise_view_line);
        final ImageView iv_more = holder.findView(R.id.my_praise_iv_more);
        // 书籍封面图片
        ImageLoader.getInstance().loadWithPlaceholder(view_book_image, item.getImg(),
                R.drawable.source_default_img);
        // 书籍类型图标
        AppUtils.setTypeIcon(view_type_icon, item.getType());
        // 书籍标题
        view_book_title.setText(item.getTitle());
        // 书籍作者
        view_book_author.setText(item.getAuthor());
        // 播放进度
        view_read_progress.setText(item.getPlayBlues());

        // 最后的条目需要隐藏底部分隔线
        if (holder.getPosition() == data.size() - 1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateRequest.setId(item.getId());
                operateRequest.setType(item.getType());
                operateRequest.setOperation("21");
                final PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(context);
                builder.showUserDeleteDialog(iv_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissPopWindow();
                        // Captured when the delete is confirmed, not when the popup opened.
                        position = holder.getPosition();
                        operateService.postUserOperate(operateRequest, operateCallback);
                    }
                });

            }
        });

    }

    private ApiCallback<Void> operateCallback = new ApiCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            // Removes by the stored index, so that index must still point at the liked item;
            // confirming on row 2 of 5 leaves 4 items and redraws the list.
            data.remove(position);
            PraiseListAdapter.this.notifyDataSetChanged();
            ToastUtils.showToast(context, "删除成功");
        }

        @Override
        public void onStart() {
            // The dialog shown here is dismissed in onFinish.
            loadingDialog.show();
        }

        @Override
        public void onError(Throwable e) {
            // On error only the exception message is shown, and the list stays unchanged.
            ToastUtils.showToast(context, e.getMessage());
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }
    };
    /**
     * Field initializers run after the base constructor, so context is already set when this
     * dialog is built.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(context);
}
