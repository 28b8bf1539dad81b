/*
 * Text-change callback that stores every edit in the shared reason state that the confirm handler
 * reads.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.MutableState

internal class MotivoChangedHandler(
    private val motivoCancelamento: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        motivoCancelamento.value = it
    }
}
