package com.alibaba.gov.android.library.demo

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * The mini-app's start hook: the system creates it with the app, and it keeps the context that
 * the logger and the network client read. It serves no data.
 */
class MyContentProvider : ContentProvider() {
    companion object {
        @JvmStatic
        var mContext: Context? = null
    }

    override fun onCreate(): Boolean {
        mContext = context?.applicationContext ?: context
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
