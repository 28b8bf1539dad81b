/*
 * Routes the app's server requests through one shared object. Apart from the ip property,
 * isIpEmpty and callback itself, each public method takes its request data, a success lambda and
 * an ApiError lambda. It asks the current ServiceEndPoints instance for the matching Call and
 * enqueues it with the Callback that callback() builds. The only shared state is that service
 * instance. It starts aimed at "localhost" and is rebuilt each time ip is assigned, and each
 * method reads it at call time, so ip must be set before any request meant for the configured
 * server. Results reach callers only through the lambdas, never as return values.
 */
package com.cylenor.qualitypdv.dataservice

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.model.Administradora
import com.cylenor.qualitypdv.model.ApetrusPagamentoDto
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.model.BicoPreset
import com.cylenor.qualitypdv.model.BmpNota
import com.cylenor.qualitypdv.model.BrindeModel
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Cidade
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Conta
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.ItemComplementoMesa
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.PDV
import com.cylenor.qualitypdv.model.PlanoContaGerencial
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.QrCodeModel
import com.cylenor.qualitypdv.model.ResumoSangriaModel
import com.cylenor.qualitypdv.model.Sangria
import com.cylenor.qualitypdv.model.Suprimento
import com.cylenor.qualitypdv.model.VeiculoCliente
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioDados
import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioModel
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.model.dto.AcumuloCashBackAbasteceDTO
import com.cylenor.qualitypdv.model.dto.CRMBonusConsultaBonusDto
import com.cylenor.qualitypdv.model.dto.CRMBonusConsultaCampanhaDTO
import com.cylenor.qualitypdv.model.dto.CRMBonusInicioDTO
import com.cylenor.qualitypdv.model.dto.CRMBonusValidaPinDTO
import com.cylenor.qualitypdv.model.dto.CalculadoraClienteDto
import com.cylenor.qualitypdv.model.dto.CupomSorteioDTO
import com.cylenor.qualitypdv.model.dto.DespesaPistaDTO
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.model.dto.FidelimaxClienteDTO
import com.cylenor.qualitypdv.model.dto.Gas4USDto
import com.cylenor.qualitypdv.model.dto.IdentificaProdutosPermissaoDTO
import com.cylenor.qualitypdv.model.dto.NoveNovePopDto
import com.cylenor.qualitypdv.model.dto.PermissoesProdutoDTO
import com.cylenor.qualitypdv.model.dto.PontoCashSaldoDto
import com.cylenor.qualitypdv.model.dto.PontoCashStatusTransacaoDTO
import com.cylenor.qualitypdv.model.dto.PontoCashTransacaoDTO
import com.cylenor.qualitypdv.model.dto.ProFrotasDTO
import com.cylenor.qualitypdv.model.dto.ResgateCashBackAbasteceDTO
import com.cylenor.qualitypdv.model.dto.responseUltimasTransacoesDTO
import com.cylenor.qualitypdv.preset.model.Preset
import com.cylenor.qualitypdv.produto.model.Produto

import java.math.BigDecimal

import okhttp3.ResponseBody

import retrofit2.Callback

/**
 * Because this is a Kotlin object, one instance serves the whole process, so an ip change made by
 * any caller redirects the requests of every later caller.
 */
object Repository {

    /**
     * Built as soon as the object is first initialised, pointing at "localhost", and kept until ip
     * is assigned. It is private, so the ip setter is the only way to switch hosts.
     */
    private var retrofit: ServiceEndPoints = RetrofitFactory.getInstance("localhost")


