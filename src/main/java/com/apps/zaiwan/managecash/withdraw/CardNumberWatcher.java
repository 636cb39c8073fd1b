/*
 * Regroups an EditText's text into blocks of digits separated by spaces as the user types. For
 * each edit the three TextWatcher callbacks run in order: beforeTextChanged records the old length
 * and space count, onTextChanged copies the new text and decides whether to reformat, and
 * afterTextChanged rebuilds the text and moves the cursor. The formatting flag is shared by these
 * calls and by the nested edit that setText triggers.
 */
package com.apps.zaiwan.managecash.withdraw;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class CardNumberWatcher implements TextWatcher {
    final EditText editText;
    int previousLength;
    int currentLength;
    /**
     * Set only in onTextChanged and cleared after the rewrite, so the edit that setText causes is
     * not formatted a second time.
     */
    boolean formatting;
    int cursorPosition;
    private StringBuffer digitsBuffer;
    private char[] charBuffer;
    int spaceCount;
    final WithDrawActivity activity;

    CardNumberWatcher(WithDrawActivity activity, EditText editText){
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        if(digitsBuffer.length()>0){
            digitsBuffer.delete(0, digitsBuffer.length());
        }
        // Spaces in the old text, compared later with the new space count to shift the cursor.
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' '){
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        digitsBuffer.append(s.toString());
        // Text of three or fewer characters is left alone; during the nested edit from setText the
        // flag is already true, so this branch resets it to false and the nested afterTextChanged
        // does nothing.
        if(currentLength!=previousLength && currentLength > 3 && !formatting) {
            formatting = true;
        }else{
            formatting =false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(formatting){
            cursorPosition = editText.getSelectionEnd();
            // The index advances only when nothing is deleted, so runs of spaces are all removed.
            for(int i = 0;i < digitsBuffer.length();){
                if(digitsBuffer.charAt(i) == ' '){
                    digitsBuffer.deleteCharAt(i);
                }else{
                    i++;
                }
            }
            // group the digits in blocks of four separated by spaces
            int currentSpaceCount = 0;
            for(int i =0;i < digitsBuffer.length();i++){
                // Indices are tested against the growing buffer, so each space lands after four
                // digits: "123456789" becomes "1234 5678 9"; no space is added after index 19, so
                // digits past the sixteenth stay in one block.
                if(i == 4 || i==9 || i==14 || i ==19){
                    digitsBuffer.insert(i,' ');
                    currentSpaceCount++;
                }

            }
            // Typing a fifth digit turns "1234" into "1234 5", which adds one space, so a cursor
            // at 5 moves to 6.
            if(currentSpaceCount>spaceCount){
                cursorPosition += (currentSpaceCount -spaceCount);
            }
            charBuffer =  new char[digitsBuffer.length()];
            digitsBuffer.getChars(0,digitsBuffer.length(),charBuffer,0);
            String cardNumberStr = digitsBuffer.toString();
            // Keeps the cursor within 0 and the new length before it is applied.
            if(cursorPosition>cardNumberStr.length()){
                cursorPosition = cardNumberStr.length();
            }else if (cursorPosition <0){
                cursorPosition =0;
            }
            editText.setText(cardNumberStr);
            Selection.setSelection(editText.getText(), cursorPosition);
            formatting = false;
        }
    }
}
