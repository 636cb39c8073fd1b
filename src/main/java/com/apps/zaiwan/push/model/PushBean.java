package com.apps.zaiwan.push.model;

/**
 * A pass-through push message (JSON): type 0 home, 1 a course (rsid, isrole), 2 a web page (url).
 */
public class PushBean {

    private String type;
    private String notiftid;
    private String title;
    private String content;
    private String rsid;
    private String isrole;
    private String url;

    public String getType() {
        return type;
    }

    public String getNotiftid() {
        return notiftid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRsid() {
        return rsid;
    }

    public String getIsrole() {
        return isrole;
    }

    public String getUrl() {
        return url;
    }
}
