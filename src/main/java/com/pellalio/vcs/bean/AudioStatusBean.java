/*
 * Carries one member's stream id together with its volume in two forms, power and db, as plain
 * serializable fields; nothing here checks their ranges.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;

/** The volume of one member's stream. */
public class AudioStatusBean implements Serializable {
    private int streamId;
    private int power;
    private int db;

    public int getStreamId() { return streamId; }
    public void setStreamId(int streamId) { this.streamId = streamId; }
    public int getPower() { return power; }
    public void setPower(int power) { this.power = power; }
    public int getDb() { return db; }
    public void setDb(int db) { this.db = db; }
}
