/*
 * Splash screen that shows its layout, waits, then opens the next screen and closes itself. The
 * hand-off is scheduled on the inherited handler from initViews, and BaseActivity's onDestroy
 * clears that handler, so leaving early cancels the jump.
 */
package com.bratabex.digitproducts.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;

public class AppStartActivity extends BaseActivity {
    /**
     * 3 × 1000 = 3000 ms before leaving the splash screen.
     */
    private static final int SPLASH_DELAY_MS = 3 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);
    }

    @Override
    protected void initViews() {
        // 延迟后跳转：首次启动进入标签引导页，否则进入首页
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag reads as true when it was never stored, so a fresh install goes to the
                // tag guide; GuideTagsActivity stores false once the user submits or skips.
                if (UserConfigManager.getInstance().getBoolean("app_is_first_start", true)) {
                    UiHelper.startActivity(AppStartActivity.this, GuideTagsActivity.class, null);
                } else {
                    UiHelper.startActivity(AppStartActivity.this, HomeActivity.class, null);
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        },SPLASH_DELAY_MS);
    }

    @Override
    protected void initData() {
    }

    /**
     * Empty override: posted messages are ignored on this screen.
     */
    @Override
    public void onMessageEvent(Message msg) {
    }
}
