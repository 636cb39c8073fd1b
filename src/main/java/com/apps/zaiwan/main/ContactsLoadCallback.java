/*
 * Builds the local contact map once the chat SDK returns the friend user names. It starts from the
 * contacts the helper's model already holds, adds a User with its sort letter for each name, then
 * adds four fixed pseudo-entries for the new-friends, groups, chat-room and robot rows. The merged
 * map goes into the helper and the contact database, and the loaded flag is set. Full user details
 * are then fetched, and ContactsSaveCallback receives them.
 */
package com.apps.zaiwan.main;

import android.content.Context;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.chatui.db.ContactDao;
import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.easemob.EMValueCallBack;
import com.easemob.util.EMLog;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ContactsLoadCallback implements EMValueCallBack {
    ContactsLoadCallback() {
    }

    public void buildContactList(List<String> paramList) {
        Context localContext = ChatAppHelper.getInstance().getAppContext();
        System.out.println("----------------" + paramList.toString());
        EMLog.d("roster", "contacts size: " + paramList.size());
        HashMap localHashMap = new HashMap();
        Map localMap = ((ChatHelper) ChatAppHelper.getInstance()).getModel().getContacts();
        // Existing model contacts are copied first so that names missing from the returned list
        // are kept. A returned name replaces the old User under the same key, and the new User
        // carries only the username and sort letter.
        if ((localMap != null) && (localMap.size() > 0)) {
            localHashMap.putAll(localMap);
        }
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            String username = (String) localIterator.next();
            User user = new User();
            user.setUsername(username);
            MainActivity.assignSortLetter(username, user);
            localHashMap.put(username, user);
        }
        // The pseudo-entries use fixed keys such as item_new_friends in the same map. They are
        // therefore saved to the database with the real contacts, and a real user with the same
        // name would be overwritten.
        User newFriendsUser = new User();
        newFriendsUser.setUsername("item_new_friends");
        newFriendsUser.setNick(localContext.getString(R.string.Application_and_notify));
        localHashMap.put("item_new_friends", newFriendsUser);
        User groupsUser = new User();
        String nick = localContext.getString(R.string.group_chat);
        groupsUser.setUsername("item_groups");
        groupsUser.setNick(nick);
        // The groups, chat-room and robot entries get an empty header, while the new-friends entry
        // gets no header at all.
        groupsUser.setHeader("");
        localHashMap.put("item_groups", groupsUser);
        User chatRoomUser = new User();
        nick = localContext.getString(R.string.chat_room);
        chatRoomUser.setUsername("item_chatroom");
        chatRoomUser.setNick(nick);
        chatRoomUser.setHeader("");
        localHashMap.put("item_chatroom", chatRoomUser);
        User robotsUser = new User();
        nick = localContext.getString(R.string.robot_chat);
        robotsUser.setUsername("item_robots");
        robotsUser.setNick(nick);
        robotsUser.setHeader("");
        localHashMap.put("item_robots", robotsUser);
        ((ChatHelper) ChatAppHelper.getInstance()).setContactMap(localHashMap);
        new ContactDao(localContext).saveContacts(new ArrayList(localHashMap.values()));
        ChatAppHelper.getInstance().setContactsLoaded(true);
        if (ChatAppHelper.getInstance().isReady()) {
            ChatAppHelper.getInstance().reconnect();
        }
        ((ChatHelper) ChatAppHelper.getInstance()).getContactManager().fetchContacts(paramList, new ContactsSaveCallback(this));
    }

    /**
     * On failure nothing is built or saved. Only the loaded flag is cleared.
     */
    public void onError(int paramInt, String paramString) {
        ChatAppHelper.getInstance().setContactsLoaded(false);
    }

    public void onSuccess(Object paramObject) {
        buildContactList((List) paramObject);
    }
}
