package com.apps.zaiwan.chat.easemob.chatui.domain;

/**
 * A chat user as the chat screens show it. The username is the app's user id; nick, avatar,
 * school and dav come from message attributes or from /profile/userinfo.json.
 */
public class User {
    private String username;
    private String nick;
    private String avatar;
    private String schoolName;
    private String dav;
    private String eid;
    private String header;

    public User() {
    }

    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** Same field as the avatar. */
    public void setHeadPic(String headPic) {
        setAvatar(headPic);
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /** Same field as the school name. */
    public void setSchool(String school) {
        setSchoolName(school);
    }

    public String getDav() {
        return dav;
    }

    public void setDav(String dav) {
        this.dav = dav;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /** The sort letter of the contact list. */
    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
