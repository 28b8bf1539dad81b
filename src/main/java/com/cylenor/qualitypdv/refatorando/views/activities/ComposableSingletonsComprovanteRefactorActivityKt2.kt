/*
 * Provides one shared row-scoped composable that shows a "Promissória" label at 14 sp, built once
 * under a fixed key.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.sp

private val promissoriaContent: @Composable RowScope.() -> Unit = {
    Text(text = "Promissória", fontSize = 14.sp)
}

@JvmField
val ComposableSingletonsComprovanteRefactorActivityKt2: @Composable RowScope.() -> Unit = composableLambdaInstance(
    -546402113, false, promissoriaContent
) as @Composable RowScope.() -> Unit
