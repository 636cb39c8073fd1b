// Stands for the QQ open SDK's QQToken: the QQ session (open id and access token) of one app id.
// The stand-in QQ client keeps one per app id, so a login made through one Tencent or QQAuth is
// seen by every other one made for the same app id in this process.
package com.tencent.connect.auth;

public class QQToken {

    private String openId;
    private String accessToken;
    private long expiresAt;

    QQToken() {
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn is in seconds from now, as the QQ login answer gives it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (Exception e) {
            // no expiry given: the session is not valid
        }
        this.expiresAt = accessToken == null ? 0 : System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expiresAt;
    }
}
