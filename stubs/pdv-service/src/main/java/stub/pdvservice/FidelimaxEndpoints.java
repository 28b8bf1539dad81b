/*
 * Stand-in for the PDV service's Fidelimax loyalty programme (the app's dataservice/ServiceEndPoints.kt:
 * consultarClienteFidelimax, cadastrarClienteFidelimax, resgateProdutoFidelimax,
 * resgateCashbackFidelimax, pontuarClienteFidelimax, all under "fidelidade/"). The clients, their
 * points and cashback, and the prizes on offer come from parceiros.json's "fidelimax". A client is
 * found by CPF or phone; an unknown one is answered with "consumidor_existente": false, as the app
 * reads it. A prize takes its points from the client's balance and a cashback redemption its value
 * from the cashback; an unknown prize, too few points or too little cashback is refused. A client
 * registered twice is refused.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class FidelimaxEndpoints {

    /** The programme's state for one service: the clients and what was done with them. */
    public static final class Fidelimax {
        private final List<JsonObject> clientes = new ArrayList<>();
        private final List<JsonObject> resgates = new ArrayList<>();
        private final List<JsonObject> pontuacoes = new ArrayList<>();

        /** A client by CPF, as the programme holds it (nome, saldo, cashback, ...); null if unknown. */
        public synchronized JsonObject cliente(String cpf) {
            for (JsonObject cliente : clientes) {
                if (texto(cliente, "cpf").equals(cpf)) return cliente.deepCopy();
            }
            return null;
        }

        /** The prize and cashback redemptions, as the app posted them. */
        public synchronized List<JsonObject> resgates() {
            return List.copyOf(resgates);
        }

        /** The sales scored, as the app posted them. */
        public synchronized List<JsonObject> pontuacoes() {
            return List.copyOf(pontuacoes);
        }
    }

    private static final Map<Store, Fidelimax> ESTADO = new java.util.WeakHashMap<>();

    public static synchronized Fidelimax fidelimax(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Fidelimax());
    }

    private FidelimaxEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        JsonObject seed = Parceiros.ler("/parceiros.json").getAsJsonObject("fidelimax");
        JsonArray premios = seed.getAsJsonArray("premios");
        Fidelimax estado = fidelimax(store);
        seed.getAsJsonArray("clientes").forEach(c -> estado.clientes.add(c.getAsJsonObject().deepCopy()));

        routes.put("POST /fidelidade/consultar-cliente-fidelimax", request -> {
            JsonObject body = request.bodyObject();
            synchronized (estado) {
                JsonObject cliente = encontrar(estado, body);
                JsonObject answer = new JsonObject();
                answer.addProperty("consumidor_existente", cliente != null);
                if (cliente == null) return answer;
                for (String chave : new String[]{"nome", "saldo", "pontos_expirar", "cashback", "categoria"}) {
                    answer.add(chave, cliente.get(chave).deepCopy());
                }
                answer.add("produtos", premios.deepCopy());
                return answer;
            }
        });

        routes.put("POST /fidelidade/cadastrar-cliente-fidelimax", request -> {
            JsonObject body = request.bodyObject();
            String cpf = texto(body, "cpf").replaceAll("\\D", "");
            synchronized (estado) {
                if (cpf.isEmpty() || texto(body, "nome").isEmpty()) throw ApiException.badRequest("Nome e CPF são obrigatórios");
                if (estado.cliente(cpf) != null) throw ApiException.badRequest("Cliente já cadastrado na Fidelimax: " + cpf);
                JsonObject cliente = new JsonObject();
                cliente.addProperty("cpf", cpf);
                cliente.addProperty("telefone", texto(body, "telefone").replaceAll("\\D", ""));
                cliente.addProperty("nome", texto(body, "nome"));
                cliente.addProperty("saldo", 0);
                cliente.addProperty("pontos_expirar", 0);
                cliente.addProperty("cashback", 0);
                cliente.addProperty("categoria", "");
                cliente.add("cadastro", body.deepCopy());
                estado.clientes.add(cliente);
            }
            return PdvService.NO_BODY;
        });

        routes.put("POST /fidelidade/resgate-produto-fidelimax", request -> {
            JsonObject body = request.bodyObject();
            synchronized (estado) {
                JsonObject cliente = existente(estado, body);
                JsonObject premio = null;
                for (JsonElement p : premios) {
                    if (texto(p.getAsJsonObject(), "identificador").equals(texto(body, "premio_identificador"))) premio = p.getAsJsonObject();
                }
                if (premio == null) throw ApiException.notFound("Prêmio não encontrado: " + texto(body, "premio_identificador"));
                int pontos = premio.get("pontos").getAsInt() * Math.max(1, body.has("quantidade") ? body.get("quantidade").getAsInt() : 1);
                int saldo = cliente.get("saldo").getAsInt();
                if (saldo < pontos) throw ApiException.badRequest("Pontos insuficientes: saldo " + saldo + ", prêmio " + pontos);
                cliente.addProperty("saldo", saldo - pontos);
                estado.resgates.add(body.deepCopy());
            }
            return PdvService.NO_BODY;
        });

        routes.put("POST /fidelidade/resgate-cashback-fidelimax", request -> {
            JsonObject body = request.bodyObject();
            synchronized (estado) {
                JsonObject cliente = existente(estado, body);
                BigDecimal valor = body.get("cashback").getAsBigDecimal();
                BigDecimal cashback = cliente.get("cashback").getAsBigDecimal();
                if (valor.signum() <= 0) throw ApiException.badRequest("Valor de cashback inválido");
                if (cashback.compareTo(valor) < 0) throw ApiException.badRequest("Cashback insuficiente: " + cashback.toPlainString());
                cliente.addProperty("cashback", cashback.subtract(valor));
                estado.resgates.add(body.deepCopy());
            }
            return PdvService.NO_BODY;
        });

        routes.put("POST /fidelidade/pontuar-cliente-fidelimax", request -> {
            JsonObject body = request.bodyObject();
            synchronized (estado) {
                existente(estado, body);
                estado.pontuacoes.add(body.deepCopy());
            }
            return PdvService.NO_BODY;
        });
    }

    private static JsonObject encontrar(Fidelimax estado, JsonObject body) {
        String cpf = texto(body, "cpf").replaceAll("\\D", "");
        String telefone = texto(body, "telefone").replaceAll("\\D", "");
        for (JsonObject cliente : estado.clientes) {
            if (!cpf.isEmpty() && texto(cliente, "cpf").equals(cpf)) return cliente;
            if (!telefone.isEmpty() && texto(cliente, "telefone").equals(telefone)) return cliente;
        }
        return null;
    }

    private static JsonObject existente(Fidelimax estado, JsonObject body) {
        JsonObject cliente = encontrar(estado, body);
        if (cliente == null) throw ApiException.notFound("Cliente não cadastrado na Fidelimax");
        return cliente;
    }
}
