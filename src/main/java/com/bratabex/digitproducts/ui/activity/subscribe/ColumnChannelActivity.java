/*
 * Shows a column's channels in two tag groups, followed and unfollowed, lets the user move
 * channels between them in edit mode, and then submits the followed set. onRefresh fetches
 * ChannelData for columnId, bindChannelData copies both lists into the two list fields, and
 * initCommon and initTitleBar rebuild each tag group from its list. The two lists are the shared
 * state: each click in edit mode moves one bean from one list to the other and then rebuilds both
 * groups, so each group's children match its list's order. The first click on the edit text turns
 * edit mode on, and the next one posts the followed ids.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.ContentCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.ChannelData;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.CustomTagViewGroup;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题订阅/专题频道
 */

public class ColumnChannelActivity extends BaseActivity {

    @BindView(R.id.column_channel_vg_attention_tags)
    CustomTagViewGroup vAttentionViewGroup;
    @BindView(R.id.column_channel_vg_no_attention_tags)
    CustomTagViewGroup vNoAttentionViewGroup;
    @BindView(R.id.column_channel_layout_container)
    RelativeLayout vLayoutContainer;
    @BindView(R.id.column_channel_txt_edit)
    TextView vTxtEdit;

    /**
     * Repository used both to load the channel lists and to post the subscription change.
     */
    private ContentCalls channelApi = ApiClient.getInstance().getColumnRepository();

    /**
     * Starts false and is set true by the first click on the edit text; the shown code never sets
     * it back, so later edit clicks submit. It decides whether delete icons and add drawables show
     * and whether tag clicks move channels.
     */
    private boolean editMode = false;
    /**
     * Followed channels in display order; submitAttentionChanges builds its ids from this list,
     * and after initCommon the children of vAttentionViewGroup match it index for index.
     */
    private List<ChannelData.ConcernListBean> attentionList = new ArrayList<>();
    /**
     * Unfollowed channels; after initTitleBar the children of vNoAttentionViewGroup follow this
     * list's order.
     */
    private List<ChannelData.ConcernListBean> unattentionList = new ArrayList<>();
    /**
     * Read from the launching intent in initViews and sent with both the load and the subscribe
     * request.
     */
    private String columnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_channel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRefresh() {
        // Success and error both end the refresh indicator, through finishRefresh and
        // setRefreshing(false). On error the container stays as it was and the lists keep their
        // previous contents.
        channelApi.getChannel(columnId, new ApiCallback<ChannelData>() {
            @Override
            public void onSuccess(ChannelData model) {
                handleChannelData(model);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
            }

            public void handleChannelData(ChannelData data) {
                refreshLayout.finishRefresh();
                // The container is hidden in initViews, so it first appears here, even when the
                // response body is null.
                vLayoutContainer.setVisibility(View.VISIBLE);
                if (data != null) {
                    bindChannelData(data);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        vLayoutContainer.setVisibility(View.GONE);
        columnId = getIntent().getStringExtra("");
    }

    /**
     * Replaces both lists with the response's lists, treating null or empty as empty, then
     * rebuilds both groups. initCommon runs before unattentionList is refilled, which works
     * because it reads only attentionList.
     */
    public void bindChannelData(ChannelData data) {
        attentionList.clear();
        if (data.getConcernList() != null && data.getConcernList().size() > 0) {
            attentionList.addAll(data.getConcernList());
        }
        initCommon();
        unattentionList.clear();
        if (data.getUnConcernList() != null && data.getUnConcernList().size() > 0) {
            unattentionList.addAll(data.getUnConcernList());
        }
        initTitleBar();
    }

    /**
     * Rebuilds the followed group from scratch, with one inflated tag per bean; each delete icon
     * is visible only in edit mode.
     */
    public void initCommon() {
        vAttentionViewGroup.removeAllViews();
        for (int i = 0; i < attentionList.size(); i++) {
            final ChannelData.ConcernListBean bean = attentionList.get(i);
            final View element = View.inflate(this, R.layout.layout_concern_channel_container,
                    null);
            TextView title = UiHelper.findView(element, R.id.concern_txt_title);
            ImageView vDelete = UiHelper.findView(element, R.id.concern_iv_delete);

            title.setText(bean.getTitle());
            vDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
            vAttentionViewGroup.addView(element);

            // In edit mode a delete click moves this bean to the end of unattentionList and
            // rebuilds both groups, so the new order shows at once. Outside edit mode the icon is
            // hidden and the click does nothing.
            vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        unattentionList.add(bean);
                        attentionList.remove(bean);
                        vAttentionViewGroup.removeView(v);
                        initTitleBar();
                        initCommon();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the unfollowed group from scratch; in edit mode each title gets an add icon on its
     * right with 3 dp of padding, otherwise no drawable.
     */
    public void initTitleBar() {
        vNoAttentionViewGroup.removeAllViews();
        for (int i = 0; i < unattentionList.size(); i++) {
            final ChannelData.ConcernListBean bean = unattentionList.get(i);
            final View element = View.inflate(this, R.layout.layout_unconcern_channel_container,
                    null);
            final TextView title = UiHelper.findView(element, R.id.unconcern_txt_title);
            title.setText(bean.getTitle());

            if (editMode) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_weiguanzhu_add);
                // setCompoundDrawables draws a drawable with the bounds it already has, so they
                // are set to its intrinsic size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                title.setCompoundDrawables(null, null, drawable, null);
                title.setCompoundDrawablePadding(DensityUtils.dpToPx(ColumnChannelActivity.this,
                        3.0f));
            } else {
                title.setCompoundDrawables(null, null, null, null);
            }

            // The whole tag is clickable: in edit mode it moves this bean to the end of
            // attentionList and rebuilds both groups.
            element.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        attentionList.add(bean);
                        unattentionList.remove(bean);
                        vNoAttentionViewGroup.removeView(element);
                        initTitleBar();
                        initCommon();
                    }
                }
            });

            vNoAttentionViewGroup.addView(element);
        }
    }

