/*
 * Rewrites a card number field into groups of four digits as the user types, keeping the cursor
 * after the new digit. beforeTextChanged records the old length and space count, onTextChanged
 * copies the new text and decides whether to reformat, and afterTextChanged rebuilds the text and
 * writes it back. The formatting flag stays true during setText, so the watcher's own rewrite is
 * not reformatted again.
 */
package com.apps.zaiwan.managecash;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class BankCardTextWatcher implements TextWatcher{

	final BundleBankCardActivity activity;
	final EditText editText;
	int previousLength;
	int currentLength;
	boolean formatting;
	int cursorPosition;
	private char[] charBuffer;
	private StringBuffer digitsBuffer;
	int spaceCount;
	
	BankCardTextWatcher(BundleBankCardActivity activity,EditText editText){
		this.activity = activity;
		this.editText = editText;
		previousLength = 0;
		currentLength = 0;
		formatting = false;
		cursorPosition = 0;
		digitsBuffer = new StringBuffer();
		spaceCount = 0;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousLength = s.length();
		if(digitsBuffer.length() > 0)
		   digitsBuffer.delete(0, digitsBuffer.length());
		spaceCount = 0;
		for(int i = 0;i< s.length();i++){
			if(s.charAt(i) == ' ')
				spaceCount += 1;
		}
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentLength = s.length();
		digitsBuffer.append(s.toString());
		
		// Formats only when the length changed and is over 3. In the nested call from setText,
		// formatting is already true, so this resets it to false.
		if (currentLength != previousLength && currentLength > 3 && !formatting){
			formatting = true;
			
		}else{
			formatting =false;
		}
			
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(formatting){
			cursorPosition = editText.getSelectionEnd(); 
			int count = 0;
			for(int i = 0;i < digitsBuffer.length();){
				if(digitsBuffer.charAt(i) == ' '){
					digitsBuffer.deleteCharAt(i);
				}else{
					i += 1;
				}
			}
			for(int j = 0;j < digitsBuffer.length();j++){
				// Inserting at 4, 9, 14 and 19 puts a space after every four digits, e.g. "12345"
				// becomes "1234 5".
				if(j == 4 || j == 9 || j == 14 || j == 19 ){
					digitsBuffer.insert(j, ' ');
					count += 1;
				}
			}
			// Added spaces push the cursor right. Typing "5" after "1234" gives count 1 and
			// spaceCount 0, so the cursor moves from 5 to 6.
			if(count > spaceCount)
				cursorPosition += count - spaceCount;
			
			charBuffer = new char[digitsBuffer.length()];
			digitsBuffer.getChars(0, digitsBuffer.length(), charBuffer , 0);
			String str = digitsBuffer.toString();
			if (cursorPosition > str.length())
				cursorPosition = str.length();
			else if (cursorPosition < 0)
				cursorPosition = 0;
			editText.setText(str);
			// set the cursor position
			Selection.setSelection(editText.getText(), cursorPosition);
			formatting = false;
		}
		
	}
	
}
