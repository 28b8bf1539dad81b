/*
 * Stand-in for the voucher partners the PDV service brokers for the cart's dialogs (the app's
 * dataservice/ServiceEndPoints.kt: validarCodigo99Abastece, confirmar99Abastece, cancelaro99Abastece
 * "fidelidade/nove-nove/...", validarResgistrarGas4Us "fidelidade/gasfus/validar" and
 * validarCodigoApetrus "fidelidade/apetrus/validar-codigo"). Each voucher (parceiros.json's
 * "noveNove", "gas4us", "apetrus") is worth a discount on the sale: validating reserves it for an
 * open sale (Apetrus: for whoever shows it), and once the sale is paid the app confirms (99) or
 * registers (Gas4Us) it, which spends it; a 99 voucher may be cancelled before. An unknown or spent
 * voucher is refused.
 */
package stub.pdvservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class VoucherParceirosEndpoints {

    /** The vouchers' discounts ("99:NN99A"), the sale each is reserved for, and those spent. */
    public static final class Vouchers {
        private final Map<String, BigDecimal> descontos = new LinkedHashMap<>();
        private final Map<String, Long> reservados = new HashMap<>();
        private final Map<String, Long> usados = new HashMap<>();

        /** The sale that spent a voucher ("99:NN99A", "GAS4US:G4U-10", "APETRUS:AP1234"); null while unspent. */
        public synchronized Long vendaQueUsou(String voucher) {
            return usados.get(voucher);
        }

        public synchronized Long reservadoPara(String voucher) {
            return reservados.get(voucher);
        }

        private String reservaDaVenda(String parceiro, long venda) {
            return reservados.entrySet().stream().filter(e -> e.getKey().startsWith(parceiro) && e.getValue() == venda)
                    .map(Map.Entry::getKey).findFirst().orElseThrow(() -> ApiException.notFound("Nenhum voucher reservado para a venda " + venda));
        }

        private BigDecimal reservar(String chave, CarrinhoEndpoints.Carrinho venda, String nome) {
            BigDecimal desconto = descontos.get(chave);
            if (desconto == null || usados.containsKey(chave) || (reservados.containsKey(chave) && reservados.get(chave) != venda.venda())) {
                throw ApiException.badRequest("Voucher " + nome + " inválido ou já utilizado");
            }
            reservados.put(chave, venda.venda());
            return desconto.min(venda.total());
        }
    }

    private static final Map<Store, Vouchers> ESTADO = new WeakHashMap<>();

    public static synchronized Vouchers vouchers(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Vouchers());
    }

    private VoucherParceirosEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        Vouchers estado = vouchers(store);
        JsonObject seed = Parceiros.ler("/parceiros.json");
        seed.getAsJsonObject("noveNove").getAsJsonObject("vouchers").entrySet().forEach(e -> estado.descontos.put("99:" + e.getKey(), e.getValue().getAsBigDecimal()));
        seed.getAsJsonObject("gas4us").getAsJsonObject("vouchers").entrySet().forEach(e -> estado.descontos.put("GAS4US:" + e.getKey(), e.getValue().getAsBigDecimal()));
        seed.getAsJsonObject("apetrus").getAsJsonObject("codigos").entrySet().forEach(e -> estado.descontos.put("APETRUS:" + e.getKey(), e.getValue().getAsBigDecimal()));

        routes.put("GET /fidelidade/nove-nove/validar-codigo", request -> {
            CarrinhoEndpoints.Carrinho venda = aberta(store, request.requiredQuery("id_venda_mobile"));
            synchronized (estado) {
                BigDecimal desconto = estado.reservar("99:" + request.requiredQuery("discount_code").trim().toUpperCase(), venda, "99");
                return noveNove(venda, desconto);
            }
        });

        routes.put("GET /fidelidade/nove-nove/confirm", request -> {
            CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, request.requiredQuery("id_venda_mobile"));
            if (venda == null || !venda.status().equals("C")) throw ApiException.badRequest("Venda não encontrada ou não finalizada");
            synchronized (estado) {
                String chave = estado.reservaDaVenda("99:", venda.venda());
                estado.reservados.remove(chave);
                estado.usados.put(chave, venda.venda());
                return noveNove(venda, estado.descontos.get(chave));
            }
        });

        routes.put("GET /fidelidade/nove-nove/cancel", request -> {
            CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, request.requiredQuery("id_venda_mobile"));
            if (venda == null) throw ApiException.notFound("Venda não encontrada");
            synchronized (estado) {
                String chave = estado.reservaDaVenda("99:", venda.venda());
                estado.reservados.remove(chave);
                return noveNove(venda, BigDecimal.ZERO);
            }
        });

        // action "validar" reserves the voucher for the open sale, "registrar" spends it once the sale is paid.
        routes.put("GET /fidelidade/gasfus/validar", request -> {
            String voucher = request.requiredQuery("voucher").trim();
            String chave = "GAS4US:" + voucher;
            CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, request.requiredQuery("id_venda_mobile"));
            if (venda == null) throw ApiException.notFound("Venda não encontrada");
            synchronized (estado) {
                BigDecimal desconto;
                if (request.requiredQuery("action").equals("registrar")) {
                    if (!venda.status().equals("C") || !Long.valueOf(venda.venda()).equals(estado.reservados.remove(chave))) {
                        throw ApiException.badRequest("Voucher Gas4US não reservado para a venda " + venda.venda());
                    }
                    estado.usados.put(chave, venda.venda());
                    desconto = estado.descontos.get(chave);
                } else {
                    if (!venda.status().equals("A")) throw ApiException.badRequest("Venda já finalizada");
                    desconto = estado.reservar(chave, venda, "Gas4US");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("token", voucher);
                answer.addProperty("id_venda", venda.venda());
                answer.addProperty("total_sem_desconto", venda.total());
                answer.addProperty("total_com_desconto", venda.total().subtract(desconto));
                answer.addProperty("desconto_total", desconto);
                answer.addProperty("valor_pago_saldo", BigDecimal.ZERO);
                return answer;
            }
        });

        routes.put("GET /fidelidade/apetrus/validar-codigo", request -> {
            String chave = "APETRUS:" + request.requiredQuery("code").trim();
            synchronized (estado) {
                BigDecimal desconto = estado.descontos.get(chave);
                if (desconto == null || estado.usados.containsKey(chave)) throw ApiException.badRequest("Código Apetrus inválido ou já utilizado");
                estado.usados.put(chave, 0L);
                JsonObject answer = new JsonObject();
                answer.addProperty("tipoPagamento", 0);
                answer.addProperty("valor", BigDecimal.ZERO);
                answer.addProperty("desconto", desconto);
                answer.addProperty("codigoAutorizacao", "APT" + chave.hashCode());
                return answer;
            }
        });
    }

    private static CarrinhoEndpoints.Carrinho aberta(Store store, String id) {
        CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, id);
        if (venda == null || !venda.status().equals("A")) throw ApiException.badRequest("Venda não encontrada ou já finalizada");
        return venda;
    }

    /** model/dto/NoveNovePopDto.kt's keys. */
    private static JsonObject noveNove(CarrinhoEndpoints.Carrinho venda, BigDecimal desconto) {
        JsonObject answer = new JsonObject();
        answer.addProperty("uuid", UUID.nameUUIDFromBytes(("99:" + venda.venda()).getBytes()).toString());
        answer.addProperty("orderId", "99-" + venda.venda());
        answer.addProperty("totalDiscount", desconto);
        answer.addProperty("totalDiscountedOrderAmount", venda.total().subtract(desconto));
        return answer;
    }
}
