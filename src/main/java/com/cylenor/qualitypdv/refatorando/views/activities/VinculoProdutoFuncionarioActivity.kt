/*
 * Shows the items held by VinculoProdutoFuncionarioViewModel, each with its quantity, name and
 * value, and lets the user pick one employee from a dialog and link that employee's matricula to
 * every item. onCreate first has the view model read the launching intent, then registers the
 * LiveData observers, then builds the Compose tree, so the first composition already sees the
 * loaded comissaoDados. The screen reads its state from the view model: showPopUp decides whether
 * the search dialog is shown, itemClickedPosition records the chosen employee, and the arrow flags
 * and lazyListState belong to the scrolling list. Confirming hands the change to
 * atualizaFuncionarioItem, and the view model answers through showToast and finalizarActivity,
 * which close the screen through finalizar. A separate per-item dropdown keeps its open and
 * selected state on each VinculaProdutoFuncionarioModel instead.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import com.google.gson.Gson
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioModel
import com.cylenor.qualitypdv.refatorando.viewmodels.VinculoProdutoFuncionarioViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.utils.isIntegerNumber
import com.cylenor.qualitypdv.utils.trunc
import java.math.BigDecimal

/**
 * All composables are member functions, so each one reaches viewModel directly instead of taking
 * it as a parameter.
 */
class VinculoProdutoFuncionarioActivity : ComponentActivity() {

