/*
 * Provides one shared row-scoped composable that shows an "Imprimir Comprovante" label, built once
 * under a fixed key and published as a static field.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The Text fills all the space the row gives it, so TextAlign.Center centers the words across that
 * whole width, not just within their own bounds.
 */
private val imprimirComprovanteContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Imprimir Comprovante",
        modifier = Modifier.fillMaxSize(),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}

@JvmField
val ComposableSingletonsComprovanteRefactorActivityKt3: @Composable RowScope.() -> Unit = composableLambdaInstance(
    1994249013, false, imprimirComprovanteContent
) as @Composable RowScope.() -> Unit
