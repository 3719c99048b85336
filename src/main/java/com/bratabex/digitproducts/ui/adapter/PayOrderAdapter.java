/*
 * Lists the goods in an order for payment, one row per GoodsListBean, with cover, title, subtitle,
 * author, price and an optional episode count. A status icon is chosen from the item's type
 * string. Optional parts are shown or hidden explicitly on every getView because rows are recycled
 * through a ViewHolder in the view tag.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.data.OrderData;
import com.bratabex.digitproducts.image.ImageLoader;

import java.util.List;

/**
 * 订单支付适配器
 */
public class PayOrderAdapter extends BaseAdapter {
    private List<OrderData.GoodsListBean> goods;

    public PayOrderAdapter(List<OrderData.GoodsListBean> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_pay_order_container, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderData.GoodsListBean data = goods.get(position);
        ImageLoader.getInstance().loadWithPlaceholder(holder.vImgBookIcon, data.getImg(), R.drawable.source_default_img);
        // The icon is made visible first so a row recycled from a hidden state shows it again.
        // Type "2" uses icon_listen, "3" uses icon_look, and any other value such as "1" hides the
        // icon. getType() must not be null, since equals is called on it.
        holder.vImgBookStatus.setVisibility(View.VISIBLE);
        if (data.getType().equals("2")) {
            holder.vImgBookStatus.setImageResource(R.drawable.icon_listen);
        } else if (data.getType().equals("3")) {
            holder.vImgBookStatus.setImageResource(R.drawable.icon_look);
        } else {
            holder.vImgBookStatus.setVisibility(View.GONE);
        }
        holder.vTxtBookName.setText(data.getTitle());
        holder.vTxtBookDesc.setText(data.getSubTitle());
        // The price string is shown unchanged after a ￥ sign, e.g. "12.00" becomes "￥12.00".
        holder.vTxtSalePrice.setText(String.format("￥%s", data.getPrice()));
        holder.vTxtAuthor.setText(data.getAuthor());
        // A non-empty play count shows as "共N集", e.g. "20" gives "共20集". An empty or null count
        // makes the label INVISIBLE, which unlike GONE keeps its space in the row.
        if (!TextUtils.isEmpty(data.getPlayBlues())) {
            holder.vTxtSetNum.setVisibility(View.VISIBLE);
            holder.vTxtSetNum.setText(String.format("共%s集", data.getPlayBlues()));
        } else {
            holder.vTxtSetNum.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.selection_item_img_book_icon)
        ImageView vImgBookIcon;
        @BindView(R.id.selection_item_img_book_status)
        ImageView vImgBookStatus;
        @BindView(R.id.selection_item_txt_book_name)
        TextView vTxtBookName;
        @BindView(R.id.selection_item_txt_author)
        TextView vTxtAuthor;
        @BindView(R.id.selection_item_txt_book_desc)
        TextView vTxtBookDesc;
        @BindView(R.id.selection_item_txt_sale_price)
        TextView vTxtSalePrice;
        @BindView(R.id.selection_item_txt_set_num)
        TextView vTxtSetNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
