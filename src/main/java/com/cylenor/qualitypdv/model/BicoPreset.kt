/*
 * Parcelable preset entry pairing a bico code with a product, sale value and product code. Its
 * colour is derived from the description in the same way as Bico's.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Locale

@Parcelize
data class BicoPreset(
    val codigoBico: String = "",
    val descricaoProduto: String = "",
    val valorVenda: BigDecimal = BigDecimal.ZERO,
    val codigoProd: Int = 0
) : Parcelable {

    val colorBicos: Color
        get() {
            val descricaoLower = descricaoProduto.lowercase(Locale.ROOT)
            // These are the same substring checks in the same order as Bico.colorBicos, so a
            // product gets one colour on both screens.
            return when {
                descricaoLower.contains("gasolina comum") -> Color(0xFFFF4500)
                descricaoLower.contains("etanol") -> Color.Gray
                descricaoLower.contains("gasolina aditivada") -> Color.Blue
                descricaoLower.contains("diesel comum") -> Color(0xFFE5AA17)
                descricaoLower.contains("diesel s10") -> Color.Green
                else -> Color(0xFF7FA611)
            }
        }
}
