/*
 * Renders one grid cell: it looks up the preset at the given index and draws it with the
 * activity's BicoCard composable.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable
import com.cylenor.qualitypdv.model.BicoPreset

internal class BicoCardItem(
    private val items: List<BicoPreset>,
    private val activity: PresetRefactorActivity
) {
    @Composable
    operator fun invoke(index: Int) {
        val preset = items[index]
        with(activity) {
            BicoCard(preset)
        }
    }
}
