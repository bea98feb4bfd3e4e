/*
 * Response subtype whose payload is a single CodePassState, added to the message and code it
 * inherits.
 */
package com.fenvilin.library.provider.net.response;

import com.fenvilin.library.provider.net.entity.CodePassState;

public class CodePassStateResponse extends BaseHttpResponse {
    private CodePassState data;
    public CodePassStateResponse(){}

    public CodePassState getData() {
        return data;
    }

    public void setData(CodePassState data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the data field; the inherited message and code are not shown in this text.
        return "CodePassStateResponse{" +
                "data=" + data +
                '}';
    }
}
