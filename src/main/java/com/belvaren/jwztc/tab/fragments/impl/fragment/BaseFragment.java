/*
 * Base fragment that filters handler messages, offers empty setup hooks and a back-press hook for
 * subclasses, and shows toasts from any thread. Messages posted to mHandler reach message() only
 * while the fragment is attached and cancel() has not been called, and onDestroy drops whatever is
 * still queued.
 */
package com.belvaren.jwztc.tab.fragments.impl.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {
    protected Context mContext;
    protected String mFragmentId;
    private boolean isCancel;
    /**
     * Returning false lets the Handler go on to its own handleMessage, which does nothing here
     * because a plain Handler is used.
     */
    protected  Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!isCancel && isAdded()) {
                message(msg);
            }

            return false;
        }
    });

    /**
     * Defaults to false, so the press is not reported as handled; a subclass that handles it
     * itself can override this.
     */
    public boolean onBackPressed(){
        return false;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public String getFragmentId() {
        return mFragmentId;
    }

    public void setFragmentId(String id) {
        this.mFragmentId = id;
    }

    protected void initView() {

    }

    /**
     * The flag is never reset in this class, so from now on every message is dropped for the rest
     * of the fragment's life.
     */
    protected void cancel() {
        isCancel = true;
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initTitle() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so none of them runs after
        // destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    protected void message(Message msg) {

    }

    /**
     * Does nothing when detached; otherwise it posts to the UI thread so it can be called from
     * background callbacks, and it uses the application context.
     */
    public void showToast(final String text) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });

    }
}
