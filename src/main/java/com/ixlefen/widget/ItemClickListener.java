/*
 * Handles a tap on a cell in one grid page. It turns the page index and cell position into a
 * global emoji index and passes that index, its code and its drawable id to the owner's
 * EmojiClickListener. Nothing happens when no listener is set.
 */
package com.ixlefen.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/** 表情点击事件 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final EmojiPagerView owner;
	final int position;

	ItemClickListener(EmojiPagerView owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
		if (owner.listener != null) {
			// 7*3 must equal the owner's cells per page. Page 1, cell 4 gives 21+4 = 25.
			int emojiPosition = position * 7 * 3
					+ item;
			// A failure here, such as an index past the end of the codes, is caught and shown as a
			// toast.
			try {
				owner.listener.onEmojiClick(emojiPosition,
						owner.emojiCodes[emojiPosition],
						owner.emojiResIds[emojiPosition]);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(owner.context, "读取表情出错 erro -2",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
