/*
 * Stand-in for the PDV service's Ipiranga "Abastece Aí" payments (the app's
 * dataservice/ServiceEndPoints.kt: payAbasteceAiDigitado / cancelarAbasteceAiDigitado for a code the
 * client reads out from the Abastece Aí app, payAbasteceAiPix / checkAbasteceAiPix / undoAbasteceAiPix
 * for a Pix QR code; openAbasteceAiQrCode / checkAbasteceAiQrCode / confirmAbasteceAiQrcode /
 * cancelAbasteceAiQrcode / undoAbasteceAiQrcode for a QR code the client pays in the app). A typed code is a credit the client holds in the programme (parceiros.json's
 * "abasteceAi" "codigos"): it pays up to its balance, which goes down by what it pays, and what it
 * cannot cover is left to the client in cash ("valorPago"); an unknown or spent code is refused.
 * A Pix charge waits until the client pays it in the bank app, which a test does through
 * AbasteceAi.pagar; an undone charge can no longer be paid. A QR code is paid from a code's balance as a
 * typed code is (AbasteceAi.pagarQrCode), and the station then confirms it; undoing it gives the balance back.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class AbasteceAiEndpoints {

    /** The programme's state for one service: code balances, typed payments and Pix charges. */
    public static final class AbasteceAi {
        private final Map<String, BigDecimal> saldos = new LinkedHashMap<>();
        private final Map<String, JsonObject> pagamentos = new LinkedHashMap<>();
        private final Map<String, String> pix = new LinkedHashMap<>();
        private final Map<String, JsonObject> qrCodes = new LinkedHashMap<>();

        public synchronized BigDecimal saldo(String codigo) {
            return saldos.get(codigo);
        }

        /** The typed-code payments by transaction id, with "status" "aprovado" or "cancelado". */
        public synchronized List<JsonObject> pagamentos() {
            return new ArrayList<>(pagamentos.values());
        }

        /** The Pix charges' ids in the order they were opened. */
        public synchronized List<String> cobrancas() {
            return new ArrayList<>(pix.keySet());
        }

        public synchronized String statusPix(String id) {
            return pix.get(id);
        }

        /** The QR codes' ids in the order they were opened. */
        public synchronized List<String> qrCodes() {
            return new ArrayList<>(qrCodes.keySet());
        }

        /** Whether the station confirmed the paid QR code [id]. */
        public synchronized boolean confirmado(String id) {
            return qrCodes.get(id).has("confirmado");
        }

        /** The client pays the QR code [id] in the app from [codigo]'s balance; false when refused. */
        public synchronized boolean pagarQrCode(String id, String codigo) {
            JsonObject qr = qrCodes.get(id);
            BigDecimal saldo = saldos.get(codigo);
            if (qr == null || saldo == null || saldo.signum() <= 0 || !texto(qr, "status").equals("AGUARDANDO_PAGAMENTO")) return false;
            BigDecimal aprovado = saldo.min(decimal(qr, "valor")).setScale(2, RoundingMode.HALF_UP);
            saldos.put(codigo, saldo.subtract(aprovado));
            qr.addProperty("aprovado", aprovado);
            qr.addProperty("codigo", codigo);
            qr.addProperty("status", "CONFIRMADO");
            return true;
        }

        /** The client pays the Pix charge in the bank app. */
        public synchronized void pagar(String id) {
            if ("aguardando".equals(pix.get(id))) pix.put(id, "pago");
        }
    }

    private static final Map<Store, AbasteceAi> ESTADO = new java.util.WeakHashMap<>();

    public static synchronized AbasteceAi abasteceAi(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new AbasteceAi());
    }

    private AbasteceAiEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        AbasteceAi estado = abasteceAi(store);
        Parceiros.ler("/parceiros.json").getAsJsonObject("abasteceAi").getAsJsonObject("codigos").entrySet()
                .forEach(e -> estado.saldos.put(e.getKey(), e.getValue().getAsBigDecimal()));

        routes.put("POST /carteiradigital/pay-abasteceai-digitado", request -> {
            JsonObject body = request.bodyObject();
            String codigo = texto(body, "id_digitado");
            BigDecimal valor = decimal(body, "valor_pago");
            synchronized (estado) {
                BigDecimal saldo = estado.saldos.get(codigo);
                if (saldo == null) throw ApiException.badRequest("Código Abastece Aí inválido: " + codigo);
                if (saldo.signum() <= 0) throw ApiException.badRequest("Código Abastece Aí sem saldo: " + codigo);
                if (valor.signum() <= 0) throw ApiException.badRequest("Valor deve ser maior que zero");
                BigDecimal aprovado = saldo.min(valor).setScale(2, RoundingMode.HALF_UP);
                estado.saldos.put(codigo, saldo.subtract(aprovado));
                String id = "AAD" + (estado.pagamentos.size() + 1);
                JsonObject pagamento = new JsonObject();
                pagamento.addProperty("id_pedido", texto(body, "id_pedido"));
                pagamento.addProperty("codigo", codigo);
                pagamento.addProperty("valor", aprovado);
                pagamento.addProperty("status", "aprovado");
                estado.pagamentos.put(id, pagamento);

                String comprovante = "ABASTECE AI\nPEDIDO " + texto(body, "id_pedido") + "\nAPROVADO R$ " + aprovado.toPlainString();
                JsonObject answer = new JsonObject();
                answer.addProperty("statusPagamento", "pago");
                answer.addProperty("valorTotal", valor);
                answer.addProperty("valorAprovado", aprovado);
                answer.addProperty("valorPago", valor.subtract(aprovado).setScale(2, RoundingMode.HALF_UP));
                answer.addProperty("nsuAutorizadora", id);
                answer.addProperty("nsu", "NSU-" + id);
                answer.addProperty("comprovante", comprovante + "\nVIA CLIENTE");
                answer.addProperty("estabelecimentoComprovante", comprovante + "\nVIA ESTABELECIMENTO");
                answer.addProperty("tempoExpiracao", 0);
                return answer;
            }
        });

        // The code's balance gets back what the payment took.
        routes.put("POST /carteiradigital/cancel-abasteceai-digitado", request -> {
            JsonObject body = request.bodyObject();
            synchronized (estado) {
                JsonObject pagamento = estado.pagamentos.get(texto(body, "id_transacao"));
                if (pagamento == null) throw ApiException.notFound("Transação Abastece Aí não encontrada: " + texto(body, "id_transacao"));
                if (!texto(pagamento, "status").equals("aprovado")) return false;
                pagamento.addProperty("status", "cancelado");
                String codigo = texto(pagamento, "codigo");
                estado.saldos.put(codigo, estado.saldos.get(codigo).add(decimal(pagamento, "valor")));
                return true;
            }
        });

        routes.put("POST /carteiradigital/pay-abasteceai-pix", request -> {
            JsonObject body = request.bodyObject();
            if (decimal(body, "valor_pago").signum() <= 0) throw ApiException.badRequest("Valor deve ser maior que zero");
            String id;
            synchronized (estado) {
                id = "PIX" + (estado.pix.size() + 1);
                estado.pix.put(id, "aguardando");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            answer.addProperty("status", "aguardando");
            answer.addProperty("base64", java.util.Base64.getEncoder().encodeToString(QrCodeEndpoints.png(id)));
            return answer;
        });

        routes.put("POST /carteiradigital/check-abasteceai-pix", request -> {
            JsonObject body = request.bodyObject();
            String id = texto(body, "qrId");
            JsonObject answer = new JsonObject();
            synchronized (estado) {
                String status = estado.pix.get(id);
                if (status == null) throw ApiException.notFound("Cobrança Pix não encontrada: " + id);
                answer.addProperty("statusPgt", status);
                if (status.equals("pago")) {
                    String comprovante = "PIX IPIRANGA\nPEDIDO " + texto(body, "idPedido") + "\nVALOR R$ "
                            + decimal(body, "valorPago").setScale(2, RoundingMode.HALF_UP).toPlainString();
                    answer.addProperty("payment_id", "PAY-" + id);
                    answer.addProperty("id", id);
                    answer.addProperty("comprovante", comprovante + "\nVIA ESTABELECIMENTO");
                    answer.addProperty("comprovanteCliente", comprovante + "\nVIA CLIENTE");
                    answer.addProperty("informativoPoliticasIpiranga", "");
                }
            }
            return answer;
        });

        routes.put("POST /carteiradigital/undo-abasteceai-pix", request -> {
            JsonObject body = request.bodyObject();
            String id = texto(body, "qrId");
            synchronized (estado) {
                if (!estado.pix.containsKey(id)) throw ApiException.notFound("Cobrança Pix não encontrada: " + id);
                estado.pix.put(id, "cancelado");
            }
            return true;
        });

        // A QR code the client scans in the Abastece Aí app and pays from his code's balance
        // (AbasteceAi.pagarQrCode); what the balance cannot cover is left to the client in cash.
        routes.put("POST /carteiradigital/pay-abasteceai-qrcode", request -> {
            JsonObject body = request.bodyObject();
            BigDecimal valor = decimal(body, "valor_pago");
            if (valor.signum() <= 0) throw ApiException.badRequest("Valor deve ser maior que zero");
            JsonObject qr = new JsonObject();
            synchronized (estado) {
                String id = "AAQ" + (estado.qrCodes.size() + 1);
                qr.addProperty("id", id);
                qr.addProperty("id_venda", texto(body, "id_venda"));
                qr.addProperty("valor", valor);
                qr.addProperty("status", "AGUARDANDO_PAGAMENTO");
                estado.qrCodes.put(id, qr);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", texto(qr, "id"));
            answer.addProperty("url", "abasteceai://pagar/" + texto(qr, "id"));
            answer.addProperty("status", "AGUARDANDO_PAGAMENTO");
            answer.addProperty("codigoAlternativo", texto(qr, "id"));
            answer.addProperty("base64", java.util.Base64.getEncoder().encodeToString(QrCodeEndpoints.png(texto(qr, "id"))));
            return answer;
        });

        routes.put("POST /carteiradigital/check-abasteceai-qrcode", request -> {
            JsonObject body = request.bodyObject();
            synchronized (estado) {
                JsonObject qr = qrCode(estado, texto(body, "idPedido"));
                JsonObject answer = new JsonObject();
                answer.addProperty("statusPagamento", texto(qr, "status"));
                answer.addProperty("valorTotal", decimal(qr, "valor"));
                answer.addProperty("valorAprovado", decimal(qr, "aprovado"));
                answer.addProperty("valorPago", decimal(qr, "valor").subtract(decimal(qr, "aprovado")).setScale(2, RoundingMode.HALF_UP));
                answer.addProperty("nsuAutorizadora", texto(qr, "id"));
                answer.addProperty("nsu", "NSU-" + texto(qr, "id"));
                answer.addProperty("qrCode", "abasteceai://pagar/" + texto(qr, "id"));
                String comprovante = "ABASTECE AI QRCODE\nPEDIDO " + texto(qr, "id_venda") + "\nAPROVADO R$ " + decimal(qr, "aprovado").toPlainString();
                answer.addProperty("comprovante", comprovante + "\nVIA CLIENTE");
                answer.addProperty("estabelecimentoComprovante", comprovante + "\nVIA ESTABELECIMENTO");
                answer.addProperty("infoAdicional", "");
                answer.addProperty("tempoExpiracao", 0);
                return answer;
            }
        });

        routes.put("POST /carteiradigital/confirm-abasteceai-qrcode", request -> {
            JsonObject body = request.bodyObject();
            JsonObject answer = new JsonObject();
            synchronized (estado) {
                JsonObject qr = qrCode(estado, texto(body, "idPedido"));
                boolean pago = texto(qr, "status").equals("CONFIRMADO");
                if (pago) qr.addProperty("confirmado", true);
                answer.addProperty("sucesso", pago);
            }
            return answer;
        });

        // The client gets back on his code what the QR code took.
        java.util.function.Function<JsonObject, Boolean> desfazer = body -> {
            synchronized (estado) {
                JsonObject qr = qrCode(estado, texto(body, "idPedido"));
                if (texto(qr, "status").equals("CONFIRMADO")) {
                    String codigo = texto(qr, "codigo");
                    estado.saldos.put(codigo, estado.saldos.get(codigo).add(decimal(qr, "aprovado")));
                }
                qr.addProperty("status", "CANCELADO");
                qr.remove("confirmado");
                return true;
            }
        };
        routes.put("POST /carteiradigital/cancel-abasteceai-qrcode", request -> desfazer.apply(request.bodyObject()));
        routes.put("POST /carteiradigital/undo-abasteceai-qrcode", request -> desfazer.apply(request.bodyObject()));
    }

    private static JsonObject qrCode(AbasteceAi estado, String id) {
        JsonObject qr = estado.qrCodes.get(id);
        if (qr == null) throw ApiException.notFound("QR Code Abastece Aí não encontrado: " + id);
        return qr;
    }

    private static BigDecimal decimal(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }
}
