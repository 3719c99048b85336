/*
 * Static helpers for navigation and screen plumbing. Most openers build a Bundle under the key
 * constants declared here and pass it to startActivity, which wraps it in an Intent for the target
 * Activity class; receiving screens must read their extras with the same constants. Content
 * openers map string type codes to screens. openBanner and openProductItem route through
 * openContentByType, and openDownloadedItem adds download-record checks before opening a book. The
 * remaining helpers null-check a TitleBarLayout before setting its views, cast findViewById
 * results, and wrap ButterKnife binding and the default EventBus instance.
 */
package com.bratabex.digitproducts.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.ixleria.kooreader.book.NetBook;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.util.ToastUtils;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.model.IndexBanner;
import com.bratabex.digitproducts.ui.activity.audio.AudioDetailsActivity;
import com.bratabex.digitproducts.ui.activity.audio.AudioHasDownloadActivity;
import com.bratabex.digitproducts.ui.activity.audio.AudioPlayActivity;
import com.bratabex.digitproducts.ui.activity.audio.AudioPlayDraftActivity;
import com.bratabex.digitproducts.ui.activity.index.AudioCourseActivity;
import com.bratabex.digitproducts.ui.activity.index.ClassifyListActivity;
import com.bratabex.digitproducts.ui.activity.index.CourseActivity;
import com.bratabex.digitproducts.ui.activity.index.DailySalePriceActivity;
import com.bratabex.digitproducts.ui.activity.index.DownloadActivity;
import com.bratabex.digitproducts.ui.activity.index.FreeOfLimitActivity;
import com.bratabex.digitproducts.ui.activity.index.HistoryActivity;
import com.bratabex.digitproducts.ui.activity.index.HotRecommendActivity;
import com.bratabex.digitproducts.ui.activity.index.ListenBookActivity;
import com.bratabex.digitproducts.ui.activity.index.NewsDetailsActivity;
import com.bratabex.digitproducts.ui.activity.index.NewsListActivity;
import com.bratabex.digitproducts.ui.activity.index.ReadBookActivity;
import com.bratabex.digitproducts.ui.activity.index.SearchActivity;
import com.bratabex.digitproducts.ui.activity.index.SearchResultActivity;
import com.bratabex.digitproducts.ui.activity.index.TopListActivity;
import com.bratabex.digitproducts.ui.activity.index.TopicActivity;
import com.bratabex.digitproducts.ui.activity.index.TopicDetailsActivity;
import com.bratabex.digitproducts.ui.activity.mine.MyAccountActivity;
import com.bratabex.digitproducts.ui.activity.mine.MyNotesDetailActivity;
import com.bratabex.digitproducts.ui.activity.pay.PayOrderActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookAllCommentActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookAuthorIntroActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookCatalogListActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookDetailsActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookInputCommentActivity;
import com.bratabex.digitproducts.ui.activity.subscribe.ColumnChannelActivity;
import com.bratabex.digitproducts.ui.activity.subscribe.ColumnInfoActivity;
import com.bratabex.digitproducts.ui.activity.subscribe.SubscribeDetailsActivity;
import com.bratabex.digitproducts.ui.activity.subscribe.SubscribeFreeReadListActivity;
import com.bratabex.digitproducts.ui.activity.subscribe.SubscribeHasDownloadActivity;
import com.bratabex.digitproducts.ui.activity.subscribe.SubscribeListActivity;
import com.bratabex.digitproducts.ui.activity.video.VideoDetailsActivity;
import com.bratabex.digitproducts.ui.activity.video.VideoDownLoadActivity;
import com.bratabex.digitproducts.ui.activity.video.VideoHasDownloadActivity;
import com.bratabex.digitproducts.ui.widget.TitleBarLayout;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UiHelper {
	/**
	 * Common launch path for nearly every opener below. A null bundle starts the target with no
	 * extras, and a non-null one has all its entries copied into the Intent.
	 */
	public static void startActivity(Context sender, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(sender, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		sender.startActivity(intent);
	}

	/**
	 * Finishing after the launch takes the sender off the back stack, so pressing back from the
	 * new screen does not return to it.
	 */
	public static void startActivityAndFinish(Activity sender, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(sender, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		sender.startActivity(intent);
		sender.finish();
	}

	/**
	 * 打开下载页面
	 */
	public static void openDownloadPage(Context sender) {
		startActivity(sender, DownloadActivity.class, null);
	}

	/**
	 * Keys for configuring the title bar through extras. Of these, only centerTitleTextKey is read
	 * in this class, by setTitleFromBundle.
	 */
	public static final String turnOnLeftIconKey = "turn_on_left_icon";
	public static final String turnOnRightIconKey = "turn_on_right_icon";
	public static final String centerTitleTextKey = "center_title_text";

	/**
	 * 打开浏览历史
	 */
	public static void openHistoryPage(Context sender) {
		startActivity(sender, HistoryActivity.class, null);
	}

	/**
	 * Two search keys: openSearchPage sets only serverSearchWordKey, while openSearchResult sets
	 * both, with the typed text under searchWordKey.
	 */
	public static final String searchWordKey = "search_word";
	public static final String serverSearchWordKey = "server_search_word";

	/**
	 * 打开搜索界面
	 */
	public static void openSearchPage(Context sender, String txt) {
		Bundle bundle = new Bundle();
		bundle.putString(serverSearchWordKey, txt);
		startActivity(sender, SearchActivity.class, bundle);
	}

	public static final String urlKey = "url";

	/**
	 * 打开电讯界面
	 */
	public static void openNewsDetails(Context sender, String url) {
		Bundle bundle = new Bundle();
		bundle.putString(urlKey, url);
		startActivity(sender, NewsDetailsActivity.class, bundle);
	}
	
	/**
	 * openNewsDetails never writes this key, so NewsDetailsActivity sees it absent unless
	 * openNewsDetailsHidden was used.
	 */
	public static final String isHideKey = "isHide";

	/**
	 * 打开电讯界面
	 */
	public static void openNewsDetailsHidden(Context sender, String url, boolean isHide) {
		Bundle bundle = new Bundle();
		bundle.putString(urlKey, url);
		bundle.putBoolean(isHideKey, isHide);
		startActivity(sender, NewsDetailsActivity.class, bundle);
	}
	
	/**
	 * 打开电讯界面
	 */
	public static void openNewsList(Context sender) {
		startActivity(sender, NewsListActivity.class, null);
	}

	/**
	 * 打开音频课程
	 */
	public static void openAudioCourse(Context sender) {
		startActivity(sender, AudioCourseActivity.class, null);
	}

	/**
	 * 打开阅读
	 */
	public static void openReadBook(Context sender) {
		startActivity(sender, ReadBookActivity.class, null);
	}

	/**
	 * 打开图书详情
	 */
	public static void openReadBookDetails(Context sender, Bundle bundle) {
		// The bundle is forwarded unchanged. When the call comes through openContentByType, it
		// holds idKey and typeKey with type "1".
		startActivity(sender, ReadBookDetailsActivity.class, bundle);
	}

	/**
	 * No method here writes these two keys; callers fill them into the bundle they pass to
	 * openClassifyList.
	 */
	public static final String classIdKey = "class_id";
	public static final String listTypeKey = "list_type";

	/**
	 * 分类列表
	 */
	public static void openClassifyList(Context sender, Bundle bundle) {
		startActivity(sender, ClassifyListActivity.class, bundle);
	}

	/**
	 * 打开听书
	 */
	public static void openListenBook(Context sender) {
		startActivity(sender, ListenBookActivity.class, null);
	}

	/**
	 * 打开课程
	 */
	public static void openCourse(Context sender) {
		startActivity(sender, CourseActivity.class, null);
	}

	/**
	 * 首页快捷入口，顺序同 IndexHeaderLightSpotAdapter：电子书、有声书、音频课程、视频课程
	 */
	public static void openFirstLightSpot(Context sender) {
		// The four light-spot openers are addressed by position in the home header: the first
		// opens reading, then listening, audio courses and courses.
		openReadBook(sender);
	}

	public static void openSecondLightSpot(Context sender) {
		openListenBook(sender);
	}

	public static void openThirdLightSpot(Context sender) {
		openAudioCourse(sender);
	}

	public static void openFourthLightSpot(Context sender) {
		openCourse(sender);
	}

	/**
	 * 打开专题
	 */
	public static void openTopic(Context sender) {
		startActivity(sender, TopicActivity.class, null);
	}

	/**
	 * 打开专题详情
	 */
	public static void openTopicDetails(Context sender, String id) {
		Bundle bundle = new Bundle();
		// idKey is declared further down, which works because it is a static compile-time
		// constant.
		bundle.putString(idKey, id);
		startActivity(sender, TopicDetailsActivity.class, bundle);
	}
	
	/**
	 * 打开限免
	 */
	public static void openFreeOfLimit(Context sender) {
		startActivity(sender, FreeOfLimitActivity.class, null);
	}

	/**
	 * Keys shared by many openers: idKey carries the content id and typeKey the string type code,
	 * for example "1" or "3".
	 */
	public static final String idKey = "id";
	public static final String typeKey = "type";
	public static final String typeNameKey = "type_name";
	public static final String priceKey = "price";
	public static final String priceShowKey = "price_show";

	public static void openVideoDetails(Context sender, Bundle bundle) {
		startActivity(sender, VideoDetailsActivity.class, bundle);
	}

	/**
	 * 打开已下载的内容，电子书文件不存在时返回 false
	 */
	public static boolean openDownloadedItem(Activity sender, String id, String type) {
		// Only the id goes into the bundle; the type decides the target screen and is not passed
		// on.
		Bundle bundle = new Bundle();
		bundle.putString(idKey, id);

		// 跳转
		switch (type) {
			case "1": {
				// Only the first record for this book id is used. A null or empty list is the same
				// as a missing download.
				List<BookDetail> book = DownTaskManager.getInstance().listByBookId(id);
				NetBook netBook = new NetBook(id);
				// The return value separates outcomes: false means the download is gone and must
				// be fetched again, while true also covers a download that is still pending.
				if(null == book || book.size() == 0){
					ToastUtils.showToast(sender, "该下载文件已不存在，请重新下载");
					return false;
				}
				BookDetail bookDetail = book.get(0);
				// Any status other than completed, for example still running or paused, shows the
				// waiting toast and returns true without opening anything.
				if(bookDetail.getStatus() != FileDownloadStatus.completed){
					ToastUtils.showToast(sender, "该文件重新下载中，请耐心等待");
					return true;
				}
				// The file path is taken from getPath() of the download record.
				File file = new File(bookDetail.getPath());
				// When the file exists, the NetBook is marked as bought, downloaded and not
				// chapter-selected, and gets its chapter, author and title from the record. It is
				// then handed to AppUtils.openBook. A missing file gives the same toast and false
				// as a missing record.
				if (file.exists()) {
					netBook.chapterId = bookDetail.getChapterId();
					netBook.author = bookDetail.getAuthor();
					netBook.bookTitle = bookDetail.getTitle();
					netBook.hasBuy = true;
					netBook.isChapterSel = false;
					netBook.hasDownload = true;
					AppUtils.openBook(sender, netBook);
				} else {
					ToastUtils.showToast(sender, "该下载文件已不存在，请重新下载");
					return false;
				}
				break;
			}
			case "2":
			case "8":
				// Types "2" and "8" share one downloaded-audio screen and receive only the id.
				startActivity(sender, AudioHasDownloadActivity.class, bundle);
				break;
			case "3":
				startActivity(sender, VideoHasDownloadActivity.class, bundle);
				break;
			case "4":
				startActivity(sender, SubscribeHasDownloadActivity.class, bundle);
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 打开视频下载
	 */
	public static void openVideoDownload(Context sender, String id, String type) {
		// Unlike openDownloadedItem, the type is forwarded here so VideoDownLoadActivity can read
		// it under typeKey.
		Bundle bundle = new Bundle();
		bundle.putString(idKey, id);
		bundle.putString(typeKey, type);

		startActivity(sender, VideoDownLoadActivity.class, bundle);
	}

	/**
	 * 打开订阅详情
	 */
	public static void openSubscribeDetailsById(Context sender, String id) {
		// Puts only the id; other details extras are absent on this path.
		Bundle bundle = new Bundle();
		bundle.putString(idKey, id);
		openSubscribeDetails(sender, bundle);
	}
	
	/**
	 * 栏目列表
	 */
	public static void openColumnChannel(Context sender, String id) {
		Bundle bundle = new Bundle();
		bundle.putString(idKey, id);
		startActivity(sender, ColumnChannelActivity.class, bundle);
	}
	
	/**
	 * 打开订阅详情
	 */
	public static void openSubscribeDetails(Context sender, Bundle bundle) {
		startActivity(sender, SubscribeDetailsActivity.class, bundle);
	}
	
	/**
	 * 打开栏目介绍
	 */
	public static void openColumnInfo(Context sender, String id) {
		Bundle bundle = new Bundle();
		bundle.putString(idKey, id);
		startActivity(sender, ColumnInfoActivity.class, bundle);
	}

	/**
	 * 订阅试读列表
	 */
	public static void openSubscribeFreeReadList(Context sender, String id, String type, String bookTitle, String price, String priceShow) {
		// The title, price and display price are carried as strings; price is not parsed here.
		Bundle bundle = new Bundle();
		bundle.putString(idKey, id);
		bundle.putString(bookTitleKey, bookTitle);
		bundle.putString(priceKey, price);
		bundle.putString(typeKey, type);
		bundle.putString(priceShowKey, priceShow);
		startActivity(sender, SubscribeFreeReadListActivity.class, bundle);
	}

	/**
	 * 音频详情
	 */
	public static void openAudioDetails(Context sender, Bundle bundle) {
		startActivity(sender, AudioDetailsActivity.class, bundle);
	}

	/**
	 * Keys for the audio player. openAudioPlay writes playChapterKey, playStatusKey and
	 * playImmediatelyKey; playPositionKey, productPriceKey and playProgressKey are left to
	 * callers.
	 */
	public static final String playPositionKey = "play_position";
	public static final String playStatusKey = "play_status";
	public static final String playChapterKey = "play_chapter";
	public static final String productPriceKey = "product_price";
	public static final String playImmediatelyKey = "play_immediately";
	public static final String playProgressKey = "play_progress";

	/**
	 * 音频播放
	 */
	public static void openAudioPlay(Context sender, DetailsData data, int position, Boolean playStatus) {
		// The data travels as a Parcelable under audioKey. playStatus is a boxed Boolean unboxed
		// by putBoolean, so null throws NullPointerException. playImmediatelyKey is set to true on
		// every call.
		Bundle bundle = new Bundle();
		bundle.putParcelable(audioKey, data);
		bundle.putInt(playChapterKey, position);	
		bundle.putBoolean(playStatusKey, playStatus);
		bundle.putBoolean(playImmediatelyKey, true);
		startActivity(sender, AudioPlayActivity.class, bundle);
	}

	/**
	 * Static and mutable, so whatever one caller stores here is seen by every other caller for as
	 * long as the process lives.
	 */
	public static String cachedValue;

	/**
	 * 排行榜
	 */
	public static void openTopList(Context sender) {
		startActivity(sender, TopListActivity.class, null);
	}

	/**
	 * 每日单品半价
	 */
	public static void openDailySalePrice(Context sender) {
		startActivity(sender, DailySalePriceActivity.class, null);
	}

	/**
	 * 热门推荐
	 */
	public static void openHotRecommend(Context sender) {
		startActivity(sender, HotRecommendActivity.class, null);
	}

	/**
	 * 打开支付订单页面
	 */
	public static void openPayOrder(Activity sender, String id, String type, String price) {
		// The price goes through priceKey as a string, next to the id and type code.
		Bundle bundle = new Bundle();
		bundle.putString(idKey, id);
		bundle.putString(typeKey, type);
		bundle.putString(priceKey, price);
		startActivity(sender, PayOrderActivity.class, bundle);
		// Called right after startActivity so that these enter and exit animations replace the
		// default transition for this launch.
		sender.overridePendingTransition(R.anim.slide_in_bottom,R.anim.push_alpha);
	}
	
	/**
	 * 打开音频播放草稿
	 */
	public static void openAudioPlayDraft(Activity sender, Bundle data) {
		startActivity(sender, AudioPlayDraftActivity.class, data);
		sender.overridePendingTransition(R.anim.slide_in_bottom,R.anim.push_alpha);
	}

	/**
	 * 订阅列表
	 */
	public static void openSubscribeList(Context sender) {
		startActivity(sender, SubscribeListActivity.class, null);
	}

	/**
	 * Keys for account, profile and list data that no method here writes; screens and callers use
	 * them directly.
	 */
	public static final String orderListKey = "orderList";
	public static final String nameKey = "name";
	public static final String genderKey = "gender";
	public static final String iconUrlKey = "iconurl";
	public static final String imgKey = "img";
	public static final String audioKey = "audio";
	public static final String unionIdKey = "unionid";
	public static final String headUrlKey = "head_url";
	public static final String sexKey = "sex";
	public static final String listKey = "list";
	public static final String bookTitleKey = "book_title";

	/**
	 * 阅读目录
	 */
	public static void openReadBookCatalog(Context sender, Bundle bundle) {
		startActivity(sender, ReadBookCatalogListActivity.class, bundle);
	}

	/**
	 * 打开商品
	 */
	public static void openProductItem(Context sender, ProductListData.ProductItem productItem) {
		// A null type throws NullPointerException in the switch. Types other than "1", "2", "3",
		// "4" and "8" do nothing.
		String type = productItem.getType();
		switch (type) {
			case "1":
			case "2":
			case "8":
			case "3":
				openContentByType(sender, productItem.getId(), productItem.getType());
				break;
			case "4":
				// For subscriptions, bought items go to the details screen and others to the
				// column introduction. Example: isBuy() false with id "12" opens
				// ColumnInfoActivity with idKey "12".
				if (productItem.isBuy()) {
					openSubscribeDetailsById(sender, productItem.getId());
				} else {
					openColumnInfo(sender, productItem.getId());
				}
				break;
		}
	}

	/**
	 * 打开商品
	 */
	public static void openContentByType(Context sender, String id, String type) {
		// For type "4" the prepared bundle is not used: openSubscribeDetailsById builds its own
		// with only the id, so typeKey is not sent on that path.
		Bundle bundle = new Bundle();
		bundle.putString(idKey, id);
		bundle.putString(typeKey, type);
		switch (type) {
			case "1":
				openReadBookDetails(sender, bundle);
				break;
			case "2":
			case "8":
				openAudioDetails(sender, bundle);
				break;
			case "3":
				openVideoDetails(sender, bundle);
				break;
			case "4":
				openSubscribeDetailsById(sender, id);
				break;
		}
	}

	/**
	 * 打开轮播图
	 */
	public static void openBanner(Context sender, IndexBanner banner) {
		// Codes "5" and "9" both open the banner URL in the news details screen, and "7" passes
		// the author id and name. Unlisted codes do nothing, and a null type throws
		// NullPointerException.
		String type = banner.getType();
		//type 插件类型 1电子书 2音频 3视频 4 订阅 5 资讯id 为资讯链接 6 banner跳转专题
		// 7 banner跳转作者介绍 8有声书 9 打开资讯链接
		switch (type) {
			case "1":
			case "2":
			case "8":
			case "3":
				openContentByType(sender, banner.getId(), banner.getType());
				break;
			case "4":
				// Same bought/not-bought split as openProductItem.
				if (banner.isBuy()) {
					openSubscribeDetailsById(sender, banner.getId());
				} else {
					openColumnInfo(sender, banner.getId());
				}
				break;
			case "5":
				openNewsDetails(sender,banner.getUrl());
				break;
			case "6":
				openTopicDetails(sender, banner.getId());
				break;
			case "7":
				openAuthorIntro(sender,banner.getAuthorId(),banner.getAuthor());
				break;
			case "9":
				openNewsDetails(sender, banner.getUrl());
				break;
		}
	}

	/**
	 * Calls startActivityForResult with the request code and then finishes the sender at once. The
	 * order matches startActivityAndFinish.
	 */
	public static void startActivityForResultAndFinish(Activity sender, Class<?> cls, Bundle bundle,int requestCode) {
		Intent intent = new Intent(sender, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		sender.startActivityForResult(intent, requestCode);
		sender.finish();
	}

	/**
	 * 所有批注
	 */
	public static void openReadBookAllComment(Context sender, Bundle bundle) {
		startActivity(sender, ReadBookAllCommentActivity.class, bundle);
	}

	/**
	 * 输入批注
	 */
	public static void openReadBookInputComment(Activity sender, Bundle bundle) {
		// Same slide-in pair as openPayOrder, applied just after the launch.
		startActivity(sender, ReadBookInputCommentActivity.class, bundle);
		sender.overridePendingTransition(R.anim.slide_in_bottom,R.anim.push_alpha);
	}

	/**
	 * 作者介绍
	 */
	public static void openReadBookAuthorIntro(Context sender, Bundle bundle) {
		startActivity(sender, ReadBookAuthorIntroActivity.class, bundle);
	}

	public static final String chapterIdKey = "chapter_id";
	public static final String authorIdKey = "author_id";
	public static final String authorKey = "author";

	/**
	 * 作者介绍
	 */
	public static void openAuthorIntro(Context sender, String authorId, String author) {
		// Targets the same screen as openReadBookAuthorIntro, but builds the bundle from the
		// author id and name instead of taking one from the caller.
		Bundle bundle = new Bundle();
		bundle.putString(authorIdKey, authorId);
		bundle.putString(authorKey, author);
		startActivity(sender, ReadBookAuthorIntroActivity.class, bundle);
	}

	/**
	 * Chapter keys that no method here writes.
	 */
	public static final String chapterNumKey = "chapter_num";
	public static final String chapterTypeKey = "chapter_type";

	/**
	 * Activity跳转,无参
	 */
	public static void startActivityByClass(Context sender, Class<?> cls) {
		startActivity(sender, cls, null);
	}

	/**
	 * 打开我的账户
	 */
	public static void openMyAccount(Context sender, String balance) {
		Bundle bundle = new Bundle();
		// The balance goes under priceKey, so MyAccountActivity has to read it with that key.
		bundle.putString(priceKey, balance);
		startActivity(sender, MyAccountActivity.class, bundle);
	}

	/**
	 * 打开搜索结果
	 */
	public static void openSearchResult(Context sender, String txt, String serverTxt, String type, String typeShow) {
		// The type code goes under typeKey and its display label under typeNameKey, so the result
		// screen can filter by code and show the label.
		Bundle bundle = new Bundle();
		bundle.putString(searchWordKey, txt);
		bundle.putString(serverSearchWordKey, serverTxt);
		bundle.putString(typeKey, type);
		bundle.putString(typeNameKey, typeShow);
		startActivity(sender, SearchResultActivity.class, bundle);
	}

	/**
	 * 我的笔记详情
	 */
	public static void openMyNotesDetail(Context sender, String id) {
		Bundle bundle = new Bundle();
		bundle.putString(idKey, id);
		startActivity(sender, MyNotesDetailActivity.class, bundle);
	}

	// title bar
	static void setTitleFromBundle(TitleBarLayout titleBar, Bundle extras) {
		// Package-private. It returns silently when either argument is null, and a null or empty
		// title leaves the existing center text in place.
		if(null == extras || titleBar == null) return;
		
		String centerTitle = extras.getString(centerTitleTextKey);
		if(!TextUtils.isEmpty(centerTitle)){
			titleBar.getCenterTitleView().setText(centerTitle);
		}
	}
	
	/**
	 * Sets only the text; unlike setCenterTitleText, it does not change the view's visibility.
	 */
	public static void setCenterTitle(TitleBarLayout titleBar, @StringRes int resId){
		if (titleBar != null){
			titleBar.getCenterTitleView().setText(resId);
		}
	}
	
	public static void setCenterTitleText(TitleBarLayout titleBar, String text){
		if (titleBar != null){
			// Making the view visible first shows the text even if the layout started with the
			// center title hidden.
			titleBar.getCenterTitleView().setVisibility(View.VISIBLE);
			titleBar.getCenterTitleView().setText(text);
		}
	}

	public static void setRightTitleText(TitleBarLayout titleBar, String text){
		if (titleBar != null){
			titleBar.getRightTitleView().setText(text);
		}
	}

	public static void setRightTitleClick(TitleBarLayout titleBar, View.OnClickListener listener){
		if (titleBar != null){
			titleBar.getRightTitleView().setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置扩展按钮点击监听
	 */
	public static void setRightTitleExtClick(TitleBarLayout titleBar, View.OnClickListener listener){
		if (titleBar != null){
			titleBar.getRightTitleExtView().setOnClickListener(listener);
		}
	}
	
	public static void setLeftIcon(TitleBarLayout titleBar, @DrawableRes int resId){
		if(titleBar != null){
			titleBar.getLeftIconView().setImageResource(resId);
		}
	}
	
	public static void setLeftIconWithClick(TitleBarLayout titleBar, @DrawableRes int resId, View.OnClickListener listener){
		if(titleBar != null){
			titleBar.getLeftIconView().setImageResource(resId);
			// Image and listener are set together on the same left icon view; setLeftIcon and
			// setLeftIconClick each set only one of them.
			titleBar.getLeftIconView().setOnClickListener(listener);
		}
	}

	public static void setLeftIconClick(TitleBarLayout titleBar, View.OnClickListener listener){
		if(titleBar != null){
			titleBar.getLeftIconView().setOnClickListener(listener);
		}
	}

	/**
	 * The cast is unchecked and E is taken from the caller's target type. If the id is not found,
	 * findViewById returns null and that null is returned. A ClassCastException caught here is
	 * logged under tag "View" and rethrown.
	 */
	@SuppressWarnings("unchecked")
	static public <E extends View> E findView(Activity activity, int id) {
		try {
			return (E) activity.findViewById(id);
		} catch (ClassCastException ex) {
			Log.e("View", "Could not cast View to concrete class.", ex);
			throw ex;
		}
	}

	@SuppressWarnings("unchecked")
	static public <E extends View> E findView(View view, int id) {
		try {
			return (E) view.findViewById(id);
		} catch (ClassCastException ex) {
			Log.e("View", "Could not cast View to concrete class.", ex);
			throw ex;
		}
	}

	/**
	 * Each binder returns ButterKnife's Unbinder. Callers keep it and call unbind when the bound
	 * views go away.
	 */
	public static Unbinder bindActivity(Activity target){
		return ButterKnife.bind(target);
	}
	
	public static Unbinder bindView(View view){
		return ButterKnife.bind(view);
	}
	
	public static Unbinder bindDialog(Dialog dialog){
		return ButterKnife.bind(dialog);
	}
	
	/**
	 * Binds the annotated fields of target by looking up ids under view. This suits objects that
	 * are not themselves an Activity, View or Dialog.
	 */
	public static Unbinder bindTarget(Object target, View view){
		return ButterKnife.bind(target, view);
	}

	// event bus
	public static void registerEventBus(Object o){
		// Uses the process-wide default EventBus, so a subscriber registered here receives events
		// from every postEvent call. Register and unregister must be paired. EventBus throws if an
		// object is registered twice or has no @Subscribe methods.
		EventBus.getDefault().register(o);
	}
	
	public static void unregisterEventBus(Object o){
		EventBus.getDefault().unregister(o);
	}
	
	/**
	 * Delivers the event to subscribers currently registered on the default bus whose method
	 * parameter type matches the event.
	 */
	public static void postEvent(Object event){
		EventBus.getDefault().post(event);
	}
}
