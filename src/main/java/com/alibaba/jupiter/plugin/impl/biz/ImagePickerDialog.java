/*
 * Builds a dialog in code: a white vertical panel with three full-width text rows. Two rows report
 * a picker choice and the third only closes the dialog. Each row dismisses the dialog before
 * running its action.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks where a picture comes from: "capture_camera" (拍照) or "album" (从相册选择).
 */
public class ImagePickerDialog extends Dialog {
    public interface ImagePickerCallback {
        void onPicker(String picker);
    }

    public ImagePickerDialog(Context context, final ImagePickerCallback callback) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        addItem(panel, "拍照", () -> callback.onPicker("capture_camera"));
        addItem(panel, "从相册选择", () -> callback.onPicker("album"));
        // A null action makes the row only dismiss. The callback is not called for this row, nor
        // when the dialog is cancelled by back or an outside touch, since no cancel listener is
        // set.
        addItem(panel, "取消", null);
        setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addItem(LinearLayout panel, String text, final Runnable action) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels; at density 2.0 this gives 28 px, truncated to an int.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        panel.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
