/*
 * Builds its layout in code: on a black panel, the photo fills the space above a centred row of
 * two buttons. Both buttons close the screen, and only 使用照片 first passes the path to
 * CallbackManage.
 */
package com.alibaba.gov.android.photo_shoot.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.gov.android.photo_shoot.manage.CallbackManage;

/**
 * Shows the photo just taken ("image": its file path): 使用照片 hands it to the page that asked,
 * 重拍 goes back to take another.
 */
public class ResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra("image");
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.BLACK);
        ImageView photo = new ImageView(this);
        // Decodes the whole file at full size. If it can't be decoded, the bitmap is null and the
        // view stays empty.
        photo.setImageBitmap(BitmapFactory.decodeFile(path));
        // Zero height with weight 1 gives the photo all the height the button row leaves.
        panel.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button retake = new Button(this);
        retake.setText("重拍");
        // Retake sends no result, so the listener stays registered for the next photo.
        retake.setOnClickListener(v -> finish());
        Button use = new Button(this);
        use.setText("使用照片");
        use.setOnClickListener(v -> {
            CallbackManage.getInstance().onResult(path);
            finish();
        });
        buttons.addView(retake);
        buttons.addView(use);
        panel.addView(buttons);
        setContentView(panel);
    }
}
