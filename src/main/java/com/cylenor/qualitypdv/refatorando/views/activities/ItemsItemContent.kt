package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.sourceInformation
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws one group of variable inputs: the group name followed by an option row per input in that
 * group.
 */
class ItemsItemContent(
    private val items: List<String>,
    private val activity: PedidoRefactorActivity,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, c: Composer, p4: Int) {
        sourceInformation(c, "C145@6504L22:LazyDsl.kt#428nma")
        // Skips recomposition when neither the scope nor the index changed
        var dirty = p4
        // The scope bits are set from the composer only when the caller left them undecided (4
        // means changed, 2 means unchanged).
        if ((p4 and 14) == 0) {
            dirty = dirty or if (c.changed(scope)) 4 else 2
        }
        // Same for the index bits, using 32 for changed and 16 for unchanged.
        if ((p4 and 112) == 0) {
            dirty = dirty or if (c.changed(index)) 32 else 16
        }
        if ((dirty and 731) == 146 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // items must have an entry for every index the list asks for, or get throws.
            val grupoInsumoVariavel = items.get(index)
            c.startReplaceableGroup(317012209)
            Text(
                text = grupoInsumoVariavel,
                modifier = Modifier.padding(start = 8.dp),
                color = Color(color = 4278195278L),
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
            )
            // A group missing from the map draws only its title, with no options.
            val insumosVariaveisPorGrupo =
                activity.viewModel.gruposInsumosVariaveisDisponiveis.get(grupoInsumoVariavel)
            // Both replaceable groups opened here are closed in reverse order after the loop, even
            // when the group is missing.
            c.startReplaceableGroup(1949901963)
            if (insumosVariaveisPorGrupo != null) {
                var nextIndex = 0
                for (item in insumosVariaveisPorGrupo) {
                    // insumoIndex counts from zero within this group, which is the index the
                    // select action receives.
                    val insumoIndex = nextIndex
                    nextIndex = nextIndex + 1
                    val insumoVariavel = item
                    // isLast compares the in-group position with the size of the whole list, so it
                    // is true only when the position equals that size minus one.
                    activity.OptionSelect(
                        isLast = insumoIndex == activity.viewModel.insumosVariaveisDisponiveis.size - 1,
                        option = insumoVariavel,
                        null,
                        onSelect = InsumoVariavelSelectAction(
                            activity,
                            insumoIndex,
                            grupoInsumoVariavel
                        ),
                        c,
                        32832,
                        4
                    )
                }
            }
            c.endReplaceableGroup()
            c.endReplaceableGroup()
        }
    }
}
