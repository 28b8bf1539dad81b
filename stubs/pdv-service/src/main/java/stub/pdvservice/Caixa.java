/*
 * Stand-in for the PDV service's cash-register movement (the back office's register tables): the
 * PDV's accounts and management account plans, each employee's registers, the withdrawals
 * (sangrias) and supplies (suprimentos) the app posted, the reports it asked for and the receipts
 * it had reprinted. Accounts, plans and registers come from seed.json's "caixa"; register days are
 * counted back from today ("diasAtras").
 */
package stub.pdvservice;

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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class Caixa {

    /** One employee's register on one day; situacao "A" open, "F" closed. */
    static final class Registro {
        int codcaixa;
        String matricula;
        int diasAtras;
        String turno;
        String codpdv;
        String situacao;

        LocalDate dia() {
            return LocalDate.now().minusDays(diasAtras);
        }
    }

    private static final class Seed {
        List<JsonObject> contas;
        List<JsonObject> planosContaGerencial;
        List<Registro> caixas;
    }

    /** A withdrawal or supply as posted: who, when, the amount in cash and in total, and the body as sent. */
    public record Movimento(long id, String tipo, String matricula, LocalDateTime data, BigDecimal dinheiro,
                            BigDecimal total, JsonObject corpo) {
    }

    /** A report the app asked for: which one, its parameters and the text sent back. */
    public record Relatorio(String tipo, String parametros, String texto) {
    }

    private final Seed seed;
    private final List<Movimento> movimentos = new ArrayList<>();
    private final List<Relatorio> relatorios = new ArrayList<>();
    private final List<String> reimpressoes = new ArrayList<>();

    Caixa() {
        try (InputStream in = Objects.requireNonNull(Caixa.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = PdvService.GSON.fromJson(reader, JsonObject.class);
            seed = PdvService.GSON.fromJson(json.get("caixa"), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    synchronized List<JsonObject> contas() {
        return seed.contas.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    synchronized boolean contaExiste(int conta) {
        return seed.contas.stream().anyMatch(c -> c.get("conta").getAsInt() == conta);
    }

    synchronized List<JsonObject> planosContaGerencial() {
        return seed.planosContaGerencial.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    synchronized boolean planoExiste(int id) {
        return seed.planosContaGerencial.stream().anyMatch(p -> p.get("id").getAsInt() == id);
    }

    synchronized List<Registro> registros() {
        return List.copyOf(seed.caixas);
    }

    synchronized Movimento registrar(String tipo, String matricula, BigDecimal dinheiro, BigDecimal total, JsonObject corpo) {
        Movimento movimento = new Movimento(movimentos.size() + 1L, tipo, matricula, LocalDateTime.now(),
                dinheiro.setScale(2, RoundingMode.HALF_UP), total.setScale(2, RoundingMode.HALF_UP), corpo.deepCopy());
        movimentos.add(movimento);
        return movimento;
    }

    synchronized String relatorio(String tipo, String parametros, String texto) {
        relatorios.add(new Relatorio(tipo, parametros, texto));
        return texto;
    }

    synchronized void reimpressao(String descricao) {
        reimpressoes.add(descricao);
    }

    /** The sangrias and suprimentos posted so far, in order. */
    public synchronized List<Movimento> movimentos() {
        return List.copyOf(movimentos);
    }

    /** The reports the app asked for, in order. */
    public synchronized List<Relatorio> relatorios() {
        return List.copyOf(relatorios);
    }

    /** The receipts the app had reprinted ("NFCE <sale>", "PROMISSORIA <sale>", "PIX <id>"). */
    public synchronized List<String> reimpressoes() {
        return List.copyOf(reimpressoes);
    }

    static BigDecimal decimal(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }
}
