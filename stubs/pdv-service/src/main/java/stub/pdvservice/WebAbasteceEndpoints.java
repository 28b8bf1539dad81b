/*
 * Stand-in for Web Posto Abastece, the cashback app the PDV service brokers (the app's
 * dataservice/ServiceEndPoints.kt: pontuarWebAbastece, verificarPontuarWebAbastece). After a paid
 * sale the service opens an accrual of the network's percentage of the cart's total
 * (parceiros.json's "webPostoAbastece") under a uuid that the screen shows as a QR code; the
 * consumer's phone reads it and confirms, which tests do through confirmarNoAplicativo; until then
 * the accrual is not approved.
 */
package stub.pdvservice;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class WebAbasteceEndpoints {

    /** One accrual: the sale, the cashback offered and whether the consumer's app confirmed it. */
    public static final class Acumulo {
        final long venda;
        final BigDecimal cashback;
        boolean aprovado;

        Acumulo(long venda, BigDecimal cashback) {
            this.venda = venda;
            this.cashback = cashback;
        }

        public long venda() {
            return venda;
        }

        public BigDecimal cashback() {
            return cashback;
        }

        public synchronized boolean aprovado() {
            return aprovado;
        }
    }

    /** The accruals by uuid, as the tests read them back. */
    public static final class Acumulos {
        private final Map<String, Acumulo> porUuid = new LinkedHashMap<>();

        public synchronized Map<String, Acumulo> todos() {
            return Map.copyOf(porUuid);
        }

        /** The consumer's phone read the QR code of [uuid] and confirmed. */
        public synchronized void confirmarNoAplicativo(String uuid) {
            Acumulo acumulo = porUuid.get(uuid);
            synchronized (acumulo) {
                acumulo.aprovado = true;
            }
        }
    }

    private static final Map<Store, Acumulos> ESTADO = new WeakHashMap<>();

    public static synchronized Acumulos acumulos(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Acumulos());
    }

    private WebAbasteceEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        JsonObject seed = FidelidadeViewEndpoints.carregar().getAsJsonObject("webPostoAbastece");
        BigDecimal percentual = seed.get("percentualCashback").getAsBigDecimal();
        Acumulos acumulos = acumulos(store);

        routes.put("POST /fidelidade/web-abastece", request -> {
            String id = FidelidadeViewEndpoints.texto(request.bodyObject(), "codi_venda");
            CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, id);
            if (venda == null || !venda.status().equals("C")) throw ApiException.badRequest("Venda não encontrada ou não finalizada: " + id);
            BigDecimal cashback = venda.total().multiply(percentual).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
            String uuid = UUID.randomUUID().toString();
            synchronized (acumulos) {
                acumulos.porUuid.put(uuid, new Acumulo(venda.venda(), cashback));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("uuid", uuid);
            answer.addProperty("vl_cashback", cashback);
            answer.addProperty("nome_rede", FidelidadeViewEndpoints.texto(seed, "nomeRede"));
            return answer;
        });

        routes.put("GET /fidelidade/web-abastece", request -> {
            String uuid = request.requiredQuery("id");
            Acumulo acumulo;
            synchronized (acumulos) {
                acumulo = acumulos.porUuid.get(uuid);
            }
            if (acumulo == null) throw ApiException.notFound("Acúmulo não encontrado: " + uuid);
            JsonObject answer = new JsonObject();
            answer.addProperty("aprovado", acumulo.aprovado());
            return answer;
        });
    }
}
