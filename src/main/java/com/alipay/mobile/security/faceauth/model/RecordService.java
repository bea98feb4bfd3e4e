package com.alipay.mobile.security.faceauth.model;

import java.util.Map;

/**
 * In write(int, String, String) the appID comes before logstr, which is the reverse of the order
 * in its doc. Both are Strings, so swapped arguments still compile. setExtProperty sets properties
 * for every process, while the four-argument write passes its own map.
 */
public interface RecordService {

    /**
     * Generate a unique token from current context
     *
     * @return A string presents an unique token
     */
    String getUniqueID();

    /**
     * Set extProperty for every process.
     * @param extProperty A map presents a extProperty
     */
    void setExtProperty(Map<String,String> extProperty);

    /**
     * Log a timestamp with a tag token to current trackLog
     *
     * @param tagID  Timestamp token
     */
    void write(int tagID);

    /**
     * Log data with a tag token and a unique token to current trackLog
     *
     * @param tagID  Timestamp token
     * @param logstr Customized data logged.
     */
    void write(int tagID, String logstr);


    /**
     * Log data with a tag token and a unique token to current trackLog
     *
     * @param tagID  Timestamp token
     * @param logstr Customized data logged.
     * @param appID   App ID.
     */
    void write(int tagID, String appID, String logstr);


    /**
     * Log data with a tag token and a unique token and extProperty to current trackLog
     *
     * @param tagID  Timestamp token
     * @param logstr Customized data logged.
     * @param appID         App ID.
     * @param extProperty App extProperty.
     */
    void write(int tagID, String appID, String logstr, Map<String,String> extProperty);

}
