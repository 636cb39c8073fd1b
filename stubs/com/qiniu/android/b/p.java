// Stands for the Qiniu SDK's ResponseInfo: how one upload to the stand-in server ended.
package com.qiniu.android.b;

public class p {

    /** HTTP status; 0 when the server could not be reached. */
    public final int statusCode;
    /** Why it failed, or null. */
    public final String error;

    public p(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** isOK */
    public boolean d() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
