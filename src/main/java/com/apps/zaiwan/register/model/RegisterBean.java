/*
 * A plain holder with a getter and a setter for each field and no parsing of its own. Unlike the
 * reply classes, it does not extend ApiResponse, so it carries no envelope, only the new user's
 * values that are copied into it.
 */
package com.apps.zaiwan.register.model;

/**
 * The new user of /user/registered.json, filled by RegisterRequest from the reply's data.
 */
public class RegisterBean {

    private String userid;
    private String usertoken;
    private String nickname;
    private String headpic;
    /** The chat account's password. */
    private String password;
    private String dav;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDav() {
        return dav;
    }

    public void setDav(String dav) {
        this.dav = dav;
    }
}
