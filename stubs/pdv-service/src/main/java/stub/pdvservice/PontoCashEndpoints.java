/*
 * Stand-in for the PDV service's PontoCash cashback programme (the app's dataservice/ServiceEndPoints.kt:
 * consultarSaldoPontoCash "fidelidade/consultar-saldo-pontocash", iniciarResgatePontoCash
 * "fidelidade/resgatar-ponto-cash", consultarTransacaoPontoCash "fidelidade/consultar-transacao-pontocash").
 * The clients and their cashback balances come from parceiros.json's "pontoCash". A redemption is
 * opened pending (status 0) and waits for the client to approve it in the PontoCash app, which a
 * test does through Resgates.aprovar (or recusar); an approved redemption takes its value from the
 * balance (status 1), a refused one ends with status 2. An unknown client or a redemption above the
 * balance is refused. A client identified after the sale is tied to it through the cart's
 * "cart/update-pedido" (a known client on a known sale), after the sale or its redemption.
 */
package stub.pdvservice;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class PontoCashEndpoints {

    /** One redemption as the app opened it. */
    public static final class Resgate {
        final int id;
        final String cliente;
        final BigDecimal valor;
        final String venda;
        /** 0 pending, 1 approved, 2 refused. */
        int status;

        Resgate(int id, String cliente, BigDecimal valor, String venda) {
            this.id = id;
            this.cliente = cliente;
            this.valor = valor;
            this.venda = venda;
        }

        public int id() {
            return id;
        }

        public BigDecimal valor() {
            return valor;
        }

        public String venda() {
            return venda;
        }

        public int status() {
            synchronized (this) {
                return status;
            }
        }
    }

    /** The programme's state for one service: balances by client and redemptions. */
    public static final class Resgates {
        private final Map<String, JsonObject> clientes = new LinkedHashMap<>();
        private final List<Resgate> resgates = new ArrayList<>();
        private final Map<Long, String> identificacoes = new LinkedHashMap<>();

        /** The client identified on a sale (update-pedido), or null. */
        public synchronized String identificacao(long venda) {
            return identificacoes.get(venda);
        }

        public synchronized BigDecimal saldo(String cliente) {
            return clientes.get(cliente).get("saldo").getAsBigDecimal();
        }

        public synchronized List<Resgate> todos() {
            return List.copyOf(resgates);
        }

        /** The client approves the redemption in the PontoCash app; the balance pays it. */
        public synchronized void aprovar(int id) {
            Resgate resgate = resgates.get(id - 1);
            if (resgate.status != 0) return;
            BigDecimal saldo = saldo(resgate.cliente);
            if (saldo.compareTo(resgate.valor) < 0) {
                resgate.status = 2;
                return;
            }
            clientes.get(resgate.cliente).addProperty("saldo", saldo.subtract(resgate.valor));
            resgate.status = 1;
        }

        /** The client refuses the redemption in the PontoCash app. */
        public synchronized void recusar(int id) {
            Resgate resgate = resgates.get(id - 1);
            if (resgate.status == 0) resgate.status = 2;
        }
    }

    private static final Map<Store, Resgates> ESTADO = new java.util.WeakHashMap<>();

    public static synchronized Resgates resgates(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Resgates());
    }

    private PontoCashEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        Resgates estado = resgates(store);
        Parceiros.ler("/parceiros.json").getAsJsonObject("pontoCash").getAsJsonObject("clientes").entrySet()
                .forEach(e -> estado.clientes.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy()));

        routes.put("GET /fidelidade/consultar-saldo-pontocash", request -> {
            String identificacao = request.requiredQuery("identificacaoCliente").trim();
            synchronized (estado) {
                JsonObject cliente = cliente(estado, identificacao);
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 1);
                answer.addProperty("nome", cliente.get("nome").getAsString());
                answer.addProperty("saldo", cliente.get("saldo").getAsBigDecimal());
                return answer;
            }
        });

        routes.put("GET /fidelidade/resgatar-ponto-cash", request -> {
            String identificacao = request.requiredQuery("identificacaoCliente").trim();
            BigDecimal valor = new BigDecimal(request.requiredQuery("valorResgate").trim());
            synchronized (estado) {
                JsonObject cliente = cliente(estado, identificacao);
                if (valor.signum() <= 0) throw ApiException.badRequest("Valor de resgate inválido");
                BigDecimal saldo = cliente.get("saldo").getAsBigDecimal();
                if (saldo.compareTo(valor) < 0) throw ApiException.badRequest("Saldo PontoCash insuficiente (" + saldo.toPlainString() + ")");
                Resgate resgate = new Resgate(estado.resgates.size() + 1, identificacao, valor, request.requiredQuery("idVendaMobile").trim());
                estado.resgates.add(resgate);
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 0);
                answer.addProperty("mensagem", "Aguardando aprovação do cliente no app PontoCash");
                answer.addProperty("idTransacao", resgate.id);
                answer.addProperty("codigoUnico", "PC-" + resgate.id);
                answer.addProperty("identificadorCliente", identificacao);
                return answer;
            }
        });

        routes.put("POST /cart/update-pedido", request -> {
            JsonObject body = request.bodyObject();
            long venda = body.get("cdVenda").getAsLong();
            String identificacao = body.get("identificacaoFidelidade").getAsString().trim();
            if (CarrinhoEndpoints.carrinhos(store).todos().stream().noneMatch(c -> c.venda() == venda)) {
                throw ApiException.notFound("Venda não encontrada: " + venda);
            }
            synchronized (estado) {
                cliente(estado, identificacao);
                estado.identificacoes.put(venda, identificacao);
            }
            return PdvService.NO_BODY;
        });

        routes.put("GET /fidelidade/consultar-transacao-pontocash", request -> {
            int id = Integer.parseInt(request.requiredQuery("idTransacaoPontoCash").trim());
            synchronized (estado) {
                if (id < 1 || id > estado.resgates.size()) throw ApiException.notFound("Transação PontoCash não encontrada: " + id);
                Resgate resgate = estado.resgates.get(id - 1);
                JsonObject answer = new JsonObject();
                answer.addProperty("idTransacao", resgate.id);
                answer.addProperty("codigoUnico", "PC-" + resgate.id);
                answer.addProperty("status", resgate.status);
                answer.addProperty("mensagem", resgate.status == 2 ? "Resgate recusado pelo cliente" : resgate.status == 1 ? "Resgate aprovado" : "Aguardando aprovação");
                return answer;
            }
        });
    }

    private static JsonObject cliente(Resgates estado, String identificacao) {
        JsonObject cliente = estado.clientes.get(identificacao);
        if (cliente == null) throw ApiException.notFound("Cliente PontoCash não encontrado: " + identificacao);
        return cliente;
    }
}
