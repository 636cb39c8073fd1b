/*
 * Checks that the emoji parser turns each emoji in a string into an ImageSpan, both at native size
 * and scaled to a text size, and that an empty string yields an empty result.
 */
package com.ixlefen.text;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiParserTest {

    @Test
    public void bothEmojiBecomeImageSpansSizedToTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each emoji is a surrogate pair: 好 at 0, the first emoji at 1 and 2, 玩 at 3, the second
        // at 4 and 5; hence span starts 1 and 4.
        String text = "好\uD83D\uDE04玩\uD83D\uDE0A";
        EmojiParser parser = EmojiParser.getInstance(activity);

        Spanned plain = (Spanned) parser.replaceEmoji(text);
        ImageSpan[] spans = plain.getSpans(0, plain.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, plain.getSpanStart(spans[0]));
        assertEquals(4, plain.getSpanStart(spans[1]));

        Spanned scaled = (Spanned) parser.addScaledEmojis(text, 16, activity);
        ImageSpan[] sized = scaled.getSpans(0, scaled.length(), ImageSpan.class);
        assertEquals(2, sized.length);
        assertEquals(28, sized[0].getDrawable().getBounds().height());
        assertEquals("", parser.addScaledEmojis("", 16, activity));
    }
}
