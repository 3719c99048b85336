/*
 * Lists the user's collected products and lets each row be deleted. Each row shows a cover, title,
 * subtitle, time, score, speaker, price and type icon, and its "more" icon opens a delete popup.
 * Confirming the popup stores the row's index in a shared field and sends the shared request
 * through StoreCalls.postUserOperate with one shared callback. On success, the callback removes
 * the entry at that stored index, refreshes the list and shows a toast. A loading dialog spans
 * onStart to onFinish, and errors show the exception message.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.UserOperateReqBean;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.adapter.base.BaseListAdapter;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;

public class MyCollectAdapter extends BaseListAdapter<ProductListData.ProductItem> {
    /**
     * One request object serves every row. Each "more" click overwrites its id, type and operation
     * before the popup opens.
     */
    private UserOperateReqBean operateRequest = new UserOperateReqBean();
    private StoreCalls collectApi = ApiClient.getInstance().getMainRepository();
    /**
     * Row index saved when a delete is confirmed and read by onDeleted. Only the most recently
     * confirmed index is held.
     */
    private int position;
    /**
     * Uses the inherited context field, which is usable here because field initialisers run after
     * the super constructor returns.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(context);
    public MyCollectAdapter(Context context, List<ProductListData.ProductItem> result) {
        super(context, result, R.layout.item_view_vp_my_collect_refresh_list);
    }
    /**
     * Shared by every delete request. onStart and onFinish bracket the request with the loading
     * dialog.
     */
    private ApiCallback<Void> collectCallback  = new ApiCallback<Void>() {
        @Override
        public void onSuccess(Void model) {
            onDeleted(model);
        }

        @Override
        public void onStart() {
            loadingDialog.show();
        }

        // Removes the entry at the stored index from the base adapter's data list and redraws the
        // whole list before the success toast.
        public void onDeleted(Void data) {
            MyCollectAdapter.this.data.remove(position);
            MyCollectAdapter.this.notifyDataSetChanged();
            ToastUtils.showToast(context, "删除成功");
        }
        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(context, e.getMessage());
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }
    };
    @Override
    public void bindView(final ViewHolder holder, final ProductListData.ProductItem obj) {
        ImageView imgBookImage = holder.findView(R.id.my_collect_iv_book_image);
        TextView txtBookTitle = holder.findView(R.id.my_collect_tv_book_title);
        TextView txtBookDesc = holder.findView(R.id.my_collect_tv_book_desc);
        TextView txtBookTime = holder.findView(R.id.my_collect_tv_book_times);
        TextView txtBookPrice = holder.findView(R.id.my_collect_tv_book_price);
        TextView txtBookAuthor = holder.findView(R.id.my_collect_tv_book_author);
        TextView txtBookScope = holder.findView(R.id.my_collect_tv_book_scope);
        ImageView imgBookType = holder.findView(R.id.my_collect_iv_book_type);
        final ImageView imgBookMore = holder.findView(R.id.my_collect_iv_book_more);

        ImageLoader.getInstance().loadWithPlaceholder(imgBookImage, obj.getImg(),
                R.drawable.source_default_img);
        txtBookTitle.setText(obj.getTitle());
        txtBookDesc.setText(obj.getSubTitle());
        // Each value is prefixed with a label, e.g. a price of 9.9 shows as "￥9.9".
        txtBookTime.setText(String.format("时间：%s", obj.getTimes()));
        txtBookScope.setText(String.format("评分：%s", obj.getScore()));
        txtBookAuthor.setText(String.format("讲书人：%s", obj.getAuthor()));
        txtBookPrice.setText(String.format("￥%s", obj.getPrice()));
        AppUtils.setTypeIcon(imgBookType, obj.getType());

        imgBookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateRequest.setId(obj.getId());
                operateRequest.setType(obj.getType());
                // Every request from this screen sends the same fixed operation string.
                operateRequest.setOperation("11");

                final PopWindowManager.PopWindowBuilder builder =
                        new PopWindowManager.PopWindowBuilder(context);
                builder.showUserDeleteDialog(imgBookMore, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissPopWindow();
                        // The index is read from the holder when the delete is confirmed, not
                        // captured at bind time.
                        position = holder.getPosition();
                        collectApi.postUserOperate(operateRequest, collectCallback);
                    }
                });
            }
        });
    }
}
