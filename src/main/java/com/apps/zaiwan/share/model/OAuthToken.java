package com.apps.zaiwan.share.model;

/**
 * A WeChat OAuth grant: the access token and the user's open id.
 */
public class OAuthToken {
    public String accessToken;
    public String openId;
}
