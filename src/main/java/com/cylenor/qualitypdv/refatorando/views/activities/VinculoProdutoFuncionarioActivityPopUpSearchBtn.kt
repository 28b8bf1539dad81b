/*
 * Draws a search icon button for one product-employee link row. Tapping it sets that row's
 * showPopUp flag to true; this button never sets the flag back to false.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable

import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioModel

@Composable
internal fun VinculoProdutoFuncionarioActivity.PopUpSearchBtnExt(vinculaProdutoFuncionarioModel: VinculaProdutoFuncionarioModel) {
    // Opens the employee search popup for this item
    IconButton(onClick = { vinculaProdutoFuncionarioModel.showPopUp.value = true }) {
        Icon(Icons.Filled.Search, contentDescription = null)
    }
}
