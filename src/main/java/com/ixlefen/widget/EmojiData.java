/*
 * Builds one shared table of emoji code strings and a map from each code to its drawable id,
 * pairing codes and resourceIds by index. getInstance fills both on first use and returns null if
 * the UTF-8 decoding fails.
 */
package com.ixlefen.widget;

import com.ixlefen.app.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class EmojiData {
	public static int[] resourceIds = { R.drawable.emoji_f09f9884,
		R.drawable.emoji_f09f988a};
	private static EmojiData instance = null;
	private static String[] emojis = null;
	private static HashMap<String, Integer> emojiMap;
 
	private EmojiData() {
	}

	public static EmojiData getInstance() {
		if (instance == null) {
			instance = new EmojiData();
			// The array and map are created before loadEmojis because it writes into them. The
			// array length comes from resourceIds, so the codes list needs at least that many
			// entries.
			emojis = new String[resourceIds.length];
			emojiMap = new HashMap<String, Integer>();
			try {
				loadEmojis();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		}
		return instance;
	}

	/**
	 * Returns the shared array itself, not a copy.
	 */
	public String[] getEmojis() {
		return emojis;
	}
	
	public HashMap<String, Integer> getEmojiMap() {
		return emojiMap;
	}

	private static String[] loadEmojis() throws UnsupportedEncodingException {
		String[] codes = { 
				new String(new byte[] { (byte) 240, (byte) 159, (byte) 152,
						(byte) 132 }, "UTF-8"),
						new String(new byte[] { (byte) 240, (byte) 159, (byte) 152,
								(byte) 138 }, "UTF-8") };

		for (int i = 0; i < emojis.length; i++) {
			emojis[i] = codes[i];
			emojiMap.put(codes[i], resourceIds[i]);
		}

		return emojis;
	}
}