    /**
     * Obtained through viewModels(), so the same instance outlives configuration changes along
     * with its data, selection and list scroll state.
     */
    val viewModel: VinculoProdutoFuncionarioViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent, because MainContainer reads comissaoDados.dados and
        // comissaoDados.funcionarios during its first composition.
        viewModel.loadDataFromIntent(intent)
        // The observers are bound to this activity's lifecycle, so they receive values only while
        // it is started and are removed when it is destroyed.
        setLiveDataObservers()
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF00144E)
            ) {
                MainContainer()
            }
        }
    }

    @Composable
    fun MainContainer(){
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            Text(
                text = "Vincular Funcionário ao Produto",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 20.dp),

                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(
                    topStart = 30.dp, topEnd = 30.dp,
                    bottomEnd = 0.dp, bottomStart = 0.dp
                ),
                color = Color(0xFFF5F5F5)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(40.dp))
                    // The list and the two hint arrows share this Box. The up arrow sits at the
                    // top centre with zIndex 1 so it draws over the list, which has zIndex 0. The
                    // down arrow is pinned to the Box's bottom edge, and the Box takes its height
                    // from the list.
                    Box(contentAlignment = Alignment.TopCenter){

                        // Both flags come from the view model; this code only shows or hides the
                        // arrows and does not compute them.
                        if (viewModel.exibeSetaParacima) {
                            Icon(
                                imageVector = Icons.Filled.KeyboardArrowUp,
                                contentDescription = "Swipe up",
                                modifier = Modifier
                                    .size(30.dp)
                                    .zIndex(1f),
                                tint = Color(0xFF9A9A9A)
                            )
                        }
                        Produtos(viewModel.comissaoDados.dados)

                        if (viewModel.exibeSetaParaBaixo) {
                            Icon(
                                imageVector = Icons.Filled.KeyboardArrowDown,
                                contentDescription = "Swipe down",
                                modifier = Modifier
                                    .size(30.dp)
                                    .align(Alignment.BottomCenter),
                                tint = Color(0xFF9A9A9A)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(30.dp))
                    // Opens the employee search dialog by setting viewModel.showPopUp.
                    AlterarTodosFuncionariosBtn()

                    Spacer(modifier = Modifier.height(8.dp))

                    // Cancel ends the screen at once. Confirm goes ahead only when an employee
                    // position has been stored, which a dialog row click does; otherwise it shows
                    // a toast and the screen stays open.
                    BottomButtons(
                        onClickCancel = {
                            finalizar()
                        },
                        onClickConfirm = {
                            if (viewModel.itemClickedPosition.value != null) viewModel.atualizaFuncionarioItem()
                            else this@VinculoProdutoFuncionarioActivity.showToast("Nenhum funcionário selecionado")
                        },
                        onConfirmarText = "Atualizar"
                    )
                }
            }
            // The dialog is in the tree only while showPopUp is true, so every way of closing it
            // comes down to setting that flag back to false.
            if (viewModel.showPopUp){
                PopUpSearch(viewModel.comissaoDados.funcionarios)
            }
        }
    }

    /**
     * The default of two default-constructed models applies only when the caller leaves dados out;
     * MainContainer passes the loaded data.
     */
    @Composable
    fun Produtos(
        dados: List<VinculaProdutoFuncionarioModel> = listOf(
            VinculaProdutoFuncionarioModel(),
            VinculaProdutoFuncionarioModel()
        )
    ) {
        // The scroll state is held by the view model rather than remembered here, so it survives
        // recomposition and any holder of the view model can read it. fillMaxHeight(0.65F) caps
        // the list at 65% of the height left in the column, which leaves room for the buttons
        // below.
        LazyColumn(
            state = viewModel.lazyListState,
            modifier = Modifier
                .fillMaxHeight(0.65F)
                .zIndex(0f)
        ) {
            items(dados) {
                ProdutoItem(
                    it.quantidadeItem, it.nomeProduto, it.valorItem
                )
            }
        }
    }

    /**
     * The left row takes 70% of the width and holds the quantity and name; the remaining space
     * holds the value with a small R$ prefix.
     */
    @Composable
    fun ProdutoItem(quantidade: BigDecimal, nome: String, valor: BigDecimal){
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(0.7f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Whole quantities are shown without decimals, others truncated to two places
                val qtd = if(quantidade.isIntegerNumber()){
                    // stripTrailingZeros on a whole value like 100 can produce exponent form, and
                    // toPlainString prints it without an exponent.
                    quantidade.stripTrailingZeros().toPlainString()
                }else{
                    // For example, 3.000 takes the branch above and shows 3, while 2.756 is not
                    // whole and lands here.
                    quantidade.trunc(2).toString()
                }
                Text(
                    text = qtd,
                    color = Color(0xFF646464),
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
                // FontWeight(1) is the lowest weight Compose accepts, which gives the name a
                // lighter look than the bold quantity.
                Text(
                    text = nome,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                    color = Color(0xFF646464),
                    fontWeight = FontWeight(1),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Start
                )
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ){
                // The negative y offset of 1.5dp lifts the 10sp currency sign. Together with
                // Alignment.Top on this row, that keeps it level with the top of the larger value
                // text.
                Text(
                    "R$",
                    modifier = Modifier.offset(x = 0.dp, y = -(1.5).dp),
                    color = Color(0xFF00144E) ,
                    fontWeight = FontWeight.Bold,
                    fontSize = 10.sp
                )
                // valor is printed with BigDecimal.toString, so its scale is kept as it is: 5.50
                // shows as 5.50 and 5 as 5, unlike the quantity formatting above.
                Text(
                    text = valor.toString(),
                    color = Color(0xFF00144E),
                    fontWeight = FontWeight.Black,
                    fontSize = 20.sp
                )
            }
        }
    }

    /**
     * Wraps DropDownFuncionarios in a 70dp row with 10dp vertical padding, so the dropdown field
     * gets 50dp of height. Its state is held on the VinculaProdutoFuncionarioModel passed in, not
     * on the view model.
     */
    @Composable
    fun FuncionariosContainer(
        funcionarios: List<Funcionario> = listOf(
            Funcionario(),
            Funcionario()
        ),
        vinculaProdutoFuncionarioModel: VinculaProdutoFuncionarioModel
    ){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .padding(horizontal = 0.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            DropDownFuncionarios(
                funcionarios,
                vinculaProdutoFuncionarioModel
            )
        }
    }

    @Composable
    fun DropDownFuncionarios(
        funcionarios: List<Funcionario> = listOf(
            Funcionario(),
            Funcionario()
        ),
        vinculaProdutoFuncionarioModel: VinculaProdutoFuncionarioModel
    ){
        // The Box anchors the DropdownMenu, so the menu opens at its top start, over the clickable
        // field drawn below.
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // expanded and the selection are read from the model on each composition. Dismissing
            // the menu, for example by tapping outside, closes it and also clears the selection,
            // so the field falls back to the placeholder. The 300dp height together with
            // verticalScroll lets long lists scroll inside the menu.
            DropdownMenu(
                expanded = vinculaProdutoFuncionarioModel.isExpanded.value,
                onDismissRequest = {
                    vinculaProdutoFuncionarioModel.isExpanded.value = false
                    vinculaProdutoFuncionarioModel.itemClickedPosition.value = null
                },
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .height(300.dp),
                offset = DpOffset(0.dp,0.dp)
            ) {
                // Each menu item stores its index rather than the employee. The label below, and
                // any other reader of itemClickedPosition, must therefore index this same
                // funcionarios list.
                funcionarios.forEachIndexed { index, item ->
                    DropdownMenuItem(onClick = {
                        vinculaProdutoFuncionarioModel.isExpanded.value = false
                        vinculaProdutoFuncionarioModel.itemClickedPosition.value = index
                    }) {
                        Text(
                            text = item.toString(),
                            modifier = Modifier.wrapContentWidth()
                        )
                    }
                }
            }
            // A tap anywhere on the field opens the menu. Nothing here closes it; that happens
            // through a menu pick or a dismissal.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clickable {
                        vinculaProdutoFuncionarioModel.isExpanded.value = true
                    },
                shape = RoundedCornerShape(5.dp),
                color = Color.White,
                elevation = 10.dp
            ) {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = if (vinculaProdutoFuncionarioModel.itemClickedPosition.value == null){
                            "Nenhum funcionário selecionado"
                        }else{
                            // The !! relies on the null check above. The stored index must also
                            // still be within funcionarios, or this indexing throws
                            // IndexOutOfBoundsException.
                            Gson().toJson(funcionarios[vinculaProdutoFuncionarioModel.itemClickedPosition.value!!])
                        },
                        modifier = Modifier
                            .fillMaxWidth(0.85F)
                            .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                        color = Color(0xFF646464),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Left
                    )
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = "Swipe down",
                        modifier = Modifier.size(30.dp),
                        tint = Color(0xFF9A9A9A)
                    )
                }
            }
        }
    }

    /**
     * Sets the showPopUp flag on the given item model. That flag is separate from
     * viewModel.showPopUp, which is the one MainContainer checks before showing PopUpSearch.
     */
    @Composable
    fun PopUpSearchBtn(vinculaProdutoFuncionarioModel: VinculaProdutoFuncionarioModel) {
        Surface(
            modifier = Modifier
                .height(50.dp)
                .width(50.dp)
                .clickable { vinculaProdutoFuncionarioModel.showPopUp.value = true },
            shape = RoundedCornerShape(5.dp),
            color = Color.White
        ) {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "Search",
                modifier = Modifier
                    .size(50.dp),
                tint = Color(0xFF9A9A9A)
            )
        }
    }

    /**
     * Lists employees by name and matricula in a dialog. The two sample employees are used only
     * when no list is passed; MainContainer passes comissaoDados.funcionarios.
     */
    @Composable
    fun PopUpSearch(
        funcionarios: List<Funcionario> = listOf(
            Funcionario(matricula = "00001", nome = "Francisco"),
            Funcionario(matricula = "00062", nome = "João")
        )
    ) {
        // A back press or an outside tap clears viewModel.showPopUp. usePlatformDefaultWidth =
        // false lets the Surface's 80% width be measured against the whole window instead of the
        // platform's dialog width.
        Dialog(
            onDismissRequest = {
                viewModel.showPopUp = false
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Surface(
                modifier = Modifier.fillMaxWidth(0.8F),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                // Limits the list to 70% of the available height; longer lists scroll inside the
                // dialog.
                LazyColumn(
                    modifier = Modifier.fillMaxHeight(0.7F),
                ) {
                    items(funcionarios) {
                        Row(
                            modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                            .clickable {
                                // indexOf compares with equals, so if two entries are equal, the
                                // index of the first is stored. The position refers to the
                                // funcionarios list passed in, which is what the confirm check in
                                // MainContainer relies on.
                                viewModel.itemClickedPosition.value = funcionarios.indexOf(it)
                                // "Alterar todos": every product is linked to the chosen employee.
                                viewModel.comissaoDados.dados.forEach { dado -> dado.matriculaFuncionarioVinculado = it.matricula }
                                // Hides the dialog. At this point the new matricula sits only on
                                // the dados objects held by the view model; Confirm is what calls
                                // atualizaFuncionarioItem.
                                viewModel.showPopUp = false
                            },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = it.nome,
                                modifier = Modifier,
                                color = Color(0xFF00144E),
                                fontWeight = FontWeight.Bold,
                                fontSize = 18.sp,
                                textAlign = TextAlign.Start
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(
                                text = it.matricula,
                                modifier = Modifier,
                                color = Color(0xFF646464),
                                fontWeight = FontWeight.Bold,
                                fontSize = 18.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only flips viewModel.showPopUp; the actual relinking happens when a row in PopUpSearch is
     * picked.
     */
    @Composable
    fun AlterarTodosFuncionariosBtn(){
        Button(
            onClick = { viewModel.showPopUp = true },
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(start = 0.dp, top = 10.dp, end = 2.dp, bottom = 0.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 10.dp
            ),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF00144E),
                contentColor = Color.White
            )
        ) {
            Text(
                text = "Alterar todos os funcionários",
                modifier =
                Modifier.padding(start = 0.dp, top = 0.dp, end = 2.dp, bottom = 0.dp),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Null or empty messages are skipped, so posting either of them shows no toast.
     */
    fun setLiveDataObservers() {
        viewModel.showToast.observe(this){msg ->
            if(msg.isNullOrEmpty()){ return@observe }
            showToast(msg)
        }
        // Only true closes the screen; false is ignored.
        viewModel.finalizarActivity.observe(this) { finish ->
            if(finish){
                finalizar()
            }
        }
    }

    /**
     * Both exits in this file, cancel and a finish requested by the view model, set RESULT_OK
     * before finishing. The caller therefore gets the same result code either way.
     */
    fun finalizar(){
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Shows a long-duration toast with the activity as context. It is used by the LiveData
     * observer and by Confirm when no employee has been chosen.
     */
    fun showToast(msg: String){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }
}
