/*
 * Lets the user view and change their avatar, nickname, gender and birthday. initViews builds a
 * list with a tappable avatar header and starts fetching the profile; when the profile arrives,
 * initCommon fills items with index 0 the nickname, 1 the gender and 2 the birthday. Taps open a
 * PopWindowBuilder picker whose kind is kept in pickerMode. Choices come back through onClick,
 * onTextConfirmed or onDateSelected, and each sends one field to the server through updateField. A
 * new avatar goes further: the gallery or camera image is compressed on ImageSaveThread, returned
 * through handler as what 130, uploaded, and the returned URL is then saved as the avatar field.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.model.ImageUrlData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.model.ChapterInfo;
import com.bratabex.digitproducts.model.ProductFilter;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.EditListContainerAdapter;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.ui.widget.PopWindowManager.PopWindowBuilder;
import com.bratabex.digitproducts.util.CalendarUtils;
import com.bratabex.digitproducts.util.ImageUtils;
import com.bratabex.digitproducts.util.Logger;
import com.bratabex.digitproducts.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener, PopWindowManager.OnSelectListener {
    /**
     * Item ids passed to addItem for the avatar menu. onClick switches on them.
     */
    private static final int ACTION_PICK_ALBUM = 0x01;
    private static final int ACTION_TAKE_PHOTO = 0x02;
    @BindView(R.id.edit_layout_container)
    LinearLayout vEditLayoutContainer;
    @BindView(R.id.edit_list_container)
    ListView vEditListContainer;
    private List<ChapterInfo> items = new ArrayList<>();
    private ImageView headPicView;
    private EditListContainerAdapter adapter;

    /**
     * Records which kind of picker pickerDialog was last built for. A tap for a different kind
     * drops the old builder and builds a new one.
     */
    private static final int MODE_HEADER = 0x00;
    private static final int MODE_GENDER = 0x01;
    private static final int MODE_BIRTHDAY = 0x02;
    private static final int MODE_NICKNAME = 0x03;
    /**
     * Item ids for the gender menu, also matched in onClick. They differ from ACTION_PICK_ALBUM
     * and ACTION_TAKE_PHOTO (1 and 2), so one switch can tell all five menu items apart.
     */
    private static final int GENDER_MALE_ID = 0x04;
    private static final int GENDER_FEMALE_ID = 0x05;
    private static final int GENDER_SECRET_ID = 0x06;
    /**
     * Field codes sent to userService.updateField. updateField's success callback also uses them
     * to choose the local follow-up.
     */
    private static final int FIELD_AVATAR = 0x01;
    private static final int FIELD_NICKNAME = 0x02;
    private static final int FIELD_SEX = 0x03;
    private static final int FIELD_BIRTHDAY = 0x04;

    private int pickerMode = MODE_HEADER;
    private PopWindowBuilder pickerDialog;

    /**
     * Wheel data for the birthday picker. onDateSelected turns the chosen indexes back into text
     * through these same lists.
     */
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private List<String> days = new ArrayList<>();

    private LoadingDialog loadingDialog;
    /**
     * Starts as an empty LoginData and is replaced by the server copy in loadUserInfo.
     */
    private LoginData userInfo = new LoginData();
    private AccountCalls userService = ApiClient.getInstance().getUserRepository();
    /**
     * Gender code sent to the server: 1 for male, 0 for female, 2 for secret, as set in onClick.
     */
    private int gender;
    /**
     * Carries the wheel lists into the date picker. After initTitleBar it also holds the stored
     * birthday's year, month and day parts in keyword, sortOrder and range.
     */
    private ProductFilter datePickerData = new ProductFilter();



    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
    }

    @Override protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        View headerView = View.inflate(this, R.layout.layout_list_edit_user_info_header, null);
        RelativeLayout headerContainer = UiHelper.findView(headerView, R.id.edit_layout_header_container);
        headPicView = UiHelper.findView(headerView, R.id.edit_iv_user_head_pic);

        headerContainer.setOnClickListener(this);
        // The header takes list position 0, so the three data rows sit at positions 1 to 3 in
        // onItemClick.
        vEditListContainer.addHeaderView(headerView);

        int year = CalendarUtils.getCurrentYear();
        adapter = new EditListContainerAdapter(items);
        vEditListContainer.setAdapter(adapter);
        years.addAll(CalendarUtils.getYearList(year));
        months.addAll(CalendarUtils.getMonthList());

        // The day list holds all 31 days, so each index of the day wheel maps to its day; the wheel
        // itself offers only the days of the month picked.
        this.days.addAll(CalendarUtils.getDayList(31));
        // The fetch answers later. Until it succeeds, the list shows only the header.
        loadUserInfo();

    }

    @OnClick(R.id.custom_title_bar_left_icon) public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the profile arrives. It appends rows to items rather than replacing them, then
     * refreshes the adapter.
     */
    public void initCommon() {
        String[] title = getResources().getStringArray(R.array.edit_list_title);

        // One row per title in the resource array. Index 0 takes the nickname, 1 the gender, and
        // every later index the birthday. An empty value is replaced by fixed placeholder text,
        // and only the nickname row has its flag set false.
        for (int i = 0; i < title.length; i++) {
            ChapterInfo info = new ChapterInfo();
            info.setName(title[i]);
            info.setFlag(true);
            if (i == 0) {
                info.setUrl(TextUtils.isEmpty(userInfo.getNickname()) ? "未填写" : userInfo.getNickname());
                info.setFlag(false);
            } else if (i == 1) {
                info.setUrl(TextUtils.isEmpty(userInfo.getSex()) ? "未填写" : userInfo.getSex());
            } else {
                info.setUrl(TextUtils.isEmpty(userInfo.getBirthday()) ? "未填写" : userInfo.getBirthday());
            }
            items.add(info);
        }
        adapter.notifyDataSetChanged();

        // initTitleBar splits the birthday, so it is skipped when none is stored; the wheel then
        // gets no preset date parts.
        if (!TextUtils.isEmpty(userInfo.getBirthday())){
            initTitleBar();
        }
        ImageLoader.getInstance().loadWithPlaceholder(headPicView, userInfo.getHeadicon(), R.drawable.head_pic);
    }

    /**
     * Splits the stored birthday into year, month and day for the date picker. Both stored forms
     * give the same result: 1990年5月12日 becomes 1990-5-12 after the three replacements, and a
     * 1990-5-12 value saved by updateField passes through unchanged. Either one splits into 1990,
     * 5 and 12. Any other number of parts leaves datePickerData as it was.
     */
    public void initTitleBar() {
        String birthday = userInfo.getBirthday();
        birthday = birthday.replace("年", "-");
        birthday = birthday.replace("月", "-");
        birthday = birthday.replace("日", "");
        String[] value = birthday.split("-");
        if (value.length == 3) {
            datePickerData.setKeyword(value[0]);
            datePickerData.setSortOrder(value[1]);
            datePickerData.setRange(value[2]);
        }
    }

    public void loadUserInfo() {
        // refreshLogin is called with 2. Its result replaces userInfo before any row is built.
        userService.refreshLogin(2, new ApiCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData model) {
                onLoginSuccess(model);
            }

            public void onLoginSuccess(LoginData model) {
                userInfo = model;

                initCommon();
            }

            // On error a message is shown and the list stays empty.
            @Override
            public void onError(Throwable error) {
                ToastUtils.showToast(EditUserInfoActivity.this, "获取用户信息失败");
            }
        });
    }

    @Override protected void initData() {
        vEditListContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (position == 1) {
                    // A builder made for a different picker kind is dropped so that its setup is
                    // not reused here. Repeated taps on the same row reuse the existing builder.
                    if (pickerMode != MODE_NICKNAME){
                        pickerDialog= null;
                    }

                    if (pickerDialog != null) {
                        // The input starts with the nickname currently shown in row 0, refreshed
                        // on each open.
                        pickerDialog.setDefaultText(items.get(0).getUrl());
                        pickerDialog.showInputDialog(vEditLayoutContainer);
                    } else {
                        pickerDialog = new PopWindowBuilder(EditUserInfoActivity.this);
                        pickerDialog.clearItems();
                        pickerDialog.setDefaultText(items.get(0).getUrl());
                        pickerDialog.setSelectListener(EditUserInfoActivity.this);
                        pickerDialog.showInputDialog(vEditLayoutContainer);
                    }
                    pickerMode = MODE_NICKNAME;
                } else if (position == 2) {
                    if (pickerMode != MODE_GENDER){
                        pickerDialog= null;
                    }
                    if (pickerDialog != null) {
                        // A reused gender list already holds its three items, so it is just shown
                        // again.
                        pickerDialog.showBottomList(vEditLayoutContainer);
                    } else {
                        final String topTitle = "选择性别";
                        final String item1 = "男";
                        final String item2 = "女";
                        final String item3 = "保密";
                        pickerDialog = new PopWindowBuilder(EditUserInfoActivity.this);
                        pickerDialog.clearItems();
                        pickerDialog.setTopTitle(topTitle);
                        pickerDialog.addItem(item1, GENDER_MALE_ID, EditUserInfoActivity.this);
                        pickerDialog.addItem(item2, GENDER_FEMALE_ID, EditUserInfoActivity.this);
                        pickerDialog.addItem(item3, GENDER_SECRET_ID, EditUserInfoActivity.this);
                        pickerDialog.showBottomList(vEditLayoutContainer);
                    }
                    pickerMode = MODE_GENDER;
                } else if (position == 3) {
                    if (pickerMode != MODE_BIRTHDAY){
                        pickerDialog= null;
                    }
                    if (pickerDialog != null) {
                        // The wheel gets the current birthday on every open, so a date saved since
                        // the last open is used.
                        pickerDialog.showWheelDialog(vEditLayoutContainer, userInfo.getBirthday());
                    } else {
                        pickerDialog = new PopWindowBuilder(EditUserInfoActivity.this);
                        pickerDialog.clearItems();
                        // tags, authors and categories carry the year, month and day lists into
                        // the wheel.
                        datePickerData.setTags(years);
                        datePickerData.setAuthors(months);
                        datePickerData.setCategories(days);
                        pickerDialog.setDataSource(datePickerData);
                        pickerDialog.setSelectListener(EditUserInfoActivity.this);
                        pickerDialog.showWheelDialog(vEditLayoutContainer, userInfo.getBirthday());
                    }
                    pickerMode = MODE_BIRTHDAY;
                }
            }
        });
    }


    /**
     * Uploads the compressed file. A non-empty returned URL is then saved through updateField,
     * which shows its own loading dialog. An empty URL leaves the avatar unchanged with no
     * message.
     */
    public void uploadAvatar(File file) {
        loadingDialog.show();
        userService.uploadImage("10", file, new ApiCallback<ImageUrlData>() {

            @Override
            public void onSuccess(ImageUrlData model) {
                onUploadSuccess(model);
            }

            public void onUploadSuccess(ImageUrlData response) {

                if (!TextUtils.isEmpty(response.getImgurl())) {
                    updateField(FIELD_AVATAR, response.getImgurl());
                }
            }

            @Override
            public void onError(Throwable error) {
                Logger.error("upload failure: " + error.getMessage());
                ToastUtils.showToast(EditUserInfoActivity.this, "上传头像失败");
            }

            @Override
            public void onFinish() {

                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_layout_header_container:
                // Same reuse rule as in onItemClick: a builder made for another kind is dropped.
                if (pickerMode != MODE_HEADER){
                    pickerDialog= null;
                }
                if (pickerDialog != null) {
                    pickerDialog.showBottomList(vEditLayoutContainer);
                } else {
                    final String topTitle = "更换头像";
                    final String item1 = "从相册选择";
                    final String item2 = "拍照";
                    pickerDialog = new PopWindowBuilder(EditUserInfoActivity.this);
                    pickerDialog.clearItems();
                    pickerDialog.setTopTitle(topTitle);
                    pickerDialog.addItem(item1, ACTION_PICK_ALBUM, EditUserInfoActivity.this);
                    pickerDialog.addItem(item2, ACTION_TAKE_PHOTO, EditUserInfoActivity.this);
                    pickerDialog.showBottomList(vEditLayoutContainer);
                }
                pickerMode = MODE_HEADER;
                break;
            // These cases match the ids given to addItem. Each one closes the popup before acting.
            case ACTION_PICK_ALBUM:

                pickerDialog.dismissPopWindow();
                ImageUtils.openGallery(this);
                break;
            case ACTION_TAKE_PHOTO:
                // 照相
                pickerDialog.dismissPopWindow();
                ImageUtils.openCamera(this);
                break;

            case GENDER_MALE_ID:
                gender=1;
                pickerDialog.dismissPopWindow();
                // The row text changes at once, before the server answers. A failed update shows
                // only a toast and leaves the new text in place.
                items.get(1).setUrl("男");
                adapter.notifyDataSetChanged();
                updateField(FIELD_SEX,gender+"");
                break;
            case GENDER_FEMALE_ID:
                gender=0;
                pickerDialog.dismissPopWindow();
                items.get(1).setUrl("女");
                adapter.notifyDataSetChanged();
                updateField(FIELD_SEX,gender+"");
                break;
            case GENDER_SECRET_ID:
                gender=2;
                pickerDialog.dismissPopWindow();
                items.get(1).setUrl("保密");
                adapter.notifyDataSetChanged();
                updateField(FIELD_SEX,gender+"");
                break;
        }
    }

    /**
     * Row 0 is updated first. On success, updateField posts this row text as event 120.
     */
    @Override
    public void onTextConfirmed(String text) {
        items.get(0).setUrl(text);
        adapter.notifyDataSetChanged();
        updateField(FIELD_NICKNAME, text);
    }

    @Override
    public void onDateSelected(int yearIndex, int monthIndex, int dayIndex) {
        // Each index picks from the matching list. For example, entries 1990, 5 and 12 show as
        // 1990年5月12日 in row 2 and are sent as 1990-5-12, the form initTitleBar reads again after
        // success.
        String result = years.get(yearIndex) + "年" + months.get(monthIndex) + "月" + days.get(dayIndex) + "日";
        updateField(FIELD_BIRTHDAY, years.get(yearIndex) + "-" + months.get(monthIndex) + "-" + days.get(dayIndex));
        items.get(2).setUrl(result);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends one field to the server while the loading dialog is shown. On success, a nickname
     * change posts event 120 with the row text. An avatar change loads the new URL into the
     * header, stores it in userInfo and posts event 130 with the URL. A birthday change stores the
     * dash form and splits it again for the picker. A gender change gets only the toast.
     */
    public void updateField(final int type, final String value) {
        loadingDialog.show();
        userService.updateField(type, value, new ApiCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData model) {
                onUpdateSuccess(model);
            }

            public void onUpdateSuccess(BaseData response) {
                ToastUtils.showToast(EditUserInfoActivity.this, "修改成功");
            if (type==FIELD_NICKNAME){
                Message msg = EditUserInfoActivity.this.handler.obtainMessage();
                msg.obj=items.get(0).getUrl();
                msg.what = 120;
                UiHelper.postEvent(msg);
            }else if (type==FIELD_AVATAR){
                ImageLoader.getInstance().load(headPicView, value);
                userInfo.setHeadicon(value);
                Message msg = EditUserInfoActivity.this.handler.obtainMessage();
                msg.obj=value;
                msg.what = 130;
                UiHelper.postEvent(msg);
            }else if (type==FIELD_BIRTHDAY){
                userInfo.setBirthday(value);
                initTitleBar();
            }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.showToast(EditUserInfoActivity.this, "修改失败");
                if (type==FIELD_AVATAR){

                // userInfo still holds the old URL here, because it is set only on success, so the
                // previous head picture comes back.
                ImageLoader.getInstance().loadWithPlaceholder(headPicView, userInfo.getHeadicon(), R.drawable.head_pic);
                }
            }

            @Override
            public void onFinish() {

                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results continue. A cancelled camera or gallery leaves the avatar
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 照相回调
            if (requestCode == 1) {

                String path = ImageUtils.getCapturedImagePath(this);
                // Registers the new photo with the media scanner so other apps, such as a gallery,
                // can see it.
                MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
                Logger.error("take photo image path: " + path);
                new ImageSaveThread(this, path).start();

            }
            // 从相册选择后回调
            if (requestCode == 2) {
                String path = ImageUtils.getPathFromIntent(this, intent);
                Logger.error("image select path :" + path);
                // A path that can't be resolved is dropped without a message.
                if (!TextUtils.isEmpty(path)) {
                    new ImageSaveThread(this, path).start();
                }
            }
        }
    }


    /**
     * Compresses the chosen image off the main thread and returns the result through handler,
     * instead of calling uploadAvatar from this thread.
     */
    private class ImageSaveThread extends Thread {
        private String filePath;
        private Context context;

        private ImageSaveThread(Context context, String filePath) {
            this.filePath = filePath;
            this.context = context;
        }

        @Override
        public void run() {
            // The file is named after the current time in milliseconds, so each save gets a new
            // name unless two land in the same millisecond.
            File file = ImageUtils.saveCompressedImage(context, System.currentTimeMillis() + ".jpg", filePath);
            Message msg = Message.obtain();
            msg.obj = file;
            msg.what = 130;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is the File sent by ImageSaveThread, or null when the image could not be
            // saved.
            case 130:
                if (msg.obj == null) {
                    ToastUtils.showToast(this, "上传头像失败");
                    break;
                }
                // Starts the upload. The URL it returns is stored through updateField with
                // FIELD_AVATAR.
                uploadAvatar((File) msg.obj);
                break;
        }
    }
}
