/*
 * Stand-in for Meu Posto, the cashback app the PDV service brokers (the app's
 * dataservice/ServiceEndPoints.kt: resgatarMeuPosto "fidelidade/meuposto/resgatar", pontuarMeuPosto
 * "fidelidade/meuposto/pontuar"). The consumer shows a code from the app (parceiros.json's
 * "meuPosto" "clientes", with their cashback credits and points): in the cart the credits are
 * redeemed on the open sale, up to what is left to pay; after the sale it earns one point per whole
 * real, once. An unknown code, a code without credits or a sale in the wrong state is refused.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class MeuPostoEndpoints {

    /** The consumers' credits and points by code, and the sales already scored. */
    public static final class MeuPosto {
        private final Map<String, BigDecimal> creditos = new LinkedHashMap<>();
        private final Map<String, Integer> pontos = new LinkedHashMap<>();
        private final Set<Long> pontuadas = new HashSet<>();

        public synchronized BigDecimal creditos(String codigo) {
            return creditos.get(codigo);
        }

        public synchronized Integer pontos(String codigo) {
            return pontos.get(codigo);
        }
    }

    private static final Map<Store, MeuPosto> ESTADO = new WeakHashMap<>();

    public static synchronized MeuPosto meuPosto(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new MeuPosto());
    }

    private MeuPostoEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        MeuPosto estado = meuPosto(store);
        for (Map.Entry<String, JsonElement> cliente : Parceiros.ler("/parceiros.json").getAsJsonObject("meuPosto").getAsJsonObject("clientes").entrySet()) {
            estado.creditos.put(cliente.getKey(), cliente.getValue().getAsJsonObject().get("creditos").getAsBigDecimal());
            estado.pontos.put(cliente.getKey(), cliente.getValue().getAsJsonObject().get("pontos").getAsInt());
        }

        routes.put("POST /fidelidade/meuposto/resgatar", request -> {
            JsonObject body = request.bodyObject();
            CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, texto(body, "idVenda"));
            String codigo = texto(body, "codigo");
            if (venda == null || !venda.status().equals("A")) throw ApiException.badRequest("Venda não encontrada ou já finalizada");
            synchronized (estado) {
                BigDecimal creditos = estado.creditos.get(codigo);
                if (creditos == null) throw ApiException.badRequest("Código Meu Posto inválido: " + codigo);
                if (creditos.signum() <= 0) throw ApiException.badRequest("Cliente Meu Posto sem saldo de cashback");
                BigDecimal valor = creditos.min(venda.total().subtract(venda.pago()));
                estado.creditos.put(codigo, creditos.subtract(valor));
                JsonObject compra = new JsonObject();
                compra.addProperty("id", "MP" + venda.venda());
                compra.addProperty("credits", valor);
                JsonObject answer = new JsonObject();
                answer.add("purchase", compra);
                return answer;
            }
        });

        routes.put("POST /fidelidade/meuposto/pontuar", request -> {
            JsonObject body = request.bodyObject();
            CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, texto(body, "idVenda"));
            String codigo = texto(body, "codigo");
            if (venda == null || !venda.status().equals("C")) throw ApiException.badRequest("Venda não encontrada ou não finalizada");
            synchronized (estado) {
                if (!estado.pontos.containsKey(codigo)) throw ApiException.badRequest("Código Meu Posto inválido: " + codigo);
                if (!estado.pontuadas.add(venda.venda())) throw ApiException.badRequest("Venda já pontuada no Meu Posto");
                int pontos = venda.total().setScale(0, RoundingMode.DOWN).intValueExact();
                JsonObject answer = new JsonObject();
                answer.addProperty("pontos", estado.pontos.merge(codigo, pontos, Integer::sum));
                return answer;
            }
        });
    }
}
