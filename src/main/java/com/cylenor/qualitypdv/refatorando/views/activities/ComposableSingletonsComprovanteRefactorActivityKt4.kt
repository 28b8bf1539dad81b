/*
 * Provides one shared row-scoped composable that shows a "Finalizar" label at 16 sp, built once
 * under a fixed key and exposed to Java as a static field through @JvmField.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.sp

private val finalizarContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Finalizar",
        fontSize = 16.sp,
    )
}

@JvmField
val ComposableSingletonsComprovanteRefactorActivityKt4: @Composable RowScope.() -> Unit = composableLambdaInstance(
    -1514941722, false, finalizarContent
) as @Composable RowScope.() -> Unit
