/*
 * Stand-in for the PDV service's client endpoints used to identify a sale's client (the app's
 * dataservice/ServiceEndPoints.kt: getCliente, getClientes, getUsuarioPeloCartao, validarCliente,
 * getClientesByLicensePlate, getClientsByCpfCnpj, getCidades). The real service reads the station's
 * client register; here the clients (with their drivers and vehicles), the client cards and the
 * cities of each state come from seed.json's "cadastroClientes". The product permissions of clients
 * and vehicles stay AbastecimentoEndpoints'.
 */
package stub.pdvservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

final class ClienteEndpoints {

    /**
     * seed.json's "cadastroClientes": clients with the app's Cliente keys (motoristaList and
     * veiculosCliente included), cards naming a client and a plate, cities with their state's uf.
     */
    private static final class Cadastro {
        List<JsonObject> clientes;
        List<JsonObject> cartoes;
        List<JsonObject> cidades;
    }

    private ClienteEndpoints() {
    }

    static void register(Map<String, Handler> routes) {
        Cadastro cadastro = carregar();

        // getCliente (codigo) and getClientes (nome, pesquisarPorRazaoSocial) share the path.
        routes.put("GET /clientes", request -> {
            String codigo = request.query("codigo");
            if (codigo != null) return cliente(cadastro, codigo);
            String nome = request.requiredQuery("nome").trim().toUpperCase(Locale.ROOT);
            String campo = Boolean.parseBoolean(request.query("pesquisarPorRazaoSocial")) ? "razaoSocial" : "nome";
            return clientes(cadastro, c -> texto(c, campo).toUpperCase(Locale.ROOT).contains(nome));
        });

        // getUsuarioPeloCartao: the client's vehicle the card was issued for; an unknown card finds
        // no one (an empty answer, which the app tells apart from a failed lookup).
        routes.put("GET /clientes/cartao", request -> {
            String numero = request.requiredQuery("cartao").trim();
            return cadastro.cartoes.stream().filter(c -> texto(c, "cartao").equals(numero)).findFirst()
                    .map(cartao -> veiculo(cliente(cadastro, texto(cartao, "codigoCliente")), texto(cartao, "placa")))
                    .orElse(null);
        });

        routes.put("GET /clientes/clientes-placa", request -> {
            String placa = placa(request.requiredQuery("licensePlate"));
            return clientes(cadastro, c -> veiculos(c).stream().anyMatch(v -> placa(texto(v, "placa")).equals(placa)));
        });

        routes.put("GET /clientes/clientes-cpfcnpj", request -> {
            String documento = digitos(request.requiredQuery("cpf_cnpj"));
            return clientes(cadastro, c -> !documento.isEmpty()
                    && (digitos(texto(c, "cpf")).equals(documento) || digitos(texto(c, "cnpj")).equals(documento)));
        });

        routes.put("POST /clientes/validar", request -> validar(cadastro, request.bodyObject()));

        routes.put("GET /cidades", request -> {
            String uf = request.requiredQuery("uf").trim().toUpperCase(Locale.ROOT);
            List<JsonObject> cidades = cadastro.cidades.stream().filter(c -> texto(c, "uf").equals(uf))
                    .map(c -> {
                        JsonObject cidade = c.deepCopy();
                        cidade.addProperty("estado", uf);
                        return cidade;
                    })
                    .collect(Collectors.toList());
            if (cidades.isEmpty()) throw ApiException.notFound("Estado não encontrado: " + uf);
            return cidades;
        });
    }

    /**
     * The client the sale goes to, checked against its register: a client that demands a plate
     * gets one, a client that takes no outside vehicle gets one of its own, a client that demands
     * the mileage gets it. The posted client comes back with the plate as registered.
     */
    private static JsonObject validar(Cadastro cadastro, JsonObject posted) {
        JsonObject cliente = cliente(cadastro, texto(posted, "codigo"));
        String nome = texto(cliente, "razaoSocial");
        String placa = placa(texto(posted, "placa"));
        if (placa.isEmpty()) {
            if (sim(cliente, "exigePlaca")) throw ApiException.badRequest("Placa obrigatória para o cliente " + nome);
        } else {
            JsonObject veiculo = veiculos(cliente).stream().filter(v -> placa(texto(v, "placa")).equals(placa))
                    .findFirst().orElse(null);
            if (veiculo == null && "N".equals(texto(cliente, "permiteCarroExterno"))) {
                throw ApiException.badRequest("Placa " + placa + " não pertence ao cliente " + nome);
            }
            posted.addProperty("placa", veiculo == null ? placa : texto(veiculo, "placa"));
        }
        String km = texto(posted, "km");
        if (sim(cliente, "exigeKm") && (km.isEmpty() || digitos(km).replace("0", "").isEmpty())) {
            throw ApiException.badRequest("KM obrigatório para o cliente " + nome);
        }
        return posted;
    }

    /** A client by code; the register's codes and the app's (5 or 6 digits) compare as numbers. */
    private static JsonObject cliente(Cadastro cadastro, String codigo) {
        String numero = digitos(codigo).replaceFirst("^0+", "");
        return cadastro.clientes.stream()
                .filter(c -> !numero.isEmpty() && digitos(texto(c, "codigo")).replaceFirst("^0+", "").equals(numero))
                .findFirst().map(JsonObject::deepCopy)
                .orElseThrow(() -> ApiException.notFound("Cliente " + codigo.trim() + " não encontrado"));
    }

    private static List<JsonObject> clientes(Cadastro cadastro, Predicate<JsonObject> filtro) {
        return cadastro.clientes.stream().filter(filtro).map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    private static JsonObject veiculo(JsonObject cliente, String placa) {
        return veiculos(cliente).stream().filter(v -> placa(texto(v, "placa")).equals(placa(placa))).findFirst()
                .map(JsonObject::deepCopy)
                .orElseThrow(() -> ApiException.notFound("Veículo " + placa + " não cadastrado"));
    }

    private static List<JsonObject> veiculos(JsonObject cliente) {
        JsonElement lista = cliente.get("veiculosCliente");
        if (lista == null || !lista.isJsonArray()) return List.of();
        return PdvService.GSON.fromJson(lista, new com.google.gson.reflect.TypeToken<List<JsonObject>>() { }.getType());
    }

    private static boolean sim(JsonObject json, String key) {
        return "S".equals(texto(json, key));
    }

    /** A plate as registered: upper case, without the mask's dash. */
    private static String placa(String value) {
        return value.replace("-", "").trim().toUpperCase(Locale.ROOT);
    }

    private static String digitos(String value) {
        return value.replaceAll("\\D", "");
    }

    private static Cadastro carregar() {
        try (InputStream in = Objects.requireNonNull(ClienteEndpoints.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = PdvService.GSON.fromJson(reader, JsonObject.class);
            return PdvService.GSON.fromJson(seed.get("cadastroClientes"), Cadastro.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String texto(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString().trim();
    }
}
