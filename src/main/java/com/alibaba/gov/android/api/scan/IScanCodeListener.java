/*
 * Receives the text of one scan started through IScanCodeService.start.
 */
package com.alibaba.gov.android.api.scan;

public interface IScanCodeListener {
    void onResult(String result);
}
