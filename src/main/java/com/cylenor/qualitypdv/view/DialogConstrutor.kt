/*
 * Builds ready-to-show dialogs for the sales screens: progress spinners, yes/no and message
 * prompts, and several single-field input dialogs. Each factory inflates a fresh view binding and
 * sets up its edit field (input type, filters, masks, text watchers). It then wires the dialog
 * buttons to the caller's Kotlin callbacks and returns the dialog without showing it, so the
 * caller must call show(). Callbacks read the field's text only when a button is clicked, so
 * watchers and masks attached here decide what the caller receives. The object holds no state
 * between calls.
 */
package com.cylenor.qualitypdv.view

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RadioButton
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.databinding.DialogInputBinding
import com.cylenor.qualitypdv.databinding.DialogLoginFuncionarioBinding
import com.cylenor.qualitypdv.databinding.DialogMaskedInputBinding
import com.cylenor.qualitypdv.databinding.DialogRadioGroupBinding
import com.cylenor.qualitypdv.databinding.DialogVerificaSenhaMotoristaBinding
import com.cylenor.qualitypdv.model.Motorista
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.InputFilterMinMax
import com.cylenor.qualitypdv.utils.IntTextWatcher
import com.cylenor.qualitypdv.utils.SharedUtil
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import com.cylenor.qualitypdv.utils.removeMascaras
import java.math.BigDecimal

object DialogConstrutor {

    /**
     * The dialog is indeterminate and not cancelable, so the back key cannot close it and the
     * caller must dismiss it after the work finishes; the empty title keeps only the message
     * visible.
     */
    fun dialogCarregando(ctx: Context, msg: String = "Carregando..."): ProgressDialog {
        val dialog = ProgressDialog(ctx)
        dialog.setTitle("")
        dialog.setMessage(msg)
        dialog.isIndeterminate = true
        dialog.setCancelable(false)

        return dialog
    }

    /**
     * Delegates to the overload below, using the app's yes/no string resources as button captions.
     */
    fun criarYesNoQuestionDialog(context: Context, titulo: String, mensagem: String, confirmeCallback: (Boolean) -> Unit): AlertDialog {
        return criarYesNoQuestionDialog(context,titulo,mensagem,R.string.dialog_sim,R.string.dialog_nao,confirmeCallback)
    }

    /**
     * Captions are string resource IDs, not text. The positive button reports true and the
     * negative reports false. The dialog stays cancelable by default and has no cancel listener,
     * so closing it with back or an outside touch never invokes the callback.
     */
    fun criarYesNoQuestionDialog(context: Context, titulo: String, mensagem: String, captionPositiveButton: Int, captionNegativeButton: Int, confirmeCallback: (Boolean) -> Unit): AlertDialog {
        return AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setPositiveButton(captionPositiveButton) { _, _ ->
                    confirmeCallback.invoke(true)
                }
                .setNegativeButton(captionNegativeButton) { _, _ ->
                    confirmeCallback.invoke(false)
                }
                .create()
    }

