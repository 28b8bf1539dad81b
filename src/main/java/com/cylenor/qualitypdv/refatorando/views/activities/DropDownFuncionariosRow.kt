/*
 * Draws the closed header of the Funcionario dropdown. The left side holds a tinted person image
 * and the nome of the linked Funcionario, and the right side holds an arrow that shows whether the
 * menu is open. It only reads the model. The linked matricula and isExpanded are written by
 * DropDownFuncionariosContent, DropDownFuncionariosExpand and DropDownFuncionariosCollapse.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioModel

internal class DropDownFuncionariosRow(private val vinculaProdutoFuncionarioModel: VinculaProdutoFuncionarioModel, private val funcionarios: List<Funcionario>) {
    @Composable
    operator fun invoke() {
        // SpaceBetween pushes the image-and-name row to the left edge and the arrow icon to the
        // right edge.
        Row(modifier = Modifier.fillMaxWidth()
            .fillMaxHeight(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            // Takes 80% of the width, which leaves the remaining 20% for the arrow.
            Row(modifier = Modifier.fillMaxWidth(0.8f)
                .fillMaxHeight(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Size is set before padding, so the 8dp horizontal padding falls inside the 35dp
                // square. That leaves a 19dp-wide area for the drawable.
                Image(painter = painterResource(id = R.drawable.ic_person), contentDescription = "Funcionario", modifier = Modifier.height(35.dp)
                    .width(35.dp)
                    .padding(horizontal = 8.dp, vertical = 0.dp), colorFilter = ColorFilter.tint(Color(0xFFDEB628)))
                // Nome do funcionário vinculado, ou vazio se nenhum estiver selecionado
                val nome = funcionarios.firstOrNull { it.matricula == vinculaProdutoFuncionarioModel.matriculaFuncionarioVinculado }?.nome ?: ""
                // If several entries share the linked matricula, firstOrNull shows the nome of the
                // first one in list order.
                Text(text = nome, color = Color(0xFF464646), fontSize = 18.sp, fontWeight = FontWeight.W600)
            }
            // Points up while isExpanded is true and down otherwise, so it changes as the Expand
            // and Collapse callbacks run.
            Icon(
                imageVector = if (vinculaProdutoFuncionarioModel.isExpanded.value) Icons.Outlined.KeyboardArrowUp else Icons.Outlined.KeyboardArrowDown,
                contentDescription = "DropDown Icon",
                modifier = Modifier.fillMaxHeight(),
                tint = Color(0xFF9A9A9A)
            )
        }
    }
}
