// Stand-in for the QuPai recorder SDK's record page (closed recorder SDK; the recorder is a device
// engine, so this records no camera frames). One button starts and stops a recording that must last
// between the session's shortest and longest duration (it stops itself at the longest). The movie
// file holds only a header with its duration, the thumbnail is a plain grey JPEG; both are written to
// the SDK's draft folder and returned in the bundle "qupai.edit.result" {path, thumbnail[], duration}.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Recording is timed with uptime: the first click records the start and posts an automatic stop at
 * the longest limit, and a later click stops. The duration is the elapsed time capped at that
 * limit, so a stop before the shortest limit only shows a toast and recording goes on. If the
 * movie file cannot be written the page finishes with RESULT_CANCELED. The pending automatic stop
 * is removed when the page is destroyed.
 */
public class QupaiRecordActivity extends Activity {
    static final String EXTRA_MIN_SECONDS = "qupai.min", EXTRA_MAX_SECONDS = "qupai.max", EXTRA_GUIDE = "qupai.guide";
    static final String RESULT_KEY = "qupai.edit.result";

    private final Handler mHandler = new Handler();
    private long mStart = -1;
    private Button mRecordBtn;

    private final Runnable mAutoStop = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView tip = new TextView(this);
        tip.setTextColor(Color.WHITE);
        tip.setText(getIntent().getBooleanExtra(EXTRA_GUIDE, false)
                ? "点击录制开始，再次点击完成（" + min() + "-" + max() + "秒）" : "");
        mRecordBtn = new Button(this);
        mRecordBtn.setText("录制");
        mRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStart < 0) {
                    mStart = SystemClock.uptimeMillis();
                    mRecordBtn.setText("完成");
                    mHandler.postDelayed(mAutoStop, max() * 1000L);
                } else {
                    stop();
                }
            }
        });
        root.addView(tip);
        root.addView(mRecordBtn);
        setContentView(root);
    }

    private int min() {
        return getIntent().getIntExtra(EXTRA_MIN_SECONDS, 2);
    }

    private int max() {
        return getIntent().getIntExtra(EXTRA_MAX_SECONDS, 15);
    }

    private void stop() {
        long duration = Math.min(SystemClock.uptimeMillis() - mStart, max() * 1000L);
        if (duration < min() * 1000L) {
            Toast.makeText(this, "录制时间不能少于" + min() + "秒", Toast.LENGTH_SHORT).show();
            return;
        }
        mHandler.removeCallbacks(mAutoStop);
        File dir = QupaiServiceImpl.draftDir(this);
        String name = "draft-" + System.currentTimeMillis();
        File movie = new File(dir, name + ".mp4");
        File thumb = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(movie)) {
            out.write(("QUPAI-STAND-IN-MOVIE duration=" + duration + "ms\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            thumb.delete();
        }
        Bundle result = new Bundle();
        result.putString("path", movie.getPath());
        result.putStringArray("thumbnail", new String[] {thumb.getPath()});
        result.putLong("duration", duration);
        setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, result));
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mAutoStop);
        super.onDestroy();
    }
}
