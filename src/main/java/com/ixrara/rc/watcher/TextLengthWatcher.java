/*
 * Enables a CTimerButton only while the watched text is longer than ten characters, and dims it to
 * half opacity otherwise. After each edit it also moves the EditText cursor to the end of the
 * text.
 */
package com.ixrara.rc.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixrara.rc.common.ui.CTimerButton;

public class TextLengthWatcher implements TextWatcher {
    private EditText editText;
    private CTimerButton button;

    public TextLengthWatcher(EditText editText,CTimerButton bt){
        this.editText = editText;
        this.button = bt;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The test is strictly greater than: 11 characters enable the button, while exactly 10
        // disable it.
        if(s!=null && s.length()>10){
            button.setEnabled(true);
            button.setAlpha(1f);
        }else{
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because the cursor is moved after every change, typing in the middle of the text sends
        // the cursor to the end.
        editText.setSelection(editText.getText().length());
    }
}
