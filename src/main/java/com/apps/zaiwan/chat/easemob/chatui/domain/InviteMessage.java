/*
 * Holds one invitation or group application: its sender, group, reason and a status that callers
 * may change.
 */
package com.apps.zaiwan.chat.easemob.chatui.domain;

/**
 * A friend invitation or a group application, kept by InviteMessageDao. The status is stored as
 * its ordinal.
 */
public class InviteMessage {

    /**
     * Only ordinals are stored, so reordering or inserting constants changes the meaning of rows
     * already saved.
     */
    public enum InviteMessageStatus {
        BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED
    }

    private int id;
    private String from;
    private String groupId;
    private String groupName;
    private String reason;
    private InviteMessageStatus status;

    public int getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getReason() {
        return reason;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }
}
