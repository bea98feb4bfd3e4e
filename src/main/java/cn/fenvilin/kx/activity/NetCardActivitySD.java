/*
 * Builds the layout in code: a vertical, centred column holding the QR image, the e-ID number and
 * an OK button that only finishes the activity. The image is decoded from the file that
 * SDKUtil.saveQRCode writes, so this screen has to start after that file is closed. The number
 * comes from the EXTRA_CTID extra.
 */
package cn.fenvilin.kx.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import cn.fenvilin.kx.R;
import cn.fenvilin.kx.SDKUtil;

/**
 * 网证展示页：网证二维码（应用文件 SDKUtil.QR_FILE）与网证编号，用户点“确定”关闭
 */
public class NetCardActivitySD extends Activity {
    /**
     * Key under which SDKUtil puts ctidInfo.
     */
    public static final String EXTRA_CTID = "ctidInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        ImageView qr = new ImageView(this);
        // decodeFile returns null for a missing or unreadable file, which leaves the ImageView
        // empty instead of throwing.
        qr.setImageBitmap(BitmapFactory.decodeFile(new File(getFilesDir(), SDKUtil.QR_FILE).getPath()));
        root.addView(qr);

        TextView ctid = new TextView(this);
        ctid.setGravity(Gravity.CENTER);
        // The extra is filled into the sd_ctid_number string as its format argument.
        ctid.setText(getString(R.string.sd_ctid_number, getIntent().getStringExtra(EXTRA_CTID)));
        root.addView(ctid);

        Button close = new Button(this);
        close.setText(R.string.sd_ok);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
