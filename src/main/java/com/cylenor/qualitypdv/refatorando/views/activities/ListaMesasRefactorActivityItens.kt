/*
 * Builds the four option buttons for the table menu: settle a table, identify and settle, print
 * the conference and delete a table. Each button has a two-line label and an icon.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.MenuButtonData

object ListaMesasRefactorActivityItens : () -> List<MenuButtonData> {
    override fun invoke(): List<MenuButtonData> {
        // Each call builds a new list in this fixed order. Every listener here is an empty lambda.
        return listOf(
            MenuButtonData(
                menuText = "Dar baixa\nem mesa",
                drawableId = R.drawable.ic_baixa_mesa,
                listener = {}
            ),

            MenuButtonData(
                menuText = "Identificar\ne dar baixa",
                drawableId = R.drawable.ic_identificar_baixa_mesa,
                listener = {}
            ),

            MenuButtonData(
                menuText = "Imprimir\nconferência",
                drawableId = R.drawable.ic_imprimir_conf,
                listener = {}
            ),

            MenuButtonData(
                menuText = "Deletar\nmesa",
                drawableId = R.drawable.ic_deletar_mesa,
                listener = {}
            )

        )
    }
}
