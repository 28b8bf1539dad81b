/*
 * Stand-in for the PDV service's fuel endpoints (the app's dataservice/ServiceEndPoints.kt:
 * getBicos, getAllBicos, getAbastecimentosBico, getPrazoAbastecimentoPrepago,
 * verificarPermissaoClienteProduto, verificarPermissaoVeiculoProduto). The real service reads the
 * pumps' automation; here the pumps, their pending dispensings and the clients' and vehicles'
 * product permissions come from seed.json, and every total is summed from those dispensings.
 */
package stub.pdvservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

final class AbastecimentoEndpoints {

    private AbastecimentoEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        // getBicos: one card per pump ("BICO") or per attendant ("FUNCIONARIO") with its pending dispensings.
        routes.put("GET /abastecimentos/bicos", request -> store.bicos(request.requiredQuery("filtroabst")));

        // getAllBicos: every pump with its product and price, for a preset.
        routes.put("GET /abastecimentos/todos-bicos", request -> store.todosBicos());

        // getAbastecimentosBico: the pending dispensings of one pump or, without a pump, of one attendant.
        routes.put("GET /abastecimentos", request -> store.abastecimentos(request.query("codigobico"),
                request.query("funcionarioabst"), Boolean.parseBoolean(request.query("aplicafiltro"))));

        routes.put("GET /abastecimentos/prazo-prepago", request -> {
            String id = request.requiredQuery("idAbastecimento");
            try {
                return store.prazosPrepago(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("idAbastecimento inválido: " + id);
            }
        });

        // Both answer the products of the body that the client (or the vehicle) may not take.
        routes.put("POST /clientes/permissao_produto_cliente", request -> {
            JsonObject body = request.bodyObject();
            return store.produtosNegadosCliente(texto(body, "codCliente"), body.getAsJsonArray("produtos"));
        });
        routes.put("POST /clientes/permissao_produto", request -> {
            JsonObject body = request.bodyObject();
            return store.produtosNegadosVeiculo(texto(body, "placa"), body.getAsJsonArray("produtos"));
        });
    }

    private static String texto(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }
}
