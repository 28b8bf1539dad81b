/*
 * Declares, as Retrofit annotations, every HTTP request the client sends to its backend, grouped
 * under path prefixes such as clientes, abastecimentos, funcionario, restaurante, cart, fiscal,
 * fidelidade and carteiradigital. Retrofit generates the implementation at runtime, so nothing
 * here holds state or logic. Each method only builds a Call, and the request goes out when the
 * caller runs execute or enqueue. Query values travel in the URL, while body parameters are
 * serialized by the configured converter. Responses arrive as model classes, raw Gson trees or an
 * unparsed ResponseBody. Paths starting with a slash resolve against the host root, and paths
 * without one are appended to the base URL's path.
 */
package com.cylenor.qualitypdv.dataservice

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.model.Administradora
import com.cylenor.qualitypdv.model.ApetrusPagamentoDto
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

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Each Call returned here can run only once, so a retry needs call.clone(). None of the methods
 * are suspend, which means the caller chooses between blocking execute and callback-based enqueue.
 * Default arguments declared below are filled in only by Kotlin callers.
 */
interface ServiceEndPoints {


    /**
     * "." resolves to the base URL's own directory, so this hits exactly what the base URL points
     * at. The body must be a JSON array of objects, or conversion fails.
     */
    @GET(".")
    fun request(): Call<List<JsonObject>>

    /**
     * The leading slash drops any path segment of the base URL, so this always reaches the host
     * root. The Any type ties the response to no particular body shape.
     */
    @GET("/")
    fun isServerOnline(): Call<Any>

    /**
     * urlServico is URL-encoded as a single query value, so a full URL containing its own ? and &
     * characters still arrives at the server as one parameter.
     */
    @GET("download-service")
    fun downloadService(@Query("urlServico") urlServico: String): Call<Boolean>

    @GET("update-service")
    fun updateService(): Call<Any>

    @GET("configurar")
    fun updateConfigPistaPdvMobile(): Call<Boolean>

    @GET("concentrador/verificar-concentrador-bloqueado")
    fun verificarConcentradorBloqueado(): Call<Boolean>

    /**
     * This is the only GET under web-abastece/promocoes. It takes the transaction id in the query,
     * while gerar, validar and concluir send JsonObject bodies.
     */
    @GET("fidelidade/web-abastece/promocoes/consultar")
    fun consultarAutorizacaoPromocoesWebAbastece(
        @Query("idTransacao") idTransacao: String
    ): Call<JsonObject>

    @POST("fidelidade/web-abastece/promocoes/gerar")
    fun gerarQrCodePromocoesWebAbastece(@Body json: JsonObject): Call<JsonObject>

    //*****************************************************************************************************
    //** CLIENTES

    @GET("/clientes")
    fun getCliente(@Query("codigo") codigoCliente: String): Call<Cliente>

    /**
     * This uses the same /clientes path as getCliente, and the server can tell the two apart only
     * by the query keys. For example, ("abc", true) sends nome=abc&pesquisarPorRazaoSocial=true
     * instead of codigo.
     */
    @GET("/clientes")
    fun getClientes(@Query("nome") nomeCliente: String, @Query("pesquisarPorRazaoSocial") pesquisarPorRazaoSocial: Boolean): Call<List<Cliente>>

    /**
     * With no leading slash, this path is appended to the base URL's path, unlike /clientes above.
     * The two land under the same prefix only when the base URL carries no extra path segment.
     */
    @GET("clientes/cartao")
    fun getUsuarioPeloCartao(@Query("cartao") cartao: String): Call<VeiculoCliente>

    /**
     * The Cliente is serialized into the JSON body, and the result is a separate Cliente
     * deserialized from the response. The argument itself is not updated.
     */
    @POST("/clientes/validar")
    fun validarCliente(@Body cliente: Cliente): Call<Cliente>

    @GET("clientes/clientes-placa")
    fun getClientesByLicensePlate(
        @Query("licensePlate") licensePlate: String
    ): Call<List<Cliente>>

    /**
     * This has the same body and response types as verificarPermissaoVeiculoProduto below. Only
     * the path differs, so swapping the two calls would still compile.
     */
    @POST("clientes/permissao_produto_cliente")
    fun verificarPermissaoClienteProduto(@Body dados: PermissoesProdutoDTO): Call<List<IdentificaProdutosPermissaoDTO>>

    @POST("clientes/permissao_produto")
    fun verificarPermissaoVeiculoProduto(@Body dados: PermissoesProdutoDTO): Call<List<IdentificaProdutosPermissaoDTO>>

    //*****************************************************************************************************


    @GET("/cidades")
    fun getCidades(@Query("uf") uf: String): Call<List<Cidade>>

    //*****************************************************************************************************
    //** ABASTECIMENTO

    @GET("abastecimentos/bicos")
    fun getBicos(@Query("filtroabst") filtroAbst: String): Call<List<Bico>>

