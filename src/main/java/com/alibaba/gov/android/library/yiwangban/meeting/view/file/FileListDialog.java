package com.alibaba.gov.android.library.yiwangban.meeting.view.file;

import android.app.Dialog;
import android.content.Context;

/**
 * The list of the room's files; the entry screen only declares it.
 */
public class FileListDialog extends Dialog {
    public FileListDialog(Context context) {
        super(context);
    }
}
