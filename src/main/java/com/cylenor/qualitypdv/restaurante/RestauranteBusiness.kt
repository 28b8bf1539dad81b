/*
 * Runs the payment flow for a restaurant table. It either opens a cover-charge fragment, or asks
 * for an optional commission, may print the table's check ("conferência") and then opens the cart
 * screen with the table. State lives in companion fields: the chosen client is stored when the
 * flow starts and is read and cleared when the cart intent is built. Printing copies is recursive:
 * each finished print starts the next copy until the configured count is reached.
 */
package com.cylenor.qualitypdv.restaurante

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.restaurante.activity.ListaMesasActivity
import com.cylenor.qualitypdv.restaurante.fragment.MesaCouvertFragment
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.arredOrTruncByModeloFiscal
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RestauranteBusiness {

    companion object {
        /**
         * Written only by openCouvertFragment, so reading it before the first call throws.
         */
        private lateinit var couvertFragment: MesaCouvertFragment
        /**
         * Set by initFluxoPagarMesa and consumed by initCarrinho, so initCarrinho sends whatever
         * client the last flow start left here.
         */
        private var clienteEscolhido: Cliente? = null
        fun initFluxoPagarMesa(mesa: Mesa, context: AppCompatActivity, cliente: Cliente? = null) {
            clienteEscolhido = cliente
            // The couvert check comes before the zero-value check, so a table with a zero total
            // still opens the couvert fragment when couvert is charged.
            if (PDVApplication.restauranteCobraCouvert()) {
                openCouvertFragment(mesa, context)
            } else if (mesa.valorTotal > BigDecimal.ZERO) {
                pagarMesa(mesa, context)
            } else {
                showToast("Mesa não possui lançamentos/valor zero", context)
            }
        }

        private fun openCouvertFragment(mesa: Mesa, context: AppCompatActivity) {
            val transaction = context.supportFragmentManager.beginTransaction()
            couvertFragment = MesaCouvertFragment()
            // The fragment container differs by host activity, so the host must have the matching
            // holder view.
            if (context is ListaMesasActivity) {
                transaction.replace(R.id.couvert_fragment_holder_mesas, couvertFragment)
            } else {
                transaction.replace(R.id.couvert_frag_holder_main, couvertFragment)
            }
            // Kept on the back stack so pressing back removes the fragment instead of closing the
            // activity.
            transaction.addToBackStack(null)
            val bundle = Bundle()
            bundle.putParcelable("MESA", mesa)
            couvertFragment.arguments = bundle
            transaction.commit()
        }

        fun pagarMesa(mesa: Mesa, context: Activity) {
            if (!PDVApplication.produtoComissao.isNullOrEmpty()) {
                // Suggested commission is total × valorComissao / 100, rounded by fiscal model.
                // For example, 150.00 at 10% gives 15.00. Input is capped at 10000. Dividing by
                // 100 always terminates, so the unscaled divide cannot throw.
                DialogConstrutor.criarDoubleInputDialog(
                    context,
                    "Comissão",
                    (mesa.valorTotal.multiply(PDVApplication.valorComissao.divide(BigDecimal(100)))).arredOrTruncByModeloFiscal()!!,
                    BigDecimal(10000),
                    { value ->
                        if (!PDVApplication.comissaoOpcional && BigDecimal.valueOf(value) == BigDecimal.ZERO) {
                            // A zero value when commission is mandatory shows a warning and
                            // reopens the same dialog recursively until a non-zero value is
                            // entered.
                            showToast("Comissão obrigatória, valor não pode ser zero", context)
                            pagarMesa(mesa, context)
                        } else if (BigDecimal.valueOf(value) != BigDecimal.ZERO) {
                            // Shifts two decimal places, so a dialog value of 1500.0 becomes
                            // 15.000.
                            val valorComissao = BigDecimal.valueOf(value).movePointLeft(2)
                            Repository.saveComissao(
                                mesa,
                                valorComissao,
                                { mesaRetorno ->
                                    mesa.totalComissao = mesaRetorno?.totalComissao ?: BigDecimal.ZERO
                                    // Keeps the local table's commission total in step with the
                                    // saved one, using zero if the response has no table, before
                                    // printing and opening the cart.
                                    verificaImprimirConferencia(mesa, context, ::initCarrinho)
                                },
                                { e ->
                                    showToast(e.message, context)
                                }
                            )
                        } else verificaImprimirConferencia(mesa, context, ::initCarrinho)
                    },
                    DecimalTextWatcher.Formatador.MONETARIO
                ).show()
            } else {

                // With no commission product configured, the dialog is skipped entirely.
                verificaImprimirConferencia(mesa, context, ::initCarrinho)
            }
        }

        internal fun verificaImprimirConferencia(
            mesa: Mesa,
            context: Activity,
            callback: (Mesa, Activity) -> Unit
        ) {
            // The callback runs whatever the answer. Printing is asynchronous, so the cart opens
            // without waiting for it.
            if (PDVApplication.perguntaImprimirConferencia) {
                UtilsDialog.criarConfirmacaoDialog(
                    context,
                    "ATENÇÃO",
                    "Deseja Imprimir Conferência?",
                    "Sim",
                    "Não"
                ) { confirmado ->
                    if (confirmado) {
                        getConferencia(mesa, context)
                    }

                    callback(mesa, context)
                }.apply {
                    // Not cancelable: dismissing the dialog would skip the callback and stall the
                    // flow.
                    setCancelable(false)
                }.show()

            } else {
                // When the question is disabled, the check is always printed.
                getConferencia(mesa, context)
                callback(mesa, context)
            }
        }

        internal fun initCarrinho(mesa: Mesa, context: Activity) {
            val intent = Intent(context, CarrinhoComprasRefactorActivity::class.java)
            clienteEscolhido?.let {
                intent.putExtra(
                    "CLIENTE", it
                )
            }
            // Cleared so a later flow does not reuse this client.
            clienteEscolhido = null
            intent.putExtra("MESA", mesa)
            intent.putExtra("FLUXO_RESTAURANTE", true)
            // Request code 2 sends the cart result back to the calling activity's
            // onActivityResult.
            context.startActivityForResult(intent, 2)
        }

        fun getConferencia(mesa: Mesa, context: Activity) {
            Repository.getConferenciaMesa(
                mesa.cdMesa,
                { conferenciaJson ->
                    try {
                        // A null response or the PLAYSTORE TEF type skips printing silently. A
                        // missing or non-string "conferencia" field throws and is caught below.
                        if (conferenciaJson != null && PDVApplication.tipoTef != "PLAYSTORE") {
                            val rawConferencia = conferenciaJson["conferencia"].asString
                            // Starts the copy count at 0.
                            imprimirConferenciaMesa(rawConferencia, 0, context)
                        }
                    } catch (e: Exception) {
                        showToast("Falha ao imprimir conferencia", context)
                    }
                })
                { showToast("Falha ao imprimir conferencia", context) }

        }

        fun imprimirConferenciaMesa(textoConferencia: String, numeroImpressoes: Int = 0, context: Activity) {
            // Runs before the comparison below, so any change it makes to the copy count applies
            // to this run.
            verificaQuantidadeVias(context,numeroImpressoes)
            if (numeroImpressoes < PDVApplication.numeroViasConferencia) {
                // Copies print one after another on the IO dispatcher. With numeroViasConferencia
                // = 2, calls with 0 and 1 print and the call with 2 stops.
                CoroutineScope(Dispatchers.IO).launch {
                    // Each finished print triggers the next copy until the configured number of copies is reached
                    imprimirTextoGenerico(context,
                        "$textoConferencia\n \n \n"
                    ) {
                        imprimirConferenciaMesa(textoConferencia, numeroImpressoes + 1,context)
                    }
                }
            }
        }

        fun showToast(message: String, context: Context) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        private fun verificaQuantidadeVias(context: Activity,numeroImpressoes: Int) {
            // Only on the first copy and only above 3 copies: it warns about the 3-copy limit and
            // calls PDVApplication.setQuantidadeViasConferencia.
            if(PDVApplication.numeroViasConferencia > 3 && numeroImpressoes == 0){
                showToast("Impressão de conferencia." +
                        "\nLimite máximo de 3 vias." +
                        "                                        ", context )
                PDVApplication.setQuantidadeViasConferencia()
            }
        }
    }


}
