/*
 * Shows the app's version name on an about screen and closes the screen when the title-bar back
 * icon is tapped.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.about_us_txt_version)
    TextView vTxtVersionName;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override protected void initViews() {
        // The version name gets a "V " prefix, so 1.2.0 shows as "V 1.2.0". vTxtVersionName must
        // already be bound when this runs.
        vTxtVersionName.setText(String.format("V %s", AppUtils.getAppVersionName(this)));
    }


    @Override protected void initData() {

    }


    /**
     * Only the back icon is routed here. Any other view id falls through to default and does
     * nothing.
     */
    @OnClick(R.id.custom_title_bar_left_icon) public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            default:
                break;
        }
    }
}
