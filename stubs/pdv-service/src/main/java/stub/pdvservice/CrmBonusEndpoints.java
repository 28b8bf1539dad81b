/*
 * Stand-in for CRM&BONUS, the cashback programme the PDV service brokers for the cart
 * (dataservice/ServiceEndPoints.kt: inicioCRMBonus, validarPinCrmBonus, reenviarPinCrmBonus,
 * verificarBonusDisponivelCRMBonus, verificarCampanhaDisponivelCRMBonus, salvarTransacaoCrmBonus).
 * The store, its customers (phone, PIN, bonus balance) and campaigns come from parceiros.json's
 * "crmBonus"; a phone the programme does not know is registered with no bonus and no PIN. The bonus
 * offered is the balance up to the sale's gross value, and a saved transaction takes what it
 * redeems off the balance.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class CrmBonusEndpoints {

    /** A customer of the programme, found by phone. */
    public static final class Cliente {
        final long customerId;
        final String pin;
        final boolean solicitaPin;
        BigDecimal saldo;
        int pinsReenviados;

        Cliente(long customerId, String pin, boolean solicitaPin, BigDecimal saldo) {
            this.customerId = customerId;
            this.pin = pin;
            this.solicitaPin = solicitaPin;
            this.saldo = saldo;
        }

        public synchronized BigDecimal saldo() {
            return saldo;
        }

        public synchronized int pinsReenviados() {
            return pinsReenviados;
        }
    }

    /** The programme's customers and the transactions saved, as the tests read them back. */
    public static final class Programa {
        private final Map<String, Cliente> porCelular = new LinkedHashMap<>();
        private final List<JsonObject> transacoes = new ArrayList<>();

        public synchronized Cliente cliente(String celular) {
            return porCelular.get(celular);
        }

        /** The bodies of salvar-transacao-crm-bonus as the app posted them. */
        public synchronized List<JsonObject> transacoes() {
            return List.copyOf(transacoes);
        }
    }

    private static final Map<Store, Programa> ESTADO = new WeakHashMap<>();

    public static synchronized Programa programa(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Programa());
    }

    private CrmBonusEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        JsonObject seed = FidelidadeViewEndpoints.carregar().getAsJsonObject("crmBonus");
        long lojaId = seed.get("lojaId").getAsLong();
        JsonArray campanhas = seed.getAsJsonArray("campanhas");
        Programa programa = programa(store);
        for (JsonElement c : seed.getAsJsonArray("clientes")) {
            JsonObject cliente = c.getAsJsonObject();
            programa.porCelular.put(texto(cliente, "celular"), new Cliente(cliente.get("customerId").getAsLong(),
                    texto(cliente, "pin"), cliente.get("solicitaPin").getAsBoolean(), cliente.get("saldoBonus").getAsBigDecimal()));
        }

        routes.put("POST /fidelidade/inicio_crm_bonus", request -> {
            String celular = celular(request.bodyObject());
            synchronized (programa) {
                Cliente cliente = programa.porCelular.computeIfAbsent(celular,
                        c -> new Cliente(9000L + programa.porCelular.size() + 1, "", false, BigDecimal.ZERO));
                JsonObject answer = new JsonObject();
                answer.addProperty("loja_id", lojaId);
                answer.addProperty("customer_id", cliente.customerId);
                answer.addProperty("solicita_pin", cliente.solicitaPin);
                answer.addProperty("sms", cliente.solicitaPin ? "PIN enviado para " + celular : "");
                return answer;
            }
        });

        routes.put("POST /fidelidade/validar_pin_crm_bonus", request -> {
            JsonObject body = request.bodyObject();
            Cliente cliente = cliente(programa, body);
            JsonObject answer = new JsonObject();
            answer.addProperty("loja_id", lojaId);
            answer.addProperty("customer_id", cliente.customerId);
            answer.addProperty("valid_pin", cliente.pin.equals(texto(body, "pin")));
            answer.addProperty("pin_master", false);
            return answer;
        });

        routes.put("POST /fidelidade/reenviar_pin_crm_bonus", request -> {
            Cliente cliente = cliente(programa, request.bodyObject());
            synchronized (cliente) {
                cliente.pinsReenviados++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("enviado", true);
            return answer;
        });

        routes.put("POST /fidelidade/verificar_bonus_disponivel_crm_bonus", request -> {
            JsonObject body = request.bodyObject();
            Cliente cliente = cliente(programa, body);
            BigDecimal bonus;
            synchronized (cliente) {
                bonus = cliente.saldo.min(FidelidadeViewEndpoints.decimal(body, "valorBruto")).setScale(2, RoundingMode.HALF_UP);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("tem_bonus", bonus.signum() > 0);
            answer.addProperty("saldo_bonus", bonus);
            answer.addProperty("produtos", "");
            answer.addProperty("ids_bonus", "B" + cliente.customerId);
            answer.addProperty("restricao_horario", false);
            answer.addProperty("flag_acumular_bonus", true);
            answer.addProperty("question_acumular_bonus", "Deseja utilizar R$ " + bonus.toPlainString().replace('.', ',') + " de bônus nesta compra?");
            answer.addProperty("primeira_data_valida", "");
            answer.addProperty("msg_venda_prime", "");
            answer.addProperty("msg_venda_prime_obrigado", "");
            return answer;
        });

        routes.put("POST /fidelidade/verificar_campanha_disponivel_crm_bonus", request -> {
            cliente(programa, request.bodyObject());
            return campanhas.deepCopy();
        });

        // Refused (false) when the campaign is not one offered or the bonus is more than the balance.
        routes.put("POST /fidelidade/salvar-transacao-crm-bonus", request -> {
            JsonObject body = request.bodyObject();
            Cliente cliente = cliente(programa, body);
            long campanha = body.get("campanhaId").getAsLong();
            boolean campanhaValida = campanha == -1;
            for (JsonElement c : campanhas) campanhaValida |= c.getAsJsonObject().get("id").getAsLong() == campanha;
            BigDecimal resgatado = body.get("vaiUtilizarBonus").getAsBoolean()
                    ? FidelidadeViewEndpoints.decimal(body, "bonusResgatado") : BigDecimal.ZERO;
            synchronized (cliente) {
                if (!campanhaValida || resgatado.compareTo(cliente.saldo) > 0) return false;
                cliente.saldo = cliente.saldo.subtract(resgatado);
            }
            synchronized (programa) {
                programa.transacoes.add(body.deepCopy());
            }
            return true;
        });
    }

    private static String celular(JsonObject body) {
        String celular = FidelidadeViewEndpoints.digitos(texto(body, "celular"));
        if (celular.length() < 10 || celular.length() > 11) throw ApiException.badRequest("Celular inválido: " + celular);
        return celular;
    }

    private static Cliente cliente(Programa programa, JsonObject body) {
        String celular = celular(body);
        synchronized (programa) {
            Cliente cliente = programa.porCelular.get(celular);
            if (cliente == null) throw ApiException.notFound("Cliente CRM&BONUS não encontrado: " + celular);
            return cliente;
        }
    }
}
