package com.alibaba.gov.android.router.interceptor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ali.zw.router.R;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 功能描述:权限提示弹窗，确认后跳转至认证等级页面
 */
public class AuthorityAlterDialog extends AlertDialog {

    TextView tvDialogContent;
    TextView tvOk;
    TextView tvCancel;

    public AuthorityAlterDialog(Context context) {
        // Uses the CommonDialog theme from the router module's resources.
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_dialog_content, tv_dialog_ok and tv_dialog_cancel, or the
        // lookups below return null.
        setContentView(R.layout.dtbase_dialog_authority);

        tvDialogContent = findViewById(R.id.tv_dialog_content);
        tvOk = findViewById(R.id.tv_dialog_ok);
        tvCancel = findViewById(R.id.tv_dialog_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IRouterService service = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (service != null) {
                    // If the router service is missing, no page opens, but the dialog still
                    // closes.
                    service.goToUri(getContext(), "epgov://authForLevel");
                }
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        tvDialogContent.setText(content);
    }


}
