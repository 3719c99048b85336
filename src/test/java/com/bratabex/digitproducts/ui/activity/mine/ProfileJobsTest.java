package com.bratabex.digitproducts.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.CommentReqBean;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.ui.activity.HomeActivity;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The Mine summary, profile edits (avatar, nickname, gender, birthday),
 * feedback, the settings (Wi-Fi auto-cache, push, update check, image cache, about us, log out)
 * and my comments.
 */
public class ProfileJobsTest extends AppTestCase {

    /** Logged in, the Mine tab shows the server's name and balance; the header opens the profile, the balance row the account. */
    @Test
    public void mineSummary() throws Exception {
        LoginData user = logIn();
        HomeActivity home = mineTab(user);
        assertTrue(texts(home).contains(user.getBalance() + "\n"));

        ListView rows = home.findViewById(R.id.mine_list_container);
        rows.performItemClick(null, 1, 0);
        Intent account = shadowOf(app()).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(user.getBalance(), account.getStringExtra("price"));
        click(home.findViewById(R.id.mine_layout_user_info_container));
        assertTrue(startNext() instanceof EditUserInfoActivity);
    }

    /** A picture from the gallery is compressed, uploaded and becomes the server's avatar; no picture changes nothing. */
    @Test
    public void changeAvatar() throws Exception {
        logIn();
        EditUserInfoActivity edit = editUserInfo();
        click(edit.findViewById(R.id.edit_layout_header_container));
        click(popup().findViewById(0x01));      // 从相册选择
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        int toasts = ShadowToast.shownToastCount();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        File picture = new File(app().getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile().getHeadicon().matches("http://127\\.0\\.0\\.1:\\d+/upload/\\d+\\.jpg"));
    }

    /** The nickname dialog refuses an empty name and cuts a long one; a new name reaches the server and the Mine header. */
    @Test
    public void changeNickname() throws Exception {
        HomeActivity home = mineTab(logIn());
        click(home.findViewById(R.id.mine_layout_user_info_container));
        EditUserInfoActivity edit = (EditUserInfoActivity) startNext();
        ListView rows = edit.findViewById(R.id.edit_list_container);
        waitUntil(() -> rows.getAdapter().getCount() > 1);

        rows.performItemClick(null, 1, 0);
        EditText name = popup().findViewById(R.id.edit_edt_input_nickname);
        name.setText("");
        click(popup().findViewById(R.id.edit_btn_sure));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        rows.performItemClick(null, 1, 0);
        name = popup().findViewById(R.id.edit_edt_input_nickname);
        name.setText("一二三四五六七八九");
        assertEquals("一二三四五六七八", name.getText().toString());
        assertEquals("昵称长度限制在8个汉字或16个英文字符以内", ShadowToast.getTextOfLatestToast());
        name.setText("新的名字");
        click(popup().findViewById(R.id.edit_btn_sure));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新的名字", profile().getNickname());
        assertTrue(texts(edit).contains("新的名字\n"));
        assertEquals("新的名字", ((TextView) home.findViewById(R.id.mine_tv_user_name)).getText().toString());
    }

    /** "女" in the gender list shows at once and is kept by the server. */
    @Test
    public void changeGender() throws Exception {
        logIn();
        EditUserInfoActivity edit = editUserInfo();
        ((ListView) edit.findViewById(R.id.edit_list_container)).performItemClick(null, 2, 0);
        click(popup().findViewById(0x05));
        assertTrue(texts(edit).contains("女\n"));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", profile().getSex());
    }

    /** A new user has no birthday; the wheel's date is shown and kept by the server. */
    @Test
    public void changeBirthday() throws Exception {
        logIn();
        EditUserInfoActivity edit = editUserInfo();
        assertTrue(texts(edit).contains("未填写\n"));
        ((ListView) edit.findViewById(R.id.edit_list_container)).performItemClick(null, 3, 0);
        click(popup().findViewById(R.id.edit_btn_sure));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String[] date = profile().getBirthday().split("-");
        assertEquals(3, date.length);
        assertTrue(texts(edit).contains(date[0] + "年" + date[1] + "月" + date[2] + "日\n"));
    }

