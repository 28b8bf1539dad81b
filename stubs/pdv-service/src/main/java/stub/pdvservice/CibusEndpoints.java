/*
 * Stand-in for the PDV service's CIBUS cashback programme after a sale (the app's
 * dataservice/ServiceEndPoints.kt: efetuarAcumuloCashBackCibus "fidelidade/cibus/validar-voucher-acumulo").
 * The client shows a voucher from the CIBUS app (parceiros.json's "cibus" "vouchers", each with the
 * cashback it holds); accruing on a sale adds "percentualAcumulo" percent of the paid total of that
 * sale, as the cart endpoints recorded it. An unknown voucher, a sale not paid, or a sale already
 * accrued is refused. In the cart (efetuarResgateCashBackCibus "fidelidade/cibus/validar-voucher-resgate")
 * a voucher's cashback is redeemed on an open sale, up to what is left to pay; a voucher without
 * cashback is refused.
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

public final class CibusEndpoints {

    /** The programme's state for one service: the vouchers' cashback and the accruals. */
    public static final class Cibus {
        private final Map<String, BigDecimal> vouchers = new LinkedHashMap<>();
        private final List<JsonObject> acumulos = new ArrayList<>();

        public synchronized BigDecimal cashback(String voucher) {
            return vouchers.get(voucher);
        }

        /** The accruals: voucher, sale and the cashback added. */
        public synchronized List<JsonObject> acumulos() {
            return List.copyOf(acumulos);
        }
    }

    private static final Map<Store, Cibus> ESTADO = new java.util.WeakHashMap<>();

    public static synchronized Cibus cibus(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Cibus());
    }

    private CibusEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        JsonObject seed = Parceiros.ler("/parceiros.json").getAsJsonObject("cibus");
        BigDecimal percentual = seed.get("percentualAcumulo").getAsBigDecimal();
        Cibus estado = cibus(store);
        seed.getAsJsonObject("vouchers").entrySet().forEach(e -> estado.vouchers.put(e.getKey(), e.getValue().getAsBigDecimal()));

        routes.put("POST /fidelidade/cibus/validar-voucher-resgate", request -> {
            JsonObject body = request.bodyObject();
            String voucher = texto(body, "voucher");
            CarrinhoEndpoints.Carrinho carrinho = FidelidadeViewEndpoints.venda(store, texto(body, "idVenda"));
            if (carrinho == null || !carrinho.status().equals("A")) throw ApiException.badRequest("Venda não encontrada ou já finalizada");
            synchronized (estado) {
                BigDecimal saldo = estado.vouchers.get(voucher);
                if (saldo == null) throw ApiException.badRequest("Voucher CIBUS inválido: " + voucher);
                if (saldo.signum() <= 0) throw ApiException.badRequest("Voucher CIBUS sem saldo de cashback");
                BigDecimal valor = saldo.min(carrinho.total().subtract(carrinho.pago()));
                estado.vouchers.put(voucher, saldo.subtract(valor));
                JsonObject answer = new JsonObject();
                answer.addProperty("valor", valor);
                return answer;
            }
        });

        routes.put("POST /fidelidade/cibus/validar-voucher-acumulo", request -> {
            JsonObject body = request.bodyObject();
            String voucher = texto(body, "voucher");
            long venda = body.get("idVenda").getAsLong();
            CarrinhoEndpoints.Carrinho carrinho = CarrinhoEndpoints.carrinhos(store).todos().stream()
                    .filter(c -> c.venda() == venda).findFirst()
                    .orElseThrow(() -> ApiException.notFound("Venda não encontrada: " + venda));
            synchronized (estado) {
                BigDecimal saldo = estado.vouchers.get(voucher);
                if (saldo == null) throw ApiException.badRequest("Voucher CIBUS inválido: " + voucher);
                if (!carrinho.status().equals("C")) throw ApiException.badRequest("Venda " + venda + " não está paga");
                if (estado.acumulos.stream().anyMatch(a -> a.get("idVenda").getAsLong() == venda)) {
                    throw ApiException.badRequest("Venda " + venda + " já acumulou cashback CIBUS");
                }
                BigDecimal acumulado = carrinho.pago().multiply(percentual).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                estado.vouchers.put(voucher, saldo.add(acumulado));
                JsonObject acumulo = new JsonObject();
                acumulo.addProperty("voucher", voucher);
                acumulo.addProperty("idVenda", venda);
                acumulo.addProperty("valor", acumulado);
                estado.acumulos.add(acumulo);
                JsonObject answer = new JsonObject();
                answer.addProperty("sucesso", true);
                answer.addProperty("valorAcumulado", acumulado);
                return answer;
            }
        });
    }
}
