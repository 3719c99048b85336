/*
 * Main screen with four tabs, each a fragment created on first use and afterwards only hidden or
 * shown. Messages delivered to onMessageEvent are routed by their what code to the fragments, the
 * download queue or a confirm popup. As the ShareAuthManager callback it receives a third-party
 * profile, logs in with it, stores the token and user id, and reloads the fragments. On destroy it
 * releases the sharing manager and audio player and unregisters the download manager.
 */
package com.bratabex.digitproducts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.UserConfigManager;
import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.UserLoginReqBean;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.share.umeng.ShareAuthManager;
import com.bratabex.digitproducts.ui.BaseFragmentActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.activity.mine.AccountRelatingActivity;
import com.bratabex.digitproducts.ui.fragment.HasBuyFragment;
import com.bratabex.digitproducts.ui.fragment.IndexFragment;
import com.bratabex.digitproducts.ui.fragment.MineFragment;
import com.bratabex.digitproducts.ui.fragment.SubscribeFragment;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.Logger;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing UserInfoCallback lets ShareAuthManager hand the profile to onUserInfo once initData
 * has registered this screen.
 */
public class HomeActivity extends BaseFragmentActivity implements ShareAuthManager.UserInfoCallback {
    @BindView(R.id.home_rdo_index)
    RadioButton vRdoIndex;
    @BindView(R.id.home_rdo_subscribe)
    RadioButton vRdoSubscribe;
    @BindView(R.id.home_rdo_has_buy)
    RadioButton vRdoHasBuy;
    @BindView(R.id.home_rdo_mine)
    RadioButton vRdoMine;

    /*标记点击了那个tab*/
    private static final int TAB_INDEX = 0;
    private static final int TAB_SUBSCRIBE = 1;
    private static final int TAB_HAS_BUY = 2;
    private static final int TAB_MINE = 3;

    private FragmentManager fragmentManager;
    private IndexFragment indexFragment;
    private SubscribeFragment subscribeFragment;
    private HasBuyFragment hasBuyFragment;
    private MineFragment mineFragment;
    /*第二次点击返回键上一次操作的时间*/
    private long lastBackPressTime;

