/*
 * Dialog with a fixed title, message and button labels that asks before leaving the meeting
 * screen. Each button reports to an optional CallBack and then dismisses the dialog. setActivity
 * must be called before the first show, because onCreate uses that activity to apply the custom
 * density.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.view.meeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.gov.android.library.yiwangban.meeting.R;
import com.alibaba.gov.android.library.yiwangban.meeting.util.DisplayUtil;

public class BackDialog extends Dialog {
    /**
     * Set through setActivity and read only in onCreate for the density call.
     */
    public Activity activity;
    public CallBack callBack;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public BackDialog(Context context) {
        super(context, R.style.MyCustomDialog);
    }

    /**
     * Runs when the dialog is first shown; the texts set here override whatever the layout holds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.getInstance().setCustomDensity(activity);
        setContentView(R.layout.dialog_confirm_with_title);
        //设置提示框标题
        TextView textView_Title = this.findViewById(R.id.dialog_title_tv);
        textView_Title.setText("重要提示");
        //设置消息内容
        TextView textView_Message = this.findViewById(R.id.dialog_content_tv);
        textView_Message.setText("视频采证还未结束，退出将需要重新采证");
        //退出按钮
        TextView textView_Confirm = this.findViewById(R.id.cancel_tv);
        textView_Confirm.setText("退出");
        textView_Confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onCancel();
                }
                dismiss();
            }
        });
        //暂不退出按钮
        TextView textView_Cancel = this.findViewById(R.id.confirm_tv);
        textView_Cancel.setText("暂不退出");
        textView_Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * onCancel means leave and onConfirm means stay, matching the buttons wired above.
     */
    public interface CallBack {
        void onConfirm();
        void onCancel();
    }
}
