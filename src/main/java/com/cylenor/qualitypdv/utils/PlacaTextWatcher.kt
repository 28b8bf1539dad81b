/*
 * Keeps an EditText in the form of three uppercase letters, a hyphen, a digit, an uppercase letter
 * or digit, then further characters checked by isOnlyDigits. beforeTextChanged saves the text
 * before each change. onTextChanged checks the new text and either adds the hyphen or puts the
 * saved text back. After each change, the keyboard type is switched by cursor position so that
 * letter slots get a capitalised text keyboard and the rest get a numeric one.
 */
package com.cylenor.qualitypdv.utils

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText

class PlacaTextWatcher(val editText: EditText) : TextWatcher {

    /**
     * beforeTextChanged always sets this before onTextChanged reads it.
     */
    lateinit var previousInput: String


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        previousInput = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // This branch handles only typing or deleting at the end of the text.
        if (s != null && s.isNotEmpty() && editText.selectionEnd == editText.text.length) {
            /* Removes every hyphen from the input */
            val stringBuilder = StringBuilder()
            for (c in s) {
                if (c != '-') {
                    stringBuilder.append(c)
                }
            }
            // The hyphen-free copy is used to rebuild the text, but validation below runs on the
            // original s.
            val placa: CharSequence = stringBuilder

            if (inputIsvalid(s)) {
                // For example, "ABC1" becomes "ABC-1", and "ABC-" becomes "ABC-" with an empty
                // suffix. With three or fewer characters, nothing is rewritten.
                if (s.length > 3) {

                    /* Prepares the listener to avoid recursion */
                    editText.removeTextChangedListener(this)

                    val prefix = placa.subSequence(0, 3).toString() + "-"
                    val sufix = placa.subSequence(3, placa.length).toString()
                    editText.setText(prefix + sufix)

                    editText.setSelection(editText.length())

                    /* Restore listener*/
                    editText.addTextChangedListener(this)
                }
            } else {
                // Any invalid character typed at the end is undone by putting the saved text back.
                backToPreviousValidInput()
            }
        } else if (editText.selectionEnd != editText.text.length &&
            previousInput.isNotEmpty() &&
            (s == null || s.length != 8 || !inputIsvalid(s))
        ) {
            /* Restore previous input */
            backToPreviousValidInput()
        }

        // The cursor position picks the keyboard: positions 0 to 2 and position 5 (the
        // letter-or-digit slot after "ABC-1") get the uppercase text keyboard, and every other
        // position gets the numeric one.
        if (editText.selectionEnd < 3) {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        } else if (editText.selectionEnd == 5) {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        } else {
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Detaches the watcher so restoring the saved text does not trigger another check, then moves
     * the cursor to the end.
     */
    private fun backToPreviousValidInput() {
        editText.removeTextChangedListener(this)
        editText.setText(previousInput)
        editText.setSelection(editText.length())
        editText.addTextChangedListener(this)
    }

    private fun inputIsvalid(input: CharSequence): Boolean {
        val prefixo = if (input.length > 3) input.subSequence(0, 3) else input.subSequence(0, input.length)
        // Index 3 is skipped when it holds the hyphen; the first three characters are checked on their
        // own by prefixIsValid.
        val sufixo = if (input.length > 3) input.subSequence(if (input[3] == '-') 4 else 3, input.length).toString() else null

        // The fourth character must be a hyphen or a digit. For example, "ABCD" fails here.
        return ((input.length > 3 && (input[3] == '-' || Character.isDigit(input[3]))) ||
            input.length <= 3) &&
            prefixIsValid(prefixo.toString()) &&
            sufixIsValid(sufixo)
    }

    private fun prefixIsValid(prefix: String): Boolean {
        return if (prefix.isEmpty()) {
            // An empty prefix passes; otherwise it must be only A to Z. For example, "abc" is
            // rejected.
            true
        } else prefix.matches(Regex("[A-Z]+"))

    }

    private fun sufixIsValid(sufix: String?): Boolean {
        if (sufix != null && sufix.isNotEmpty()) {
            val first = sufix[0]
            val second = if (sufix.length > 1) sufix[1].toString() else null
            val rest = if (sufix.length > 2) sufix.substring(2, sufix.length) else null

            // The suffix must start with a digit. The second character may be one uppercase letter
            // or one digit, and what follows must pass isOnlyDigits.
            return if (Character.isDigit(first)) {
                (second == null || second.isEmpty() || second.matches(Regex("[A-Z]|[0-9]"))) &&
                        (rest == null || rest.isEmpty() || rest.isOnlyDigits())
            } else false
        }

        // No suffix, or an empty one, counts as valid, which lets a value be typed up to "ABC" or
        // "ABC-".
        return true
    }
}
