/*
 * Attaches key listeners that move focus between EditTexts. The forward move fires on any key
 * except delete when the caller's condition holds. The back move fires on delete with the cursor
 * at the start.
 */
package com.cylenor.qualitypdv.component

import android.view.KeyEvent
import android.widget.EditText

object NextTextChangedListener {
    fun setEditListenerNextFocus(edt: EditText, condicionavel: () -> Boolean, nextFocusable: EditText?) {
        edt.setOnKeyListener { v, keyCode, event ->
            if(keyCode != KeyEvent.KEYCODE_DEL && condicionavel() && nextFocusable != null){
                nextFocusable.requestFocus()
            }
            // Returning false leaves the key unconsumed, so the EditText still inserts or deletes
            // the character. The action is not checked, so this runs on both press and release.
            false
        }
    }

    fun setEditListenerNextFocusWithBack(edt: EditText, condicionavel: () -> Boolean, nextFocusable: EditText?, backFocusable: EditText) {
        edt.setOnKeyListener { v, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_DEL && edt.selectionStart == 0) {
                backFocusable.requestFocus()
            } else if(keyCode != KeyEvent.KEYCODE_DEL && condicionavel() && nextFocusable != null){
                nextFocusable.requestFocus()
            }
            false
        }
    }
}
