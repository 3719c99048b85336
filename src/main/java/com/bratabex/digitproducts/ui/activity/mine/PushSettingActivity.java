/*
 * Shows one switch for push messages. Its start state is read from UserConfigManager's
 * "push_enable", which defaults to true. A tap calls PushAgent's enable or disable according to
 * the switch's state at click time. Only a successful call writes the new value back to
 * "push_enable", so the stored flag follows the last change that succeeded.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class PushSettingActivity extends BaseActivity {

    @BindView(R.id.push_setting_message_switch_toggle)              SwitchView vMessageSwitchToggle;
    /**
     * The agent is obtained while the field is set up, with this activity as context, before
     * onCreate runs.
     */
    private PushAgent pushAgent = PushAgent.getInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
    }

    @Override
    protected void initViews() {
        // 推送在启动时已注册，所以默认开启
        vMessageSwitchToggle.setOpened(UserConfigManager.getInstance().getBoolean("push_enable", true));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.push_setting_message_switch_toggle})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon: this.finish(); break;
            case R.id.push_setting_message_switch_toggle:
                // The branch follows the switch's state when the click arrives, not the stored
                // flag.
                if( this.vMessageSwitchToggle.isOpened() ) {
                    // Success keeps the new state in UserConfigManager. Failure leaves the switch
                    // as the user set it.
                    pushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            // Persisted so initViews shows the switch on the next time the screen
                            // opens.
                            UserConfigManager.getInstance().putBoolean("push_enable", true);
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                } else {
                    pushAgent.disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            // Persisted so initViews shows the switch off the next time the screen
                            // opens.
                            UserConfigManager.getInstance().putBoolean("push_enable", false);
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                }
                break;
        }
    }

}
