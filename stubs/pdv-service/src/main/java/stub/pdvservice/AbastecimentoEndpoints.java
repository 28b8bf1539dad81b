/*
 * Stand-in for the PDV service's fuel endpoints (the app's dataservice/ServiceEndPoints.kt:
 * getBicos, getAllBicos, getAbastecimentosBico, getPrazoAbastecimentoPrepago,
 * verificarPermissaoClienteProduto, verificarPermissaoVeiculoProduto, getAbastecimento, and the
 * preset's completarPreset, pegarPreset, verificarPagamento). The real service reads the
 * pumps' automation; here the pumps, their pending dispensings and the clients' and vehicles'
 * product permissions come from seed.json, and every total is summed from those dispensings. A paid
 * preset cart records a preset on its pump (CarrinhoEndpoints); the pump's automation is
 * [abastecerPreset], which the tests call as the pump that dispenses it.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class AbastecimentoEndpoints {

    /** A preset on a pump: the value paid ahead for it, what the pump dispensed and the cart of its sale. */
    static final class Preset {
        final int id;
        final String bico;
        final long produto;
        final BigDecimal valor;
        final CarrinhoEndpoints.Carrinho carrinho;
        /** "P" sent to the pump, "R" dispensed. */
        String situacao = "P";
        BigDecimal realizado = BigDecimal.ZERO;
        Long abastecimento;

        Preset(int id, String bico, long produto, BigDecimal valor, CarrinhoEndpoints.Carrinho carrinho) {
            this.id = id;
            this.bico = bico;
            this.produto = produto;
            this.valor = valor;
            this.carrinho = carrinho;
        }
    }

    private static final Map<Store, List<Preset>> PRESETS = new WeakHashMap<>();

    private static synchronized List<Preset> presets(Store store) {
        return PRESETS.computeIfAbsent(store, s -> new ArrayList<>());
    }

    private AbastecimentoEndpoints() {
    }

    /** Records a preset of [valor] of [produto] on pump [bico] for [carrinho]'s sale; answers its code. */
    static int registrarPreset(Store store, String bico, long produto, BigDecimal valor, CarrinhoEndpoints.Carrinho carrinho) {
        if (valor.signum() <= 0) throw ApiException.badRequest("Valor do preset deve ser maior que zero");
        List<Preset> presets = presets(store);
        synchronized (presets) {
            Preset preset = new Preset(presets.size() + 1, store.codigoBico(bico), produto, valor, carrinho);
            presets.add(preset);
            return preset.id;
        }
    }

    /**
     * The pump's automation: pump [bico] dispenses its open preset for [valor], stopping at the preset's value, and
     * reports the dispensing.
     */
    public static void abastecerPreset(Store store, String bico, BigDecimal valor) {
        List<Preset> presets = presets(store);
        synchronized (presets) {
            String codigo = store.codigoBico(bico);
            Preset preset = presets.stream().filter(p -> p.bico.equals(codigo) && p.situacao.equals("P")).findFirst()
                    .orElseThrow(() -> ApiException.badRequest("Nenhum preset aberto no bico " + bico));
            long controle = store.abastecimentoDePreset(codigo, valor.min(preset.valor));
            preset.abastecimento = controle;
            preset.realizado = store.abastecimento(controle).get("valorAbastecimento").getAsBigDecimal();
            preset.situacao = "R";
        }
    }

    private static Preset preset(Store store, String id) {
        List<Preset> presets = presets(store);
        synchronized (presets) {
            return presets.stream().filter(p -> String.valueOf(p.id).equals(id.trim())).findFirst()
                    .orElseThrow(() -> ApiException.notFound("Preset não encontrado: " + id));
        }
    }

    /** The keys of preset/model/Preset.kt. */
    private static JsonObject json(Preset preset) {
        JsonObject json = new JsonObject();
        json.addProperty("cdPreset", preset.id);
        json.addProperty("cdBico", preset.bico);
        json.addProperty("cdProduto", preset.produto);
        json.addProperty("valor", preset.valor);
        json.addProperty("situacao", preset.situacao);
        json.addProperty("valor_realizado", preset.realizado);
        json.addProperty("codAbastecimento", preset.abastecimento);
        return json;
    }

    static void register(Map<String, Handler> routes, Store store) {
        // getBicos: one card per pump ("BICO") or per attendant ("FUNCIONARIO") with its pending dispensings.
        routes.put("GET /abastecimentos/bicos", request -> store.bicos(request.requiredQuery("filtroabst")));

        // getAllBicos: every pump with its product and price, for a preset.
        routes.put("GET /abastecimentos/todos-bicos", request -> store.todosBicos());

        // getAbastecimentosBico: the pending dispensings of one pump or, without a pump, of one attendant.
        routes.put("GET /abastecimentos", request -> store.abastecimentos(request.query("codigobico"),
                request.query("funcionarioabst"), Boolean.parseBoolean(request.query("aplicafiltro"))));

        routes.put("GET /abastecimentos/prazo-prepago", request -> {
            String id = request.requiredQuery("idAbastecimento");
            try {
                return store.prazosPrepago(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("idAbastecimento inválido: " + id);
            }
        });

        routes.put("GET /abastecimentos/pegar-abastecimento", request -> {
            String id = request.requiredQuery("codAbastecimento");
            try {
                return store.abastecimento(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("codAbastecimento inválido: " + id);
            }
        });

        routes.put("GET /preset/pegar-preset", request -> {
            Preset preset = preset(store, request.requiredQuery("presetId"));
            synchronized (presets(store)) {
                return json(preset);
            }
        });

        // Whether the sale's lines (the dispensings linked to it) cover what was paid for its presets.
        routes.put("GET /preset/verificar-pagamento", request -> {
            CarrinhoEndpoints.Carrinho carrinho = preset(store, request.requiredQuery("presetId")).carrinho;
            synchronized (carrinho) {
                return carrinho.total().compareTo(carrinho.pago()) >= 0;
            }
        });

        // Another preset on the pump for what the last one fell short of, for the sale still waiting on that pump.
        routes.put("POST /preset/completar", request -> {
            request.requiredQuery("codPrazo");
            String tipo = request.requiredQuery("flTipo");
            if (!tipo.equals("C") && !tipo.equals("D")) throw ApiException.badRequest("flTipo inválido: " + tipo);
            JsonObject body = request.bodyObject();
            String bico = store.codigoBico(texto(body, "cdBico"));
            List<Preset> presets = presets(store);
            List<Preset> registrados;
            synchronized (presets) {
                registrados = List.copyOf(presets);
            }
            CarrinhoEndpoints.Carrinho carrinho = registrados.stream().filter(p -> p.bico.equals(bico) && p.carrinho.aguardandoPreset())
                    .reduce((a, b) -> b).map(p -> p.carrinho)
                    .orElseThrow(() -> ApiException.badRequest("Nenhuma venda de preset aguardando o bico " + bico));
            Preset preset = preset(store, String.valueOf(registrarPreset(store, bico, body.get("cdProduto").getAsLong(),
                    body.get("valor").getAsBigDecimal(), carrinho)));
            synchronized (presets) {
                return json(preset);
            }
        });

        // Both answer the products of the body that the client (or the vehicle) may not take.
        routes.put("POST /clientes/permissao_produto_cliente", request -> {
            JsonObject body = request.bodyObject();
            return store.produtosNegadosCliente(texto(body, "codCliente"), body.getAsJsonArray("produtos"));
        });
        routes.put("POST /clientes/permissao_produto", request -> {
            JsonObject body = request.bodyObject();
            return store.produtosNegadosVeiculo(texto(body, "placa"), body.getAsJsonArray("produtos"));
        });
    }
}
