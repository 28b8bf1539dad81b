/*
 * Stand-in for the PDV service's setup, login and main-menu endpoints (the app's
 * dataservice/ServiceEndPoints.kt: isServerOnline, updateService, updateConfigPistaPdvMobile,
 * verificarConcentradorBloqueado, postLogin, possuiCaixaAberto, registrarLogout, postLogs,
 * getLoadCarteirasDigitais, liberarPdv, requestPDV, requestPDVConfiguracoesQR).
 */
package stub.pdvservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

final class SessaoEndpoints {

    private SessaoEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        // isServerOnline: the app reads "version" into PDVApplication.versaoServico.
        routes.put("GET /", request -> versao(store.versao()));

        // updateService: installs the version on offer; the app then polls GET / until it answers.
        routes.put("GET /update-service", request -> {
            boolean atualizado = store.atualizarServico();
            JsonObject answer = versao(store.versao());
            answer.addProperty("atualizado", atualizado);
            return answer;
        });

        routes.put("GET /configurar", request -> store.configurar(request.header("pdv_idq")));

        routes.put("GET /concentrador/verificar-concentrador-bloqueado", request -> store.concentradorBloqueado());

        routes.put("POST /funcionario/login", request -> store.login(request.bodyObject()));

        routes.put("GET /funcionario/possui_caixa_aberto", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("situacao", store.situacaoCaixa(request.header("funcionario")));
            return answer;
        });

        routes.put("POST /funcionario/registrar_logout", request -> {
            String cod = request.requiredQuery("cod_registro");
            try {
                store.registrarLogout(Integer.parseInt(cod.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("cod_registro inválido: " + cod);
            }
            return PdvService.NO_BODY;
        });

        // postLogs: Retrofit's Gson converter sends the log text as a JSON string.
        routes.put("POST /postlogs", request -> {
            String texto = request.bodyText();
            try {
                JsonElement json = JsonParser.parseString(texto);
                if (json.isJsonPrimitive()) texto = json.getAsString();
            } catch (RuntimeException notJson) {
                // plain text is kept as it came
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("registros", store.registrarLogs(request.header("pdv_idq"), request.header("funcionario"), texto));
            return answer;
        });

        routes.put("GET /carteiradigital/load", request -> store.carteiraDigital());

        routes.put("POST /liberar-pdv", request -> store.liberarPdv(request.requiredQuery("pdv_pos_serial")));

        routes.put("GET /pdv", request -> store.pdvsDoSerial(request.requiredQuery("pdv_pos_serial")));

        routes.put("GET /pdv-qrcode", request -> store.pdvsDoQrCode(request.requiredQuery("pdv")));
    }

    private static JsonObject versao(String versao) {
        JsonObject answer = new JsonObject();
        answer.addProperty("version", versao);
        return answer;
    }
}
