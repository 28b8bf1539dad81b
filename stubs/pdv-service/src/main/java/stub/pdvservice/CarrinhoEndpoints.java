/*
 * Stand-in for the PDV service's shopping-cart and payment endpoints (the app's
 * dataservice/ServiceEndPoints.kt: iniciaCarrinhoCompras, atualizarCarrinho, incluirVendaTransacao,
 * checarCusto, cancelarVendaMobile, getAdministradoras, getAdministradorasTEF, atualizaBandeiraTEF,
 * funcionarioLiberaLimite, getVinculaComissaoDados, getVinculaProdutoFuncionarioDados,
 * postVinculaComissaoDados, finalizarCarrinhoPreset). A cart's total is the sum of the items the app posts, each payment the
 * app posts is recorded and the cart is concluded ("C") once the payments cover the total, its sale
 * then recorded with the store's (Store.registrarVenda), where the history and the register read them. The
 * payment terms, card administradoras, clients' credit limits and the commission products come
 * from seed.json's "prazosPagamento", "administradoras", "limitesCredito" and "produtosComissao"; a
 * partner's term with a "CONFIGURACAO" is offered only to PDVs whose setting of that name is "SIM".
 * A preset cart (isPreset), once paid, records its preset lines on their pumps (AbastecimentoEndpoints)
 * and takes the dispensings they bring until finalizarCarrinhoPreset ends the sale.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;
import stub.pdvservice.PdvService.Request;

public final class CarrinhoEndpoints {

    /** One cart: the sale it belongs to, its items as posted, and the payments recorded on it. */
    public static final class Carrinho {
        final int id;
        final long venda;
        final String pdv;
        String cliente;
        /** The client as the sale names it (its "cliente"), recorded with the sale once paid. */
        JsonObject clienteVenda;
        JsonArray itens = new JsonArray();
        BigDecimal desconto = BigDecimal.ZERO;
        final List<JsonObject> transacoes = new ArrayList<>();
        /** "A" open, "C" paid, "X" cancelled. */
        String status = "A";
        String motivoCancelamento;
        final List<JsonObject> vinculos = new ArrayList<>();
        /** The station scores its sales in Km de Vantagens (the PDV's PAY_UTILIZA_KMV_FIDELIDADE). */
        boolean aptoPontuarKmv;
        /** Started by the preset flow; finished once its dispensings are linked. */
        boolean preset;
        boolean presetFinalizado;
        int codPreset;

        Carrinho(int id, long venda, String pdv) {
            this.id = id;
            this.venda = venda;
            this.pdv = pdv;
        }

        /** The sum of the items' line values (valorItem), less the discount. */
        public synchronized BigDecimal total() {
            BigDecimal soma = BigDecimal.ZERO;
            for (JsonElement item : itens) soma = soma.add(decimal(item.getAsJsonObject(), "valorItem"));
            return soma.subtract(desconto).setScale(2, RoundingMode.HALF_UP);
        }

        public synchronized BigDecimal pago() {
            BigDecimal soma = BigDecimal.ZERO;
            for (JsonObject transacao : transacoes) soma = soma.add(decimal(transacao, "VMC_VL_TRANSACAO"));
            return soma.setScale(2, RoundingMode.HALF_UP);
        }

        /** The items as the app posted them (model/Item.kt's keys). */
        public synchronized JsonArray itens() {
            return itens.deepCopy();
        }

        /** A paid preset sale that still takes the dispensings of its presets. */
        synchronized boolean aguardandoPreset() {
            return preset && status.equals("C") && !presetFinalizado;
        }

        public synchronized String status() {
            return status;
        }

        public long venda() {
            return venda;
        }

        /** The payments as the app posted them (its Transacao keys). */
        public synchronized List<JsonObject> transacoes() {
            return List.copyOf(transacoes);
        }

        public synchronized String motivoCancelamento() {
            return motivoCancelamento;
        }

        /** The employee links posted after payment (model/VinculaProdutoFuncionarioModel.kt). */
        public synchronized List<JsonObject> vinculos() {
            return List.copyOf(vinculos);
        }
    }

    /** Every cart the app started, by id; what the tests read back. */
    public static final class Carrinhos {
        private final Map<Integer, Carrinho> porId = new LinkedHashMap<>();
        private final List<JsonObject> custosConsultados = new ArrayList<>();
        private Seed seed;

        public synchronized List<Carrinho> todos() {
            return List.copyOf(porId.values());
        }

        /** The bodies of the cost checks the app asked for. */
        public synchronized List<JsonObject> custosConsultados() {
            return List.copyOf(custosConsultados);
        }
    }

    private static final Map<Store, Carrinhos> ESTADO = new java.util.WeakHashMap<>();

    /** The carts of the service whose store this is. */
    public static synchronized Carrinhos carrinhos(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Carrinhos());
    }

    /** seed.json's keys that this file reads. */
    private static final class Seed {
        List<JsonObject> prazosPagamento;
        List<JsonObject> administradoras;
        Map<String, BigDecimal> limitesCredito;
        List<String> produtosComissao;
        ProdutoEndpointsCatalogo catalogo;
        List<JsonObject> produtos;
        /** Offers a partner's term (its "CONFIGURACAO") only to PDVs whose setting of that name is "SIM". */
        transient Store store;
    }

    private static final class ProdutoEndpointsCatalogo {
        List<JsonObject> itens;
    }

    private CarrinhoEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        Seed seed = carregar();
        Carrinhos carrinhos = carrinhos(store);
        carrinhos.seed = seed;
        seed.store = store;

        routes.put("POST /cart/iniciar", request -> {
            JsonObject venda = request.bodyObject();
            Carrinho carrinho;
            synchronized (carrinhos) {
                int id = carrinhos.porId.size() + 1;
                carrinho = new Carrinho(id, store.novaVenda(), request.header("pdv_idq"));
                carrinho.aptoPontuarKmv = "SIM".equals(store.configuracao(carrinho.pdv, "PAY_UTILIZA_KMV_FIDELIDADE"));
                carrinho.preset = Boolean.parseBoolean(request.query("isPreset"));
                carrinhos.porId.put(id, carrinho);
            }
            synchronized (carrinho) {
                receberVenda(carrinho, venda);
                if (carrinho.itens.isEmpty()) {
                    carrinho.status = "X";
                    throw ApiException.badRequest("Venda sem itens");
                }
                return json(carrinho, seed);
            }
        });

        routes.put("POST /cart/update", request -> {
            JsonObject body = request.bodyObject();
            Carrinho carrinho = carrinho(carrinhos, body);
            synchronized (carrinho) {
                boolean preset = carrinho.aguardandoPreset(); // paid ahead: the dispensings come after
                if (!preset) aberto(carrinho);
                receberVenda(carrinho, body.getAsJsonObject("venda"));
                // a discount is set on the cart (its VL_DESCONTO); the sale takes it only once the cart is updated
                carrinho.desconto = decimal(body.getAsJsonObject("carrinho"), "VL_DESCONTO");
                if (!preset && carrinho.total().compareTo(carrinho.pago()) < 0) {
                    throw ApiException.badRequest("O total da venda ficaria menor que o valor já pago");
                }
                return json(carrinho, seed);
            }
        });

        routes.put("POST /cart/transacao", request -> {
            JsonObject body = request.bodyObject();
            Carrinho carrinho = carrinho(carrinhos, body);
            JsonObject transacao = body.getAsJsonObject("transacao").deepCopy();
            boolean autorizado = Boolean.parseBoolean(request.query("aut_func"));
            synchronized (carrinho) {
                aberto(carrinho);
                JsonObject prazo = prazo(seed, texto(transacao.getAsJsonObject("prazo"), "CODPRA"));
                BigDecimal valor = decimal(transacao, "VMC_VL_TRANSACAO");
                BigDecimal restante = carrinho.total().subtract(carrinho.pago());
                if (valor.signum() <= 0) throw ApiException.badRequest("Valor do pagamento deve ser maior que zero");
                if (valor.compareTo(restante) > 0) {
                    throw ApiException.badRequest("Valor do pagamento maior que o restante da venda: " + restante);
                }
                String tipo = texto(prazo, "TIPO_PRAZO");
                if (tipo.equals("CARTAO PRE-DATADO") && seed.administradoras.stream().noneMatch(adm ->
                        texto(adm, "dsreferencia").equals(texto(transacao, "codAdm")) && texto(adm, "prazo").equals(texto(prazo, "NOMPRA")))) {
                    throw ApiException.badRequest("ADMINISTRADORA_NAO_ENCONTRADA");
                }
                if (tipo.equals("NOTAS") && !autorizado) {
                    BigDecimal limite = seed.limitesCredito.getOrDefault(carrinho.cliente, BigDecimal.ZERO);
                    if (usadoEmNotas(carrinhos, carrinho.cliente, seed).add(valor).compareTo(limite) > 0) {
                        throw ApiException.badRequest("LIMITE_INSUFICIENTE");
                    }
                }
                transacao.addProperty("idTransacao", carrinho.transacoes.size() + 1);
                transacao.addProperty("statusTransacao", "C");
                carrinho.transacoes.add(transacao);
                if (carrinho.pago().compareTo(carrinho.total()) >= 0) {
                    carrinho.status = "C";
                    // the paid sale is one of the store's sales: the history, the register's summary and the reports read them
                    store.registrarVenda(vendaConcluida(carrinho, store.autorizar(request.header("funcionario"), null)));
                }
                if (carrinho.aguardandoPreset()) {
                    for (JsonElement element : carrinho.itens) {
                        JsonObject item = element.getAsJsonObject();
                        if (!item.has("preset") || !item.get("preset").getAsBoolean() || decimal(item, "cdAbastecimento").signum() != 0) continue;
                        int codigo = AbastecimentoEndpoints.registrarPreset(store, texto(item, "cdBico"),
                                item.get("cdProduto").getAsLong(), decimal(item, "valorItem"), carrinho);
                        if (carrinho.codPreset == 0) carrinho.codPreset = codigo;
                    }
                }
                return json(carrinho, seed);
            }
        });

        routes.put("POST /cart/update-preset", request -> {
            int id = Integer.parseInt(request.requiredQuery("idCarrinho").trim());
            Carrinho carrinho;
            synchronized (carrinhos) {
                carrinho = carrinhos.porId.get(id);
            }
            if (carrinho == null) throw ApiException.notFound("Carrinho não encontrado: " + id);
            synchronized (carrinho) {
                if (!carrinho.aguardandoPreset()) throw ApiException.badRequest("Carrinho " + id + " não aguarda preset");
                carrinho.presetFinalizado = true;
                return json(carrinho, seed);
            }
        });

        // A "message" tells the app that the payment would sell an item below its minimum price.
        routes.put("POST /cart/checar-custo", request -> {
            JsonObject body = request.bodyObject();
            synchronized (carrinhos) {
                carrinhos.custosConsultados.add(body.deepCopy());
            }
            Carrinho carrinho = carrinho(carrinhos, body);
            JsonObject answer = new JsonObject();
            synchronized (carrinho) {
                for (JsonElement element : carrinho.itens) {
                    JsonObject item = element.getAsJsonObject();
                    BigDecimal quantidade = decimal(item, "quantidade");
                    if (quantidade.signum() == 0) continue;
                    BigDecimal unitario = decimal(item, "valorItem").divide(quantidade, 2, RoundingMode.HALF_UP);
                    BigDecimal minimo = minimo(seed, texto(item, "prodReferencia"));
                    if (minimo != null && unitario.compareTo(minimo) < 0) {
                        answer.addProperty("message", "Produto " + texto(item, "nome") + " abaixo do preço mínimo ("
                                + minimo.setScale(2, RoundingMode.HALF_UP) + ")");
                        break;
                    }
                }
            }
            return answer;
        });

        routes.put("DELETE /cart/venda", request -> {
            long venda = Long.parseLong(request.requiredQuery("cd_venda_mobile").trim());
            Carrinho carrinho;
            synchronized (carrinhos) {
                carrinho = carrinhos.porId.values().stream().filter(c -> c.venda == venda).findFirst()
                        .orElseThrow(() -> ApiException.notFound("Venda não encontrada: " + venda));
            }
            synchronized (carrinho) {
                if (carrinho.status.equals("X")) throw ApiException.badRequest("Venda já cancelada: " + venda);
                if (!carrinho.transacoes.isEmpty() && request.query("funcionario_autorizou") == null) {
                    throw ApiException.badRequest("Venda com pagamentos só pode ser cancelada com autorização");
                }
                carrinho.status = "X";
                carrinho.motivoCancelamento = request.query("motivo");
            }
            return PdvService.NO_BODY;
        });

        routes.put("GET /administradoras/adm", request -> administradoras(seed, request.requiredQuery("nomePrazo"), request.query("bandeira")));

        routes.put("GET /administradoras/tef", request -> administradoras(seed, request.requiredQuery("nomePrazo"), null));

        routes.put("POST /administradoras/atualizaBanderia", request -> {
            String codigo = request.requiredQuery("codigoAdmin");
            JsonObject adm = seed.administradoras.stream().filter(a -> texto(a, "dsreferencia").equals(codigo.trim())).findFirst()
                    .orElseThrow(() -> ApiException.notFound("Administradora não encontrada: " + codigo));
            synchronized (adm) {
                adm.addProperty("bandeira", request.requiredQuery("bandeiraTef").trim());
                return resumo(adm);
            }
        });

        // A manager frees the client's credit limit: the password must be theirs and they must hold the permission.
        routes.put("POST /funcionario/liberalimite", request -> {
            JsonObject body = request.bodyObject();
            JsonObject funcionario = store.autorizar(texto(body, "fun_ds_referencia"), texto(body, "fun_ds_senha"));
            if (!funcionario.has("func_perm_lib_cli_cred_suspenso") || !funcionario.get("func_perm_lib_cli_cred_suspenso").getAsBoolean()) {
                throw new ApiException(403, "FORBIDDEN", "Funcionário sem permissão para liberar limite");
            }
            return true;
        });

        // The items of the sale that carry commission (commission) or every product line (linking products to employees).
        routes.put("GET /cart/vinculacomissao", request -> vinculaDados(carrinhos, store, seed, request, true));
        routes.put("GET /cart/vincula-produto-funcionario", request -> vinculaDados(carrinhos, store, seed, request, false));

        // Each line names its sale (codigoPedido) and the employee it is linked to.
        routes.put("POST /cart/vinculacomissao", request -> {
            JsonElement body = request.body();
            if (!body.isJsonArray()) throw ApiException.badRequest("Corpo deve ser uma lista");
            for (JsonElement element : body.getAsJsonArray()) {
                JsonObject vinculo = element.getAsJsonObject();
                String matricula = texto(vinculo, "matriculaFuncionarioVinculado");
                if (matricula.isEmpty()) throw ApiException.badRequest("Produto sem funcionário vinculado: " + texto(vinculo, "nomeProduto"));
                store.autorizar(matricula, null);
                Carrinho carrinho = porVenda(carrinhos, texto(vinculo, "codigoPedido"));
                synchronized (carrinho) {
                    carrinho.vinculos.add(vinculo.deepCopy());
                }
            }
            return PdvService.NO_BODY;
        });
    }

    /** The cart as this service answers it, for a partner's answer that carries the cart (Promoflex). */
    static JsonObject resposta(Store store, Carrinho carrinho) {
        synchronized (carrinho) {
            return json(carrinho, carrinhos(store).seed);
        }
    }

    /** Takes the sale's items, client and discount as the app posted them (model/Venda.kt's keys). */
    private static void receberVenda(Carrinho carrinho, JsonObject venda) {
        if (venda == null) throw ApiException.badRequest("Venda ausente");
        JsonElement itens = venda.has("ITENS") ? venda.get("ITENS") : venda.get("itens");
        carrinho.itens = itens == null || !itens.isJsonArray() ? new JsonArray() : itens.getAsJsonArray().deepCopy();
        carrinho.cliente = texto(venda, "vmo_ds_cliente_referencia");
        JsonObject cliente = venda.getAsJsonObject("cliente");
        if (cliente != null && !texto(cliente, "codigo").isEmpty()) carrinho.cliente = texto(cliente, "codigo");
        carrinho.clienteVenda = cliente == null ? new JsonObject() : cliente.deepCopy();
        carrinho.desconto = decimal(venda, "vlDesconto");
    }

    /** A paid cart as the store records a sale (seed.json's "historicoVendas" keys), made now by the employee of that login. */
    private static JsonObject vendaConcluida(Carrinho carrinho, JsonObject funcionario) {
        JsonObject venda = new JsonObject();
        venda.addProperty("VMO_CD_VENDA_MOBILE", carrinho.venda);
        venda.addProperty("VMO_CD_FUNCIONARIO", funcionario.get("fun_cd_funcionario").getAsInt());
        venda.addProperty("VMO_NOME_FUNCIONARIO", texto(funcionario, "fun_ds_funcionario"));
        venda.addProperty("VMO_CD_PDV", carrinho.pdv);
        venda.addProperty("VMO_VL_VENDA", carrinho.total());
        venda.addProperty("VMO_DT_VENDA", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        venda.addProperty("flSituacao", "C");
        venda.add("cliente", carrinho.clienteVenda);
        venda.add("ITENS", carrinho.itens);
        JsonArray transacoes = new JsonArray();
        carrinho.transacoes.forEach(transacoes::add);
        venda.add("TRANSACOES", transacoes);
        return venda; // Store.registrarVenda keeps a copy
    }

    /** The answer in the keys of model/CarrinhoDeComprasModel.kt; each term offers what is left to pay. */
    private static JsonObject json(Carrinho carrinho, Seed seed) {
        BigDecimal restante = carrinho.total().subtract(carrinho.pago()).max(BigDecimal.ZERO);
        JsonObject json = new JsonObject();
        json.addProperty("CCM_CD_ID_CART", carrinho.id);
        json.addProperty("CCM_CD_PDV", carrinho.pdv);
        json.addProperty("CCM_CD_VENDA_MOBILE", carrinho.venda);
        json.addProperty("CCM_DS_STATUS", carrinho.status);
        json.addProperty("CCM_VL_PAGO", carrinho.pago());
        json.addProperty("CCM_VL_VENDA", carrinho.total());
        json.addProperty("CCM_DS_CLIENTE", carrinho.cliente);
        JsonArray prazos = new JsonArray();
        for (JsonObject prazo : seed.prazosPagamento) {
            if (prazo.has("CONFIGURACAO") && !"SIM".equals(seed.store.configuracao(carrinho.pdv, texto(prazo, "CONFIGURACAO")))) continue;
            JsonObject copia = prazo.deepCopy();
            copia.addProperty("VALOR", restante);
            prazos.add(copia);
        }
        json.add("PRAZOS", prazos);
        json.addProperty("TEM_PRODUTO_COMISSAO", temComissao(carrinho, seed));
        json.addProperty("VL_DESCONTO", carrinho.desconto);
        JsonArray transacoes = new JsonArray();
        carrinho.transacoes.forEach(t -> transacoes.add(t.deepCopy()));
        json.add("TRANSACOES", transacoes);
        // a payment on term (NOTAS) asks for its payment receipt (the receipt screen's generic receipt)
        json.addProperty("IMPRIME_COMPROVANTE_TRANSACAO", !carrinho.transacoes.isEmpty() && texto(prazo(seed,
                texto(carrinho.transacoes.get(carrinho.transacoes.size() - 1).getAsJsonObject("prazo"), "CODPRA")), "TIPO_PRAZO").equals("NOTAS"));
        json.addProperty("APTO_PONTUAR_KMV", carrinho.aptoPontuarKmv);
        json.addProperty("COD_PRESET", carrinho.codPreset);
        return json;
    }

    private static boolean temComissao(Carrinho carrinho, Seed seed) {
        for (JsonElement item : carrinho.itens) {
            if (seed.produtosComissao.contains(texto(item.getAsJsonObject(), "prodReferencia"))) return true;
        }
        return false;
    }

    /**
     * model/VinculaProdutoFuncionarioDados.kt for the sale named by cd_venda_mobile: the employees, and the sale's
     * product lines (only those with commission when [comissao]), none linked yet.
     */
    private static JsonObject vinculaDados(Carrinhos carrinhos, Store store, Seed seed, Request request, boolean comissao) {
        Carrinho carrinho = porVenda(carrinhos, request.requiredQuery("cd_venda_mobile"));
        JsonObject dados = new JsonObject();
        JsonArray funcionarios = new JsonArray();
        store.funcionariosJson().forEach(funcionarios::add);
        dados.add("funcionarios", funcionarios);
        JsonArray itens = new JsonArray();
        synchronized (carrinho) {
            for (JsonElement element : carrinho.itens) {
                JsonObject item = element.getAsJsonObject();
                if (!item.has("isProduto") || !item.get("isProduto").getAsBoolean()) continue;
                if (comissao && !seed.produtosComissao.contains(texto(item, "prodReferencia"))) continue;
                JsonObject linha = new JsonObject();
                linha.addProperty("codigoPedido", String.valueOf(carrinho.venda));
                linha.addProperty("controle", itens.size() + 1);
                linha.addProperty("codigoProduto", texto(item, "prodReferencia"));
                linha.addProperty("nomeProduto", texto(item, "nome"));
                linha.addProperty("quantidadeItem", decimal(item, "quantidade"));
                linha.addProperty("valorItem", decimal(item, "valorItem"));
                linha.addProperty("matriculaFuncionarioVinculado", "");
                itens.add(linha);
            }
        }
        dados.add("dados", itens);
        return dados;
    }

    private static Carrinho porVenda(Carrinhos carrinhos, String codigo) {
        long venda = Long.parseLong(codigo.trim());
        synchronized (carrinhos) {
            return carrinhos.porId.values().stream().filter(c -> c.venda == venda).findFirst()
                    .orElseThrow(() -> ApiException.notFound("Venda não encontrada: " + venda));
        }
    }

    private static List<JsonObject> administradoras(Seed seed, String nomePrazo, String bandeira) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonObject adm : seed.administradoras) {
            if (!texto(adm, "prazo").equals(nomePrazo.trim())) continue;
            if (bandeira != null && !bandeira.isBlank() && !texto(adm, "bandeira").equalsIgnoreCase(bandeira.trim())) continue;
            lista.add(resumo(adm));
        }
        if (lista.isEmpty()) throw ApiException.notFound("Nenhuma administradora para " + nomePrazo);
        return lista;
    }

    /** model/Administradora.kt's keys. */
    private static JsonObject resumo(JsonObject adm) {
        JsonObject json = new JsonObject();
        json.addProperty("dsadministradora", texto(adm, "dsadministradora"));
        json.addProperty("dsreferencia", texto(adm, "dsreferencia"));
        return json;
    }

    /** What the client already owes in NOTAS payments on the other paid or open carts. */
    private static BigDecimal usadoEmNotas(Carrinhos carrinhos, String cliente, Seed seed) {
        BigDecimal usado = BigDecimal.ZERO;
        for (Carrinho outro : carrinhos.todos()) {
            if (!Objects.equals(outro.cliente, cliente) || outro.status.equals("X")) continue;
            for (JsonObject transacao : outro.transacoes()) {
                JsonObject prazo = prazo(seed, texto(transacao.getAsJsonObject("prazo"), "CODPRA"));
                if (texto(prazo, "TIPO_PRAZO").equals("NOTAS")) usado = usado.add(decimal(transacao, "VMC_VL_TRANSACAO"));
            }
        }
        return usado;
    }

    private static Carrinho carrinho(Carrinhos carrinhos, JsonObject body) {
        JsonObject carrinho = body.getAsJsonObject("carrinho");
        if (carrinho == null) throw ApiException.badRequest("Carrinho ausente");
        int id = carrinho.get("CCM_CD_ID_CART").getAsInt();
        synchronized (carrinhos) {
            Carrinho encontrado = carrinhos.porId.get(id);
            if (encontrado == null) throw ApiException.notFound("Carrinho não encontrado: " + id);
            return encontrado;
        }
    }

    private static void aberto(Carrinho carrinho) {
        if (!carrinho.status.equals("A")) {
            throw ApiException.badRequest("Carrinho " + carrinho.id + (carrinho.status.equals("C") ? " já finalizado" : " cancelado"));
        }
    }

    private static JsonObject prazo(Seed seed, String codigo) {
        return seed.prazosPagamento.stream().filter(p -> texto(p, "CODPRA").equals(codigo)).findFirst()
                .orElseThrow(() -> ApiException.badRequest("Forma de pagamento não encontrada: " + codigo));
    }

    /** The minimum unit price of a shop product (catalogue vl_minimo) or a fuel (produtos precoMinimo). */
    private static BigDecimal minimo(Seed seed, String referencia) {
        for (JsonObject item : seed.catalogo.itens) {
            if (texto(item, "cod_pro").equals(referencia)) return decimal(item, "vl_minimo");
        }
        for (JsonObject produto : seed.produtos) {
            if (texto(produto, "referencia").equals(referencia)) return decimal(produto, "precoMinimo");
        }
        return null;
    }

    private static Seed carregar() {
        try (InputStream in = Objects.requireNonNull(CarrinhoEndpoints.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return PdvService.GSON.fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static BigDecimal decimal(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }
}
