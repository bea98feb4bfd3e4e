/*
 * Opens the work-list screen and always shows its empty state, with a picture and the "暂无办件" text.
 * No data is loaded here.
 */
package com.belvaren.jwztc;

import android.app.Activity;
import android.os.Bundle;

import com.belvaren.jwztc.tab.view.LoadingLayout;

/** "我的办事" of the elder-care mine tab. */
public class MyWorkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        LoadingLayout loading = findViewById(R.id.loading);
        loading.setEmptyImage(R.drawable.jcss_message_empty);
        loading.setEmptyText("暂无办件");
        loading.showEmpty();
    }
}