    private LoadingDialog loadingDialog;
    /**
     * Taken when the activity is constructed, before onCreate runs.
     */
    private AccountCalls userApi = ApiClient.getInstance().getUserRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Paired with unregister in onDestroy.
        DownloadManager.getInstance().register();
    }

    @Override
    protected void initViews() {
        // Must be set before showTab, which starts its transaction from it.
        fragmentManager = getSupportFragmentManager();
        /*默认显示首页*/
        showTab(0);
        // Used by the login callbacks in onUserInfo to show progress.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        // onDestroy releases the manager this callback is set on.
        ShareAuthManager.getInstance().setCallback(this);
    }

    /**
     * Tab switch interface
     *
     * @param type The type of the TAB
     */
    public void showTab(int type) {
        // One transaction hides every existing tab, then adds the chosen fragment on its first
        // visit or shows it again, so only one is visible and the others keep their state. E.g.
        // index, then subscribe, then index: the last call hides subscribeFragment and shows the
        // indexFragment added at start.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);

        switch (type) {
            case TAB_INDEX:
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    transaction.add(R.id.home_layout_container, indexFragment);
                } else {
                    transaction.show(indexFragment);
                }
                break;
            case TAB_SUBSCRIBE:
                if (subscribeFragment == null) {
                    subscribeFragment = new SubscribeFragment();
                    transaction.add(R.id.home_layout_container, subscribeFragment);
                } else {
                    transaction.show(subscribeFragment);
                }
                break;
            case TAB_HAS_BUY:
                if (hasBuyFragment == null) {
                    hasBuyFragment = new HasBuyFragment();
                    transaction.add(R.id.home_layout_container, hasBuyFragment);
                } else {
                    transaction.show(hasBuyFragment);
                }
                break;
            case TAB_MINE:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.home_layout_container, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the state was saved,
        // accepting that the switch can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * to hide all fragments
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        // Fragments not yet created are skipped; they were never added to the manager.
        if (indexFragment != null) {
            transaction.hide(indexFragment);
        }
        if (subscribeFragment != null) {
            transaction.hide(subscribeFragment);
        }
        if (hasBuyFragment != null) {
            transaction.hide(hasBuyFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

    }

    @OnClick({R.id.home_rdo_index, R.id.home_rdo_subscribe, R.id.home_rdo_has_buy, R.id.home_rdo_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_rdo_index:
                showTab(TAB_INDEX);
                break;
            case R.id.home_rdo_subscribe:
                showTab(TAB_SUBSCRIBE);
                break;
            case R.id.home_rdo_has_buy:
                showTab(TAB_HAS_BUY);
                break;
            case R.id.home_rdo_mine:
                showTab(TAB_MINE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageEvent(final Message msg) {
        super.onMessageEvent(msg);
        // Codes handled: 120 and 130 set the mine tab's name and avatar from msg.obj; 140 and 502
        // reload the bought, subscribed and mine tabs that exist; 300 and 400 reset through
        // setupBase; 503 and 800 stop or update the index tab's audio player; 1000 queues
        // downloads; 1001 asks for confirmation. Other codes are ignored.
        switch (msg.what) {
            case 120:
                mineFragment.setUserName((String) msg.obj);
                break;
            case 130:
                mineFragment.loadHeadPic((String) msg.obj);
                break;
            case 140:
            case 502:
                if (hasBuyFragment != null) {
                    hasBuyFragment.initData();
                }
                if (subscribeFragment != null) {
                    subscribeFragment.reload();
                }
                if (mineFragment != null) {
                    mineFragment.refreshUserInfo();
                }
                break;
            case 300:
            case 400:
                setupBase();
                break;
            case 503:
                indexFragment.stopAudioPlayer();
                break;
            case 800:
                Bundle bundle = msg.getData();
                // The bundle carries the audio details as a Parcelable under "audio", the chapter
                // under "play_chapter" and the play state under "play_status".
                DetailsData audioDetails = bundle.getParcelable("audio");
                int chapterId = bundle.getInt("play_chapter");
                boolean isPlay = bundle.getBoolean("play_status");
                indexFragment.updateAudioPlayer(audioDetails, chapterId, isPlay);
                break;
            case 1000:
                Bundle adddatas = msg.getData();
                String bookid = adddatas.getString("");
                String fromId = adddatas.getString("type");
                // Fetches the download list for the item and queues every entry at once; a null or
                // empty list queues nothing and a failure shows the error message.
                ApiClient.getInstance().getMainRepository().getDownloads(bookid, fromId, null, null, new ApiCallback<List<DownloadInfo>>() {
                    @Override
                    public void onSuccess(List<DownloadInfo> downloadInfos) {
                        if (downloadInfos != null && downloadInfos.size() != 0) {
                            DownloadManager.getInstance().addAllToQueue(downloadInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showToast(HomeActivity.this, throwable.getMessage());
                    }
                });
                break;
            case 1001:
                // arg1 picks the action, obj is the view the popup anchors to, and arg2 is passed
                // through to the reply.
                final int action = msg.arg1;
                final View anchorView = (View) msg.obj;
                PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(anchorView.getContext());
                builder.setTitle("");
                String subTitle = "";
                if (action == 1) {
                    subTitle = "";
                }
                builder.setSubTitle(subTitle);
                builder.showBehaviorConfirmDialog(anchorView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = Message.obtain();
                        // On confirm a new Message is posted on the default EventBus: what 1002
                        // for action 1, 1003 for any other, carrying the original arg2 in arg1.
                        // E.g. arg1 1, arg2 5 gives what 1002, arg1 5.
                        message.what = action == 1 ? 1002 : 1003;
                        message.arg1 = msg.arg2;
                        EventBus.getDefault().post(message);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so ShareAuthManager can complete its third-party authorization
        // step.
        ShareAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareAuthManager.getInstance().release();
        AudioPlayer.getInstance().release();
        DownloadManager.getInstance().unregister();
    }

    /**
     * Capture the return key of the back key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handledFlag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exiting takes two Back presses within 2000 ms. E.g. presses at 10000 and 11500 ms
            // differ by 1500, so the second finishes; at 10000 and 12500 they differ by 2500, so
            // only the toast shows again and the time is reset. Back is always consumed, so super
            // never sees it.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.showToast(this, "再按一次返回键退出应用");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            handledFlag = true;
        } else {
            handledFlag = super.onKeyDown(keyCode, event);
        }
        return handledFlag;
    }

    /**
     * Puts each created fragment back into a fresh state: the index tab refreshes, the mine tab
     * gets the not-logged-in name and a reset avatar and reloads user info, and the subscribed and
     * bought tabs reload. Used for codes 300 and 400 and after a successful login.
     */
    public void setupBase() {
        //首页刷新
        if (indexFragment != null) {
            indexFragment.onRefresh();
        }
        //我的Fragment刷新，重置成初始值
        if (mineFragment != null) {
            final String DEFAULT_NAME = getString(R.string.text_not_logged_in);
            mineFragment.setUserName(DEFAULT_NAME);
            mineFragment.loadHeadPic("");
        }
        if (mineFragment != null) {
            mineFragment.refreshUserInfo();
        }
        if (subscribeFragment != null) {
            subscribeFragment.reload();
        }
        //已购Fragment刷新
        if (hasBuyFragment != null) {
            hasBuyFragment.initData();
        }
    }

    /**
     * 拿到用户基本资料，用户头像，昵称等，进行第三方登录
     *
     * @param info 返回的个人信息
     */
    @Override
    public void onUserInfo(Map<String, String> info) {
        // A null map does nothing; otherwise the unionid, name, iconurl and gender entries fill
        // the login request.
        if (info != null) {
            Logger.error("get user info success" + info.toString());
            final String unionId = info.get("unionid");
            final String name = info.get("name");
            final String iconUrl = info.get("iconurl");
            final String gender = info.get("gender");

            UserLoginReqBean bean = new UserLoginReqBean();
            bean.setUnionid(unionId);
            bean.setNickname(name);
            bean.setHeadUrl(iconUrl);
            bean.setSex(gender);
            // onStart shows the loading dialog and onFinish dismisses it, so the dialog covers the
            // whole request.
            userApi.login(bean, new ApiCallback<LoginData>() {
                @Override
                public void onStart() {
                    loadingDialog.show();
                }

                @Override
                public void onSuccess(LoginData loginData) {
                    // A null body does nothing; otherwise the token and user id are stored first,
                    // then the fragments reload and a Message with what 700 is posted through
                    // UiHelper.postEvent.
                    if (loginData != null) {
                        //保存token和用户id
                        UserConfigManager.getInstance().putString("user_token", loginData.getToken());
                        UserConfigManager.getInstance().putString("user_id", loginData.getUserid());
                        //登入成功后刷新Fragment，重新加载
                        setupBase();
                        Message msg = Message.obtain();
                        msg.what = 700;
                        UiHelper.postEvent(msg);
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onErrorCode(final int errorCode) {
                    //错误码712时跳转到账号关联页面
                    if (errorCode == 712) {
                        Bundle data = new Bundle();
                        data.putString("unionid", unionId);
                        data.putString("name", name);
                        data.putString("head_url", iconUrl);
                        data.putString("", gender);
                        UiHelper.startActivity(HomeActivity.this, AccountRelatingActivity.class, data);
                    }
                }

                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }
            });

        }
    }
}
