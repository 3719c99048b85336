/*
 * Shows the account page: a list whose header holds user info and four shortcut texts, followed by
 * rows built from two resource arrays. initData inflates the header, builds one SettingInfo per
 * icon and attaches the adapter. initListeners then wires the header and row clicks, so it relies
 * on initData having set those fields. Each onResume calls refreshUserInfo, which clears the first
 * row's value when logged out, or else asks the account API for fresh login data and writes the
 * name, avatar and balance into the header and first row. Most actions pass through checkLogin
 * first and open nothing while no user is logged in.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.green.manager.UserConfigManager;
import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.model.SettingInfo;
import com.bratabex.digitproducts.ui.BaseFragment;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.activity.mine.EditUserInfoActivity;
import com.bratabex.digitproducts.ui.activity.mine.FeedBackActivity;
import com.bratabex.digitproducts.ui.activity.mine.MyCollectActivity;
import com.bratabex.digitproducts.ui.activity.mine.MyCommentActivity;
import com.bratabex.digitproducts.ui.activity.mine.MyNotesActivity;
import com.bratabex.digitproducts.ui.activity.mine.MyPraiseActivity;
import com.bratabex.digitproducts.ui.activity.mine.MyRecordActivity;
import com.bratabex.digitproducts.ui.activity.mine.SettingActivity;
import com.bratabex.digitproducts.ui.adapter.MineListContainerAdapter;
import com.bratabex.digitproducts.ui.widget.CircleImageView;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.mine_frame_container)
    FrameLayout vFrameMineContainer;

    @BindView(R.id.mine_list_container)
    ListView vListContainer;

    @BindView(R.id.custom_title_bar_top_view)
    View vViewTop;

    /**
     * Holds one entry per row below the header. Index 0 carries the balance text that
     * refreshUserInfo updates.
     */
    private List<SettingInfo> mineItems = new ArrayList<>();

    private TextView downloadTextView;
    private TextView collectTextView;
    private TextView historyTextView;
    private TextView praiseTextView;
    private TextView userNameTextView;

    private CircleImageView headImageView;

    private MineListContainerAdapter listAdapter;

    /**
     * Holds the balance from the last successful refresh. It is null until a refresh succeeds and
     * is passed as is to the account page.
     */
    private String balance;

    private LoadingDialog loadingDialog;

    /**
     * Resolved once, when the fragment object is created, from the shared client instance.
     */
    private AccountCalls userApi = ApiClient.getInstance().getUserRepository();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        return view;
    }

    @Override
    protected void initData() {

        this.loadingDialog = new LoadingDialog(getActivity());

        // Colour 0 is fully transparent, so the top bar view shows what lies behind it.
        vViewTop.setBackgroundColor(0);

        View headerView = View.inflate(getContext(), R.layout.layout_list_mine_header, null);
        RelativeLayout userInfoContainer = UiHelper.findView( headerView, R.id.mine_layout_user_info_container);

        downloadTextView = UiHelper.findView( headerView, R.id.mine_tv_download);
        historyTextView = UiHelper.findView( headerView, R.id.mine_tv_history);
        collectTextView = UiHelper.findView( headerView, R.id.mine_tv_collect);
        praiseTextView = UiHelper.findView( headerView, R.id.mine_tv_praise);
        userNameTextView = UiHelper.findView( headerView, R.id.mine_tv_user_name);
        headImageView = UiHelper.findView( headerView, R.id.mine_iv_head_pic);

        userInfoContainer.setOnClickListener(this);

        // Adding the header shifts ListView positions by one. Position 0 is the header and row i
        // of mineItems sits at position i + 1, which the click switch in initListeners depends on.
        vListContainer.addHeaderView(headerView);
        String[] titles = getResources().getStringArray(R.array.mine_list_title);

        TypedArray typedArray = getResources().obtainTypedArray(R.array.mine_list_icon);

        // Icon ids are copied out before recycle, since the TypedArray must not be read after it
        // is recycled. A non-resource entry yields 0.
        int[] icons = new int[typedArray.length()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = typedArray.getResourceId(i, 0);
        }

        typedArray.recycle();

        // The loop count comes from the icon array, so the title array must have at least as many
        // entries or titles[i] throws.
        for (int i = 0; i < icons.length ; i++) {

            SettingInfo mineInfo = new SettingInfo();
            // key holds the row label, level holds the icon resource id and title holds the value
            // text. Only row 0 ever gets a non-empty value.
            mineInfo.setKey(titles[i]);
            mineInfo.setLevel(icons[i]);
            mineInfo.setTitle("");

            if (i == 0) {
                // Starts at "0.0" for a logged-in user until refreshUserInfo replaces it with the
                // real balance.
                mineInfo.setTitle(AppUtils.isLoggedIn() ? "0.0" : "");
            }

            // Only row 3 is marked invisible. With the header offset, that row sits at list
            // position 4.
            mineInfo.setVisible(Boolean.parseBoolean(i == 3 ? "false" : "true"));

            mineItems.add(mineInfo);
        }

        listAdapter = new MineListContainerAdapter(mineItems);

        vListContainer.setAdapter(listAdapter);

    }

    @Override
    protected void initListeners() {

        downloadTextView.setOnClickListener(this);
        collectTextView.setOnClickListener(this);
        historyTextView.setOnClickListener(this);
        praiseTextView.setOnClickListener(this);

        // Positions map as header 0, then rows 1 to 6. Position 0 and any other value fall to
        // default and do nothing.
        vListContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 设置页无需登录
                if(position == 6 || !checkLogin()){
                    // The condition above short-circuits for position 6, so settings opens without
                    // calling checkLogin and no login chooser appears. Every other position opens
                    // only when checkLogin returns false.
                    switch (position){
                        case 1:
                            // Passes balance as last stored, which is still null if no refresh has
                            // succeeded yet.
                            UiHelper.openMyAccount(getActivity(), balance);
                            break;
                        case 2:
                            UiHelper.startActivityByClass(getActivity(), MyRecordActivity.class);
                            break;
                        case 3:
                            UiHelper.startActivityByClass(getActivity(),MyCommentActivity.class);
                            break;
                        case 4:
                            UiHelper.startActivityByClass(getActivity(),MyNotesActivity.class);
                            break;
                        case 5:
                            UiHelper.startActivityByClass(getActivity(), FeedBackActivity.class);
                            break;
                        case 6:
                            UiHelper.startActivityByClass(getActivity(), SettingActivity.class);
                            break;
                        default:
                            break;
                    }
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void setupContent() {

    }

    public void refreshUserInfo() {

        // When logged out, the row-0 value is cleared and the list redrawn without calling the
        // API.
        if (!AppUtils.isLoggedIn()) {
            this.mineItems.get(0).setTitle("");
            listAdapter.notifyDataSetChanged();
            return;
        }

        // onSuccess casts the result to LoginData. Errors are ignored, so the header keeps its
        // previous name, avatar and balance.
        userApi.refreshLogin(2, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onLoginData((LoginData) result);
            }

            public void onLoginData(LoginData data) {
                if (data != null) {
                    setUserName(data.getNickname());
                    loadHeadPic( data.getHeadicon());
                    balance = data.getBalance();
                    // Row 0's value mirrors the balance field, so the first row and the account
                    // page see the same value.
                    mineItems.get(0).setTitle(balance);
                    listAdapter.notifyDataSetChanged();
                    // Stores the user id under "user_id" in the shared config after each
                    // successful refresh.
                    UserConfigManager.getInstance().putString("user_id",data.getUserid());
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The download and history shortcuts open without login. Collect, user info and praise
        // open only when checkLogin returns false.
        switch (v.getId()){
            case R.id.mine_tv_download://缓存
                UiHelper.openDownloadPage(getContext());
                break;
            case R.id.mine_tv_history://历史记录
                UiHelper.openHistoryPage(getContext());
                break;
            case R.id.mine_tv_collect://我的收藏
                if(!checkLogin())
                    UiHelper.startActivityByClass(getContext(), MyCollectActivity.class);
                break;
            case R.id.mine_layout_user_info_container://修改个人信息
                if(!checkLogin())
                    UiHelper.startActivityByClass(getContext(), EditUserInfoActivity.class);
                break;
            case R.id.mine_tv_praise://我的点赞
                if(!checkLogin())
                    UiHelper.startActivityByClass(getContext(), MyPraiseActivity.class);
                break;
            default:
                break;
        }

    }

    public void setUserName(String userName) {
        userNameTextView.setText(userName);
    }

    public void loadHeadPic(String headPic) {
        ImageLoader.getInstance().loadWithPlaceholder(headImageView, headPic, R.drawable.head_pic);
    }

    // 未登录时弹出登录选择并返回true
    public boolean checkLogin(){
        // Callers treat true as a signal to stop and navigate only on false. The chooser is
        // anchored to the fragment's frame container.
        if(!AppUtils.isLoggedIn()){
            PopWindowManager.PopWindowBuilder popWindowBuilder = new PopWindowManager.PopWindowBuilder(getActivity());
            popWindowBuilder.clearItems();
            popWindowBuilder.showLoginModeDialog(vFrameMineContainer);
            return true;
        }

        return false;
    }

}
