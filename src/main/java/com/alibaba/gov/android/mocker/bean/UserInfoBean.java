/*
 * A mutable JavaBean with a getter and a setter for each account field and no other logic. Setters
 * store values exactly as given, with no checks, so nulls and odd formats come back unchanged.
 */
package com.alibaba.gov.android.mocker.bean;

/**
 * The account fields of the user-info reply, as UserInfoManager reads them.
 */
public class UserInfoBean {
    /**
     * This is the only primitive field. It starts at 0 when never set, so an unset type can't be
     * told from an explicit 0, while the String fields stay null.
     */
    private int type;
    private String authlevel;
    private String loginname;
    private String token;
    private String username;
    /**
     * Stored as text because an 18-character ID number can end in X and must keep any leading
     * zeros, which a numeric type would lose.
     */
    private String idnum;
    private String passport;
    private String sex;
    /**
     * Stored as text: an 11-digit number such as 19999999999 is larger than the int maximum of
     * 2147483647.
     */
    private String mobilephone;
    private String userid;
    private String driverlicense;
    private String permitlicense;
    private String officerlicense;
    private String nation;
    private String email;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAuthlevel() {
        return authlevel;
    }

    public void setAuthlevel(String authlevel) {
        this.authlevel = authlevel;
    }

    /**
     * The accessor names follow the all-lowercase field names, so a JavaBean-style mapper sees the
     * property as loginname, not loginName. Renaming either side changes that key.
     */
    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDriverlicense() {
        return driverlicense;
    }

    public void setDriverlicense(String driverlicense) {
        this.driverlicense = driverlicense;
    }

    public String getPermitlicense() {
        return permitlicense;
    }

    public void setPermitlicense(String permitlicense) {
        this.permitlicense = permitlicense;
    }

    public String getOfficerlicense() {
        return officerlicense;
    }

    public void setOfficerlicense(String officerlicense) {
        this.officerlicense = officerlicense;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