    /** Feedback is refused for an empty contact, empty or blank advice and a contact that is no mobile; a mobile contact sends it. */
    @Test
    public void feedback() throws Exception {
        logIn();
        FeedBackActivity feedback = open(FeedBackActivity.class, null);
        assertFeedbackRefused(feedback, "", "看不了视频", "联系方式不能为空");
        assertFeedbackRefused(feedback, "13900001111", "", "问题描述和建议不能为空");
        assertFeedbackRefused(feedback, "13900001111", "   ", "问题描述和建议不能为空");
        // the second allowed contact pattern is a hidden (empty) string: an e-mail is refused
        assertFeedbackRefused(feedback, "me@example.com", "看不了视频", "联系方式格式不对");

        ((EditText) feedback.findViewById(R.id.feed_back_edt_contact_way)).setText("13900001111");
        ((EditText) feedback.findViewById(R.id.feed_back_edt_advise)).setText("看不了视频");
        click(feedback.findViewById(R.id.custom_title_bar_right_title_ext));
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的问题和建议", ShadowToast.getTextOfLatestToast());
    }

    /** The Wi-Fi auto-cache and push switches start on and keep what was set; logged out there is no log-out button. */
    @Test
    public void switches() throws Exception {
        SettingActivity setting = open(SettingActivity.class, null);
        assertNull(setting.findViewById(R.id.setting_btn_logout));
        SwitchView wifi = setting.findViewById(R.id.setting_view_toggle);
        assertTrue(wifi.isOpened());
        click(wifi);
        assertFalse(UserConfigManager.getInstance().getBoolean("wifi_auto_cache", true));
        setting = open(SettingActivity.class, null);
        assertFalse(((SwitchView) setting.findViewById(R.id.setting_view_toggle)).isOpened());

        ((ListView) setting.findViewById(R.id.setting_list_container)).performItemClick(null, 1, 0);
        PushSettingActivity push = (PushSettingActivity) startNext();
        SwitchView pushSwitch = push.findViewById(R.id.push_setting_message_switch_toggle);
        assertTrue(pushSwitch.isOpened());
        click(pushSwitch);
        assertFalse(UserConfigManager.getInstance().getBoolean("push_enable", true));
        push = open(PushSettingActivity.class, null);
        assertFalse(((SwitchView) push.findViewById(R.id.push_setting_message_switch_toggle)).isOpened());
    }

    /** The server's version record: the same version says so; an older one offers the update page. */
    @Test
    public void checkForUpdate() throws Exception {
        SettingActivity setting = open(SettingActivity.class, null);
        assertTrue(texts(setting).contains("当前版本：1.0.2\n"));
        ListView rows = setting.findViewById(R.id.setting_list_container);
        rows.performItemClick(null, 2, 0);
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        UserConfigManager.getInstance().putString("version_name", "1.0.1");     // a device that runs 1.0.1
        rows.performItemClick(null, 2, 0);
        waitUntil(() -> PopWindowManager.getInstance().isShowing());
        assertEquals("发现新版本，快去更新体验吧！", ((TextView) popup().findViewById(R.id.alert_txt_sub_title)).getText().toString());
        click(popup().findViewById(R.id.alert_btn_ok));
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/page/version/1.0.2.html"));
    }

