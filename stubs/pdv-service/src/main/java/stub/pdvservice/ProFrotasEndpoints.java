/*
 * Stand-in for the PDV service's Pró Frotas fleet payment (the app's dataservice/ServiceEndPoints.kt:
 * openProFrotas "carteiradigital/open-pro-frotas"). The fleet manager issues an order ("pedido") with a
 * fuelling code and the most it may pay, for one of its vehicles (parceiros.json's "proFrotas"). The
 * service authorizes a payment of the order once: an unknown order, a wrong code or a spent order is
 * refused, and an amount above the order's limit is answered "NAO_AUTORIZADO". The answer carries the
 * fleet's company and vehicle, which the app puts on the sale.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class ProFrotasEndpoints {

    /** The fleet orders by number, and the payments authorized on them. */
    public static final class ProFrotas {
        private final Map<String, JsonObject> pedidos = new LinkedHashMap<>();
        private final List<JsonObject> autorizacoes = new ArrayList<>();

        /** The payments authorized, as the app posted them, with their "idAutorizacao". */
        public synchronized List<JsonObject> autorizacoes() {
            return List.copyOf(autorizacoes);
        }
    }

    private static final Map<Store, ProFrotas> ESTADO = new java.util.WeakHashMap<>();

    public static synchronized ProFrotas proFrotas(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new ProFrotas());
    }

    private ProFrotasEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        ProFrotas estado = proFrotas(store);
        JsonObject seed = Parceiros.ler("/parceiros.json").getAsJsonObject("proFrotas");
        seed.getAsJsonObject("pedidos").entrySet().forEach(e -> estado.pedidos.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy()));

        routes.put("POST /carteiradigital/open-pro-frotas", request -> {
            JsonObject body = request.bodyObject();
            BigDecimal valor = body.get("valorTransacao").getAsBigDecimal();
            synchronized (estado) {
                JsonObject pedido = estado.pedidos.get(texto(body, "numeroPedido"));
                if (pedido == null || !texto(pedido, "codigoAbastecimento").equals(texto(body, "codigoAbastecimento"))) {
                    throw ApiException.badRequest("Pedido ou código de abastecimento Pró Frotas inválido");
                }
                if (pedido.has("idAutorizacao")) throw ApiException.badRequest("Pedido Pró Frotas já utilizado");
                if (valor.signum() <= 0 || valor.compareTo(pedido.get("valorMaximo").getAsBigDecimal()) > 0) {
                    throw ApiException.badRequest("NAO_AUTORIZADO");
                }
                String id = "PF" + (estado.autorizacoes.size() + 1);
                pedido.addProperty("idAutorizacao", id);
                JsonObject autorizacao = body.deepCopy();
                autorizacao.addProperty("idAutorizacao", id);
                estado.autorizacoes.add(autorizacao);

                JsonObject answer = pedido.getAsJsonObject("frota").deepCopy();
                answer.addProperty("idAutorizacao", id);
                if (pedido.has("informacoesAdicionais")) answer.add("informacoesAdicionais", pedido.get("informacoesAdicionais"));
                return answer;
            }
        });
    }
}
