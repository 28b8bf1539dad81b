/*
 * Stand-in for the PDV service's restaurant endpoints (the app's dataservice/ServiceEndPoints.kt,
 * "RESTAURANTE": requestMesas, saveMesa, updateMesa, deleteMesa, pesquisaMesaPeloNumero,
 * getMesaConferencia, getInfoCouvert, saveInfoCouvert, saveComissao, getItensFromMesa,
 * postItensInMesa, updateItemMesa, deleteItensMesa, postImprimeItens, getProdutosDosItens,
 * getComplementosDisponiveis, fechaMesa, verificarPedidosAbrahao; with getProdutosByNome and the
 * restaurant menu; the employees' getFuncionarios and autorizarFuncionario are HistoricoEndpoints'). The real service
 * keeps the tables in the back office's database and prints on the kitchen's printers; here the
 * open tables, the menu and its kits' insumos, complements and preparation notes come from
 * seed.json's "restaurante", the tables' items are kept as the app posts them, and every total is
 * summed from those items.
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;
import stub.pdvservice.PdvService.Request;

final class RestauranteEndpoints {

    private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    /** seed.json's "restaurante". */
    private static final class Seed {
        List<JsonObject> grupos;
        List<JsonObject> cardapio;
        Map<String, JsonObject> composicao;
        List<JsonObject> mesas;
        /** The products a table's charges are sold as (the commission's, by the PDV's RESTAURANTE_PROD_COMISSAO). */
        List<JsonObject> servicos;
    }

    /** One open table: its fields as the app's Mesa names them, and its items as the app posted them. */
    private static final class Mesa {
        int id;
        int numero;
        String garcom;
        int pessoas;
        String observacoes;
        String referencia;
        String abertura;
        boolean travada;
        BigDecimal couvertIndividual = BigDecimal.ZERO;
        BigDecimal comissao = BigDecimal.ZERO;
        final List<JsonObject> itens = new ArrayList<>();
    }

    private final Seed seed;
    private final Store store;
    private final Map<Integer, Mesa> mesas = new TreeMap<>();
    private final List<Integer> fechadas = new ArrayList<>();
    private int proximaMesa = 1;
    private int proximoItem = 1;

    private RestauranteEndpoints(Seed seed, Store store) {
        this.seed = seed;
        this.store = store;
        for (JsonObject json : seed.mesas) {
            Mesa mesa = abrir(json.get("mesa").getAsInt(), texto(json, "cd_funcionario"), json.get("numero_pessoas").getAsInt(),
                    texto(json, "observacoes"), null);
            for (JsonElement item : json.getAsJsonArray("itens")) guardarItem(mesa, item.getAsJsonObject());
        }
    }

    static void register(Map<String, Handler> routes, Store store) {
        RestauranteEndpoints r = new RestauranteEndpoints(carregar(), store);

        // cd_mesa: that table only; trava_mesa=true: the waiter opening it locks it until the update
        // that releases it; busca_apenas_func=true: only the tables of the employee logged in.
        routes.put("GET /restaurante/mesas", request -> r.listar(request.query("cd_mesa"),
                Boolean.parseBoolean(request.query("trava_mesa")),
                Boolean.parseBoolean(request.query("busca_apenas_func")), request.header("funcionario")));
        routes.put("POST /restaurante/mesas", request -> r.salvar(request.bodyObject(), request.query("codigoBarraComanda")));
        routes.put("PUT /restaurante/mesas", request -> r.atualizar(request.bodyObject(),
                Boolean.parseBoolean(request.query("enviarParaImpressao"))));
        routes.put("DELETE /restaurante/mesas", request -> r.deletar(request.requiredQuery("cd_mesa")));
        routes.put("GET /restaurante/mesas/filtro", request -> r.filtrar(request.requiredQuery("cd_mesa")));
        routes.put("GET /restaurante/mesas/conferencia", request -> r.conferencia(request.requiredQuery("cd_mesa")));
        routes.put("GET /restaurante/mesas/couvert", request -> {
            JsonObject answer = new JsonObject();
            answer.add("mesa", r.json(r.mesa(request.requiredQuery("cd_mesa"))));
            return answer;
        });
        routes.put("POST /restaurante/mesas/couvert", request -> r.couvert(request.bodyObject()));
        routes.put("POST /restaurante/mesas/comissao", request -> r.comissao(request.bodyObject(),
                request.requiredQuery("comissaoEscolhida")));

        routes.put("GET /restaurante/mesas/itens", request -> r.itens(r.mesa(request.requiredQuery("cd_mesa"))));
        routes.put("POST /restaurante/mesas/itens", request -> r.adicionarItens(request.requiredQuery("cd_mesa"), request.body()));
        routes.put("PUT /restaurante/mesas/itens", request -> r.atualizarItens(request.body()));
        routes.put("DELETE /restaurante/mesas/itens", request -> r.cancelarItens(request.queryAll("id_itens"),
                request.query("funcionario_autorizou")));
        routes.put("POST /restaurante/mesas/imprimeitens", request -> r.imprimirItens(request.queryAll("id_itens")));
        routes.put("GET /restaurante/mesas/itens/produtos", request -> r.produtosDosItens(r.mesa(request.requiredQuery("cd_mesa")),
                r.store.configuracao(valor(request.header("pdv_idq")), "RESTAURANTE_PROD_COMISSAO")));
        routes.put("GET /restaurante/itens/complementos", request -> r.composicao(request.requiredQuery("cod_pro"),
                request.query("id_item")));
        routes.put("POST /restaurante/fechamesa", request -> r.fechar(request.requiredQuery("cd_mesa")));
        routes.put("GET /restaurante/abrahao/verificar-pedidos", request -> PdvService.NO_BODY);

        // The menu: the products whose name holds nomeproduto; one page holds the whole menu.
        routes.put("GET /produtos/filtrorestaurante", request -> r.cardapio(valor(request.query("nomeproduto")),
                Integer.parseInt(valor(request.query("pagina")).isEmpty() ? "0" : request.query("pagina").trim())));
    }

    // ---------------------------------------------------------------- tables

    private synchronized List<JsonObject> listar(String cdMesa, boolean trava, boolean apenasDoFuncionario, String funcionario) {
        if (cdMesa != null && !cdMesa.isBlank()) {
            Mesa mesa = mesas.get(numero(cdMesa));
            if (mesa == null) return List.of();
            JsonObject json = json(mesa);
            // The one who locks it sees it as it was; whoever comes next finds it locked.
            if (trava) mesa.travada = true;
            return List.of(json);
        }
        return mesas.values().stream()
                .filter(m -> !apenasDoFuncionario || m.garcom.equals(funcionario.trim()))
                .map(this::json).collect(Collectors.toList());
    }

    private synchronized List<JsonObject> filtrar(String numero) {
        List<JsonObject> lista = mesas.values().stream().filter(m -> String.valueOf(m.numero).startsWith(numero.trim()))
                .map(this::json).collect(Collectors.toList());
        if (lista.isEmpty()) throw ApiException.notFound("Nenhuma mesa aberta com o número " + numero);
        return lista;
    }

    private synchronized boolean salvar(JsonObject body, String comanda) {
        int numero = body.get("mesa").getAsInt();
        if (numero <= 0) throw ApiException.badRequest("MESA SEM NÚMERO");
        if (mesas.containsKey(numero)) throw ApiException.badRequest("Mesa " + numero + " já está aberta");
        abrir(numero, texto(body, "cd_funcionario"), body.get("numero_pessoas").getAsInt(), texto(body, "observacoes"),
                body.has("referenciaMesa") && !body.get("referenciaMesa").isJsonNull() ? texto(body, "referenciaMesa") : comanda);
        return true;
    }

    /** The people, the notes and the lock the table screen changed; enviarParaImpressao sends its items to the kitchen. */
    private synchronized boolean atualizar(JsonObject body, boolean enviarParaImpressao) {
        Mesa mesa = aberta(body.get("mesa").getAsInt());
        mesa.pessoas = body.get("numero_pessoas").getAsInt();
        mesa.observacoes = texto(body, "observacoes");
        mesa.travada = "S".equals(texto(body, "travado"));
        if (enviarParaImpressao) mesa.itens.forEach(item -> item.addProperty("enviado_para_impressao", true));
        return true;
    }

    private synchronized boolean deletar(String cdMesa) {
        Mesa mesa = mesa(cdMesa);
        if (valorItens(mesa).signum() > 0) throw ApiException.badRequest("Mesa " + mesa.numero + " possui itens vinculados");
        mesas.remove(mesa.numero);
        return true;
    }

    private synchronized JsonObject conferencia(String cdMesa) {
        Mesa mesa = mesa(cdMesa);
        StringBuilder texto = new StringBuilder("CONFERENCIA MESA ").append(mesa.numero).append('\n');
        for (JsonObject item : mesa.itens) {
            if (cancelado(item)) continue;
            texto.append(decimal(item, "quantidade").stripTrailingZeros().toPlainString()).append(" x ")
                    .append(texto(item, "nom_pro")).append("  ").append(valorItem(item).setScale(2, RoundingMode.HALF_EVEN)).append('\n');
        }
        texto.append("COUVERT ").append(couvert(mesa).setScale(2, RoundingMode.HALF_EVEN)).append('\n')
                .append("COMISSAO ").append(mesa.comissao.setScale(2, RoundingMode.HALF_EVEN)).append('\n')
                .append("TOTAL ").append(total(mesa).add(mesa.comissao).setScale(2, RoundingMode.HALF_EVEN));
        JsonObject answer = new JsonObject();
        answer.addProperty("conferencia", texto.toString());
        return answer;
    }

    /** valorCouvert is the couvert per person the app chose: 0 when it was waived. */
    private synchronized boolean couvert(JsonObject body) {
        Mesa mesa = aberta(body.get("mesa").getAsInt());
        mesa.couvertIndividual = body.has("valorCouvert") ? body.get("valorCouvert").getAsBigDecimal() : BigDecimal.ZERO;
        return true;
    }

    private synchronized JsonObject comissao(JsonObject body, String valor) {
        Mesa mesa = aberta(body.get("mesa").getAsInt());
        BigDecimal comissao;
        try {
            comissao = new BigDecimal(valor.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("comissaoEscolhida inválida: " + valor);
        }
        if (comissao.signum() < 0) throw ApiException.badRequest("Comissão negativa");
        mesa.comissao = comissao;
        return json(mesa);
    }

    private synchronized boolean fechar(String cdMesa) {
        Mesa mesa = mesa(cdMesa);
        mesas.remove(mesa.numero);
        fechadas.add(mesa.numero);
        return true;
    }

    // ---------------------------------------------------------------- items

    private synchronized List<JsonObject> itens(Mesa mesa) {
        return mesa.itens.stream().map(this::itemJson).collect(Collectors.toList());
    }

    /** Keeps the posted items under the table; nothing is printed (the unit has no restaurant printer), so the ficha is empty. */
    private synchronized JsonObject adicionarItens(String cdMesa, JsonElement body) {
        Mesa mesa = aberta(numero(cdMesa));
        if (!body.isJsonArray() || body.getAsJsonArray().isEmpty()) throw ApiException.badRequest("Nenhum item enviado");
        for (JsonElement item : body.getAsJsonArray()) {
            JsonObject json = item.getAsJsonObject();
            if (texto(json, "cd_pro").isEmpty()) throw ApiException.badRequest("Item sem produto");
            if (decimal(json, "quantidade").signum() <= 0) throw ApiException.badRequest("Quantidade inválida: " + texto(json, "nom_pro"));
            guardarItem(mesa, json);
        }
        JsonObject ficha = new JsonObject();
        ficha.addProperty("codPro", "");
        ficha.addProperty("nomPro", "");
        ficha.addProperty("comprovante", "");
        ficha.addProperty("qtFichas", 0);
        return ficha;
    }

    /** Replaces each item by its id with what the app sent, keeping its table. */
    private synchronized boolean atualizarItens(JsonElement body) {
        for (JsonElement element : body.getAsJsonArray()) {
            JsonObject novo = element.getAsJsonObject().deepCopy();
            int id = novo.get("id").getAsInt();
            Mesa mesa = mesaDoItem(id);
            novo.remove("mesa");
            novo.addProperty("cd_mesa", mesa.numero);
            mesa.itens.replaceAll(item -> item.get("id").getAsInt() == id ? novo : item);
        }
        return true;
    }

    private synchronized boolean cancelarItens(List<String> ids, String autorizou) {
        if (ids.isEmpty()) throw ApiException.badRequest("Parâmetro obrigatório: id_itens");
        for (String id : ids) {
            JsonObject item = item(numero(id));
            item.addProperty("cancelado", "S");
            item.addProperty("funcionario_autorizou", autorizou == null ? "" : autorizou);
        }
        return true;
    }

    private synchronized boolean imprimirItens(List<String> ids) {
        for (String id : ids) item(numero(id)).addProperty("enviado_para_impressao", true);
        return true;
    }

    /** The table's items as the cart's Produto: each unit priced with its complements; then the commission saved, as the product [comissao]. */
    private synchronized List<JsonObject> produtosDosItens(Mesa mesa, String comissao) {
        List<JsonObject> produtos = new ArrayList<>();
        for (JsonObject item : mesa.itens) {
            if (cancelado(item)) continue;
            JsonObject produto = comGrupo(doCardapio(texto(item, "cd_pro")));
            BigDecimal quantidade = decimal(item, "quantidade");
            BigDecimal unitario = valorItem(item).divide(quantidade, 2, RoundingMode.HALF_EVEN);
            produto.addProperty("vl_venda", unitario);
            produto.addProperty("vl_padrao", unitario);
            produto.addProperty("vl_minimo", unitario);
            produto.addProperty("quantidade", quantidade);
            produto.addProperty("cd_mesa", mesa.numero);
            produtos.add(produto);
        }
        if (mesa.comissao.signum() > 0 && !comissao.isEmpty()) {
            JsonObject produto = seed.servicos.stream().filter(p -> texto(p, "cod_pro").equals(comissao)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("produto da comissão sem cadastro: " + comissao)).deepCopy();
            produto.addProperty("vl_venda", mesa.comissao);
            produto.addProperty("quantidade", BigDecimal.ONE);
            produto.addProperty("cd_mesa", mesa.numero);
            produtos.add(produto);
        }
        return produtos;
    }

    /**
     * A product's insumos, complements and preparation notes; with id_item, also the complements and
     * notes that item was posted with. A product without a composition answers empty lists.
     */
    private synchronized JsonObject composicao(String codPro, String idItem) {
        JsonObject produto = cardapioOuInsumo(codPro.trim());
        JsonObject composicao = seed.composicao.get(codPro.trim());
        JsonObject answer = new JsonObject();
        answer.add("insumos", composicao == null ? new JsonArray() : composicao.getAsJsonArray("insumos").deepCopy());
        answer.add("complementos", composicao == null ? new JsonArray() : composicao.getAsJsonArray("complementos").deepCopy());
        JsonArray preparos = composicao == null ? new JsonArray() : composicao.getAsJsonArray("observacoes_preparos").deepCopy();
        answer.add("observacoes_preparos", preparos);
        JsonArray cadastrados = new JsonArray();
        JsonArray observacoes = new JsonArray();
        if (idItem != null && !idItem.isBlank()) {
            JsonObject item = item(numero(idItem));
            if (item.has("complementos") && item.get("complementos").isJsonArray()) cadastrados = item.getAsJsonArray("complementos").deepCopy();
            if (item.has("observacoes_preparo") && item.get("observacoes_preparo").isJsonArray()) {
                for (JsonElement id : item.getAsJsonArray("observacoes_preparo")) {
                    for (JsonElement preparo : preparos) {
                        if (preparo.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) observacoes.add(preparo.deepCopy());
                    }
                }
            }
        }
        answer.add("itens_complementos_cadastrados", cadastrados);
        answer.add("observacoes_cadastrados", observacoes);
        answer.addProperty("vende_estoque_negativo", texto(produto, "vende_estoque_negativo").isEmpty()
                ? (composicao == null ? "N" : texto(composicao, "vende_estoque_negativo")) : texto(produto, "vende_estoque_negativo"));
        return answer;
    }

    private synchronized List<JsonObject> cardapio(String nome, int pagina) {
        if (pagina > 0) return List.of();
        String busca = nome.toUpperCase(Locale.ROOT);
        return seed.cardapio.stream().filter(p -> texto(p, "nome_pro").contains(busca)).map(this::comGrupo).collect(Collectors.toList());
    }

    /** A copy of menu product [p] with its group's record in place of the group's code, as the app's Produto reads it. */
    private JsonObject comGrupo(JsonObject p) {
        JsonObject produto = p.deepCopy();
        String grupo = texto(p, "grupo");
        produto.add("grupo", seed.grupos.stream().filter(g -> texto(g, "codi").equals(grupo)).findFirst()
                .orElseThrow(() -> new IllegalStateException("grupo sem cadastro: " + grupo)).deepCopy());
        return produto;
    }

    // ---------------------------------------------------------------- state

    private Mesa abrir(int numero, String garcom, int pessoas, String observacoes, String referencia) {
        Mesa mesa = new Mesa();
        mesa.id = proximaMesa++;
        mesa.numero = numero;
        mesa.garcom = garcom;
        mesa.pessoas = pessoas;
        mesa.observacoes = observacoes;
        mesa.referencia = referencia;
        mesa.abertura = LocalDateTime.now().format(DATA_HORA);
        mesas.put(numero, mesa);
        return mesa;
    }

    private void guardarItem(Mesa mesa, JsonObject posted) {
        JsonObject item = posted.deepCopy();
        item.remove("mesa");
        item.addProperty("id", proximoItem++);
        item.addProperty("cd_mesa", mesa.numero);
        if (!item.has("cancelado")) item.addProperty("cancelado", "N");
        mesa.itens.add(item);
    }

    private Mesa mesa(String cdMesa) {
        return aberta(numero(cdMesa));
    }

    /** A table closed by the cart answers MESA_ENCERRADA, which the table and menu screens handle. */
    private Mesa aberta(int numero) {
        Mesa mesa = mesas.get(numero);
        if (mesa != null) return mesa;
        if (fechadas.contains(numero)) throw ApiException.badRequest("MESA_ENCERRADA");
        throw ApiException.notFound("Mesa " + numero + " não encontrada");
    }

    private JsonObject item(int id) {
        return mesaDoItem(id).itens.stream().filter(i -> i.get("id").getAsInt() == id).findFirst().orElseThrow();
    }

    private Mesa mesaDoItem(int id) {
        return mesas.values().stream().filter(m -> m.itens.stream().anyMatch(i -> i.get("id").getAsInt() == id)).findFirst()
                .orElseThrow(() -> ApiException.notFound("Item de mesa não encontrado: " + id));
    }

    private JsonObject doCardapio(String codPro) {
        return seed.cardapio.stream().filter(p -> texto(p, "cod_pro").equals(codPro)).findFirst()
                .orElseThrow(() -> ApiException.notFound("Produto não encontrado: " + codPro));
    }

    /** A menu product, or one of the insumos a kit is made of (the app asks for their sub-complements too). */
    private JsonObject cardapioOuInsumo(String codPro) {
        for (JsonObject composicao : seed.composicao.values()) {
            for (JsonElement insumo : composicao.getAsJsonArray("insumos")) {
                if (texto(insumo.getAsJsonObject(), "codPro").equals(codPro)) return new JsonObject();
            }
        }
        return doCardapio(codPro);
    }

    private JsonObject json(Mesa mesa) {
        JsonObject json = new JsonObject();
        json.addProperty("id", mesa.id);
        json.addProperty("mesa", mesa.numero);
        json.addProperty("cd_funcionario", mesa.garcom);
        json.addProperty("status", "A");
        json.addProperty("data_hora_abertura", mesa.abertura);
        json.addProperty("valor_itens", valorItens(mesa));
        json.addProperty("valorCouvert", mesa.couvertIndividual);
        json.addProperty("valor_total", total(mesa));
        json.addProperty("total_comissao", mesa.comissao);
        json.addProperty("travado", mesa.travada ? "S" : "N");
        json.addProperty("numero_pessoas", mesa.pessoas);
        json.addProperty("observacoes", mesa.observacoes);
        json.addProperty("numeroItens", (int) mesa.itens.stream().filter(i -> !cancelado(i)).count());
        json.add("itens", PdvService.GSON.toJsonTree(itens(mesa)));
        json.addProperty("funcionarioNome", store.funcionariosJson().stream().filter(f -> texto(f, "matricula").equals(mesa.garcom))
                .map(f -> texto(f, "nome")).findFirst().orElse(""));
        if (mesa.referencia != null) json.addProperty("referenciaMesa", mesa.referencia);
        return json;
    }

    private JsonObject itemJson(JsonObject item) {
        return item.deepCopy();
    }

    private static BigDecimal valorItens(Mesa mesa) {
        return mesa.itens.stream().filter(i -> !cancelado(i)).map(RestauranteEndpoints::valorItem)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_EVEN);
    }

    private static BigDecimal couvert(Mesa mesa) {
        return mesa.couvertIndividual.multiply(BigDecimal.valueOf(mesa.pessoas));
    }

    private static BigDecimal total(Mesa mesa) {
        return valorItens(mesa).add(couvert(mesa)).setScale(2, RoundingMode.HALF_EVEN);
    }

    /** What an item costs as posted: its vl_total, which the app computes with the complements. */
    private static BigDecimal valorItem(JsonObject item) {
        return decimal(item, "vl_total");
    }

    private static boolean cancelado(JsonObject item) {
        return "S".equals(texto(item, "cancelado"));
    }

    private static Seed carregar() {
        try (InputStream in = Objects.requireNonNull(RestauranteEndpoints.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = PdvService.GSON.fromJson(reader, JsonObject.class);
            return PdvService.GSON.fromJson(seed.get("restaurante"), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int numero(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("Número inválido: " + value);
        }
    }

    private static String valor(String value) {
        return value == null ? "" : value.trim();
    }

    private static BigDecimal decimal(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }
}
