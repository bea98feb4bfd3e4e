/*
 * Plain data holder for one user behavior record: string identifiers that start empty, a version
 * defaulting to "3.0", an OS defaulting to "android", an invoke type that stays null until set,
 * and an ordered list of BehaviorTask entries. Tasks are appended one at a time with addTask or
 * swapped wholesale with setTasks, and getTasks hands back the held list itself.
 */
package com.alipay.mobile.security.faceauth.behavior;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>The class describe a user behavior</p>
 */
public class Behavior {

    /**
     * the user id
     */
    private String userid = "";
    /**
     * the apdid
     */
    private String apdid = "";
    /**
     * the app id
     */
    private String appid = "";
    /**
     * the behavior id
     */
    private String behid = "";
    /**
     * the action id
     */
    private String actid = "";
    /**
     * the scene id
     */
    private String sceid = "";
    /**
     * the invoke type
     */
    private InvokeType invtp;
    /**
     * the version
     */
    private String ver = "3.0";
    /**
     * the mirror
     */
    private String mirror = "";
    /**
     * the verify token
     */
    private String vtoken = "";
    /**
     * the timestamp
     */
    private String tm = "";
    /**
     * the index
     */
    private String idx = "";
    /**
     * the os
     */
    private String os = "android";
    /**
     * the behavior tasks
     */
    private List<BehaviorTask> tasks = new ArrayList<>();

    public String getMirror() {
        return mirror;
    }

    public void setMirror(String mirror) {
        this.mirror = mirror;
    }

    /**
     * Appends to the end of the held list, so tasks keep call order and duplicates are kept; after
     * setTasks(null) this call throws NullPointerException.
     */
    public void addTask(BehaviorTask task) {
        this.tasks.add(task);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getApdid() {
        return apdid;
    }

    public void setApdid(String apdid) {
        this.apdid = apdid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBehid() {
        return behid;
    }

    public void setBehid(String behid) {
        this.behid = behid;
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getSceid() {
        return sceid;
    }

    public void setSceid(String sceid) {
        this.sceid = sceid;
    }

    /**
     * Null unless setInvtp has been called, unlike the string fields, which all start non-null.
     */
    public InvokeType getInvtp() {
        return invtp;
    }

    public void setInvtp(InvokeType invtp) {
        this.invtp = invtp;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Returns the held list, not a copy, so changes a caller makes to it show up in this behavior.
     */
    public List<BehaviorTask> getTasks() {
        return tasks;
    }

    /**
     * Replaces the list reference and drops earlier tasks; later addTask calls append to the list
     * passed here.
     */
    public void setTasks(List<BehaviorTask> tasks) {
        this.tasks = tasks;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVtoken() {
        return vtoken;
    }

    public void setVtoken(String vtoken) {
        this.vtoken = vtoken;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }
}
