/*
 * Wraps a ValidateQRResultData response and keeps a separate validation result string next to it.
 */
package com.fenvilin.library.provider.net.entity.local.wrapper;

import com.fenvilin.library.provider.net.entity.ValidateQRResultData;

public class ValidateWrapper extends ResponseWrapper<ValidateQRResultData> {
    /**
     * Not derived from the wrapped response; it stays null until setValidateResult is called.
     */
    private String validateResult;
    public ValidateWrapper(ValidateQRResultData validateQRResultData) {
        super(validateQRResultData);
    }

    public String getValidateResult() {
        return validateResult;
    }

    public void setValidateResult(String validateResult) {
        this.validateResult = validateResult;
    }
}
