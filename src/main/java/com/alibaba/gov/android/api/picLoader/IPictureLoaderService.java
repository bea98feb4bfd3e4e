/*
 * Entry of the newer picture loader: each load overload starts a request creator from a file, a
 * string or a resource id.
 */
package com.alibaba.gov.android.api.picLoader;

import android.content.Context;

import java.io.File;

public interface IPictureLoaderService {
    IPictureLoaderRequestCreator load(Context context, File file);

    IPictureLoaderRequestCreator load(Context context, String resourceString);

    IPictureLoaderRequestCreator load(Context context, int resourceId);
}
