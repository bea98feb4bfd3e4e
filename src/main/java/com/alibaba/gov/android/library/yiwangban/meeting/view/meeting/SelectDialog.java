/*
 * Full-width dialog at the bottom of the screen offering photo, camera and cancel, which back and
 * outside touches cannot dismiss. Each button closes the dialog first and then passes its own view
 * to the single listener. The listener tells the choice apart by the clicked view's id.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.view.meeting;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.gov.android.library.yiwangban.meeting.R;

/**
 * Description: 选择弹窗（1.拍照/2.相册）
 */

public class SelectDialog extends Dialog {
    private TextView tvCancel, tvPhoto,tvCamera;
    private View.OnClickListener mListener;
    private Context context;

    /**
     * Builds the whole view in the constructor, so the dialog is ready to show as soon as it
     * exists.
     */
    public SelectDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.popup_dialog_anim);
        this.context = context;
        this.mListener = listener;
        init(context);
    }

    /**
     * The two init overloads split inflating the layout from wiring its views; the View overload
     * runs after setContentView so the window attributes apply to the set content.
     */
    private void init(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View contentView = View.inflate(context, R.layout.widget_dialog_select, null);
        setContentView(contentView);
        init(contentView);
    }

    private void init(View view) {
        tvPhoto = view.findViewById(R.id.tv_photo);//相册
        tvCancel = view.findViewById(R.id.tv_cancel);//取消
        tvCamera = view.findViewById(R.id.tv_camera);//拍照
        tvPhoto.setOnClickListener(v -> {
            dismiss();
            mListener.onClick(v);
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            mListener.onClick(v);
        });
        tvCamera.setOnClickListener(v -> {
            dismiss();
            mListener.onClick(v);
        });
        // The width is read once, when the dialog is built, from the context's display metrics.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1.0f;  // 设置的透明度
        params.width = width;  // 设置背景宽为屏幕宽
        getWindow().setAttributes(params);
    }
}
