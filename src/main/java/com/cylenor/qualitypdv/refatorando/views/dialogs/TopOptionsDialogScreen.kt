/*
 * Draws a one-row title bar whose close icon does its only work by writing false to a
 * MainViewModel flag picked by a string key, so a dialog using it must pass one of the two keys
 * the when matches.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.refatorando.viewmodels.MainViewModel

/**
 * Header of the main menu's drawer dialogs: the title (content) and a close button. param names
 * the dialog, and closing clears its flag in the MainViewModel: "info" for the session info,
 * "faleConosco" for the contact dialog.
 */
@Composable
fun TopOptionsDialogScreen(
    content: String,
    viewModel: MainViewModel,
    param: String
) {
    // SpaceBetween pushes the title to the start and the close icon to the end of the full-width
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = content,
            color = Color(0xFF00144E),
            fontSize = 20.sp,
            fontWeight = FontWeight(500)
        )
        // The 30.dp size is also the icon's whole touch area, since clickable sits on the icon
        // itself.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Fechar",
            tint = Color(0xFF00144E),
            modifier = Modifier
                .size(30.dp)
                .clickable {
                    // Matching is exact and case-sensitive; any other param falls through the
                    // when, so the close icon does nothing.
                    when (param) {
                        "info" -> viewModel.showInfoSessaoDialog = false
                        "faleConosco" -> viewModel.showFaleConoscoDialog = false
                    }
                }
        )
    }
}
