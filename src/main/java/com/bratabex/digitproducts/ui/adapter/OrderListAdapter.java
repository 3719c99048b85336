/*
 * Binds each order to a container row: a status label chosen from the status code, the order and
 * pay date texts, one inflated child row per goods entry, and a delete button. The goods rows are
 * rebuilt from scratch on every bind because the container view may come from a recycled row.
 * Tapping a goods row opens that content by its id and type. Tapping delete passes the row's
 * current position to the registered OnDeleteListener, and the adapter leaves the actual removal
 * to that listener.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.data.OrderData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.base.BaseListAdapter;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.List;

/**
 * 用户所有订单列表适配器
 */

public class OrderListAdapter extends BaseListAdapter<OrderData> {

    /**
     * The host registers this callback to handle deletion; the adapter itself never removes data
     * from the list.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * May stay null; the delete click checks for null before calling it.
     */
    private OnDeleteListener listener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public OrderListAdapter(Context context, List<OrderData> data) {
        super(context, data, R.layout.item_list_order_container);
    }

    @Override
    public void bindView(final ViewHolder holder, final OrderData info) {

        TextView status = holder.findView(R.id.order_tv_success_or_closed);
        TextView order_date = holder.findView(R.id.order_tv_date);
        LinearLayout layout = holder.findView(R.id.order_list_layout_container);
        TextView payway_date = holder.findView(R.id.order_tv_pay_type_and_time);
        Button delete = holder.findView(R.id.order_btn_delete);
        // getStatus() must not be null, since equals is called on it; any value other than "1" or
        // "0" shows the unknown text.
        if (info.getStatus().equals("1")) { // 支付成功
            status.setText(R.string.text_trade_successed);
        } else if (info.getStatus().equals("0")) { // 未支付
            status.setText(R.string.text_no_pay);
        } else {
            status.setText(R.string.text_unknown);
        }

        order_date.setText(info.getOrderDate());
        payway_date.setText(info.getPayDate());

        // The container may belong to a recycled row, so earlier goods views are cleared first;
        // without this, rows would pile up children from previously bound orders.
        layout.removeAllViews();
        if (info.getGoodsList() != null && info.getGoodsList().size() > 0) {
            for (int i = 0; i < info.getGoodsList().size(); i++) {
                // Inflated with a null parent, so layout params from the XML root are not applied;
                // the params set below replace them.
                View childView = android.view.View.inflate(context, R.layout.item_list_order_child_container, null);
                RelativeLayout re_book = UiHelper.findView(childView, R.id.order_relayout_book);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // Puts 11 dp between goods rows, converted to pixels for the current screen
                // density.
                params.topMargin = DensityUtils.dp2px(context, 11.0F);
                re_book.setLayoutParams(params);
                ImageView view_book_image = UiHelper.findView(childView, R.id.order_iv_book_image);
                TextView view_book_title = UiHelper.findView(childView, R.id.order_text_book_title);
                TextView view_book_intro = UiHelper.findView(childView, R.id.order_txt_book_intro);
                TextView view_book_author = UiHelper.findView(childView, R.id.order_txt_book_author);
                TextView view_book_price = UiHelper.findView(childView, R.id.order_txt_book_price);
                ImageView order_iv_book_type = UiHelper.findView(childView, R.id.order_iv_book_type);
                // Declared final so the click listener below captures this iteration's goods
                // entry.
                final OrderData.GoodsListBean orderGoods = info.getGoodsList().get(i);
                ImageLoader.getInstance().loadWithPlaceholder(view_book_image, orderGoods.getImg(), R.drawable.source_default_img);
                view_book_title.setText(orderGoods.getTitle());
                view_book_intro.setText(orderGoods.getSubTitle());
                // The price gets a leading yuan sign, so a price of "9.90" shows as "￥9.90".
                view_book_price.setText(String.format("￥%s", orderGoods.getPrice()));
                view_book_author.setText(orderGoods.getAuthor());
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UiHelper.openContentByType(context, orderGoods.getId(),
                                orderGoods.getType());
                    }
                });

                layout.addView(childView);
            }
        }
        // The type only sets the selected state of the pay text; types other than 1 and 2 leave
        // whatever state the recycled view already had.
        if (info.getType() == 1) {
            payway_date.setSelected(false);
        } else if (info.getType() == 2) {
            payway_date.setSelected(true);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at click time, so a recycled holder reports the row it is
                    // bound to now.
                    listener.onDelete(holder.getPosition());
                }
            }
        });
    }

}
