/*
 * Handles taps in the emoji grid for ChatActivity's message box. An emoji item is inserted as
 * smiley text, while the delete item removes one emoji token or one character before the cursor.
 * Any exception, from reflection or from editing, is printed and the tap is dropped.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.apps.zaiwan.chat.easemob.chatui.adapter.ExpressionAdapter;
import com.apps.zaiwan.chat.easemob.chatui.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionClickListener
implements AdapterView.OnItemClickListener {
    final ChatActivity chatActivity;
    final ExpressionAdapter expressionAdapter;

    ExpressionClickListener(final ChatActivity chatActivity, final ExpressionAdapter expressionAdapter) {
        this.chatActivity = chatActivity;
        this.expressionAdapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // item is the adapter's key for the tapped cell; the delete cell's key is
        // "delete_expression".
        String item = this.expressionAdapter.getItem(position);
        try {
            // Taps are ignored while the press-to-speak view is visible.
            if (this.chatActivity.pressToSpeakView.getVisibility() != View.VISIBLE) {
                if (item != "delete_expression") {
                    // The emoji text is held by the SmileUtils field named like the item
                    Field field = Class.forName("com.apps.zaiwan.chat.easemob.chatui.utils.SmileUtils").getField(item);
                    // append adds the smiley text at the end of the box, not at the cursor. The
                    // value read from the static field is what getSmiledText converts.
                    this.chatActivity.messageEditText.append(SmileUtils.getSmiledText(this.chatActivity, (String)field.get(null), true));
                } else if (!TextUtils.isEmpty(this.chatActivity.messageEditText.getText())) {
                    int selectionStart = this.chatActivity.messageEditText.getSelectionStart();
                    // With selectionStart 0 there is nothing before the cursor, so nothing is
                    // deleted.
                    if (selectionStart > 0) {
                        String text = this.chatActivity.messageEditText.getText().toString().substring(0, selectionStart);
                        // Only the last "[" before the cursor can open the token that is being
                        // erased.
                        int lastIndex = text.lastIndexOf("[");
                        if (lastIndex != -1) {
                            // For example, with text before the cursor "ab[x]" and "[x]" a
                            // SmileUtils key, lastIndex is 2 and indexes 2 to 5 go in one step. If
                            // "[x]" is not a key, only the "]" is removed.
                            if (SmileUtils.containsKey(text.substring(lastIndex, selectionStart).toString())) {
                                this.chatActivity.messageEditText.getEditableText().delete(lastIndex, selectionStart);
                            } else {
                                this.chatActivity.messageEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        } else {
                            // With no "[" before the cursor, a single character is deleted.
                            this.chatActivity.messageEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
