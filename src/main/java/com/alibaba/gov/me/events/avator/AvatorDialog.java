/*
 * Shows a two-item dialog, camera first and album second, and hands the user's choice to a
 * listener that the caller sets; the cancel button only dismisses it.
 */
package com.alibaba.gov.me.events.avator;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.alibaba.gov.android.usercenter.R;

/**
 * Asks where the new avatar comes from: the camera or the album.
 */
public class AvatorDialog extends DialogFragment {
    private OnAvatarDialogClickListener mListener;

    public void setOnAvatarDialogClickListener(OnAvatarDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setItems(new String[]{getString(R.string.uc_avator_shoot), getString(R.string.uc_avator_album)}, (dialog, which) -> {
                    // With no listener set, a tap does nothing but close the dialog.
                    if (mListener == null) {
                        return;
                    }
                    // which is the item's index in the array above: 0 is the shoot entry and any
                    // other index is the album entry, so reordering the array swaps the two
                    // actions.
                    if (which == 0) {
                        mListener.onShootClick();
                    } else {
                        mListener.onAlbumClick();
                    }
                })
                .setNegativeButton(R.string.str_cancel, null)
                .create();
    }

    public interface OnAvatarDialogClickListener {
        void onShootClick();

        void onAlbumClick();
    }
}
