/*
 * Parcelable record of one bico: its product, fill count, last and accumulated values, employee,
 * status, totalizer and masks. It also derives a display colour from the product description.
 * Parcelize writes only the constructor fields, so colorBicos is recomputed after unparcelling and
 * not stored.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Locale

@Parcelize
data class Bico(
    val codigoBico: String? = "",
    val descricaoProduto: String = "",
    val quantidadeAbastecimentos: Int = 0,
    val ultimoValor: BigDecimal = BigDecimal.ZERO,
    val valorAbastecimentosAcumulado: BigDecimal = BigDecimal.ZERO,
    val matriculaFuncionario: String? = null,
    val nomeFuncionario: String? = null,
    val status: Int = 0,
    val totalizador: String = "",
    val mascaraImposto: String? = null,
    val mascaraQuantidade: String? = null,
    val posicao: Int = 0
) : Parcelable {

    val colorBicos: Color
        get() {

            // Locale.ROOT keeps case folding the same on every device locale, so "ETANOL" and
            // "Etanol" both match.
            val descricaoLower = descricaoProduto.lowercase(Locale.ROOT)

            // The first matching branch wins, and any text that matches none gets light green. For
            // example, "Diesel S500" falls to else, while "diesel s100" still contains "diesel
            // s10" and turns green.
            return when {
                descricaoLower.contains("gasolina comum") -> Color(0xFFFF4500)
                descricaoLower.contains("etanol") -> Color.Gray // Cinza
                descricaoLower.contains("gasolina aditivada") -> Color.Blue // Azul
                descricaoLower.contains("diesel comum") -> Color(0xFFE5AA17) // Laranja
                descricaoLower.contains("diesel s10") -> Color.Green // Verde

                else -> Color(0xFF7FA611) // Verde claro
            }
        }
}