    /**
     * This returns BicoPreset elements, whereas getBicos returns Bico, even though both share the
     * abastecimentos prefix.
     */
    @GET("abastecimentos/todos-bicos")
    fun getAllBicos(): Call<List<BicoPreset>>

    @GET("abastecimentos/pegar-abastecimento")
    fun getAbastecimento(@Query("codAbastecimento") codAbastecimento: Int): Call<Abastecimento>

    /**
     * A null codigoBico or matriculaFun leaves that key out of the URL entirely, but aplicafiltro
     * is non-null and always sent. For example, (null, "12", true) produces
     * ?funcionarioabst=12&aplicafiltro=true.
     */
    @GET("abastecimentos")
    fun getAbastecimentosBico(
        @Query("codigobico") codigoBico: String?,
        @Query("funcionarioabst") matriculaFun: String?,
        @Query("aplicafiltro") aplicafiltro: Boolean,
    ): Call<List<Abastecimento>>

    /**
     * The Int id is sent as its decimal text, and the response is a list of Prazo, which may be
     * empty.
     */
    @GET("abastecimentos/prazo-prepago")
    fun getPrazoAbastecimentoPrepago(@Query("idAbastecimento") idAbastecimento: Int): Call<List<Prazo>>


    //*****************************************************************************************************
    //** ADMINISTRADORA

    @GET("administradoras/adm")
    fun getAdministradoras(@Query("nomePrazo") nomePrazo: String, @Query("bandeira") bandeira: String): Call<List<Administradora>>

    /**
     * This takes only nomePrazo, while the adm variant above also requires bandeira.
     */
    @GET("administradoras/tef")
    fun getAdministradorasTEF(@Query("nomePrazo") nomePrazo: String): Call<List<Administradora>>

    //*****************************************************************************************************
    //** LOGIN

    @POST("/funcionario/login")
    fun postLogin(@Body loginBody: JsonObject): Call<ResponseBody>

    //*****************************************************************************************************
    //** FUNCIONARIO

    @GET("/funcionario")
    fun getFuncionarios(): Call<List<Funcionario>>

    /**
     * The answer is a raw JsonObject, so callers read its fields by name with no compile-time
     * check on their presence or type.
     */
    @GET("funcionario/possui_caixa_aberto")
    fun possuiCaixaAberto(): Call<JsonObject>

    /**
     * The body is a free-form JsonObject, so its field names and structure are validated only by
     * the server.
     */
    @POST("funcionario/autorizar")
    fun autorizarFuncionario(@Body json: JsonObject): Call<Funcionario>

    /**
     * funcDesejado is always sent, but a null data omits that key, leaving the server to apply
     * whatever it does without a date.
     */
    @GET("funcionario/caixas")
    fun getCaixas(@Query("funcDesejado") funcId: String, @Query("data") data: String?): Call<JsonObject>

    @POST("funcionario/registrar_logout")
    fun registrarLogout(@Query("cod_registro") codRegistro: Int): Call<Void>

    /**
     * The absolute path ignores the base URL's path, and dataAbertura is required.
     */
    @GET("/funcionario/com_caixa")
    fun getFuncionariosComCaixa(@Query("data_abertura") dataAbertura: String): Call<List<Funcionario>>

    //*****************************************************************************************************
    //** LOGS

    @POST("/postlogs")
    fun postLogs(@Body logs: String): Call<ResponseBody>

    //*****************************************************************************************************
    //** PRODUTO

    @GET("/produtos")
    fun getProdutos(@Query("first_index") firstIndex: Int, @Query("last_index") lastIndex: Int): Call<List<Produto>>

    /**
     * Paging is driven by the pagina number, with the same page parameter as getProdutosByNome
     * below.
     */
    @GET("/produtos/filtrorestaurantegrupo")
    fun getProdutosByGrupo(@Query("grupoId") grupoId: String, @Query("pagina") pagina: Int): Call<List<Produto>>

    @GET("/produtos/filtrorestaurante")
    fun getProdutosByNome(@Query("nomeproduto") nome: String, @Query("pagina") pagina: Int): Call<List<Produto>>

    /**
     * The product list goes out as a JSON array, and the returned list is newly deserialized, so
     * callers must use the result rather than expect the kits argument to change.
     */
    @POST("cart/ratear-valor_insumos")
    fun ratearValorInsumos(@Body kits: List<Produto>): Call<List<Produto>>

    @GET("produtos/filtroservicos")
    fun getServicosFiltro(@Query("descricao") descricao: String, @Query("barcode") barcode: String): Call<List<Produto>>

    /**
     * A List query repeats its key once per element, so listOf(4, 9) sends idq=4&idq=9. The empty
     * default adds no idq key at all, and Java callers get no default.
     */
    @GET("produtos/filtroprodutos")
    fun getProdutosFiltro(@Query("descricao") descricao: String, @Query("barcode") barcode: String, @Query("idq") idq: List<Int> = emptyList()): Call<List<Produto>>

    @GET("produtos/produtos-por-grupo")
    fun getProdutosPorGrupo(@Query("bl_rps") isRps: Boolean): Call<List<Produto>>

