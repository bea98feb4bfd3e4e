package com.ali.money.shield.activity;

import android.app.Activity;

/**
 * Base of the identity screens.
 */
public class BaseStatisticsActivity extends Activity {
}
