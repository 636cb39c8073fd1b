package com.apps.zaiwan.chat.easemob.chatui.domain;

/**
 * A finished voice recording handed to the chat screen: the file and its length in seconds.
 */
public class MessageInfo {
    private final String filePath;
    private final String fileName;
    private final int length;

    public MessageInfo(String filePath, String fileName, int length) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.length = length;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLength() {
        return length;
    }
}
