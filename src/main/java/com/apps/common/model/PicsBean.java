package com.apps.common.model;

import java.util.List;

/**
 * The pictures of a post as the server sends them: {"count":2,"picurl":["http://…","http://…"]}.
 */
public class PicsBean {

    private int count;
    private List<String> picurl;

    public int getCount() {
        return count;
    }

    public List<String> getPicurl() {
        return picurl;
    }
}
