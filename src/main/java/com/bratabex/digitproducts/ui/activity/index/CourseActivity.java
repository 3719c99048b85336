package com.bratabex.digitproducts.ui.activity.index;

/**
 * 视频课程 channel: the products of type "3" (video courses).
 */
public class CourseActivity extends ProductChannelActivity {
    public CourseActivity() {
        super("视频课程", "3");
    }
}
