/*
 * Shows a two-tab withdrawal ("sangria") screen. One tab is a summary of the view model's entries
 * and the other is a form of per-type amounts, an account picker, a document and notes. All field
 * values, the loading flag, the account list and the summary list live in sangriaViewModel, which
 * both tabs read and the form writes on every edit. Toast and finish requests come back from the
 * view model through LiveData observers, which are registered before the content is set.
 * Confirming calls executarSangria, and the text it hands back is printed copy after copy through
 * a callback chain capped at three copies.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.viewmodels.SangriaViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.components.GenericDropDownMenu
import com.cylenor.qualitypdv.refatorando.views.components.MainScreen
import com.cylenor.qualitypdv.refatorando.views.components.Stepper
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.textfields.TextFieldWithLabel
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.utils.isAlphaNumeric
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Holds no state of its own besides the view model; all screen data is read from and written to
 * sangriaViewModel.
 */
class SangriaRefactorActivity : ComponentActivity() {

	/**
	 * The by viewModels() delegate scopes the view model to this activity, so field values survive
	 * configuration changes while the activity stays alive.
	 */
	private val sangriaViewModel: SangriaViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Observers are attached with the activity as lifecycle owner, so events are delivered
		// only while it is at least started and stop when it is destroyed.
		setLiveDataObservers()

