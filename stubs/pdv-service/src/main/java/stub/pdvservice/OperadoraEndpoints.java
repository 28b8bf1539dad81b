/*
 * Stand-in for the PDV service's acquirer receipt endpoint (the app's dataservice/ServiceEndPoints.kt:
 * montarComprovanteGetnet). The real service lays out the GetNet card slip that the payment app
 * returned as the text the POS prints; here the slip's own fields are laid out one a line.
 */
package stub.pdvservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

final class OperadoraEndpoints {

    private OperadoraEndpoints() {
    }

    static void register(Map<String, Handler> routes) {
        // montarComprovanteGetnet: {"comp": the receipt text} for the merchant's or the client's copy.
        routes.put("POST /fiscal/montar-comprovante-getnet", request -> {
            String tipo = request.requiredQuery("transacao_nome");
            boolean viaCliente = Boolean.parseBoolean(request.requiredQuery("viaCliente"));
            JsonObject slip = request.bodyObject();
            if (!"CARTAO".equals(tipo) && !"PIX".equals(tipo)) {
                throw ApiException.badRequest("transacao_nome inválido: " + tipo);
            }
            StringBuilder comp = new StringBuilder(viaCliente ? "VIA CLIENTE" : "VIA ESTABELECIMENTO");
            comp.append("\nGETNET - ").append(tipo);
            for (Map.Entry<String, JsonElement> field : slip.entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    comp.append('\n').append(field.getKey().toUpperCase()).append(": ").append(field.getValue().getAsString());
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("comp", comp.toString());
            return answer;
        });
    }
}
