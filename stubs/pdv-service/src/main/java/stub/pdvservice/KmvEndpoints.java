/*
 * Stand-in for the PDV service's Ipiranga "Km de Vantagens" stand-alone reward redemption (the app's
 * dataservice/ServiceEndPoints.kt: getBrindesDisponiveisKMV "fidelidade/consultar-brindes",
 * efetuarResgateAvulso "fidelidade/resgate-avulso-kmvantagens") and the service printer that the
 * redemption receipts go to (imprimirComprovante "documento/imprimir"). The rewards on offer, the
 * station's VIP codes and the clients' KM balances come from parceiros.json's "kmv". The real
 * programme checks the RSA-encrypted passwords; this stand-in cannot decrypt them and only requires
 * one encrypted block each. A redemption takes the KM from the client's balance; an unknown VIP or
 * CPF, or a balance too small, is refused with "sucesso": false and an "erro" as the app reads it.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.pdvservice.PdvService.Handler;

public final class KmvEndpoints {

    /** The programme's state for one service: balances by CPF, redemptions and printed documents. */
    public static final class Kmv {
        private final Map<String, BigDecimal> saldos = new LinkedHashMap<>();
        private final List<JsonObject> resgates = new ArrayList<>();
        private final List<String> impressos = new ArrayList<>();

        public synchronized BigDecimal saldo(String cpf) {
            return saldos.get(cpf);
        }

        /** The redemptions done, as the app posted them. */
        public synchronized List<JsonObject> resgates() {
            return List.copyOf(resgates);
        }

        /** The texts the app sent to the service printer. */
        public synchronized List<String> impressos() {
            return List.copyOf(impressos);
        }
    }

    private static final Map<Store, Kmv> ESTADO = new java.util.WeakHashMap<>();

    public static synchronized Kmv kmv(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Kmv());
    }

    private KmvEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        JsonObject seed = Parceiros.ler("/parceiros.json").getAsJsonObject("kmv");
        Kmv kmv = kmv(store);
        List<String> vips = new ArrayList<>();
        seed.getAsJsonArray("vips").forEach(vip -> vips.add(vip.getAsString()));
        seed.getAsJsonObject("clientes").entrySet().forEach(e -> kmv.saldos.put(e.getKey(), e.getValue().getAsBigDecimal()));

        routes.put("GET /fidelidade/consultar-brindes", request -> seed.getAsJsonArray("brindes").deepCopy());

        routes.put("POST /fidelidade/resgate-avulso-kmvantagens", request -> {
            JsonObject body = request.bodyObject();
            BigDecimal quantidade = body.get("quantidade").getAsBigDecimal();
            String cpf = texto(body, "cpf_cliente");
            JsonObject answer = new JsonObject();
            synchronized (kmv) {
                String erro = null;
                BigDecimal saldo = kmv.saldos.get(cpf);
                if (!vips.contains(texto(body, "codigo_vip")) || !cifrada(texto(body, "senha_vip"))) {
                    erro = "VIP não autorizado";
                } else if (saldo == null || !cifrada(texto(body, "senha_cliente"))) {
                    erro = "Cliente não cadastrado no Km de Vantagens";
                } else if (quantidade.signum() <= 0) {
                    erro = "Quantidade de KM inválida";
                } else if (saldo.compareTo(quantidade) < 0) {
                    erro = "Saldo insuficiente: " + saldo.toPlainString() + " KM";
                }
                answer.addProperty("sucesso", erro == null);
                if (erro != null) {
                    answer.addProperty("erro", erro);
                    return answer;
                }
                kmv.saldos.put(cpf, saldo.subtract(quantidade));
                kmv.resgates.add(body.deepCopy());
                String comprovante = "KM DE VANTAGENS - RESGATE\nCPF " + cpf + "\nKM " + quantidade.toPlainString()
                        + "\nSALDO " + saldo.subtract(quantidade).toPlainString() + " KM";
                answer.addProperty("comprovante_cliente", comprovante + "\nVIA CLIENTE");
                answer.addProperty("comprovante_estabelecimento", comprovante + "\nVIA ESTABELECIMENTO");
                return answer;
            }
        });

        routes.putIfAbsent("POST /documento/imprimir", request -> {
            synchronized (kmv) {
                kmv.impressos.add(request.requiredQuery("txtDocumento"));
            }
            return PdvService.NO_BODY;
        });
    }

    /** One RSA-2048 block in base64, as CriptografiaIpiranga gives it. */
    private static boolean cifrada(String senha) {
        try {
            return Base64.getDecoder().decode(senha).length == 256;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
