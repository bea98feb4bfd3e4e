package com.alibaba.gov.android.mocker;

import android.text.TextUtils;

import com.alibaba.gov.android.mocker.bean.UserInfoBean;

/**
 * Process-wide singleton holding the current account. Until updateUserInfo runs, the fields hold
 * placeholder sample values and an empty token.
 */
@Deprecated
public class UserInfoManager {
    //  type	int	用户类型，1：个人2：法人4：公职
    public int accountType = 1;
    //  authlevel	string	实名认证等级
    public String accountAuthLevel = "3";
    //  loginname	string	用户登录名
    public String loginName = "abc****0001";
    //  username	string	用户姓名，真名
    public String userName = "*某人";
    //  idnum	string	身份证号
    public String idNumber = "110****000";
    //  passport	string	通行证号
    public String passport = "Mouren";
    //  sex	string	用户性别
    public String sex = "1";
    //  telephone	string	用户手机号
    public String telephone = "130****0000";
    //  mobile	string	备份手机号
    public String mobile = "130****0000";
    //  avatar	string	用户头像路径
    public String avatar = "";
    //  userid	string	用户id
    public String userId = "";
    //  driverlicense	string	驾驶证编号
    public String driverLicense = "";
    //  permitlicense	string	港澳通行证编号
    public String permitLicense = "";
    //  officerlicense	string	警官证号
    public String officerLicense = "Junguan";
    //  nation	string	民族
    public String nation = "01";
    //  email	string	邮箱
    public String email = "";
    /**
     * token	string	用户token
     */
    public String userToken = "";
    /*
      type分类具体如下：
      1：个人
      2：法人
      4：公职
     */
    final int TYPE_VISITOR = 0;
    /**
     * Codes match the type field described above. 0 is not among the listed server values.
     */
    final int TYPE_PERSON = 1;
    final int TYPE_LEGAL = 2;
    final int TYPE_SERVANT = 4;

    private UserInfoManager() {

    }

    /**
     * 初始化用户信息
     */
    public void updateUserInfo(UserInfoBean bean) {
        // bean must be non-null. Every field is overwritten, with null values too. telephone and
        // avatar are never set here and keep their initial values.
        accountType = bean.getType();
        accountAuthLevel = bean.getAuthlevel();
        loginName = bean.getLoginname();
        userToken = bean.getToken();
        userName = bean.getUsername();
        idNumber = bean.getIdnum();
        passport = bean.getPassport();
        sex = bean.getSex();
        mobile = bean.getMobilephone();
        userId = bean.getUserid();
        driverLicense = bean.getDriverlicense();
        permitLicense = bean.getPermitlicense();
        officerLicense = bean.getOfficerlicense();
        nation = bean.getNation();
        email = bean.getEmail();
    }

    /**
     * 判断是否为法人账号
     */
    public boolean isLegal() {
        return this.accountType == TYPE_LEGAL;
    }

    /**
     * 判断是否登录
     */
    public boolean isLogin() {
        // Logged in means a non-empty token. The initial empty userToken therefore reads as logged
        // out.
        return !TextUtils.isEmpty(userToken);
    }


    public static final UserInfoManager getInstance() {
        return UserInfoManager.SingletonHolder.INSTANCE;
    }

    /**
     * The holder is initialized on the first getInstance call. Class initialization guarantees
     * exactly one instance across threads.
     */
    private static class SingletonHolder {
        static final UserInfoManager INSTANCE = new UserInfoManager();
    }

}
