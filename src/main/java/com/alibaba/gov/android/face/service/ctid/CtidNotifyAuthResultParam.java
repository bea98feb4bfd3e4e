/*
 * Carries the identity, ticket and captured face picture sent by CtidNotifyAuthResultApi after a
 * successful liveness check. CtidRecognitionService fills every field except the request type,
 * which therefore stays "2" unless set.
 */
package com.alibaba.gov.android.face.service.ctid;

public class CtidNotifyAuthResultParam {

    private String mToken;
    private String mTicketId;
    private String mIdName;
    private String mIdCard;
    /**
     * Holds the face bitmap already turned into a string by Picture2StringUtil.
     */
    private String mPicData;
    private String mReqType = "2";

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getTicketId() {
        return mTicketId;
    }

    public void setTicketId(String ticketId) {
        mTicketId = ticketId;
    }

    public String getIdName() {
        return mIdName;
    }

    public void setIdName(String idName) {
        mIdName = idName;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public void setIdCard(String idCard) {
        mIdCard = idCard;
    }

    public String getPicData() {
        return mPicData;
    }

    public void setPicData(String picData) {
        mPicData = picData;
    }

    public String getReqType() {
        return mReqType;
    }

    public void setReqType(String reqType) {
        mReqType = reqType;
    }
}
