/*
 * Holds an ID card number and a name that arrive encrypted; each setter decrypts its input with
 * SDDesUtil.decrypt and SDGlobal.APP_SECRET_KEY, so the getters and toString see the decrypted
 * text.
 */
package cn.fenvilin.kx.bean;

import cn.fenvilin.kx.global.SDGlobal;
import cn.fenvilin.kx.util.SDDesUtil;

public class SDTicketInfoEntityWrapper {

    private String idCard;
    private String name;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        // If decryption throws, the stack trace is printed and the field keeps its previous value,
        // which is null on a fresh object.
        try {
            this.idCard = SDDesUtil.decrypt(idCard, SDGlobal.APP_SECRET_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        try {
            // Same rule as setIdCard: a failed decrypt leaves the old name in place.
            this.name = SDDesUtil.decrypt(name, SDGlobal.APP_SECRET_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "SDTicketInfoEntityWrapper{" +
                "idCard='" + idCard + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
