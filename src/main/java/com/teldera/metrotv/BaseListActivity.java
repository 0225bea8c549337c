package com.teldera.metrotv;

import android.app.ListActivity;

/**
 * Base of the app's list screens.
 */
public class BaseListActivity extends ListActivity {
}
