package com.bratabex.digitproducts.ui;

/**
 * Base of the screens that host fragments: the support FragmentActivity (through
 * AppCompatActivity) with the hooks of BaseActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