    /**
     * A null idq_produto omits the key, so the request then carries no query string.
     */
    @GET("fidelidade/vincular_produto")
    fun atualizarProdutosPostoAki(@Query("idq_produto") idq_produto: Int?): Call<JsonObject>


    //*****************************************************************************************************
    //** OPERAÇÕES

    @POST("/operacoes/relatorio-venda")
    fun postRelatorio(
        @Query("dataAbertura") dataAbertura: String,
        @Query("funcDesejado") matriculaFuncionario: String?,
        @Query("caixa") caixaId: Int?
    ): Call<ResponseBody>

    /**
     * Null dates are omitted from the URL. The ResponseBody is unparsed, and the caller must read
     * and close it to release the connection.
     */
    @GET("/operacoes/relatorio-fechamento")
    fun getRelatorioFechamento(
        @Query("dataDe") dataDe: String?,
        @Query("dataAte") dataAte: String?
    ): Call<ResponseBody>

    /**
     * The saved Sangria comes back from the response as a separate object.
     */
    @POST("/operacoes/sangria")
    fun postSangria(@Body sangria: Sangria): Call<Sangria>

    @POST("/operacoes/suprimento")
    fun postSuprimento(@Body suprimento: Suprimento): Call<Suprimento>

    /**
     * This uses the same path as postSangria, and only the HTTP method chooses between listing
     * summaries and recording a new entry.
     */
    @GET("/operacoes/sangria")
    fun getResumoSangria(): Call<List<ResumoSangriaModel>>

    @GET("/operacoes/planoscontagerencial")
    fun getPlanosContaGerencial(): Call<List<PlanoContaGerencial>>

    //*****************************************************************************************************
    //** RESTAURANTE

    @GET("/restaurante/mesas")
    fun requestMesas(
        @Query("cd_mesa") codigoMesa: String?,
        @Query("trava_mesa") travaMesa: Boolean?,
        @Query("busca_apenas_func") buscaApenasByFunc: Boolean?
    ): Call<List<Mesa>>

    /**
     * GET, POST, PUT and DELETE all target /restaurante/mesas, so the method annotation alone
     * selects the operation. enviarParaImpressao is always sent.
     */
    @PUT("/restaurante/mesas")
    fun updateMesa(
        @Query("enviarParaImpressao") enviarParaImpressao: Boolean,
        @Body mesa: Mesa
    ): Call<ResponseBody>

    /**
     * If cd_mesa is null, the key is dropped and only enviarParaImpressao remains in the query.
     */
    @DELETE("/restaurante/mesas")
    fun deleteMesa(
        @Query("cd_mesa") id: String?,
        @Query("enviarParaImpressao") enviarParaImpressao: Boolean
    ): Call<ResponseBody>

    @POST("/restaurante/mesas/comissao")
    fun saveComissao(@Body mesa: Mesa?, @Query("comissaoEscolhida") comissaoEscolhida: BigDecimal): Call<Mesa>

    /**
     * The same non-null body rule applies here despite the nullable Mesa type.
     */
    @POST("/restaurante/mesas/couvert")
    fun saveInfoCouvert(@Body mesa: Mesa?): Call<ResponseBody>

    /**
     * cd_mesa is an Int here but a String in requestMesas. Both produce the same URL text, for
     * example 12 gives cd_mesa=12.
     */
    @GET("/restaurante/mesas/couvert")
    fun getInfoCouvert(@Query("cd_mesa") cdMesa: Int): Call<JsonObject>

    @GET("/restaurante/mesas/conferencia")
    fun getMesaConferencia(@Query("cd_mesa") cdMesa: Int): Call<JsonObject>

    /**
     * A null codigoBarraComanda is left out of the URL, while the Mesa itself goes in the body.
     */
    @POST("/restaurante/mesas")
    fun saveMesa(@Body mesa: Mesa, @Query("codigoBarraComanda") codigoBarraComanda: String?): Call<ResponseBody>


    /**
     * cod_pro is always sent, but id_item is dropped when null.
     */
    @GET("/restaurante/itens/complementos")
    fun getComplementosDisponiveis(@Query("cod_pro") codigoProduto: String, @Query("id_item") idItem: Int?): Call<JsonObject>

    /**
     * Parameter spellings differ between endpoints, with cd_item_mesa here and cdMesa below. Each
     * must match the server exactly, because a misspelled key is silently ignored in the URL.
     */
    @GET("/restaurante/mesas/itens/complementos")
    fun getComplementosMesa(@Query("cd_item_mesa") codigoItemMesa: Int): Call<List<ItemComplementoMesa>>

    @GET("/restaurante/mesas/complementos")
    fun getComplementosPorMesa(@Query("cdMesa") cdMesa: Int): Call<List<ItemComplementoMesa>>

    /**
     * The table code is a String here, so any text the caller holds is passed as-is after URL
     * encoding.
     */
    @GET("/restaurante/mesas/itens")
    fun getItensFromMesa(@Query("cd_mesa") codigoMesa: String): Call<List<ItemRestaurante>>

