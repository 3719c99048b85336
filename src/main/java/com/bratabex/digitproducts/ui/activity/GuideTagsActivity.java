/*
 * Lets a first-time user pick interest tags from a grid, then go on to the home screen. initViews
 * attaches the adapter to the shared tagList and requests the tags from the server, filling the
 * list when they arrive; initData makes each tap flip a tag's checked state. Submit sends the
 * checked tag ids and opens home, skip opens home directly, and in both cases the first-start flag
 * is stored as false and the screen finishes.
 */
package com.bratabex.digitproducts.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.TagsData;
import com.bratabex.digitproducts.http.response.model.TagsList;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.TagsAdapter;
import com.bratabex.digitproducts.util.Logger;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideTagsActivity extends BaseActivity {
    @BindView(R.id.tags_grid_container)
    GridView vTagsGridContainer;
    @BindView(R.id.tags_btn_submit)
    Button vTagsBtnSubmit;
    @BindView(R.id.tags_tv_skip)
    TextView vTagsTvSkip;
    private TagsAdapter tagsAdapter;
    /**
     * Filled in place with clear and addAll, never reassigned, so the reference handed to the
     * adapter and the one the click handlers index stay the same list.
     */
    private List<TagsList> tagList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
    }


    @Override
    protected void initViews() {
        //获取标签列表
        tagsAdapter = new TagsAdapter(this, tagList);
        // The adapter is attached before the request, so the grid starts empty and fills when
        // onSuccess calls notifyDataSetChanged.
        vTagsGridContainer.setAdapter(tagsAdapter);
        ApiClient.getInstance().getMainRepository().getTags(new ApiCallback<TagsData>() {
            @Override
            public void onSuccess(TagsData tagsData) {
                Logger.error("Success");

                tagList.clear();
                // When the server returns a null or empty tag list nothing is added and the grid
                // is not told to redraw.
                if (tagsData.getTagList() != null && tagsData.getTagList().size() > 0) {
                    tagList.addAll(tagsData.getTagList());
                    tagsAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // Failures are only logged; the grid stays empty, and skip still works.
                Logger.error("Fail:" + throwable.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        vTagsGridContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes tagList directly, since the adapter shows that list; the tap
                // flips the flag and the grid redraws to show it.
                if (tagList.get(position).isCheck()) {
                    tagList.get(position).setCheck(false);
                } else {
                    tagList.get(position).setCheck(true);
                }
                tagsAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tags_btn_submit, R.id.tags_tv_skip})
    public void onViewClicked(View view) {
        // Submit needs at least one checked tag: with none it shows a toast and returns before the
        // flag is stored, so the screen stays open for another try.
        switch (view.getId()) {
            case R.id.tags_btn_submit:
                if (!initCommon()) {
                    ToastUtils.showToast(GuideTagsActivity.this, "");
                    return;
                } else {
                    //提交标签
                    initTitleBar();
                    // Home opens right after getBaseInfo is sent, without waiting for its
                    // response.
                    UiHelper.startActivity(GuideTagsActivity.this, HomeActivity.class, null);
                }
                break;
            case R.id.tags_tv_skip:
                //跳过设置内容
                UiHelper.startActivity(GuideTagsActivity.this, HomeActivity.class, null);
                break;
        }
        // Reached only after a successful submit or a skip; storing false makes AppStartActivity
        // open HomeActivity on later starts.
        UserConfigManager.getInstance().putBoolean("app_is_first_start", false);
        finish();
    }

    /**
     * @return 列表中是否有勾选的内容
     */
    public boolean initCommon() {
        // Stops at the first checked tag; an empty list, or one with nothing checked, returns
        // false.
        boolean tagSelect = false;
        for (TagsList bean : tagList) {
            if (bean.isCheck()) {
                tagSelect = true;
                break;
            }
        }
        return tagSelect;
    }

    /**
     * Collects the ids of checked tags in list order, each followed by a comma, e.g. checked ids 3
     * and 7 give "3,7," before trimming, and sends them with getBaseInfo; a success is only logged
     * and an error is ignored.
     */
    public void initTitleBar() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).isCheck()) {
                sb.append(tagList.get(i).getId() + ",");
            }
        }
        final String ids = AppUtils.trimTrailingChars(sb.toString(), "");
        ApiClient.getInstance().getMainRepository().getBaseInfo(ids, new ApiCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData baseData) {
                Logger.error("GuideTagsActivity onSuccess:" + ids);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }


}
