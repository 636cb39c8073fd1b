// Stands for the chat SDK's (Easemob) base of bodies that carry a file. The stand-in "uploads" the
// file by copying it into its server folder when the message is sent; getRemoteUrl() is then a
// file:// URI of that copy. On the recipient's side getLocalUrl() is the recipient's own path:
// images and voice are copied there on delivery (auto-download), other files and videos only when
// EMChatManager.downloadFile is called. The download callback is told of that download (at once
// when the file is already there). No share secret is used: getSecret() is empty.
package com.easemob.chat;

import android.os.Parcel;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody implements Cloneable {

    String fileName;
    String localUrl;
    String remoteUrl;
    transient EMCallBack downloadCallback;

    FileMessageBody(File file) {
        if (file != null) {
            fileName = file.getName();
            localUrl = file.getAbsolutePath();
        }
    }

    FileMessageBody(Parcel in) {
        fileName = in.readString();
        localUrl = in.readString();
        remoteUrl = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return "";
    }

    public void setDownloadCallback(EMCallBack callback) {
        downloadCallback = callback;
        if (callback != null && localUrl != null && new File(localUrl).exists()) {
            StandInChatServer.worker.execute(new Runnable() {
                public void run() {
                    downloadCallback.onSuccess();
                }
            });
        }
    }

    /** The fields read back by FileMessageBody(Parcel), for a subclass that is Parcelable. */
    void writeToParcel(Parcel out, int flags) {
        out.writeString(fileName);
        out.writeString(localUrl);
        out.writeString(remoteUrl);
    }

    /** The recipient's copy (same fields, no callback). */
    FileMessageBody copy() {
        try {
            FileMessageBody body = (FileMessageBody) clone();
            body.downloadCallback = null;
            return body;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
