/*
 * Holds the point-of-sale state for the whole process in the companion object and sets up the
 * Android application at startup. onCreate runs first: it creates the shared preference and device
 * helpers and loads tipoTef from preferences. configurarSpring then copies employee, store and
 * configuration values from a JSON object into the companion fields, and it invokes its callback
 * only when every read finishes without a JSONException. iniciarOperadora reads tipoTef to create
 * the Operadora and starts at most one device printer, chosen by Build.MODEL and Build.DEVICE. The
 * small helper methods turn the stored text flags into booleans and codes.
 */
package com.cylenor.qualitypdv.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.cylenor.qualitypdv.model.RedeSdk
import com.cylenor.qualitypdv.model.flavorinterfaces.AdquirenteHelper
import com.cylenor.qualitypdv.model.impressoras.ImpressaoGPOS720
import com.cylenor.qualitypdv.model.impressoras.ImpressaoVeroPay
import com.cylenor.qualitypdv.model.impressoras.dx8000.Dx8000Printer
import com.cylenor.qualitypdv.model.impressoras.gpos700.ImpressoraGPOS700
import com.cylenor.qualitypdv.model.impressoras.l400.PrinterManagerL400
import com.cylenor.qualitypdv.model.impressoras.tsg800.GertecPrinter
import com.cylenor.qualitypdv.module.AppModule
import com.cylenor.qualitypdv.operadora.Cielo
import com.cylenor.qualitypdv.operadora.GetNet
import com.cylenor.qualitypdv.operadora.Operadora
import com.cylenor.qualitypdv.operadora.PlayStore
import com.cylenor.qualitypdv.operadora.Rede
import com.cylenor.qualitypdv.operadora.StoneOperadora
import com.cylenor.qualitypdv.operadora.VeroPay
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.SharedUtil
import com.cylenor.qualitypdv.utils.UtilsDevice
import dagger.hilt.android.HiltAndroidApp
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject

/**
 * Hilt generates Hilt_PDVApplication as the base class, so the class must extend that generated
 * type for dependency injection to work.
 */
