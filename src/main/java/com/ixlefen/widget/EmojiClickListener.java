package com.ixlefen.widget;

/**
 * position is the global emoji index across all pages; code and resId belong to that index.
 */
public interface EmojiClickListener {
	/**
	 * @param position 索引位置
	 * @param code 表情编码
	 * @param resId 表情资源
	 */
	void onEmojiClick(int position, String code, int resId);
}
