/*
 * Runs the bonus steps for one sale. It opens a session for the customer's phone and validates a
 * PIN if the session asks for one. It then checks for redeemable bonus, lists campaigns and sends
 * a closing request. Each step is an async Repository call, and its success callback starts the
 * next step, so callback chaining alone sets the order. Each response is cached in a private DTO
 * field that later requests read for lojaId, customerId, idsBonus, sms and pinMaster. The view
 * shows a loading state around every call and ends through finalizarComSucesso or
 * finalizarCancelado.
 */
package com.cylenor.qualitypdv.crmbonus

import cCom.cylenor.qualitypdv.crmbonus.CRMBonusContract
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.CRMBonusConsultaBonusDto
import com.cylenor.qualitypdv.model.dto.CRMBonusConsultaCampanhaDTO
import com.cylenor.qualitypdv.model.dto.CRMBonusInicioDTO
import com.cylenor.qualitypdv.model.dto.CRMBonusValidaPinDTO
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal

/**
 * With no sale passed in, a new Venda is built with PDVApplication.codRegistro as its registro
 * code.
 */
class CRMBonusPresenter(val view : CRMBonusActivity, var venda: Venda = Venda(cdRegistro = PDVApplication.codRegistro)) : CRMBonusContract.Presenter {

    /**
     * Stays zero unless a bonus is redeemed, and is sent as bonusResgatado in both closing
     * requests.
     */
    var valorResgatado = BigDecimal.ZERO
    var vaiUtilizarDesconto = false
    var numeroCelular : String = ""
    /**
     * When true, a bonus that is found is not redeemed, and the flow goes straight to the campaign
     * lookup.
     */
    var bloqueiaResgate = false
    var isSwipe = false
    /**
     * Set only from the order_id of a successful finalizarCompraCrmBonus response, and otherwise
     * stays 0.
     */
    var orderId : Long = 0

    /**
     * These hold null until their step succeeds; the closing requests then fall back to 0, empty
     * string or false for the missing fields.
     */
    private var crmBonusConsultaBonus: CRMBonusConsultaBonusDto? = null
    private var crmBonusConsultaCampanha: List<CRMBonusConsultaCampanhaDTO>? = null
    private var crmBonusInicioDto: CRMBonusInicioDTO? = null
    private var crmBonusValidarPin: CRMBonusValidaPinDTO? = null

    override fun fluxInicioCRMBonus(numeroCelular: String) {
        this.numeroCelular = numeroCelular
        view.habilitarCarregando()
        val json = JsonObject()
        // A null or empty customer name is sent as CONSUMIDOR FINAL.
        json.addProperty("nome",
            if (venda.cliente.nome?.isNotEmpty() == true)
                venda.cliente.nome
            else
                "CONSUMIDOR FINAL"
        )
        json.addProperty("cpf", venda.cliente.cpf)
        json.addProperty("celular", numeroCelular)
        Repository.inicioCRMBonus(json, { crmDto ->
            view.desabilitarCarregando()
            if(crmDto == null){
                view.showToast("Erro ao iniciar crm-bonus")
            }else{
                crmBonusInicioDto = crmDto
                // The session response decides whether a PIN step comes before the bonus check.
                if(crmDto.solicitaPin){
                    validarPinCRMBonus()
                } else verificarBonusCRMBonus()
            }
        }, {
            view.desabilitarCarregando()
            view.showToast("Erro ao iniciar crm-bonus\n$it")
        })
    }

    override fun validarPinCRMBonus() {
        val json = JsonObject()
        // These fields have no fallback, so a missing session leaves them as JSON null through
        // Gson's addProperty.
        json.addProperty("lojaId", crmBonusInicioDto?.lojaId)
        json.addProperty("customerId", crmBonusInicioDto?.customerId)
        json.addProperty("celular", numeroCelular)
        // The JSON object is built once, outside the dialog callback. Each PIN the user enters
        // overwrites the same pin key on it.
        view.exibirIntDialog("Validar PIN", "Digite o pin enviado para o número ${numeroCelular}", {
            view.habilitarCarregando()
            json.addProperty("pin", it)
            Repository.validarPinCRMBonus(json, {
                view.desabilitarCarregando()
                if(it == null){
                    view.showToast("Erro ao validar pin")
                    view.finalizarCancelado()
                }else{
                    crmBonusValidarPin = it
                    // An invalid PIN is handed to tratarPinInvalido without sending another
                    // request.
                    if(it.validPin)
                        verificarBonusCRMBonus()
                    else view.tratarPinInvalido()
                }
            }, {
                view.desabilitarCarregando()
                view.showToast("Erro ao validar pin")
                view.finalizarCancelado()
            })
        })
    }

