/*
 * Holds the room-entry answer as code, msg and data; its nested DataBean carries the room number
 * and meeting id. Both classes are Serializable and expose plain getters and setters, so fastjson
 * in RemoteServiceImpl can map the whole JSON answer onto them by property name.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.bean;

import java.io.Serializable;

/**
 * The server's answer to entering a room; its data goes to the meeting screen.
 */
public class RoomInfoBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String roomNo;
        private String meetingId;

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }
    }
}
