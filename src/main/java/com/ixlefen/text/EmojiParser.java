/*
 * Finds emoji character sequences in text and covers each one with an ImageSpan that shows the
 * matching drawable. A single lazily built instance holds the emoji strings, a map from each
 * string to a drawable id, and one regex that matches any of them. replaceEmoji uses the drawables
 * at their own size. addScaledEmojis sizes them from the text size and the screen height.
 */
package com.ixlefen.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {
	private final Context context;
	private final String[] emojiCodes;
	private final HashMap<String, Integer> emojiIndexMap;
	private final Pattern pattern;
	private static EmojiParser instance;

	/**
	 * Double-checked lazy creation. Only the Context passed on the first call is kept, and later
	 * calls ignore their argument.
	 */
	public static EmojiParser getInstance(Context context) {
		if (instance == null) {
			synchronized (EmojiParser.class) {
				if (instance == null)
					instance = new EmojiParser(context);
			}
		}
		return instance;
	}

	/**
	 * The order matters, because both the map and the pattern read emojiCodes.
	 */
	private EmojiParser(Context mContext) { 
		this.context = mContext;
		this.emojiCodes = loadEmojiCodes();
		this.emojiIndexMap = buildResourceMap();
		this.pattern = buildPattern();
	}

	private String[] loadEmojiCodes() {
		String[] codes = null;
		try {
			codes = new String[] { new String(new byte[] { (byte) 240,
					(byte) 159, (byte) 152, (byte) 132 }, "UTF-8"),
					new String(new byte[] { (byte) 240, (byte) 159, (byte) 152,
							(byte) 138 }, "UTF-8") };
		} catch (Exception e) {

		}
		return codes;
	}

	/**
	 * The code at index i pairs with ResourceIds entry i, so both lists must have the same order.
	 * Having more codes than ids throws ArrayIndexOutOfBoundsException.
	 */
	private HashMap<String, Integer> buildResourceMap() {
		final HashMap<String, Integer> map = new HashMap<String, Integer>(
				emojiCodes.length);
		for (int index = 0; index < emojiCodes.length; index++) {
			map.put(emojiCodes[index], ResourceIds.getResourceId(index));
		}
		return map;
	}

	/**
	 * Builds "(code1|code2)" with each code quoted. The replace turns the trailing '|' into ')'.
	 * With no codes it would overwrite the '(' instead, leaving ")", which does not compile.
	 */
	private Pattern buildPattern() {

		final StringBuilder patternBuilder = new StringBuilder(
				emojiCodes.length * 3);

		patternBuilder.append('(');

		for (String code : emojiCodes) {

			patternBuilder.append(Pattern.quote(code));

			patternBuilder.append('|');
		}

		patternBuilder.replace(patternBuilder.length() - 1,
				patternBuilder.length(), ")");

		return Pattern.compile(patternBuilder.toString());
	}

	public CharSequence replaceEmoji(CharSequence charSequence) {
		final SpannableStringBuilder builder = new SpannableStringBuilder(
				charSequence);

		final Matcher matcher = pattern.matcher(charSequence);
		while (matcher.find()) {

			// The pattern matches only keys of the map, so this lookup finds an id for every
			// match.
			final int resId = emojiIndexMap.get(matcher.group());

			builder.setSpan(new ImageSpan(context, resId), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return builder;
	}

	/**
	 * Returns "" for null or empty input. The context must be an Activity. Otherwise the cast
	 * fails, the exception is caught and null is returned, because no builder exists yet.
	 */
	public CharSequence addScaledEmojis(CharSequence pCharSequence,
			int textSize, Context context) {
		if (TextUtils.isEmpty(pCharSequence))
			return "";

		// null while the builder does not exist yet; once created, it is returned even on failure
		CharSequence result = null;
		try {

			int screenH = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getHeight();

			System.currentTimeMillis();
			SpannableStringBuilder builder = new SpannableStringBuilder(
					pCharSequence);
			result = builder;
			Matcher matcher = pattern.matcher(pCharSequence);
			while (matcher.find()) {

				// Integer arithmetic. Height 800 with textSize 16 gives (16-2)*2 = 28. Height 1280
				// gives 1280/480 = 2, so textSize 16 gives 16*(2/2+2) = 48, and textSize 20 gives
				// 20*(2/3+2) = 40.
				int size = 0;
				if (screenH <= 800) {
					size = (textSize - 2) * 2;
				} else {
					if (textSize < 18)
						size = textSize * ((screenH / 480) / 2+2);
					else
						size = textSize * ((screenH / 480) /3 +2);
				}

				int resId = emojiIndexMap.get(matcher.group());
				// The drawable comes from the singleton's stored context, while the context
				// argument is used only for the screen height.
				Drawable drawable = this.context.getResources().getDrawable(
						resId);

				// The width keeps the drawable's aspect ratio: 64x64 gives size, and 48x64
				// gives 0.75*size. A result of 0 falls back to the intrinsic width.
				int width =  (int)((float) drawable.getIntrinsicWidth()/drawable.getIntrinsicHeight() * size);
				
				if(width==0){
					width = drawable.getIntrinsicWidth();
				}
					
				drawable.setBounds(0, 0,width,size);
				builder.setSpan(new ImageSpan(drawable), matcher.start(),
						matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			return builder;
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Throwable e1) {
			}
		} catch (Throwable e2) {
		}

		return result;
	}

	/**
	 * 表情id的索引
	 * 
	 */
	static class ResourceIds {
		/**
		 * The order must match the codes built in loadEmojiCodes.
		 */
		public static final int[] resourceIds = {
				com.ixlefen.app.R.drawable.emoji_f09f9884, com.ixlefen.app.R.drawable.emoji_f09f988a};

				public static int getResourceId(int index) {
					return resourceIds[index];
				}
	}
	
	
}
