/*
 * Plain getter-and-setter holder for a service's subscription count, id and image.
 */
package com.alibaba.jupiter.extension.navigation.bean;

/**
 * A service's subscription: count 0 not subscribed, 1 subscribed, 2 cannot be subscribed.
 */
public class ServiceStatusBean {
    /**
     * Only 0, 1 and 2 have a meaning, and nothing here checks the range.
     */
    private int count;
    /**
     * The id is held as text here, while the subscription calls take an int serviceId.
     */
    private String serviceId;
    private String serviceImg;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public void setServiceImg(String serviceImg) {
        this.serviceImg = serviceImg;
    }
}
