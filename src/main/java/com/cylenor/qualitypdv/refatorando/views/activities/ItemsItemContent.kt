/*
 * Composable lazy-list row for one group of variable inputs. It first shows the group name taken
 * from items at index. It then looks up that name in the view model's
 * gruposInsumosVariaveisDisponiveis and draws one OptionSelect for each input the group holds.
 * Each option gets an InsumoVariavelSelectAction that carries the input's position inside the
 * group and the group name. If the group is not in the map, the row shows only the header text.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ItemsItemContent(
    private val items: List<String>,
    private val activity: PedidoRefactorActivity,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
            val grupoInsumoVariavel = items.get(index)
            Text(
                text = grupoInsumoVariavel,
                modifier = Modifier.padding(start = 8.dp),
                color = Color(color = 4278195278L),
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
            )
            val insumosVariaveisPorGrupo =
                activity.viewModel.gruposInsumosVariaveisDisponiveis.get(grupoInsumoVariavel)
            // A null lookup result means the group name has no entry, so the loop is skipped.
            if (insumosVariaveisPorGrupo != null) {
                var nextIndex = 0
                for (item in insumosVariaveisPorGrupo) {
                    // The position is copied before the counter moves on, so each action keeps its
                    // own value. For example, the third input in a group gets 2.
                    val insumoIndex = nextIndex
                    nextIndex = nextIndex + 1
                    val insumoVariavel = item
                    // The select action sends only the position inside the group, so the view
                    // model must use it together with the group name to find the input.
                    activity.OptionSelect(
                        isLast = insumoIndex == activity.viewModel.insumosVariaveisDisponiveis.size - 1,
                        option = insumoVariavel,
                        onSelect = InsumoVariavelSelectAction(
                            activity,
                            insumoIndex,
                            grupoInsumoVariavel
                        )
                    )
                }
            }
    }
}
