/*
 * Stand-in for the PDV service's PostoAki loyalty programme as the app reaches it after a sale (the
 * app's dataservice/ServiceEndPoints.kt: pontuarPostoAki "fidelidade/pontuar_postoaki", and
 * atualizarProdutosPostoAki "fidelidade/vincular_produto", which the app calls at login). The codes
 * that clients show from the PostoAki app come from parceiros.json's "postoAki"; a code scores one
 * sale only, and an unknown or spent code is answered with "sucesso": false and an "erro".
 */
package stub.pdvservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

    private static String texto(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }
}
