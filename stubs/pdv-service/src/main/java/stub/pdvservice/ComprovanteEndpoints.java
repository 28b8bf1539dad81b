/*
 * Stand-in for the PDV service's receipt endpoints, which the app calls once a sale is paid (the
 * app's dataservice/ServiceEndPoints.kt: postNotaFiscal, postNotaFiscalImpressoraDisparo, getRps,
 * getTxtDespesaCaixa, getPromissoria, salvaBasePromissoria, getFichasExpedicao, getCupomSorteio,
 * emitirComprovantePremiacao, getComprovanteGenerico, validarVoucherJetOil, queimarVoucherJetOil, fechaMesa,
 * identificarVenda, registrarFidelidade). The real service issues the fiscal document (NFC-e / RPS)
 * and prints on the station's own printer; here each document is made from the paid sale as the
 * cart stand-in (CarrinhoEndpoints) holds it, and what the "server printer" printed, what the app
 * saved and what it asked for are recorded for the tests. Which products give expedition slips, the
 * value per raffle coupon and the prize come from seed.json's "comprovantes".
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stub.pdvservice.CarrinhoEndpoints.Carrinho;
import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;
import stub.pdvservice.PdvService.Texto;

public final class ComprovanteEndpoints {

    /** What the receipt endpoints recorded; what the tests read back. */
    public static final class Comprovantes {
        private final Map<Long, String> documentos = new LinkedHashMap<>();
        private final List<String> impressos = new ArrayList<>();
        private final Map<Long, JsonObject> promissorias = new LinkedHashMap<>();
        private final Map<Long, JsonObject> identificacoes = new LinkedHashMap<>();
        private final List<JsonObject> fidelidades = new ArrayList<>();
        private final List<Long> brindes = new ArrayList<>();
        private final List<Long> vouchersQueimados = new ArrayList<>();
        private final List<String> mesasFechadas = new ArrayList<>();
        private final List<String> pedidos = new ArrayList<>();

        /** The fiscal document issued for each sale, by sale id (issued once, then reprinted). */
        public synchronized Map<Long, String> documentos() {
            return Map.copyOf(documentos);
        }

        /** What the server printer printed, in order. */
        public synchronized List<String> impressos() {
            return List.copyOf(impressos);
        }

        /** The saved promissória of a sale (idVendaMobile, base64, assinaturaBase64); null when none. */
        public synchronized JsonObject promissoria(long venda) {
            JsonObject p = promissorias.get(venda);
            return p == null ? null : p.deepCopy();
        }

        /** The last identification the app posted for a sale; null when none. */
        public synchronized JsonObject identificacao(long venda) {
            JsonObject i = identificacoes.get(venda);
            return i == null ? null : i.deepCopy();
        }

        public synchronized List<JsonObject> fidelidades() {
            return List.copyOf(fidelidades);
        }

        /** The sales whose prize receipt was issued. */
        public synchronized List<Long> brindes() {
            return List.copyOf(brindes);
        }

        public synchronized List<Long> vouchersQueimados() {
            return List.copyOf(vouchersQueimados);
        }

        public synchronized List<String> mesasFechadas() {
            return List.copyOf(mesasFechadas);
        }

        /** Each receipt request as "METHOD path venda", in the order the app made them. */
        public synchronized List<String> pedidos() {
            return List.copyOf(pedidos);
        }
    }

    private static final Map<Store, Comprovantes> ESTADO = new java.util.WeakHashMap<>();

    public static synchronized Comprovantes comprovantes(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Comprovantes());
    }

    /** seed.json's keys that this file reads. */
    private static final class Seed {
        List<JsonObject> prazosPagamento;
        Catalogo catalogo;
        Config comprovantes;
    }

    private static final class Catalogo {
        List<JsonObject> itens;
    }

    private static final class Config {
        /** Product reference → expedition slips per unit sold. */
        Map<String, Integer> fichasExpedicao;
        BigDecimal valorPorCupom;
        String textoCupom;
        BigDecimal valorMinimoBrinde;
        String brinde;
    }

    private ComprovanteEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        Seed seed = carregar();
        Comprovantes c = comprovantes(store);
        CarrinhoEndpoints.Carrinhos carrinhos = CarrinhoEndpoints.carrinhos(store);

        routes.put("POST /fiscal/emitir", request -> {
            Carrinho venda = paga(carrinhos, c, "POST /fiscal/emitir", request.requiredQuery("id_venda_mobile"));
            return nota(documento(c, venda, seed));
        });

        // The PLAYSTORE flavour: the service issues the document and prints it on its own printer.
        routes.put("POST /fiscal/emitir_impressora_disparo", request -> {
            Carrinho venda = paga(carrinhos, c, "POST /fiscal/emitir_impressora_disparo", request.requiredQuery("id_venda_mobile"));
            String documento = documento(c, venda, seed);
            synchronized (c) {
                c.impressos.add(documento);
            }
            return nota(documento);
        });

        routes.put("GET /fiscal/rps", request -> {
            Carrinho venda = paga(carrinhos, c, "GET /fiscal/rps", request.requiredQuery("id_venda_mobile"));
            if (!rps(venda, seed)) throw ApiException.badRequest("Venda " + venda.venda() + " não é de serviços (RPS)");
            return new Texto(documento(c, venda, seed));
        });

        // Only a sale paid (in part) with a cash-expense term has a slip; any other answers null.
        routes.put("GET /fiscal/despesa_caixa", request -> {
            Carrinho venda = paga(carrinhos, c, "GET /fiscal/despesa_caixa", request.requiredQuery("id_venda_mobile"));
            BigDecimal despesa = pagoCom(venda, seed, "DESPESA");
            if (despesa.signum() == 0) return null;
            JsonObject slip = new JsonObject();
            slip.addProperty("txt", "DESPESA DE CAIXA\nVenda " + venda.venda() + "\nValor R$ " + despesa);
            slip.addProperty("qtdVias", 2);
            return slip;
        });

        routes.put("GET /fiscal/promissoria", request -> {
            Carrinho venda = paga(carrinhos, c, "GET /fiscal/promissoria", request.requiredQuery("id_venda_mobile"));
            BigDecimal aPrazo = pagoCom(venda, seed, "NOTAS");
            if (aPrazo.signum() == 0) throw ApiException.badRequest("Venda " + venda.venda() + " sem pagamento a prazo");
            JsonObject answer = new JsonObject();
            synchronized (c) {
                JsonObject salva = c.promissorias.get(venda.venda());
                if (salva != null && !salva.get("base64").getAsString().isEmpty()) {
                    answer.addProperty("promissoria", salva.get("base64").getAsString());
                    return answer;
                }
                JsonObject id = c.identificacoes.get(venda.venda());
                String emitente = id != null && id.has("PEE_DS_CLIENTE_NOME") ? id.get("PEE_DS_CLIENTE_NOME").getAsString() : "CONSUMIDOR FINAL";
                answer.addProperty("preAssinaturaInfo", "NOTA PROMISSORIA\nVenda " + venda.venda() + "\nValor R$ " + aPrazo
                        + "\nEmitente " + emitente);
                answer.addProperty("posAssinaturaInfo", "________________________\nAssinatura do emitente");
            }
            return answer;
        });

        routes.put("POST /fiscal/promissoria", request -> {
            JsonObject nota = request.bodyObject();
            Carrinho venda = paga(carrinhos, c, "POST /fiscal/promissoria", texto(nota, "idVendaMobile"));
            synchronized (c) {
                c.promissorias.put(venda.venda(), nota.deepCopy());
            }
            return PdvService.NO_BODY;
        });

        routes.put("GET /restaurante/fichas-expedicao", request -> {
            Carrinho venda = paga(carrinhos, c, "GET /restaurante/fichas-expedicao", request.requiredQuery("id_venda"));
            JsonArray fichas = new JsonArray();
            for (JsonElement element : itens(venda)) {
                JsonObject item = element.getAsJsonObject();
                Integer porUnidade = seed.comprovantes.fichasExpedicao.get(texto(item, "prodReferencia"));
                if (porUnidade == null) continue;
                int quantidade = decimal(item, "quantidade").setScale(0, RoundingMode.UP).intValue() * porUnidade;
                JsonObject ficha = new JsonObject();
                ficha.addProperty("codPro", texto(item, "prodReferencia"));
                ficha.addProperty("nomPro", texto(item, "nome"));
                ficha.addProperty("comprovante", "FICHA DE EXPEDICAO\nVenda " + venda.venda() + "\n" + texto(item, "nome"));
                ficha.addProperty("qtFichas", quantidade);
                fichas.add(ficha);
            }
            return fichas;
        });

        // One coupon per whole valorPorCupom of the sale's total; null when the sale earns none.
        routes.put("GET /sorteio/emitir_cupom", request -> {
            Carrinho venda = paga(carrinhos, c, "GET /sorteio/emitir_cupom", request.requiredQuery("id_venda"));
            int cupons = venda.total().divide(seed.comprovantes.valorPorCupom, 0, RoundingMode.DOWN).intValue();
            if (cupons == 0) return null;
            JsonObject cupom = new JsonObject();
            cupom.addProperty("cupomTxt", seed.comprovantes.textoCupom + "\nVenda " + venda.venda());
            cupom.addProperty("qtCuponsPorVenda", cupons);
            return cupom;
        });

        // A sale of at least valorMinimoBrinde earns the prize once; a second request finds it given.
        routes.put("POST /premiacao/emitir-comprovante", request -> {
            Carrinho venda = paga(carrinhos, c, "POST /premiacao/emitir-comprovante", request.requiredQuery("id_venda_mobile"));
            JsonObject answer = new JsonObject();
            synchronized (c) {
                if (venda.total().compareTo(seed.comprovantes.valorMinimoBrinde) < 0 || c.brindes.contains(venda.venda())) {
                    answer.addProperty("sucesso", false);
                    return answer;
                }
                c.brindes.add(venda.venda());
            }
            answer.addProperty("sucesso", true);
            answer.addProperty("comprovante", "COMPROVANTE DE PREMIACAO\nVenda " + venda.venda() + "\nBrinde: " + seed.comprovantes.brinde);
            answer.addProperty("qtdVias", 1);
            return answer;
        });

        routes.put("GET /cart/comprovante-generico", request -> {
            Carrinho venda = paga(carrinhos, c, "GET /cart/comprovante-generico", request.requiredQuery("idVenda"));
            StringBuilder texto = new StringBuilder("COMPROVANTE DE PAGAMENTO\nVenda " + venda.venda());
            for (JsonObject transacao : venda.transacoes()) {
                texto.append('\n').append(texto(transacao.getAsJsonObject("prazo"), "NOMPRA")).append(" R$ ")
                        .append(decimal(transacao, "VMC_VL_TRANSACAO").setScale(2, RoundingMode.HALF_UP));
            }
            return new Texto(texto.toString());
        });

        // The cart checks its order's voucher before payment: valid while the sale's voucher is not burnt.
        routes.put("GET /fidelidade/validar_voucher_jet_oil", request -> {
            String id = request.requiredQuery("id_venda_mobile").trim();
            long venda;
            try {
                venda = Long.parseLong(id);
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("Venda inválida: " + id);
            }
            if (carrinhos.todos().stream().noneMatch(x -> x.venda() == venda)) throw ApiException.notFound("Venda não encontrada: " + venda);
            JsonObject answer = new JsonObject();
            synchronized (c) {
                c.pedidos.add("GET /fidelidade/validar_voucher_jet_oil " + venda);
                answer.addProperty("sucesso", !c.vouchersQueimados.contains(venda));
            }
            return answer;
        });

        // Burning is a GET in the app's API; a voucher burns once.
        routes.put("GET /fidelidade/queimar_voucher_jet_oil", request -> {
            Carrinho venda = paga(carrinhos, c, "GET /fidelidade/queimar_voucher_jet_oil", request.requiredQuery("id_venda_mobile"));
            JsonObject answer = new JsonObject();
            synchronized (c) {
                answer.addProperty("sucesso", !c.vouchersQueimados.contains(venda.venda()));
                if (!c.vouchersQueimados.contains(venda.venda())) c.vouchersQueimados.add(venda.venda());
            }
            return answer;
        });

        // The restaurant stand-in, when there is one, answers this itself; this only records it.
        routes.putIfAbsent("POST /restaurante/fechamesa", request -> {
            String mesa = request.requiredQuery("cd_mesa");
            synchronized (c) {
                c.pedidos.add("POST /restaurante/fechamesa " + mesa);
                if (c.mesasFechadas.contains(mesa)) throw ApiException.badRequest("MESA_ENCERRADA");
                c.mesasFechadas.add(mesa);
            }
            return true;
        });

        routes.put("POST /fiscal/identificar", request -> {
            JsonObject body = request.bodyObject();
            Carrinho venda = paga(carrinhos, c, "POST /fiscal/identificar", texto(body, "VMO_CD_VENDA_MOBILE"));
            String documento = texto(body, "PEE_DS_CNPJ_CPF").replaceAll("\\D", "");
            if (!documento.isEmpty() && documento.length() != 11 && documento.length() != 14) {
                throw ApiException.badRequest("CPF/CNPJ inválido: " + texto(body, "PEE_DS_CNPJ_CPF"));
            }
            synchronized (c) {
                c.identificacoes.put(venda.venda(), body.deepCopy());
            }
            return PdvService.NO_BODY;
        });

        routes.put("POST /fidelidade/registrar", request -> {
            JsonObject body = request.bodyObject();
            Carrinho venda = paga(carrinhos, c, "POST /fidelidade/registrar", texto(body, "cdVenda"));
            synchronized (c) {
                if (c.fidelidades.stream().anyMatch(f -> texto(f, "cdVenda").equals(String.valueOf(venda.venda())))) {
                    throw ApiException.badRequest("Fidelidade já registrada para a venda " + venda.venda());
                }
                c.fidelidades.add(body.deepCopy());
            }
            return PdvService.NO_BODY;
        });
    }

    /** The paid sale with that id, the request recorded; unknown or unpaid sales get the error answer. */
    private static Carrinho paga(CarrinhoEndpoints.Carrinhos carrinhos, Comprovantes c, String pedido, String id) {
        synchronized (c) {
            c.pedidos.add(pedido + " " + id.trim());
        }
        long venda;
        try {
            venda = Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("Venda inválida: " + id);
        }
        Carrinho carrinho = carrinhos.todos().stream().filter(x -> x.venda() == venda).findFirst()
                .orElseThrow(() -> ApiException.notFound("Venda não encontrada: " + venda));
        if (!carrinho.status().equals("C")) throw ApiException.badRequest("Venda " + venda + " não está paga");
        return carrinho;
    }

    /**
     * The sale's fiscal document, issued on the first request and the same one on the next: an RPS
     * (recibo provisório de serviços) when every item is a catalogue service, an NFC-e otherwise.
     */
    private static String documento(Comprovantes c, Carrinho venda, Seed seed) {
        String tipo = rps(venda, seed) ? "RPS - RECIBO PROVISORIO DE SERVICOS " : "NFC-e ";
        synchronized (c) {
            return c.documentos.computeIfAbsent(venda.venda(), v -> tipo + (c.documentos.size() + 1) + "\n" + corpo(venda));
        }
    }

    private static boolean rps(Carrinho venda, Seed seed) {
        JsonArray itens = itens(venda);
        for (JsonElement element : itens) {
            String referencia = texto(element.getAsJsonObject(), "prodReferencia");
            boolean servico = seed.catalogo.itens.stream()
                    .anyMatch(i -> texto(i, "cod_pro").equals(referencia) && i.has("rps") && i.get("rps").getAsBoolean());
            if (!servico) return false;
        }
        return itens.size() > 0;
    }

    /** model: the keys imprimirVenda reads (preQrInfo, qrCode, posQrInfo). */
    private static JsonObject nota(String documento) {
        JsonObject nota = new JsonObject();
        nota.addProperty("preQrInfo", documento);
        nota.addProperty("qrCode", "https://nfce.stand-in/consulta?chave=" + documento.lines().findFirst().orElse("").replaceAll("\\D", ""));
        nota.addProperty("posQrInfo", "Consulte pela chave de acesso");
        return nota;
    }

    /** The sale's items and payments, a line each, then its total. */
    private static String corpo(Carrinho venda) {
        StringBuilder texto = new StringBuilder("Venda " + venda.venda());
        for (JsonElement element : itens(venda)) {
            JsonObject item = element.getAsJsonObject();
            texto.append('\n').append(decimal(item, "quantidade").stripTrailingZeros().toPlainString()).append(" x ")
                    .append(texto(item, "nome")).append(" R$ ").append(decimal(item, "valorItem").setScale(2, RoundingMode.HALF_UP));
        }
        for (JsonObject transacao : venda.transacoes()) {
            texto.append('\n').append(texto(transacao.getAsJsonObject("prazo"), "NOMPRA")).append(" R$ ")
                    .append(decimal(transacao, "VMC_VL_TRANSACAO").setScale(2, RoundingMode.HALF_UP));
        }
        return texto.append("\nTotal R$ ").append(venda.total()).toString();
    }

    private static JsonArray itens(Carrinho venda) {
        synchronized (venda) {
            return venda.itens.deepCopy();
        }
    }

    /** What the sale's payments with terms of that TIPO_PRAZO add up to. */
    private static BigDecimal pagoCom(Carrinho venda, Seed seed, String tipoPrazo) {
        BigDecimal soma = BigDecimal.ZERO;
        for (JsonObject transacao : venda.transacoes()) {
            String codigo = texto(transacao.getAsJsonObject("prazo"), "CODPRA");
            boolean doTipo = seed.prazosPagamento.stream()
                    .anyMatch(p -> texto(p, "CODPRA").equals(codigo) && texto(p, "TIPO_PRAZO").equals(tipoPrazo));
            if (doTipo) soma = soma.add(decimal(transacao, "VMC_VL_TRANSACAO"));
        }
        return soma.setScale(2, RoundingMode.HALF_UP);
    }

    private static Seed carregar() {
        try (InputStream in = Objects.requireNonNull(ComprovanteEndpoints.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return PdvService.GSON.fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static BigDecimal decimal(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }
}
