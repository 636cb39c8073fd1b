package com.apps.common.model;

/**
 * Event posted on the default EventBus. Types: 0 avatar, 1 nickname, 2 sex, 3 school, 4 logged in,
 * 5 logged out, 11 refresh after pay, comment or sign-in.
 */
public class EventBusBean {

    private int type;
    private String headerUrl;
    private String nickname;
    private String sex;
    private String school;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
