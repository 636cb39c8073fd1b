// Stands for the chat SDK's (Easemob) contact listener: told when contacts of the logged-in user
// are deleted.
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {
    void onContactDeleted(List<String> usernames);
}
