/*
 * Mutable holder for five string identifiers: case, action, app, seed and a free-form "other"
 * value. They are set together by the constructor and can be changed one by one with setters.
 * Nothing is validated, so any value, including null, is stored and returned exactly as given.
 */
package com.alipay.mobile.security.faceauth.model;

public class MetaRecord {
    private String caseID;
    private String actionID;
    private String appID;
    private String seedID;
    private String other;

    /**
     * The arguments are taken in the order caseID, actionID, appID, seedID, other. Because all
     * five are strings, swapping two of them still compiles.
     */
    public MetaRecord(String caseID, String actionID, String appID, String seedID, String other) {
        this.caseID = caseID;
        this.actionID = actionID;
        this.appID = appID;
        this.seedID = seedID;
        this.other = other;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getSeedID() {
        return seedID;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