    /**
     * The items are sent as a JSON array in the PUT body, and the response is left unparsed.
     */
    @PUT("/restaurante/mesas/itens")
    fun updateItemMesa(@Body itens: List<ItemRestaurante>): Call<ResponseBody>

    @GET("/restaurante/mesas/itens/produtos")
    fun getProdutosDosItens(@Query("cd_mesa") codigoMesa: String): Call<List<Produto>>

    @GET("/produtos/produtosinsumos")
    fun getProdutosDosInsumos(@Query("insumos") insumosvariaveis: JsonObject): Call<List<Produto>>

    /**
     * The ids are sent as repeated keys, so listOf(3, 7) gives id_itens=3&id_itens=7. The POST
     * body is empty.
     */
    @POST("/restaurante/mesas/imprimeitens")
    fun postImprimeItens(@Query("id_itens") idItens: List<Int>): Call<ResponseBody>

    /**
     * All three query values are non-null and always present, and the items travel as the body.
     * The server's answer is parsed into a single FichaExpedicaoDTO.
     */
    @POST("/restaurante/mesas/itens")
    fun postItensInMesa(
        @Query("cd_mesa") codigoMesa: String,
        @Query("enviarParaExpedicao") enviarParaExpedicao: Boolean,
        @Query("enviarParaAbrahao") enviarParaAbrahao: Boolean,
        @Body itens: List<ItemRestaurante>
    ): Call<FichaExpedicaoDTO>

    /**
     * The ids repeat in the query as above. funcionario_autorizou is dropped when null, so the
     * request then carries no authorizing employee.
     */
    @DELETE("/restaurante/mesas/itens")
    fun deleteItensMesa(
        @Query("id_itens") idItens: List<Int>,
        @Query("funcionario_autorizou") matriculaFuncionario: String?
    ): Call<ResponseBody>

    /**
     * A null cd_mesa omits the key, while the boolean is always sent.
     */
    @POST("/restaurante/fechamesa")
    fun fechaMesa(
        @Query("cd_mesa") id: String?,
        @Query("enviarParaAbrahao") enviaAbrahao: Boolean
    ): Call<ResponseBody>

    /**
     * This has no inputs and no body. Void means only the HTTP status tells success from failure.
     */
    @GET("restaurante/abrahao/verificar-pedidos")
    fun verificarPedidosAbrahao(): Call<Void>

    /**
     * This uses the same cd_mesa key as requestMesas but on the filtro path, with no lock or
     * employee flags.
     */
    @GET("restaurante/mesas/filtro")
    fun pesquisaMesaPeloNumero(@Query("cd_mesa") mesa: String): Call<List<Mesa>>

    @GET("restaurante/fichas-expedicao")
    fun getFichasExpedicao(@Query("id_venda") idVenda: Int): Call<List<FichaExpedicaoDTO>>


    //*****************************************************************************************************
    //** PREVENDA

    @POST("cart/iniciar")
    fun iniciaCarrinhoCompras(
        @Query("isPreset") isPreset: Boolean?,
        @Body vendaMobile: Venda
    ): Call<CarrinhoDeComprasModel>

    /**
     * Although this reads data, it is a POST so that the filter can travel as a JsonObject body
     * instead of query keys.
     */
    @POST("cart/historico")
    fun getHistoricoVendas(@Body json: JsonObject): Call<List<Venda>>

    @POST("cart/pix-ultimas-transacoes")
    fun getUltimasOperacoes(@Body json: JsonObject): Call<responseUltimasTransacoesDTO>

    /**
     * This shares its return type and parameter with getVinculaProdutoFuncionarioDados below, and
     * only the path differs. The POST on the same path at postVinculaComissaoDados sends the data
     * back.
     */
    @GET("cart/vinculacomissao")
    fun getVinculaComissaoDados(
        @Query("cd_venda_mobile") cdVendaMobile: Int
    ): Call<VinculaProdutoFuncionarioDados>

    @GET("cart/vincula-produto-funcionario")
    fun getVinculaProdutoFuncionarioDados(
        @Query("cd_venda_mobile") cdVendaMobile: Int
    ): Call<VinculaProdutoFuncionarioDados>

    /**
     * Long is used here for the sale id, whereas most sale endpoints take Int. The raw
     * ResponseBody must be closed by the caller.
     */
    @GET("cart/comprovante-generico")
    fun getComprovanteGenerico(
        @Query("idVenda") idVenda: Long
    ): Call<ResponseBody>

    @GET("sorteio/emitir_cupom")
    fun getCupomSorteio(
        @Query("id_venda") idVenda: Int
    ): Call<CupomSorteioDTO>

    /**
     * This POST has no body, so both values travel in the query, for example
     * id_venda_mobile=5&cupom_impresso=true.
     */
    @POST("premiacao/emitir-comprovante")
    fun emitirComprovantePremiacao(
        @Query("id_venda_mobile") idVenda: Int,
        @Query("cupom_impresso") cupomFoiImpresso: Boolean
    ): Call<JsonObject>


