/*
 * Manages @-mentions in ChatActivity's message box and swaps the more and send buttons as the box
 * empties or fills. beforeTextChanged and onTextChanged record the length, the cursor, and whether
 * the text before the cursor ends in a space; afterTextChanged reads these fields. Only in a group
 * chat (chatType 2), deleting just after a mentioned name removes the whole "@name", and a cursor
 * right after an "@" opens GroupDetailActivity with request code 26.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.apps.zaiwan.groupplay.GroupDetailActivity;
import com.jaltevo.apps.comm.tools.Logger;

class MentionTextWatcher
implements TextWatcher {
    final ChatActivity chatActivity;

    MentionTextWatcher(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // mentionIndex stays -1 unless an "@" before the cursor is found, in which case the name
        // starts at index 0.
        int mentionIndex = -1;
        if (this.chatActivity.chatType == 2) {
            String string = this.chatActivity.messageEditText.getText().toString();
            if (!TextUtils.isEmpty(string)) {
                this.chatActivity.currentCount = string.length();
                // Text that did not grow while endsWithSpace is set is taken as a deletion just
                // after a space.
                if (this.chatActivity.currentCount <= this.chatActivity.previousCount && this.chatActivity.endsWithSpace) {
                    int atIndex;
                    // Find the last "@" before the cursor by masking each found one
                    if (string.contains("@")) {
                        // Each pass turns the first remaining "@" into "a", so the loop walks the
                        // "@"s left to right. It stops at the first one at or past cursorIndex,
                        // with mentionIndex holding the one before it.
                        String masked = string;
                        int indexOf;
                        for (atIndex = -1; atIndex < this.chatActivity.cursorIndex && masked.contains("@"); atIndex = indexOf) {
                            indexOf = masked.indexOf("@");
                            StringBuffer stringBuffer = new StringBuffer(masked);
                            stringBuffer.replace(indexOf, indexOf + 1, "a");
                            masked = stringBuffer.toString();
                            mentionIndex = atIndex;
                        }
                    } else {
                        atIndex = -1;
                    }
                    // If the loop ran out of "@"s instead, atIndex is the last one, and it lies
                    // before the cursor.
                    if (atIndex < this.chatActivity.cursorIndex) {
                        mentionIndex = atIndex;
                    }
                    // For example, with "hi @bob" and cursorIndex 7, the loop finds "@" at 3 and
                    // then none, so mentionIndex is 3 and name is "bob;".
                    String name = string.substring(mentionIndex + 1, this.chatActivity.cursorIndex).trim() + ";";
                    // Deleting right after a mentioned name removes the whole mention
                    if (this.chatActivity.mentionedNames.contains(name)) {
                        String head = string.substring(0, mentionIndex);
                        String tail = string.substring(this.chatActivity.cursorIndex, this.chatActivity.currentCount);
                        // head ends just before mentionIndex, so the "@" is dropped too, and the
                        // cursor goes to where the mention began.
                        this.chatActivity.messageEditText.setText(head + tail);
                        this.chatActivity.messageEditText.setSelection(mentionIndex);
                    }
                } else if (string.substring(0, this.chatActivity.cursorIndex).endsWith("@")) {
                    GroupDetailActivity.startForResult(this.chatActivity.activity, this.chatActivity.groupId, 26);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // previousCount is the length before the edit; afterTextChanged compares it with the new
        // length.
        if (!TextUtils.isEmpty(charSequence.toString())) {
            this.chatActivity.previousCount = charSequence.toString().length();
            this.chatActivity.cursorIndex = this.chatActivity.messageEditText.getSelectionStart();
            // after > 0 means characters are being inserted. A pure deletion records whether the
            // text before the cursor ends in a space.
            if (after > 0) {
                this.chatActivity.endsWithSpace = false;
                return;
            }
            if (count > 0) {
                if (charSequence.toString().substring(0, this.chatActivity.cursorIndex).endsWith(" ")) {
                    this.chatActivity.endsWithSpace = true;
                    return;
                }
                this.chatActivity.endsWithSpace = false;
                return;
            }
        } else {
            this.chatActivity.endsWithSpace = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!TextUtils.isEmpty(charSequence)) {
            this.chatActivity.currentCount = charSequence.toString().length();
            this.chatActivity.moreButton.setVisibility(View.GONE);
            this.chatActivity.sendButton.setVisibility(View.VISIBLE);
            // cursorIndex is overwritten with the selection after the edit, and afterTextChanged
            // slices with this value.
            this.chatActivity.cursorIndex = this.chatActivity.messageEditText.getSelectionStart();
            // Only insertions recompute endsWithSpace here; for deletions the value from
            // beforeTextChanged stands.
            if (count > 0) {
                Logger.debug("hgldebug", "cuCount==" + this.chatActivity.currentCount);
                Logger.debug("hgldebug", "mIndex==" + this.chatActivity.cursorIndex);
                Logger.debug("hgldebug", "mCount==" + this.chatActivity.previousCount);
                if (charSequence.toString().substring(0, this.chatActivity.cursorIndex).endsWith(" ")) {
                    this.chatActivity.endsWithSpace = true;
                    return;
                }
                this.chatActivity.endsWithSpace = false;
                return;
            }
        } else {
            // An empty box shows the more button and hides send; any text does the reverse.
            this.chatActivity.moreButton.setVisibility(View.VISIBLE);
            this.chatActivity.sendButton.setVisibility(View.GONE);
        }
    }
}
