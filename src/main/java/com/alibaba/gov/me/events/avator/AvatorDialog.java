package com.alibaba.gov.me.events.avator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** Asks where the new avatar comes from: the camera or the album. */
public class AvatorDialog extends DialogFragment {
    private OnAvatarDialogClickListener mListener;

    public void setOnAvatarDialogClickListener(OnAvatarDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener == null) {
                            return;
                        }
                        if (which == 0) {
                            mListener.onShootClick();
                        } else {
                            mListener.onAlbumClick();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public interface OnAvatarDialogClickListener {
        void onShootClick();

        void onAlbumClick();
    }
}
