/*
 * Stand-in for the PDV service's cash-drawer endpoints (the app's dataservice/ServiceEndPoints.kt:
 * buscarContasPdv, getResumoSangria, postSangria, getPlanosContaGerencial, postSuprimento,
 * getFuncionariosComCaixa, getCaixas, postRelatorio, getRelatorioFechamento). The real service
 * keeps the register in the back office and prints the slips; here the accounts, plans and
 * registers come from seed.json's "caixa" (Caixa), and the summary and both reports are summed
 * from the sales the store holds and the sangrias and suprimentos the app posted.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

final class CaixaEndpoints {

    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final DateTimeFormatter TRACO = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** The sangria's amounts as model/Sangria.kt names them (valorToral is the app's spelling). */
    private static final String[][] SANGRIA = {
            {"dinheiro", "DINHEIRO"}, {"chequePre", "CHEQUE PRE"}, {"chequeAhVista", "CHEQUE A VISTA"},
            {"cartaoCredito", "CARTAO DE CREDITO"}, {"notas", "NOTAS"}, {"cartaFrete", "CARTA FRETE"},
            {"emprestimo", "EMPRESTIMO"}, {"despesa", "DESPESAS"}};

    private CaixaEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        Caixa caixa = store.caixa();

        routes.put("GET /conta/listar", request -> caixa.contas());

        routes.put("GET /operacoes/planoscontagerencial", request -> caixa.planosContaGerencial());

        // getResumoSangria: today's cash in the logged-in employee's register; the last line is the total.
        routes.put("GET /operacoes/sangria", request -> resumo(store, request.header("funcionario")));

        routes.put("POST /operacoes/sangria", request -> sangria(store, request.header("funcionario"),
                request.header("pdv_referencia"), request.bodyObject()));

        routes.put("POST /operacoes/suprimento", request -> suprimento(store, request.header("funcionario"),
                request.header("pdv_referencia"), request.bodyObject()));

        // getFuncionariosComCaixa: the employees with a register opened that day (yyyy-MM-dd).
        routes.put("GET /funcionario/com_caixa", request -> {
            LocalDate dia = data(request.requiredQuery("data_abertura"), DateTimeFormatter.ISO_LOCAL_DATE);
            List<JsonObject> lista = new ArrayList<>();
            for (JsonObject funcionario : store.funcionariosJson()) {
                if (caixa.registros().stream().anyMatch(r -> r.matricula.equals(texto(funcionario, "matricula")) && r.dia().equals(dia))) {
                    lista.add(funcionario);
                }
            }
            return lista;
        });

        // getCaixas: one employee's registers of that day, as model/CaixaRelatorio.kt.
        routes.put("GET /funcionario/caixas", request -> {
            String matricula = request.requiredQuery("funcDesejado").trim();
            String data = request.query("data");
            LocalDate dia = data == null || data.isBlank() ? null : data(data, DateTimeFormatter.ISO_LOCAL_DATE);
            JsonArray caixas = new JsonArray();
            int funcionario = idq(store, matricula);
            caixa.registros().stream().filter(r -> r.matricula.equals(matricula) && (dia == null || r.dia().equals(dia)))
                    .forEach(r -> {
                        JsonObject json = new JsonObject();
                        json.addProperty("dtmov", r.dia().format(DATA));
                        json.addProperty("turno", r.turno);
                        json.addProperty("codpdv", r.codpdv);
                        json.addProperty("codcaixa", r.codcaixa);
                        json.addProperty("codfunc", funcionario);
                        json.addProperty("situacao", r.situacao);
                        caixas.add(json);
                    });
            JsonObject answer = new JsonObject();
            answer.add("caixas", caixas);
            return answer;
        });

        // postRelatorio: the sales report of a day (dd-MM-yyyy), for one employee and register or for all.
        routes.put("POST /operacoes/relatorio-venda", request -> relatorioVenda(store, request.requiredQuery("dataAbertura"),
                request.query("funcDesejado"), request.query("caixa")));

        // getRelatorioFechamento: the closing report between two days (yyyy-MM-dd); without them, today's.
        routes.put("GET /operacoes/relatorio-fechamento", request -> relatorioFechamento(store,
                request.query("dataDe"), request.query("dataAte")));
    }

    private static List<JsonObject> resumo(Store store, String matricula) {
        if ("FECHADO".equals(store.situacaoCaixa(matricula))) throw ApiException.badRequest("Caixa fechado para o funcionário " + matricula);
        LocalDate hoje = LocalDate.now();
        int idq = idq(store, matricula);
        Totais totais = totais(store, v -> inteiro(v, "VMO_CD_FUNCIONARIO", "idqFuncionario") == idq && diaVenda(v).equals(hoje),
                m -> m.matricula().equals(matricula) && m.data().toLocalDate().equals(hoje));
        List<JsonObject> linhas = new ArrayList<>();
        linhas.add(linha("Vendas em dinheiro", totais.porForma.getOrDefault("DINHEIRO", BigDecimal.ZERO), true));
        linhas.add(linha("Suprimentos", totais.suprimentos, true));
        linhas.add(linha("Sangrias", totais.sangriasDinheiro, false));
        linhas.add(linha("Saldo em dinheiro", totais.saldoDinheiro(), true));
        return linhas;
    }

    private static JsonObject sangria(Store store, String matricula, String pdv, JsonObject corpo) {
        if ("FECHADO".equals(store.situacaoCaixa(matricula))) throw ApiException.badRequest("Caixa fechado para o funcionário " + matricula);
        BigDecimal total = BigDecimal.ZERO;
        for (String[] campo : SANGRIA) total = total.add(Caixa.decimal(corpo, campo[0]));
        if (total.signum() <= 0) throw ApiException.badRequest("Sangria sem valores");
        JsonElement conta = corpo.get("conta");
        if (conta != null && !conta.isJsonNull() && !store.caixa().contaExiste(conta.getAsInt())) {
            throw ApiException.notFound("Conta não encontrada: " + conta.getAsInt());
        }
        Caixa.Movimento movimento = store.caixa().registrar("SANGRIA", matricula, Caixa.decimal(corpo, "dinheiro"), total, corpo);
        StringBuilder texto = new StringBuilder("SANGRIA N. " + movimento.id() + "\n")
                .append("PDV ").append(pdv).append(" - FUNCIONARIO ").append(matricula).append('\n')
                .append("DATA ").append(movimento.data().format(DATA_HORA)).append('\n');
        if (conta != null && !conta.isJsonNull()) texto.append("CONTA ").append(conta.getAsInt()).append('\n');
        for (String[] campo : SANGRIA) {
            BigDecimal valor = Caixa.decimal(corpo, campo[0]);
            if (valor.signum() != 0) texto.append(campo[1]).append(' ').append(reais(valor)).append('\n');
        }
        texto.append("TOTAL ").append(reais(total));
        if (!texto(corpo, "documento").isEmpty()) texto.append("\nDOCUMENTO ").append(texto(corpo, "documento"));
        if (!texto(corpo, "observacoes").isEmpty()) texto.append("\nOBS ").append(texto(corpo, "observacoes"));
        JsonObject answer = corpo.deepCopy();
        answer.addProperty("id", movimento.id());
        answer.addProperty("relatorio", texto.toString());
        return answer;
    }

    private static JsonObject suprimento(Store store, String matricula, String pdv, JsonObject corpo) {
        if ("FECHADO".equals(store.situacaoCaixa(matricula))) throw ApiException.badRequest("Caixa fechado para o funcionário " + matricula);
        BigDecimal dinheiro = Caixa.decimal(corpo, "dinheiro");
        if (dinheiro.signum() <= 0) throw ApiException.badRequest("Suprimento sem valor");
        JsonElement conta = corpo.get("conta");
        if (conta == null || conta.isJsonNull() || !store.caixa().planoExiste(conta.getAsInt())) {
            throw ApiException.notFound("Plano de conta gerencial não encontrado: " + conta);
        }
        Caixa.Movimento movimento = store.caixa().registrar("SUPRIMENTO", matricula, dinheiro, dinheiro, corpo);
        String texto = "SUPRIMENTO N. " + movimento.id() + "\n"
                + "PDV " + pdv + " - FUNCIONARIO " + matricula + "\n"
                + "DATA " + movimento.data().format(DATA_HORA) + "\n"
                + "PLANO " + conta.getAsInt() + "\n"
                + "DINHEIRO " + reais(dinheiro)
                + (texto(corpo, "historico").isEmpty() ? "" : "\nOBS " + texto(corpo, "historico"));
        JsonObject answer = corpo.deepCopy();
        answer.addProperty("id", movimento.id());
        answer.addProperty("relatorio", texto);
        return answer;
    }

    private static JsonObject relatorioVenda(Store store, String dataAbertura, String funcDesejado, String caixaId) {
        LocalDate dia = data(dataAbertura, TRACO);
        String matricula = funcDesejado == null ? "" : funcDesejado.trim();
        StringBuilder texto = new StringBuilder("RELATORIO DE VENDAS\nABERTURA ").append(dia.format(DATA)).append('\n');
        Predicate<JsonObject> venda = v -> diaVenda(v).equals(dia);
        Predicate<Caixa.Movimento> movimento = m -> m.data().toLocalDate().equals(dia);
        if (!matricula.isEmpty()) {
            int idq = idq(store, matricula);
            texto.append("FUNCIONARIO ").append(matricula).append('\n');
            venda = venda.and(v -> inteiro(v, "VMO_CD_FUNCIONARIO", "idqFuncionario") == idq);
            movimento = movimento.and(m -> m.matricula().equals(matricula));
        }
        if (caixaId != null && !caixaId.isBlank()) {
            Caixa.Registro registro = store.caixa().registros().stream()
                    .filter(r -> String.valueOf(r.codcaixa).equals(caixaId.trim())).findFirst()
                    .orElseThrow(() -> ApiException.notFound("Caixa não encontrado: " + caixaId));
            if (!registro.dia().equals(dia) || (!matricula.isEmpty() && !registro.matricula.equals(matricula))) {
                throw ApiException.badRequest("Caixa " + caixaId + " não pertence ao funcionário nesta data");
            }
            texto.append("CAIXA ").append(registro.codcaixa).append(" TURNO ").append(registro.turno).append('\n');
        }
        String relatorio = corpo(texto, totais(store, venda, movimento));
        return resposta(store.caixa().relatorio("VENDAS", dataAbertura + " " + matricula + " " + (caixaId == null ? "" : caixaId), relatorio));
    }

    private static JsonObject relatorioFechamento(Store store, String dataDe, String dataAte) {
        boolean periodo = dataDe != null && !dataDe.isBlank() && dataAte != null && !dataAte.isBlank();
        LocalDate de = periodo ? data(dataDe, DateTimeFormatter.ISO_LOCAL_DATE) : LocalDate.now();
        LocalDate ate = periodo ? data(dataAte, DateTimeFormatter.ISO_LOCAL_DATE) : LocalDate.now();
        if (ate.isBefore(de)) throw ApiException.badRequest("Período inválido: " + dataDe + " a " + dataAte);
        StringBuilder texto = new StringBuilder("RELATORIO DE FECHAMENTO\n")
                .append(periodo ? "PERIODO " + de.format(DATA) + " A " + ate.format(DATA) : "MOVIMENTO " + de.format(DATA)).append('\n');
        String relatorio = corpo(texto, totais(store, v -> !diaVenda(v).isBefore(de) && !diaVenda(v).isAfter(ate),
                m -> !m.data().toLocalDate().isBefore(de) && !m.data().toLocalDate().isAfter(ate)));
        return resposta(store.caixa().relatorio("FECHAMENTO", periodo ? dataDe + " " + dataAte : "", relatorio));
    }

    /** The report's body: sales by payment form, supplies, withdrawals and the cash balance. */
    private static String corpo(StringBuilder texto, Totais totais) {
        texto.append("VENDAS ").append(totais.vendas).append('\n');
        totais.porForma.forEach((forma, valor) -> texto.append(forma).append(' ').append(reais(valor)).append('\n'));
        texto.append("TOTAL VENDAS ").append(reais(totais.totalVendas)).append('\n')
                .append("SUPRIMENTOS ").append(reais(totais.suprimentos)).append('\n')
                .append("SANGRIAS ").append(reais(totais.sangrias)).append('\n')
                .append("SALDO EM DINHEIRO ").append(reais(totais.saldoDinheiro()));
        return texto.toString();
    }

    private static final class Totais {
        int vendas;
        BigDecimal totalVendas = BigDecimal.ZERO;
        final Map<String, BigDecimal> porForma = new LinkedHashMap<>();
        BigDecimal suprimentos = BigDecimal.ZERO;
        BigDecimal sangrias = BigDecimal.ZERO;
        BigDecimal sangriasDinheiro = BigDecimal.ZERO;

        BigDecimal saldoDinheiro() {
            return porForma.getOrDefault("DINHEIRO", BigDecimal.ZERO).add(suprimentos).subtract(sangriasDinheiro);
        }
    }

    /** Sums the sales that are not cancelled and the movements that pass the filters. */
    private static Totais totais(Store store, Predicate<JsonObject> venda, Predicate<Caixa.Movimento> movimento) {
        Totais totais = new Totais();
        for (JsonObject v : store.vendas()) {
            if ("X".equals(texto(v, "flSituacao")) || !venda.test(v)) continue;
            totais.vendas++;
            totais.totalVendas = totais.totalVendas.add(decimal(v, "VMO_VL_VENDA", "vlVenda"));
            JsonElement transacoes = v.has("TRANSACOES") ? v.get("TRANSACOES") : v.get("transacoes");
            if (transacoes == null || !transacoes.isJsonArray()) continue;
            for (JsonElement t : transacoes.getAsJsonArray()) {
                JsonObject transacao = t.getAsJsonObject();
                totais.porForma.merge(forma(inteiro(transacao, "VMC_CD_TIPO_TRANSACAO", "cdTipoTransacao")),
                        decimal(transacao, "VMC_VL_TRANSACAO", "vlTransacao"), BigDecimal::add);
            }
        }
        for (Caixa.Movimento m : store.caixa().movimentos()) {
            if (!movimento.test(m)) continue;
            if (m.tipo().equals("SUPRIMENTO")) {
                totais.suprimentos = totais.suprimentos.add(m.dinheiro());
            } else {
                totais.sangrias = totais.sangrias.add(m.total());
                totais.sangriasDinheiro = totais.sangriasDinheiro.add(m.dinheiro());
            }
        }
        return totais;
    }

    /** The payment form of a transaction type, as the app's Transacao.descricaoFormaDePagamento names them. */
    private static String forma(int tipo) {
        return switch (tipo) {
            case 1 -> "DEBITO";
            case 2 -> "CREDITO";
            case 3 -> "DINHEIRO";
            case 6 -> "CREDITO LOJA";
            case 7, 10 -> "PIX";
            default -> "OUTROS";
        };
    }

    /** The day of a sale ("dd/MM/yyyy HH:mm:ss"). */
    static LocalDate diaVenda(JsonObject venda) {
        String data = texto(venda, venda.has("VMO_DT_VENDA") ? "VMO_DT_VENDA" : "dtVenda");
        return LocalDate.parse(data.substring(0, 10), DATA);
    }

    private static int idq(Store store, String matricula) {
        return store.funcionariosJson().stream().filter(f -> texto(f, "matricula").equals(matricula.trim())).findFirst()
                .orElseThrow(() -> ApiException.notFound("Funcionário não encontrado: " + matricula)).get("idq").getAsInt();
    }

    private static JsonObject linha(String titulo, BigDecimal valor, boolean entrada) {
        JsonObject json = new JsonObject();
        json.addProperty("titulo", titulo);
        json.addProperty("valor", valor.setScale(2, RoundingMode.HALF_UP));
        json.addProperty("isEntrada", entrada);
        return json;
    }

    private static JsonObject resposta(String relatorio) {
        JsonObject answer = new JsonObject();
        answer.addProperty("relatorio", relatorio);
        return answer;
    }

    private static LocalDate data(String texto, DateTimeFormatter formato) {
        try {
            return LocalDate.parse(texto.trim(), formato);
        } catch (DateTimeParseException e) {
            throw ApiException.badRequest("Data inválida: " + texto);
        }
    }

    static String reais(BigDecimal valor) {
        return "R$ " + valor.setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', ',');
    }

    private static int inteiro(JsonObject json, String chave, String alternativa) {
        JsonElement value = json.has(chave) ? json.get(chave) : json.get(alternativa);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static BigDecimal decimal(JsonObject json, String chave, String alternativa) {
        JsonElement value = json.has(chave) ? json.get(chave) : json.get(alternativa);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }
}
