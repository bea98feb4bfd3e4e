/*
 * Builds and shows modal Android dialogs from inflated layouts, wires each button to a
 * caller-supplied listener and closes the dialog through the shared dismiss helper. Both public
 * show methods set title and button text only for non-empty strings, so null or empty arguments
 * keep the layout's own text. Both dialogs ignore back presses and outside touches, so only a
 * button click closes them. Private helpers size a dialog window against the screen and create a
 * dialog without a title bar, with chosen cancel behaviour.
 */
package cn.fenvilin.kx.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvilin.kx.R;

public class SDStyleDialog {



    /**
     * 通用修改型弹窗
     *
     */
    public static Dialog showAlertDialog(Context mContext, String title,
                                         String cancel, String confirm, final onDialogClickListener dialogClickListener) {
        final Dialog dialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_sd_self_ios, null);
        final Button confirm_btn = (Button) view.findViewById(R.id.activity_sure_tv);
        final Button cancel_btn = (Button) view.findViewById(R.id.activity_cancel_tv);
        TextView title_text = (TextView) view.findViewById(R.id.tv_tittle);
        TextView title_text1 = (TextView) view.findViewById(R.id.tv_tittle1);
        // The second title line stays visible only when the confirm text is exactly "授权"; any
        // other value, null included, hides it.
        if(!"授权".equals(confirm)){
            title_text1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            title_text.setText(title);
        }

        // The cancel text goes on the button with id activity_sure_tv, and that button's click
        // calls cancle(); the confirm text goes on activity_cancel_tv, whose click calls
        // confirm().
        if (!TextUtils.isEmpty(cancel)) {
            confirm_btn.setText(cancel);

        }
        if (!TextUtils.isEmpty(confirm)) {
            cancel_btn.setText(confirm);

        }

        // This handler calls cancle() before dismissing, while the other button dismisses first;
        // neither checks the listener, so a null listener throws on click.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogClickListener.cancle();
                dismiss(dialog);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss(dialog);
                dialogClickListener.confirm();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's own background show instead
        // of the window's default one.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * 只有确定按钮
     */
    public static Dialog showAlertDialogOnlyOk(Context mContext, String title, String cancel, final onDialogOnlyOkClickListener dialogClickListener) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setCancelable(false);
        View view = View.inflate(mContext, R.layout.dialog_sd_self_ok, null);
        final Button cancel_btn = (Button) view.findViewById(R.id.activity_cancel_tv);
        TextView title_text = (TextView) view.findViewById(R.id.tv_tittle);

        if (!TextUtils.isEmpty(title)) {
            title_text.setText(title);
        }

        if (!TextUtils.isEmpty(cancel)) {
            cancel_btn.setText(cancel);
        }

        // The single button dismisses the dialog first and then calls confirm(); a null listener
        // throws here.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss(dialog);
                dialogClickListener.confirm();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * 设置dialog的样式
     *
     * @param mContext 上下文
     * @param mDialog  弹窗
     */
    private static void setDialogStyle2(Context mContext, Dialog mDialog, int height) {
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm =
                (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int windowHeight = wm.getDefaultDisplay().getHeight();//获取屏幕高度
        // The cap is 60% of the screen height: on a 2000-pixel screen it is 1200, so a requested
        // height of 1500 becomes 1200, while 800 leaves the height at WRAP_CONTENT.
        windowHeight = (int) (windowHeight * 0.6);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (height > windowHeight) {
            params.height = windowHeight;
        }
        // A context that is not an Activity gets the TYPE_TOAST window type.
        if (!(mContext instanceof Activity)) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // onWindowAttributesChanged applies the edited params to the dialog's window.
        mDialog.onWindowAttributesChanged(params);
    }

    /**
     * 设置dialog的样式
     *
     * @param mContext 上下文
     * @param mDialog  弹窗
     */
    private static void setDialogStyle(Context mContext, Dialog mDialog, int height) {
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm =
                (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int windowWidth = wm.getDefaultDisplay().getWidth();//获取屏幕宽度
        int windowHeight = wm.getDefaultDisplay().getHeight();//获取屏幕高度
        // The width is the full screen width in pixels.
        params.width = windowWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The requested height is used only when it exceeds the screen height: on a 1920-pixel
        // screen, 2000 sets height 2000, while 1000 keeps WRAP_CONTENT.
        if (height > windowHeight) {
            params.height = height;
        }
        if (mContext instanceof Activity) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        mDialog.onWindowAttributesChanged(params);
    }


    /**
     * 创建弹窗
     *
     * @param isCancelOnBackPassed 是否返回键消失
     * @param isCanable            是否点击dialog以外的部分消失
     */
    private static Dialog builderDialog(Context mContext,
                                        boolean isCancelOnBackPassed,
                                        boolean isCanable) {
        // Window.FEATURE_NO_TITLE has to be requested before any content is set, so this has to
        // happen before the caller's setContentView.
        Dialog mDialog = new Dialog(mContext);//创建弹窗

        // 设置标题栏不可见
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置返回键是否可取消
        mDialog.setCancelable(isCancelOnBackPassed);
        // 设置点击周围区域是否消失
        mDialog.setCanceledOnTouchOutside(isCanable);
        // The dialog comes back with no content and not yet shown; the caller has to set a view
        // and call show().
        return mDialog;
    }

    /**
     * 关闭正在显示的弹窗
     */
    public static void dismiss(Dialog dialog) {
        // Null dialogs and dialogs that are not showing are ignored, so button handlers can call
        // this without checking state first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Callbacks for the two-button dialog: confirm() fires for the button showing the confirm
     * text, cancle() for the one showing the cancel text.
     */
    public interface onDialogClickListener {
        void confirm();

        void cancle();
    }

    /**
     * Callback for the single-button dialog, fired after it has been dismissed.
     */
    public interface onDialogOnlyOkClickListener {
        void confirm();
    }


    public interface onDialogEditClickListener {
        void confirm(String str);

        void cancle();
    }

}