    override fun verificarBonusCRMBonus() {
        // If the items forbid redemption, the bonus query is skipped and the flow goes straight to
        // the campaign lookup.
        if(!Item.naoPermiteResgatar(venda.itens)){
            val json = JsonObject()
            json.addProperty("lojaId", crmBonusInicioDto?.lojaId ?: 0)
            json.addProperty("customerId", crmBonusInicioDto?.customerId ?: 0)
            json.addProperty("valorBruto", venda.valorVenda)
            json.addProperty("celular", numeroCelular)
            view.habilitarCarregando()
            Repository.verificarCRMBonusDisponivel(json, {
                view.desabilitarCarregando()
                if(it == null){
                    view.showToast("Erro ao verificar bonus disponivel")
                }else{
                    crmBonusConsultaBonus = it
                    if (it.temBonus) {
                        if (bloqueiaResgate){
                            view.showToast("Venda possui preço especial não é possível realizar resgate")
                            // A blocked redemption leaves vaiUtilizarDesconto false and
                            // valorResgatado at zero.
                            verificarCampanhaCrmBonus()
                        }else {
                            if (it.flagAcumularBonus)
                                // Declining the question leaves vaiUtilizarDesconto and
                                // valorResgatado unchanged, and both answers continue to the
                                // campaign lookup.
                                DialogConstrutor.criarYesNoQuestionDialog(
                                    view,
                                    "",
                                    it.questionAcumularBonus,
                                    { aceitou ->
                                        if (aceitou) {
                                            vaiUtilizarDesconto = true
                                            // For example, a saldoBonus of 15.00 is later sent as
                                            // bonusResgatado 15.00 with vaiUtilizarBonus true.
                                            valorResgatado = it.saldoBonus
                                        }
                                        verificarCampanhaCrmBonus()
                                    }
                                ).show()

                            else {
                                // Without the accumulate option the whole balance is redeemed
                                // and vaiUtilizarDesconto is set, so the request sends
                                // vaiUtilizarBonus true alongside bonusResgatado.
                                vaiUtilizarDesconto = true
                                valorResgatado = it.saldoBonus
                                verificarCampanhaCrmBonus()
                            }
                        }
                    } else {
                        // Having no bonus is not an error, so the flow still goes on to campaigns.
                        view.showToast("Não há bonus disponível para resgate")
                        verificarCampanhaCrmBonus()
                    }
                }
            }, {
                view.desabilitarCarregando()
                view.showToast("Erro ao verificar bonus disponivel\n$it")
            })
        }else verificarCampanhaCrmBonus()
    }

    override fun verificarCampanhaCrmBonus() {
        // If the items cannot earn points, campaigns are skipped and the transaction is saved with
        // the -1 campaign marker.
        if(!Item.naoPermitePontuar(venda.itens)) {
            val json = JsonObject()
            json.addProperty("lojaId", crmBonusInicioDto?.lojaId ?: 0)
            json.addProperty("totalLiquido", venda.valorVenda)
            json.addProperty("celular", numeroCelular)
            view.habilitarCarregando()
            Repository.verificarCampanhaDiposnivelCRMBonus(json, {
                crmBonusConsultaCampanha = it
                view.desabilitarCarregando()
                // Both a null and an empty list cancel the flow, because the closing request needs
                // a campaign.
                if (it.isNullOrEmpty()) {
                    view.showToast("Erro ao realizar fluxo CRMBonus.\nNão há campanhas disponíveis")
                    view.finalizarCancelado()
                } else {
                    // finalizarCompraCrmBonus finds the chosen campaign by hashCode, so the value
                    // passed to it must match an element of this cached list.
                    view.popularRadioGroup(it)
                }
            }, {
                view.desabilitarCarregando()
                view.showToast("Erro ao verificar campanhas\n$it")
            })
        }else finalizarFluxoCrmBonusFrontEnd(-1)
    }