    /**
     * The document number is sent exactly as passed, URL-encoded. Any normalization of punctuation
     * happens elsewhere or not at all.
     */
    @GET("clientes/clientes-cpfcnpj")
    fun getClientsByCpfCnpj(@Query("cpf_cnpj") cpfCnpj: String): Call<List<Cliente>>

    /**
     * The list is posted as a JSON array, and Void discards any reply beyond its status.
     */
    @POST("cart/vinculacomissao")
    fun postVinculaComissaoDados(@Body dados: List<VinculaProdutoFuncionarioModel>): Call<Void>

    /**
     * The element type is Kotlin's Pair, so each JSON element must carry the fields the converter
     * maps onto first and second.
     */
    @GET("calculadora-cliente/clientes")
    fun getClientesForCalculator(): Call<List<Pair<String, List<String>>>>

    @GET("calculadora-cliente/obter-preco")
    fun getPrecosCliente(@Query("nomeCliente") nomeCliente: String): Call<List<CalculadoraClienteDto.PrecosClientesView>>

    /**
     * The same nested DialogView type is both sent and returned, and the calculated result is a
     * new instance.
     */
    @POST("calculadora-cliente/obter-preco-calculado")
    fun getPrecosClienteCalculado(
        @Body dto: CalculadoraClienteDto.DialogView
    ): Call<CalculadoraClienteDto.DialogView>


    @GET("fidelidade/consultar-brindes")
    fun getBrindesDisponiveisKMV(): Call<List<BrindeModel>>

    /**
     * The body is a free-form JsonObject, with the same unchecked-field caveat as the other
     * loyalty calls below.
     */
    @POST("fidelidade/resgate-avulso-kmvantagens")
    fun efetuarResgateAvulso(@Body pacote: JsonObject): Call<JsonObject>

    /**
     * This is an absolute GET on /fiscal/promissoria, while salvaBasePromissoria posts to the
     * relative fiscal/promissoria. The two coincide only when the base URL has no extra path.
     */
    @GET("/fiscal/promissoria")
    fun getPromissoria(@Query("id_venda_mobile") idVenda: Int): Call<JsonObject>

    /**
     * This POST carries no body, and the sale id is the only input, sent in the query.
     */
    @POST("/fiscal/emitir")
    fun postNotaFiscal(@Query("id_venda_mobile") idVenda: Int): Call<JsonObject>

    @POST("/fiscal/emitir_impressora_disparo")
    fun postNotaFiscalImpressoraDisparo(@Query("id_venda_mobile") idVenda: Int): Call<JsonObject>

    /**
     * transacao_nome is omitted when null, viaCliente is always sent, and the JsonObject body
     * carries the transaction data.
     */
    @POST("/fiscal/montar-comprovante-getnet")
    fun montarComprovanteGetnet(@Query("transacao_nome") transacaoNome: String?,
                                @Query("viaCliente") viaCliente: Boolean, @Body data: JsonObject): Call<JsonObject>

    @POST("/fiscal/identificar")
    fun identificarVenda(@Body json: JsonObject): Call<ResponseBody>

    /**
     * The RPS content comes back unparsed as a ResponseBody, which the caller must close.
     */
    @GET("/fiscal/rps")
    fun getRps(@Query("id_venda_mobile") idVenda: Int): Call<ResponseBody>

    /**
     * aut_func defaults to false but is non-null, so a Kotlin caller that omits it still sends
     * aut_func=false alongside isPreset.
     */
    @POST("cart/transacao")
    fun incluirVendaTransacao(
        @Query("isPreset") isPreset: Boolean,
        @Query("aut_func") authorization: Boolean = false,
        @Body json: JsonObject
    ): Call<CarrinhoDeComprasModel>

    /**
     * isPreset is nullable here, so null drops the key. In incluirVendaTransacao it is a required
     * Boolean.
     */
    @POST("cart/update")
    fun atualizarCarrinho(
        @Query("isPreset") isPreset: Boolean?,
        @Body json: JsonObject
    ): Call<JsonObject>

    @POST("cart/update-pedido")
    fun updatePedido(@Body json: JsonObject): Call<Void>

    @POST("carteiradigital/cancel-abasteceai-digitado")
    fun cancelarAbasteceAiDigitado(@Body json: JsonObject): Call<Boolean>

    /**
     * This POST has no body. idCarrinho in the query is the only input, and the updated cart model
     * is returned.
     */
    @POST("cart/update-preset")
    fun finalizarCarrinhoPreset(
        @Query("idCarrinho") idCarrinho: Int
    ): Call<CarrinhoDeComprasModel>

    @POST("cart/checar-custo")
    fun checarCusto(
        @Body json: JsonObject
    ): Call<JsonObject>

    /**
     * motivo and funcionario_autorizou are each omitted when null. Free-text motivo is URL-encoded
     * into the query.
     */
    @DELETE("cart/venda")
    fun cancelarVendaMobile(
        @Query("cd_venda_mobile") idVendaMobile: Int,
        @Query("motivo") motivo: String?,
        @Query("funcionario_autorizou") matriculaFuncionarioAutorizado: String?
    ): Call<ResponseBody>

