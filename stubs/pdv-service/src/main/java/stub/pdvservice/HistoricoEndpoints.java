/*
 * Stand-in for the PDV service's after-sale endpoints (the app's dataservice/ServiceEndPoints.kt:
 * getHistoricoVendas, getFuncionarios, autorizarFuncionario, cancelarVendaMobile, postNotaFiscal,
 * getRps, getPromissoria, salvaBasePromissoria, getUltimasOperacoes, checkQrCodeOrder). The real
 * service reads the sales from the back office, emits the fiscal documents and asks the Pix
 * wallet for its transactions; here the sales are the store's (seed.json's "historicoVendas",
 * whose days count back from today, plus any the cart records), the Pix transactions come from
 * seed.json's "pixTransacoes", and each reprint is recorded in the register (Caixa).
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
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

final class HistoricoEndpoints {

    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter PIX = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private HistoricoEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        JsonObject seed = carregar();
        // The seeded sales happened "diasAtras" days ago at "hora".
        for (JsonElement element : seed.getAsJsonArray("historicoVendas")) {
            JsonObject venda = element.getAsJsonObject().deepCopy();
            venda.addProperty("VMO_DT_VENDA", LocalDate.now().minusDays(venda.remove("diasAtras").getAsInt()).format(DATA)
                    + " " + venda.remove("hora").getAsString());
            store.registrarVenda(venda);
        }
        List<JsonObject> pix = seed.getAsJsonArray("pixTransacoes").asList().stream().map(e -> {
            JsonObject transacao = e.getAsJsonObject().deepCopy();
            transacao.addProperty("dataHora", LocalDateTime.now().minusMinutes(transacao.remove("minutosAtras").getAsInt()).format(PIX));
            return transacao;
        }).collect(Collectors.toList());
        Map<Long, String> promissorias = new HashMap<>();

        // getHistoricoVendas: the PDV's sales of the given employees between the two days (either order), cancelled ones left out.
        routes.put("POST /cart/historico", request -> {
            JsonObject body = request.bodyObject();
            LocalDate um = LocalDate.parse(texto(body, "data_1"), DATA);
            LocalDate dois = LocalDate.parse(texto(body, "data_2"), DATA);
            LocalDate de = um.isBefore(dois) ? um : dois;
            LocalDate ate = um.isBefore(dois) ? dois : um;
            Set<Integer> funcionarios = new HashSet<>();
            body.getAsJsonArray("cd_funcionarios").forEach(f -> funcionarios.add(f.getAsInt()));
            String pdv = texto(body, "cd_pdv");
            return store.vendas().stream()
                    .filter(v -> !"X".equals(texto(v, "flSituacao")))
                    .filter(v -> pdv.isEmpty() || !v.has("VMO_CD_PDV") || texto(v, "VMO_CD_PDV").equals(pdv))
                    .filter(v -> funcionarios.contains(v.get("VMO_CD_FUNCIONARIO").getAsInt()))
                    .filter(v -> !CaixaEndpoints.diaVenda(v).isBefore(de) && !CaixaEndpoints.diaVenda(v).isAfter(ate))
                    .sorted((a, b) -> Long.compare(b.get("VMO_CD_VENDA_MOBILE").getAsLong(), a.get("VMO_CD_VENDA_MOBILE").getAsLong()))
                    .collect(Collectors.toList());
        });

        routes.put("GET /funcionario", request -> store.funcionariosJson());

        // autorizarFuncionario: {login, senha, permissao}; the employee must hold that permission.
        routes.put("POST /funcionario/autorizar", request -> {
            JsonObject body = request.bodyObject();
            return store.autorizar(texto(body, "login"), texto(body, "senha"),
                    texto(body, "permissao"));
        });

        // cancelarVendaMobile: the sale becomes cancelled, with the reason and who authorised it.
        routes.put("DELETE /cart/venda", request -> {
            long id = Long.parseLong(request.requiredQuery("cd_venda_mobile").trim());
            String autorizou = request.query("funcionario_autorizou");
            store.cancelarVenda(id, request.query("motivo"),
                    autorizou == null || autorizou.isBlank() ? request.header("funcionario") : autorizou);
            JsonObject answer = new JsonObject();
            answer.addProperty("cancelada", id);
            return answer;
        });

        // postNotaFiscal: the NFC-e of a sale, as the text before and after its QR code.
        routes.put("POST /fiscal/emitir", request -> {
            JsonObject venda = venda(store, request.requiredQuery("id_venda_mobile"));
            store.caixa().reimpressao("NFCE " + venda.get("VMO_CD_VENDA_MOBILE").getAsLong());
            JsonObject answer = new JsonObject();
            answer.addProperty("preQrInfo", cupom(venda, "NFC-e"));
            answer.addProperty("qrCode", "https://nfce.example/consulta?chave=" + venda.get("VMO_CD_VENDA_MOBILE").getAsLong());
            answer.addProperty("posQrInfo", "CONSULTE PELA CHAVE DE ACESSO");
            return answer;
        });

        routes.put("GET /fiscal/rps", request -> {
            JsonObject venda = venda(store, request.requiredQuery("id_venda_mobile"));
            store.caixa().reimpressao("RPS " + venda.get("VMO_CD_VENDA_MOBILE").getAsLong());
            return cupom(venda, "RPS");
        });

        // getPromissoria: the stored image once one was saved, otherwise the text around the signature.
        routes.put("GET /fiscal/promissoria", request -> {
            JsonObject venda = venda(store, request.requiredQuery("id_venda_mobile"));
            long id = venda.get("VMO_CD_VENDA_MOBILE").getAsLong();
            store.caixa().reimpressao("PROMISSORIA " + id);
            JsonObject answer = new JsonObject();
            synchronized (promissorias) {
                if (promissorias.containsKey(id)) {
                    answer.addProperty("promissoria", promissorias.get(id));
                    return answer;
                }
            }
            answer.addProperty("preAssinaturaInfo", cupom(venda, "NOTA PROMISSORIA"));
            answer.addProperty("posAssinaturaInfo", "ASSINATURA DO CLIENTE");
            return answer;
        });

        routes.put("POST /fiscal/promissoria", request -> {
            JsonObject body = request.bodyObject();
            synchronized (promissorias) {
                promissorias.put(body.get("idVendaMobile").getAsLong(), texto(body, "base64"));
            }
            return PdvService.NO_BODY;
        });

        // getUltimasOperacoes: the wallet's Pix transactions, newest first; the token must be the unit's.
        routes.put("POST /cart/pix-ultimas-transacoes", request -> {
            token(store, texto(request.bodyObject(), "qbToken"));
            JsonArray response = new JsonArray();
            pix.stream().sorted((a, b) -> texto(b, "dataHora").compareTo(texto(a, "dataHora")))
                    .forEach(t -> response.add(t.deepCopy()));
            JsonObject answer = new JsonObject();
            answer.add("response", response);
            answer.addProperty("sucesso", true);
            return answer;
        });

        // checkQrCodeOrder: a Pix payment's status; with reimpressao=true its receipt, recorded as reprinted.
        routes.put("POST /carteiradigital/status", request -> {
            JsonObject body = request.bodyObject();
            token(store, texto(body, "qb_token"));
            String id = texto(body, "qb_transf_id");
            JsonObject transacao = pix.stream().filter(t -> texto(t, "id").equals(id)).findFirst()
                    .orElseThrow(() -> ApiException.notFound("Transação Pix não encontrada: " + id));
            boolean reimpressao = Boolean.parseBoolean(request.query("reimpressao"));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            answer.addProperty("transfId", id);
            answer.addProperty("status", "approved");
            if (reimpressao) {
                store.caixa().reimpressao("PIX " + id);
                answer.addProperty("comprovante", "PAG PIX - REIMPRESSAO\nPAGADOR " + texto(transacao, "nome")
                        + "\nVALOR " + CaixaEndpoints.reais(transacao.get("valor").getAsBigDecimal()));
            }
            return answer;
        });
    }

    private static void token(Store store, String token) {
        if (!texto(store.carteiraDigital(), "qb_token").equals(token)) {
            throw new ApiException(401, "UNAUTHORIZED", "Token da carteira digital inválido");
        }
    }

    private static JsonObject venda(Store store, String id) {
        return store.vendas().stream().filter(v -> v.get("VMO_CD_VENDA_MOBILE").getAsString().equals(id.trim())).findFirst()
                .orElseThrow(() -> ApiException.notFound("Venda não encontrada: " + id));
    }

    /** The receipt's text: the sale, its items and its total. */
    private static String cupom(JsonObject venda, String titulo) {
        StringBuilder texto = new StringBuilder(titulo).append(" - VENDA ").append(venda.get("VMO_CD_VENDA_MOBILE").getAsLong())
                .append('\n').append(texto(venda, "VMO_DT_VENDA")).append('\n');
        JsonElement itens = venda.get("ITENS");
        if (itens != null && itens.isJsonArray()) {
            for (JsonElement item : itens.getAsJsonArray()) {
                JsonObject json = item.getAsJsonObject();
                texto.append(texto(json, "quantidade")).append(" x ").append(texto(json, "nome"))
                        .append(' ').append(CaixaEndpoints.reais(json.get("valorItem").getAsBigDecimal())).append('\n');
            }
        }
        return texto.append("TOTAL ").append(CaixaEndpoints.reais(venda.get("VMO_VL_VENDA").getAsBigDecimal())).toString();
    }

    private static JsonObject carregar() {
        try (InputStream in = Objects.requireNonNull(HistoricoEndpoints.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return PdvService.GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
