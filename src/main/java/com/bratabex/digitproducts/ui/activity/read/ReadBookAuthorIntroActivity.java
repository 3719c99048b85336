/*
 * Shows an author's icon, description and list of works. The name is set straight from the
 * intent's "author" extra. onRefresh fetches everything else by "author_id", and authorCallback
 * fills the icon, the description and the shared products list. The adapter and the row click
 * listener both read that one list, so a tapped position maps to the product drawn in that row.
 */
package com.bratabex.digitproducts.ui.activity.read;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.ContentCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.http.response.model.AuthorInfo;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.SelectionDataAdapter;
import com.bratabex.digitproducts.ui.widget.NonScrollListView;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者介绍：作者的头像、名字、简介和作品列表。由书籍详情、音频详情（作者栏）和轮播图（类型 7）打开，
 * 都带 "author_id" 和 "author"。
 */
public class ReadBookAuthorIntroActivity extends BaseActivity {

    @BindView(R.id.read_book_author_intro_img_icon)
    ImageView vImgAuthorIcon;
    @BindView(R.id.read_book_author_intro_txt_name)
    TextView vTxtAuthorName;
    @BindView(R.id.read_book_author_intro_txt_desc)
    TextView vTxtAuthorDesc;
    @BindView(R.id.read_book_author_intro_list_product)
    NonScrollListView vListProduct;

    private SelectionDataAdapter productAdapter = null;
    /**
     * Shared by the adapter and the click listener, so it is refilled in place and never
     * reassigned.
     */
    private List<ProductListData.ProductItem> products = new ArrayList<ProductListData.ProductItem>();

    private ContentCalls authorService = ApiClient.getInstance().getColumnRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_book_author_intro);
    }

    @Override
    protected void initViews() {
        // The name comes from the intent, not the response, so it shows before the request returns
        // and never changes.
        vTxtAuthorName.setText(getIntent().getStringExtra("author"));

        productAdapter = new SelectionDataAdapter(products);
        vListProduct.setAdapter(productAdapter);
    }

    @Override
    protected void initData() {
        vListProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as a direct index into products, the same list the adapter
                // draws from.
                UiHelper.openProductItem(parent.getContext(), products.get(position));
            }
        });
    }

    @Override
    protected void onRefresh() {
        // The author id is read from the intent again on each refresh. The reply arrives in
        // authorCallback.
        authorService.getAuthorInfo(getIntent().getStringExtra("author_id"), authorCallback);
    }

    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    private ApiCallback<AuthorInfo> authorCallback = new ApiCallback<AuthorInfo>() {

        @Override
        public void onError(Throwable e) {
            refreshLayout.setRefreshing(false);
            // On error the earlier header and products stay, and the exception's message is shown.
            ToastUtils.showToast(ReadBookAuthorIntroActivity.this, e.getMessage());
        }

        @Override
        public void onSuccess(AuthorInfo data) {
            refreshLayout.setRefreshing(false);

            // A null reply only stops the spinner and leaves every view as it was.
            if (data != null) {
                // The default user image is the placeholder for the author icon.
                ImageLoader.getInstance().loadWithPlaceholder(vImgAuthorIcon, data.getIcon(),
                        R.drawable.icon_comment_user_default_img);
                vTxtAuthorDesc.setText(data.getDescribe());

                products.clear();
                // A null product list leaves products empty, so the list shows no rows.
                if (data.getProductList() != null) {
                    products.addAll(data.getProductList());
                }
                // Called even when the list stayed empty, so rows from an earlier load are
                // removed.
                productAdapter.notifyDataSetChanged();
            }
        }
    };
}
