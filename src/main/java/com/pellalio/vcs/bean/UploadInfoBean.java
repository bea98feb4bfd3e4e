/*
 * Models the engine's upload report as a list of entries, each keeping buffer, delay, overflow,
 * speed, status and two loss figures in the form the report gives them. Reading never yields a
 * null list, and getSubSpeed turns the text speed into a whole number.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The engine's upload status ({"uploadinfo":[...]}). */
public class UploadInfoBean implements Serializable {
    private List<UploadBean> uploadinfo;

    public List<UploadBean> getUploadinfo() {
        // A missing list reads as a fresh empty one so callers can loop without a null check;
        // items added to that empty list are not stored in the bean.
        return uploadinfo == null ? new ArrayList<>() : uploadinfo;
    }

    public void setUploadinfo(List<UploadBean> uploadinfo) {
        this.uploadinfo = uploadinfo;
    }

    public static class UploadBean implements Serializable {
        private String buffer;
        private int delay;
        private int overflow;
        private String speed;
        private int status;
        private String loss_c;
        private String loss_r;

        public String getBuffer() { return buffer; }
        public void setBuffer(String buffer) { this.buffer = buffer; }
        public int getDelay() { return delay; }
        public void setDelay(int delay) { this.delay = delay; }
        public int getOverflow() { return overflow; }
        public void setOverflow(int overflow) { this.overflow = overflow; }
        public String getSpeed() { return speed; }
        public void setSpeed(String speed) { this.speed = speed; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getLoss_c() { return loss_c; }
        public void setLoss_c(String loss_c) { this.loss_c = loss_c; }
        public String getLoss_r() { return loss_r; }
        public void setLoss_r(String loss_r) { this.loss_r = loss_r; }

        /** The upload speed in whole kbit/s; 0 when it is not a number. */
        public int getSubSpeed() {
            try {
                // The cast truncates toward zero: a speed of "12.9" gives 12, and "-0.5" gives 0.
                return (int) Float.parseFloat(speed);
            } catch (NumberFormatException | NullPointerException e) {
                // A null speed throws NullPointerException from parseFloat, and text such as "n/a"
                // throws NumberFormatException; both end here as 0.
                return 0;
            }
        }
    }
}
