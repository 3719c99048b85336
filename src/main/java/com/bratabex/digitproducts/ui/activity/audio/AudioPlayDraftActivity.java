/*
 * Loads into a CustomWebView the address passed in the launching intent's "url" extra, and closes
 * the screen with a slide-out-bottom animation when the title bar's right icon is tapped.
 */
package com.bratabex.digitproducts.ui.activity.audio;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.widget.CustomWebView;

public class AudioPlayDraftActivity extends BaseActivity {

    @BindView(R.id.custom_web_play_draft)
    CustomWebView mDraftWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play_draft);
    }

    @Override
    protected void initViews() {
        // getStringExtra returns null when the extra is absent, and this value is passed to
        // loadUrl as it is.
        String url = getIntent().getStringExtra("url");
        mDraftWebView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.custom_title_bar_right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_right_icon:
                finish();
                // Called after finish; the 0 means no enter animation, while this screen slides
                // out downward.
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
        }
    }
}
