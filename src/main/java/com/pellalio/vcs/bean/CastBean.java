/*
 * Serializable record of one participant in a room: identity strings, media flags, a master flag,
 * a mic id, a shared flag, a nested RoomBean and four track values. String getters turn null into
 * an empty string, while Integer getters pass null through, so callers of getVideo, getAudio,
 * getbMaster and the track getters must handle null.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;

public class CastBean implements Serializable {
    private String room_id;
    private String room_name;
    private String client_id;
    private String account_id;
    private String username;
    private String nickname;
    private String avatar;
    private Integer video;
    private Integer audio;
    private Integer bMaster;

    private String mic_id;
    /**
     * Starts at 0, so an unset shared flag reads as 0 rather than null.
     */
    private Integer shared = 0;

    public String getMic_id() {
        // The value "everyone" is reported as "0"; any other value, including null, is returned
        // unchanged, and the field itself still holds "everyone".
        if ("everyone".equals(mic_id)) {
            return "0";
        } else {
            return mic_id;
        }
    }

    public void setMic_id(String mic_id) {
        this.mic_id = mic_id;
    }

    //是否是新数据
    private boolean isNew = true;

    /**
     * The flag starts true for every new instance and changes only through setNew.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    private RoomBean room;

    /**
     * The four track values form two main/sub pairs and stay null until set.
     */
    private Integer uiTrackValMain1;//主1
    private Integer uiTrackValSub1;//副1
    private Integer uiTrackValMain2;//主2
    private Integer uiTrackValSub2;//副2

    public RoomBean getRoom() {
        // When no room is set, each call returns a new empty RoomBean that is not stored, so edits
        // to it are lost unless it is passed to setRoom.
        return room == null ? new RoomBean() : room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public Integer getShared() {
        return shared;
    }

    public void setShared(Integer shared) {
        this.shared = shared;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoom_name() {
        return room_name == null ? "" : room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_id() {
        return room_id == null ? "" : room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getClient_id() {
        return client_id == null ? "" : client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getAccount_id() {
        return account_id == null ? "" : account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getVideo() {
        return video;
    }

    public void setVideo(Integer video) {
        this.video = video;
    }

    public Integer getAudio() {
        return audio;
    }

    public void setAudio(Integer audio) {
        this.audio = audio;
    }

    public Integer getbMaster() {
        return bMaster;
    }

    public void setbMaster(Integer bMaster) {
        this.bMaster = bMaster;
    }

    public Integer getUiTrackValMain1() {
        return uiTrackValMain1;
    }

    public void setUiTrackValMain1(Integer uiTrackValMain1) {
        this.uiTrackValMain1 = uiTrackValMain1;
    }

    public Integer getUiTrackValSub1() {
        return uiTrackValSub1;
    }

    public void setUiTrackValSub1(Integer uiTrackValSub1) {
        this.uiTrackValSub1 = uiTrackValSub1;
    }

    public Integer getUiTrackValMain2() {
        return uiTrackValMain2;
    }

    public void setUiTrackValMain2(Integer uiTrackValMain2) {
        this.uiTrackValMain2 = uiTrackValMain2;
    }

    public Integer getUiTrackValSub2() {
        return uiTrackValSub2;
    }

    public void setUiTrackValSub2(Integer uiTrackValSub2) {
        this.uiTrackValSub2 = uiTrackValSub2;
    }
}
