// Stands for the chat SDK's (Easemob) group, one record on the stand-in's server shared by all
// users: id, name, owner (its creator), members (owner included), and the most members
// allowed. getMsgBlocked() tells whether the logged-in user blocked its messages.
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroup {

    final String id;
    final String name;
    final String owner;
    final int maxUsers;
    final List<String> members = new CopyOnWriteArrayList<String>();

    EMGroup(String id, String name, String owner, int maxUsers) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.maxUsers = maxUsers;
        members.add(owner);
    }

    public String getGroupId() {
        return id;
    }

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public boolean getMsgBlocked() {
        return StandInChatServer.blocked(StandInChatServer.current).contains(id);
    }
}