@HiltAndroidApp(Application::class)
class PDVApplication : Hilt_PDVApplication() {
    /**
     * Every member is static, mutable, process-wide state with no synchronisation; values written
     * by configurarSpring or iniciarOperadora are read directly by the rest of the application.
     */
    companion object {
        const val VERSAO_ATUAL_PDV = 8

        var versaoServico : String? = null

        var versaoServiceAnterior24: Boolean = false

        /**
         * Starts at 265 and is lowered to 245 by getSizesBasedOnDensity on screens at or below
         * extra-high density.
         */
        var heightBackgroundLogin = 265

        /**
         * These stay null until onCreate assigns them, so code that runs before
         * Application.onCreate must not dereference them.
         */
        var sharedUtil : SharedUtil? = null
        var utilsDevice : UtilsDevice? = null

        /**
         * The executor is created on first access; because it has a single thread, submitted tasks
         * run one at a time in submission order.
         */
        val thread: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

        /**
         * The printer fields are filled lazily by iniciarOperadora, and most of its branches
         * create a printer only while the field is still null.
         */
        var tsg800Printer : GertecPrinter? = null
        var gpos700Printer : ImpressoraGPOS700? = null
        var veropayImpressora : ImpressaoVeroPay? = null
        var codRegistro = 0
        /**
         * This has no effect on its own; bloquearVenda blocks a sale only when both this flag and
         * bloqueiaVenda are true.
         */
        var flConcentradorBloqueado = false
        var dx8000Printer : Dx8000Printer? = null
        var adqHelper : AdquirenteHelper? = null
        var l400Printer : PrinterManagerL400? = null

        var tipoVpnTef = ""

        var permitidoVenderDinheiro = false
        var permitidoVenderCartao = false
        var bloqueiaEstoqueNegativo = false
        var permiteVisualizarSaldoEstoque = false
        var loginPosVenda = false

        var utilizaTef= false

        var subAdquirencia = false
        var stringSubAdquirente = ""


        /**
         * onCreate loads this from the "pref_operadora" preference, and configurarSpring
         * overwrites it with a fixed value; iniciarOperadora and cdGestora both branch on it.
         */
        var tipoTef = ""

        var ipServidorTef = ""

        var chaveOtp = ""
        var numeroLoja = ""
        var numeroTerminal = ""

        var serialTerminalTef = "0"

        var cnpjEstabelescimento = ""

        var telefoneRepresentante = ""

        var nomeFuncionario = ""

        var cepEstabelecimento = ""
        var cidadeEstabelecimento = ""

        var cdFuncionario= 0L
        var matFuncionario = ""

        var cpfFunciorio = ""
        var pdv = 0L
        var pdvNome =""
        var pdvReferencia= ""

        var utilizaMARKA = false

        var permiteCashBack = false
        var cashbackComoDesconto = false
        var permiteResgateProdutoAbastece = false
        var usaCashBackCampanha = false
        var permiteCashBackVendaComResgate = true

        var cdAtivacaoPagSeguro = ""
        var chaveStone = "0"
        var cdAtivacaoGranito = ""
        /**
         * configurarSpring stores the configured count multiplied by 1000; the default of 60
         * becomes 60000.
         */
        var tempoParaFinalizar = 0L
        var viewResumoSangria = "NÃO"

        var peguntaImprimeFichaExpedicao = false

        var dataMovtCaixa = ""
        var turnoCaixa = ""

        var utilizaPremmia = false

        var msgImpressaoCupom = ""

        var utilizaMeuPosto = false
        var utilizaResgateCashBackMeuPosto = false

        /**
         * iniciarOperadora replaces this instance, first calling unbindService on the previous
         * one.
         */
        var operadora : Operadora? = null

        /**
         * verificaQtdAbastecimentos uses this as an exclusive upper bound unless
         * permiteQtdIlimitadaCupom is set.
         */
        var qtdMaxAbstCupom = 5

        var permiteDesconto  = false
        var permiteAbaixMinimo  = false
        var permSuprimento  = false
        var permCliSemSaldo  = false
        var permCliSuspensoFinanceiro  = false
        var permiteExcluirItem  = false
        var permiteCancelarCupom  = false
        var liberaClienteSuspenso  = false

        var ameToken = ""
        var qbToken = ""
        var qbRefreshToken = ""

        var qrExternalIdentf = ""
        var transId = ""

        var permitePlayStoreOperacoes = false

        var quantidadeViasSangria = 0

        var regVendaOperadorIdentifd = false
        var utilizapix= false
        var pularMenuPrincipal= false
        var informarComissaoFunc = false
        var comissaoOpcional = false
        var valorComissao : BigDecimal = BigDecimal.ZERO
        var produtoComissao = ""
        var produtoCouvert = ""
        var permiteBaixaAfericao = false
        var reimprimirComprovanteCartao = false

        var pixValorEquilibrio: BigDecimal = BigDecimal.ZERO
        var permiteInformarFidelidade = false
        var permiteInformarKmVantagens = true
        var utilizaPostoAKi = false
        var tipoFidelidade = 1

        var trunca = false

        var permitePlacaSemMascara= false

        var permitePreset = false

        var parametroAdicionalSitefFs = ""

        var permiteCartaoValorMaior = false
        var maximoTrocoCartao: BigDecimal = BigDecimal.ZERO

        var bloqueiaVenda = false

        var detalhaKit = false
        var numeroMaxDeParcelas = 0

        var utilizaCRMBonus = false
        var pdvVinculadoMaquininha = false
        var usaRps = false

        var permiteUtilizarCrmComPrecoEspecial = false

        var contratoAtivoPostoAki = false
        var contratoAtivoPostoAki99Pop = false
        var pdvSoLancaProdComCodBarras = false
        var autorizaResgatePostoAki = false
        var pdvBloqueiaFluxoRelatoriosFechamentoCaixa = false
        var pdvBloqueiaImpressaoRelatorioVendas = false
        var permiteLancamentoAutomaticoAbasteceAi = true
        var utilizaPromoflex = false
        var abasteceAiBloqueiaVendaMultiProdutos = true
        var abasteceAiTempoParaCancelarPix = 0L
        var contratoAtivoJetOil = false
        var abastecimentoUnicoPorCupom = false
        var permiteQtdIlimitadaCupom = false
        var cbcUtilizaConcentrador = true
        var utilizaSitefUnica = false
        var utilizaPontoCash = false
        var permiteInformarProdutoFuncionario = false
        var contratoAtivoFidelimax = false
        var tipoFidelimaxTelefone = false
        var utilizaCibus = false
        var usaResgateAvulsoIpiranga = false
        var fideliMaxPermCpfDifCadastrado = false
        var sangriaExigeDocumento = false
        var prazosPrePago = ""
        var usaRestaurante = false

        var codProComissao = ""
        var codProCouvert = ""


        var perguntaImprimirConferencia = true
        var preencheDadosFrotaAutomatico = false

        var atualizacaoDisponivel = false
        var atualizacaoObrigatoria = false
        var versaoAtualizacao = ""
        var urlAtualizacao = ""
        var abasteceAiVendeProduto = false

        var perguntaReferenciaMesa = false
        var tiposDocumentosFiscaisPermitidos = "NFCE"

        /**
         * Read-only view of the private tipoFiltroAbst, which configurarSpring sets with "BICO" as
         * the default when the key is absent.
         */
        val tipoFiltroDefaultAbst: String
            get() = tipoFiltroAbst
        var permiteUtilizarPromocoesWebPostoAbastece= false

        var utilizaRecolhedora = false
        var tipoRecolhedoraMorpheus = false

        var utilizaAbrahao = false

        var funcPermVisualizarTabelPreco = false

        var usaSat = false

        /**
         * Created in onCreate only on one device model; iniciarOperadora builds the printer
         * manager for that same model only when this is non-null.
         */
        var redeSdk : RedeSdk? = null


        var funcPermiteEmissaoRelatorioFechamento = true
        var funcPermiteEmissaoRelatorioVendas = true

        /**
         * These keep the raw configuration text; the helper methods below treat only the exact
         * uppercase "SIM" as true, so "sim" counts as false.
         */
        private var imprimirPromissoria = ""
        private var perguntarImpriPromissoria = ""
        private var reimprimirPromissoria = ""

        fun ehPermtImprimPromissoria(): Boolean {
            return imprimirPromissoria == "SIM"
        }

        fun perguntarImpriPromissoria(): Boolean {
            return perguntarImpriPromissoria == "SIM"
        }

        fun ehPermtReimprimirPromissoria(): Boolean {
            return reimprimirPromissoria == "SIM"
        }

        private var temImpressoraRestaurante = false
        private var criaInsumosComQuantidadeZerada = false

        private var tipoFiltroAbst = ""
        private var apenasMesaFuncioario = false
        private var valorCouvert: BigDecimal = BigDecimal.ZERO
        /**
         * The setter is private. It is written by configurarSpring (default 1) or forced to 3 by
         * setQuantidadeViasConferencia.
         */
        var numeroViasConferencia = 0
            private set
        private var tipoCouvert = ""


        fun temImpressoraRestaurante(): Boolean {
            return temImpressoraRestaurante
        }

        fun restauranteCriaInsumosZerados(): Boolean {
            return criaInsumosComQuantidadeZerada
        }
        fun buscaApenasMesaFuncioario(): Boolean {
            return apenasMesaFuncioario
        }

        /**
         * Exposes the private couvert value parsed in configurarSpring, which is zero when the
         * text was missing or not numeric.
         */
        val valourIndividualCouvert: BigDecimal
            get() = valorCouvert
        fun setQuantidadeViasConferencia() {
            numeroViasConferencia = 3
        }

        /**
         * compareTo ignores scale, so both "0" and "0.00" count as zero. For example, type "MESA"
         * with 12.50 gives true, while "MESA" with 0 gives false.
         */
        fun restauranteCobraCouvert(): Boolean {
            return tipoCouvert == "MESA" && valorCouvert.compareTo(BigDecimal.ZERO) > 0
        }

        private var permiteParcelar = ""
        private var permiteCartaoDigitado = ""
        private var somenteCreditoDebito = ""
        private var permitValorParcial = ""
        private var portaServidorTef=  ""
        private var numeroEstabelecimento=  ""



        fun permiteParcelar(): Boolean {
            return permiteParcelar == "SIM"
        }
        /**
         * Both the concentrator-blocked flag and the PAY_BLOQUEIA_VENDA setting must be true;
         * either one alone returns false.
         */
        fun bloquearVenda(): Boolean {
            return flConcentradorBloqueado && bloqueiaVenda
        }

        /**
         * With the default maximum of 5, qtdAbast 4 gives true and qtdAbast 5 gives false, unless
         * the employee-level permiteQtdIlimitadaCupom flag is set.
         */
        fun verificaQtdAbastecimentos(qtdAbast: Int): Boolean {
            return qtdAbast < qtdMaxAbstCupom || permiteQtdIlimitadaCupom
        }

        private var versaoPdv = 8

        /**
         * checkTipoPtsMarka reads these; configurarSpring stores them uppercased, so any casing of
         * "sim" counts.
         */
        private var markaPontuarCpf = "NAO"
        private var markaPontuarCnpj = "NAO"

        private var mostraAcrescimoPrecoEspecial = ""
        private var mostraDescontoPrecoEspecial = ""
        private var codigoPremmia= ""

        /**
         * Fields are assigned in order, so a JSONException thrown partway through (from getString
         * or getJSONObject on a missing key) leaves the earlier fields updated and the later ones
         * unchanged. In that case the callback is not invoked. The opt* reads never throw and fall
         * back to their defaults instead.
         */
        fun configurarSpring(json: JSONObject, callback: () -> Unit){
            try {

                // Keys with the fun_, func_, pdv_, unn_ and similar prefixes come from the
                // top-level object, and the rest come from the nested "configuracoes" object.
                this.cdFuncionario = json.optLong("fun_cd_funcionario",0L)
                this.nomeFuncionario = json.optString("fun_ds_funcionario", "Sem Nome")
                this.codigoPremmia = json.optString("fun_ds_premmia")
                this.pdvNome = json.optString("pdv_ds_pdv","")
                this.pdvReferencia  = json.optString("pdv_ds_referencia","")
                this.turnoCaixa  = json.optString("cai_ds_turno","")
                this.dataMovtCaixa  = json.optString("cai_dt_movimento",  "")
                this.permiteDesconto  = json.optBoolean("func_perm_desconto")
                this.permiteAbaixMinimo  = json.optBoolean("func_perm_vend_abaix_mim")
                this.permSuprimento  = json.optBoolean("func_perm_suprimento")
                this.permCliSemSaldo  = json.optBoolean("func_perm_lib_cli_cred_suspenso")
                this.permCliSuspensoFinanceiro  = json.optBoolean("func_perm_lib_cli_suspenso_financeiro")
                this.permiteExcluirItem  = json.optBoolean("func_perm_excluir_item")
                this.permiteCancelarCupom  = json.optBoolean("func_perm_cancelar_cupom")
                this.liberaClienteSuspenso  = json.optBoolean("func_perm_lib_cli_suspenso")
                // getString throws JSONException when "unn_ds_cnpj" is absent, which stops parsing
                // here and skips the callback. A later line rereads the same key with optString.
                this.cnpjEstabelescimento  = json.getString("unn_ds_cnpj")
                this.cepEstabelecimento = json.optString("unn_ds_cep","")
                this.cidadeEstabelecimento = json.optString("cid_ds_cidade","")
                this.matFuncionario = json.optString("fun_ds_referencia","")
                this.cpfFunciorio = json.optString("fun_cpf","")
                this.cnpjEstabelescimento = json.optString("unn_ds_cnpj","")
                this.telefoneRepresentante = json.optString("rep_ds_telefone", "0")
                this.temImpressoraRestaurante = json.optBoolean("tem_impressora_restaurante", false)
                this.permiteBaixaAfericao = json.optBoolean("func_perm_vender_abt_cart_afr")
                this.permitePlacaSemMascara = json.optString("permite_placa_sem_mascara", "N") == "S"
                this.codRegistro = json.optInt("cod_registro", 0)
                this.pdvVinculadoMaquininha = json.optBoolean("pdv_vinculado_pos_bl", false)
                this.codProComissao = json.optString("cod_pro_comissao", "")
                this.codProCouvert = json.optString("cod_pro_couvert", "")
                this.abasteceAiVendeProduto = json.optBoolean("abasteceai_vende_produto", false)
                // Each contract flag is a substring test on the raw contract text; for example,
                // "10,22,71" sets both the "22" flag and the "71" flag.
                this.contratoAtivoPostoAki = json.optString("unn_ds_contratos").contains("22")
                this.contratoAtivoPostoAki99Pop = json.optString("unn_ds_contratos").contains("82")
                this.autorizaResgatePostoAki = json.optBoolean("autoriza_resgate_posto_aki", false)
                this.pdvBloqueiaFluxoRelatoriosFechamentoCaixa = json.optBoolean("bloqueia_fluxo_operacoes", false)
                this.pdvBloqueiaImpressaoRelatorioVendas = json.optBoolean("bloqueia_impressao_relatorio_venda", false)
                this.contratoAtivoJetOil = json.optString("unn_ds_contratos").contains("71")
                this.utilizaRecolhedora = json.optBoolean("utiliza_recolhedora")
                this.tipoRecolhedoraMorpheus = json.optBoolean("tipo_recolhedora_morpheus")
                this.contratoAtivoFidelimax = json.optString("unn_ds_contratos").contains("81")
                this.utilizaAbrahao = json.optBoolean("utiliza_abrahao", false)
                this.funcPermVisualizarTabelPreco = json.optBoolean("func_perm_visualizar_tabela_preco", false)

                // getJSONObject throws when "configuracoes" is missing or is not an object, so
                // none of the configuration-level fields below are updated in that case.
                val configuracoes = json.getJSONObject("configuracoes")

                this.loginPosVenda = configuracoes.optString("LOGA_APOS_VENDA", "") == "SIM"
                // A missing or empty value allows both cash and card. Otherwise each is allowed
                // only if its word appears in the text: "DINHEIRO" alone allows cash only, and
                // "DINHEIRO,CARTAO" allows both.
                configuracoes.optString("PDV_TIPO_FORMAS_PGTO_PERMITIDAS", "").let {
                    if (it.isNullOrEmpty()) {
                        this.permitidoVenderDinheiro = true
                        this.permitidoVenderCartao = true
                    } else {
                        this.permitidoVenderDinheiro = it.contains("DINHEIRO")
                        this.permitidoVenderCartao = it.contains("CARTAO")
                    }
                }
                this.bloqueiaEstoqueNegativo = configuracoes.optString("BLOQUEIA_ESTOQUE_NEGATIVO", "") == "SIM"
                this.utilizaTef = configuracoes.optString("PDV_UTILIZA_TEF", "") == "SIM"
                this.chaveOtp = configuracoes.optString("TEF_CHAVE_OTP", "")
                // This overwrites the value that onCreate loaded from preferences, so a later
                // iniciarOperadora call takes the matching branch and cdGestora returns 0.
                this.tipoTef = "PLAYSTORE"
                this.ipServidorTef = configuracoes.optString("TEF_IP_SERVIDOR")
                this.portaServidorTef = configuracoes.optString("TEF_PORTA_SERVIDOR", "")
                this.numeroEstabelecimento = configuracoes.optString("TEF_NUMERO_ESTABELECIMENTO", "")
                this.numeroLoja = configuracoes.optString("TEF_NUMERO_LOJA", "")
                this.numeroTerminal = configuracoes.optString("TEF_NUMERO_TERMINAL", "")
                this.permiteParcelar = configuracoes.optString("TEF_PERMITE_PARCELAR", "")
                this.permiteCartaoDigitado = configuracoes.optString("TEF_PERMITE_CARTAO_DIGITADO", "")
                this.somenteCreditoDebito = configuracoes.optString("TEF_SOMENTE_CREDITO_DEBITO", "")
                this.permitValorParcial = configuracoes.optString("PAY_PERMITE_PAGAMENTO_PARCIAL", "")
                this.imprimirPromissoria = configuracoes.optString("IMPRIMI_PROMISSORIA", "")
                this.perguntarImpriPromissoria = configuracoes.optString("PERGUNTA_IMPRIMIR_PROMISSORIA", "")
                this.reimprimirPromissoria = configuracoes.optString("REIMPRIME_PROMISSORIA", "")
                this.reimprimirComprovanteCartao = configuracoes.optString("REIMPRIME_COMPROVANTE_CARTAO", "") == "SIM"
                this.utilizaMARKA = configuracoes.optString("MARKA_UTILIZA_MARKA", "NAO").uppercase(Locale.ROOT) == "SIM"
                this.markaPontuarCpf = configuracoes.optString("MARKA_PONTUAR_POR_CPF", "NAO").uppercase(Locale.ROOT)
                this.markaPontuarCnpj = configuracoes.optString("MARKA_PONTUAR_POR_CNPJ", "NAO").uppercase(Locale.ROOT)
                this.cdAtivacaoPagSeguro = configuracoes.optString("PAY_CODIGO_PAG_SEGURO", "").uppercase(Locale.ROOT)
                this.chaveStone = configuracoes.optString("PAY_CHAVE_STONE", "")
                this.cdAtivacaoGranito = configuracoes.optString("PAY_CODIGO_GRANITO", "")
                this.viewResumoSangria = configuracoes.optString("PDV_PERMITE_VAL_SANGRIA", "NAO").uppercase(Locale.ROOT)
                this.peguntaImprimeFichaExpedicao = configuracoes.optString("IMPRIME_FICHA_EXPEDICAO", "NÃO").uppercase(Locale.ROOT) == "SIM"
                this.tempoParaFinalizar = configuracoes.optLong("TEMPO_PARA_FINALIZAR_VENDA", 60L) * 1000
                this.msgImpressaoCupom = configuracoes.optString("MENSAGEM_IMPRESSAO_CUPOM", "")
                this.utilizaPremmia = configuracoes.optString("PAY_UTILIZA_PREMMIA", "").uppercase(Locale.ROOT) == "SIM"
                this.utilizaMeuPosto = configuracoes.optString("MEU_POSTO_PONTUAR", "NAO") == "SIM"
                this.utilizaResgateCashBackMeuPosto = configuracoes.optString("MEU_POSTO_RESGATAR_CASHBACK", "NAO") == "SIM"
                // A missing key keeps the default of 5, which matches the field's initial value.
                this.qtdMaxAbstCupom = configuracoes.optInt("PDV_QTDE_ABAST_CUPOM", 5)
                this.usaRestaurante = configuracoes.optString("USA_RESTAURANTE", "") == "SIM"
                this.permitePlayStoreOperacoes = configuracoes.optBoolean("PERMITE_PLAY_STORE_OPERACOES", false)
                this.quantidadeViasSangria = configuracoes.optInt("PDV_QUANTIDADE_VIA_SANGRIA", 1)
                this.mostraAcrescimoPrecoEspecial = configuracoes.optString("PDV_DESTACA_ACRE_PRECO_ESPECIAL", "NÃO")
                this.mostraDescontoPrecoEspecial = configuracoes.optString("PDV_DESTACA_DESC_PRECO_ESPECIAL", "NÃO")
                this.regVendaOperadorIdentifd = configuracoes.optString("PDV_REG_VENDA_OPERADOR_IDENTIFID") == "SIM"
                this.pularMenuPrincipal = configuracoes.optString("PAY_PULA_MENU_PRINCIPAL") == "SIM"
                this.utilizapix = configuracoes.optString("PIX_ATIVO") == "SIM"
                this.criaInsumosComQuantidadeZerada = configuracoes.optString("INSUMOS_QUANTIDADE_ZERADOS") == "SIM"
                this.tipoFiltroAbst = configuracoes.optString("FILTRO_DEFAULT_ABAST", "BICO")
                this.apenasMesaFuncioario = configuracoes.optString("MOSTRA_APENAS_MESA_FUNCIONARIO") == "SIM"
                this.tipoCouvert = configuracoes.optString("TIPOCOUVERT", "NÃO_DEFINIDO")
                // A decimal comma is accepted. For example, "12,50" becomes 12.50. Text that is
                // not numeric becomes zero.
                this.valorCouvert = configuracoes.optString("VALORCOUVERT", "0").replace(',', '.').toBigDecimalOrNull() ?: BigDecimal.ZERO
                this.numeroViasConferencia = configuracoes.optInt("QUANTIDADE_VIAS_CONFERENCIA", 1)
                this.informarComissaoFunc = configuracoes.optString("PDV_INFORMA_COMISSAO_FUNCIONARIO") == "SIM"
                // An empty or non-numeric value becomes zero.
                this.pixValorEquilibrio = configuracoes.optString("PIX_VALOR_EQUILIBRIO", "0").replace(',', '.').toBigDecimalOrNull() ?: BigDecimal.ZERO
                this.subAdquirencia = configuracoes.optString("TEF_USA_SUB_ADQUIRENCIA") == "SIM"
                this.stringSubAdquirente = configuracoes.optString("TEF_STRING_SUB_ADQUIRENCIA", "")
                this.tipoVpnTef = configuracoes.optString("TEF_TIPO_VPN", "GSURF")
                this.permiteInformarFidelidade = configuracoes.optString("FIDELIDADE_ATIVO", "NAO") == "SIM"
                // FIDELIDADE_TIPO is integer text. For example, "2" becomes 2; text that is not
                // numeric gives the default of 1.
                this.tipoFidelidade = configuracoes.optString("FIDELIDADE_TIPO", "1").toIntOrNull() ?: 1
                // This flag and the others written as `!= "NÃO"` are true for any value other than
                // exactly "NÃO", including "NAO" without the accent.
                this.permiteInformarKmVantagens = configuracoes.optString("PAY_UTILIZA_KMV_FIDELIDADE", "SIM") != "NÃO"
                this.utilizaPostoAKi = configuracoes.optString("PAY_UTILIZA_POSTO_AKI", "NÃO") == "SIM"


                this.stringSubAdquirente = configuracoes.optString("TEF_STRING_SUB_ADQUIRENCIA", "")
                this.tipoVpnTef = configuracoes.optString("TEF_TIPO_VPN", "GSURF")
                this.permiteInformarFidelidade = configuracoes.optString("FIDELIDADE_ATIVO", "NAO") == "SIM"
                this.tipoFidelidade = configuracoes.optString("FIDELIDADE_TIPO", "1").toIntOrNull() ?: 1

                this.detalhaKit = configuracoes.optString("PDV_KIT_DETALHADO") == "SIM"
                this.permiteCashBack = configuracoes.optString("PERMITE_CASH_BACK", "NÃO") == "SIM"
                this.permiteResgateProdutoAbastece = configuracoes.optString("PAY_PERMITE_RESGATE_PRODUTO", "NÃO") == "SIM"
                this.usaCashBackCampanha = configuracoes.optString("USA_CASH_CAMPANHA", "NÃO") == "SIM"
                this.permiteCashBackVendaComResgate = configuracoes.optString("PDV_CASHBACK_VENDA_COM_RESGATE", "NÃO") == "SIM"
                this.trunca = configuracoes.optString("ECF_TRUNCA", "NÃO") == "SIM"
                this.permitePreset = configuracoes.optString("PAY_PERMITE_PRESET", "NÃO") == "SIM"
                this.comissaoOpcional = configuracoes.optString("COMISSAOOPCIONAL", "NÃO") == "SIM"
                this.valorComissao = configuracoes.optString("VALORCOMISSAO", "0").replace(',', '.').toBigDecimalOrNull() ?: BigDecimal.ZERO
                this.produtoComissao = configuracoes.optString("RESTAURANTE_PROD_COMISSAO", "")
                this.produtoCouvert = configuracoes.optString("CODIGO_PRODUTO_COUVERT", "")
                this.cashbackComoDesconto = configuracoes.optString("PDV_CASHBACK_COMO_DESCONTO", "NÃO") == "SIM"
                this.permiteVisualizarSaldoEstoque = configuracoes.optString("PDV_PERMITE_VISUALIZAR_ESTOQUE", "NÃO") == "SIM"
                this.parametroAdicionalSitefFs = configuracoes.optString("PARAMETRO_ADICIONAL_SITEF_FS", "")
                this.permiteCartaoValorMaior = configuracoes.optString("PERMITE_CARTAO_VALOR_MAIOR", "NÃO") == "SIM"
                // The double is converted through its string form so the BigDecimal keeps the
                // short decimal form; for example, 10.5 becomes exactly 10.5.
                this.maximoTrocoCartao = BigDecimal(configuracoes.optDouble("MAXIMO_TROCO_CARTAO", 0.0).toString())
                this.bloqueiaVenda = configuracoes.optString("PAY_BLOQUEIA_VENDA", "NÃO") == "SIM"
                this.numeroMaxDeParcelas = configuracoes.optInt("PAY_MAXIMO_PARCELAS", 0)
                this.serialTerminalTef = configuracoes.optString("TEF_SERIAL_TERMINAL_PAY", "0")
                this.usaRps = configuracoes.optString("PDV_USA_RPS", "NÃO") == "SIM"
                // This depends on numeroViasConferencia, which was assigned a few lines earlier. A
                // count of 0 turns the question off even when the key says "SIM".
                this.perguntaImprimirConferencia = configuracoes.optString("PERGUNTACONFERENCIAMESA", "SIM") == "SIM" && this.numeroViasConferencia > 0
                this.utilizaCRMBonus = configuracoes.optString("PAY_UTILIZA_CRM_BONUS", "NÃO") == "SIM"
                this.permiteUtilizarCrmComPrecoEspecial = configuracoes.optString("CRM_BONUS_DESCONTO", "NÃO") == "SIM"
                this.pdvSoLancaProdComCodBarras = configuracoes.optString("PDV_VENDA_SOMENTE_CODBARRA", "NÃO") == "SIM"
                this.preencheDadosFrotaAutomatico = configuracoes.optString("TEF_PREENCHER_DADOS_FROTA", "NÃO") == "SIM"
                this.cbcUtilizaConcentrador = configuracoes.optString("UTILIZA_CONCENTRADOR", "SIM") == "SIM"
                this.utilizaPontoCash = configuracoes.optString("UTILIZA_PONTOCASH", "NÃO") == "SIM"
                // As with the other `!= "NÃO"` checks, the default "SIM" and any unexpected text
                // leave automatic posting enabled.
                this.permiteLancamentoAutomaticoAbasteceAi = configuracoes.optString("ABASTECE_AI_PAGAMENTO_AUTOMATICO", "SIM") != "NÃO"
                this.utilizaPromoflex = configuracoes.optString("PAY_UTILIZA_PROMOFLEX", "NÃO") == "SIM"
                this.abasteceAiBloqueiaVendaMultiProdutos = configuracoes.optString("ABASTECE_AI_BLOQUEIA_MULTI_PRODUTOS", "SIM") != "NÃO"
                // This is kept as a raw count with no scaling. Text that is not numeric becomes
                // the default of 60.
                this.abasteceAiTempoParaCancelarPix = configuracoes.optString("TEMPO_CANCELAMENTO_PIX", "60").toLongOrNull() ?: 60L
                this.perguntaReferenciaMesa = configuracoes.optString("RES_REFERENCIA_MESA", "NÃO") != "NÃO"
                this.abastecimentoUnicoPorCupom = configuracoes.optString("PDV_ABASTECIMENTO_UNICO_POR_CUPOM", "NÃO") != "NÃO"
                // This permission is read from the top-level object, not from "configuracoes", and
                // it defaults to false.
                this.permiteQtdIlimitadaCupom = json.optBoolean("func_perm_qtd_ilimatada_cupom")
                this.utilizaSitefUnica = configuracoes.optString("PAY_UTILIZA_TEF_UNICA", "SIM") != "NÃO"
                this.tiposDocumentosFiscaisPermitidos = configuracoes.optString("PDV_TIPO_DOCUMENTO_FISCAL", "NFCE")
                this.permiteUtilizarPromocoesWebPostoAbastece = configuracoes.optString("PERMITE_PROMOCAO", "NÃO") == "SIM"
                this.permiteInformarProdutoFuncionario = configuracoes.optString("PDV_INFORMA_FUNCIONARIO_VENDA", "NÃO") == "SIM"
                this.tipoFidelimaxTelefone = configuracoes.optInt("FIDELIMAX_TIPO", 1) == 2
                this.utilizaCibus = configuracoes.optString("PAY_PERMITE_FIDELIDADE_CIBUS", "NÃO") == "SIM"
                this.usaResgateAvulsoIpiranga = configuracoes.optString("PAY_USA_RESGATE_KMV", "NÃO") == "SIM"
                this.fideliMaxPermCpfDifCadastrado = configuracoes.optString("FIDELIDADE_DIFERENTE", "SIM") == "SIM"
                this.usaSat = configuracoes.optString("SAT_USA_SAT", "NÃO") == "SIM"
                this.sangriaExigeDocumento = configuracoes.optString("OBRIGA_DOCUMENTO_SANGRIA", "NÃO") == "SIM"

                this.funcPermiteEmissaoRelatorioFechamento = json.optBoolean("func_perm_emissao_relatorio_fechamento", true)
                this.funcPermiteEmissaoRelatorioVendas = json.optBoolean("func_perm_emissao_relatorio_vendas", true)
                this.prazosPrePago = configuracoes.optString("TIPO_PRAZO_PREPAGO_PERMITIDO", "")

                // This is reached only after every field above has been assigned, so the callback
                // can rely on the full configuration being present.
                callback.invoke()
            } catch (e: JSONException) {
                // A parse failure is only logged; the caller sees it only because its callback
                // never runs.
                Logger.writeLog(e.message ?: "")
                e.message
            }

        }

        /**
         * Reports the result through the callback. On success the first argument is the flag
         * passed by startService and the error is null; any exception caught here reports false
         * together with that exception.
         */
        fun iniciarOperadora(context : Context, callback: (isOperadoraCriada: Boolean,throwable: Throwable?) -> Unit) {
            try {
                // The previous operator is unbound before being replaced, so calling this again
                // does not leave two services bound.
                operadora?.unbindService()
                // Surrounding whitespace is trimmed before matching. Several values share the
                // instance from AppModule.provideOperadora, and one of those passes the
                // application context. An unlisted value throws, which reaches the catch block and
                // reports false.
                operadora = when (tipoTef.trim()) {
                    "MSITEF" -> AppModule.provideOperadora(context)
                    "CIELO" -> Cielo(context)
                    "INOVEBANCO" -> AppModule.provideOperadora(context)
                    "PAGSEGURO" -> AppModule.provideOperadora(context)
                    "REDE" -> Rede(context)
                    "SAFRAPAY" -> AppModule.provideOperadora(context)
                    "SITEF" -> AppModule.provideOperadora(context)
                    "STONE" -> StoneOperadora(context)
                    "PLAYSTORE" -> PlayStore(context)
                    "VEROPAY" -> VeroPay(context)
                    "GRANITO" -> AppModule.provideOperadora(context.applicationContext)
                    "GETNET" -> GetNet(context)

                    else -> {throw Exception()}
                }
                // The callback is invoked from startService's own completion lambda, so when it
                // runs depends on the operator implementation.
                operadora?.startService { isOperadoraCriada ->
                    callback.invoke(isOperadoraCriada, null)
                } ?: throw Exception()


                // For this combination of device models and tipoTef, no printer is created.
                if((Build.MODEL == "GPOS700" || Build.MODEL == "P2-B" || Build.MODEL == "L3") && this.tipoTef == "VEROPAY"){

                } else {
                    // Only the first matching device branch below runs. This branch casts the
                    // context to Activity, so on that device a non-Activity context throws
                    // ClassCastException, and the catch block then reports false.
                    if(Build.DEVICE == "SmartG800" && tsg800Printer == null)
                    {
                        tsg800Printer  = GertecPrinter(context as Activity);
                    }
                    else
                    {
                        if(Build.MODEL == "GPOS700"  && ( tipoTef == "SITEF" || tipoTef == "REDE" ) && gpos700Printer == null)
                        {
                            gpos700Printer = ImpressoraGPOS700(context);
                        } else
                        {
                            if(Build.MODEL == "DX8000")
                            {
                                if(tipoTef == "SITEF")
                                {
                                    // init and then bindService run once, when the printer is
                                    // first created; later calls on the same process reuse it.
                                    if(dx8000Printer == null)
                                    {
                                        dx8000Printer = Dx8000Printer(context)
                                        dx8000Printer!!.init()
                                        dx8000Printer!!.bindService()
                                    }
                                }
                            }
                            else
                            {
                                if(Build.MODEL == "GPOS720")
                                {
                                    ImpressaoGPOS720.iniciarGEDI(context)
                                }else{
                                    // Unlike the other branches, this one rebuilds the printer
                                    // manager on every call instead of only when the field is
                                    // null.
                                    if(Build.MODEL == "L400" && PDVApplication.redeSdk != null)
                                    {
                                        l400Printer = PrinterManagerL400(PDVApplication.redeSdk!!);
                                    }
                                }
                            }

                        }

                    }
                }
            }catch (e:Exception){
                // The message is logged before the callback so the failure is recorded even if the
                // callback throws.
                Logger.writeLog(e.message ?: "")
                callback.invoke(false, e)
            }

        }

        /**
         * Uppercases before comparing, so "sim" or "Sim" also enables partial payment.
         */
        fun checkPermValParcial(): Boolean {
            return permitValorParcial.uppercase(Locale.ROOT) == "SIM"
        }

        /**
         * Both flags set gives MARKA_CPFCNPJ (1), CPF only gives MARKA_CPF (2), CNPJ only gives
         * MARKA_CNPJ (3), and neither gives 0.
         */
        fun checkTipoPtsMarka(): Int {
            return when {
                markaPontuarCnpj == "SIM" && markaPontuarCpf == "SIM" -> {
                    return MARKA_CPFCNPJ
                }
                markaPontuarCpf == "SIM" -> {
                    return MARKA_CPF
                }
                markaPontuarCnpj == "SIM" -> {
                    return MARKA_CNPJ
                }
                else -> 0
            }
        }

        /**
         * Prints when printing is allowed and either nothing has been printed yet or reprinting is
         * allowed. For example, with printing "SIM", an already printed note and reprinting not
         * "SIM", the result is false.
         */
        fun imprimirPromissoria(promissoriaJaImpressa : Boolean): Boolean {
            return (!promissoriaJaImpressa || ehPermtReimprimirPromissoria()) && ehPermtImprimPromissoria()
        }

        /**
         * Compares the untrimmed tipoTef. Any value not listed, including the one configurarSpring
         * assigns, gives 0.
         */
        val cdGestora: Int
            get() = when (tipoTef) {
                "SAFRAPAY" -> 7
                "PAGSEGURO" -> 8
                "REDE" -> 9
                "CIELO" -> 1
                "SITEF" -> 5
                "STONE" -> 2
                "VEROPAY" -> 18
                "GETNET" -> 3
                else -> 0
            }

        // Usa os 4 últimos dígitos do código Premmia ou, sem ele, da matrícula do funcionário
        val cdPremmia: String
            get() = if (codigoPremmia.isEmpty()) matFuncionario.takeLast(4) else codigoPremmia.takeLast(4)

        /**
         * These are the codes returned by checkTipoPtsMarka; 0 means no scoring mode.
         */
        const val MARKA_CPFCNPJ = 1
        const val MARKA_CPF = 2
        const val MARKA_CNPJ = 3


    }

