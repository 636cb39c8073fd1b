/*
 * Renders HTML strings in a TextView and turns each <img> tag into an inline drawable, reading the
 * tag's src as a numeric drawable resource id. setEmojiText and appendEmojiText both parse through
 * the shared imageGetter: the first replaces the current text and the second adds to it.
 */
package com.ixlefen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
	Context context;
	
	public EmojiTextView(Context context) {
		super(context);
		this.context = context;
	}
	
	public EmojiTextView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}
	
	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
	}

    private Html.ImageGetter imageGetter = new Html.ImageGetter() { 
        @Override 
        public Drawable getDrawable(String source) { 
            // The src value must be a decimal resource id, and anything else makes parseInt throw
            // NumberFormatException. The bounds are set to the drawable's intrinsic size because a
            // drawable with empty bounds draws nothing.
            int id=Integer.parseInt(source);
            Drawable d=getResources().getDrawable(id);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }  
    }; 
    
	/**
	 * 设置包含 Emoji 文本
	 * @param text
	 */
	public void setEmojiText(String text){
		Spanned span=Html.fromHtml(text,imageGetter, null); 
		this.setText(span);
	}
	
	/**
	 * 追加包含 Emoji 文本
	 * @param text
	 */
	public void appendEmojiText(String text){
		Spanned span=Html.fromHtml(text,imageGetter, null); 
		this.append(span);
	}
}