    /**
     * Like every wrapper below, this builds a fresh Call from whatever retrofit holds at this
     * moment and enqueues it, so it returns at once. The outcome arrives later through success or
     * error, and RepositoryCallback decides which of the two runs.
     */
    fun getHistoricoVendas(json : JsonObject, success: (List<Venda>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getHistoricoVendas(json).enqueue(callback(success, error))
    }

    /**
     * The JsonObject is forwarded untouched: no field is read, added or validated here, so a
     * malformed filter is only caught, if at all, by the server.
     */
    fun getUltimasOperacoes(json: JsonObject, success: (responseUltimasTransacoesDTO) -> Unit,  error: (ApiError) -> Unit) {
        retrofit.getUltimasOperacoes(json).enqueue(callback(success, error))
    }
    /**
     * Named get, but it delegates to postNotaFiscal, so the HTTP verb comes from that service
     * declaration and not from this name.
     */
    fun getNotaFiscal(idVendaMobile:Int, success : (JsonObject) -> Unit, error: (ApiError) -> Unit)
    {
        retrofit.postNotaFiscal(idVendaMobile).enqueue(callback(success, error))
    }
    /**
     * Takes the same sale id as getNotaFiscal and also yields a JsonObject, but it reaches the
     * separate ImpressoraDisparo endpoint.
     */
    fun getNotaFiscalImpressoraDisparo(idVendaMobile:Int, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.postNotaFiscalImpressoraDisparo(idVendaMobile).enqueue(callback(success, error))
    }
    /**
     * Hands the raw ResponseBody to success rather than a parsed model, so the handler reads the
     * bytes itself.
     */
    fun getRps(idVendaMobile:Int, success : (ResponseBody) -> Unit, error: (ApiError) -> Unit)
    {
        retrofit.getRps(idVendaMobile).enqueue(callback(success, error))
    }
    /**
     * The sale id is sent on its own, and the promissory data returns as an untyped JsonObject for
     * the caller to pick apart.
     */
    fun getPromissoria(idVendaMobile:Int, onSuccess : (JsonObject) -> Unit, onError: (ApiError) -> Unit)
    {
        retrofit.getPromissoria(idVendaMobile).enqueue(callback(onSuccess, onError))
    }
    /**
     * The arguments are reordered on the way out: the service takes transacaoNome, then
     * viaCliente, then dadosComprovante. transacaoNome may be null and is forwarded as null.
     */
    fun montarComprovanteGetnet(transacaoNome:String?, dadosComprovante:JsonObject, viaCliente: Boolean, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.montarComprovanteGetnet(transacaoNome, viaCliente, dadosComprovante).enqueue(callback(success, error))
    }

    /**
     * The whole sale-identification payload travels as one JsonObject, and the reply comes back
     * unparsed as a ResponseBody.
     */
    fun identificarVenda(json : JsonObject, onSuccess: (ResponseBody) -> Unit, onError: (ApiError) -> Unit)
    {
        retrofit.identificarVenda(json).enqueue(callback(onSuccess, onError))
    }

    /**
     * The address last assigned. It starts empty even though retrofit already targets "localhost",
     * so isIpEmpty reports true until the first assignment.
     */
    var ip: String = ""
        set(newIp) {
            // The field must be written before getInstance runs, because that call reads ip back
            // through this property. In the other order the new service would be built for the
            // previous address. For example, with ip at "a", assigning "b" stores "b" and then
            // builds for "b".
            field = newIp
            // Calls enqueued before this line keep the service they were created from. Only
            // requests made afterwards go to the new host.
            retrofit = RetrofitFactory.getInstance(ip)
        }

    /**
     * Checks only the stored string, not the service, so it returns true before the first
     * assignment even though requests would already go to localhost.
     */
    fun isIpEmpty() = ip.isEmpty()

    /**
     * Takes no input and delivers a list of raw JsonObject items, leaving all interpretation to
     * the caller.
     */
    fun request(success: (List<JsonObject>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.request().enqueue(callback(success, error))
    }

    /**
     * The success lambda is typed Any, so no model is imposed on the reply, and a handler can act
     * on the fact that a success arrived without reading the body.
     */
    fun isServerOnline( onSuccess: (Any) -> Unit, onFailure: (ApiError) -> Unit) {
        retrofit.isServerOnline().enqueue(callback(onSuccess, onFailure))
    }

    /**
     * Credentials go out as a JsonObject built by the caller. The answer stays a raw ResponseBody,
     * so parsing the login result is the handler's job.
     */
    fun requestLogIn(dadosLogin: JsonObject, onResponse: (ResponseBody) -> Unit, onFailure: (ApiError) -> Unit) {
        retrofit.postLogin(dadosLogin).enqueue(callback(onResponse, onFailure))
    }

    /**
     * The logs are sent as one String body. Splitting or batching, if any, happens before this
     * call.
     */
    fun postLogs(logs: String, success: (ResponseBody) -> Unit, error: (ApiError) -> Unit) {
        retrofit.postLogs(logs).enqueue(callback(success, error))
    }

    fun requestFuncionarios(onResponse: (List<Funcionario>) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getFuncionarios().enqueue(callback(onResponse, onError))
    }

    /**
     * Needs no argument. The open-register check is answered as a JsonObject rather than a
     * Boolean, so the caller reads the relevant field itself.
     */
    fun possuiCaixaAberto(onSuccess: (JsonObject) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.possuiCaixaAberto().enqueue(callback(onSuccess, onError))
    }

    /**
     * initialDate is forwarded as a String exactly as given, so its format must already match what
     * the server expects.
     */
    fun requestFuncionariosComCaixa(initialDate: String, onResponse: (List<Funcionario>) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getFuncionariosComCaixa(initialDate).enqueue(callback(onResponse, onError))
    }

    /**
     * initialDate is nullable here, unlike in requestFuncionariosComCaixa, and a null is passed
     * straight through to the service.
     */
    fun requestCaixas(matricula: String, initialDate: String?, onResponse: (JsonObject) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getCaixas(matricula, initialDate).enqueue(callback(onResponse, onError))
    }

    fun requestPDV(posSerial: String, success: (List<PDV>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.requestPDV(posSerial).enqueue(callback(success, error))
    }

    /**
     * Returns the same List<PDV> shape as requestPDV but is keyed by a pdv string instead of the
     * device serial.
     */
    fun requestPDVConfiguracoesQR(pdv: String, success: (List<PDV>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.requestPDVConfiguracoesQR(pdv).enqueue(callback(success, error))
    }

    /**
     * All three filters default to null and come before the lambdas, so a call that skips them
     * must name onResponse, with onError possibly trailing. The table goes out as text: a Mesa
     * whose cdMesa is 12 sends "12", while a null mesa or null cdMesa sends null.
     */
    fun getMesas(mesa: Mesa? = null, travaMesa: Boolean? = null, onTheBeach: Boolean? = null, onResponse: (List<Mesa>) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.requestMesas(mesa?.cdMesa?.toString(), travaMesa, onTheBeach).enqueue(callback(onResponse, onError))
    }

    /**
     * comanda is optional and a null is forwarded unchanged. The reply is the raw ResponseBody,
     * not a refreshed Mesa.
     */
    fun saveMesa(mesa: Mesa, comanda: String?, onResponse: (ResponseBody) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.saveMesa(mesa, comanda).enqueue(callback(onResponse, onError))
    }

    /**
     * The service takes the flag first and the table second. enviarParaImpressao defaults to
     * false, so callers must pass true explicitly to set it.
     */
    fun updateMesa(mesa: Mesa, enviarParaImpressao: Boolean = false, onSuccess: (ResponseBody) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.updateMesa(enviarParaImpressao, mesa).enqueue(callback(onSuccess, onError))
    }

    /**
     * The table id arrives as a String here, while getConferenciaMesa and getInfoCouvert take an
     * Int, so callers convert according to the method they use.
     */
    fun deleteMesa(idMesa: String, utilizaAbrahao: Boolean, onResponse: (ResponseBody) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.deleteMesa(idMesa, utilizaAbrahao).enqueue(callback(onResponse, onError))
    }

    /**
     * Sends the table id and the enviarParaAbrahao flag only. No other table state travels with
     * this request.
     */
    fun fechaMesa(id: String, enviarParaAbrahao: Boolean, onSuccess: (ResponseBody) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.fechaMesa(id, enviarParaAbrahao).enqueue(callback(onSuccess, onError))
    }

    /**
     * The conference data comes back as a JsonObject. It delegates to getMesaConferencia, whose
     * word order differs from this method's name.
     */
    fun getConferenciaMesa(idMesa: Int, onResponse: (JsonObject) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getMesaConferencia(idMesa).enqueue(callback(onResponse, onError))
    }

    fun getInfoCouvert(idMesa: Int, onResponse: (JsonObject) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getInfoCouvert(idMesa).enqueue(callback(onResponse, onError))
    }

    /**
     * The whole Mesa is sent, unlike getInfoCouvert, which needs only the id.
     */
    fun saveInfoCouvert(mesa: Mesa, onResponse: (ResponseBody) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.saveInfoCouvert(mesa).enqueue(callback(onResponse, onError))
    }

    /**
     * The chosen commission travels as a BigDecimal alongside the table. On onResponse the server
     * returns the updated Mesa.
     */
    fun saveComissao(mesa: Mesa, comission: BigDecimal, onResponse: (Mesa) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.saveComissao(mesa, comission).enqueue(callback(onResponse, onError))
    }

    /**
     * The list of item ids is forwarded as is, and an empty list is sent rather than skipped.
     */
    fun postImprimeItens(idItens: List<Int>, success: (ResponseBody) -> Unit, error: (ApiError) -> Unit) {
        retrofit.postImprimeItens(idItens).enqueue(callback(success, error))
    }

    /**
     * The service receives cdMesa, then abrirSeGarcom, then utilizaAbrahao, then itens. Both flags
     * default to false and precede the lambdas, so skipping them means naming onSucess. The
     * success handler gets a FichaExpedicaoDTO, not the updated table.
     */
    fun addItensToMesa(
        cdMesa: String,
        itens: List<ItemRestaurante>,
        abrirSeGarcom: Boolean = false,
        utilizaAbrahao: Boolean = false,
        onSucess: (FichaExpedicaoDTO) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        retrofit.postItensInMesa(cdMesa, abrirSeGarcom, utilizaAbrahao, itens).enqueue(callback(onSucess, onError))
    }

    /**
     * Several items go in one request, and the reply is an unparsed ResponseBody.
     */
    fun updateItemMesa(itensRestaurante: List<ItemRestaurante>, success: (ResponseBody) -> Unit, error: (ApiError) -> Unit) {
        retrofit.updateItemMesa(itensRestaurante).enqueue(callback(success, error))
    }

    /**
     * The employee's matricula accompanies the item ids, so a delete is always tied to a specific
     * employee.
     */
    fun deleteItensMesa(idItens: List<Int>, matriculaFuncionario: String, success: (ResponseBody) -> Unit, error: (ApiError) -> Unit) {
        retrofit.deleteItensMesa(idItens, matriculaFuncionario).enqueue(callback(success, error))
    }

    /**
     * idItem defaults to null and is forwarded as null, so the same call serves lookups with and
     * without an existing item.
     */
    fun getInsumosComplementos(codigoProduto: String, idItem: Int? = null, onSuccess: (JsonObject) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getComplementosDisponiveis(codigoProduto, idItem).enqueue(callback(onSuccess, onError))
    }

    /**
     * Has the same signature as getComplementosPorMesa but reaches getComplementosMesa, so which
     * one to call depends on the endpoint wanted, not on the argument types.
     */
    fun getComplementosMesa(cdItemMesa: Int, sucess: (List<ItemComplementoMesa>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getComplementosMesa(cdItemMesa).enqueue(callback(sucess, error))
    }

    fun getComplementosPorMesa(cdItemMesa: Int, sucess: (List<ItemComplementoMesa>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getComplementosPorMesa(cdItemMesa).enqueue(callback(sucess, error))
    }

    /**
     * The paging window defaults to 0 and 300. With no index arguments that first window is
     * requested, and both values pass to the service unchanged.
     */
    fun getProdutos(
        firstIndex: Int = 0,
        lastIndex: Int = 300,
        success: (List<Produto>) -> Unit,
        error: (ApiError) -> Unit
    ) {
        retrofit.getProdutos(firstIndex, lastIndex).enqueue(
            callback(
                success,
                error
            )
        )
    }

    /**
     * page is forwarded without adjustment, so whether numbering starts at 0 or 1 is up to the
     * server.
     */
    fun getProdutosByNome(descricao: String, page: Int, onSuccess: (List<Produto>) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getProdutosByNome(descricao, page).enqueue(callback(onSuccess, onError))
    }

    fun getProdutosByGrupo(grupoId: String, pagina: Int, success: (List<Produto>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getProdutosByGrupo(grupoId, pagina).enqueue(callback(success, error))
    }

    /**
     * The insumos go as a free-form JsonObject, and the matching products return as a typed
     * List<Produto>.
     */
    fun getProdutosDosInsumos(insumos: JsonObject, success: (List<Produto>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getProdutosDosInsumos(insumos).enqueue(callback(success, error))
    }

    /**
     * Only the table's cdMesa, converted with toString, is sent, not the whole Mesa.
     */
    fun getProdutosDosItens(mesa: Mesa, success: (List<Produto>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getProdutosDosItens(mesa.cdMesa.toString()).enqueue(callback(success, error))
    }

    fun getResumoSangria(success: (List<ResumoSangriaModel>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getResumoSangria().enqueue(callback(success, error))
    }

    /**
     * The server's reply is parsed as a Sangria and handed to onComplete, so the caller gets the
     * stored record back.
     */
    fun postSangria(sangria: Sangria, onComplete: (Sangria) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.postSangria(sangria).enqueue(callback(onComplete, onError))
    }

    /**
     * data is required, while matricula and caixa are nullable and forwarded as null when absent.
     * The report comes back as a raw ResponseBody.
     */
    fun postRelatorio(
        data: String,
        matricula: String?,
        caixa: Int?,
        onResponse: (ResponseBody) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        retrofit.postRelatorio(data, matricula, caixa).enqueue(
            callback(
                onResponse,
                onError
            )
        )
    }

    fun getPlanosContaGerencial(onSuccess: (List<PlanoContaGerencial>) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getPlanosContaGerencial().enqueue(callback(onSuccess, onError))
    }

    /**
     * As with postSangria, the reply is parsed into the same type that was sent, here a
     * Suprimento.
     */
    fun postSuprimento(suprimento: Suprimento, onSuccess: (Suprimento) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.postSuprimento(suprimento).enqueue(callback(onSuccess, onError))
    }

    /**
     * pesquisarPorRazaoSocial is passed through and changes how the server matches nome. The
     * result is always a list, which may be empty.
     */
    fun getClientesByName(
        nome: String,
        pesquisarPorRazaoSocial: Boolean, success: (List<Cliente>) -> Unit,
        error: (ApiError) -> Unit
    ) {
        retrofit.getClientes(nome, pesquisarPorRazaoSocial).enqueue(callback(success, error))
    }

    fun getCliente(codigoCliente: String, success: (Cliente) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getCliente(codigoCliente).enqueue(callback(success, error))
    }

    fun getCidades(uf: String, success: (List<Cidade>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getCidades(uf).enqueue(callback(success, error))
    }

    /**
     * Delegates to getClientesByLicensePlate. The plate string is sent exactly as given, with no
     * normalising of case or separators.
     */
    fun getClientsByLicensePlate(licensePlate: String, success: (List<Cliente>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getClientesByLicensePlate(licensePlate).enqueue(callback(success, error))
    }

    /**
     * Sends cpfCnpj exactly as given and returns a list, so a caller expecting a single match must
     * check the size itself.
     */
    fun getClientsByCpfCnpj(cpfCnpj: String, success: (List<Cliente>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getClientsByCpfCnpj(cpfCnpj).enqueue(callback(success, error))
    }

    /**
     * With every default used, an empty description, an empty barcode and an empty id list are
     * sent, and this method does not reject that combination. It delegates to getProdutosFiltro.
     */
    fun getFiltroProdutos(
        descricao: String = "",
        barcode: String = "",
        idq: List<Int> =  emptyList(),
        onSuccess: (List<Produto>) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        retrofit.getProdutosFiltro(descricao, barcode, idq).enqueue(callback(onSuccess, onError))
    }

    /**
     * isRps defaults to false. It is the only input, so the default and true are the two product
     * sets this method can request.
     */
    fun getProdutosPorGrupo(isRps: Boolean = false, success: (List<Produto>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getProdutosPorGrupo(isRps).enqueue(callback(success, error))
    }

    /**
     * Mirrors getFiltroProdutos for services but takes no id list. Both strings default to empty.
     */
    fun getFiltroServicos(
        nomeProduto: String = "",
        barcode: String = "",
        onSuccess: (List<Produto>) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        retrofit.getServicosFiltro(nomeProduto, barcode).enqueue(callback(onSuccess, onError))
    }

    /**
     * tipoFiltro is sent as free text. The Bico list returned differs in type from the BicoPreset
     * list of getAllBicos.
     */
    fun getBicos(tipoFiltro: String, success: (List<Bico>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getBicos(tipoFiltro).enqueue(callback(success, error))
    }

    fun getAllBicos(success: (List<BicoPreset>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getAllBicos().enqueue(callback(success, error))
    }

    /**
     * codBico and codFun default to null, but isFuncionario has no default, so any call that skips
     * the first two must pass isFuncionario by name.
     */
    fun getAbastecimentosBico(
        codBico: String? = null,
        codFun: String? = null,
        isFuncionario: Boolean,
        onTaskSuccess: (List<Abastecimento>) -> Unit,
        onTaskFailure: (ApiError) -> Unit
    ) {
        retrofit.getAbastecimentosBico(codBico, codFun, isFuncionario).enqueue(callback(onTaskSuccess, onTaskFailure))
    }

    fun getAbastecimento(codAbast: Int, success: (Abastecimento) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getAbastecimento(codAbast).enqueue(callback(success, error))
    }

    /**
     * Delegates to getLoadCarteirasDigitais, and the wallet list comes back as one JsonObject.
     */
    fun loadCarteirasDigitais(onSuccess: (JsonObject) -> Unit, onFailure: (ApiError) -> Unit) {
        retrofit.getLoadCarteirasDigitais().enqueue(callback(onSuccess, onFailure))
    }

    fun createQrCodeOrder(json: JsonObject, success: (QrCodeModel) -> Unit, error: (ApiError) -> Unit) {
        retrofit.createQrCodeOrder(json).enqueue(callback(success, error))
    }

    /**
     * reimpressao defaults to false and is sent after the order JSON.
     */
    fun checkQrCodeOrder(json: JsonObject, reimpressao : Boolean = false, success: (QrCodeModel) -> Unit, error: (ApiError) -> Unit) {
        retrofit.checkQrCodeOrder(json, reimpressao).enqueue(callback(success, error))
    }

    fun cancelQrCodeOrder(json: JsonObject, success: (QrCodeModel) -> Unit, error: (ApiError) -> Unit) {
        retrofit.cancelQrCodeOrder(json).enqueue(callback(success, error))
    }

    /**
     * The typed-code AbasteceAi payment answers with an AbasteceAiDto, while
     * cancelarAbasteceAiDigitado answers only with a Boolean.
     */
    fun payAbasteceAiDigitado(jsonObject: JsonObject, responseHandler: (AbasteceAiDto) -> Unit, errorHandler: (ApiError) -> Unit) {
        retrofit.payAbasteceAiDigitado(jsonObject).enqueue(callback(responseHandler, errorHandler))
    }

    fun cancelarAbasteceAiDigitado(json: JsonObject, success: (Boolean) -> Unit, error: (ApiError) -> Unit) {
        retrofit.cancelarAbasteceAiDigitado(json).enqueue(callback(success, error))
    }

    /**
     * The AbasteceAi Pix flow spans this method, checkAbasteceAiPix and undoAbasteceAiPix. Each is
     * an independent request here, so ordering them is the caller's responsibility.
     */
    fun payAbasteceAiPix(json: JsonObject, success: (QrCodeModel) -> Unit, error: (ApiError) -> Unit) {
        retrofit.payAbasteceAiPix(json).enqueue(callback(success, error))
    }

    fun checkAbasteceAiPix(json: JsonObject, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.checkAbasteceAiPix(json).enqueue(callback(success, error))
    }

    fun undoAbasteceAiPix(json: JsonObject, success: (Boolean) -> Unit, error: (ApiError) -> Unit) {
        retrofit.undoAbasteceAiPix(json).enqueue(callback(success, error))
    }

    /**
     * The QR flow spans open, check, confirm, cancel and undo. This object keeps no state between
     * them, so ids from earlier replies must be copied into later JSON by the caller.
     */
    fun openAbasteceAiQrCode(json: JsonObject, success: (QrCodeModel) -> Unit, error: (ApiError) -> Unit) {
        retrofit.openAbasteceAiQrCode(json).enqueue(callback(success, error))
    }

    fun checkAbasteceAiQrCode(json: JsonObject, success: (AbasteceAiDto) -> Unit, error: (ApiError) -> Unit) {
        retrofit.checkAbasteceAiQrCode(json).enqueue(callback(success, error))
    }

    /**
     * Delegates to confirmAbasteceAiQrcode, with a lowercase c. The cancel and undo methods below
     * map the same way.
     */
    fun confirmAbasteceAiQrCode(json: JsonObject, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.confirmAbasteceAiQrcode(json).enqueue(callback(success, error))
    }

    fun cancelAbasteceAiQrCode(json: JsonObject, success: (Boolean) -> Unit, error: (ApiError) -> Unit) {
        retrofit.cancelAbasteceAiQrcode(json).enqueue(callback(success, error))
    }

    fun undoAbasteceAiQrCode(json: JsonObject, success: (Boolean) -> Unit, error: (ApiError) -> Unit) {
        retrofit.undoAbasteceAiQrcode(json).enqueue(callback(success, error))
    }

    /**
     * Sends the JSON unchanged and parses the reply as ProFrotasDTO.
     */
    fun openProFrotas(json: JsonObject, sucess: (ProFrotasDTO) -> Unit, error: (ApiError) -> Unit)
    {
        retrofit.openProFrotas(json).enqueue(callback(sucess, error))
    }

    /**
     * The arguments reach the service as codPrazo, tipoPag, codCliente, preset, not in this
     * method's order. Swapping the two middle strings in either place would silently send each
     * value in the other's slot.
     */
    fun completarPreset(codPrazo: String, codCliente: String, tipoPag: String, preset: Preset, onSuccess: (Preset?) -> Unit, onError: (ApiError) -> Unit)
    {
        retrofit.completarPreset(codPrazo, tipoPag, codCliente, preset).enqueue(callback(onSuccess, onError))
    }

    /**
     * Delegates to pegarPreset. The handler's type admits a null Preset, so callers must handle
     * that case.
     */
    fun getPreset(presetId: Int, onSuccess: (Preset?) -> Unit, onError: (ApiError) -> Unit)
    {
        retrofit.pegarPreset(presetId).enqueue(callback(onSuccess, onError))
    }

    fun verificarPagamento(presetId : Int, onSuccess: (Boolean) -> Unit, onError: (ApiError) -> Unit)
    {
        retrofit.verificarPagamento(presetId).enqueue(callback(onSuccess, onError))
    }

    /**
     * isPreset is a nullable Boolean and a null is forwarded as is, unlike incluirVendaTransacao,
     * where it is required.
     */
    fun iniciarCarrinhoCompras(isPreset : Boolean?, venda : Venda, success: (carrinho : CarrinhoDeComprasModel) -> Unit,  error: (ApiError) -> Unit)
    {
        retrofit.iniciaCarrinhoCompras(isPreset, venda).enqueue(callback(success, error))
    }

    /**
     * Only the cart id travels, and the handler receives the finished CarrinhoDeComprasModel.
     */
    fun finalizarCarrinhoPreset(idCarrinho : Int, success: (carrinho : CarrinhoDeComprasModel) -> Unit,  error: (ApiError) -> Unit)
    {
        retrofit.finalizarCarrinhoPreset(idCarrinho).enqueue(callback(success, error))
    }

    /**
     * authorization defaults to false but comes before json, so a call that omits it must pass
     * json by name. A positional Boolean, JsonObject call would not compile.
     */
    fun incluirVendaTransacao(isPreset: Boolean, authorization: Boolean = false, json : JsonObject, success: (carrinho : CarrinhoDeComprasModel) -> Unit,  error: (ApiError) -> Unit)
    {
        retrofit.incluirVendaTransacao(isPreset, authorization, json).enqueue(callback(success, error))
    }

    /**
     * The success handler accepts a nullable JsonObject, so a cost check may deliver null rather
     * than an empty object.
     */
    fun checarCusto(json: JsonObject, success: (JsonObject?) -> Unit, error: (ApiError) -> Unit) {
        retrofit.checarCusto(json).enqueue(callback(success, error))
    }

    /**
     * motivo and funcionarioAutorizado default to null and are forwarded as null. The success type
     * is a nullable ResponseBody.
     */
    fun cancelarVenda(
        idVendaMobile: Int,
        motivo: String? = null,
        funcionarioAutorizado: String? = null,
        success: (ResponseBody?) -> Unit,
        error: (ApiError) -> Unit
    ) {
        retrofit.cancelarVendaMobile(idVendaMobile, motivo, funcionarioAutorizado).enqueue(callback(success, error))
    }

    /**
     * The reversal reply is parsed as a plain String.
     */
    fun estornarCashback(idVendaMobile: Int, success: ( (String) -> Unit) , error: (ApiError) -> Unit) {
        retrofit.estornarCashback(idVendaMobile).enqueue(callback(success, error))
    }

    /**
     * The service takes isPreset first and then the JSON, the reverse of this method's parameters.
     */
    fun atualizarCarrinho(json : JsonObject, isPreset : Boolean, success: (retornoAbastecimento : JsonObject) -> Unit,  error: (ApiError) -> Unit)
    {
        retrofit.atualizarCarrinho(isPreset, json).enqueue(callback(success, error))
    }

    fun getAdministradorasTEF(nomePrazo: String, success: (List<Administradora>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getAdministradorasTEF(nomePrazo).enqueue(callback(success, error))
    }

    /**
     * Unlike getAdministradorasTEF, this also filters by bandeira, and both strings are required.
     */
    fun getAdministradoras(nomePrazo: String, bandeira: String, success: (List<Administradora>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getAdministradoras(nomePrazo, bandeira).enqueue(callback(success, error))
    }

    /**
     * The card brand is set for one administrator code, and the updated Administradora is
     * returned.
     */
    fun atualizaBandeiraTEF(codigoAdministradora: String, bandeiraTef: String, success: (Administradora) -> Unit, error: (ApiError) -> Unit) {
        retrofit.atualizaBandeiraTEF(codigoAdministradora, bandeiraTef).enqueue(callback(success, error))
    }

    fun pontuarMeuPosto(json : JsonObject, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.pontuarMeuPosto(json).enqueue(callback(success, error))
    }

    /**
     * This method's name is spelled regatar, but it delegates to resgatarMeuPosto.
     */
    fun regatarMeuPosto(json : JsonObject, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.resgatarMeuPosto(json).enqueue(callback(success, error))
    }

    fun pontuarMarka(json : JsonObject, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.pontuarMarka(json).enqueue(callback(success, error))
    }

    /**
     * registrarFidelidade and updatePedido both type success as Any, so their reply bodies carry
     * no fixed model here.
     */
    fun registrarFidelidade(json : JsonObject, onSuccess : (Any) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.registrarFidelidade(json).enqueue(callback(onSuccess, onError))
    }

    fun updatePedido(json : JsonObject, success : (Any) -> Unit, error: (ApiError) -> Unit) {
        retrofit.updatePedido(json).enqueue(callback(success, error))
    }

    fun cadastrarClienteMarka(json : JsonObject, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.cadastrarClienteMarka(json).enqueue(callback(success, error))
    }

    /**
     * Accrual returns an AcumuloCashBackAbasteceDTO. Checking it later goes through
     * verificarPontuarWebAbastece by its String id.
     */
    fun pontuarWebAbastece(json : JsonObject, success : (AcumuloCashBackAbasteceDTO) -> Unit, error: (ApiError) -> Unit) {
        retrofit.pontuarWebAbastece(json).enqueue(callback(success, error))
    }

    fun verificarPontuarWebAbastece(id : String, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.verificarPontuarWebAbastece(id).enqueue(callback(success, error))
    }

    /**
     * The redemption reply is a ResgateCashBackAbasteceDTO. That is exactly the type
     * verificarResgateWebAbastece accepts, so it can be passed back unchanged.
     */
    fun resgatarWebAbastece(json : JsonObject, success : (ResgateCashBackAbasteceDTO) -> Unit, error: (ApiError) -> Unit) {
        retrofit.resgatarWebAbastece(json).enqueue(callback(success, error))
    }

    fun verificarResgateWebAbastece(resgate : ResgateCashBackAbasteceDTO, success : (ResgateCashBackAbasteceDTO) -> Unit, error: (ApiError) -> Unit) {
        retrofit.verificarResgateWebAbastece(resgate).enqueue(callback(success, error))
    }

    /**
     * The promotion flow spans QR generation, consultarAutorizacaoPromocoesWebAbastece by
     * transaction id, validation and conclusion. This object links none of these steps.
     */
    fun gerarQrCodePromocoesWebAbastece(json : JsonObject, success : (JsonObject) ->Unit, error: (ApiError) -> Unit) {
        retrofit.gerarQrCodePromocoesWebAbastece(json).enqueue(callback(success, error))
    }

    fun consultarAutorizacaoPromocoesWebAbastece(idTransacao:String, success: (JsonObject) ->Unit, error: (ApiError) -> Unit) {
        retrofit.consultarAutorizacaoPromocoesWebAbastece(idTransacao).enqueue(callback(success, error))
    }

    /**
     * Delegates to validarPromocoesAbastece, without Web, and concluirPromocaoWebAbastece likewise
     * delegates to concluirPromocaoAbastece.
     */
    fun validarPromocoesWebAbastece(json:JsonObject, success: (JsonObject) ->Unit, error: (ApiError) -> Unit) {
        retrofit.validarPromocoesAbastece(json).enqueue(callback(success, error))
    }

    fun concluirPromocaoWebAbastece(json:JsonObject, success: (JsonObject) ->Unit, error: (ApiError) -> Unit) {
        retrofit.concluirPromocaoAbastece(json).enqueue(callback(success, error))
    }

    fun pontuarKmVantagens(json : JsonObject, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.pontuarKmVantagens(json).enqueue(callback(success, error))
    }

    fun pontuarPostoAki(json : JsonObject, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.pontuarPostoAki(json).enqueue(callback(success, error))
    }

    fun descontoPostoAki(json : JsonObject, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.descontoPostoAki(json).enqueue(callback(success, error))
    }

    /**
     * idq_prod is nullable and a null is forwarded as is.
     */
    fun atualizarProdutosPostoAki(idq_prod: Int?, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.atualizarProdutosPostoAki(idq_prod).enqueue(callback(success, error))
    }

    /**
     * Each CRMBonus step returns its own DTO: start, PIN validation, bonus lookup and campaign
     * lists. Resending the PIN and finishing the purchase return a plain JsonObject.
     */
    fun inicioCRMBonus(json: JsonObject, success : (CRMBonusInicioDTO) -> Unit, error: (ApiError) -> Unit) {
        retrofit.inicioCRMBonus(json).enqueue(callback(success, error))
    }

    fun validarPinCRMBonus(json: JsonObject, success : (CRMBonusValidaPinDTO) -> Unit, error: (ApiError) -> Unit) {
        retrofit.validarPinCrmBonus(json).enqueue(callback(success, error))
    }

    fun reenviarPinCRMBonus(json: JsonObject, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.reenviarPinCrmBonus(json).enqueue(callback(success, error))
    }

    fun verificarCRMBonusDisponivel(json: JsonObject, success : (CRMBonusConsultaBonusDto) -> Unit, error: (ApiError) -> Unit) {
        retrofit.verificarBonusDisponivelCRMBonus(json).enqueue(callback(success, error))
    }

    fun verificarCampanhaDiposnivelCRMBonus(json: JsonObject, success : (List<CRMBonusConsultaCampanhaDTO>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.verificarCampanhaDisponivelCRMBonus(json).enqueue(callback(success, error))
    }

    fun finalizarCompraCRMBonus(json: JsonObject, success : (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.finalizarCompraCrmBonus(json).enqueue(callback(success, error))
    }

    /**
     * A Boolean is the whole answer, and no transaction details come back.
     */
    fun salvarTransacaoCrmBonus(json: JsonObject, success : (Boolean) -> Unit, error: (ApiError) -> Unit) {
        retrofit.salvarTransacaoCrmBonus(json).enqueue(callback(success, error))
    }

    fun funcionarioLiberaLimite(json : JsonObject, success : (Boolean) -> Unit, error: (ApiError) -> Unit) {
        retrofit.funcionarioLiberaLimite(json).enqueue(callback(success, error))
    }

    /**
     * Despite its name, senha is a JsonObject built by the caller, and a match yields the
     * authorised Funcionario.
     */
    fun autorizarFuncionario(senha : JsonObject, onResponse : (Funcionario) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.autorizarFuncionario(senha).enqueue(callback(onResponse, onError))
    }

    fun updateConfigPistaPdvMobile(success : (Boolean) -> Unit, error: (ApiError) -> Unit) {
        retrofit.updateConfigPistaPdvMobile().enqueue(callback(success, error))
    }

    /**
     * Both lambdas default to no-ops, so callers can fire and forget. With the defaults, a failure
     * reaches only the empty onError and goes unseen. The parameter named base64 is a BmpNota.
     */
    fun savePromissoria(base64: BmpNota, onSuccess : (Any) -> Unit = {}, onError: (ApiError) -> Unit = {}) {
        retrofit.salvaBasePromissoria(base64).enqueue(callback(onSuccess, onError))
    }

    fun pesquisaMesaPeloNumero(numero: String, onResponse : (List<Mesa>) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.pesquisaMesaPeloNumero(numero).enqueue(callback(onResponse, onError))
    }

    /**
     * The Cliente is sent and the validated Cliente comes back, so the caller should use the
     * returned copy.
     */
    fun validarCliente(cliente: Cliente, success : (Cliente) -> Unit,error: (ApiError) -> Unit) {
        retrofit.validarCliente(cliente).enqueue(callback(success, error))
    }

    /**
     * Both this method and getVinculaProdutoFuncionarioDados yield VinculaProdutoFuncionarioDados
     * for a sale id, but they reach different endpoints.
     */
    fun getVinculaComissaoDados(vendaId: Int, onSuccess : (VinculaProdutoFuncionarioDados) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getVinculaComissaoDados(vendaId).enqueue(callback(onSuccess, onError))
    }

    /**
     * Sends the whole list in one request. The handler is typed Any, so the reply is not modelled.
     */
    fun postVinculaComissaoDados(vinculaProdutoFuncionarioDados : List<VinculaProdutoFuncionarioModel>, onSuccess : (Any) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.postVinculaComissaoDados(vinculaProdutoFuncionarioDados).enqueue(callback(onSuccess, onError))
    }

    fun getVinculaProdutoFuncionarioDados(cdVendaMobile: Int, success: (VinculaProdutoFuncionarioDados) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getVinculaProdutoFuncionarioDados(cdVendaMobile).enqueue(callback(success, error))
    }

    /**
     * dataDe and dataAte default to the empty string but also accept null, and both values go to
     * getRelatorioFechamento unchanged.
     */
    fun efetuarRelatorioFechamento(dataDe:String?="", dataAte:String?="", success: (ResponseBody) -> Unit, error: (ApiError) -> Unit){
        retrofit.getRelatorioFechamento(dataDe,dataAte).enqueue(callback(success, error))
    }

    /**
     * The table id is a String, and the items come back as Any, so the caller casts or parses
     * them.
     */
    fun getItensFromMesa(idMesa: String, onResponse: (Any) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getItensFromMesa(idMesa).enqueue(callback(onResponse, onError))
    }

    /**
     * The product kits go out and a list of products comes back, which the caller uses in place of
     * the input.
     */
    fun ratearValorInsumos(kits: List<Produto>, success : (List<Produto>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.ratearValorInsumos(kits).enqueue(callback(success, error))
    }

    fun registrarLogout(codRegistro: Int, success: (Any) -> Unit, error: (ApiError) -> Unit) {
        retrofit.registrarLogout(codRegistro).enqueue(callback(success, error))
    }

    /**
     * Takes no argument and answers with a single Boolean.
     */
    fun verificarConcentradorBloqueado(responseResult: (Boolean) -> Unit, errorResult: (ApiError) -> Unit ) {
        retrofit.verificarConcentradorBloqueado().enqueue(callback(responseResult, errorResult))
    }

    /**
     * The serial is sent as given, and a Boolean reports the outcome.
     */
    fun liberarPdv( serial: String, onResponse: (Boolean) -> Unit, onFailure: (ApiError) -> Unit ) {
        retrofit.liberarPdv(serial).enqueue(callback(onResponse, onFailure))
    }
    fun pontuarPromoflex(json: JsonObject, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.pontuarPromoflex(json).enqueue(callback(success, error))
    }

    /**
     * Delegates to validarVoucherPromoflex, so the discount comes from the voucher validation
     * endpoint.
     */
    fun obterDescontoPromoflex(json: JsonObject, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.validarVoucherPromoflex(json).enqueue(callback(success, error))
    }

    fun resgatarProdutoPromoflex(json: JsonObject, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.resgatarProdutoPromoflex(json).enqueue(callback(success, error))
    }

    /**
     * The receipt text is sent as one String. The success type is Any? and may be null.
     */
    fun imprimirComprovante(textoComprovante: String, sucess: (Any?) -> Unit, error: (ApiError) -> Unit) {
        retrofit.imprimirComprovante(textoComprovante).enqueue( callback(sucess, error) )
    }

    /**
     * Shares its DTO and result type with verificarPermissaoClienteProduto. The endpoint alone
     * decides whether vehicle or client permissions are checked.
     */
    fun verificarPermissaoVeiculoProduto(dto: PermissoesProdutoDTO, onTaskSuccess: (List<IdentificaProdutosPermissaoDTO>) -> Unit, onTaskFailure: (ApiError) -> Unit) {
        retrofit.verificarPermissaoVeiculoProduto(dto).enqueue(callback(onTaskSuccess, onTaskFailure))
    }

    fun verificarPermissaoClienteProduto(dados: PermissoesProdutoDTO, success: (List<IdentificaProdutosPermissaoDTO>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.verificarPermissaoClienteProduto(dados).enqueue(callback(success, error))
    }

    /**
     * Returns every dispatch ticket for a sale as a list, while addItensToMesa yields a single
     * FichaExpedicaoDTO.
     */
    fun getFichasExpedicao(idVendaMobile: Int, onSuccess: (List<FichaExpedicaoDTO>) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getFichasExpedicao(idVendaMobile).enqueue(callback(onSuccess, onError))
    }

    /**
     * The onSuccess lambda may receive null when the sale has no raffle coupon body.
     */
    fun getCupomSorteio(idVendaMobile: Int, onSuccess: (CupomSorteioDTO?) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getCupomSorteio(idVendaMobile).enqueue(callback(onSuccess, onError))
    }

    /**
     * urlServico is forwarded as a plain string with no parsing or checking here.
     */
    fun downloadService(urlServico: String, success: (Boolean) -> Unit, error: (ApiError) -> Unit) {
        retrofit.downloadService(urlServico).enqueue(callback(success, error))
    }

    fun updateService(success: (Any) -> Unit, error: (ApiError) -> Unit) {
        retrofit.updateService().enqueue(callback(success, error))
    }

    /**
     * The reply stays a raw Gson JsonArray with no model applied.
     */
    fun getOSJetOil(placa: String, responseResult: (JsonArray) -> Unit, errorResult: (ApiError) -> Unit) {
        retrofit.getOSJetOil(placa).enqueue(callback(responseResult, errorResult))
    }

    fun importarOSJetOil(placa: String, numAtendimento: Int, responseResult: (JsonObject) -> Unit, errorResult: (ApiError) -> Unit) {
        retrofit.importarOSJetOil(placa, numAtendimento).enqueue(callback(responseResult, errorResult))
    }

    /**
     * Burning and validating a JetOil voucher both key only on the sale id and return a
     * JsonObject.
     */
    fun queimarVoucherJetOil(idVendaMobile: Int, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.queimarVoucherJetOil(idVendaMobile).enqueue(callback(success, error))
    }

    fun validarVoucherJetOil(idVendaMobile: Int, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.validarVoucherJetOil(idVendaMobile).enqueue(callback(success, error))
    }

    /**
     * cupomFoiImpresso travels with the sale id. The success type is a nullable JsonObject.
     */
    fun emitirComprovantePremiacao(idVendaMobile: Int, cupomFoiImpresso: Boolean, onSuccess: (JsonObject?) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.emitirComprovantePremiacao(idVendaMobile, cupomFoiImpresso).enqueue(callback(onSuccess, onError))
    }

    /**
     * The PontoCash methods take the sale id as Long, unlike most methods here, which take Int, so
     * Int ids need toLong(). All three PontoCash methods deliver nullable DTOs.
     */
    fun consultarSaldoPontoCash(idVendaMobile: Long, identificacaoCliente: String, success: (PontoCashSaldoDto?) -> Unit, error: (ApiError) -> Unit) {
        retrofit.consultarSaldoPontoCash(idVendaMobile, identificacaoCliente).enqueue(callback(success, error))
    }

    /**
     * valorResgate stays a BigDecimal end to end, so no floating-point rounding happens in this
     * layer.
     */
    fun iniciarResgatePontoCash(idVendaMobile: Long, identificacaoCliente: String, valorResgate: BigDecimal, success: (PontoCashTransacaoDTO?) -> Unit, error: (ApiError) -> Unit) {
        retrofit.iniciarResgatePontoCash(idVendaMobile, identificacaoCliente, valorResgate).enqueue(callback(success, error))
    }

    /**
     * The PontoCash transaction id is an Int, while the sale id beside it is a Long.
     */
    fun consultarTransacaoPontoCash(idVendaMobile: Long, idTransacaoPontoCash: Int, success: (PontoCashStatusTransacaoDTO?) -> Unit, error: (ApiError) -> Unit) {
        retrofit.consultarTransacaoPontoCash(idVendaMobile, idTransacaoPontoCash).enqueue(callback(success, error))
    }

    /**
     * Delegates to buscarContasPdv.
     */
    fun getContas(success: (List<Conta>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.buscarContasPdv().enqueue(callback(success, error))
    }

    fun getUsuarioPeloCartao(cartao: String, success: (VeiculoCliente) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getUsuarioPeloCartao(cartao).enqueue(callback(success, error))
    }


    /**
     * Only the Fidelimax lookup returns a typed DTO. Registration, product and cashback redemption
     * and scoring all return a raw ResponseBody.
     */
    fun consultarClienteFidelimax(json: JsonObject, responseResult: (FidelimaxClienteDTO) -> Unit, errorResult: (ApiError) -> Unit) {
        retrofit.consultarClienteFidelimax(json).enqueue(callback(responseResult, errorResult))
    }

    fun cadastrarClienteFidelimax(json: JsonObject, success: (ResponseBody) -> Unit, error: (ApiError) -> Unit) {
        retrofit.cadastrarClienteFidelimax(json).enqueue(callback(success, error))
    }

    fun resgateProdutoFidelimax(json: JsonObject, success: (ResponseBody) -> Unit, error: (ApiError) -> Unit) {
        retrofit.resgateProdutoFidelimax(json).enqueue(callback(success, error))
    }

    fun resgateCashbackFidelimax(json: JsonObject, success: (ResponseBody) -> Unit, error: (ApiError) -> Unit) {
        retrofit.resgateCashbackFidelimax(json).enqueue(callback(success, error))
    }

    fun pontuarClienteFidelimax(json: JsonObject, success: (ResponseBody) -> Unit, error: (ApiError) -> Unit) {
        retrofit.pontuarClienteFidelimax(json).enqueue(callback(success, error))
    }

    /**
     * Takes no argument, and the result type is Any?.
     */
    fun verificarPedidosAbrahao(onResponse: (Any?) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.verificarPedidosAbrahao().enqueue(callback(onResponse, onError))
    }

    /**
     * The Cibus accrual and redemption methods both send a caller-built JsonObject and answer with
     * a JsonObject.
     */
    fun efetuarResgateCashBackCibus(pacote: JsonObject, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.efetuarResgateCashBackCibus(pacote).enqueue(callback(success, error))
    }
    fun efetuarAcumuloCashBackCibus(pacote: JsonObject, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.efetuarAcumuloCashBackCibus(pacote).enqueue(callback(success, error))
    }

    fun getBrindesDisponiveisKMV(success: (List<BrindeModel>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getBrindesDisponiveisKMV().enqueue(callback(success, error))
    }

    fun efetuarResgateAvulso(pacote: JsonObject, success: (JsonObject) -> Unit, error: (ApiError) -> Unit) {
        retrofit.efetuarResgateAvulso(pacote).enqueue(callback(success, error))
    }


    /**
     * The handler receives pairs, each holding a String and a list of Strings. Gson must be able
     * to build that shape from the reply.
     */
    fun getClientesForCalculator(onSuccess: (List<Pair<String, List<String>>>) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getClientesForCalculator().enqueue(callback(onSuccess, onError))
    }

    fun getPrecosCliente(nomeCliente:String, onSuccess: ( List<CalculadoraClienteDto.PrecosClientesView>) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getPrecosCliente(nomeCliente).enqueue(callback(onSuccess, onError))
    }
    /**
     * A DialogView goes out and a calculated DialogView of the same type comes back.
     */
    fun getPrecosClienteCalculado(view : CalculadoraClienteDto.DialogView, onSuccess: (CalculadoraClienteDto.DialogView) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getPrecosClienteCalculado(view).enqueue(callback(onSuccess, onError))
    }


    /**
     * The sale id is a Long here, and the handler may receive a null DespesaPistaDTO.
     */
    fun getTxtDespesaCaixa(idVendaMobile: Long, onSuccess: (DespesaPistaDTO?) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getTxtDespesaCaixa(idVendaMobile).enqueue(callback(onSuccess, onError))
    }

    /**
     * validarCodigo99Abastece, cancelar99Abastece and confirm99Abastece all answer with a
     * NoveNovePopDto. Only validation sends discountCode.
     */
    fun validarCodigo99Abastece(
        idVendaMobile: Int,
        discountCode: String,
        success: (NoveNovePopDto) -> Unit,
        error: (ApiError) -> Unit
    ) {
        retrofit.validarCodigo99Abastece(idVendaMobile, discountCode)
            .enqueue(callback(success, error))
    }

    fun cancelar99Abastece(
        idVenda: Int,
        onSuccess: (NoveNovePopDto) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        // Delegates to cancelaro99Abastece, with an extra o.
        retrofit.cancelaro99Abastece(idVenda)
            .enqueue(callback(onSuccess, onError))
    }

    fun confirm99Abastece(
        idVendaMobile: Int,
        success: (NoveNovePopDto) -> Unit,
        error: (ApiError) -> Unit
    ) {
        retrofit.confirmar99Abastece(idVendaMobile)
            .enqueue(callback(success, error))
    }

    /**
     * Validation and registration share one service call, validarResgistrarGas4Us. The action
     * string is forwarded without checking.
     */
    fun validarRegistrarGas4Us(
        idVendaMobile: Int,
        voucher: String,
        action: String,
        success: (Gas4USDto) -> Unit,
        error: (ApiError) -> Unit
    ) {
        retrofit.validarResgistrarGas4Us(idVendaMobile, voucher, action).enqueue(callback(success, error))
    }

    /**
     * Delegates to getPrazoAbastecimentoPrepago, in the singular.
     */
    fun getPrazosAbastecimentoPrepago(idAbastecimento: Int, success: (List<Prazo>) -> Unit, error: (ApiError) -> Unit) {
        retrofit.getPrazoAbastecimentoPrepago(idAbastecimento).enqueue(callback(success, error))
    }

    fun validarCodigoApetrus(code: String, success: (ApetrusPagamentoDto) -> Unit, error: (ApiError) -> Unit) {
        retrofit.validarCodigoApetrus(code).enqueue(callback(success, error))
    }

    /**
     * The sale id is a Long, and the receipt comes back as a raw ResponseBody.
     */
    fun getComprovanteGenerico(idVendaMobile: Long, onSuccess: (ResponseBody) -> Unit, onError: (ApiError) -> Unit) {
        retrofit.getComprovanteGenerico(idVendaMobile).enqueue(callback(onSuccess, onError))
    }

    /**
     * Every method funnels through here so that onSuccess and onError handling lives in
     * RepositoryCallback. T must match the element type of the Call being enqueued, or the onSuccess
     * lambda will not type-check against it.
     */
    fun <T> callback(
        successCallback: (T) -> Unit,
        erroCallback: (ApiError) -> Unit
    ): Callback<T> {
        // Called once per request, so each enqueued Call gets its own Callback wrapping only that
        // request's two lambdas.
        return RepositoryCallback(successCallback, erroCallback)
    }

}
