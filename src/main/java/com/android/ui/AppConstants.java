/*
 * Holds one constant: the base URL, which ends with a slash.
 */
package com.android.ui;

public class AppConstants {

    /**
     * 基础URL
     */
    public static final String BASE_URL = "http://books.example/";


}
