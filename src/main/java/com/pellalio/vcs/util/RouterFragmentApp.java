/*
 * Does the same job on the framework android.app.Fragment. Each launch stores a callback under a
 * randomly drawn request code, and the returned result is routed to that callback, which is then
 * forgotten.
 */
package com.pellalio.vcs.util;

import android.app.Fragment;
import android.content.Intent;
import android.util.SparseArray;

import java.security.SecureRandom;

public class RouterFragmentApp extends Fragment
{
    private SparseArray<ActivityLauncher.Callback> mCallbacks = new SparseArray<>();
    private SecureRandom mCodeGenerator = new SecureRandom();

    public static RouterFragmentApp newInstance()
    {
        return new RouterFragmentApp();
    }

    public void startActivityForResult(Intent intent, ActivityLauncher.Callback callback)
    {
        int newRequestCode = makeRequestCode();
        mCallbacks.put(newRequestCode, callback);

        startActivityForResult(intent, newRequestCode);
    }

    private int makeRequestCode()
    {
        int maxAttempts = 10;
        int newRequestCode;

        do
        {
            // Draws codes from 0 to 65534, redrawing while a code is still pending, for at most
            // ten draws; the last draw is then kept.
            newRequestCode = mCodeGenerator.nextInt(0xFFFF);
            maxAttempts--;
        } while (mCallbacks.indexOfKey(newRequestCode) >= 0 && maxAttempts > 0);

        return newRequestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        ActivityLauncher.Callback callback = mCallbacks.get(requestCode);
        // Taking the entry out first means a callback runs once at most; an unknown code finds
        // nothing and the result is dropped.
        mCallbacks.remove(requestCode);

        if (callback != null)
        {
            callback.onActivityResult(resultCode, data);
        }
    }
}
