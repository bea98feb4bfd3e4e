/*
 * Serializable wrapper for a list of receive entries, each carrying only an int link id.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecvInfoBean implements Serializable {
    private List<RecvBean> recvinfo;
    public List<RecvBean> getRecvinfo() {
        // Null becomes a new empty list that is not stored, so callers can iterate without a null
        // check.
        return recvinfo == null ? new ArrayList<>() : recvinfo;
    }

    public void setRecvinfo(List<RecvBean> recvinfo) {
        this.recvinfo = recvinfo;
    }

    public static class RecvBean {
        private int linkid;

        public int getLinkid() {
            return linkid;
        }

        public void setLinkid(int linkid) {
            this.linkid = linkid;
        }

    }

}
