/*
 * Nested beans for the account response: User wraps Data, which holds the avatar, the level and a
 * UserInfo, which in turn wraps a PersonInfo holding the name. Reading the name takes the chain
 * getData, getUserInfo, getPersonInfo, getUserName, and any link may be null if its setter never
 * ran.
 */
package com.belvaren.jwztc.tab.bean;

/**
 * The account (/uc/account/info): avatar, person name and real-name level ("2", "3").
 */
public class User {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String userAvatar;
        private UserInfo userInfo;
        /**
         * Kept as text, so compare it as a string such as "2", not as a number.
         */
        private String accountLevel;

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public String getAccountLevel() {
            return accountLevel;
        }

        public void setAccountLevel(String accountLevel) {
            this.accountLevel = accountLevel;
        }
    }

    public static class UserInfo {
        /**
         * One more level of nesting: the name sits in PersonInfo, not directly on UserInfo.
         */
        private PersonInfo personInfo;

        public PersonInfo getPersonInfo() {
            return personInfo;
        }

        public void setPersonInfo(PersonInfo personInfo) {
            this.personInfo = personInfo;
        }
    }

    public static class PersonInfo {
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
