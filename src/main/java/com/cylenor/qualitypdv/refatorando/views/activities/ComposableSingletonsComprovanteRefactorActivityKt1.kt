/*
 * Wraps a single "Nota Fiscal" label at 14 sp as a shared composable with a RowScope receiver,
 * built once under a fixed key and exposed as a public top-level value.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.sp

private val notaFiscalContent: @Composable RowScope.() -> Unit = {
    Text(text = "Nota Fiscal", fontSize = 14.sp)
}

val ComposableSingletonsComprovanteRefactorActivityKt1: @Composable RowScope.() -> Unit = composableLambdaInstance(
    1032756877, false, notaFiscalContent
) as @Composable RowScope.() -> Unit
