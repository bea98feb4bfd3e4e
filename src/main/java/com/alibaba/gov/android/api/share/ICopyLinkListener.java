/*
 * Callback that receives the text of a link that was copied.
 */
package com.alibaba.gov.android.api.share;

public interface ICopyLinkListener {
    void onLinkCopied(String link);
}
