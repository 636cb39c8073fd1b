/*
 * Turns emoji keys in chat text into picture spans. A LinkedHashMap, filled once in the static
 * block, pairs each key constant with its drawable. getSmiledText copies the text into a
 * SpannableStringBuilder, and addSmiles scans it once per key, laying an ImageSpan over every
 * match. getSmiledAtText puts a red marker in front of such text.
 */
package com.apps.zaiwan.chat.easemob.chatui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.zw.apps.zaiwan.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's emoji: each is typed as a short key in brackets and drawn as its picture. The static
 * fields, named like the emoji pictures, hold the keys (the expression panel reads them by name).
 */
public class SmileUtils {
    public static final String ee_1 = "[):]";
    public static final String ee_2 = "[:D]";
    public static final String ee_3 = "[;)]";
    public static final String ee_4 = "[:-o]";
    public static final String ee_5 = "[:p]";
    public static final String ee_6 = "[(H)]";
    public static final String ee_7 = "[:@]";
    public static final String ee_8 = "[:s]";
    public static final String ee_9 = "[:$]";
    public static final String ee_10 = "[:(]";
    public static final String ee_11 = "[:'(]";
    public static final String ee_12 = "[:|]";
    public static final String ee_13 = "[(a)]";
    public static final String ee_14 = "[8o|]";
    public static final String ee_15 = "[8-|]";
    public static final String ee_16 = "[+o(]";
    public static final String ee_17 = "[<o)]";
    public static final String ee_18 = "[|-)]";
    public static final String ee_19 = "[*-)]";
    public static final String ee_20 = "[:-#]";

    /** Key → picture, in panel order. */
    private static final Map<String, Integer> emoticons = new LinkedHashMap<String, Integer>();

    static {
        // Each key's only ']' is its last character and no key holds an inner '[', so no key
        // occurs inside another and spans from different keys never overlap.
        emoticons.put(ee_1, R.drawable.ee_1);
        emoticons.put(ee_2, R.drawable.ee_2);
        emoticons.put(ee_3, R.drawable.ee_3);
        emoticons.put(ee_4, R.drawable.ee_4);
        emoticons.put(ee_5, R.drawable.ee_5);
        emoticons.put(ee_6, R.drawable.ee_6);
        emoticons.put(ee_7, R.drawable.ee_7);
        emoticons.put(ee_8, R.drawable.ee_8);
        emoticons.put(ee_9, R.drawable.ee_9);
        emoticons.put(ee_10, R.drawable.ee_10);
        emoticons.put(ee_11, R.drawable.ee_11);
        emoticons.put(ee_12, R.drawable.ee_12);
        emoticons.put(ee_13, R.drawable.ee_13);
        emoticons.put(ee_14, R.drawable.ee_14);
        emoticons.put(ee_15, R.drawable.ee_15);
        emoticons.put(ee_16, R.drawable.ee_16);
        emoticons.put(ee_17, R.drawable.ee_17);
        emoticons.put(ee_18, R.drawable.ee_18);
        emoticons.put(ee_19, R.drawable.ee_19);
        emoticons.put(ee_20, R.drawable.ee_20);
    }

    /**
     * Matches the whole bracketed key exactly: "[:D]" gives true, while ":D" gives false.
     */
    public static boolean containsKey(String key) {
        return emoticons.containsKey(key);
    }

    /** The text with every emoji key drawn as its picture (sized to the text when small is true). */
    public static Spannable getSmiledText(Context context, CharSequence text, boolean small) {
        // A null text becomes an empty builder, so the result is never null.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text == null ? "" : text);
        addSmiles(context, spannable, small);
        return spannable;
    }

    /** The text after the marker (e.g. "[有人@我]"), the marker shown in red. */
    public static CharSequence getSmiledAtText(Context context, String text, String marker) {
        // The red span covers only the marker's characters, and because it is exclusive at both
        // ends it does not spread onto the text appended after it.
        SpannableStringBuilder spannable = new SpannableStringBuilder(marker);
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(getSmiledText(context, text, false));
        return spannable;
    }

    private static void addSmiles(Context context, Spannable spannable, boolean small) {
        for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
            // Pattern.quote makes the key literal, since keys such as "[:$]" hold regex
            // characters. The pattern is compiled anew for every key on every call.
            Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
            while (matcher.find()) {
                // When small is true the picture aligns to the text's bottom; otherwise
                // ImageSpan's default alignment applies.
                ImageSpan span = small ? new ImageSpan(context, entry.getValue(), ImageSpan.ALIGN_BOTTOM)
                        : new ImageSpan(context, entry.getValue());
                // Setting spans leaves the characters unchanged, so the matcher's positions stay
                // valid while spans are added to the same builder it reads.
                spannable.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
