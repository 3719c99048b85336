package com.bratabex.digitproducts.ui.base;

public class BaseActivity {
}
