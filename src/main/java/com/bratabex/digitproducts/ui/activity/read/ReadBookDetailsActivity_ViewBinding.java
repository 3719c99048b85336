/*
 * Connects ReadBookDetailsActivity to its layout. The constructor stores 24 views in the
 * activity's fields and gives 15 views a debouncing listener that forwards to target.OnClickView,
 * which tells them apart by id. Views that are both a field and a click target are looked up once
 * and then cast to the field's type. Each clickable view is also kept in a private field so unbind
 * can remove its listener. unbind nulls the 24 fields, removes the 15 listeners and clears target,
 * so only the first call succeeds.
 */
package com.bratabex.digitproducts.ui.activity.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.NonScrollGridView;
import com.bratabex.digitproducts.ui.widget.NonScrollListView;

/**
 * Binds the views of ReadBookDetailsActivity and routes the clicks of its @OnClick ids to
 * OnClickView, in the shape of the other screens' bindings.
 */
public class ReadBookDetailsActivity_ViewBinding<T extends ReadBookDetailsActivity> implements Unbinder {
  /**
   * Not null from the constructor until unbind. unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * This is the same view as target.vImgBookDescMore. It is held here as well because unbind nulls
   * the activity's field before it removes the listeners.
   */
  private View imgBookDescMoreView;

  private View btnBuyNowView;

  private View btnTryToReadView;

  private View txtClickSendFirstCommentView;

  private View txtCheckAllCommentView;

  private View txtAuthorNameView;

  private View txtCollectView;

  private View txtPraiseView;

  /**
   * The title-bar icons and the views after them have no field in the activity, so these private
   * fields are their only references here.
   */
  private View titleBarLeftIconView;

  private View titleBarRightTitleView;

  private View titleBarRightTitleExtView;

  private View btnRefreshDataView;

  private View layoutBookListView;

  private View txtEditCommentView;

  private View txtShareView;