    /** Clearing the image cache empties Glide's folder and its size; "about us" shows the version. */
    @Test
    public void clearCacheAndAboutUs() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);     // Glide keeps its cache there
        File cache = new File(app().getExternalCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(cache, "cover"))) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = open(SettingActivity.class, null);
        assertTrue(texts(setting).contains("2.00KB\n"));
        ListView rows = setting.findViewById(R.id.setting_list_container);
        rows.performItemClick(null, 3, 0);
        assertEquals("确定要清除缓存吗？", ((TextView) popup().findViewById(R.id.alert_txt_sub_title)).getText().toString());
        click(popup().findViewById(R.id.alert_btn_ok));
        assertFalse(new File(cache, "cover").exists());
        assertFalse(texts(setting).contains("KB\n"));

        rows.performItemClick(null, 4, 0);
        assertEquals("V 1.0.2", ((TextView) startNext().findViewById(R.id.about_us_txt_version)).getText().toString());
    }

    /** Log out clears the token, closes the settings and resets the Mine tab. */
    @Test
    public void logOut() throws Exception {
        LoginData user = logIn();
        HomeActivity home = mineTab(user);
        TextView name = home.findViewById(R.id.mine_tv_user_name);
        ((ListView) home.findViewById(R.id.mine_list_container)).performItemClick(null, 6, 0);
        Activity setting = startNext();
        click(setting.findViewById(R.id.setting_btn_logout));
        assertTrue(setting.isFinishing());
        assertEquals("", UserConfigManager.getInstance().getString("user_token", ""));
        assertEquals("未登录", name.getText().toString());
        ((ListView) home.findViewById(R.id.mine_list_container)).performItemClick(null, 3, 0);
        assertTrue(PopWindowManager.getInstance().isShowing());
    }

    /** My comments lists what I wrote, newest first; with none it shows the empty page. */
    @Test
    public void myComments() throws Exception {
        HomeActivity home = mineTab(logIn());
        ListView rows = home.findViewById(R.id.mine_list_container);
        rows.performItemClick(null, 3, 0);
        Activity none = startNext();
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_list_empty).getVisibility());

        comment("101", "第一条评论");
        comment("102", "第二条评论");
        rows.performItemClick(null, 3, 0);
        Activity mine = startNext();
        ListView list = mine.findViewById(R.id.comment_list_container);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, mine.findViewById(R.id.layout_list_empty).getVisibility());
        String shown = texts(mine);
        assertTrue(shown, shown.indexOf("第二条评论") < shown.indexOf("第一条评论"));
        assertTrue(shown, shown.contains("旧城往事"));
    }

    private static void comment(String product, String text) throws InterruptedException {
        CommentReqBean req = new CommentReqBean();
        req.setId(product);
        req.setType("1");
        req.setComment(text);
        assertEquals(0, call((ApiCallback<Void> cb) -> ApiClient.getInstance().getMainRepository().postComment(req, cb)).code);
    }

    private static void assertFeedbackRefused(FeedBackActivity feedback, String contact, String advice, String toast) {
        ((EditText) feedback.findViewById(R.id.feed_back_edt_contact_way)).setText(contact);
        ((EditText) feedback.findViewById(R.id.feed_back_edt_advise)).setText(advice);
        click(feedback.findViewById(R.id.custom_title_bar_right_title_ext));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    /** The Mine tab, once it shows the user's name from the server. */
    private static HomeActivity mineTab(LoginData user) throws InterruptedException {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.findViewById(R.id.home_rdo_mine));
        TextView name = home.findViewById(R.id.mine_tv_user_name);
        waitUntil(() -> user.getNickname().equals(name.getText().toString()));
        return home;
    }

    /** The profile screen as the Mine header opens it, once the server's profile fills its list. */
    private static EditUserInfoActivity editUserInfo() throws InterruptedException {
        EditUserInfoActivity edit = start(EditUserInfoActivity.class, null);
        ListView rows = edit.findViewById(R.id.edit_list_container);
        waitUntil(() -> rows.getAdapter().getCount() > 1);
        return edit;
    }

    private static View popup() {
        assertTrue(PopWindowManager.getInstance().isShowing());
        return PopWindowManager.getInstance().getContentView();
    }

    private static LoginData profile() throws InterruptedException {
        return call((ApiCallback<LoginData> cb) -> ApiClient.getInstance().getUserRepository().refreshLogin(2, cb)).data;
    }
}
