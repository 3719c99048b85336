/*
 * Static helpers shared by the app. They cover code constants, cover and grid sizes derived from
 * the screen width, device id and version lookup used at startup, login and phone-number checks,
 * chapter-list totals, list pagination, opening a book in the reader, and posting EventBus
 * messages. Several helpers read the same UserConfigManager keys (device_id, version_name,
 * user_token). openBook combines those keys with download records and the book cache to choose a
 * file before handing it to the reader.
 */
package com.bratabex.digitproducts;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.green.manager.DownTaskManager;
import com.android.green.manager.UserConfigManager;
import com.android.green.model.BookDetail;
import com.b.a.BookCache;
import com.ixleria.android.kooreader.KooReader;
import com.ixleria.android.kooreader.httpd.BookRequest;
import com.ixleria.android.kooreader.libraryService.BookCollectionShadow;
import com.ixleria.kooreader.book.Book;
import com.ixleria.kooreader.book.NetBook;
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * These are compared as raw strings or ints, and several names share a value, such as
     * STATUS_20 and STATUS_20_1, CODE_1000 and CODE_1000_B, CODE_1001_A and CODE_1001_B, or the
     * "1"/"0" flags. Two such names in one switch would be a duplicate case label and would not
     * compile.
     */
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";
    public static final String TYPE_6 = "6";
    public static final String TYPE_7 = "7";
    public static final String TYPE_8 = "8";
    public static final String TYPE_9 = "9";
    public static final String TYPE_10 = "10";

    public static final String STATUS_20 = "20";
    public static final String STATUS_10 = "10";
    public static final String STATUS_20_1 = "20";
    public static final String STATUS_30 = "30";
    public static final String STATUS_40 = "40";
    public static final String STATUS_50 = "50";
    public static final String STATUS_60 = "60";
    public static final String STATUS_70 = "70";
    public static final String STATUS_80 = "80";
    public static final String STATUS_90 = "90";
    public static final String STATUS_100 = "100";
    public static final String STATUS_110 = "110";
    public static final String STATUS_130 = "130";
    public static final String STATUS_120 = "120";
    public static final int CODE_120 = 120;
    public static final int CODE_130 = 130;
    public static final String FLAG_OFF = "0";
    public static final int CODE_100 = 100;
    public static final String FLAG_ON = "1";
    public static final String FLAG_TWO = "2";
    public static final String SOURCE_ONE = "1";
    public static final String SOURCE_TWO = "2";
    public static final String KIND_10 = "10";
    public static final String KIND_11 = "11";
    public static final String KIND_20 = "20";
    public static final String KIND_21 = "21";
    public static final String MODE_ONE = "1";
    public static final String MODE_ZERO = "0";
    public static final int CODE_140 = 140;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int ORDER_ONE = 1;
    public static final int ORDER_TWO = 2;
    public static final int MSG_TWO = 2;
    public static final int GROUP_ONE = 1;

    public static final int CODE_1001_A = 1001;
    public static final int CODE_1002_A = 1002;
    public static final int CODE_1003_A = 1003;
    public static final int CODE_100_A = 1004;
    public static final String MIME_MULTIPART_FORM = "multipart/form-data";
    public static final String UPLOAD_FIELD_FILE = "file";
    public static final String KIND_10_1 = "10";
    public static final int PART_ONE = 1;
    public static final int PART_TWO = 2;
    public static final String TYPE_ZERO = "0";
    public static final String TYPE_ONE = "1";
    public static final String TYPE_ONE_1 = "1";
    public static final String TYPE_ZERO_1 = "0";
    public static final int CODE_1000 = 1000;

    public static final int CODE_200 = 200;
    public static final int CODE_300 = 300;
    public static final int CODE_400 = 400;
    public static final int CODE_500 = 500;
    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;
    public static final int CODE_503 = 503;
    public static final int CODE_504 = 504;
    public static final int CODE_600 = 600;
    public static final int CODE_700 = 700;
    public static final int CODE_701 = 701;
    public static final int CODE_702 = 702;
    public static final int CODE_703 = 703;
    public static final int CODE_712 = 712;
    public static final int CODE_800 = 800;
    public static final int CODE_900 = 900;
    public static final int CODE_MINUS_999 = -999;
    public static final int CODE_716 = 716;
    public static final int CODE_743 = 743;
    public static final int CODE_1000_B = 1000;
    public static final int CODE_1001_B = 1001;
    public static final int CODE_1002_B = 1002;
    public static final int CODE_1003_B = 1003;
    public static final String VALUE_ONE = "1";

    /**
     * 获取手机屏幕大小
     *
     * @param mContext Context
     * @return 0 mWinWidth，1 mWinHeight
     */
    public static int[] getScreenSize(Context mContext) {
        // mContext must be an Activity, because the display is reached through its window manager;
        // any other Context type throws ClassCastException.
        Point outSize = new Point();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(outSize);
        return new int[]{outSize.x, outSize.y};
    }

    /**
     * 获取封面大小
     *
     * @param mContext Context
     * @return 0 w，1 h
     */
    public static int[] getCoverSize(Context mContext) {

        // Three covers share the width left after 34dp and 30dp of insets, and the height keeps a
        // 103:135 ratio. If the insets come to 102 and 90 px on a 1080 px screen, (1080-102-90)/3
        // is integer division giving 296, and 296*135/103.0 = 387.96, truncated to 387.
        int[] size = AppUtils.getScreenSize(mContext);
        int w = DensityUtils.dp2px(mContext, 34);
        int space = DensityUtils.dp2px(mContext, 30.0F);
        int coverW = (int) ((size[0] - w - space) / 3 * 1.0F);
        int coverH = (int) (coverW * 135 / 103.0F);
        return new int[]{coverW, coverH};
    }

    /**
     * 获取item大小
     *
     * @param mContext Context
     * @return 0 w，1 h
     */
    public static int[] getGridItemSize(Context mContext) {

        // Two items share the row, and the height keeps a 165:85 ratio. With insets of 45 and 90
        // px on a 1080 px screen, (1080-45-90)/2 = 472 after integer division, and 472*85/165 =
        // 243.15, truncated to 243.
        int[] size = AppUtils.getScreenSize(mContext);
        int w = DensityUtils.dp2px(mContext, 15);
        int space = DensityUtils.dp2px(mContext, 30.0F);
        int coverW = (int) ((size[0] - w - space) / 2 * 1.0F);
        int coverH = (int) (coverW * 85.0F / 165.0F);
        return new int[]{coverW, coverH};
    }

    /**
     * @param mContext Context
     * @return 设备ID
     */
    public static String getDeviceId(Context mContext) {
        // Candidates are tried in the order IMEI, SIM serial, Build.SERIAL, ANDROID_ID, and the
        // first that is non-empty and not all zeros wins. Otherwise a new random UUID is returned,
        // which differs on every call, so the result must be stored to stay stable, as AppContext
        // does.
        String deviceId = "";
        // Exceptions such as a missing phone-state permission are swallowed, so the lookup moves
        // on to the build and settings sources.
        try {
            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                deviceId = tm.getDeviceId();
                if (!TextUtils.isEmpty(deviceId) && !isInvalidDeviceId(deviceId)) {// 先获取IMEI
                    return deviceId;
                }

                deviceId = tm.getSimSerialNumber();
                if (!TextUtils.isEmpty(deviceId) && !isInvalidDeviceId(deviceId)) {// 获取不到，则获取SIM卡序列号
                    return deviceId;
                }
            }
        } catch (Exception e) {// 无权读取时，接着取下面的
        }
        try {
            // SERIAL is read as a static field through reflection, and Build.UNKNOWN is rejected.
            // A null value makes toString throw; the catch then skips the ANDROID_ID check too and
            // falls through to the UUID.
            deviceId = Build.class.getField("SERIAL").get(null).toString();
            if (!TextUtils.isEmpty(deviceId) && !isInvalidDeviceId(deviceId) && !Build.UNKNOWN.equals(deviceId)) {// 获取不到，则获取android.os.Build.SERIAL
                return deviceId;
            }

            deviceId = Settings.Secure.getString(mContext
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(deviceId) && !isInvalidDeviceId(deviceId)) {// 获取不到，则获取android_id
                return deviceId;
            }
        } catch (Exception e) {
        }
        deviceId = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Long.toString(System.currentTimeMillis()); // 获取不到，时间戳作为设备号
        }

        return deviceId;
    }

    /**
     * Each 0 becomes a space, and trim then leaves nothing if the id held only zeros. So
     * "000000000000000" is rejected while "0012" is kept.
     */
    private static boolean isInvalidDeviceId(String deviceId) {
        deviceId = deviceId.replaceAll("0", " ");
        return TextUtils.isEmpty(deviceId.trim());
    }

    /**
     * @param mContext Context
     * @return app版本
     */
    public static String getAppVersionName(Context mContext) {
        String versionName = "";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 验证手机格式
     *
     * @param mContext Context
     */
    public static boolean checkMobileNumber(Context mContext, String number) {
        boolean flag;
        if (!TextUtils.isEmpty(number) && number.matches("")) {
            flag = true;
        } else {
            ToastUtils.showToast(mContext, mContext.getString(R.string.toast_message_input_correct_mobile_number));
            flag = false;
        }
        return flag;
    }

    /**
     * @return 设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * @return 设备品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 设置 课程 类型图标
     */
    public static boolean setTypeIcon(ImageView mIcon, String typeId) {
        // The icon is made visible first and hidden only in the default branch. TYPE_2 and TYPE_8
        // share the listen icon, TYPE_3 gets the look icon, and any other id hides it and returns
        // false. A null typeId throws NullPointerException in the switch.
        boolean isExistType = true;
        mIcon.setVisibility(View.VISIBLE);
        switch (typeId) {
            case TYPE_2:
                mIcon.setImageResource(R.drawable.icon_listen);
                break;
            case TYPE_3:
                mIcon.setImageResource(R.drawable.icon_look);
                break;
            case TYPE_8:
                mIcon.setImageResource(R.drawable.icon_listen);
                break;
            default:
                mIcon.setVisibility(View.GONE);
                isExistType = false;
                break;
        }
        return isExistType;
    }

    /**
     * Calling equals on the constant makes a null flag return false instead of throwing.
     */
    public static boolean isFlagOn(String flag) {
        return AppUtils.FLAG_ON.equals(flag);
    }

    /**
     * 判断是否登录
     *
     * @return true 已经登录，false 未登录
     */
    public static boolean isLoggedIn() {
        // Login state is only the presence of a non-empty stored user_token.
        String userToken = UserConfigManager.getInstance().getString("user_token");
        return (!TextUtils.isEmpty(userToken));
    }

    /**
     * Replaces all trailing characters found in the remove String with the empty string.
     *
     * @param string - replace all trailing characters in this string
     * @param remove - replace all trailing occurrences in string of these characters
     * @return the replaced String
     */
    public static String trimTrailingChars(String string, String remove) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }

        // Walks back one character at a time and cuts just after the first character not found in
        // remove. For "1,2,3,," with remove "," it stops at '3' and returns "1,2,3". If every
        // character is found, no cut happens and the input comes back unchanged.
        int i = string.length();
        for (int x = 0; x < i; x++) {
            final int pos = i - 1 - x;
            String str = string.substring(pos, pos + 1);
            if (!remove.contains(str)) {
                string = string.substring(0, pos + 1);
                break;
            }
        }
        return string;
    }

    /**
     * Returns {count, total size} as doubles for chapters that are checked and not yet downloaded.
     */
    public static double[] sumCheckedChapters(List<ChapterItem> mList) {
        double total = 0;
        double totalSize = 0;
        for (ChapterItem chapter : mList) {
            // Every size is parsed, even for unchecked chapters, so one non-numeric size throws
            // NumberFormatException for the whole list. Sizes "1.5" (checked, not downloaded), "2"
            // (checked, downloaded) and "3" (unchecked) give {1.0, 1.5}.
            double size = Double.parseDouble(chapter.getSize());
            if (chapter.isCheck() && !chapter.isDownload()) {
                total += 1;
                totalSize += size;
            }
        }
        return new double[]{total, totalSize};
    }

    public static boolean matchesEmptyPattern(String value) {
        return Pattern.compile("").matcher(value).matches();
    }


    /**
     * 验证手机格式
     */
    public static boolean isMobileNumber(String mobiles) {
        // matches() requires the whole string to be a 1 followed by ten digits. "13800000000"
        // passes, while a prefix, spaces or a twelfth digit fail, and a null argument throws
        // NullPointerException.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static String joinCheckedChapterIds(List<ChapterItem> mList) {
        StringBuilder chapterIds = new StringBuilder("");
        for (ChapterItem chapter : mList) {
            if (chapter.isCheck()) {
                chapterIds.append(String.format("", chapter.getChaptersId()));
            }
        }
        return AppUtils.trimTrailingChars(chapterIds.toString(), "");
    }

    /**
     * 保留2位小数点
     */
    public static double roundToTwoDecimals(double num) {
        // The BigDecimal holds the exact binary value of the double, and half-up rounding applies
        // to that value. For example, 1.005 is stored slightly below 1.005 and becomes 1.0.
        return new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * get local book path
     *
     * @return null if the book is not found
     */
    public static String getLocalBookPath(String bookId, String chapterId) {
        // getPath is reached only after hasFinishedFile reports a finished download for this book
        // and chapter.
        return DownTaskManager.getInstance().hasFinishedFile(bookId, chapterId)
                ? DownTaskManager.getInstance().findByBookAndChapter(bookId, chapterId).getPath() : null;
    }

    /**
     * 给定起见读取集合
     *
     * @param list       需要读取的数据集合
     * @param pageSize   每页读取多少条
     * @param startIndex 从哪一页开始
     * @param <T>        数据
     * @return 下一页页码
     */
    public static <T> int paginate(List<T> list, List<T> destList, int pageSize, int startIndex) {
        // startIndex is a 1-based page number, and the return value is the next page to ask for.
        // With 25 items and pageSize 10, page 3 gives offset 20 and toIndex 30 capped to 25,
        // copies items 20-24 and returns 4. Page 4 then gives offset 30 >= 25, wraps to page 1,
        // copies items 0-9 and returns 2.
        int totalCount = list.size();
        int limit = pageSize;
        int offset = (startIndex - 1) * limit;
        // An empty source list also wraps and yields an empty page with return value 2. A
        // startIndex below 1 makes the offset negative, and subList throws.
        if (offset >= totalCount) {
            startIndex = 1;
            offset = (startIndex - 1) * limit;
        }
        int toIndex = startIndex * limit;
        if (startIndex * limit > totalCount) {
            toIndex = totalCount;
        }
        // destList is cleared before subList reads the source, so it must be a separate list and
        // not the source or a view of it.
        destList.clear();
        destList.addAll(list.subList(offset, toIndex));
        startIndex++;
        return startIndex;
    }


    /**
     * 打开电子书
     *
     * @param book NetBook
     */
    public static void openBook(final Activity activity, final NetBook book) {
        String phoneVersion = UserConfigManager.getInstance().getString("version_name");
        String deviceId = UserConfigManager.getInstance().getString("device_id");
        String userToken = UserConfigManager.getInstance().getString("user_token", "");
        BookRequest.getInstance().setRequestParams(phoneVersion, deviceId, userToken);

        // The cached path is the default. It is replaced only when the first finished download
        // record for this book points to a file that still exists. In that case chapter, author
        // and title come from that record, and the book is flagged as bought, downloaded and not
        // in chapter selection.
        List<BookDetail> localBookList = DownTaskManager.getInstance().listFinishedByBookId(book.bookId);
        String bookPath = BookCache.getInstance().getBookFilePath(book.bookId);
        if (localBookList != null && localBookList.size() > 0) {
            BookDetail tempLocalBook = localBookList.get(0);
            File file = new File(tempLocalBook.getPath());
            if (file.exists()) {
                bookPath = tempLocalBook.getPath();
                book.chapterId = tempLocalBook.getChapterId();
                book.author = tempLocalBook.getAuthor();
                book.bookTitle = tempLocalBook.getTitle();

                book.hasBuy = true;
                book.isChapterSel = false;
                book.hasDownload = true;
            }
        }

        // bookPath is reassigned above, so it is copied into a final local that the Runnable can
        // capture.
        final String temPath = bookPath;
        final BookCollectionShadow mCollectionShadow = new BookCollectionShadow();
        final NetBook finalBook = book;
        // The Runnable resolves a Book for the chosen path, opens the reader with both that Book
        // and the NetBook, and then unbinds the collection shadow.
        mCollectionShadow.bindToService(activity, new Runnable() {
            @Override
            public void run() {
                Book ixleriaBook = mCollectionShadow.getBookByFile(temPath);
                KooReader.openBookActivity(activity, ixleriaBook, finalBook);
                mCollectionShadow.unbind();
            }
        });
    }


    /**
     * 传递一个事件（what）
     *
     * @param what message事件
     */
    public static void postEvent(int what) {
        // Message.obtain takes an instance from the platform pool. EventBus delivers it to
        // subscribers of Message, which tell events apart by what.
        Message message = Message.obtain();
        message.what = what;
        EventBus.getDefault().post(message);
    }

    /**
     * 传递一个相关信息
     *
     * @param obj  message对象
     * @param what message事件
     */
    public static void postEvent(Object obj, int what) {
        Message message = Message.obtain();
        message.obj = obj;
        message.what = what;
        EventBus.getDefault().post(message);
    }

    /**
     * 传递一个相关信息
     *
     * @param obj  message对象
     * @param what message事件
     */
    public static void postEvent(Object obj, int what, Bundle bundle) {
        // The Bundle travels through setData, so subscribers read it with getData, not from obj.
        Message message = Message.obtain();
        message.obj = obj;
        message.what = what;
        message.setData(bundle);
        EventBus.getDefault().post(message);
    }


}