		setContent {
			Surface(Modifier.fillMaxSize(), color = Color(0xFF00144E)) {
				MainContainer()
			}
		}
	}

	@Composable
	fun MainContainer() {
		MainScreen(
			onBackClick = { this.finish() },
			title = "WebPostoPay",
			content = {
				Column (modifier = Modifier.fillMaxSize()) {

					// The overlay is drawn on top of the tabs whenever loading is true; that flag
					// is switched by PopulaDadosResumoSangria, so it only changes while the
					// summary tab is composed.
					if(sangriaViewModel.loading) { TransparentLoadScreen() }

					TabPager()
				}
			}
		)
	}

	//para mostrar no viewpager as telas acima, passe o index da tela
	@Composable
	private fun TabPager() {

		val tabs = listOf("Resumo","Sangria")
		// Opens on the summary tab (index 0) only when viewResumoSangria is exactly "SIM"; any
		// other value, null included, opens the form (index 1). The choice is kept with remember,
		// so it survives recomposition but not recreation of the activity.
		val selectedTabIndex = remember { mutableStateOf(  if(PDVApplication.viewResumoSangria != "SIM") 1 else 0 )}

		TabRow(
			selectedTabIndex = selectedTabIndex.value,
			modifier = Modifier.padding(top = 10.dp),
			backgroundColor = Color.Transparent,

			indicator = { tabPositions ->
				TabRowDefaults.Indicator(
					modifier = Modifier
						.tabIndicatorOffset(tabPositions[selectedTabIndex.value])
						.width(0.dp).height(1.dp),
					height = 1.2.dp,
					color = Color.Transparent
				)
			},

			tabs = {
				tabs.forEachIndexed { index, title ->
					Tab(

						selected = selectedTabIndex.value == index,
						modifier = Modifier,
						onClick = { selectedTabIndex.value = index }
					) {
						// With the indicator transparent and zero width, text colour is the only
						// visible sign of the selected tab: white when selected, grey otherwise.
						Text(
							text = title,
							color = if (selectedTabIndex.value == index) Color.White else Color(0xFF9A9A9A),
							fontSize = 16.sp,
							fontWeight = FontWeight.Medium,
							modifier = Modifier.padding(vertical = 10.dp, horizontal = 10.dp)
						)
					}
				}
			}
		)

		// Only indexes 0 and 1 are handled, matching the two entries in tabs; any other index
		// would show an empty surface.
		Surface(modifier = Modifier.fillMaxHeight()) { when (selectedTabIndex.value) {
			0 -> ResumoScreen()
			1 -> SangriaScreen()
		} }
	}

	//<editor-fold desc="SANGRIA">
	@Composable
	private fun SangriaScreen() {
		Column (
			modifier = Modifier
				.padding(15.dp)
				.fillMaxSize()
				.verticalScroll(
					rememberScrollState()
				),

			verticalArrangement = Arrangement.spacedBy(10.dp)
		) {

			//objeto para setar o focus manager
			val focusManager = LocalFocusManager.current

			//<editor-fold desc="Inputs">
			Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {

				// The label shows the selected account's name only when the account list has
				// items, otherwise a prompt. A picked item reaches the view model only while
				// enableContaDropDown is true; otherwise the pick is ignored and a toast explains
				// why.
				GenericDropDownMenu(
					false,
					false,
					color = Color(0xFF464646),
					nameOptionsSelecteds = {
						if (sangriaViewModel.dropDownMenuItens.isNotEmpty())
							sangriaViewModel.retornaContaSelecionada().nome
						else "Selecione uma conta"
					  },
					dropDownMenuItens = sangriaViewModel.retornaContas(),
					objectsSelecteds = {
						if (sangriaViewModel.enableContaDropDown.value)
							sangriaViewModel.itemSelectedDropDownMenu(it)
						else showToast("A seleção de conta é permitida apenas para sangria em dinheiro!")
					},
					textFontSize = 16.sp,
					iconFontSize = 20.dp
				)

				// Each pair writes the value returned by onValueChange back into its view model
				// field and then calls atualizarValores, so every keystroke passes through both.
				// Cash stays editable in all cases, while every other amount field is disabled
				// whenever isContaPdvSelected is true.
				TextFieldPair(
					keyboardActions = Pair(KeyboardActions(onDone = {
						focusManager.moveFocus(FocusDirection.Next)
					}),
						KeyboardActions(onDone = {
							focusManager.moveFocus(FocusDirection.Next)
						})
					),
					labels = Pair("dinheiro","cheque pré"),

					texts = Pair(
						sangriaViewModel.dinheiroController,
						sangriaViewModel.chequePreController
					),

					textsControllers = Pair(
						{ sangriaViewModel.dinheiroController = sangriaViewModel.onValueChange(it)  ; sangriaViewModel.atualizarValores() },
						{ sangriaViewModel.chequePreController = sangriaViewModel.onValueChange(it) ; sangriaViewModel.atualizarValores() }
					),

					enableListeners = Pair(
						true,
						!sangriaViewModel.isContaPdvSelected
					)
				)

				// Same wiring as the pair above; both fields follow isContaPdvSelected.
				TextFieldPair(
					keyboardActions = Pair(KeyboardActions(onDone = {
						focusManager.moveFocus(FocusDirection.Next)
					}),
						KeyboardActions(onDone = {
							focusManager.moveFocus(FocusDirection.Next)
						})
					),
					labels = Pair("cheque à vista","cartão de crédito"),

					texts = Pair(
						sangriaViewModel.chequeAVistaController,
						sangriaViewModel.cartaoDeCreditoController
					),

					textsControllers = Pair(
						{ sangriaViewModel.chequeAVistaController = sangriaViewModel.onValueChange(it) ; sangriaViewModel.atualizarValores() },
						{ sangriaViewModel.cartaoDeCreditoController = sangriaViewModel.onValueChange(it) ; sangriaViewModel.atualizarValores() }
					),

					enableListeners = Pair(
						!sangriaViewModel.isContaPdvSelected,
						!sangriaViewModel.isContaPdvSelected
					)
				)

				// Same wiring; both fields are disabled while isContaPdvSelected is true.
				TextFieldPair(
					keyboardActions = Pair(KeyboardActions(onDone = {
						focusManager.moveFocus(FocusDirection.Next)
					}),
						KeyboardActions(onDone = {
							focusManager.moveFocus(FocusDirection.Next)
						})
					),
					labels = Pair("notas","carta frete"),

					texts = Pair(
						sangriaViewModel.notasController,
						sangriaViewModel.cartaFreteController
					),

					textsControllers = Pair(
						{ sangriaViewModel.notasController = sangriaViewModel.onValueChange(it) ; sangriaViewModel.atualizarValores() },
						{ sangriaViewModel.cartaFreteController = sangriaViewModel.onValueChange(it) ; sangriaViewModel.atualizarValores() }
					),

					enableListeners = Pair(
						!sangriaViewModel.isContaPdvSelected,
						!sangriaViewModel.isContaPdvSelected
					)
				)

				// Same wiring; both fields are disabled while isContaPdvSelected is true.
				TextFieldPair(
					keyboardActions = Pair(KeyboardActions(onDone = {
						focusManager.moveFocus(FocusDirection.Next)
					}),
						KeyboardActions(onDone = {
							focusManager.moveFocus(FocusDirection.Next)
						})
					),
					labels = Pair("empréstimo","despesas"),

					texts = Pair(
						sangriaViewModel.emprestimoController,
						sangriaViewModel.despesasController
					),

					textsControllers = Pair(
						{ sangriaViewModel.emprestimoController = sangriaViewModel.onValueChange(it) ; sangriaViewModel.atualizarValores() },
						{ sangriaViewModel.despesasController = sangriaViewModel.onValueChange(it) ; sangriaViewModel.atualizarValores() }
					),

					enableListeners = Pair(
						!sangriaViewModel.isContaPdvSelected,
						!sangriaViewModel.isContaPdvSelected
					)
				)

				// The edit callback only clears focus and never writes back, so the shown total
				// changes only when the view model updates valorTotalController.
				TextFieldWithLabel(
					widthFraction = 1.0F,
					valueText = sangriaViewModel.valorTotalController,
					keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
					keyboardActions = KeyboardActions (onDone = { focusManager.moveFocus(FocusDirection.Next) }),
					labelText = "valor total",
					size = 49.dp,
					onValueChange = { focusManager.clearFocus() }
				)

				// An edit is kept only if the new text has at most 20 characters and passes
				// isAlphaNumeric. Otherwise it is dropped and the field keeps its previous value,
				// so typing a 21st character has no effect.
				TextFieldWithLabel(
					widthFraction = 1.0F,
					valueText = sangriaViewModel.documento,
					keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
					keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Next) }),
					labelText = "documento",
					onValueChange = {
						if(it.text.length < 21 && it.text.isAlphaNumeric())
							sangriaViewModel.documento = it
					},
					size = 49.dp
				)

				// The value is rebuilt with the cursor forced to the end, so any selection or
				// cursor position the user sets is reset on each edit.
				TextFieldWithLabel(
					widthFraction = 1.0F,
					valueText = sangriaViewModel.observacoesController,
					keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
					keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Next) }),
					labelText = "observações",
					onValueChange = {
						sangriaViewModel.observacoesController = TextFieldValue(it.text, selection = TextRange(it.text.length))
					},
					size = 49.dp
				)
			}
			//</editor-fold>

			BottomButtons(
				onClickCancel = { finish() },
				onClickConfirm = { sangriaViewModel.executarSangria { imprimirSangria(0, it) } }
			)
		}
	}
	//</editor-fold>

	//<editor-fold desc="RESUMO">
	@Composable
	private fun ResumoScreen() {

		// run executes its block at once; it only groups the layout.
		run {
			//resumo da sangria
			Column(modifier = Modifier.padding(horizontal = 25.dp, vertical = 20.dp)) {

				// The stepper sits beside every summary row except the last one.
				Row { Stepper()
					Column { PopulaDadosResumoSangria() }
				}

				// The divider separates the item rows from the final entry, which is drawn below
				// in a larger green style by the lastValue = true call.
				Divider(modifier = Modifier.padding(bottom = 18.dp), color = Color(0xFFCBCACA), thickness = 2.dp)

				//total da sangria
				PopulaDadosResumoSangria(lastValue = true)
			}
		}
	}

	/**
	 * Lays out two labelled fields in one row with a shared style. Each Pair's first element
	 * drives the left field and its second drives the right one. The default for enableListeners
	 * works out to Pair(true, true).
	 */
	@Composable
	private fun TextFieldPair(
		keyboardActions: Pair<KeyboardActions, KeyboardActions>,
		labels: Pair<String, String>,
		texts: Pair<TextFieldValue, TextFieldValue>,
		textsControllers: Pair<(TextFieldValue) -> Unit, (TextFieldValue) -> Unit>,
		enableListeners: Pair<Boolean, Boolean> = Pair(Pair(true,true).first, Pair(true,true).second),

			) {

		Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

			TextFieldWithLabel(
				keyboardActions = keyboardActions.first,
				labelText = labels.first,
				size = 49.dp,
				valueText = texts.first,
				onValueChange = textsControllers.first,
				widthFraction = 0.5F,
				paddingEnd = 6.dp,
				enableTextField = enableListeners.first,
				sizeText = 16.sp,
				fontWeightText = FontWeight.W300,
				textColor = Color.Gray,
				alignText = TextAlign.Left
			)

			TextFieldWithLabel(
				keyboardActions = keyboardActions.second,
				labelText = labels.second,
				size = 49.dp,
				valueText = texts.second,
				onValueChange = textsControllers.second,
				widthFraction = 1.0F,
				paddingStart = 4.dp,
				enableTextField = enableListeners.second,
				sizeText = 16.sp,
				fontWeightText = FontWeight.W300,
				textColor = Color.Gray,
				alignText = TextAlign.Left
			)

		}
	}

	/**
	 * Puts a label on the left and a currency value on the right of a 50 dp row; callers override
	 * colour and sizes for the total row.
	 */
	@Composable
	private fun DescriptionAndValue(
		text: String,
		value: BigDecimal,

		color: Color = Color(0xFF464646),
		fontWeightText: FontWeight = FontWeight.W300,
		fontSizeText: TextUnit = 18.sp,
		fontSizeValue: TextUnit = 20.sp
	) {

		Row(
			modifier = Modifier
				.fillMaxWidth()
				.height(50.dp),
			horizontalArrangement = Arrangement.SpaceBetween
		) {
			Text(text = text, color = color, fontSize = fontSizeText, fontWeight = fontWeightText,)

			// String.format uses the device's default locale, so 12.5 shows as "R$ 12.50" or "R$
			// 12,50" depending on it. For a BigDecimal, %.2f rounds half up, so 1.005 becomes
			// 1.01.
			Text(text = String.format("R$ %.2f",value) , color = color, fontSize = fontSizeValue, fontWeight = FontWeight.W500)
		}
	}
	//</editor-fold>

	//<editor-fold desc="LIVEDATA OBSERVERS">
	private fun setLiveDataObservers() {
		sangriaViewModel.showToast.observe(this) {
			// Empty and null messages are skipped; the !! then only runs on a value the check has
			// shown to be non-null.
			if (it.isNullOrEmpty().not())
				showToast(it!!)
		}

		// Only a true value closes the screen; false is ignored.
		sangriaViewModel.finishActivity.observe(this) {
			if(it) finish()
		}
	}
	//</editor-fold>

	//<editor-fold desc="showToast">
	private fun showToast(message: String) {
		// Long duration is used for every message, including the validation toasts from the
		// dropdown.
		Toast.makeText(
			this,
			message,
			Toast.LENGTH_LONG
		).show()
	}

	//</editor-fold>

	//<editor-fold desc="LISTA RESUMO SANGRIA">
	@Composable
	private fun PopulaDadosResumoSangria(lastValue: Boolean = false) {

		// Treats the last list element as the total and every earlier element as an item row. With
		// one element, 0 until 0 is empty, so only the total appears. An empty list renders
		// nothing and turns the loading overlay on; any content turns it off.
		if (sangriaViewModel.resumoSangriaModel.isNotEmpty()){
			if (lastValue)
				DescriptionAndValue(
					text = sangriaViewModel.resumoSangriaModel.last().titulo,
					value = sangriaViewModel.resumoSangriaModel.last().valor,
					color = Color(0xFF7FA611),
					fontWeightText = FontWeight.W500,
					fontSizeText = 22.sp,
					fontSizeValue = 22.sp
				)
			else for (i in 0 until sangriaViewModel.resumoSangriaModel.size - 1)
				// Iterates indexes 0 to size - 2, leaving the last element for the lastValue call.
				DescriptionAndValue(
					text = sangriaViewModel.resumoSangriaModel[i].titulo,
					value = sangriaViewModel.resumoSangriaModel[i].valor
				)

			// The summary tab calls this function twice per composition, and both calls set the
			// same value because they check the same list.
			sangriaViewModel.loading = false
		}
		else sangriaViewModel.loading = true
	}
	//</editor-fold>


	//<editor-fold desc="IMPRESSÃO">
	fun imprimirSangria(numeroDaVia: Int, txt: String) {
		// Prints one copy per call and chains the next from the print callback, starting at 0.
		// With quantidadeViasSangria = 2, copies 0 and 1 print, then the call with 2 stops. The
		// cap check runs before the comparison, so a lowered limit applies to the current run.
		verificaQuantidadeVias(numeroImpressoes = numeroDaVia)

		if (numeroDaVia < PDVApplication.quantidadeViasSangria){
			// Each copy starts on a new IO coroutine. The following copy begins only when
			// imprimirTextoGenerico invokes its callback, so copies never overlap.
			CoroutineScope(context = Dispatchers.IO).launch{
				// ao terminar a impressão, segue para a próxima via
				imprimirTextoGenerico(this@SangriaRefactorActivity, txt) {
					imprimirSangria(numeroDaVia + 1, txt)
				}
			}
		}
	}

	/**
	 * Limits the copy count to three, acting only on the first copy (numeroImpressoes == 0).
	 */
	private fun verificaQuantidadeVias(numeroImpressoes: Int) {
		// When the configured count is above 3, for example 5, a toast is shown and the shared
		// setting is overwritten with 3. Three copies are printed, and later runs no longer warn
		// because the setting stays lowered.
		if (PDVApplication.quantidadeViasSangria > 3 && numeroImpressoes == 0){
			showToast("Impressão de sangria.\nLimite máximo de 3 vias.                                        ")
			PDVApplication.quantidadeViasSangria = 3
		}
	}
	//</editor-fold>

}
