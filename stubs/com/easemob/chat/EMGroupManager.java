// Stands for the chat SDK's (Easemob) group manager, working on the groups of the in-process
// server StandInChatServer (shared by all users; the creator owns a group). The blocking calls
// throw EaseMobException when the user is not logged in, the group is unknown, or the call is not
// allowed (the owner can't block or exit a group, only the owner adds members or dissolves it).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The group, or null when it is unknown or the logged-in user is not a member. */
    public EMGroup getGroup(String groupId) {
        return StandInChatServer.memberGroup(groupId, StandInChatServer.current);
    }

    /** Groups are always at hand on the in-process server: nothing to load. */
    public void loadAllGroups() {
    }

    /** The groups the logged-in user is a member of. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        synchronized (StandInChatServer.class) {
            String user = user();
            List<EMGroup> mine = new ArrayList<EMGroup>();
            for (EMGroup group : StandInChatServer.groups.values()) {
                if (group.members.contains(user)) {
                    mine.add(group);
                }
            }
            return mine;
        }
    }

    /** A new public group owned by the logged-in user, with the given members besides. */
    public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired,
            int maxUsers) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            EMGroup group = new EMGroup(StandInChatServer.nextId(), groupName, user(), maxUsers);
            if (members != null) {
                for (String member : members) {
                    if (!group.members.contains(member)) {
                        group.members.add(member);
                    }
                }
            }
            StandInChatServer.groups.put(group.id, group);
            return group;
        }
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        StandInChatServer.groupListeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        StandInChatServer.groupListeners.remove(listener);
    }

    public void addUsersToGroup(String groupId, String[] users) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            EMGroup group = owned(groupId, "only the group owner can add members");
            for (String member : users) {
                if (!group.members.contains(member)) {
                    group.members.add(member);
                    StandInChatServer.groupEvent(member, l -> l.onInvitationReceived(groupId, group.name, group.owner, null));
                }
            }
        }
    }

    /** The owner takes in a user who applied to join. */
    public void acceptApplication(String username, String groupId) throws EaseMobException {
        addUsersToGroup(groupId, new String[] {username});
        String groupName = group(groupId).name;
        String owner = user();
        StandInChatServer.groupEvent(username, l -> l.onApplicationAccept(groupId, groupName, owner));
    }

    /** Joins a public group (nothing happens when already a member). */
    public void joinGroup(String groupId) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            String user = user();
            EMGroup group = group(groupId);
            if (group.members.contains(user)) {
                return;
            }
            if (group.members.size() >= group.maxUsers) {
                throw new EaseMobException(-1, "group is full");
            }
            group.members.add(user);
        }
    }

    /** Leaves a group (not its owner); the user's conversation of the group goes too. */
    public void exitFromGroup(String groupId) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            String user = user();
            EMGroup group = member(groupId, user);
            if (user.equals(group.owner)) {
                throw new EaseMobException(-1, "group owner can not exit the group, dissolve it instead");
            }
            group.members.remove(user);
            StandInChatServer.blocked(user).remove(groupId);
            StandInChatServer.store(user).remove(groupId);
        }
    }

    /** The owner dissolves a group: it is gone for every member, with their conversations of it. */
    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            EMGroup group = owned(groupId, "only the group owner can dissolve the group");
            StandInChatServer.groups.remove(groupId);
            for (String member : group.members) {
                StandInChatServer.blocked(member).remove(groupId);
                StandInChatServer.store(member).remove(groupId);
                StandInChatServer.groupEvent(member, l -> l.onGroupDestroy(groupId, group.name));
            }
        }
    }

    /** The logged-in member (not the owner) no longer receives the group's messages. */
    public void blockGroupMessage(String groupId) throws EaseMobException {
        setBlocked(groupId, true);
    }

    public void unblockGroupMessage(String groupId) throws EaseMobException {
        setBlocked(groupId, false);
    }

    private void setBlocked(String groupId, boolean blocked) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            String user = user();
            EMGroup group = member(groupId, user);
            if (user.equals(group.owner)) {
                throw new EaseMobException(-1, "group owner can not block group messages");
            }
            if (blocked) {
                StandInChatServer.blocked(user).add(groupId);
            } else {
                StandInChatServer.blocked(user).remove(groupId);
            }
        }
    }

    private static String user() throws EaseMobException {
        String user = StandInChatServer.current;
        if (user == null) {
            throw new EaseMobException(-1001, "not logged in");
        }
        return user;
    }

    private static EMGroup group(String groupId) throws EaseMobException {
        EMGroup group = StandInChatServer.groups.get(groupId);
        if (group == null) {
            throw new EaseMobException(-1, "no such group: " + groupId);
        }
        return group;
    }

    private static EMGroup member(String groupId, String user) throws EaseMobException {
        EMGroup group = group(groupId);
        if (!group.members.contains(user)) {
            throw new EaseMobException(-2000, "not a member of group " + groupId);
        }
        return group;
    }

    private static EMGroup owned(String groupId, String refusal) throws EaseMobException {
        String user = user();
        EMGroup group = group(groupId);
        if (!user.equals(group.owner)) {
            throw new EaseMobException(-1, refusal);
        }
        return group;
    }
}
