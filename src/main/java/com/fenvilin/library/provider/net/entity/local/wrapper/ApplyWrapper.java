/*
 * Wraps a QRApplyData response and can also hold a ResultWrapper, so an apply response and its
 * later result travel in one object.
 */
package com.fenvilin.library.provider.net.entity.local.wrapper;

import com.fenvilin.library.provider.net.entity.QRApplyData;

public class ApplyWrapper extends ResponseWrapper<QRApplyData> {
    /**
     * Stays null until setResult is called.
     */
    private ResultWrapper result;
    public ApplyWrapper(QRApplyData qrApplyData) {
        super(qrApplyData);
    }

    public void setResult(ResultWrapper result){
        this.result = result;
    }

    public ResultWrapper getResult(){
        return this.result;
    }
}
