/*
 * Carries the user's name and ID number behind getters, with no setters.
 */
package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 实名人信息（加密）
 */
public class SDTicketInfoEntity implements Serializable {
    private String idCard;
    private String name;

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }
}