    /**
     * There is only a positive button, so the callback can only receive true. When isCancelable is
     * true, a back-key dismissal closes the dialog without calling it.
     */
    fun criarMensagemDialog(context: Context, titulo: String, mensagem: String,isCancelable: Boolean = false, confirmeCallback: (Boolean) -> Unit): AlertDialog {
        return AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setCancelable(isCancelable)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                confirmeCallback.invoke(true)
            }
        .create()
    }

    /**
     * Cancel returns textoPadrao unchanged, so the caller gets the same value for "cancelled" and
     * for "confirmed without editing". The dialog cannot be cancelled, so one of the two callbacks
     * always runs.
     */
    fun criarStringInputDialog(context: Context, titulo: String, textoPadrao: String, retorno: (String) -> Unit): AlertDialog {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.dinpEdtInput

        edtInput.setText(textoPadrao)

        return AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                retorno.invoke(edtInput.text.toString())
            }
            .setNegativeButton(android.R.string.no) { _, _ ->
                retorno.invoke(textoPadrao)
            }
            .setCancelable(false)
            .create()
    }

    fun criarTextInputDialog(
        context: Context,
        titulo: String,
        defaultValue: Int? = null,
        tamanhoCasasMinimo: Int,
        tamanhoCasasMaximo: Int,
        callBack: (String) -> Unit,
        negativeCallback: () -> Unit ={},
        inputType : Int? = null,
    ): AlertDialog {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.dinpEdtInput
        // A null inputType falls back to plain text.
        edtInput.inputType = inputType ?: InputType.TYPE_CLASS_TEXT
        // Assigning filters replaces any filters declared in the layout, so only InputFilterMinMax
        // applies to this field.
        edtInput.filters = arrayOf<InputFilter>(InputFilterMinMax(tamanhoCasasMinimo, tamanhoCasasMaximo))

        // With no default the field starts empty; an Int default such as 42 is shown as "42".
        if (defaultValue != null) {
            edtInput.setText(defaultValue.toString())
        }

        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callBack.invoke(edtInput.text.toString())
            }
            .setNegativeButton("Cancelar") { _, _ ->
                negativeCallback.invoke()
            }
            .create()

        // Asks for the soft keyboard to open as soon as the dialog appears, so the user can type
        // without tapping the field; the safe call skips this when the dialog has no window.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }


    fun criarPasswordDialog(context: Context, titulo: String, retorno: (String) -> Unit): AlertDialog {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.dinpEdtInput
        // The numeric password variation masks the digits while still showing a numeric keypad.
        edtInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        edtInput.backgroundTintList = context.resources.getColorStateList(R.color.colorAccent)

        // Passing null as the negative listener means "no" only closes the dialog and the callback
        // is never invoked.
        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                retorno.invoke(edtInput.text.toString())
            }
            .setNegativeButton(android.R.string.no, null)
            .create()

        // getButton returns null until the dialog has been shown, so the button colours are
        // applied from the show listener rather than right after create().
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.resources.getColorStateList(R.color.colorAccent))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.resources.getColorStateList(R.color.colorAccent))
        }

        return dialog
    }

    fun createLoginFuncionarioDialog(context: Context, titulo: String, retorno: (String, String) -> Unit): AlertDialog {

        val binding = DialogLoginFuncionarioBinding.inflate(LayoutInflater.from(context))
        val edtLogin = binding.dinpEdtLogin
        val edtSenha = binding.dinpEdtSenha

        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                retorno.invoke(edtLogin.text.toString(), edtSenha.text.toString())
            }
            .setNegativeButton(android.R.string.no, null)
            .create()

        // The watcher is attached before setText, so the stored employee code passes through the
        // COD_FUNCIONARIO formatter, with 99999 as the upper bound. "00000" is passed as the
        // fallback when the preference has no value.
        edtLogin.addTextChangedListener(DecimalTextWatcher(edtLogin, DecimalTextWatcher.Formatador.COD_FUNCIONARIO, BigDecimal("99999")))
        edtLogin.setText(SharedUtil(context).getString("pref_funcionario", "00000"))

        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.resources.getColorStateList(R.color.colorAccent))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.resources.getColorStateList(R.color.colorAccent))
        }

        return dialog
    }

    /**
     * Name and code of the given Motorista are shown as read-only labels; only the typed password
     * reaches the callback, and "no" closes without calling it.
     */
    fun createMotoristaSenhaDialog(context: Context, titulo: String,motorista: Motorista, retorno: (String) -> Unit): AlertDialog {

        val binding = DialogVerificaSenhaMotoristaBinding.inflate(LayoutInflater.from(context))
        val motoristaNome = binding.dialogMotoristaNome
        val codigoMotorista = binding.dialogMotoristaCodigo
        val senha = binding.dialogMotoristaSenhaInput

        motoristaNome.text = motorista.nome
        codigoMotorista.text = motorista.codigoMotorista.toString()


        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                retorno.invoke(senha.text.toString())
            }
            .setNegativeButton(android.R.string.no, null)
            .create()

        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.resources.getColorStateList(R.color.colorAccent))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.resources.getColorStateList(R.color.colorAccent))
        }



        return dialog
    }

    /**
     * With a formatter, the field opens with the monetary mask and is reformatted on each edit,
     * capped at maxValue. Without one, it is a plain decimal field showing
     * defaultValue.toString(), so BigDecimal("12.50") appears as "12.50". In both cases OK passes
     * the text through removeMascaras before handing a Long to the listener.
     */
    fun criarDoubleInputDialog(context: Context, titulo: String,defaultValue: BigDecimal,maxValue: BigDecimal,  listener: (Long) -> Unit,formator: DecimalTextWatcher.Formatador?): AlertDialog {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.dinpEdtInput


        /**
         * Escolhemos se abre esse campo com escrita já formatada ou não, se for nulo não formata...
         */
        if(formator != null){
            edtInput.inputType = InputType.TYPE_CLASS_NUMBER
            edtInput.setText(mascaraValorMonetarioVirgula(defaultValue,true))
            edtInput.addTextChangedListener(DecimalTextWatcher(edtInput, formator,maxValue))
            // Moves the cursor to the end so new digits are appended after the pre-filled
            // formatted value.
            edtInput.setSelection(edtInput.length())
        }else{
            edtInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            edtInput.setText(defaultValue.toString())
        }


        val dialog = AlertDialog.Builder(context)
                .setTitle(titulo)
                .setView(binding.root)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    listener.invoke(edtInput.text.toString().removeMascaras())
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel, null)
                .create()


        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    /**
     * Campo de caixa de texto usado para obter da melhor forma as entradas de peso para venda fracionada
     */
    fun criarFracioniadoInputDialog(context: Context, titulo: String,defaultValue: BigDecimal,maxValue: BigDecimal,formator: DecimalTextWatcher.Formatador,  listener: (BigDecimal) -> Unit): AlertDialog {
        // The same formatter both renders the default via getValorFormatado and parses the text
        // back via getValor on OK. getValor's result goes through toString into a BigDecimal, so
        // the listener receives a BigDecimal and never the raw masked text.
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.dinpEdtInput


        edtInput.inputType = InputType.TYPE_CLASS_NUMBER
        edtInput.setText(formator.getValorFormatado(defaultValue))
        edtInput.addTextChangedListener(DecimalTextWatcher(edtInput, formator,maxValue))
        edtInput.setSelection(edtInput.length())


        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                listener.invoke((BigDecimal(formator.getValor(edtInput.text.toString()).toString())))
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()


        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }





    /**
     * Diferente do String, ele não deixa você colocar somente o default como o INPUT ALERTDIALOG e usa o formatador INT
     */
    fun criarIntInputDialog(context: Context, titulo: String,defaultValue: Int? = null,maxValue: Int,  listener: (String) -> Unit,formatador: IntTextWatcher.FormatadorInt?,entradaInvalidaMsg : String): AlertDialog {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.dinpEdtInput

        // LengthFilter(5) caps the text at five characters whatever maxValue is, and replaces any
        // filters declared in the layout.
        edtInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        edtInput.inputType = InputType.TYPE_CLASS_NUMBER
        // checkNotNull throws IllegalStateException when formatador is null, despite the nullable
        // type. Because the watcher is attached before setText, the default value is processed by
        // IntTextWatcher like typed input.
        edtInput.addTextChangedListener(IntTextWatcher(context, edtInput, checkNotNull(formatador),maxValue,entradaInvalidaMsg))

        if(defaultValue != null)
            edtInput.setText(defaultValue.toString())

        edtInput.setSelection(edtInput.length())

        // OK sends the current text and Cancel sends "", so an empty string reaches the listener
        // both on cancel and on confirming an empty field.
        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                listener.invoke(edtInput.text.toString())
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel   ) { dialog, _ ->
                listener.invoke("")
            }
            .create()


        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    /**
     * 2. CONFIGURAR DIALOG DE APENAS CODIGO
     */
    fun criarPinInputDialog(context: Context, titulo: String,defaultValue: Int? = null,maxValue: Int,  listener: (String) -> Unit,formatador: IntTextWatcher.FormatadorInt?,entradaInvalidaMsg : String): AlertDialog {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.dinpEdtInput

        // Same five-character cap and numeric keypad as criarIntInputDialog.
        edtInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        edtInput.inputType = InputType.TYPE_CLASS_NUMBER
        // Here the default is written before the watcher is attached, so IntTextWatcher does not
        // see the initial value; only later edits are checked against maxValue.
        if(defaultValue != null)
            edtInput.setText(defaultValue.toString())
        edtInput.addTextChangedListener(IntTextWatcher(context, edtInput, checkNotNull(formatador),maxValue,entradaInvalidaMsg))
        edtInput.setSelection(edtInput.length())

        // Cancel reports "" to the listener, just like the int dialog.
        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                listener.invoke(edtInput.text.toString())
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancelar) { dialog, id ->
                listener.invoke("")
            }
            .create()

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }
    /**
     * The field accepts decimals despite the name. A Double default is written with toString, and
     * the five-character filter also applies to setText, so 1.23456 is shown as "1.234". The
     * listener gets the raw text and Cancel calls nothing.
     */
    fun criarIntInputDialogVendaFracionada(context: Context, titulo: String, defaultValue: Double, listener: (String) -> Unit): AlertDialog {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.dinpEdtInput
        edtInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        edtInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        edtInput.setText(defaultValue.toString())
        edtInput.setSelection(edtInput.length())
        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                listener.invoke(edtInput.text.toString())
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    /**
     * One RadioButton is created per item, with the item's value used as its view id. The listener
     * therefore receives the value of the selected item, or -1 when nothing is checked. Item
     * values need to be distinct so that each id maps back to a single item.
     */
    fun criarRadioGroupDialog(context: Context, titulo: String,itens: MutableList<ItemRadioGroup>, defaultValue: Int, txtSize: Float = 13f,listener: (Int) -> Unit): AlertDialog {
        val binding = DialogRadioGroupBinding.inflate(LayoutInflater.from(context))
        val radioGroup = binding.drgRgpRadiogroup

        for(item in itens) {
            val radioButton = RadioButton(context)
            radioButton.text = item.label
            radioButton.textSize = txtSize
            radioButton.id = item.value
            // Checking the button before addView works because RadioGroup records an
            // already-checked child when it is added, so the default shows up in
            // checkedRadioButtonId.
            radioButton.isChecked = item.value == defaultValue
            // Every button is added with the group's own layout params.
            radioGroup.addView(radioButton, radioGroup.layoutParams)
        }


        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                listener.invoke(radioGroup.checkedRadioButtonId)
                // Cancel has no listener, so the listener only runs on OK.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    fun criarMaskedInputDialog(
        context: Context,
        titulo: String,
        defaultValue: Int? = null,
        tamanhoCasasMinimo: Int,
        tamanhoCasasMaximo: Int,
        callBack: (String) -> Unit,
        negativeCallback: () -> Unit ={}
    ): AlertDialog {
        // Only an OK button is added and the dialog is not cancelable, so OK is the only way out
        // and the callback always runs, with the field text as displayed.
        val binding = DialogMaskedInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.inputFidelidade

        // Enquanto o usuário digita, aplica a máscara de CPF ou de CNPJ conforme a quantidade de dígitos
        edtInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // After each change the digit count without mask characters picks the mask. Up to 11
            // digits keeps the CPF-shaped mask, and a 12th digit switches to the CNPJ-shaped mask.
            // Deleting back to 11 digits switches back. Comparing against maskString first means
            // setMask runs only when the mask actually has to change, not on every keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val tamString = edtInput.unMaskedText.toString().length

                if ((tamString <= 11).and(edtInput.maskString != "###.###.###-###")) {
                    edtInput.setMask("###.###.###-###")
                } else if ((edtInput.unMaskedText.toString().length > 11).and(edtInput.maskString != "##.###.###/####-##")) {
                    edtInput.setMask("##.###.###/####-##")
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callBack.invoke(edtInput.text.toString())
            }
            .create()

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    /**
     * The mask has 11 digit slots: two inside the parentheses and nine after them.
     */
    fun criarCelularInputDialog(
        context: Context,
        titulo: String,
        isCancelable: Boolean =false,
        callBack: (String) -> Unit
    ): AlertDialog {
        val binding = DialogMaskedInputBinding.inflate(LayoutInflater.from(context))
        val edtInput = binding.inputFidelidade

        // The mask is set once when the dialog is built and never switched afterwards.
        edtInput.let{ cnpj ->
            cnpj.setMask("(##) #####-####")
        }

        // Cancel only closes the dialog, and when isCancelable is true so can the back key; in
        // both cases callBack is not called.
        val dialog = AlertDialog.Builder(context)
            .setTitle(titulo)
            .setView(binding.root)
            .setCancelable(isCancelable)
            .setNegativeButton(android.R.string.cancel) { _, _ ->/*NADA*/}
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callBack.invoke(edtInput.text.toString())
            }
            .create()

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    /**
     * Entry for criarRadioGroupDialog: label is the button text, and value is used as the button's
     * id and as the result reported on OK.
     */
    class ItemRadioGroup(val label: String, val value: Int)
}
