/*
 * Wraps one old-protocol broadcast in four serializable fields. The nested CastBean holds the
 * command's data, and nothing here checks that type or cmd hold any particular value.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;

/** An old-protocol broadcast: sender id, type ("notify"), command and its data. */
public class CastWrapperBean implements Serializable {
    private String id;
    private String type;
    private String cmd;
    /**
     * Null until setData is called.
     */
    private CastBean data;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCmd() { return cmd; }
    public void setCmd(String cmd) { this.cmd = cmd; }
    public CastBean getData() { return data; }
    public void setData(CastBean data) { this.data = data; }
}
