/*
 * Stand-in for the JetOil service-order endpoints of the PDV service (the app's
 * dataservice/ServiceEndPoints.kt: getOSJetOil, importarOSJetOil). The real service asks JetOil's
 * workshop system for a vehicle's open service orders; here they come from seed.json's
 * "ordensServicoJetOil", their products from the "catalogo", and every total is summed from their
 * items. An order once imported into a sale is no longer open. As JetOil answers, a refusal comes
 * back with HTTP 200 and a "sucesso": false object.
 */
package stub.pdvservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

final class JetOilEndpoints {

    /** One service order as seed.json lists it: the vehicle, JetOil's number, its date and discount, its items. */
    private static final class Ordem {
        String placa;
        int numeroAtendimento;
        String data;
        BigDecimal desconto;
        /** The voucher the order's discount came from, burnt once the sale is paid (ComprovanteEndpoints). */
        String codigoCupom;
        List<ItemOrdem> itens;
    }

    /** An item of an order: a catalogue product (by its internal code), the quantity and the unit price. */
    private static final class ItemOrdem {
        String codpro;
        BigDecimal quantidade;
        BigDecimal valorUnitario;
    }

    private final List<Ordem> ordens;
    private final List<JsonObject> catalogo;
    private final Set<Integer> importadas = new HashSet<>();

    private JetOilEndpoints(JsonObject seed) {
        this.ordens = List.of(PdvService.GSON.fromJson(seed.get("ordensServicoJetOil"), Ordem[].class));
        this.catalogo = List.of(PdvService.GSON.fromJson(seed.getAsJsonObject("catalogo").get("itens"), JsonObject[].class));
    }

    static void register(Map<String, Handler> routes) {
        JetOilEndpoints jetOil = new JetOilEndpoints(carregar());

        // getOSJetOil: the vehicle's open orders (number, total, date).
        routes.put("GET /fidelidade/consultar_os_jet_oil", request -> jetOil.abertas(request.requiredQuery("placa")));

        // importarOSJetOil: one open order with its products, as the sale takes them.
        routes.put("GET /fidelidade/importar_os_jet_oil", request -> {
            String numero = request.requiredQuery("numeroAtendimento");
            try {
                return jetOil.importar(request.requiredQuery("placa"), Integer.parseInt(numero.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("numeroAtendimento inválido: " + numero);
            }
        });
    }

    private synchronized JsonArray abertas(String placa) {
        JsonArray lista = new JsonArray();
        ordens.stream().filter(o -> mesmaPlaca(o.placa, placa) && !importadas.contains(o.numeroAtendimento)).forEach(o -> {
            JsonObject json = new JsonObject();
            json.addProperty("numeroAtendimentoAutomotivo", o.numeroAtendimento);
            json.addProperty("valorTotalAtendimento", total(o));
            json.addProperty("dataAtendimento", o.data);
            lista.add(json);
        });
        if (lista.isEmpty()) lista.add(recusa("Nenhuma ordem de serviço aberta para a placa " + placa));
        return lista;
    }

    private synchronized JsonObject importar(String placa, int numero) {
        Ordem ordem = ordens.stream().filter(o -> o.numeroAtendimento == numero && mesmaPlaca(o.placa, placa)).findFirst()
                .orElse(null);
        if (ordem == null) return recusa("Atendimento " + numero + " não encontrado para a placa " + placa);
        if (!importadas.add(numero)) return recusa("Atendimento " + numero + " já importado");

        JsonObject atendimento = new JsonObject();
        atendimento.addProperty("numeroAtendimentoAutomotivo", ordem.numeroAtendimento);
        atendimento.addProperty("placa", ordem.placa);
        atendimento.addProperty("dataAtendimento", ordem.data);
        atendimento.addProperty("valorTotalAtendimento", total(ordem));
        atendimento.addProperty("valorTotalDesconto", ordem.desconto);
        atendimento.addProperty("codigoCupom", ordem.codigoCupom);
        JsonArray produtos = new JsonArray();
        for (ItemOrdem item : ordem.itens) {
            JsonObject cadastro = produto(item.codpro);
            JsonObject produto = new JsonObject();
            produto.addProperty("idq", cadastro.get("id_produto").getAsLong());
            produto.addProperty("codpro", item.codpro);
            produto.add("nompro", cadastro.get("nome_pro"));
            produto.add("tipo_prod", cadastro.get("tipoProduto"));
            produto.add("vendefracionado", cadastro.get("vendeFracionado"));
            produto.add("saldoEstoque", cadastro.get("saldo_estoque"));
            produto.addProperty("percom", BigDecimal.ZERO);
            JsonObject json = new JsonObject();
            json.add("produto", produto);
            json.addProperty("quantidade", item.quantidade);
            json.addProperty("valorUnitario", item.valorUnitario);
            produtos.add(json);
        }
        JsonObject answer = new JsonObject();
        answer.add("atendimento", atendimento);
        answer.add("produtos", produtos);
        return answer;
    }

    private static BigDecimal total(Ordem ordem) {
        return ordem.itens.stream().map(i -> i.quantidade.multiply(i.valorUnitario)).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private JsonObject produto(String codpro) {
        return catalogo.stream().filter(p -> p.get("cod_pro").getAsString().equals(codpro)).findFirst()
                .orElseThrow(() -> ApiException.notFound("Produto não encontrado: " + codpro));
    }

    private static JsonObject recusa(String mensagem) {
        JsonObject json = new JsonObject();
        json.addProperty("sucesso", false);
        json.addProperty("message", mensagem);
        return json;
    }

    private static boolean mesmaPlaca(String a, String b) {
        return a.replace("-", "").trim().toUpperCase(Locale.ROOT).equals(b.replace("-", "").trim().toUpperCase(Locale.ROOT));
    }

    private static JsonObject carregar() {
        try (InputStream in = Objects.requireNonNull(JetOilEndpoints.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return PdvService.GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