    /**
     * The reply is converted to a String by the configured converter rather than read as a raw
     * body.
     */
    @DELETE("cart/estornar-cashback")
    fun estornarCashback(
        @Query("cd_venda_mobile") idVendaMobile: Int
    ): Call<String>

    @GET("fidelidade/queimar_voucher_jet_oil")
    fun queimarVoucherJetOil(
        @Query("id_venda_mobile") idVenda: Int
    ): Call<JsonObject>

    /**
     * The top-level reply is a JSON array, read as a raw JsonArray rather than a typed list.
     */
    @GET("fidelidade/consultar_os_jet_oil")
    fun getOSJetOil(@Query("placa") placa: String): Call<JsonArray>

    /**
     * Both the placa and the numeroAtendimento are required, for example
     * placa=ABC1D23&numeroAtendimento=8.
     */
    @GET("fidelidade/importar_os_jet_oil")
    fun importarOSJetOil(
        @Query("placa") placa: String,
        @Query("numeroAtendimento") numeroAtendimento: Int
    ): Call<JsonObject>

    @GET("fidelidade/validar_voucher_jet_oil")
    fun validarVoucherJetOil(
        @Query("id_venda_mobile") idVenda: Int
    ): Call<JsonObject>

    @POST("fidelidade/validar_voucher_promoflex")
    fun validarVoucherPromoflex(@Body json: JsonObject): Call<JsonObject>

    @POST("fidelidade/pontuar_kmvantagens")
    fun pontuarKmVantagens(@Body json: JsonObject): Call<JsonObject>

    /**
     * The Fidelimax register, score and redeem calls return an unparsed ResponseBody, while
     * consultarClienteFidelimax is typed as FidelimaxClienteDTO.
     */
    @POST("fidelidade/cadastrar-cliente-fidelimax")
    fun cadastrarClienteFidelimax(@Body json: JsonObject): Call<ResponseBody>

    @POST("fidelidade/consultar-cliente-fidelimax")
    fun consultarClienteFidelimax(@Body json: JsonObject): Call<FidelimaxClienteDTO>

    @POST("fidelidade/resgatar_produto_promoflex")
    fun resgatarProdutoPromoflex(@Body json: JsonObject): Call<JsonObject>

    @POST("fidelidade/pontuar-cliente-fidelimax")
    fun pontuarClienteFidelimax(@Body json: JsonObject): Call<ResponseBody>

    @POST("fidelidade/resgate-cashback-fidelimax")
    fun resgateCashbackFidelimax(@Body json: JsonObject): Call<ResponseBody>

    @POST("fidelidade/resgate-produto-fidelimax")
    fun resgateProdutoFidelimax(@Body json: JsonObject): Call<ResponseBody>

    /**
     * This returns a Boolean parsed from the body. Non-boolean content fails conversion.
     */
    @POST("fidelidade/salvar-transacao-crm-bonus")
    fun salvarTransacaoCrmBonus(@Body crmFinalizarCompraBody: JsonObject): Call<Boolean>

    @POST("fidelidade/inicio_crm_bonus")
    fun inicioCRMBonus(@Body json: JsonObject): Call<CRMBonusInicioDTO>

    /**
     * The CRM Bonus calls share JsonObject bodies but return different DTOs, so each response must
     * match its declared type.
     */
    @POST("fidelidade/verificar_campanha_disponivel_crm_bonus")
    fun verificarCampanhaDisponivelCRMBonus(@Body json: JsonObject): Call<List<CRMBonusConsultaCampanhaDTO>>

    @POST("fidelidade/verificar_bonus_disponivel_crm_bonus")
    fun verificarBonusDisponivelCRMBonus(@Body json: JsonObject): Call<CRMBonusConsultaBonusDto>

    @POST("fidelidade/web-abastece/promocoes/concluir")
    fun concluirPromocaoAbastece(@Body transacaoPromotionAbastece: JsonObject): Call<JsonObject>

    @POST("fidelidade/web-abastece/promocoes/validar")
    fun validarPromocoesAbastece(@Body transacaoPromotionAbastece: JsonObject): Call<JsonObject>

    @POST("fidelidade/registrar")
    fun registrarFidelidade(@Body json: JsonObject): Call<Void>

    @POST("fidelidade/finalizar_compra_crm_bonus")
    fun finalizarCompraCrmBonus(@Body json: JsonObject): Call<JsonObject>

    @POST("fidelidade/meuposto/resgatar")
    fun resgatarMeuPosto(@Body json: JsonObject): Call<JsonObject>

    @POST("fidelidade/validar_pin_crm_bonus")
    fun validarPinCrmBonus(@Body json: JsonObject): Call<CRMBonusValidaPinDTO>

    @POST("fidelidade/reenviar_pin_crm_bonus")
    fun reenviarPinCrmBonus(@Body json: JsonObject): Call<JsonObject>