  @UiThread
  public ReadBookDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch variable, reused for each view that both gets a field and gets a click listener.
    View view;
    // Both the load-failed container and the content container are required. A layout missing
    // either id makes the whole bind fail.
    target.vCommonLoadFailedContainer = Utils.findRequiredViewAsType(source, R.id.common_load_failed_layout_container, "field 'vCommonLoadFailedContainer'", LinearLayout.class);
    target.vContentLayoutContainer = Utils.findRequiredViewAsType(source, R.id.read_book_details_root_layout_container, "field 'vContentLayoutContainer'", RelativeLayout.class);
    // The description names both the field and the method, so an error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.read_book_detail_img_book_desc_more, "field 'vImgBookDescMore' and method 'OnClickView'");
    // castView checks the view that was already found, with no second lookup. A wrong type fails
    // with a message naming the field.
    target.vImgBookDescMore = Utils.castView(view, R.id.read_book_detail_img_book_desc_more, "field 'vImgBookDescMore'", ImageView.class);
    imgBookDescMoreView = view;
    // target is final, so each anonymous listener can hold it. p is the clicked view, whose id
    // OnClickView switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    // The description, the resource block and its grid, and the comment list are only stored, with
    // no click listener.
    target.vTxtBookDesc = Utils.findRequiredViewAsType(source, R.id.read_book_detail_txt_book_desc, "field 'vTxtBookDesc'", TextView.class);
    target.vLayoutResource = Utils.findRequiredViewAsType(source, R.id.read_book_detail_layout_resource, "field 'vLayoutResource'", LinearLayout.class);
    target.vGridResourceContainer = Utils.findRequiredViewAsType(source, R.id.read_book_detail_grid_resource_container, "field 'vGridResourceContainer'", NonScrollGridView.class);
    // The comment list must be a NonScrollListView, and the resource grid a NonScrollGridView.
    // Plain ListView or GridView widgets under these ids fail the type check.
    target.vListComment = Utils.findRequiredViewAsType(source, R.id.read_book_detail_list_comment, "field 'vListComment'", NonScrollListView.class);
    // Buy now and try to read are both Buttons, and both are stored and given a click listener.
    view = Utils.findRequiredView(source, R.id.read_book_detail_btn_buy_now, "field 'vBtnBuyNow' and method 'OnClickView'");
    target.vBtnBuyNow = Utils.castView(view, R.id.read_book_detail_btn_buy_now, "field 'vBtnBuyNow'", Button.class);
    btnBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_book_detail_btn_try_to_read, "field 'vBtnTryToRead' and method 'OnClickView'");
    target.vBtnTryToRead = Utils.castView(view, R.id.read_book_detail_btn_try_to_read, "field 'vBtnTryToRead'", Button.class);
    btnTryToReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    // The first-comment prompt and the "all comments" link both need a field and a click listener,
    // so each is looked up once and cast.
    view = Utils.findRequiredView(source, R.id.read_book_detail_txt_click_send_first_comment, "field 'vTxtClickSendFirstComment' and method 'OnClickView'");
    target.vTxtClickSendFirstComment = Utils.castView(view, R.id.read_book_detail_txt_click_send_first_comment, "field 'vTxtClickSendFirstComment'", TextView.class);
    txtClickSendFirstCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_book_detail_txt_check_all_comment, "field 'vTxtCheckAllComment' and method 'OnClickView'");
    target.vTxtCheckAllComment = Utils.castView(view, R.id.read_book_detail_txt_check_all_comment, "field 'vTxtCheckAllComment'", TextView.class);
    txtCheckAllCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    // The grade block, the rating bar and the number texts are display-only, so they are stored
    // without listeners.
    target.vLayoutGrade = Utils.findRequiredViewAsType(source, R.id.read_book_detail_layout_grade, "field 'vLayoutGrade'", LinearLayout.class);
    target.vRatingBookGrade = Utils.findRequiredViewAsType(source, R.id.read_book_detail_rating_book_grade, "field 'vRatingBookGrade'", RatingBar.class);
    target.vTxtBookGrade = Utils.findRequiredViewAsType(source, R.id.read_book_detail_txt_book_grade, "field 'vTxtBookGrade'", TextView.class);
    target.vTxtBookGradeNum = Utils.findRequiredViewAsType(source, R.id.read_book_detail_txt_book_grade_num, "field 'vTxtBookGradeNum'", TextView.class);
    target.vTxtBookNum = Utils.findRequiredViewAsType(source, R.id.read_book_detail_txt_book_num, "field 'vTxtBookNum'", TextView.class);
    target.vTxtBookListNum = Utils.findRequiredViewAsType(source, R.id.read_book_detail_txt_book_list_num, "field 'vTxtBookListNum'", TextView.class);
    // The author name is a TextView that is also a click target, so it gets the field-and-listener
    // treatment.
    view = Utils.findRequiredView(source, R.id.read_book_detail_txt_author_name, "field 'vTxtAuthorName' and method 'OnClickView'");
    target.vTxtAuthorName = Utils.castView(view, R.id.read_book_detail_txt_author_name, "field 'vTxtAuthorName'", TextView.class);
    txtAuthorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    // The book name and the cover image are stored only.
    target.vTxtBookName = Utils.findRequiredViewAsType(source, R.id.read_book_detail_txt_book_name, "field 'vTxtBookName'", TextView.class);
    target.vImgBookPic = Utils.findRequiredViewAsType(source, R.id.read_book_detail_img_book_pic, "field 'vImgBookPic'", ImageView.class);
    // The collect text is stored and also forwards its clicks to OnClickView.
    view = Utils.findRequiredView(source, R.id.read_book_detail_txt_collect, "field 'vTxtCollect' and method 'OnClickView'");
    target.vTxtCollect = Utils.castView(view, R.id.read_book_detail_txt_collect, "field 'vTxtCollect'", TextView.class);
    txtCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    // The guess-you-like grid must be a NonScrollGridView, or the bind fails.
    target.vGridGuessLikeContainer = Utils.findRequiredViewAsType(source, R.id.read_book_detail_grid_guess_like_container, "field 'vGridGuessLikeContainer'", NonScrollGridView.class);
    // The prompt sits in the load-failed layout, beside the refresh button bound further down.
    target.vTxtLoadFailPrompt = Utils.findRequiredViewAsType(source, R.id.common_load_fail_txt_prompt, "field 'vTxtLoadFailPrompt'", TextView.class);
    // Praise is the last view that is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.read_book_detail_txt_praise, "field 'vTxtPraise' and method 'OnClickView'");
    target.vTxtPraise = Utils.castView(view, R.id.read_book_detail_txt_praise, "field 'vTxtPraise'", TextView.class);
    txtPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    // From here on, views get only a click listener. The activity reaches them only by id inside
    // OnClickView.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    titleBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    // Both right-side title-bar views route to OnClickView. Their different ids keep them apart.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title, "method 'OnClickView'");
    titleBarRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title_ext, "method 'OnClickView'");
    titleBarRightTitleExtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    // The retry button of the load-failed layout. Its click reaches OnClickView like the rest.
    view = Utils.findRequiredView(source, R.id.common_load_failed_btn_refresh_data, "method 'OnClickView'");
    btnRefreshDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    // The book-list row, the edit-comment text and the share text are click targets only, with no
    // field.
    view = Utils.findRequiredView(source, R.id.read_book_detail_layout_book_list, "method 'OnClickView'");
    layoutBookListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_book_detail_txt_edit_comment, "method 'OnClickView'");
    txtEditCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_book_detail_txt_share, "method 'OnClickView'");
    txtShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so the listeners are never removed twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all 24 fields leaves the activity holding none of the unbound views.
    target.vCommonLoadFailedContainer = null;
    target.vContentLayoutContainer = null;
    target.vImgBookDescMore = null;
    target.vTxtBookDesc = null;
    target.vLayoutResource = null;
    target.vGridResourceContainer = null;
    target.vListComment = null;
    target.vBtnBuyNow = null;
    target.vBtnTryToRead = null;
    target.vTxtClickSendFirstComment = null;
    target.vTxtCheckAllComment = null;
    target.vLayoutGrade = null;
    target.vRatingBookGrade = null;
    target.vTxtBookGrade = null;
    target.vTxtBookGradeNum = null;
    target.vTxtBookNum = null;
    target.vTxtBookListNum = null;
    target.vTxtAuthorName = null;
    target.vTxtBookName = null;
    target.vImgBookPic = null;
    target.vTxtCollect = null;
    target.vGridGuessLikeContainer = null;
    target.vTxtLoadFailPrompt = null;
    target.vTxtPraise = null;

    // Each listener holds target. Removing all 15 drops those references, and nulling the private
    // fields lets go of the views.
    imgBookDescMoreView.setOnClickListener(null);
    imgBookDescMoreView = null;
    btnBuyNowView.setOnClickListener(null);
    btnBuyNowView = null;
    btnTryToReadView.setOnClickListener(null);
    btnTryToReadView = null;
    txtClickSendFirstCommentView.setOnClickListener(null);
    txtClickSendFirstCommentView = null;
    txtCheckAllCommentView.setOnClickListener(null);
    txtCheckAllCommentView = null;
    txtAuthorNameView.setOnClickListener(null);
    txtAuthorNameView = null;
    txtCollectView.setOnClickListener(null);
    txtCollectView = null;
    txtPraiseView.setOnClickListener(null);
    txtPraiseView = null;
    titleBarLeftIconView.setOnClickListener(null);
    titleBarLeftIconView = null;
    titleBarRightTitleView.setOnClickListener(null);
    titleBarRightTitleView = null;
    titleBarRightTitleExtView.setOnClickListener(null);
    titleBarRightTitleExtView = null;
    btnRefreshDataView.setOnClickListener(null);
    btnRefreshDataView = null;
    layoutBookListView.setOnClickListener(null);
    layoutBookListView = null;
    txtEditCommentView.setOnClickListener(null);
    txtEditCommentView = null;
    txtShareView.setOnClickListener(null);
    txtShareView = null;

    // Set last, so the guard above rejects any later unbind.
    this.target = null;
  }
}
