package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.carrinhocompras.datasource.CarrinhoComprasDataSource
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.PontoCashSaldoDto
import com.cylenor.qualitypdv.preset.PresetController

class CarrinhoComprasViewModel : ViewModel() {

    private var dialogOpen = false
    private var presetController: PresetController? = null
    private var abastecimentos: MutableList<Item> = ArrayList()
    private var venda: Venda = Venda(codRegistro = PDVApplication.codRegistro)
    private var carrinhoModel: CarrinhoDeComprasModel = CarrinhoDeComprasModel()

    private var pontoCashClienteInfo: PontoCashSaldoDto = PontoCashSaldoDto()
    private val carrinhoFluxo = MutableLiveData<String>()
    private val showToast = MutableLiveData<String>()
    private val startVinculoProdutoFuncionarioActivity = MutableLiveData<Boolean>()
    private val startPontoCashActivity = MutableLiveData<Boolean>()
    private var presetStatus:String? = null

    fun onCarrinhoQuitado(){
        // Marks the restaurant table, if there is one, with situation "F" once the cart is paid.
        venda.mesaRestaurante?.situacaoMesa = "F"
        // The 99 voucher and Gas4US confirmations are started without waiting, and the next screen
        // is chosen regardless of their result.
        retornoNoveNovePop?.let {
            Repository.confirm99Abastece(venda.id.toInt(),{
                showToast.value = "Voucher 99 - Abastece confirmado com sucesso!"
            }, {
                showToast.value = it.message
            })
        }
        venda.voucherGas4Us?.let {
            Repository.validarRegistrarGas4Us(venda.id.toInt(),it, "registrar", {
                showToast.value = "Voucher Gas4US confirmado com sucesso!"
            }, {
                showToast.value = it.message
            })
        }
        when {
            (PDVApplication.utilizaPontoCash && pontoCashClienteInfo.identificadorCliente == null) -> {
                startPontoCashActivity.value = true
            }
            (carrinhoModel.carrinhoTemProdutoComissao && PDVApplication.informarComissaoFunc) || PDVApplication.permiteInformarProdutoFuncionario -> {
                startVinculoProdutoFuncionarioActivity.value = true
            }
            else -> {
                carrinhoFluxo.value = "ACTIVITY_COMPROVANTE_PONTUAR"
            }

        }
    }

    private fun fluxoPreset(codPreset:Int) {
        // A zero preset code leads to the error dialog and no preset check.
        if (codPreset != 0) {
            setLoading(true)
            // presetController must be set before any preset step; every preset call here
            // dereferences it with !!.
            presetController!!.codPreset = codPreset
            presetController!!.presetVerificarAbastec(this::tratarLoopPreset) {
                showToast.value = it
            }
        } else {
            setAlertDialog(true)
            setTypeAlertDialog(TypeAlertDialog.FLUXO_PRESET_ERRO)
        }
    }

    internal fun finalizarCarrinhoPreset() {
        CarrinhoComprasDataSource.finalizarCarrinhoPreset(
            carrinhoModel.cdCarrinho,
            {
            setLoading(false)
            tratarAlteracaoCarrinho(it)
        }, {
                // If the preset cart cannot be finished, the whole sale is cancelled and the
                // message is shown only after the cancellation returns.
                cancelarVenda {
                    setLoading(false)
                    showToast.value = it
                }
        })
    }

    fun cancelarVenda(callback: (() -> Unit)) {
        setLoading(true)
        CarrinhoComprasDataSource.cancelarVenda(venda, callback )

    }


    // 0 links the fuel supply to the cart; 1 and 2 update the preset status, 2 also ends the preset once with an error dialog
    internal fun tratarLoopPreset(statusPreset: Pair<Int, String>) {
        when (statusPreset.first) {
            0 -> {
                showToast.value = statusPreset.second
                vincularPresetAbastecimento()
            }
            1 -> {
                presetStatus = statusPreset.second
                setShowLoadingPreset(true)
            }
            2 -> {
                presetStatus = statusPreset.second
                setShowLoadingPreset(true)
                // dialogOpen keeps the preset from being ended and the error dialog from opening
                // more than once while status 2 keeps arriving.
                if(fluxoPreset && !dialogOpen){
                    presetController!!.finalizarPreset()
                    dialogOpen = true
                    setAlertDialog(true)
                    setTypeAlertDialog(TypeAlertDialog.TRATA_LOOP_PRESET_ERRO)
                }
            }
        }
    }



