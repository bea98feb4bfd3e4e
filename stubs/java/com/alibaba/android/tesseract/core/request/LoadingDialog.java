// Stand-in for the Tesseract page SDK (closed, not served): a plain modal dialog that shows work in progress.
package com.alibaba.android.tesseract.core.request;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
