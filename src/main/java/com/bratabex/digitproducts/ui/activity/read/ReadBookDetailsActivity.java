/*
 * Runs a book detail screen. onRefresh sends three independent requests: details, the first
 * comments page and a guess-like list. Their callbacks fill the views and the adapter-backed
 * lists. The shared state is intentExtras, which starts from the launching Intent: bindBookDetails
 * writes the fetched title, price, chapter id and related values into it, and later clicks either
 * pass it to other screens or read it to build a NetBook or PayReqBean. The flags isFree and
 * needsPurchase pick what the main button does, and a purchase only starts when onMessageEvent
 * receives a 1003 event carrying this book's id.
 */
package com.bratabex.digitproducts.ui.activity.read;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.NoteCatalogManager;
import com.android.green.manager.UserConfigManager;
import com.android.ui.widget.LoadingDialog;
import com.ixleria.android.kooreader.KooReader;
import com.ixleria.kooreader.book.NetBook;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.request.UserOperateReqBean;
import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.http.response.model.CommentItem;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.model.IndexGuessLike;
import com.bratabex.digitproducts.http.response.model.IndexRanking;
import com.bratabex.digitproducts.http.response.model.ShareData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.share.umeng.ShareInfo;
import com.bratabex.digitproducts.share.umeng.ShareManager;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.IndexGuessLikeAdapter;
import com.bratabex.digitproducts.ui.adapter.ReadBookDetailsCommentAdapter;
import com.bratabex.digitproducts.ui.adapter.ReadBookDetailsResourceAdapter;
import com.bratabex.digitproducts.ui.widget.NonScrollGridView;
import com.bratabex.digitproducts.ui.widget.NonScrollListView;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.NetworkUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadBookDetailsActivity extends BaseActivity {

    @BindView(R.id.common_load_failed_layout_container)
    LinearLayout vCommonLoadFailedContainer;
    @BindView(R.id.read_book_details_root_layout_container)
    RelativeLayout vContentLayoutContainer;

    @BindView(R.id.read_book_detail_img_book_desc_more)
    ImageView vImgBookDescMore;
    @BindView(R.id.read_book_detail_txt_book_desc)
    TextView vTxtBookDesc;

    @BindView(R.id.read_book_detail_layout_resource)
    LinearLayout vLayoutResource;
    @BindView(R.id.read_book_detail_grid_resource_container)
    NonScrollGridView vGridResourceContainer;
    /**
     * The adapter is built over the relatedItems list object itself, so bindBookDetails refills
     * that same list in place and then calls notifyDataSetChanged instead of making a new adapter.
     */
    private ReadBookDetailsResourceAdapter resourceAdapter = null;
    /**
     * Grid clicks read this list by position, so it must always hold exactly what resourceAdapter
     * is showing.
     */
    private List<DetailsData.RelatedItem> relatedItems = new ArrayList<DetailsData.RelatedItem>();

    /**
     * initViews sets the id and the type "1" once. Each praise or collect click then changes only
     * the operation before the request is posted.
     */
    private UserOperateReqBean userOperateReq = new UserOperateReqBean();
    @BindView(R.id.read_book_detail_list_comment)
    NonScrollListView vListComment;
    private ReadBookDetailsCommentAdapter commentAdapter = null;
    private List<CommentItem> comments = new ArrayList<CommentItem>();

    /**
     * onRefresh sets the id, type and isown again on this one reused request before every comments
     * call.
     */
    private PageReqBean commentPageReq = new PageReqBean(1, 3);

    @BindView(R.id.read_book_detail_btn_buy_now)
    Button vBtnBuyNow;
    @BindView(R.id.read_book_detail_btn_try_to_read)
    Button vBtnTryToRead;
    @BindView(R.id.read_book_detail_txt_click_send_first_comment)
    TextView vTxtClickSendFirstComment;
    @BindView(R.id.read_book_detail_txt_check_all_comment)
    TextView vTxtCheckAllComment;
    @BindView(R.id.read_book_detail_layout_grade)
    LinearLayout vLayoutGrade;
    @BindView(R.id.read_book_detail_rating_book_grade)
    RatingBar vRatingBookGrade;
    @BindView(R.id.read_book_detail_txt_book_grade)
    TextView vTxtBookGrade;
    @BindView(R.id.read_book_detail_txt_book_grade_num)
    TextView vTxtBookGradeNum;
    @BindView(R.id.read_book_detail_txt_book_num)
    TextView vTxtBookNum;
    @BindView(R.id.read_book_detail_txt_book_list_num)
    TextView vTxtBookListNum;
    @BindView(R.id.read_book_detail_txt_author_name)
    TextView vTxtAuthorName;
    @BindView(R.id.read_book_detail_txt_book_name)
    TextView vTxtBookName;
    @BindView(R.id.read_book_detail_img_book_pic)
    ImageView vImgBookPic;
    @BindView(R.id.read_book_detail_txt_collect)
    TextView vTxtCollect;
    @BindView(R.id.read_book_detail_grid_guess_like_container)
    NonScrollGridView vGridGuessLikeContainer;
    @BindView(R.id.common_load_fail_txt_prompt)
    TextView vTxtLoadFailPrompt;
    @BindView(R.id.read_book_detail_txt_praise)
    TextView vTxtPraise;

    private IndexGuessLikeAdapter guessLikeAdapter = null;
    /**
     * Holds the whole guess-like list from the last success, while guessLikeItems holds what
     * AppUtils.paginate copied out of it for the adapter to show.
     */
    private List<IndexRanking> guessLikeSource = new ArrayList<IndexRanking>();
    private List<IndexRanking> guessLikeItems = new ArrayList<IndexRanking>();
    private int guessLikePage = 1;

    /**
     * One loading dialog is shared by the praise, collect, claim and purchase callbacks, which
     * show it in onStart and dismiss it in onFinish.
     */
    private LoadingDialog progressDialog;
    /**
     * Built ahead of time by initDialogs and shown only for purchase error code 743. It is rebuilt
     * after every purchase attempt, so its owner can move between this activity and a reader.
     */
    private PopWindowManager.PopWindowBuilder buyDialog;

    private StoreCalls bookService = ApiClient.getInstance().getMainRepository();

    /**
     * Null until initViews runs, and read below without null checks, so every handler depends on
     * initViews having been called first.
     */
    private Bundle intentExtras = null;

    /**
     * Both flags start false and are set by bindBookDetails from the price. At most one of them
     * becomes true during a single bind, and buyBook branches on them.
     */
    private boolean isFree = false;
    private boolean needsPurchase = false;

    /**
     * Set only by event 501 to the reader's root view, so a later 743 dialog opens over the
     * reader. purchaseCallback.onFinish clears it.
     */
    private View anchorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_book_detail);
    }

    @Override
    protected void initViews() {
        // The content stays hidden until detailsCallback succeeds and calls showLoadState(false).
        vContentLayoutContainer.setVisibility(View.GONE);

        initDialogs(this);

        // Adds "type" into the extras so that the 1003 purchase handler can later copy it into
        // PayReqBean.
        intentExtras = getIntent().getExtras();
        intentExtras.putString("type", "1");
        userOperateReq.setId(intentExtras.getString("id"));
        userOperateReq.setType("1");

        resourceAdapter = new ReadBookDetailsResourceAdapter(relatedItems);
        vGridResourceContainer.setAdapter(resourceAdapter);

        commentAdapter = new ReadBookDetailsCommentAdapter(comments, intentExtras.getString("id"));
        vListComment.setAdapter(commentAdapter);

        // AppUtils.getCoverSize(this) gives the adapter a cover size for this activity.
        guessLikeAdapter = new IndexGuessLikeAdapter(guessLikeItems, AppUtils.getCoverSize(this));
        vGridGuessLikeContainer.setAdapter(guessLikeAdapter);
    }

    /**
     * Takes an Activity so the dialogs can be rebuilt with a reader as owner (event 501) or with
     * this activity (purchaseCallback.onFinish).
     */
    private void initDialogs(Activity activity) {
        progressDialog = new LoadingDialog(activity);

        buyDialog = new PopWindowManager.PopWindowBuilder(activity);
        buyDialog.setTitle("\u63d0\u793a");
        buyDialog.setSubTitle("\u4f59\u989d\u4e0d\u8db3,\u662f\u5426\u53bb\u5145\u503c\uff1f");
    }

    @Override
    protected void initData() {
        vGridResourceContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position goes straight into relatedItems. The guess-like grid below asks its
                // adapter instead, because it shows the paged guessLikeItems.
                DetailsData.RelatedItem itemData = relatedItems.get(position);
                UiHelper.openContentByType(parent.getContext(), itemData.getId(), itemData.getType());
            }
        });

        vGridGuessLikeContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexRanking itemData = (IndexRanking) guessLikeAdapter.getItem(position);
                UiHelper.openContentByType(view.getContext(), itemData.getId(), itemData.getType());
            }
        });
    }

    @Override
    protected void onRefresh() {
        // The id comes from intentExtras, which bindBookDetails may already have replaced with the
        // id returned by the server.
        String bookId = intentExtras.getString("id");

        // The three requests are not chained and may finish in any order. Only detailsCallback
        // changes the load state, so a comments or guess-like failure leaves the screen as it is.
        bookService.getDetails(bookId, "1", detailsCallback);

        commentPageReq.setId(bookId);
        commentPageReq.setType("1");
        commentPageReq.setIsown("0");
        bookService.getComments(commentPageReq, commentsCallback);

        bookService.getGuessLike(bookId, "1", guessLikeCallback);
    }

    private void showLoadState(boolean isLoadFailed) {
        // With no network the failure layout is shown but its prompt text is not set. It keeps
        // whatever text it already had, and the "data load failed" text is set only in the second
        // branch.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            vContentLayoutContainer.setVisibility(View.GONE);
            vCommonLoadFailedContainer.setVisibility(View.VISIBLE);
        } else if (isLoadFailed) {
            vContentLayoutContainer.setVisibility(View.GONE);
            vCommonLoadFailedContainer.setVisibility(View.VISIBLE);
            vTxtLoadFailPrompt.setText("\u6570\u636e\u52a0\u8f7d\u5931\u8d25");
        } else {
            vContentLayoutContainer.setVisibility(View.VISIBLE);
            vCommonLoadFailedContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null result leaves every view unchanged, even though detailsCallback has already switched
     * the content layout to visible.
     */
    private void bindBookDetails(DetailsData netBook) {
        if (netBook != null) {
            // Title and price are each stored under two keys. claimCallback later overwrites only
            // "product_price" with "0", while "price" keeps the server value that the 1003
            // purchase request sends.
            intentExtras.putString("name", netBook.getTitle());
            intentExtras.putString("author_id", netBook.getAuthorId());
            intentExtras.putString("author", netBook.getAuthor());
            intentExtras.putString("img", netBook.getImg());
            intentExtras.putString("chapter_num", netBook.getDirectorys());
            // Replaces the id from the launching Intent with the server's id, which every later
            // request and event check then uses.
            intentExtras.putString("id", netBook.getId());
            intentExtras.putString("price", netBook.getPrice());
            intentExtras.putString("chapter_id", netBook.getChapterid());
            intentExtras.putString("book_title", netBook.getTitle());
            intentExtras.putString("product_price", netBook.getPrice());

            // 显示基本数据
            ImageLoader.getInstance().loadWithPlaceholder(vImgBookPic, netBook.getImg(), R.drawable.source_default_img);
            vTxtBookName.setText(netBook.getTitle());
            vTxtAuthorName.setText(netBook.getAuthor());
            vTxtBookGrade.setText(netBook.getScore());
            vTxtBookNum.setText(String.format("%s\u5343\u5b57", netBook.getWords()));
            vTxtBookDesc.setText(netBook.getDescribe());
            vTxtBookListNum.setText(String.format("(\u5171%s\u7ae0)", netBook.getDirectorys()));
            vTxtBookGradeNum.setText(String.format("(%s\u4eba)", netBook.getCount()));// 多少人评分
            // An empty score gives a rating of 0.0, and any other score is parsed as a float.
            float rating = TextUtils.isEmpty(netBook.getScore()) ? 0.0f : Float.valueOf(netBook.getScore());
            vRatingBookGrade.setRating(rating);

            // 设置免费\收费状态
            if ("0".equals(netBook.getPrice())) {
                vBtnTryToRead.setVisibility(View.GONE);
                vBtnBuyNow.setText("\u7acb\u5373\u9605\u8bfb");
            } else {
                if ("1".equals(netBook.getIsFree())) {
                    isFree = true;
                    vBtnTryToRead.setVisibility(View.GONE);
                    vBtnBuyNow.setText("\u7acb\u5373\u9886\u53d6");
                } else {
                    if (TextUtils.isEmpty(netBook.getChapterid())) {
                        vBtnTryToRead.setVisibility(View.GONE);
                    }
                    vBtnBuyNow.setText(String.format("\u7acb\u5373\u8d2d\u4e70(\uffe5%s)", netBook.getPrice()));

                    needsPurchase = true;
                }
            }

            // 设置相关资源
            if (netBook.getRelatedList() != null && netBook.getRelatedList().size() > 0) {
                relatedItems.clear();
                relatedItems.addAll(netBook.getRelatedList());
                resourceAdapter.notifyDataSetChanged();
            } else {
                vLayoutResource.setVisibility(View.GONE);
            }

            // 点赞 是否被点赞
            boolean isPraised = AppUtils.isFlagOn(netBook.getIsDZ());
            vTxtPraise.setSelected(isPraised);
            // 是否收藏
            boolean isCollected = AppUtils.isFlagOn(netBook.getIsCollect());
            vTxtCollect.setSelected(isCollected);
        }
    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.custom_title_bar_right_title,
            R.id.custom_title_bar_right_title_ext, R.id.common_load_failed_btn_refresh_data,
            R.id.read_book_detail_img_book_desc_more,
            R.id.read_book_detail_txt_click_send_first_comment, R.id.read_book_detail_txt_check_all_comment,
            R.id.read_book_detail_layout_book_list, R.id.read_book_detail_txt_author_name,
            R.id.read_book_detail_txt_edit_comment, R.id.read_book_detail_txt_collect, R.id.read_book_detail_txt_praise,
            R.id.read_book_detail_txt_share, R.id.read_book_detail_btn_try_to_read, R.id.read_book_detail_btn_buy_now})
    public void OnClickView(View view) {
        // Every bound click id comes through this one switch. Ids not listed in the cases do
        // nothing.
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.custom_title_bar_right_title:
                UiHelper.openDownloadPage(this);
                break;
            case R.id.custom_title_bar_right_title_ext:
                UiHelper.openHistoryPage(this);
                break;
            case R.id.common_load_failed_btn_refresh_data:
                // Asks refreshLayout to run the refresh again after the failure layout was shown.
                refreshLayout.autoRefresh();
                break;
            // 详细信息
            case R.id.read_book_detail_img_book_desc_more:
                // Expands the description for good by removing its line limit, adding bottom
                // padding and hiding the arrow. Nothing in this class collapses it again.
                vTxtBookDesc.setMaxLines(Integer.MAX_VALUE);
                vTxtBookDesc.setPadding(0, 0, 0, DensityUtils.dp2px(this, 10.0F));
                vImgBookDescMore.setVisibility(View.GONE);
                break;
            // 发表第一条点评
            case R.id.read_book_detail_txt_click_send_first_comment:
            case R.id.read_book_detail_txt_edit_comment:
                // 发表点评
                if (!AppUtils.isLoggedIn()) {
                    PopWindowManager.PopWindowBuilder popWindow = new PopWindowManager.PopWindowBuilder(this);
                    popWindow.clearItems();
                    popWindow.showLoginModeDialog(titleBar);
                } else {
                    UiHelper.openReadBookInputComment(this, intentExtras);
                }
                break;
            // 查看全部评论
            case R.id.read_book_detail_txt_check_all_comment:
                UiHelper.openReadBookAllComment(this, intentExtras);
                break;
            case R.id.read_book_detail_layout_book_list:// 目录 书籍详情
                UiHelper.openReadBookCatalog(this, intentExtras);
                break;
            case R.id.read_book_detail_txt_author_name:// 作者 作者主页
                UiHelper.openReadBookAuthorIntro(this, intentExtras);
                break;
            // 书籍收藏
            case R.id.read_book_detail_txt_collect:
                // The collect click goes to initTitleBar and the praise click goes to initCommon.
                // The names do not match the actions, but these are the actions they perform.
                initTitleBar();
                break;
            // 书籍点赞
            case R.id.read_book_detail_txt_praise:
                initCommon();
                break;
            case R.id.read_book_detail_txt_share:// 分享
                shareBook();
                break;
            case R.id.read_book_detail_btn_try_to_read:// 试读
                readBook();
                break;
            case R.id.read_book_detail_btn_buy_now:// 立即购买
                buyBook();
                break;
        }
    }

    /**
     * Sends "21" when the praise view is already selected and "20" otherwise. Only
     * praiseCallback.onSuccess flips the view, so a failed request leaves the state as it was. For
     * example, when not selected, "20" is sent, success selects the view, and the next click sends
     * "21".
     */
    private void initCommon() {
        if (!AppUtils.isLoggedIn()) {
            PopWindowManager.PopWindowBuilder popWindow1 = new PopWindowManager.PopWindowBuilder(this);
            popWindow1.clearItems();
            popWindow1.showLoginModeDialog(titleBar);
        } else {
            userOperateReq.setOperation(vTxtPraise.isSelected() ? "21" : "20");
            bookService.postUserOperate(userOperateReq, praiseCallback);
        }
    }

    /**
     * Works like initCommon for the collect view, sending "11" when it is selected and "10"
     * otherwise, with collectCallback flipping the state on success.
     */
    private void initTitleBar() {
        if (!AppUtils.isLoggedIn()) {
            PopWindowManager.PopWindowBuilder popWindow2 = new PopWindowManager.PopWindowBuilder(this);
            popWindow2.clearItems();
            popWindow2.showLoginModeDialog(titleBar);
        } else {
            userOperateReq.setOperation(vTxtCollect.isSelected() ? "11" : "10");
            bookService.postUserOperate(userOperateReq, collectCallback);
        }

    }

    private void shareBook() {
        ShareManager.getInstance().share(this, new ShareManager.ShareInfoProvider() {

            @Override
            public ShareInfo getShareInfo() {
                ShareInfo shareInfo = null;

                String bookId = intentExtras.getString("id");
                try {
                    BaseResponse<ShareData> response = bookService.getShareData(bookId, "1");
                    if (response.isSuccess()) {
                        ShareData data = response.getData();
                        shareInfo = new ShareInfo();
                        shareInfo.setBody(data.getDescribe());
                        shareInfo.setTitle(data.getTitle());
                        shareInfo.setClickUrl(data.getShareHtmlPath());
                        shareInfo.setIconUrl(data.getIconPath());
                    }
                } catch (IOException e) {
                }

                return shareInfo;
            }
        });
    }

    /**
     * Builds the NetBook from the values bindBookDetails stored. Before details arrive, only the
     * extras from the launching Intent are available.
     */
    private void readBook() {
        if (!AppUtils.isLoggedIn()) { // 未登录
            PopWindowManager.PopWindowBuilder popWindow3 = new PopWindowManager.PopWindowBuilder(this);
            popWindow3.clearItems();
            popWindow3.showLoginModeDialog(titleBar);
        } else {
            String chapterId = intentExtras.getString("chapter_id");
            String bookId = intentExtras.getString("id");
            String author = intentExtras.getString("author");
            String bookTitle = intentExtras.getString("book_title");
            String img = intentExtras.getString("img");

            NetBook book = new NetBook(bookId, chapterId, author, bookTitle);
            book.img = img;

            // The book counts as owned only when "product_price" is "0", which happens for a free
            // price from the server or after claimCallback succeeds.
            if ("0".equals(intentExtras.getString("product_price"))) {
                book.hasBuy = true;
            }

            AppUtils.openBook(ReadBookDetailsActivity.this, book);
        }
    }

    /**
     * needsPurchase leads to the purchase confirmation, isFree leads to the claim request, and
     * every other case opens the book directly through readBook.
     */
    private void buyBook() {
        if (needsPurchase) {
            if (!AppUtils.isLoggedIn()) {
                PopWindowManager.PopWindowBuilder popWindow4 = new PopWindowManager.PopWindowBuilder(this);
                popWindow4.clearItems();
                popWindow4.showLoginModeDialog(titleBar);
            } else {
                PopWindowManager.PopWindowBuilder purchaseConfirmDialog = new PopWindowManager.PopWindowBuilder(this);
                purchaseConfirmDialog.setTitle("\u63d0\u793a");
                purchaseConfirmDialog.setSubTitle("\u662f\u5426\u786e\u8ba4\u8d2d\u4e70\uff1f");
                // Passes 1003 and the book id, the same pair the 1003 case in onMessageEvent
                // matches against msg.obj before it starts the purchase request.
                purchaseConfirmDialog.showBehaviorDialog(titleBar, 1003,
                        intentExtras.getString("id"));
            }
        } else {
            if (isFree) {
                if (!AppUtils.isLoggedIn()) {
                    PopWindowManager.PopWindowBuilder popWindow5 = new PopWindowManager.PopWindowBuilder(this);
                    popWindow5.clearItems();
                    popWindow5.showLoginModeDialog(titleBar);
                } else {
                    String bookId = intentExtras.getString("id");
                    bookService.postTypedAction(bookId, "1", claimCallback);
                }
            } else {
                readBook();
            }
        }
    }


    /**
     * On error the refresh indicator stops and the failure layout is shown. On success the content
     * is shown, the views are bound, and pull-to-refresh is turned off for this screen.
     */
    private ApiCallback<DetailsData> detailsCallback = new ApiCallback<DetailsData>() {

        @Override
        public void onError(Throwable e) {
            refreshLayout.setRefreshing(false);

            showLoadState(true);
        }

        @Override
        public void onSuccess(DetailsData data) {
            showLoadState(false);

            bindBookDetails(data);

            refreshLayout.setEnabled(false);
        }

    };

    /**
     * Errors are ignored. A null or empty list shows the first-comment prompt and leaves any
     * earlier comments in the list unchanged.
     */
    private ApiCallback<List<CommentItem>> commentsCallback = new ApiCallback<List<CommentItem>>() {

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onSuccess(List<CommentItem> data) {
            if (data != null && data.size() != 0) {
                vTxtCheckAllComment.setVisibility(View.VISIBLE);
                vTxtClickSendFirstComment.setVisibility(View.GONE);

                comments.clear();
                comments.addAll(data);
                commentAdapter.notifyDataSetChanged();
            } else {
                vTxtCheckAllComment.setVisibility(View.GONE);
                vTxtClickSendFirstComment.setVisibility(View.VISIBLE);
            }
        }
    };

    private ApiCallback<IndexGuessLike> guessLikeCallback = new ApiCallback<IndexGuessLike>() {

        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onSuccess(IndexGuessLike data) {
            if (data != null) {
                // Each success replaces guessLikeSource and starts again from page 1, with 3
                // passed as the page size.
                guessLikeSource.clear();
                guessLikeSource.addAll(data.getGoodsList());
                // The call passes 3 and 1, and the value it returns is stored as the current page.
                guessLikePage = AppUtils.paginate(guessLikeSource, guessLikeItems, 3, 1);
                guessLikeAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Shows the shared loading dialog around the praise request. On success it flips the selected
     * state that initCommon reads on the next click.
     */
    private ApiCallback<Void> praiseCallback = new ApiCallback<Void>() {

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
            ToastUtils.showToast(ReadBookDetailsActivity.this, getString(R.string.toast_message_praise_failure));
        }

        @Override
        public void onSuccess(Void data) {
            vTxtPraise.setSelected(!vTxtPraise.isSelected());
        }
    };

    /**
     * Mirrors praiseCallback for the collect view, with its own failure toast.
     */
    private ApiCallback<Void> collectCallback = new ApiCallback<Void>() {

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
            ToastUtils.showToast(ReadBookDetailsActivity.this, getString(R.string.toast_message_collect_failure));
        }

        @Override
        public void onSuccess(Void data) {
            vTxtCollect.setSelected(!vTxtCollect.isSelected());
        }
    };

    private ApiCallback<Void> claimCallback = new ApiCallback<Void>() {

        @Override
        public void onStart() {
            progressDialog.show();
        }

        @Override
        public void onFinish() {
            progressDialog.dismiss();
        }

        // Shows the exception's own message as the toast text.
        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(ReadBookDetailsActivity.this, e.getMessage());
        }

        @Override
        public void onSuccess(Void data) {
            // After a claim, both flags are false and "product_price" is "0". The next buy click
            // therefore reaches readBook, which marks the NetBook as owned.
            isFree = false;

            intentExtras.putString("product_price", "0");
            vBtnBuyNow.setText("\u7acb\u5373\u9605\u8bfb");

            // Calls markDeleted with the book id and the stored user_id, then posts event 502.
            NoteCatalogManager.getInstance().markDeleted(intentExtras.getString("id"),
                    UserConfigManager.getInstance().getString("user_id"));
            AppUtils.postEvent(502);
        }
    };

    private ApiCallback<AmountData> purchaseCallback = new ApiCallback<AmountData>() {

        @Override
        public void onStart() {
            progressDialog.show();
        }

        // Clears the reader anchor and rebuilds both dialogs with this activity as owner. This
        // undoes the reader-owned dialogs made by the event 501 click and runs after every
        // purchase, whether it succeeded or failed.
        @Override
        public void onFinish() {
            anchorView = null;

            progressDialog.dismiss();

            initDialogs(ReadBookDetailsActivity.this);
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(ReadBookDetailsActivity.this, "购买失败");
        }

        @Override
        public void onSuccess(AmountData data) {
            ToastUtils.showCommentSuccessToast(ReadBookDetailsActivity.this, "\u8d2d\u4e70\u6210\u529f");

            // Clears both flags and refreshes, so bindBookDetails reads the price again from the
            // server.
            isFree = false;
            needsPurchase = false;
            refreshLayout.autoRefresh();

            NoteCatalogManager.getInstance().markDeleted(intentExtras.getString("id"),
                    UserConfigManager.getInstance().getString("user_id"));
            AppUtils.postEvent(502);
        }

        @Override
        public void onErrorCode(int errorCode) {
            // Code -999 and code 716 each show a toast. Code 743 shows buyDialog with 1004 and the
            // book id, which the 1004 case in onMessageEvent matches to open the account page. Any
            // other code does nothing here.
            if (errorCode == -999) {
                ToastUtils.showToast(ReadBookDetailsActivity.this, "\u8bf7\u5148\u767b\u5f55");
            } else if (errorCode == 716) {
                ToastUtils.showToast(ReadBookDetailsActivity.this, "\u4e0d\u80fd\u91cd\u590d\u8d2d\u4e70");
            } else if (errorCode == 743) {

                View anchor = null;
                // The dialog is anchored to the reader's root view when the purchase started from
                // event 501, and to titleBar otherwise.
                if (anchorView != null) {
                    anchor = anchorView;
                } else {
                    anchor = titleBar;
                }

                buyDialog.showBehaviorDialog(anchor, 1004,
                        intentExtras.getString("id"));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every activity result on to ShareManager so a share started by shareBook can
        // finish.
        ShareManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ShareManager.getInstance().release();
    }

    /**
     * Each event that names a book is checked against this screen's id, so events for other books
     * are ignored.
     */
    @Override
    public void onMessageEvent(Message msg) {
        String bookId = intentExtras.getString("id");

        switch (msg.what) {
            // Clears both flags and reloads the details, so the button text and flags are rebuilt
            // from the server.
            case 400:
                isFree = false;
                needsPurchase = false;
                refreshLayout.autoRefresh();
                break;
            case 501:
                // Event 501 carries the book id in its data Bundle and expects msg.obj to be a
                // KooReader. A different obj type would fail the cast.
                String eventBookId = msg.getData().getString("id");
                if (!TextUtils.isEmpty(eventBookId) && eventBookId.equals(bookId)) {
                    final KooReader reader = (KooReader) msg.obj;

                    PopWindowManager.PopWindowBuilder popWindowBuilder = new PopWindowManager.PopWindowBuilder(reader);
                    popWindowBuilder.setTitle("\u63d0\u793a");
                    popWindowBuilder.setSubTitle("\u662f\u5426\u786e\u8ba4\u8d2d\u4e70\uff1f");

                    // Stored so that a later 743 error dialog opens over the reader instead of
                    // over this screen's title bar.
                    anchorView = reader.getRootView();
                    popWindowBuilder.showBehaviorDialogWithAction(anchorView, 1003, bookId,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The click rebuilds the loading dialog and buyDialog with the
                                    // reader as owner, so they appear over the reader during the
                                    // purchase that follows.
                                    initDialogs(reader);
                                }
                            });
                }
                break;
            case 1003:
                // msg.obj holds the book id that buyBook or the event 501 dialog passed along with
                // 1003.
                if (!TextUtils.isEmpty(bookId) && bookId.equals(msg.obj.toString())) {
                    PayReqBean req = new PayReqBean();
                    req.setId(intentExtras.getString("id"));
                    // Sends appsystem 2, plus the "type" that initViews added and the original
                    // "price", which a claim never overwrites.
                    req.setAppsystem(2);
                    req.setType(intentExtras.getString("type"));
                    req.setPrice(intentExtras.getString("price"));

                    bookService.getDiscountAmount(req, purchaseCallback);
                }
                break;
            case 1004:
                // Opens the account page only when the 1004 event names this book, the id that the
                // 743 error dialog passed.
                if (!TextUtils.isEmpty(bookId) && bookId.equals(msg.obj.toString())) {
                    UiHelper.openMyAccount(this, null);
                }
                break;
            default:
                break;
        }
    }
}
