/*
 * Wraps the two personal-message HTTP calls, fetching a page of messages and marking one message
 * read, each returning an Observable of the response parsed into a JSON object. Both look up
 * IZWHttpService at call time, return an error Observable when it is missing, subscribe on the io
 * scheduler and parse the string result with fastjson.
 */
package com.alibaba.gov.android.messagecenter.personalmsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.messagecenter.personalmsg.api.PersonalMessageApi;
import com.alibaba.gov.android.messagecenter.personalmsg.api.ReadMessageApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PersonalMsgRemoteModel {
    public Observable<JSONObject> fetchPersonalMessage(int pageId) {
        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        // The fetch goes ahead when no login service is registered or the user is logged in;
        // otherwise it fails with "not login" without touching the network.
        if (loginService == null || loginService.isLogin()) {
            IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
            if (httpService == null) {
                return Observable.error(new RuntimeException("httpService is null"));
            }
            // Pages are requested 10 items at a time, the size PersonalMsgPresenter compares
            // against to detect the last page.
            return httpService.execute(new PersonalMessageApi(pageId, 10)).subscribeOn(Schedulers.io()).map(new Function<ZWResponse<?>, JSONObject>() {
                @Override
                public JSONObject apply(ZWResponse<?> zwResponse) throws Exception {
                    return JSON.parseObject((String) zwResponse.getResult());
                }
            });
        } else {
            return Observable.error(new RuntimeException("not login"));
        }
    }

    public Observable<JSONObject> markMessageRead(String mid) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (httpService == null) {
            return Observable.error(new RuntimeException("httpService is null"));
        }
        return httpService.execute(new ReadMessageApi(mid)).subscribeOn(Schedulers.io()).map(new Function<ZWResponse<?>, JSONObject>() {
            @Override
            public JSONObject apply(ZWResponse<?> zwResponse) throws Exception {
                return JSON.parseObject((String) zwResponse.getResult());
            }
        });
    }
}
