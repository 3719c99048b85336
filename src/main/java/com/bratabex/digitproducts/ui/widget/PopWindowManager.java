/*
 * Builds and shows the app's popup windows on one shared PopupWindow: bottom action lists, a
 * nickname input, a three-wheel picker, login choices, alert and confirm prompts, a chapter
 * catalog, a chapter download picker and a share sheet. A caller creates a PopWindowBuilder with
 * an Activity context, sets titles, items, data or listeners on it, then calls one show method.
 * Each show method inflates a layout, calls setupWindow to fetch and configure the shared window
 * and dim the activity, sets the content view and shows it at the given parent view. Dismissing
 * restores full activity opacity and clears the shared instance, so the next show builds a fresh
 * window.
 */
package com.bratabex.digitproducts.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.green.manager.DownTaskManager;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.model.ProductFilter;
import com.bratabex.digitproducts.share.umeng.ShareAuthManager;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.activity.mine.LoginFromMobileActivity;
import com.bratabex.digitproducts.ui.activity.mine.RegisterFromMobileActivity;
import com.bratabex.digitproducts.ui.adapter.AudioCatalogContainerAdapter;
import com.bratabex.digitproducts.ui.adapter.AudioDownLoadAdapter;
import com.bratabex.digitproducts.ui.helper.NicknameLengthWatcher;
import com.bratabex.digitproducts.util.CalendarUtils;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.Logger;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PopWindowManager extends PopupWindow {
    /**
     * The one window shared by every builder. It is cleared in the dismiss listener set by
     * setupWindow, so two builders showing at once would both configure and show the same window.
     */
    public static PopWindowManager instance;

    /**
     * Lazily creates the shared window on first use and after each dismiss. The second null check
     * inside the lock stops two threads that both saw null from creating two windows.
     */
    public static PopWindowManager getInstance() {
        if (instance == null) {
            synchronized (PopWindowManager.class) {
                if (instance == null) {
                    instance = new PopWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Content for a bottom list or the picker, filled by the builder's setters. items keeps
     * insertion order, and that order is the on-screen order in showBottomList.
     */
    public  static class BuilderParams {
        private Context context;
        private final List<ButtonItem> items = new ArrayList<>();
        private String topTitle;
        private String cancelText;
        private String defaultText;
        private View.OnClickListener cancelListener;
        private ProductFilter dataSource;
    }

    /**
     * One row of a bottom list. The text is shown, id becomes the row view's id so a shared
     * listener can tell rows apart, and listener is attached as is, so a click does not dismiss
     * the window unless the listener does.
     */
    private static class ButtonItem {
        public String text;
        public int id;
        public View.OnClickListener listener;

        public ButtonItem(String text, int id, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
            this.id = id;
        }
    }


    /**
     * Collects options and shows one kind of popup per call. popWindow is null until a show method
     * calls setupWindow, so dismissPopWindow and any listener that dismisses only work after a
     * show. allChecked and the selected indices live on the builder and survive between shows of
     * the same builder.
     */
    public static class PopWindowBuilder {
        private final BuilderParams params;
        private PopWindowManager popWindow;
        /**
         * Read by setupWindow, so it takes effect only if set before a show method runs.
         */
        private boolean outsideTouchable = true;

        /**
         * Toggle state for the select-all control in showDownloadDialog. Because it lives on the
         * builder, a second show with the same builder starts from the last toggled value.
         */
        private boolean allChecked = false;
        /**
         * Read by setupWindow: 0 gives a wrap-content height and any other value gives two thirds
         * of the screen height.
         */
        private int mode;

        private OnSelectListener selectListener;
        /**
         * Zero-based indices into the three wheel lists. initSelection computes them, and
         * showWheelDialog applies them.
         */
        private int selectedYear;
        private int selectedMonth;
        private int selectedDay;
        /**
         * title, subTitle and confirmText are read only by the alert and behavior dialogs. The
         * behavior dialogs fall back to default strings when title or subTitle is empty.
         */
        private String title;
        private String subTitle;
        private String confirmText;

        public PopWindowBuilder(Context context) {
            params = new BuilderParams();
            params.context = context;
        }

        public String getConfirmText() {
            return confirmText;
        }

        public void setConfirmText(String confirmText) {
            this.confirmText = confirmText;
        }


        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSelectListener(OnSelectListener listener) {
            selectListener = listener;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }


        /**
         * addItem only appends, so this is how one builder is reused for a different bottom list
         * without keeping the old rows.
         */
        public void clearItems() {
            params.items.clear();

        }

        public PopWindowBuilder setOutsideTouchable(boolean b) {
            outsideTouchable = b;
            return this;
        }

        public PopWindowBuilder setTopTitle(String title) {
            params.topTitle = title;
            return this;
        }

        /**
         * 设置默认文案
         */
        public PopWindowBuilder setDefaultText(String defaultText) {
            params.defaultText = defaultText;
            return this;
        }

        /**
         * 设置数据源
         */
        public PopWindowBuilder setDataSource(ProductFilter dataSource) {
            params.dataSource = dataSource;
            return this;
        }


        public PopWindowBuilder addItem(String text, int id, View.OnClickListener listener) {
            ButtonItem item = new ButtonItem(text, id, listener);
            params.items.add(item);
            return this;
        }

        /**
         * Resolves the resource through the builder's context right away and stores the text, not
         * the id.
         */
        public PopWindowBuilder addItem(@StringRes int text, int id, View.OnClickListener listener) {
            return addItem(params.context.getString(text), id, listener);
        }

        public PopWindowBuilder setCancelListener(View.OnClickListener listener) {
            params.cancelListener = listener;
            return this;
        }

        public PopWindowBuilder setCancelText(@StringRes int text) {
            params.cancelText = params.context.getString(text);
            return this;
        }

        public PopWindowBuilder setCancelText(String text) {
            params.cancelText = text;
            return this;
        }

        /**
         * Every show method calls this before it sets content or shows. The call replaces
         * popWindow with the current shared instance and dims the activity window to alpha 0.79.
         */
        public void setupWindow() {
            popWindow = PopWindowManager.getInstance();
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (mode == 0) {
                popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置PopupWindow高度
            } else {
                // Takes the second element of getScreenSize, so with 1920 there the popup is 1920
                // * 2 / 3 = 1280 px tall.
                popWindow.setHeight(AppUtils.getScreenSize(params.context)[1] * 2 / 3); // 设置PopupWindow高度
            }
            // Focus is needed so the EditText in showInputDialog can take keyboard input.
            // SOFT_INPUT_ADJUST_RESIZE above lets the window resize when the keyboard appears.
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(outsideTouchable);
            // Runs however the window closes (button, outside touch or back), so the dimming is
            // always undone even when a listener only calls dismiss.
            popWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);
                    // Drop the shared window so it does not keep this activity's views alive.
                    instance = null;
                }
            });

            // Dimming happens here rather than in each show method, so showUserDeleteDialog must
            // reset it afterwards to avoid dimming.
            setBackgroundAlpha(0.79f);//设置屏幕透明度
        }

        /**
         * Lays out an optional title row, then one row per added item with one-pixel dividers
         * between rows, inside a layout that already holds the cancel button. With no items and no
         * title, only the cancel button shows.
         */
        public PopWindowManager showBottomList(View parent) {
            View view = LayoutInflater.from(params.context).inflate(R.layout.layout_edit_bottom_pop_window, null);

            setupWindow();

            TextView cancelShop = UiHelper.findView(view, R.id.btn_cancel);
            ViewGroup container = UiHelper.findView(view, R.id.lay_container);
            ViewGroup.LayoutParams itemLP = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams lineLP = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);

            //选项上下内边距
            int margin = (int) (1 * params.context.getResources().getDisplayMetrics().density + 0.5f) * 13;

            // Deciding this before the loop matters because the first item's rounded-top
            // background depends on whether a title row sits above it.
            boolean showTop = !TextUtils.isEmpty(params.topTitle);

            //顶部标题栏
            if (showTop) {
                TextView textView = new TextView(params.context);
                textView.setLayoutParams(itemLP);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(params.context,R.color.pop_bottom_text_title_color));
                textView.setText(params.topTitle);
                textView.setTextSize(13);
                textView.setPadding(0, margin, 0, margin);
                textView.setBackgroundResource(R.drawable.common_dialog_selection_selector_top);
                container.addView(textView);

                //分割线
                View lineView = new View(params.context);
                lineView.setLayoutParams(lineLP);
                lineView.setBackgroundColor(ContextCompat.getColor(params.context,R.color.pop_bottom_line_color));
                container.addView(lineView);
            }

            for (int i = 0; i < params.items.size(); i++) {
                ButtonItem button = params.items.get(i);
                int background = R.drawable.common_dialog_selection_selector_center;
                TextView textView = new TextView(params.context);

                textView.setLayoutParams(itemLP);
                // Backgrounds by position: with several items, the first gets the top shape
                // (center if a title is above), the last the bottom shape and the rest center. A
                // lone item gets the singleton shape even under a title.
                if (params.items.size() > 1) {
                    if (i == 0) {
                        background = showTop ? R.drawable.common_dialog_selection_selector_center : R.drawable.common_dialog_selection_selector_top;
                    } else if (i == params.items.size() - 1) {
                        background = R.drawable.common_dialog_selection_selector_bottom;
                    }
                } else if (params.items.size() == 1) {
                    background = R.drawable.common_dialog_selection_selector_singleton;
                }
                textView.setBackgroundResource(background);
                textView.setPadding(0, margin, 0, margin);
                textView.setGravity(Gravity.CENTER);
                textView.setText(button.text);
                textView.setTextColor(ContextCompat.getColor(params.context,R.color.pop_bottom_text_content_color));
                textView.setTextSize(15);
                textView.setId(button.id);
                textView.setOnClickListener(button.listener);
                container.addView(textView);

                // Dividers go only between rows, so three items get two dividers and the last row
                // meets the bottom edge.
                if (i != params.items.size() - 1) {
                    View lineView = new View(params.context);
                    lineView.setLayoutParams(lineLP);
                    lineView.setBackgroundColor(ContextCompat.getColor(params.context,R.color.pop_bottom_line_color));
                    container.addView(lineView);
                }

            }
            if (!TextUtils.isEmpty(params.cancelText)) {
                cancelShop.setText(params.cancelText);
            }

            // A caller's cancel listener replaces the default one, so it must dismiss the window
            // itself if it should close.
            if (params.cancelListener != null) {
                cancelShop.setOnClickListener(params.cancelListener);
            } else {
                cancelShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow.dismiss();
                        // The dismiss listener already restores alpha; this call repeats it
                        // directly.
                        setBackgroundAlpha(1.0f);
                    }
                });
            }

            //设置动画
            popWindow.setAnimationStyle(R.style.Animation_Bottom_PopWindow);
            popWindow.setContentView(view);
            popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            return popWindow;
        }

        /**
         * Nickname prompt. The typed text reaches the caller only through
         * selectListener.onTextConfirmed, and NicknameLengthWatcher is attached with a limit of
         * 16.
         */
        public PopWindowManager showInputDialog(View parent) {
            View view = LayoutInflater.from(params.context).inflate(R.layout.layout_edit_input_pop_window, null);
            final EditText edit_input_nickname = UiHelper.findView(view, R.id.edit_edt_input_nickname);
            edit_input_nickname.addTextChangedListener(new NicknameLengthWatcher(16, edit_input_nickname, params.context));
            Button edit_btn_cancel = UiHelper.findView(view, R.id.edit_btn_cancel);
            Button edit_btn_sure = UiHelper.findView(view, R.id.edit_btn_sure);
            setupWindow();
            popWindow.setAnimationStyle(R.style.Animation_Bottom_PopWindow);
            popWindow.setContentView(view);

            // Calls isEmpty on defaultText directly, so setDefaultText must have been called with
            // a non-null value before this dialog is shown.
            if (!params.defaultText.isEmpty()) {
                edit_input_nickname.setText(params.defaultText);
                Editable editable = edit_input_nickname.getText();
                if (editable != null) {
                    // Places the cursor after the prefilled text so typing appends rather than
                    // inserts at the start.
                    edit_input_nickname.setSelection(editable.length());
                }
            }

            edit_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                    setBackgroundAlpha(1f);
                }
            });

            edit_btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The window closes before the text is checked, so an empty entry shows a
                    // toast with the dialog already gone and the listener is not called.
                    popWindow.dismiss();
                    String nickname = edit_input_nickname.getText().toString();
                    if (nickname.isEmpty()) {
                        ToastUtils.showToast(params.context,
                                params.context.getResources().getString(R.string.text_edit_please_input_nickname));
                    } else {
                        if (selectListener != null) {
                            selectListener.onTextConfirmed(nickname);
                        }
                    }
                }
            });
            popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

            return popWindow;
        }

        /**
         * Three-wheel picker fed from the ProductFilter data source: tags go to the first wheel,
         * authors to the second and categories to the third. setDataSource must be called first,
         * and every entry must be a numeric string because updateDayWheel parses them.
         * defaultValue is not read.
         */
        public PopWindowManager showWheelDialog(View parent, String defaultValue) {
            setupWindow();
            final View view = LayoutInflater.from(params.context).inflate(R.layout.layout_edit_wheel_view_pop_window, null);
            final WheelView year = UiHelper.findView(view, R.id.edit_wheel_year);
            final WheelView month = UiHelper.findView(view, R.id.edit_wheel_month);
            final WheelView day = UiHelper.findView(view, R.id.edit_wheel_day);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // Splits the screen width, less 104 dp, evenly among the three wheels. With a 1080 px
            // screen and 312 px for 104 dp, each wheel gets (1080 - 312) / 3 = 256 px.
            lp.width = (AppUtils.getScreenSize(params.context)[0] - DensityUtils.dipToPx(params.context, (float) 104)) / 3;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            day.setLayoutParams(lp);
            year.setLayoutParams(lp);
            month.setLayoutParams(lp);

            Button edit_btn_cancel = UiHelper.findView(view, R.id.edit_btn_cancel);
            Button edit_btn_sure = UiHelper.findView(view, R.id.edit_btn_sure);
            popWindow.setAnimationStyle(R.style.Animation_Bottom_PopWindow);
            popWindow.setContentView(view);
            // Must run before the setSeletion calls below, which read the indices it computes.
            initSelection();

            // An offset of 2 pads the wheel so the selected row can sit in the middle;
            // updateDayWheel adds the same offset when it looks up the selected child view.
            year.setOffset(2);
            month.setOffset(2);
            day.setOffset(2);

            year.setItems(params.dataSource.getTags());
            year.setSeletion(selectedYear);

            month.setItems(params.dataSource.getAuthors());
            month.setSeletion(selectedMonth);

            day.setItems(params.dataSource.getCategories());
            day.setSeletion(selectedDay);
            // Replaces the day list right after it is set, so the day wheel shows only as many
            // days as the selected year and month allow.
            updateDayWheel(year, month, day);

            edit_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                    setBackgroundAlpha(1f);
                }
            });

            edit_btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                    if (selectListener != null) {
                        // Passes the selected indices into each list, not the item values; the
                        // caller maps them back through the same lists.
                        selectListener.onDateSelected(year.getSeletedIndex(), month.getSeletedIndex(), day.getSeletedIndex());
                    }
                }
            });

            popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

            // Listeners are attached after the initial selection is applied, so the setSeletion
            // calls above do not trigger updateDayWheel a second time through them.
            year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    super.onItemSelected(position, item);
                    Logger.error("Year: " + (position - year.getOffset()) + "item: " + item);
                    updateDayWheel(year, month, day);
                }
            });


            month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    super.onItemSelected(position, item);
                    Logger.error("month: " + (position - month.getOffset()) + "item: " + item);
                    updateDayWheel(year, month, day);
                }
            });

            return popWindow;
        }

        /**
         * Each default is overwritten by the last list entry equal to the matching filter value:
         * keyword against tags, sortOrder against authors and range against categories. With 10
         * tags and no match, the first wheel starts at index 7; with no match in the second or
         * third list, they start at the current month minus one and the current day minus one. The
         * keyword, sortOrder and range getters must return non-null values, since equals is called
         * on them.
         */
        public void initSelection() {
            ProductFilter vo = params.dataSource;
            selectedYear = vo.getTags().size() - 3;

            selectedMonth = CalendarUtils.getCurrentMonth() - 1;
            selectedDay = CalendarUtils.getCurrentDay() - 1;

            List<String> tags = vo.getTags();
            for (int i = 0; i < tags.size(); i++) {
                if (vo.getKeyword().equals(tags.get(i))) {
                    selectedYear = i;
                }
            }

            List<String> months = vo.getAuthors();
            for (int i = 0; i < months.size(); i++) {
                if (vo.getSortOrder().equals(months.get(i))) {
                    selectedMonth = i;
                }
            }

            List<String> days = vo.getCategories();
            for (int i = 0; i < days.size(); i++) {
                if (vo.getRange().equals(days.get(i))) {
                    selectedDay = i;
                }
            }

        }

        /**
         * Rebuilds the day wheel when the dialog shows and after year or month changes, so it only
         * offers days that exist in that month. The selected items of all three wheels must be
         * numeric strings, or parseInt throws.
         */
        private void updateDayWheel(WheelView year, WheelView month, WheelView day) {
            // Reads the day before the list is replaced, so the day the user had picked can be
            // kept or clamped.
            int curDay = Integer.parseInt(day.getSeletedItem());
            int seletedYear = Integer.parseInt(year.getSeletedItem());
            int seletedMonth = Integer.parseInt(month.getSeletedItem());
            int days = CalendarUtils.getDaysInMonth(seletedYear, seletedMonth);//新月份有效天数

            Logger.error("year: " + year.getSeletedItem() + " month：" + month.getSeletedItem());

            // Replaces the whole day list, dropping the old selection, which the branch below
            // restores.
            day.setItems(CalendarUtils.getDayList(days));

            // Clamps a day that the new month lacks. If 31 was selected and the month has 30 days,
            // the selection moves to index 29.
            if (curDay > days) {
                day.setSeletion(days - 1);
            } else {
                day.setSeletion(curDay - 1);
                // The wheel's children include the offset padding rows, so the selected child sits
                // at index plus offset. For day 5 (index 4) with offset 2, child 6 is restyled.
                TextView seletedTextView = (TextView) day.getViews().getChildAt(day.getSeletedIndex() + day.getOffset());
                seletedTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                seletedTextView.setTextColor(Color.parseColor("#4DA7E0"));
            }
        }


        /**
         * Login chooser. Each action button dismisses the window before starting its flow. The wx
         * button casts the context to Activity for ShareAuthManager.
         */
        public PopWindowManager showLoginModeDialog(View parent) {
            View view = LayoutInflater.from(params.context).inflate(R.layout.layout_login_mode_pop_window, null);

            Button register_btn = UiHelper.findView(view, R.id.register_btn_from_mobile);
            Button login_btn = UiHelper.findView(view, R.id.login_btn_from_mobile);
            Button login_btn_wx = UiHelper.findView(view, R.id.login_btn_wx);
            ImageView close_iv = UiHelper.findView(view, R.id.login_iv_close);

            setupWindow();
            popWindow.setAnimationStyle(R.style.Animation_Bottom_PopWindow);
            popWindow.setContentView(view);
            // Shown before the listeners are attached; that order is harmless because clicks are
            // handled only after this method returns.
            popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

            login_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                    UiHelper.startActivity(params.context, LoginFromMobileActivity.class, (Bundle) null);
                }
            });

            register_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                    UiHelper.startActivity(params.context, RegisterFromMobileActivity.class, (Bundle) null);

                }
            });

            login_btn_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                    ShareAuthManager.getInstance().login((Activity) params.context);
                }
            });

            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                }
            });

            return popWindow;
        }


        /**
         * Simple two-button alert. Cancel closes it, while the confirm button gets the caller's
         * listener unchanged, so that listener must call dismissPopWindow if the alert should
         * close.
         */
        public PopWindowManager showAlertDialog(View parent, View.OnClickListener listener) {
            final View view = LayoutInflater.from(params.context).inflate(R.layout.layout_setting_alert_dialog, null);

            TextView title_tv = UiHelper.findView(view, R.id.alert_txt_title);
            TextView sub_title_tv = UiHelper.findView(view, R.id.alert_txt_sub_title);

            title_tv.setText(title);
            sub_title_tv.setText(subTitle);

            Button btn_cancel = UiHelper.findView(view, R.id.alert_btn_cancel);
            Button btn_sure = UiHelper.findView(view, R.id.alert_btn_ok);

            if (!TextUtils.isEmpty(confirmText)) {
                btn_sure.setText(confirmText);
            }

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });

            btn_sure.setOnClickListener(listener);

            setupWindow();
            popWindow.setContentView(view);
            popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            return popWindow;
        }

        /**
         * Small unanimated popup placed to the left of the parent view. A tap on its image runs
         * the caller's listener, which does not close the window by itself.
         */
        public PopWindowManager showUserDeleteDialog(View parent, View.OnClickListener listener) {
            final View view = LayoutInflater.from(params.context).inflate(R.layout.layout_user_delete_operation_dialog, null);
            ImageView delete_iv = UiHelper.findView(view, R.id.user_delete_operation_img);
            delete_iv.setOnClickListener(listener);

            setupWindow();
            popWindow.setContentView(view);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so this replaces the full-width size set
            // in setupWindow.
            popWindow.setWidth(-2);
            popWindow.setHeight(-2);
            popWindow.setAnimationStyle(0);//取消弹窗动画
            // Undoes the 0.79 dimming that setupWindow just applied, so this popup leaves the
            // screen at full opacity.
            setBackgroundAlpha(1f);

            //设置窗口显示的位置，跟随在view的左边
            int[] location = new int[2];
            parent.getLocationOnScreen(location);

            // With NO_GRAVITY the x and y are screen coordinates from the top-left corner. A
            // parent at x 900, 100 px wide, with 10 dp at 30 px, puts the popup at x 770 and at
            // the parent's top edge.
            int x = location[0] - parent.getWidth() - DensityUtils.dipToPx(params.context, 10);
            int y = location[1];
            popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);

            return popWindow;
        }

        /**
         * Confirm dialog that reports the choice as an event rather than a callback. OK closes the
         * window, then posts a Message with what set to code and obj set to action through
         * UiHelper.postEvent; cancel only closes it.
         */
        public PopWindowManager showBehaviorDialog(View view, int code, String action) {
            final View v = LayoutInflater.from(params.context).inflate(R.layout.layout_user_behavior_alert_dialog, null);
            TextView title_tv = UiHelper.findView(v, R.id.alert_txt_title);
            TextView sub_title_tv = UiHelper.findView(v, R.id.alert_txt_sub_title);

            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }else {
                title_tv.setText(R.string.text_prompt_default_title);
            }

            if (!TextUtils.isEmpty(subTitle)) {
                sub_title_tv.setText(subTitle);
            }else {
                sub_title_tv.setText(R.string.text_prompt_default_content);
            }


            Button btn_cancel = UiHelper.findView(v, R.id.alert_btn_cancel);
            Button btn_sure = UiHelper.findView(v, R.id.alert_btn_ok);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });

            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                    // Message.obtain takes a Message from the platform's shared pool instead of
                    // allocating a new one.
                    Message message = Message.obtain();
                    message.what = code;
                    message.obj = action;
                    UiHelper.postEvent(message);
                }
            });

            setupWindow();
            popWindow.setContentView(v);
            popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            return popWindow;
        }

        /**
         * Same as showBehaviorDialog, except that on OK the caller's listener, if not null, runs
         * before the event is posted.
         */
        public PopWindowManager showBehaviorDialogWithAction(View view, int code, String action, View.OnClickListener listener) {
            final View v = LayoutInflater.from(params.context).inflate(R.layout.layout_user_behavior_alert_dialog, null);
            TextView title_tv = UiHelper.findView(v, R.id.alert_txt_title);
            TextView sub_title_tv = UiHelper.findView(v, R.id.alert_txt_sub_title);

            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }else {
                title_tv.setText(R.string.text_prompt_default_title);
            }

            if (!TextUtils.isEmpty(subTitle)) {
                sub_title_tv.setText(subTitle);
            }else {
                sub_title_tv.setText(R.string.text_prompt_default_content);
            }


            Button btn_cancel = UiHelper.findView(v, R.id.alert_btn_cancel);
            Button btn_sure = UiHelper.findView(v, R.id.alert_btn_ok);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });

            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    Message message = Message.obtain();
                    message.what = code;
                    message.obj = action;
                    UiHelper.postEvent(message);
                }
            });

            setupWindow();
            popWindow.setContentView(v);
            popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            return popWindow;
        }

        /**
         * Same layout and title fallbacks as the other behavior dialogs, but OK only closes the
         * window and calls the caller's listener; no event is posted.
         */
        public PopWindowManager showBehaviorConfirmDialog(View view, View.OnClickListener listener) {
            final View v = LayoutInflater.from(params.context).inflate(R.layout.layout_user_behavior_alert_dialog, null);
            TextView title_tv = UiHelper.findView(v, R.id.alert_txt_title);
            TextView sub_title_tv = UiHelper.findView(v, R.id.alert_txt_sub_title);

            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }else {
                title_tv.setText(R.string.text_prompt_default_title);
            }

            if (!TextUtils.isEmpty(subTitle)) {
                sub_title_tv.setText(subTitle);
            }else {
                sub_title_tv.setText(R.string.text_prompt_default_content);
            }


            Button btn_cancel = UiHelper.findView(v, R.id.alert_btn_cancel);
            Button btn_sure = UiHelper.findView(v, R.id.alert_btn_ok);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });

            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });

            setupWindow();
            popWindow.setContentView(v);
            popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            return popWindow;
        }

        /**
         * Chapter list in a bottom sheet. Row clicks go straight to the caller's listener, which
         * must dismiss the window itself if picking a chapter should close it.
         */
        public PopWindowManager showCatalogDialog(View view, List<ChapterItem> contents, AdapterView.OnItemClickListener listener) {
            final View v = LayoutInflater.from(params.context).inflate(R.layout.layout_audio_play_catalog_container, null);
            TextView cancel = UiHelper.findView(v, R.id.audio_play_catalog_tv_cancel);
            ListView list_container = UiHelper.findView(v, R.id.audio_play_catalog_list_container);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });

            list_container.setAdapter(new AudioCatalogContainerAdapter(contents));
            list_container.setOnItemClickListener(listener);

            setupWindow();
            popWindow.setAnimationStyle(R.style.Animation_Bottom_PopWindow);
            popWindow.setContentView(v);
            popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            return popWindow;
        }

        /**
         * Chapter download picker. Rows and a select-all control toggle each ChapterItem's check
         * flag in the caller's list, and the count and size labels are recomputed after every
         * toggle. The download button sends the checked chapter ids to the server and queues the
         * returned downloads.
         */
        public PopWindowManager showDownloadDialog(View view, List<ChapterItem> contents, String productId, String mobile) {
            final View v = LayoutInflater.from(params.context).inflate(R.layout.layout_audio_play_download_container, null);
            TextView cancel = UiHelper.findView(v, R.id.audio_play_tv_cancel_download);
            TextView download_all_checked = UiHelper.findView(v, R.id.audio_play_download_all_checked);
            ListView list_container = UiHelper.findView(v, R.id.audio_play_download_list_container);
            Button btn_download = UiHelper.findView(v, R.id.common_layout_download_btn);
            TextView download_choose_items = UiHelper.findView(v, R.id.download_txt_choose_item);
            TextView download_total_size = UiHelper.findView(v, R.id.download_txt_choose_total_size);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });

            // Runs before the adapter is built because the adapter receives popWindow, which is
            // null until setupWindow assigns it.
            setupWindow();
            popWindow.setAnimationStyle(R.style.Animation_Bottom_PopWindow);
            popWindow.setContentView(v);
            popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            AudioDownLoadAdapter adapter = new AudioDownLoadAdapter(contents,productId,mobile,popWindow);
            list_container.setAdapter(adapter);


            btn_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                    // Closes the window first, so the toasts below appear over the underlying
                    // screen.
                    String chapterIds = AppUtils.joinCheckedChapterIds(contents);
                    if (TextUtils.isEmpty(chapterIds)){
                        ToastUtils.showToast(params.context,"请选择需要下载的章节");
                    }else {
                        // Skips the request when DownTaskManager reports this product and id set
                        // as active, so pressing download twice does not queue the same chapters
                        // again.
                        boolean active = DownTaskManager.getInstance().isActive(productId, chapterIds);
                        if (active){
                            ToastUtils.showToast(params.context,"正在下载");
                        }else {
                            ApiClient.getInstance().getMainRepository().getDownloads(productId, mobile, chapterIds, "2", new ApiCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    // The callback's response is cast unchecked, so getDownloads
                                    // must deliver a List of DownloadInfo. A null or empty list
                                    // queues nothing.
                                    addToDownloads((List<DownloadInfo>) response);
                                }

                                public void addToDownloads(List<DownloadInfo> response) {

                                    if (response == null || response.size() == 0) {
                                        return;
                                    }
                                    DownloadManager.getInstance().addAllToQueue(response);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showToast(params.context, e.getMessage());
                                }
                            });
                        }
                    }
                }
            });

            download_all_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips every chapter to the new state rather than inverting each one, so a
                    // partly checked list becomes all checked on the first tap.
                    allChecked = !allChecked;
                    download_all_checked.setSelected(allChecked);
                    for (ChapterItem chapter : contents) {
                        chapter.setCheck(allChecked);
                    }
                    adapter.notifyDataSetChanged();

                    // Index 0 holds the checked count, cast to int for display, and index 1 holds
                    // the total size, rounded to two decimals.
                    double[] chooseFiles = AppUtils.sumCheckedChapters(contents);
                    download_choose_items.setText(String.format("已选择%s条",(int)chooseFiles[0]));
                    download_total_size.setText(String.format("共%sM",AppUtils.roundToTwoDecimals(chooseFiles[1])));
                }
            });

            list_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position maps straight into contents because the list has no header rows
                    // and the adapter is built from the same list.
                    ChapterItem chapter = contents.get(i);
                    contents.get(i).setCheck(!chapter.isCheck());
                    adapter.notifyDataSetChanged();

                    double[] chooseFiles = AppUtils.sumCheckedChapters(contents);
                    download_choose_items.setText(String.format("已选择%s条",(int)chooseFiles[0]));
                    download_total_size.setText(String.format("共%sM",AppUtils.roundToTwoDecimals(chooseFiles[1])));

                }
            });
            return popWindow;
        }


        /**
         * Share sheet. Only the cancel control is wired here; any share buttons in the layout get
         * no listeners from this method.
         */
        public PopWindowManager showShareDialog(View view) {
            final View v = LayoutInflater.from(params.context).inflate(R.layout.layout_common_view_share, null);
            TextView cancel = UiHelper.findView(v, R.id.share_tv_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });

            setupWindow();
            popWindow.setAnimationStyle(R.style.Animation_Bottom_PopWindow);
            popWindow.setContentView(v);
            popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            return popWindow;
        }

        /**
         * Needs a prior show call; before any show popWindow is null. The alpha reset repeats what
         * the dismiss listener does.
         */
        public void dismissPopWindow() {
            popWindow.dismiss();
            setBackgroundAlpha(1f);
        }


        /**
         * 设置添加屏幕的背景透明度
         */
        public void setBackgroundAlpha(float bgAlpha) {
            // Casts the builder's context to Activity, so a builder made with any other Context
            // throws ClassCastException at the first show or dismiss. The alpha applies to the
            // activity's whole window, not only the area behind the popup.
            WindowManager.LayoutParams lp = ((Activity) params.context).getWindow().getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            ((Activity) params.context).getWindow().setAttributes(lp);
        }

    }

    /**
     * Results from two dialogs: onTextConfirmed gets the non-empty nickname from showInputDialog,
     * and onDateSelected gets the three selected wheel indices from showWheelDialog. Both are
     * called after the window has been dismissed.
     */
    public  interface OnSelectListener {
         void onTextConfirmed(String nickname);
         void onDateSelected(int year, int month, int day);
     }
}
