/*
 * Shows the settings list and handles its actions. initViews builds one SettingInfo per entry of
 * the setting_list_title array, filling subtitles for the version row (index 2) and the cache-size
 * row (index 3). It adds a logout footer only when AppUtils.isLoggedIn is true. initData maps list
 * positions to actions: push settings, a version check that may offer an update link, a confirmed
 * cache clear, and the about page. Logout overwrites the stored token, posts an event with what
 * 300 and closes.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.VersionData;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.model.SettingInfo;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.SettingListContainerAdapter;
import com.bratabex.digitproducts.ui.widget.PopWindowManager.PopWindowBuilder;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row positions handled by the item click listener. They must follow the order of
     * setting_list_title because the list has no header views, and POS_CACHE also indexes
     * settingItems. Position 0 has no case and does nothing.
     */
    private static final int POS_PUSH = 1;
    private static final int POS_VERSION = 2;
    private static final int POS_CACHE = 3;
    private static final int POS_ABOUT = 4;
    @BindView(R.id.setting_list_container)
    ListView vSettingListContainer;
    /**
     * Backs the adapter; a change to an item shows only after notifyDataSetChanged.
     */
    List<SettingInfo> settingItems = new ArrayList<>();
    SettingListContainerAdapter adapter;
    String[] titles;
    /**
     * Holds the latest popup so its confirm listener can dismiss it; each version or cache action
     * replaces it.
     */
    private PopWindowBuilder dialog;

    /**
     * Used only for getVersion.
     */
    private StoreCalls versionService =
            ApiClient.getInstance().getMainRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        // The footer is added before setAdapter, which ListView required on older Android
        // releases.
        if (AppUtils.isLoggedIn()) {
            View footer = View.inflate(this, R.layout.layout_list_setting_footer, null);
            Button button = UiHelper.findView(footer, R.id.setting_btn_logout);
            // The logout button uses this activity's onClick, not OnClickView.
            button.setOnClickListener(this);
            vSettingListContainer.addFooterView(footer);
        }
        titles = getResources().getStringArray(R.array.setting_list_title);
        for (int i = 0; i < titles.length; i++) {
            SettingInfo item = new SettingInfo();
            item.setKey(titles[i]);
            item.setVisible(true);
            // Indexes 2 and 3 are the version and cache rows, matching POS_VERSION and POS_CACHE;
            // the other rows get no subtitle.
            if (i == 2) {
                item.setSubtitle(String.format("当前版本：%s", AppUtils.getAppVersionName(this)));
            } else if (i == 3) {
                item.setSubtitle(String.format("%s", ImageLoader.getInstance().getCacheSize(this)));
            }
            settingItems.add(item);
        }
        adapter = new SettingListContainerAdapter(settingItems);
        vSettingListContainer.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        vSettingListContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case POS_PUSH:
                        UiHelper.startActivity(SettingActivity.this, PushSettingActivity.class, null);
                        break;
                    case POS_VERSION:
                        versionService.getVersion(new ApiCallback<VersionData>() {
                            @Override
                            public void onSuccess(VersionData versionData) {
                                // Shows the update popup only when the server reports an update;
                                // otherwise a toast says the app is up to date.
                                if (versionData.isUpdate()) {
                                    dialog = new PopWindowBuilder(SettingActivity.this);
                                    dialog.clearItems();
                                    dialog.setTitle("更新提示");
                                    dialog.setConfirmText("立即更新");
                                    dialog.setSubTitle("发现新版本，快去更新体验吧！");
                                    dialog.showAlertDialog(titleBar, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismissPopWindow();
                                            // The confirm click closes the popup and opens the
                                            // server-supplied URL with an ACTION_VIEW Intent.
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(versionData.getUrl()));
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    ToastUtils.showToast(SettingActivity.this, "已是最新版本");
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtils.showToast(SettingActivity.this, "检查更新失败");
                            }
                        });
                        break;
                    case POS_CACHE:
                        // Asks for confirmation first; the cache is cleared only from the confirm
                        // click.
                        dialog = new PopWindowBuilder(SettingActivity.this);
                        dialog.clearItems();
                        dialog.setTitle("清除缓存");
                        dialog.setSubTitle("确定要清除缓存吗？");
                        dialog.showAlertDialog(titleBar, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismissPopWindow();
                                ImageLoader.getInstance().clearAllCache(SettingActivity.this);
                                // Blanks the cache row's subtitle instead of recomputing the size,
                                // then refreshes the list.
                                settingItems.get(POS_CACHE).setSubtitle(String.format("%s", ""));
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case POS_ABOUT:
                        UiHelper.startActivity(SettingActivity.this, AboutUsActivity.class, null);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_btn_logout:
                // Replaces the stored token with an empty string and leaves user_id as it is, then
                // posts what 300 and closes.
                UserConfigManager.getInstance().putString("user_token", "");
                Message message = Message.obtain();
                message.what = 300;
                UiHelper.postEvent(message);
                finish();
                break;
        }
    }
}
