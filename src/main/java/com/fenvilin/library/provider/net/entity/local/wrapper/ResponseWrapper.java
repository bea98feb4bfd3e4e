/*
 * Generic holder for a single response object. The bound on T means only BaseHttpResponse and its
 * subclasses can be wrapped.
 */
package com.fenvilin.library.provider.net.entity.local.wrapper;

import com.fenvilin.library.provider.net.response.BaseHttpResponse;

public class ResponseWrapper<T extends BaseHttpResponse> {
    private T response;

    public ResponseWrapper(T response){
        this.response = response;
    }

    public void setResponse(T response){
        this.response = response;
    }

    public T getResponse(){
        return this.response;
    }
}
