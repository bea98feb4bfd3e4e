/*
 * Holds the parsed answer for the home popup ad: an error code, a success flag and a message
 * around one Data entry. That entry has the link, the picture address, an id and a show flag.
 * AdManager loads the picture from Data's image.
 */
package com.belvaren.jwztc.tab.bean;

/**
 * The home popup ad (selectPopupPic); isShow 1 shows it.
 */
public class Advertisement {
    /**
     * The property names must match the answer's keys for a bean parser, such as the fastjson call
     * in HttpUtil, to fill them; an unmatched key leaves the default value.
     */
    private int errCode;
    private boolean success;
    private String errMsg;
    private Data data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String url;
        private String image;
        private long id;
        /**
         * Kept as an int, so an answer without this key reads as 0.
         */
        private int isShow;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }
}
