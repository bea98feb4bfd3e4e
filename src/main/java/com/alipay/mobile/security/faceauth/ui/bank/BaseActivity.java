/*
 * Base activity for the face-auth screens: it passes the activity lifecycle on to an optional
 * CameraOperator, shows centered toasts, and builds non-cancelable ConfirmDialogs while recording
 * which dialog type is on screen. Subclasses register an operator with setCameraOperator. onResume
 * resumes it, onPause pauses it, and onDestroy closes it. alert and iconAlert store the caller's
 * index in mDialogTypeIndex before the dialog is shown, so getDialogTypeIndex reports the most
 * recent dialog, to be compared with the DIALOG_ constants.
 */
package com.alipay.mobile.security.faceauth.ui.bank;

import android.app.Activity;
import android.content.DialogInterface.OnClickListener;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.alipay.mobile.security.faceauth.widget.ConfirmDialog;

public class BaseActivity extends Activity {

    /**
     * Message code in the 20000 range, apart from the 10000-range dialog indices, so the two kinds
     * of value cannot be confused.
     */
    protected static final int WHAT_NO_DETECTED_FACE = 20001;

    /**
     * Dialog type indices passed to alert or iconAlert and read back through getDialogTypeIndex.
     * Each value is distinct, so a button listener can tell which dialog it belongs to.
     */
    protected static final int DIALOG_RESUME_INDEX = 10001; // resume
    protected static final int DIALOG_TIMEOUT_INDEX = 10002;// timeout
    protected static final int DIALOG_RESAMPLE_INDEX = 10003; // resample
    protected static final int DIALOG_INTERRUPT_INDEX = 10004;// interrupt
    protected static final int DIALOG_DEVICES_UNSUPPORT_INDEX = 10005;// devices unsupported
    protected static final int DIALOG_SYSTEM_ORROR_INDEX = 10006;// system error
    protected static final int DIALOG_NETWORK_TIMEOUT_INDEX = 10007;// network timeout
    protected static final int DIALOG_UPLOAD_FAIL_INDEX = 10008;// upload fail
    protected static final int DIALOG_QUALITY_NO_STANDARD_INDEX = 10009;// quality no standard
    protected static final int DIALOG_ALGORITHM_INIT_FAIL_INDEX = 10010;// algorithm init fail
    protected static final int DIALOG_CAMERA_INIT_FAIL_INDEX = 10011; //camera init fail
    protected static final int DIALOG_CAMERA_NO_PERMISSION_INDEX = 10012; //no permission to access camera
    protected static final int DIALOG_CAMERA_CONFIGURATION_NOFRONT_INDEX = 10013; //no front camera
    protected static final int DIALOG_CAMERA_CONFIGURATION_CPU_LOW_INDEX = 10014; //cpu is too slow
    protected static final int DIALOG_WINDOW_CLOSE_INDEX = 10020; //close window
    protected static final int DIALOG_WINDOW_COMPLETE = 10021;// complete window
    protected static final int DIALOG_RETRY_OVERTOP_INDEX = 10022; //end the retry
    protected static final int DIALOG_INTERRUPT_BY_TOUCH_INDEX = 10023;// interrupt by touch
    protected static final int DIALOG_VALIDATE_FAIL_INDEX = 10024;// validate fail
    protected static final int DIALOG_UNSURPPORT_OS_INDEX = 10025;// unsupported OS

    /**
     * Holds the last index passed to alert or iconAlert. Nothing in this class resets it when a
     * dialog closes.
     */
    protected int mDialogTypeIndex;

    /**
     * Stays null until setCameraOperator is called, so every lifecycle hook checks for null first.
     */
    private CameraOperator mCameraOperator;

    public int getDialogTypeIndex() {
        return mDialogTypeIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The operator is resumed after super.onResume. It is paused and closed before the
        // matching superclass calls, so the order mirrors itself.
        if(mCameraOperator != null){
            mCameraOperator.resume();
        }

    }


    @Override
    protected void onPause() {
        if(mCameraOperator != null){
            mCameraOperator.pause();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        if(mCameraOperator != null){
            mCameraOperator.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu stays empty.
        return true;
    }

    /**
     * Shows a short toast centered with no offset. It uses the application context, so the toast
     * does not keep a reference to the activity.
     */
    protected void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    protected void showToast(String msg, int gravity) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity,0,0);
        toast.show();
    }

    /**
     * A null msg, msg2 or button label leaves that part out. A null label therefore drops its
     * button even when a listener is passed. The back key cannot dismiss the dialog; only
     * canConcelOutside decides whether a touch outside closes it.
     */
    protected void alert(int index, String msg, String msg2, String positiveButton,
            OnClickListener positive, String negativeButton, OnClickListener negative,
            boolean canConcelOutside) {

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        if (msg != null)
            builder.setMessage(msg);
        if (msg2 != null)
            builder.setMessage2(msg2);
        if (positiveButton != null)
            builder.setPositiveButton(positiveButton, positive);
        if (negativeButton != null)
            builder.setNegativeButton(negativeButton, negative);

        builder.showIcons(false);
        // The index is stored before show(), so it is already set when any button listener runs.
        mDialogTypeIndex = index;
        ConfirmDialog mAlertDialog = builder.show();
        mAlertDialog.setCanceledOnTouchOutside(canConcelOutside);
        mAlertDialog.setCancelable(false);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Works like alert but has no second message line, and shows the dialog icons.
     */
    protected void iconAlert(int index, String msg,
                             String positiveButton, OnClickListener positive,
                             String negativeButton, OnClickListener negative,
                             boolean canConcelOutside) {

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        if (msg != null)
            builder.setMessage(msg);

        if (positiveButton != null)
            builder.setPositiveButton(positiveButton, positive);
        if (negativeButton != null)
            builder.setNegativeButton(negativeButton, negative);

        builder.showIcons(true);
        mDialogTypeIndex = index;
        ConfirmDialog mAlertDialog = builder.show();
        mAlertDialog.setCanceledOnTouchOutside(canConcelOutside);
        mAlertDialog.setCancelable(false);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
    }


    /**
     * Call this before onResume so the first resume reaches the operator. Passing null turns off
     * all lifecycle forwarding.
     */
    protected void setCameraOperator(CameraOperator operator){
        mCameraOperator = operator;
    }

    /**
     * Camera hooks driven by BaseActivity: resume from onResume, pause from onPause, close from
     * onDestroy.
     */
    public interface CameraOperator{

        void resume();

        void pause();

        void close();

    }

}
