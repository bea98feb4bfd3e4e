/*
 * Shows one message in full, read from the serializable "item" extra: its title, creation time and
 * text. Without the extra the screen closes at once.
 */
package com.belvaren.jwztc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belvaren.jwztc.tab.bean.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A message of the messages tab in full: the "item" extra. */
public class MessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Message.MessageItem item = (Message.MessageItem) getIntent().getSerializableExtra("item");
        // Returning right after finish keeps the views below from being filled from a null item.
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(item.getCreateTimestamp())));
        ((TextView) findViewById(R.id.txt_content)).setText(item.getText());
    }
}
