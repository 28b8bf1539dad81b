/*
 * Builds dialogs without showing them: each helper returns a created dialog, so the caller still
 * has to call show(), and the user's choice comes back through the Kotlin callback passed in.
 */
package com.cylenor.qualitypdv.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import com.cylenor.custom_search_dialog.core.Searchable
import com.cylenor.qualitypdv.customdialogs.CustomSearchDialog

object UtilsDialog {

    /**
     * Positive reports true and negative reports false, and each button then dismisses the dialog;
     * with the default isCancelable false, back press and outside taps can't close it, so the user
     * closes it through a button.
     */
    fun criarConfirmacaoDialog(
        context: Context,
        titulo: String,
        mensagem: String,
        positivo: String,
        negativo: String,
        isCancelable: Boolean = false,
        listener: (Boolean) -> Unit
    ) = AlertDialog.Builder(
        context
    ).setTitle(titulo)
        .setMessage(mensagem)
        .setCancelable(isCancelable)
        .setPositiveButton(positivo) { dialogInterface, i ->
            listener(true)
            dialogInterface.dismiss()
        }.setNegativeButton(negativo) { dialogInterface, i ->
            listener(false)
            dialogInterface.dismiss()
        }.create()

    /**
     * Single "ok" button, so the listener only ever receives true.
     */
    fun criarInfoDialog(
        context: Context,
        titulo: String,
        mensagem: String,
        listener: (Boolean) -> Unit
    ) = AlertDialog.Builder(context)
        .setTitle(titulo)
        .setMessage(mensagem)
        .setPositiveButton("ok") { dialogInterface, i ->
            listener(true)
            dialogInterface.dismiss()
        }.create()

    /**
     * The first item starts checked, but the listener fires only on a tap, and nothing dismisses
     * the dialog, so it stays open after each pick.
     */
    fun criarCustomListDialog(
        context: Context,
        array: Array<String>,
        titulo: String,
        inflater: LayoutInflater,
        listener: (String) -> Unit
    ) = AlertDialog.Builder(
        context
    ).setTitle(titulo)
        .setSingleChoiceItems(
            array, 0
        ) { dialogInterface, i ->
            listener(array[i])
        }.create()

    /**
     * The !! turns a null item from the search dialog into a NullPointerException before callback
     * runs.
     */
    fun criarSearchDialog(
        context: Context,
        titulo: String,
        searchHint: String,
        arrayOfSearchable: ArrayList<Searchable>,
        callback: (dialog: Dialog, item: Any, position: Int) -> Unit
    ) = CustomSearchDialog<Searchable>(
        context,
        titulo,
        searchHint,
        null,
        arrayOfSearchable
    ) { dialog, item, position ->
        callback(dialog, item!!, position)
    }

}
