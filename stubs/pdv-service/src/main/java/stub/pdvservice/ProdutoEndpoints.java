/*
 * Stand-in for the PDV service's product catalogue endpoints (the app's dataservice/ServiceEndPoints.kt:
 * getProdutosPorGrupo, getProdutosFiltro, getServicosFiltro, ratearValorInsumos; verificarPermissaoClienteProduto
 * is AbastecimentoEndpoints'). The catalogue (groups, products with barcodes, prices and stock, services
 * sold as RPS, kits with their insumos under "estoqueInsumo") comes from seed.json's "catalogo"; every
 * answer is computed from it and from what the app sends.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;
import stub.pdvservice.PdvService.Request;

final class ProdutoEndpoints {

    /** seed.json's "catalogo": items carry the app's Produto keys plus "grupo" (a group code), "codigo_barras" and "rps". */
    private static final class Catalogo {
        List<JsonObject> grupos;
        List<JsonObject> itens;
    }

    private ProdutoEndpoints() {
    }

    static void register(Map<String, Handler> routes) {
        Catalogo catalogo = carregar();

        // bl_rps=true: the services sold as RPS; false: the shop's products. Both by group.
        routes.put("GET /produtos/produtos-por-grupo", request ->
                filtrar(catalogo, Boolean.parseBoolean(request.requiredQuery("bl_rps")), item -> true));

        routes.put("GET /produtos/filtroprodutos", request -> filtro(catalogo, false, request));

        routes.put("GET /produtos/filtroservicos", request -> filtro(catalogo, true, request));

        // The kits whose insumos the cart sells as its lines come back with each insumo priced.
        routes.put("POST /cart/ratear-valor_insumos", request -> {
            JsonElement body = request.body();
            if (!body.isJsonArray()) throw ApiException.badRequest("Corpo da requisição deve ser uma lista de produtos");
            JsonArray kits = new JsonArray();
            for (JsonElement kit : body.getAsJsonArray()) kits.add(ratear(catalogo, kit.getAsJsonObject().deepCopy()));
            return kits;
        });
    }

    /**
     * Splits the kit's price (vl_venda) among the insumos it is sold as (a variable kit's chosen ones,
     * otherwise all) in proportion to each one's catalogue price times its quantity in the kit; an
     * insumo's valorUnitario becomes its share per unit, in cents, the last one taking what the rounding
     * leaves (to the cent its quantity allows).
     */
    private static JsonObject ratear(Catalogo catalogo, JsonObject kit) {
        JsonArray escolhidos = lista(kit, "insumosEscolhidos");
        JsonArray insumos = escolhidos.isEmpty() ? lista(kit, "estoqueInsumo") : escolhidos;
        String nome = texto(kit, "nome_pro");
        if (insumos.isEmpty()) throw ApiException.badRequest("Produto sem insumos para ratear: " + nome);
        List<BigDecimal> pesos = new ArrayList<>();
        BigDecimal soma = BigDecimal.ZERO;
        int ultimo = -1;
        for (int i = 0; i < insumos.size(); i++) {
            JsonObject insumo = insumos.get(i).getAsJsonObject();
            JsonObject produto = catalogo.itens.stream().filter(item -> texto(item, "cod_pro").equals(texto(insumo, "codPro"))).findFirst()
                    .orElseThrow(() -> ApiException.badRequest("Insumo sem cadastro: " + texto(insumo, "nompro")));
            BigDecimal peso = decimal(produto, "vl_venda").multiply(decimal(insumo, "quantidade"));
            pesos.add(peso);
            soma = soma.add(peso);
            if (peso.signum() > 0) ultimo = i;
        }
        if (soma.signum() <= 0) throw ApiException.badRequest("Insumos sem preço para ratear: " + nome);
        BigDecimal preco = decimal(kit, "vl_venda");
        BigDecimal rateado = BigDecimal.ZERO;
        for (int i = 0; i < insumos.size(); i++) {
            JsonObject insumo = insumos.get(i).getAsJsonObject();
            BigDecimal quantidade = decimal(insumo, "quantidade");
            BigDecimal unitario = BigDecimal.ZERO.setScale(2);
            if (pesos.get(i).signum() > 0) {
                BigDecimal parte = i == ultimo ? preco.subtract(rateado) : preco.multiply(pesos.get(i)).divide(soma, 2, RoundingMode.HALF_UP);
                unitario = parte.divide(quantidade, 2, RoundingMode.HALF_UP);
                rateado = rateado.add(unitario.multiply(quantidade));
            }
            insumo.addProperty("valorUnitario", unitario);
        }
        return kit;
    }

    private static JsonArray lista(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }

    private static BigDecimal decimal(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }

    /**
     * descricao matches a part of the name or the whole internal code, barcode the whole barcode,
     * idq the product ids; the parameters left empty do not filter. An unknown barcode or id is 404.
     */
    private static List<JsonObject> filtro(Catalogo catalogo, boolean rps, Request request) {
        String descricao = valor(request.query("descricao")).toUpperCase(Locale.ROOT);
        String barcode = valor(request.query("barcode"));
        Set<String> idq = request.queryAll("idq").stream().map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
        List<JsonObject> lista = filtrar(catalogo, rps, item ->
                (descricao.isEmpty() || texto(item, "nome_pro").toUpperCase(Locale.ROOT).contains(descricao)
                        || texto(item, "cod_pro").equalsIgnoreCase(descricao))
                && (barcode.isEmpty() || texto(item, "codigo_barras").equals(barcode))
                && (idq.isEmpty() || idq.contains(texto(item, "id_produto"))));
        if (lista.isEmpty() && !barcode.isEmpty()) {
            throw ApiException.notFound((rps ? "Serviço" : "Produto") + " não encontrado para o código de barras " + barcode);
        }
        if (lista.isEmpty() && !idq.isEmpty()) {
            throw ApiException.notFound("Produtos não encontrados: " + String.join(", ", idq));
        }
        return lista;
    }

    /** The items of one kind that pass the filter, as the app's Produto: the group code becomes its GrupoProduto. */
    private static List<JsonObject> filtrar(Catalogo catalogo, boolean rps, Predicate<JsonObject> filtro) {
        return catalogo.itens.stream()
                .filter(item -> item.get("rps").getAsBoolean() == rps)
                .filter(filtro)
                .map(item -> {
                    JsonObject produto = item.deepCopy();
                    produto.remove("rps");
                    produto.remove("codigo_barras");
                    String grupo = texto(item, "grupo");
                    produto.add("grupo", catalogo.grupos.stream().filter(g -> texto(g, "codi").equals(grupo)).findFirst()
                            .orElseThrow(() -> new IllegalStateException("grupo sem cadastro: " + grupo)).deepCopy());
                    return produto;
                })
                .collect(Collectors.toList());
    }

    private static Catalogo carregar() {
        try (InputStream in = Objects.requireNonNull(ProdutoEndpoints.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = PdvService.GSON.fromJson(reader, JsonObject.class);
            return PdvService.GSON.fromJson(seed.get("catalogo"), Catalogo.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String valor(String value) {
        return value == null ? "" : value.trim();
    }
}
