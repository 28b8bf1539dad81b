/*
 * Stand-in for Web Posto Abastece, the cashback app the PDV service brokers (the app's
 * dataservice/ServiceEndPoints.kt: pontuarWebAbastece, verificarPontuarWebAbastece). After a paid
 * sale the service opens an accrual of the network's percentage of the cart's total
 * (parceiros.json's "webPostoAbastece") under a uuid that the screen shows as a QR code; the
 * consumer's phone reads it and confirms, which tests do through confirmarNoAplicativo; until then
 * the accrual is not approved.
 * Redemption (resgatarWebAbastece, verificarResgateWebAbastece): an open sale's QR code is read by the
 * consumer's app (tests: confirmarResgateNoAplicativo), which redeems the consumer's balance
 * ("saldosCashback") up to what is left to pay. Promotions (gerar/consultar/validar/concluir): the
 * consumer's app authorises the network's promotion ("promocoes", a discount per litre of a product,
 * payable only with its terms) for the sale's QR code (tests: autorizarPromocaoNoAplicativo); the
 * service checks it applies to the sale's items and hands back the items with the discount.
 * Reversal (estornarCashback, the cart's "cart/estornar-cashback"): when the redemption screen comes
 * back without a payment, the sale's redemptions that no payment carries are dropped and what the
 * consumer's app redeemed goes back to the consumer's balance.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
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

    /** Redemptions by id and promotion authorisations by uuid, as the consumer's app leaves them. */
    public static final class Resgates {
        private final Map<String, JsonObject> porId = new LinkedHashMap<>();
        private final Map<String, JsonObject> promocoes = new LinkedHashMap<>();
        private final Map<String, BigDecimal> saldos = new LinkedHashMap<>();
        /** Whose balance each confirmed redemption took, by its id. */
        private final Map<String, String> consumidores = new LinkedHashMap<>();
        private final Store store;

        Resgates(Store store) {
            this.store = store;
        }

        public synchronized BigDecimal saldo(String consumidor) {
            return saldos.get(consumidor);
        }

        /** The redemption of this sale, as the service answers it; null when there is none. */
        public synchronized JsonObject daVenda(long venda) {
            return porId.values().stream().filter(r -> r.get("cdVenda").getAsLong() == venda).findFirst().map(JsonObject::deepCopy).orElse(null);
        }

        public synchronized List<String> promocoesGeradas() {
            return List.copyOf(promocoes.keySet());
        }

        /** The consumer's app read the redemption QR code [id] and redeems [consumidor]'s balance. */
        public synchronized void confirmarResgateNoAplicativo(String id, String consumidor) {
            JsonObject resgate = porId.get(id);
            CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, resgate.get("cdVenda").getAsString());
            BigDecimal restante = venda.total().subtract(venda.pago());
            BigDecimal valor = saldos.get(consumidor).min(restante);
            saldos.put(consumidor, saldos.get(consumidor).subtract(valor));
            consumidores.put(id, consumidor);
            resgate.addProperty("vlResgate", valor);
            resgate.addProperty("autorizado", true);
        }

        /** The consumer's app read the promotions QR code [uuid] and chose the network's promotion. */
        public synchronized void autorizarPromocaoNoAplicativo(String uuid) {
            promocoes.get(uuid).addProperty("autorizado", true);
        }
    }

    private static final Map<Store, Resgates> RESGATES = new WeakHashMap<>();

    public static synchronized Resgates resgates(Store store) {
        return RESGATES.computeIfAbsent(store, s -> new Resgates(s));
    }

    private static final Map<Store, Acumulos> ESTADO = new WeakHashMap<>();

    public static synchronized Acumulos acumulos(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Acumulos());
    }

    private WebAbasteceEndpoints() {
    }

    private static CarrinhoEndpoints.Carrinho aberta(Store store, String id) {
        CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, id);
        if (venda == null || !venda.status().equals("A")) throw ApiException.badRequest("Venda não encontrada ou já finalizada: " + id);
        return venda;
    }

    static void register(Map<String, Handler> routes, Store store) {
        JsonObject seed = FidelidadeViewEndpoints.carregar().getAsJsonObject("webPostoAbastece");
        BigDecimal percentual = seed.get("percentualCashback").getAsBigDecimal();
        Acumulos acumulos = acumulos(store);

        routes.put("POST /fidelidade/web-abastece", request -> {
            String id = texto(request.bodyObject(), "codi_venda");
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
            answer.addProperty("nome_rede", texto(seed, "nomeRede"));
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

        Resgates resgates = resgates(store);
        seed.getAsJsonObject("saldosCashback").entrySet().forEach(e -> resgates.saldos.put(e.getKey(), e.getValue().getAsBigDecimal()));
        JsonObject promocao = seed.getAsJsonArray("promocoes").get(0).getAsJsonObject();

        routes.put("POST /fidelidade/web-abastece/resgatar", request -> {
            JsonObject body = request.bodyObject();
            CarrinhoEndpoints.Carrinho venda = aberta(store, texto(body, "codi_venda"));
            JsonObject resgate = new JsonObject();
            resgate.addProperty("id", UUID.randomUUID().toString());
            resgate.addProperty("cdVenda", venda.venda());
            resgate.addProperty("posto", texto(seed, "nomeRede"));
            resgate.addProperty("tipoResgate", texto(body, "tipo_resgate"));
            resgate.addProperty("vlVenda", venda.total());
            resgate.addProperty("autorizado", false);
            synchronized (resgates) {
                resgates.porId.put(resgate.get("id").getAsString(), resgate);
                return resgate.deepCopy();
            }
        });

        routes.put("POST /fidelidade/web-abastece/resgatar/verificar", request -> {
            String id = texto(request.bodyObject(), "id");
            synchronized (resgates) {
                JsonObject resgate = resgates.porId.get(id);
                if (resgate == null) throw ApiException.notFound("Resgate não encontrado: " + id);
                return resgate.deepCopy();
            }
        });

        // A redemption that a payment carries (its dsVoucher is the redemption's id) was taken and stays.
        routes.put("DELETE /cart/estornar-cashback", request -> {
            String id = request.requiredQuery("cd_venda_mobile");
            CarrinhoEndpoints.Carrinho venda = FidelidadeViewEndpoints.venda(store, id);
            if (venda == null) throw ApiException.notFound("Venda não encontrada: " + id);
            Set<String> pagos = venda.transacoes().stream().map(t -> texto(t, "dsVoucher")).collect(Collectors.toSet());
            BigDecimal estornado = BigDecimal.ZERO;
            boolean algum = false;
            synchronized (resgates) {
                for (Iterator<Map.Entry<String, JsonObject>> it = resgates.porId.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, JsonObject> resgate = it.next();
                    if (resgate.getValue().get("cdVenda").getAsLong() != venda.venda() || pagos.contains(resgate.getKey())) continue;
                    algum = true;
                    it.remove();
                    String consumidor = resgates.consumidores.remove(resgate.getKey());
                    if (consumidor == null) continue;
                    BigDecimal valor = resgate.getValue().get("vlResgate").getAsBigDecimal();
                    resgates.saldos.merge(consumidor, valor, BigDecimal::add);
                    estornado = estornado.add(valor);
                }
            }
            if (!algum) throw ApiException.badRequest("Nenhum resgate de cashback a estornar na venda " + id);
            return estornado.signum() == 0 ? "" : "Cashback de R$ " + estornado.setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', ',') + " estornado";
        });

        routes.put("POST /fidelidade/web-abastece/promocoes/gerar", request -> {
            JsonObject body = request.bodyObject();
            CarrinhoEndpoints.Carrinho venda = aberta(store, texto(body, "idVendaMobile"));
            JsonObject transacao = promocao.deepCopy();
            transacao.addProperty("idTransacao", UUID.randomUUID().toString());
            transacao.addProperty("idVendaMobile", venda.venda());
            transacao.addProperty("autorizado", false);
            synchronized (resgates) {
                resgates.promocoes.put(transacao.get("idTransacao").getAsString(), transacao);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("uuid", transacao.get("idTransacao").getAsString());
            return answer;
        });

        routes.put("GET /fidelidade/web-abastece/promocoes/consultar", request -> {
            String uuid = request.requiredQuery("idTransacao");
            synchronized (resgates) {
                JsonObject transacao = resgates.promocoes.get(uuid);
                if (transacao == null) throw ApiException.notFound("Transação de promoção não encontrada: " + uuid);
                return transacao.deepCopy();
            }
        });

        // The promotion applies when the sale has a line of its product.
        routes.put("POST /fidelidade/web-abastece/promocoes/validar", request -> {
            JsonObject transacao = request.bodyObject();
            CarrinhoEndpoints.Carrinho venda = aberta(store, texto(transacao, "idVendaMobile"));
            boolean aplica = false;
            for (JsonElement item : venda.itens()) {
                aplica |= texto(item.getAsJsonObject(), "prodReferencia").equals(texto(transacao, "produto"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("autorizado", aplica);
            answer.addProperty("msg", aplica ? "" : "Promoção não se aplica aos itens da venda");
            return answer;
        });

        routes.put("POST /fidelidade/web-abastece/promocoes/concluir", request -> {
            JsonObject transacao = request.bodyObject();
            String uuid = texto(transacao, "idTransacao");
            CarrinhoEndpoints.Carrinho venda = aberta(store, texto(transacao, "idVendaMobile"));
            synchronized (resgates) {
                JsonObject registrada = resgates.promocoes.get(uuid);
                if (registrada == null || !registrada.get("autorizado").getAsBoolean()) throw ApiException.badRequest("Promoção não autorizada: " + uuid);
                registrada.addProperty("concluida", transacao.get("autorizado").getAsBoolean());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("sucesso", transacao.get("autorizado").getAsBoolean());
            if (!transacao.get("autorizado").getAsBoolean()) return answer;
            BigDecimal porLitro = FidelidadeViewEndpoints.decimal(transacao, "descontoPorLitro");
            JsonArray itens = venda.itens();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement element : itens) {
                JsonObject item = element.getAsJsonObject();
                if (texto(item, "prodReferencia").equals(texto(transacao, "produto"))) {
                    BigDecimal desconto = porLitro.multiply(FidelidadeViewEndpoints.decimal(item, "quantidade")).setScale(2, RoundingMode.HALF_UP);
                    item.addProperty("valorItem", FidelidadeViewEndpoints.decimal(item, "valorItem").subtract(desconto));
                    item.addProperty("valorDesconto", FidelidadeViewEndpoints.decimal(item, "valorDesconto").add(desconto));
                }
                total = total.add(FidelidadeViewEndpoints.decimal(item, "valorItem"));
            }
            JsonObject vendaPromocao = new JsonObject();
            vendaPromocao.addProperty("VMO_CD_VENDA_MOBILE", venda.venda());
            vendaPromocao.addProperty("VMO_VL_VENDA", total);
            vendaPromocao.addProperty("possuiPromoAbasteceAutorizada", true);
            vendaPromocao.addProperty("prazosPermPromocaoAbastece", texto(transacao, "prazosPermitidos"));
            answer.add("venda", vendaPromocao);
            answer.add("venda_itens", itens);
            return answer;
        });
    }
}