    private fun vincularPresetAbastecimento() {
        vincularAbastecimento(
            presetController!!.presetRetorno.codAbastecimento?.toInt() ?: 0,
            {
                presetController!!.finalizarPreset()
                verificarPagamentoPreset()
            },
            {
                setAlertDialog(true)
                setTypeAlertDialog(TypeAlertDialog.VINCULAR_PRESET_ABAST_ERRO)

            }
        )
    }
    fun vincularAbastecimento(
        codAbastecimento: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit

    ) {
        setLoading(true)
        Repository.getAbastecimento(codAbastecimento,
            response = {
                setLoading(false)
                if (it != null) {
                    // Fills the first cart fuel item not yet linked to a supply (cdAbastecimento
                    // 0); first throws if every item is already linked.
                    val itemAbastecimento =
                        abastecimentos.first { item -> item.cdAbastecimento == 0L }
                    itemAbastecimento.cdAbastecimento = codAbastecimento.toLong()
                    itemAbastecimento.quantidade = it.volume
                    itemAbastecimento.valorItem = it.total
                    atualizarAbastecimento(onSuccess, onError)
                }
            },
            fail = {
                setLoading(false)
                setAlertDialog(true)
                setTypeAlertDialog(TypeAlertDialog.VINCULAR_ABAST_ERRO)
            })
    }

    fun atualizarAbastecimento(
        onSuccess: () -> Unit,
        onError: () -> Unit
    ){
        // The supplies are loaded into the cart model before the cart is sent, so the update
        // carries the current supply values.
        carregarAbastecimento()
        CarrinhoComprasDataSource.atualizarCarrinho(
            carrinhoModel = carrinhoModel,
            venda = venda,
            fluxoPreset = fluxoPreset
        ) { carrinhoModel: CarrinhoDeComprasModel, hasSucess: Boolean, callbackMessage: String ->
            if (hasSucess) {
                setCarrinhoModel(carrinhoModel)
                onSuccess.invoke()
            } else {
                showToast.value = "Erro ao adicionar produtos." + "\n" + callbackMessage
                onError.invoke()
            }
        }
    }


    fun verificarPagamentoPreset() {
        if (fluxoPreset) {
            presetController!!.verificarPagamento({ houvePagamento: Boolean ->
                if (houvePagamento) {
                    // Cleared before the cart update so the update runs outside the preset flow
                    // and later checks go straight to finishing the cart.
                    fluxoPreset = false
                    atualizarAbastecimento(
                        { finalizarCarrinhoPreset() },
                        {
                            setAlertDialog(true)
                            setTypeAlertDialog(TypeAlertDialog.VERIFICA_ABAST_ERRO)
                        }
                    )
                } else {
                    // With a short supply, this setting decides whether to warn the operator or
                    // start another supply for the remainder.
                    if(PDVApplication.permiteCartaoValorMaior){
                        setAlertDialog(true)
                        setTypeAlertDialog(TypeAlertDialog.VALOR_ABAST_MENOR)
                    } else {
                        showToast.value =
                            "O abastecimento foi incompleto, iniciando outro abastecimento para completar o restante"
                        completarAbastecimentoPreset()
                    }
                }
            }) {
                showToast.value = it
                setAlertDialog(true)
                setTypeAlertDialog(TypeAlertDialog.VERIFICA_ABAST_ERRO)
            }
        } else {
            finalizarCarrinhoPreset()
        }
    }
    fun completarAbastecimentoPreset() {
        val retorno = presetController!!.presetRetorno
        val item  = Item().apply {
            cdProduto = abastecimentos.first().cdProduto
            nome = abastecimentos.first().nome
            // The new item carries only the unfilled part of the preset, e.g. preset 100.00 with
            // 60.00 pumped gives 40.00.
            valorItem = retorno.valor.subtract(retorno.valorRealizado)
            valorUnitario = retorno.precoEspecial ?: abastecimentos.first().valorUnitario
            bico = retorno.cdBico
            preset = true
        }
        // The first item is cut down to the amount actually pumped so that both items together
        // still add up to the preset value.
        abastecimentos.first().valorItem = retorno.valorRealizado
        abastecimentos.add(item)

        atualizarAbastecimento({
                // After the extra supply, payment is checked again; this repeats until the pumped
                // amount covers the preset or an error dialog stops it.
                presetController!!.completarPreset(item, venda) { _, _ ->
                    verificarPagamentoPreset()
                }
        }, {
            // The added item is removed again when the cart update fails, so a later retry does
            // not send it twice.
            abastecimentos.remove(item)
            setAlertDialog(true)
            setTypeAlertDialog(
                TypeAlertDialog.COMPLETAR_PRESET_ATUALIZAR_ABAST_ERRO
            )
        })
    }
}