    @POST("fidelidade/desconto_postoaki")
    fun descontoPostoAki(@Body json: JsonObject): Call<JsonObject>

    @POST("fidelidade/pontuar_postoaki")
    fun pontuarPostoAki(@Body json: JsonObject): Call<JsonObject>

    /**
     * This shares its path with verificarPontuarWebAbastece below. POST sends a JSON body and
     * returns AcumuloCashBackAbasteceDTO, while GET takes an id query.
     */
    @POST("fidelidade/web-abastece")
    fun pontuarWebAbastece(@Body json: JsonObject): Call<AcumuloCashBackAbasteceDTO>

    @GET("fidelidade/web-abastece")
    fun verificarPontuarWebAbastece(@Query("id") id: String): Call<JsonObject>

    @POST("fidelidade/meuposto/pontuar")
    fun pontuarMeuPosto(@Body json: JsonObject): Call<JsonObject>

    @POST("fidelidade/resgatar_produto")
    fun resgatePostoAki(@Body json: JsonObject): Call<JsonObject>

    @POST("fidelidade/pontuar_promoflex")
    fun pontuarPromoflex(@Body json: JsonObject): Call<JsonObject>

    /**
     * The DTO returned here is the same type that verificarResgateWebAbastece takes as its body,
     * so a response can be sent straight back for verification.
     */
    @POST("fidelidade/web-abastece/resgatar")
    fun resgatarWebAbastece(@Body json: JsonObject): Call<ResgateCashBackAbasteceDTO>

    @POST("fidelidade/web-abastece/resgatar/verificar")
    fun verificarResgateWebAbastece(@Body resgate: ResgateCashBackAbasteceDTO): Call<ResgateCashBackAbasteceDTO>

    /**
     * The three nove-nove calls all key on id_venda_mobile and return NoveNovePopDto. Only validar
     * adds discount_code.
     */
    @GET("fidelidade/nove-nove/validar-codigo")
    fun validarCodigo99Abastece(@Query("id_venda_mobile") idVenda: Int, @Query("discount_code") discountCode: String): Call<NoveNovePopDto>

    @GET("fidelidade/nove-nove/confirm")
    fun confirmar99Abastece(@Query("id_venda_mobile") idVenda: Int): Call<NoveNovePopDto>

    @GET("fidelidade/nove-nove/cancel")
    fun cancelaro99Abastece(@Query("id_venda_mobile") idVenda: Int): Call<NoveNovePopDto>

    @GET("fidelidade/apetrus/validar-codigo")
    fun validarCodigoApetrus(@Query("code") code: String): Call<ApetrusPagamentoDto>


    @POST("fidelidade/cibus/validar-voucher-acumulo")
    fun efetuarAcumuloCashBackCibus(@Body pacote: JsonObject): Call<JsonObject>

    @POST("fidelidade/cibus/validar-voucher-resgate")
    fun efetuarResgateCashBackCibus(@Body pacote: JsonObject): Call<JsonObject>

    /**
     * This POST has no body, and both administrator code and flag travel in the query.
     */
    @POST("administradoras/atualizaBanderia")
    fun atualizaBandeiraTEF(
        @Query("codigoAdmin") codigoAdministradora: String,
        @Query("bandeiraTef") bandeiraTef: String
    ): Call<Administradora>

    /**
     * All three values are required, with action sent as plain text and URL-encoded.
     */
    @GET("fidelidade/gasfus/validar")
    fun validarResgistrarGas4Us(
        @Query("id_venda_mobile") idVenda: Int,
        @Query("voucher") voucher: String,
        @Query("action") action: String
    ): Call<Gas4USDto>

    /**
     * The PontoCash calls use Long for idVendaMobile, unlike the Int ids in most fidelidade calls.
     */
    @GET("fidelidade/consultar-transacao-pontocash")
    fun consultarTransacaoPontoCash(
        @Query("idVendaMobile") idVenda: Long,
        @Query("idTransacaoPontoCash") idTransacaoPontoCash: Int
    ): Call<PontoCashStatusTransacaoDTO>

    @GET("fidelidade/consultar-saldo-pontocash")
    fun consultarSaldoPontoCash(
        @Query("idVendaMobile") idVenda: Long,
        @Query("identificacaoCliente") identificacaoCliente: String
    ): Call<PontoCashSaldoDto>

    /**
     * The BigDecimal keeps its scale in the text, so 25.00 is sent as valorResgate=25.00 and not
     * 25.
     */
    @GET("fidelidade/resgatar-ponto-cash")
    fun iniciarResgatePontoCash(
        @Query("idVendaMobile") idVenda: Long,
        @Query("identificacaoCliente") identificacaoCliente: String,
        @Query("valorResgate") valorResgate: BigDecimal
    ): Call<PontoCashTransacaoDTO>

    /**
     * This takes a Long sale id and returns a DespesaPistaDTO parsed from the body.
     */
    @GET("fiscal/despesa_caixa")
    fun getTxtDespesaCaixa(@Query("id_venda_mobile") idVenda: Long): Call<DespesaPistaDTO>

