/*
 * A non-cancelable dialog presents one UpgradeMsgInfo passed in through the fragment arguments by
 * getInstance. onCreateDialog fills in the title, version and prompt, and hides the cancel icon
 * for a forced upgrade. The update icon dismisses the dialog and opens UpdateActivity with the
 * download URL and version as extras. The cancel icon saves the offered version string to shared
 * preferences under VERSION_CODE, then dismisses. show does nothing when the fragment manager is
 * destroyed or has already saved its state.
 */
package com.alibaba.gov.android.upgrade.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.upgrade.R;
import com.alibaba.gov.android.upgrade.utils.UpgradeHelper;

/**
 * 升级弹窗
 */

public class UpdateDialogFragment extends DialogFragment {
    private ClickCallback mCallback;
    private UpgradeMsgInfo mContent; // 升级的内容
    /**
     * Argument key under which getInstance stores the serialized UpgradeMsgInfo for onCreateDialog
     * to read back.
     */
    private static final String KEY_CONTENT = "version content";
    /**
     * Preference key holding the version string the user chose to skip.
     */
    private static final String VERSION_CODE = "com.alibaba.zw.versionCode";

    public interface ClickCallback {
        void onUpdateButtonClick(UpgradeMsgInfo upgradeMsgInfo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment holds no callback after leaving its activity.
        mCallback = null;
    }

    public static UpdateDialogFragment getInstance(UpgradeMsgInfo data){
        UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CONTENT, data);
        dialogFragment.setArguments(args);
        // Back press and outside taps cannot dismiss the dialog, so only the two icons close it.
        dialogFragment.setCancelable(false);

        return  dialogFragment;
    }

    /**
     * 设置背景透明度
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContent = (UpgradeMsgInfo) getArguments().getSerializable(KEY_CONTENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View actionView = LayoutInflater.from(getContext()).inflate(R.layout.zw_upgrade_dialog_update_view, null, false);
        // With null content, the layout is shown unfilled and neither icon gets a click handler.
        if(mContent != null){
            ((TextView)actionView.findViewById(R.id.tv_title)).setText(mContent.title);
            ((TextView)actionView.findViewById(R.id.tv_version)).setText(mContent.appVersion);
            ((TextView)actionView.findViewById(R.id.tv_content)).setText(mContent.prompt);
            // A forced upgrade hides cancel; together with setCancelable(false), that leaves the
            // update icon as the only exit.
            actionView.findViewById(R.id.iv_cancel).setVisibility(UpgradeHelper.forceUpgrade(mContent.upgrade) ? View.GONE : View.VISIBLE);
            actionView.findViewById(R.id.iv_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateDialogFragment.this.dismiss();

                    Intent intent = new Intent(getActivity(), UpdateActivity.class);
                    // These extra keys match the ones UpdateActivity.getIntentData reads.
                    intent.putExtra("url",mContent.downloadUrl);
                    intent.putExtra("version",mContent.appVersion);
                    startActivity(intent);

                }
            });
            actionView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //此版本的更新，忽略此版本
                    SharedPreferencesUtil.putString(VERSION_CODE,mContent.appVersion);
                    // The version is saved before dismissing, so it is recorded even though the
                    // dialog closes.
                    UpdateDialogFragment.this.dismiss();
                }
            });
        }
        builder.setView(actionView);
        return builder.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // in that case the dialog is silently not shown.
        if(manager != null && (!manager.isDestroyed()) && (!manager.isStateSaved())) {
            super.show(manager, tag);
        }
    }
}