    /**
     * DENSITY_XHIGH is 320 dpi. At or below that density the login background height becomes 245;
     * above it, the height stays at 265.
     */
    fun getSizesBasedOnDensity(): Unit {
        val metrics: DisplayMetrics = resources.displayMetrics
        if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            heightBackgroundLogin = 245
        }

    }

    /**
     * The steps depend on their order: sharedUtil must exist before tipoTef is read from it at the
     * end, and the density check runs before any screen reads heightBackgroundLogin.
     */
    override fun onCreate() {
        super.onCreate()

        getSizesBasedOnDensity()
        // The helpers receive the Application itself, so they hold a context that lives as long as
        // the process.
        sharedUtil = SharedUtil(this)
        utilsDevice = UtilsDevice(this)
        if(Build.MODEL == "L400")
        {
            redeSdk = RedeSdk(this)
        }

        Logger.writeLog("PDVApplication - onCreate")
        // adiciona o handler como default
        val handlerPadrao = Thread.getDefaultUncaughtExceptionHandler()
        // The new handler prints the stack trace and then passes the same thread and throwable to
        // the previous default handler, if there was one, so existing crash handling still runs.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            e.printStackTrace()
            handlerPadrao?.uncaughtException(t, e)
        }
        // A missing preference gives an empty string, which makes iniciarOperadora throw and
        // report false until configurarSpring or another writer sets tipoTef.
        tipoTef = sharedUtil!!.getString("pref_operadora") ?: ""

    }
}
