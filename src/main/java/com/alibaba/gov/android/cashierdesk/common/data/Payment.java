/*
 * Bean of one configured payment channel: a description, the type it is looked up by, and its
 * implementing class.
 */
package com.alibaba.gov.android.cashierdesk.common.data;

/**
 * One payment channel of the config's cashierDesk.payments.
 */
public class Payment {
    private String desc;
    private String type;
    /**
     * A class name kept as text; nothing in this bean loads it.
     */
    private String implClass;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImplClass() {
        return implClass;
    }

    public void setImplClass(String implClass) {
        this.implClass = implClass;
    }
}
