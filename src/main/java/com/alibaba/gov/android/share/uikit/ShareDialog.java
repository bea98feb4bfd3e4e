/*
 * Shows a share sheet anchored to the bottom of the screen and reports which target the user
 * picked. Each target row is visible only when ShareFactoryHelper returns an item for its type.
 * Clicking a row or cancel records a type string and dismisses the dialog, and the dismiss
 * listener then passes that string to the OnDialogDismissListener set through Builder. Views are
 * bound in onCreate, so they exist only once the dialog is shown.
 */
package com.alibaba.gov.android.share.uikit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.gov.android.share.R;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.common.helper.ShareFactoryHelper;

/**
 * Dialog
 */

public class ShareDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout mShareToWechatLayout;
    private RelativeLayout mCopyLinkLayout;
    private RelativeLayout mShareToWeiboLayout;
    private RelativeLayout mShareToWechatFriendLayout;
    private RelativeLayout mDingTalkLayout;
    private TextView mCancelTv;

    /**
     * Null until a row is clicked and empty after cancel. It is never reset, so a later dismissal
     * without a click reports the previous choice.
     */
    private String mShareType;
    private OnDialogDismissListener mOnDialogDismissListener;

    public ShareDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, which would otherwise be
        // null.
        setContentView(R.layout.share_dialog_share_dialog_content);
        initDialogAttr();
        initView();
        updateData();
        setListener();
    }

    private void initView() {
        mShareToWechatLayout = findViewById(R.id.rl_share_wechat);
        mShareToWechatFriendLayout = findViewById(R.id.rl_share_wechat_friend);
        mShareToWeiboLayout = findViewById(R.id.rl_share_weibo);
        mCopyLinkLayout = findViewById(R.id.rl_share_link);
        mDingTalkLayout = findViewById(R.id.rl_share_dingtalk);
        mCancelTv = findViewById(R.id.tv_cancel);
        mShareToWechatLayout.setOnClickListener(this);
        mCopyLinkLayout.setOnClickListener(this);
        mShareToWeiboLayout.setOnClickListener(this);
        mDingTalkLayout.setOnClickListener(this);
        mShareToWechatFriendLayout.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        updateViewVisibility(mShareToWechatLayout, "WeChatShare");
        updateViewVisibility(mShareToWechatFriendLayout, "WeChatMomentsShare");
        updateViewVisibility(mShareToWeiboLayout, "WeiboShare");
        updateViewVisibility(mDingTalkLayout, "DingTalkShare");
        updateViewVisibility(mCopyLinkLayout, "CopyLinkShare");
    }

    private void updateViewVisibility(View v, String shareType) {
        // GONE rather than INVISIBLE, so hidden targets take no space in the sheet.
        v.setVisibility(ShareFactoryHelper.getCurrentShareItem(shareType) != null ? View.VISIBLE : View.GONE);
    }

    private void setListener() {
        // Installed in onCreate, so it replaces any dismiss listener set on the dialog earlier.
        // Any dismissal, including a back press, reports mShareType.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDialogDismissListener != null) {
                    mOnDialogDismissListener.onDismiss(mShareType);
                }
            }
        });
    }

    private void initDialogAttr() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Anchors the window to the bottom and stretches it to full width with content height.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.colorWhite);
        }
    }

    private void registerOnItemClickListener(View container, final ShareItem data) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareType = data.getType();
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each view matches at most one check. An unmatched view leaves mShareType unchanged, but
        // the dialog is still dismissed.
        if (v == mDingTalkLayout) mShareType = "DingTalkShare";
        if (v == mCopyLinkLayout) mShareType = "CopyLinkShare";
        if (v == mShareToWechatFriendLayout) mShareType = "WeChatMomentsShare";
        if (v == mShareToWechatLayout) mShareType = "WeChatShare";
        if (v == mShareToWeiboLayout) mShareType = "WeiboShare";
        // Cancel reports an empty type rather than null.
        if (v == mCancelTv) mShareType = "";
        dismiss();
    }

    private void updateData() {

    }

    /**
     * Creates the dialog in its constructor, so build returns the same instance on every call.
     */
    public static class Builder {

        private ShareDialog mDialog;


        public Builder(Activity context) {
            mDialog = new ShareDialog(context);
        }

        public Builder setOnDismissListener(OnDialogDismissListener listener) {
            // Written straight to the private field; passing null leaves dismissals unreported.
            mDialog.mOnDialogDismissListener = listener;
            return this;
        }

        public ShareDialog build() {
            return mDialog;
        }

    }


    /**
     * Receives one of the five type strings, an empty string for cancel, or null when nothing was
     * picked.
     */
    public interface OnDialogDismissListener {
        void onDismiss(String type);
    }

}
