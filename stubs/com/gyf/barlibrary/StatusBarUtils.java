package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the status-bar helper of the barlibrary (ImmersionBar) library, which no registry
 * serves: it sets whether the status bar's icons are drawn dark (for a light bar) or light.
 */
public class StatusBarUtils {

    public static void setDarkIcon(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
