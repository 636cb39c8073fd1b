package com.apps.zaiwan.chat.easemob.chatui.domain;

/**
 * A robot account of the chat service; the history list shows its nick in place of the id.
 */
public class RobotUser extends User {

    public RobotUser(String username) {
        super(username);
    }
}
