package com.alibaba.gov.android.api.pbk.licensecenter;

public interface IEPLicenseCenterService {
    void start();

    void start(String pageUri);
}