    //刷新已关注频道删除图标的显示状态
    public void refreshAttentionDeleteIcons() {
        // Updates the delete icons in place without re-inflating. This relies on child i being a
        // FrameLayout whose second child is the delete icon and which matches attentionList index
        // i, as initCommon leaves them.
        for (int i = 0; i < attentionList.size(); i++) {
            FrameLayout element = (FrameLayout) vAttentionViewGroup.getChildAt(i);
            ImageView vIcon = (ImageView) element.getChildAt(1);
            vIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshUnattentionDrawables() {
        // The same in-place update for unfollowed tags, taking each FrameLayout's first child as
        // the title TextView.
        for (int i = 0; i < unattentionList.size(); i++) {
            FrameLayout element = (FrameLayout) vNoAttentionViewGroup.getChildAt(i);
            TextView title = (TextView) element.getChildAt(0);
            if (editMode) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_weiguanzhu_add);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                title.setCompoundDrawables(null, null, drawable, null);
                title.setCompoundDrawablePadding(DensityUtils.dpToPx(ColumnChannelActivity.this, 3.0f));
            } else {
                title.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @OnClick({R.id.column_channel_txt_edit, R.id.custom_title_bar_left_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.column_channel_txt_edit:
                // A click while already in edit mode submits instead of leaving edit mode.
                if (editMode) {
                    //更新订阅信息
                    submitAttentionChanges();
                } else {
                    vTxtEdit.setTextColor(Color.parseColor(""));
                    vTxtEdit.setText("");
                    // Since this branch runs only when editMode is false, the flip always turns
                    // edit mode on; the existing tags are then updated in place rather than
                    // rebuilt.
                    editMode = !editMode;
                    refreshAttentionDeleteIcons();
                    refreshUnattentionDrawables();
                }
                break;
            case R.id.custom_title_bar_left_icon:
                this.finish();
                break;
        }
    }

    public void submitAttentionChanges() {
        String ids = "";
        // When nothing is followed the builder is skipped, and ids is sent with its initial value.
        if (attentionList.size() > 0) {
            StringBuilder idsBuilder = new StringBuilder();
            for (int i = 0; i < attentionList.size(); i++) {
                idsBuilder.append(String.format("", attentionList.get(i).getId()));
            }
            ids = AppUtils.trimTrailingChars(idsBuilder.toString(), "");
        }
        channelApi.postSubscribe(this.columnId, ids, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void model) {
                handleSubmitSuccess(model);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only a toast with the exception's message is shown; the screen stays
                // open in edit mode, so another edit click retries the submit.
                ToastUtils.showToast(ColumnChannelActivity.this, e.getMessage());
            }

            public void handleSubmitSuccess(Void data) {
                // On success an event is posted through UiHelper and the screen closes; the lists
                // are not re-fetched.
                Message message = Message.obtain();
                message.what = 600;
                UiHelper.postEvent(message);
                ColumnChannelActivity.this.finish();
            }
        });
    }

}
