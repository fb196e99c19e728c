/*
 * Handles key presses for the view's open text element. Only key-down events while a text element
 * is open are handled, and each one redraws the view. Enter closes and commits the text, Delete
 * calls deleteLast, and digits 0–9 commit their character. Every such event is consumed, including
 * unlisted keys. On key up, or with no text open, false is returned so other handlers see the key.
 */
package com.melsarex.views;

import android.view.KeyEvent;
import android.view.View;

class EditViewKeyListener implements View.OnKeyListener {
    final EditView editView;


    EditViewKeyListener(EditView editView){
        super();
        this.editView = editView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Invalidating before the switch redraws the view even for keys that change nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && editView.textInput != null) {
            editView.invalidate();
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    editView.closeTextInput();
                    break;
                case KeyEvent.KEYCODE_DEL:
                    editView.textInput.deleteLast();
                    break;
                case KeyEvent.KEYCODE_0:
                    editView.textInput.commit("0");
                    break;
                case KeyEvent.KEYCODE_1:
                    editView.textInput.commit("1");
                    break;
                case KeyEvent.KEYCODE_2:
                    editView.textInput.commit("2");
                    break;
                case KeyEvent.KEYCODE_3:
                    editView.textInput.commit("3");
                    break;
                case KeyEvent.KEYCODE_4:
                    editView.textInput.commit("4");
                    break;
                case KeyEvent.KEYCODE_5:
                    editView.textInput.commit("5");
                    break;
                case KeyEvent.KEYCODE_6:
                    editView.textInput.commit("6");
                    break;
                case KeyEvent.KEYCODE_7:
                    editView.textInput.commit("7");
                    break;
                case KeyEvent.KEYCODE_8:
                    editView.textInput.commit("8");
                    break;
                case KeyEvent.KEYCODE_9:
                    editView.textInput.commit("9");
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }
}
