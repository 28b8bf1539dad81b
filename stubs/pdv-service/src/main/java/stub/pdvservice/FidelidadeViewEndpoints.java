/*
 * Stand-in for the loyalty partners that the PDV service brokers for the app's view-based "earn
 * points" screens after a sale (dataservice/ServiceEndPoints.kt: pontuarKmVantagens for Ipiranga's
 * Km de Vantagens, pontuarMarka and cadastrarClienteMarka for Marka). The real service forwards
 * these calls to each partner; here the partners' members and their balances come from
 * parceiros.json ("kmv", "marka"), a sale is scored with one point per whole real of the cart's
 * total as the app posted it, and a sale is scored once. As the partners answer, a refusal comes
 * back with HTTP 200 and the partner's own failure keys.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import stub.pdvservice.PdvService.Handler;

public final class FidelidadeViewEndpoints {

    /** The partners' members as the tests read them back: points by CPF (KMV) or document (Marka). */
    public static final class Parceiros {
        private final Map<String, Integer> kmvPontos = new LinkedHashMap<>();
        private final Map<String, String> kmvCelulares = new HashMap<>();
        private final Map<String, Integer> markaPontos = new LinkedHashMap<>();
        private final Map<String, List<String>> markaRespostas = new HashMap<>();
        /** Sales already scored, per partner ("KMV:1001"). */
        private final java.util.Set<String> pontuadas = new java.util.HashSet<>();
        private final Map<String, Integer> promoflexPontos = new LinkedHashMap<>();
        /** Promoflex vouchers already redeemed, with the sale that redeemed them. */
        private final Map<String, Long> vouchersUsados = new HashMap<>();
        /** The sale Marka was asked to score for a document it did not know, scored once it registers. */
        private final Map<String, Long> markaPendentes = new HashMap<>();

        /** KMV points of a CPF; null when the CPF is no member. */
        public synchronized Integer kmvPontos(String cpf) {
            return kmvPontos.get(cpf);
        }

        public synchronized String kmvCelular(String cpf) {
            return kmvCelulares.get(cpf);
        }

        /** Marka points of a CPF/CNPJ (digits); null when it is no member. */
        public synchronized Integer markaPontos(String documento) {
            return markaPontos.get(documento);
        }

        /** Promoflex points of a consumer code; null when it is no member. */
        public synchronized Integer promoflexPontos(String codigo) {
            return promoflexPontos.get(codigo);
        }

        /** The sale that redeemed a Promoflex voucher; null while it is unused. */
        public synchronized Long vendaDoVoucher(String codigo) {
            return vouchersUsados.get(codigo);
        }

        /** The answers a document gave to Marka's registration questions. */
        public synchronized List<String> markaRespostas(String documento) {
            return markaRespostas.getOrDefault(documento, List.of());
        }
    }

    private static final Map<Store, Parceiros> ESTADO = new WeakHashMap<>();

    public static synchronized Parceiros parceiros(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Parceiros());
    }

    private FidelidadeViewEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        JsonObject seed = carregar();
        Parceiros parceiros = parceiros(store);
        for (JsonElement p : seed.getAsJsonObject("kmv").getAsJsonArray("participantes")) {
            JsonObject participante = p.getAsJsonObject();
            parceiros.kmvPontos.put(texto(participante, "cpf"), participante.get("pontos").getAsInt());
            parceiros.kmvCelulares.put(texto(participante, "cpf"), texto(participante, "celular"));
        }
        JsonObject marka = seed.getAsJsonObject("marka");
        for (JsonElement c : marka.getAsJsonArray("clientes")) {
            parceiros.markaPontos.put(texto(c.getAsJsonObject(), "documento"), c.getAsJsonObject().get("pontos").getAsInt());
        }
        JsonArray perguntas = marka.getAsJsonArray("perguntasCadastro");
        JsonObject promoflex = seed.getAsJsonObject("promoflex");
        for (JsonElement c : promoflex.getAsJsonArray("consumidores")) {
            parceiros.promoflexPontos.put(texto(c.getAsJsonObject(), "codigo"), c.getAsJsonObject().get("saldoPontos").getAsInt());
        }
        Map<String, JsonObject> vouchers = new HashMap<>();
        for (JsonElement v : promoflex.getAsJsonArray("vouchers")) vouchers.put(texto(v.getAsJsonObject(), "codigo"), v.getAsJsonObject());

        // Promoflex voucher read in the cart: the sale's items come back with the discount on the
        // voucher's product, with the cart and the sale's new total; the app posts them to the cart.
        routes.put("POST /fidelidade/validar_voucher_promoflex", request -> {
            JsonObject body = request.bodyObject();
            String codigo = texto(body, "codigo_validacao");
            CarrinhoEndpoints.Carrinho venda = venda(store, texto(body, "id_venda"));
            JsonObject voucher = vouchers.get(codigo);
            synchronized (parceiros) {
                if (venda == null || !venda.status().equals("A")) return falhaPromoflex("Venda não encontrada ou já finalizada");
                if (voucher == null) return falhaPromoflex("Voucher PromoFlex inválido: " + codigo);
                if (parceiros.vouchersUsados.containsKey(codigo)) return falhaPromoflex("Voucher PromoFlex já utilizado");
                JsonArray itens = venda.itens();
                BigDecimal total = BigDecimal.ZERO;
                boolean aplicado = false;
                for (JsonElement element : itens) {
                    JsonObject item = element.getAsJsonObject();
                    if (texto(item, "prodReferencia").equals(texto(voucher, "produto"))) {
                        BigDecimal desconto = decimal(voucher, "descontoUnitario").multiply(decimal(item, "quantidade"));
                        item.addProperty("valorItem", decimal(item, "valorItem").subtract(desconto).setScale(2, RoundingMode.HALF_UP));
                        item.addProperty("valorDesconto", decimal(item, "valorDesconto").add(desconto).setScale(2, RoundingMode.HALF_UP));
                        aplicado = true;
                    }
                    total = total.add(decimal(item, "valorItem"));
                }
                if (!aplicado) return falhaPromoflex("Voucher PromoFlex não se aplica aos itens da venda");
                parceiros.vouchersUsados.put(codigo, venda.venda());
                JsonObject vendaPromoflex = new JsonObject();
                vendaPromoflex.addProperty("idVendaPromoflex", "PFX" + venda.venda());
                vendaPromoflex.addProperty("VMO_VL_VENDA", total.setScale(2, RoundingMode.HALF_UP));
                JsonObject answer = new JsonObject();
                answer.addProperty("sucesso", true);
                answer.add("carrinho", CarrinhoEndpoints.resposta(store, venda));
                answer.add("venda", vendaPromoflex);
                answer.add("venda_itens", itens);
                return answer;
            }
        });

        // Promoflex earning after the sale, by the consumer's code.
        routes.put("POST /fidelidade/pontuar_promoflex", request -> {
            JsonObject body = request.bodyObject();
            String codigo = texto(body, "codigo_validacao");
            CarrinhoEndpoints.Carrinho venda = venda(store, texto(body, "id_venda"));
            synchronized (parceiros) {
                if (venda == null || !venda.status().equals("C") || !parceiros.promoflexPontos.containsKey(codigo)
                        || !parceiros.pontuadas.add("PROMOFLEX:" + venda.venda())) {
                    return falhaPromoflex("Consumidor ou venda não encontrados");
                }
                int saldo = parceiros.promoflexPontos.merge(codigo, pontos(venda), Integer::sum);
                JsonObject answer = new JsonObject();
                answer.addProperty("sucesso", true);
                answer.addProperty("saldoPontos", saldo);
                return answer;
            }
        });

        // Km de Vantagens: a CPF not yet in the programme is asked for a phone (fluxo_alternativo 1,
        // the pre-registration), and registered with it.
        routes.put("POST /fidelidade/pontuar_kmvantagens", request -> {
            JsonObject body = request.bodyObject();
            String cpf = digitos(texto(body, "cpf_consumidor"));
            String celular = digitos(texto(body, "numero_celular"));
            CarrinhoEndpoints.Carrinho venda = venda(store, texto(body, "id_venda"));
            synchronized (parceiros) {
                if (cpf.length() != 11) return falhaKmv("CPF inválido", null);
                if (venda == null || !venda.status().equals("C")) return falhaKmv("Venda não encontrada ou não finalizada", null);
                if (parceiros.pontuadas.contains("KMV:" + venda.venda())) return falhaKmv("Venda já pontuada no Km de Vantagens", null);
                if (!parceiros.kmvPontos.containsKey(cpf)) {
                    if (celular.length() < 10) return falhaKmv("Consumidor não cadastrado no Km de Vantagens", 1);
                    parceiros.kmvPontos.put(cpf, 0);
                    parceiros.kmvCelulares.put(cpf, celular);
                }
                int pontos = pontos(venda);
                parceiros.kmvPontos.merge(cpf, pontos, Integer::sum);
                parceiros.pontuadas.add("KMV:" + venda.venda());
                JsonObject answer = new JsonObject();
                answer.addProperty("sucesso", true);
                answer.addProperty("pontos", pontos);
                answer.addProperty("saldo", parceiros.kmvPontos.get(cpf));
                return answer;
            }
        });

        // Marka: the document comes as the app masks it; an unknown one may register, answering
        // the programme's questions one at a time, and the sale it came with is then scored.
        routes.put("POST /fidelidade/marka", request -> {
            JsonObject body = request.bodyObject();
            String documento = digitos(texto(body, "cpf_cnpj"));
            CarrinhoEndpoints.Carrinho venda = venda(store, texto(body, "codi_venda"));
            synchronized (parceiros) {
                if (venda == null || !venda.status().equals("C") || parceiros.pontuadas.contains("MARKA:" + venda.venda())) {
                    return marka("MARKA_ERRO");
                }
                if (!parceiros.markaPontos.containsKey(documento)) {
                    parceiros.markaPendentes.put(documento, venda.venda());
                    return marka("MARKA_CPF_CNPJ_NAO_ENCONTRADO");
                }
                parceiros.markaPontos.merge(documento, pontos(venda), Integer::sum);
                parceiros.pontuadas.add("MARKA:" + venda.venda());
                return marka("MARKA_OK");
            }
        });

        routes.put("POST /fidelidade/marka/cliente", request -> {
            JsonObject body = request.bodyObject();
            String documento = digitos(texto(body, "CPF_CNPJ"));
            synchronized (parceiros) {
                if (parceiros.markaPontos.containsKey(documento)) return marka("MARKA_ERRO");
                List<String> respostas = parceiros.markaRespostas.computeIfAbsent(documento, d -> new java.util.ArrayList<>());
                if (body.has("MARKA_RESPOSTA")) respostas.add(texto(body, "MARKA_RESPOSTA"));
                if (respostas.size() < perguntas.size()) {
                    JsonObject pergunta = perguntas.get(respostas.size()).getAsJsonObject();
                    JsonObject answer = marka("MARKA_PROXIMA_PERGUNTA");
                    answer.addProperty("MARKA_MENSAGEM", texto(pergunta, "mensagem"));
                    answer.add("MARKA_TAGS", pergunta.get("tags").deepCopy());
                    return answer;
                }
                int pontos = 0;
                Long pendente = parceiros.markaPendentes.remove(documento);
                CarrinhoEndpoints.Carrinho venda = pendente == null ? null : venda(store, String.valueOf(pendente));
                if (venda != null && parceiros.pontuadas.add("MARKA:" + venda.venda())) pontos = pontos(venda);
                parceiros.markaPontos.put(documento, pontos);
                return marka("MARKA_OK");
            }
        });
    }

    /** The cart whose sale has this id, as the app posted it; null when there is none. */
    static CarrinhoEndpoints.Carrinho venda(Store store, String id) {
        return CarrinhoEndpoints.carrinhos(store).todos().stream()
                .filter(c -> String.valueOf(c.venda()).equals(id.trim())).findFirst().orElse(null);
    }

    /** One point per whole real of the sale. */
    private static int pontos(CarrinhoEndpoints.Carrinho venda) {
        return venda.total().setScale(0, RoundingMode.DOWN).intValueExact();
    }

    private static JsonObject falhaKmv(String detalhes, Integer fluxoAlternativo) {
        JsonObject answer = new JsonObject();
        answer.addProperty("sucesso", false);
        answer.addProperty("detalhes", detalhes);
        if (fluxoAlternativo != null) answer.addProperty("fluxo_alternativo", fluxoAlternativo);
        return answer;
    }

    private static JsonObject falhaPromoflex(String erro) {
        JsonObject answer = new JsonObject();
        answer.addProperty("sucesso", false);
        answer.addProperty("erro", erro);
        return answer;
    }

    private static JsonObject marka(String resultado) {
        JsonObject answer = new JsonObject();
        answer.addProperty("MARKA_RESULTADO", resultado);
        return answer;
    }

    static JsonObject carregar() {
        try (InputStream in = Objects.requireNonNull(FidelidadeViewEndpoints.class.getResourceAsStream("/parceiros.json"), "parceiros.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return PdvService.GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String digitos(String texto) {
        return texto.replaceAll("[^0-9]", "");
    }

    static BigDecimal decimal(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }
}
