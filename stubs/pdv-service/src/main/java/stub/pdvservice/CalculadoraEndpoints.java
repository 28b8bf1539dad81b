/*
 * Stand-in for the PDV service's customer price calculator (the app's dataservice/ServiceEndPoints.kt:
 * getClientesForCalculator, getPrecosCliente, getPrecosClienteCalculado). The real service reads
 * each client's negotiated price table in the back office; here the clients and their prices per
 * product and payment term come from seed.json's "calculadoraCliente", and the litres an amount
 * buys are computed from the table's price.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

final class CalculadoraEndpoints {

    /** A client's price for one product on one payment term. */
    private static final class Preco {
        String produto;
        String prazo;
        BigDecimal preco;
    }

    private static final class Cliente {
        String nome;
        List<Preco> precos;
    }

    private CalculadoraEndpoints() {
    }

    static void register(Map<String, Handler> routes) {
        List<Cliente> clientes = carregar();

        // getClientesForCalculator: the client names grouped by initial, as Kotlin Pairs (first, second).
        routes.put("GET /calculadora-cliente/clientes", request -> {
            Map<String, List<String>> porLetra = new TreeMap<>();
            clientes.stream().map(c -> c.nome).sorted().forEach(nome ->
                    porLetra.computeIfAbsent(nome.substring(0, 1).toUpperCase(Locale.ROOT), k -> new java.util.ArrayList<>()).add(nome));
            JsonArray answer = new JsonArray();
            porLetra.forEach((letra, nomes) -> {
                JsonObject par = new JsonObject();
                par.addProperty("first", letra);
                par.add("second", PdvService.GSON.toJsonTree(nomes));
                answer.add(par);
            });
            return answer;
        });

        // getPrecosCliente: the client's table (CalculadoraClienteDto.PrecosClientesView).
        routes.put("GET /calculadora-cliente/obter-preco", request -> {
            Cliente cliente = cliente(clientes, request.requiredQuery("nomeCliente"));
            return cliente.precos.stream().map(p -> {
                JsonObject json = new JsonObject();
                json.addProperty("nomeCliente", cliente.nome);
                json.addProperty("nomeProduto", p.produto);
                json.addProperty("prazo", p.prazo);
                json.addProperty("preco", p.preco);
                return json;
            }).collect(Collectors.toList());
        });

        // getPrecosClienteCalculado: the litres the amount buys at the table's price, and what they cost.
        routes.put("POST /calculadora-cliente/obter-preco-calculado", request -> {
            JsonObject body = request.bodyObject();
            Cliente cliente = cliente(clientes, texto(body, "nomeCliente"));
            Preco preco = cliente.precos.stream()
                    .filter(p -> p.produto.equals(texto(body, "nomeProduto")) && p.prazo.equals(texto(body, "prazo")))
                    .findFirst().orElseThrow(() -> ApiException.notFound("Preço não encontrado para " + texto(body, "nomeProduto")
                            + " no prazo " + texto(body, "prazo")));
            BigDecimal valor = Caixa.decimal(body, "valor");
            if (valor.signum() <= 0) throw ApiException.badRequest("Valor inválido: " + valor);
            BigDecimal litros = valor.divide(preco.preco, 3, RoundingMode.DOWN);
            JsonObject answer = body.deepCopy();
            answer.addProperty("vlUnit", preco.preco);
            answer.addProperty("valor", valor.setScale(2, RoundingMode.HALF_UP));
            answer.addProperty("litros", litros);
            answer.addProperty("valorCalculado", litros.multiply(preco.preco).setScale(2, RoundingMode.HALF_UP));
            return answer;
        });
    }

    private static Cliente cliente(List<Cliente> clientes, String nome) {
        return clientes.stream().filter(c -> c.nome.equalsIgnoreCase(nome.trim())).findFirst()
                .orElseThrow(() -> ApiException.notFound("Cliente não encontrado: " + nome));
    }

    private static List<Cliente> carregar() {
        try (InputStream in = Objects.requireNonNull(CalculadoraEndpoints.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = PdvService.GSON.fromJson(reader, JsonObject.class);
            return List.of(PdvService.GSON.fromJson(seed.get("calculadoraCliente"), Cliente[].class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
