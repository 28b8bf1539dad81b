/*
 * Stand-in for the PDV service's PostoAki loyalty programme as the app reaches it after a sale (the
 * app's dataservice/ServiceEndPoints.kt: pontuarPostoAki "fidelidade/pontuar_postoaki", and
 * atualizarProdutosPostoAki "fidelidade/vincular_produto", which the app calls at login). The codes
 * that clients show from the PostoAki app come from parceiros.json's "postoAki"; a code scores one
 * sale only, and an unknown or spent code is answered with "sucesso": false and an "erro".
 * In the cart (descontoPostoAki "fidelidade/desconto_postoaki") a discount code ("descontos": a
 * discount per litre of a product) takes its discount off the open sale's lines of that product,
 * once; the app then posts the items to the cart.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.pdvservice.PdvService.Handler;

public final class PostoAkiEndpoints {

    /** The programme's state for one service: the unused codes and the scored sales. */
    public static final class PostoAki {
        private final Map<String, String> codigos = new LinkedHashMap<>();
        private final List<JsonObject> pontuacoes = new ArrayList<>();
        private final Map<String, JsonObject> descontos = new LinkedHashMap<>();

        /** The scorings, as the app posted them. */
        public synchronized List<JsonObject> pontuacoes() {
            return List.copyOf(pontuacoes);
        }
    }

    private static final Map<Store, PostoAki> ESTADO = new java.util.WeakHashMap<>();

    public static synchronized PostoAki postoAki(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new PostoAki());
    }

    private PostoAkiEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        PostoAki estado = postoAki(store);
        Parceiros.ler("/parceiros.json").getAsJsonObject("postoAki").getAsJsonObject("codigos").entrySet()
                .forEach(e -> estado.codigos.put(e.getKey(), e.getValue().getAsString()));

        Parceiros.ler("/parceiros.json").getAsJsonObject("postoAki").getAsJsonObject("descontos").entrySet()
                .forEach(e -> estado.descontos.put(e.getKey(), e.getValue().getAsJsonObject()));

        routes.put("POST /fidelidade/desconto_postoaki", request -> {
            JsonObject body = request.bodyObject();
            CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, texto(body, "id_venda"));
            JsonObject answer = new JsonObject();
            synchronized (estado) {
                JsonObject desconto = estado.descontos.get(texto(body, "codigo_validacao"));
                answer.addProperty("sucesso", desconto != null && venda != null && venda.status().equals("A"));
                if (!answer.get("sucesso").getAsBoolean()) {
                    answer.addProperty("erro", "Código PostoAki inválido ou já utilizado");
                    return answer;
                }
                JsonArray itens = venda.itens();
                BigDecimal total = BigDecimal.ZERO;
                for (JsonElement element : itens) {
                    JsonObject item = element.getAsJsonObject();
                    if (texto(item, "prodReferencia").equals(texto(desconto, "produto"))) {
                        BigDecimal porLitro = FidelidadeViewEndpoints.decimal(desconto, "descontoPorLitro");
                        BigDecimal valor = porLitro.multiply(FidelidadeViewEndpoints.decimal(item, "quantidade")).setScale(2, RoundingMode.HALF_UP);
                        item.addProperty("valorItem", FidelidadeViewEndpoints.decimal(item, "valorItem").subtract(valor));
                        item.addProperty("valorUnitario", FidelidadeViewEndpoints.decimal(item, "valorUnitario").subtract(porLitro));
                        item.addProperty("valorDesconto", FidelidadeViewEndpoints.decimal(item, "valorDesconto").add(valor));
                    }
                    total = total.add(FidelidadeViewEndpoints.decimal(item, "valorItem"));
                }
                estado.descontos.remove(texto(body, "codigo_validacao"));
                JsonObject vendaPostoAki = new JsonObject();
                vendaPostoAki.addProperty("autVendaPostoAki", "PAKI" + venda.venda());
                vendaPostoAki.addProperty("VMO_VL_VENDA", total);
                answer.add("carrinho", CarrinhoEndpoints.resposta(store, venda));
                answer.add("venda", vendaPostoAki);
                answer.add("venda_itens", itens);
                answer.addProperty("tipoCodigo", "DESCONTO");
                return answer;
            }
        });

        routes.put("GET /fidelidade/vincular_produto", request -> new JsonObject());

        routes.put("POST /fidelidade/pontuar_postoaki", request -> {
            JsonObject body = request.bodyObject();
            JsonObject answer = new JsonObject();
            synchronized (estado) {
                String tipo = estado.codigos.remove(texto(body, "codigo_validacao"));
                answer.addProperty("sucesso", tipo != null);
                if (tipo == null) {
                    answer.addProperty("erro", "Código PostoAki inválido ou já utilizado");
                    return answer;
                }
                estado.pontuacoes.add(body.deepCopy());
                answer.addProperty("tipoCodigo", tipo);
                return answer;
            }
        });
    }
}