    /**
     * The JsonObject body is reused as the login-style payload, and the server's answer is a
     * Boolean.
     */
    @POST("funcionario/liberalimite")
    fun funcionarioLiberaLimite(@Body loginBody: JsonObject): Call<Boolean>

    @POST("fidelidade/marka/cliente")
    fun cadastrarClienteMarka(@Body json: JsonObject): Call<JsonObject>

    @POST("fidelidade/marka")
    fun pontuarMarka(@Body json: JsonObject): Call<JsonObject>

    @GET("carteiradigital/load")
    fun getLoadCarteirasDigitais(): Call<JsonObject>

    /**
     * The carteiradigital calls send JsonObject bodies but return QrCodeModel, AbasteceAiDto,
     * Boolean or JsonObject depending on the call, so callers must match each type.
     */
    @POST("carteiradigital/create")
    fun createQrCodeOrder(@Body json: JsonObject): Call<QrCodeModel>

    @POST("carteiradigital/check-abasteceai-qrcode")
    fun checkAbasteceAiQrCode(@Body json: JsonObject): Call<AbasteceAiDto>

    @POST("carteiradigital/check-abasteceai-pix")
    fun checkAbasteceAiPix(@Body json: JsonObject): Call<JsonObject>

    /**
     * reimpressao defaults to false and is sent as reimpressao=false when omitted. Passing null
     * explicitly drops the key.
     */
    @POST("carteiradigital/status")
    fun checkQrCodeOrder(@Body json: JsonObject, @Query("reimpressao") reimpressao: Boolean? = false): Call<QrCodeModel>

    @POST("carteiradigital/cancel")
    fun cancelQrCodeOrder(@Body json: JsonObject): Call<QrCodeModel>

    @POST("carteiradigital/cancel-abasteceai-qrcode")
    fun cancelAbasteceAiQrcode(@Body json: JsonObject): Call<Boolean>

    @POST("carteiradigital/undo-abasteceai-qrcode")
    fun undoAbasteceAiQrcode(@Body json: JsonObject): Call<Boolean>

    @POST("carteiradigital/confirm-abasteceai-qrcode")
    fun confirmAbasteceAiQrcode(@Body json: JsonObject): Call<JsonObject>

    @POST("carteiradigital/pay-abasteceai-qrcode")
    fun openAbasteceAiQrCode(@Body json: JsonObject): Call<QrCodeModel>

    @POST("carteiradigital/pay-abasteceai-digitado")
    fun payAbasteceAiDigitado(@Body json: JsonObject): Call<AbasteceAiDto>

    @POST("carteiradigital/pay-abasteceai-pix")
    fun payAbasteceAiPix(@Body json: JsonObject): Call<QrCodeModel>

    @POST("carteiradigital/open-pro-frotas")
    fun openProFrotas(@Body json: JsonObject): Call<ProFrotasDTO>

    @POST("carteiradigital/undo-abasteceai-pix")
    fun undoAbasteceAiPix(@Body json: JsonObject): Call<Boolean>

    /**
     * codPrazo, flTipo and codCliente are each omitted when null, and the Preset goes in the body.
     * The completed Preset is a new object from the response.
     */
    @POST("preset/completar")
    fun completarPreset(
        @Query("codPrazo") codPrazo: String?,
        @Query("flTipo") tipoPag: String?,
        @Query("codCliente") codCliente: String?,
        @Body preset: Preset
    ): Call<Preset>

    /**
     * This POST carries no body. A null posSerial sends no query at all.
     */
    @POST("liberar-pdv")
    fun liberarPdv(
        @Query("pdv_pos_serial") posSerial: String?
    ): Call<Boolean>

    //*****************************************************************************************************
    //** PDV
    @GET("pdv")
    fun requestPDV(
        @Query("pdv_pos_serial") posSerial: String?
    ): Call<List<PDV>>

    /**
     * The presetId is sent as decimal text, and a Boolean reply is parsed from the body.
     */
    @GET("preset/verificar-pagamento")
fun verificarPagamento(@Query("presetId") presetId: Int): Call<Boolean>

    @GET("preset/pegar-preset")
    fun pegarPreset(
    @Query("presetId") presetId: Int
    ): Call<Preset>

    @GET("conta/listar")
    fun buscarContasPdv(): Call<List<Conta>>

    /**
     * A null pdv drops the key, so the request reaches pdv-qrcode with no query string.
     */
    @GET("pdv-qrcode")
    fun requestPDVConfiguracoesQR(
        @Query("pdv") pdv: String?
    ): Call<List<PDV>>


    /**
     * The whole document text is URL-encoded into the query string of a body-less POST, so line
     * breaks and spaces become percent escapes.
     */
    @POST("documento/imprimir")
    fun imprimirComprovante(@Query("txtDocumento") txtDocumento: String): Call<Void>

    //*****************************************************************************************************
    //** Bitmap
    @POST("fiscal/promissoria")
    fun salvaBasePromissoria(@Body base64: BmpNota): Call<Void>
}