    /**
     * Sends the full redemption and campaign state to finalizarCompraCRMBonus; a non-null response
     * counts as success.
     */
    override fun finalizarCompraCrmBonus(campanhaHashCode: Int) {
        val json = JsonObject()
        json.addProperty("restricaoHorario", crmBonusConsultaBonus?.restricaoHorario ?: false)
        json.addProperty("vaiUtilizarBonus", vaiUtilizarDesconto)
        json.addProperty("idsBonus", crmBonusConsultaBonus?.idsBonus ?: "")
        json.addProperty("bonusResgatado", valorResgatado)
        json.addProperty("lojaId", crmBonusInicioDto?.lojaId ?: 0)
        json.addProperty("customerId", crmBonusInicioDto?.customerId ?: 0)
        json.addProperty("valorBruto", venda.valorVenda)
        json.addProperty("sms", crmBonusInicioDto?.sms ?: "")
        json.addProperty("pinMaster", crmBonusValidarPin?.pinMaster ?: false)
        json.addProperty("celular", numeroCelular)
        // -1 becomes campaign id -1L. Any other value uses Kotlin's first, which throws when no
        // cached campaign has that hashCode, and gives JSON null when the list was never loaded.
        json.addProperty("campanhaId", if(campanhaHashCode == -1) -1L else
            crmBonusConsultaCampanha?.first { it.hashCode() == campanhaHashCode }?.id)
        json.addProperty("idVenda", venda.id)

        view.habilitarCarregando()

        Repository.finalizarCompraCRMBonus(json, {
            view.desabilitarCarregando()
            if(it == null){
                view.showToast("Erro ao finalizar fluxo CRM&BONUS")
                view.finalizarCancelado()
            }else{
                // Reading order_id as a Long requires that member to exist in the response object.
                orderId = it["order_id"].asLong
                view.showToast("CRM&BONUS finalizado com sucesso")
                view.finalizarComSucesso()
            }

        }, {
            view.desabilitarCarregando()
            view.showToast("Erro ao finalizar compra CRM&BONUS\n$it")
        })
    }

    /**
     * Builds the same payload as finalizarCompraCrmBonus but sends it to salvarTransacaoCrmBonus.
     * verificarCampanhaCrmBonus calls it with -1 when no campaign can apply.
     */
    fun finalizarFluxoCrmBonusFrontEnd(campanhaHashCode: Int){
        val json = JsonObject()
        json.addProperty("restricaoHorario", crmBonusConsultaBonus?.restricaoHorario ?: false)
        json.addProperty("vaiUtilizarBonus", vaiUtilizarDesconto)
        json.addProperty("idsBonus", crmBonusConsultaBonus?.idsBonus ?: "")
        json.addProperty("bonusResgatado", valorResgatado)
        json.addProperty("lojaId", crmBonusInicioDto?.lojaId ?: 0)
        json.addProperty("customerId", crmBonusInicioDto?.customerId ?: 0)
        json.addProperty("valorBruto", venda.valorVenda)
        json.addProperty("sms", crmBonusInicioDto?.sms ?: "")
        json.addProperty("pinMaster", crmBonusValidarPin?.pinMaster ?: false)
        json.addProperty("celular", numeroCelular)
        json.addProperty("campanhaId", if(campanhaHashCode == -1) -1L else
            crmBonusConsultaCampanha?.first { it.hashCode() == campanhaHashCode }?.id)
        json.addProperty("idVenda", venda.id)

        view.habilitarCarregando()

        Repository.salvarTransacaoCrmBonus(json, {
            view.desabilitarCarregando()
            // Both a null and a false result are treated as failure and cancel the flow.
            if (it != true) {
                view.showToast("Erro ao salvar informações da transação com o CRM&BONUS")
                view.finalizarCancelado()
            } else {
                view.showToast("CRM&BONUS transação salva com sucesso")
                view.finalizarComSucesso()
            }

        }, {
            view.desabilitarCarregando()
            view.showToast("Erro ao finalizar compra CRM&BONUS\n${it.message}")
        })
    }
    /**
     * Asks the server to resend the PIN, then reopens the PIN dialog through validarPinCRMBonus,
     * which builds a new request. A failed resend cancels the whole flow.
     */
    override fun reenviarPin() {
        val json = JsonObject()
        json.addProperty("lojaId", crmBonusInicioDto?.lojaId)
        json.addProperty("customerId", crmBonusInicioDto?.customerId)
        json.addProperty("celular", numeroCelular)
        view.habilitarCarregando()
        Repository.reenviarPinCRMBonus(json, {
            view.desabilitarCarregando()
            view.showToast("Pin Reenviado")
            validarPinCRMBonus()
        }, { err ->
            view.desabilitarCarregando()
            view.showToast("Erro ao reenviar pin")
            view.finalizarCancelado()
        })
    }


}
