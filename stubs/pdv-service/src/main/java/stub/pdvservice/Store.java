/*
 * Stand-in for the PDV service's own data (the station's back office database): employees, PDVs and
 * their POS binding, the unit's settings, cash-register state, login sessions and uploaded logs.
 * Loaded from seed.json into memory; every change the app makes lives until the service stops.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import stub.pdvservice.PdvService.ApiException;

public final class Store {

    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** An employee as seed.json lists it; "login" holds the fun_* / func_perm_* keys of the login answer. */
    static final class Funcionario {
        String matricula;
        String senha;
        boolean caixaAberto;
        String turno;
        JsonObject login;
        transient LocalDate movimento;
    }

    /** A PDV as seed.json lists it; an empty serial means no POS is bound to it. */
    static final class Pdv {
        int id;
        String referencia;
        String nome;
        String serial;
        String operadora;
        int estoque;
        String situacao;
        JsonObject login;
        JsonObject configuracoes;
        transient LocalDateTime configuradoEm;
    }

    static final class Seed {
        String versao;
        String versaoDisponivel;
        boolean concentradorBloqueado;
        JsonObject carteiraDigital;
        JsonObject unidade;
        List<Funcionario> funcionarios;
        List<Pdv> pdvs;
        List<Produto> produtos;
        List<Bico> bicos;
        List<Abastecimento> abastecimentos;
        List<PrazoPrepago> prazosPrepago;
        List<Permissao> clientes;
        List<Permissao> veiculos;
    }

    /** A fuel as the pumps sell it: the back office's product id, reference, name and prices per litre. */
    static final class Produto {
        long idq;
        String referencia;
        String nome;
        BigDecimal preco;
        BigDecimal precoMinimo;
    }

    /** A pump nozzle: its code, the product it dispenses, its position; status 1 active, 4 in maintenance. */
    static final class Bico {
        String codigo;
        long produto;
        int posicao;
        int status;
    }

    /** A dispensing the automation read and no sale has taken yet; its value is volume × the product's price. */
    static final class Abastecimento {
        long controle;
        String bico;
        BigDecimal volume;
        String hora;
        String frentista;
        boolean prePago;
    }

    /** A payment that already settled a prepaid dispensing. */
    static final class PrazoPrepago {
        long abastecimento;
        String codigo;
        String nome;
        String tipo;
    }

    /** The product references a client (by code) or a vehicle (by plate) may take. */
    static final class Permissao {
        String codigo;
        List<String> produtos;
    }

    /** One login; logout stays null until registrar_logout names its cod_registro. */
    public record Sessao(int codRegistro, String matricula, int pdv, String serial, String versaoApp,
                         LocalDateTime login, LocalDateTime logout) {
    }

    /** One upload of the app's log files, with the headers that say where it came from. */
    public record LogRecebido(String pdv, String funcionario, LocalDateTime recebidoEm, String texto) {
    }

    private final Seed seed;
    private final Map<Integer, Sessao> sessoes = new TreeMap<>();
    private final List<LogRecebido> logs = new ArrayList<>();
    private final List<JsonObject> vendas = new ArrayList<>();
    private final Caixa caixa = new Caixa();

    private Store(Seed seed) {
        this.seed = seed;
        for (Funcionario funcionario : seed.funcionarios) {
            if (funcionario.caixaAberto) funcionario.movimento = LocalDate.now();
        }
    }

    static Store fromSeed() throws IOException {
        try (InputStream in = Objects.requireNonNull(Store.class.getResourceAsStream("/seed.json"), "seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(PdvService.GSON.fromJson(reader, Seed.class));
        }
    }

    // ---------------------------------------------------------------- service

    public synchronized String versao() {
        return seed.versao;
    }

    /** Installs the version the seed offers, if it is not the running one; says whether it changed. */
    synchronized boolean atualizarServico() {
        if (seed.versaoDisponivel == null || seed.versaoDisponivel.equals(seed.versao)) return false;
        seed.versao = seed.versaoDisponivel;
        return true;
    }

    synchronized JsonObject carteiraDigital() {
        return seed.carteiraDigital.deepCopy();
    }

    synchronized boolean concentradorBloqueado() {
        return seed.concentradorBloqueado;
    }

    /** The pump automation's own state; it changes outside the app (tests flip it here). */
    public synchronized void setConcentradorBloqueado(boolean bloqueado) {
        seed.concentradorBloqueado = bloqueado;
    }

    // ---------------------------------------------------------------- PDVs

    /** PDVs this POS may use: those bound to its serial and those bound to none. */
    synchronized List<JsonObject> pdvsDoSerial(String serial) {
        List<JsonObject> lista = seed.pdvs.stream()
                .filter(pdv -> pdv.serial.isEmpty() || pdv.serial.equalsIgnoreCase(serial))
                .map(Store::pdvJson)
                .collect(Collectors.toList());
        if (lista.isEmpty()) throw ApiException.notFound("Nenhum PDV disponível para o serial " + serial);
        return lista;
    }

    /** PDVs named by a configuration QR code, by id or by reference. */
    synchronized List<JsonObject> pdvsDoQrCode(String codigo) {
        List<JsonObject> lista = seed.pdvs.stream()
                .filter(pdv -> String.valueOf(pdv.id).equals(codigo.trim()) || pdv.referencia.equalsIgnoreCase(codigo.trim()))
                .map(Store::pdvJson)
                .collect(Collectors.toList());
        if (lista.isEmpty()) throw ApiException.notFound("PDV não encontrado: " + codigo);
        return lista;
    }

    /** Unbinds every PDV bound to this serial. */
    synchronized boolean liberarPdv(String serial) {
        List<Pdv> vinculados = seed.pdvs.stream().filter(pdv -> !pdv.serial.isEmpty() && pdv.serial.equalsIgnoreCase(serial)).toList();
        if (vinculados.isEmpty()) throw ApiException.notFound("Nenhum PDV vinculado ao serial " + serial);
        vinculados.forEach(pdv -> pdv.serial = "");
        return true;
    }

    /** Reloads the PDV's mobile track configuration ("ConfigPista"); records when. */
    synchronized boolean configurar(String pdvId) {
        pdv(pdvId).configuradoEm = LocalDateTime.now();
        return true;
    }

    /** When the app last reloaded this PDV's configuration; null if it never did. */
    public synchronized LocalDateTime configuradoEm(int pdvId) {
        return pdv(String.valueOf(pdvId)).configuradoEm;
    }

    /** The POS serial this PDV is bound to; empty when it is free. */
    public synchronized String serialDoPdv(int pdvId) {
        return pdv(String.valueOf(pdvId)).serial;
    }

    private Pdv pdv(String id) {
        return seed.pdvs.stream().filter(pdv -> String.valueOf(pdv.id).equals(id.trim())).findFirst()
                .orElseThrow(() -> ApiException.notFound("PDV não encontrado: " + id));
    }

    /** The keys of model/PDV.kt. */
    private static JsonObject pdvJson(Pdv pdv) {
        JsonObject json = new JsonObject();
        json.addProperty("idq_pdv", pdv.id);
        json.addProperty("nome_pdv", pdv.nome);
        json.addProperty("cd_pdv", pdv.referencia);
        json.addProperty("estoque_cd_pdv", pdv.estoque);
        json.addProperty("situ_pdv", pdv.situacao);
        json.addProperty("operadora", pdv.operadora);
        return json;
    }

    // ---------------------------------------------------------------- employees and sessions

    /**
     * The app's login body arrives with every key and value lowercased (LoginViewModel.loadToken),
     * so the password is compared against the lowercased seed password and the serial ignoring case.
     * A free PDV becomes bound to the serial that logs in on it.
     */
    synchronized JsonObject login(JsonObject body) {
        String matricula = texto(body, "fun_ds_referencia");
        String senha = texto(body, "fun_ds_senha");
        String serial = texto(body, "pdv_pos_serial");
        Pdv pdv = pdv(texto(body, "pdv_cd_pdv"));
        Funcionario funcionario = funcionario(matricula);
        if (!funcionario.senha.toLowerCase(Locale.ROOT).equals(senha)) {
            throw new ApiException(401, "UNAUTHORIZED", "Senha inválida para o funcionário " + matricula);
        }
        if (!pdv.serial.isEmpty() && !pdv.serial.equalsIgnoreCase(serial)) {
            throw new ApiException(403, "FORBIDDEN", "PDV " + pdv.nome + " vinculado a outro POS");
        }
        if (pdv.serial.isEmpty() && !serial.isEmpty()) pdv.serial = serial;

        int codRegistro = sessoes.size() + 1;
        sessoes.put(codRegistro, new Sessao(codRegistro, funcionario.matricula, pdv.id, serial,
                texto(body, "pay_ds_versao_app"), LocalDateTime.now(), null));

        JsonObject answer = seed.unidade.deepCopy();
        funcionario.login.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue().deepCopy()));
        answer.addProperty("fun_ds_referencia", funcionario.matricula);
        if (funcionario.caixaAberto) {
            answer.addProperty("cai_ds_turno", funcionario.turno);
            answer.addProperty("cai_dt_movimento", funcionario.movimento.format(DATA));
        }
        answer.addProperty("pdv_cd_pdv", pdv.id);
        answer.addProperty("pdv_ds_pdv", pdv.nome);
        answer.addProperty("pdv_ds_referencia", pdv.referencia);
        answer.addProperty("pdv_vinculado_pos_bl", !pdv.serial.isEmpty());
        pdv.login.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue().deepCopy()));
        answer.addProperty("cod_registro", codRegistro);
        answer.add("configuracoes", pdv.configuracoes.deepCopy());
        return answer;
    }

    synchronized void registrarLogout(int codRegistro) {
        Sessao sessao = sessoes.get(codRegistro);
        if (sessao == null) throw ApiException.notFound("Registro de login não encontrado: " + codRegistro);
        if (sessao.logout() == null) {
            sessoes.put(codRegistro, new Sessao(sessao.codRegistro(), sessao.matricula(), sessao.pdv(), sessao.serial(),
                    sessao.versaoApp(), sessao.login(), LocalDateTime.now()));
        }
    }

    /** "ABERTO" while the employee's cash register is open, "FECHADO" otherwise. */
    synchronized String situacaoCaixa(String matricula) {
        return funcionario(matricula).caixaAberto ? "ABERTO" : "FECHADO";
    }

    /** Opening and closing the register happens in the back office; tests change it here. */
    public synchronized void setCaixaAberto(String matricula, boolean aberto) {
        Funcionario funcionario = funcionario(matricula);
        if (aberto && !funcionario.caixaAberto) funcionario.movimento = LocalDate.now();
        funcionario.caixaAberto = aberto;
    }

    /** The login keys (fun_*, func_perm_*) of the employee, once the password, when one is given, is theirs. */
    synchronized JsonObject autorizar(String matricula, String senha) {
        Funcionario funcionario = funcionario(matricula);
        if (senha != null && !funcionario.senha.equals(senha)) {
            throw new ApiException(401, "UNAUTHORIZED", "Senha inválida para o funcionário " + matricula);
        }
        return funcionario.login.deepCopy();
    }

    /** The unit's contracted modules ("71" JetOil, "81" Fidelimax, ...) are set in the back office; tests change them here. */
    public synchronized void setContratos(String contratos) {
        seed.unidade.addProperty("unn_ds_contratos", contratos);
    }

    /** A PDV's setting as the back office edits it (its "configuracoes" key); the app reads it at the next login. */
    public synchronized void setConfiguracao(int pdvId, String chave, String valor) {
        pdv(String.valueOf(pdvId)).configuracoes.addProperty(chave, valor);
    }

    /** A PDV's setting as its configuracoes hold it; "" when it has none. */
    public synchronized String configuracao(String pdvId, String chave) {
        JsonElement valor = seed.pdvs.stream().filter(pdv -> String.valueOf(pdv.id).equals(pdvId.trim())).findFirst()
                .map(pdv -> pdv.configuracoes.get(chave)).orElse(null);
        return valor == null || valor.isJsonNull() ? "" : valor.getAsString();
    }

    private Funcionario funcionario(String matricula) {
        return seed.funcionarios.stream().filter(f -> f.matricula.equals(matricula.trim())).findFirst()
                .orElseThrow(() -> ApiException.notFound("Funcionário não encontrado: " + matricula));
    }

    public synchronized List<Sessao> sessoes() {
        return List.copyOf(sessoes.values());
    }

    /** The employees as the app's Funcionario reads them (getFuncionarios): idq, nome, matricula. */
    synchronized List<JsonObject> funcionariosJson() {
        return seed.funcionarios.stream().map(Store::funcionarioJson).collect(Collectors.toList());
    }

    /**
     * A manager's authorisation (autorizarFuncionario): the password must match and the employee's
     * login must grant func_perm_<permissao>; otherwise 401.
     */
    synchronized JsonObject autorizar(String matricula, String senha, String permissao) {
        Funcionario funcionario = funcionario(matricula);
        JsonElement permitido = funcionario.login.get(permissao.equals("CANCELAR_ITEM") ? "func_perm_excluir_item"
                : "func_perm_" + permissao.toLowerCase(Locale.ROOT));
        if (!funcionario.senha.equals(senha) || permitido == null || !permitido.getAsBoolean()) {
            throw new ApiException(401, "UNAUTHORIZED", "Funcionário " + matricula + " não autorizado");
        }
        return funcionarioJson(funcionario);
    }

    private static JsonObject funcionarioJson(Funcionario funcionario) {
        JsonObject json = new JsonObject();
        json.addProperty("idq", funcionario.login.get("fun_cd_funcionario").getAsInt());
        json.addProperty("nome", texto(funcionario.login, "fun_ds_funcionario"));
        json.addProperty("matricula", funcionario.matricula);
        return json;
    }

    // ---------------------------------------------------------------- sales

    /** The register's movement: accounts, sangrias, suprimentos, reports and reprints. */
    public Caixa caixa() {
        return caixa;
    }

    /**
     * Records a finished sale in the shape the history reads (model/Venda.kt's keys); a sale
     * without VMO_CD_VENDA_MOBILE gets the next id. The seeded history and the cart's sales both
     * come through here.
     */
    public synchronized JsonObject registrarVenda(JsonObject venda) {
        JsonObject copia = venda.deepCopy();
        long id = copia.has("VMO_CD_VENDA_MOBILE") ? copia.get("VMO_CD_VENDA_MOBILE").getAsLong() : 0;
        if (id == 0) {
            id = vendas.stream().mapToLong(v -> v.get("VMO_CD_VENDA_MOBILE").getAsLong()).max().orElse(0) + 1;
            copia.addProperty("VMO_CD_VENDA_MOBILE", id);
        }
        vendas.add(copia);
        return copia.deepCopy();
    }

    private long ultimaVenda;

    /** A new cart's sale number, after every sale recorded or handed out so far: one numbering for all sales. */
    public synchronized long novaVenda() {
        ultimaVenda = Math.max(ultimaVenda, vendas.stream().mapToLong(v -> v.get("VMO_CD_VENDA_MOBILE").getAsLong()).max().orElse(0)) + 1;
        return ultimaVenda;
    }

    /** Every recorded sale, cancelled ones included (flSituacao "X"). */
    public synchronized List<JsonObject> vendas() {
        return vendas.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** Cancels a sale: flSituacao becomes "X", with the reason and who authorised it. */
    synchronized void cancelarVenda(long id, String motivo, String autorizou) {
        JsonObject venda = vendas.stream().filter(v -> v.get("VMO_CD_VENDA_MOBILE").getAsLong() == id).findFirst()
                .orElseThrow(() -> ApiException.notFound("Venda não encontrada: " + id));
        if ("X".equals(texto(venda, "flSituacao"))) throw ApiException.badRequest("Venda " + id + " já cancelada");
        venda.addProperty("flSituacao", "X");
        venda.addProperty("motivoCancelamento", motivo);
        venda.addProperty("funcionarioAutorizou", autorizou);
    }

    // ---------------------------------------------------------------- logs

    /** Records an upload; answers how many uploads this PDV has sent so far. */
    synchronized int registrarLogs(String pdv, String funcionario, String texto) {
        logs.add(new LogRecebido(pdv, funcionario, LocalDateTime.now(), texto));
        return (int) logs.stream().filter(log -> log.pdv().equals(pdv)).count();
    }

    public synchronized List<LogRecebido> logs() {
        return List.copyOf(logs);
    }

    // ---------------------------------------------------------------- pumps and dispensings

    /** The pump list: one card per pump ("BICO") or per attendant with pending dispensings ("FUNCIONARIO"). */
    synchronized List<JsonObject> bicos(String filtro) {
        List<JsonObject> lista = new ArrayList<>();
        if (filtro.trim().equalsIgnoreCase("BICO")) {
            for (Bico bico : seed.bicos) {
                JsonObject json = resumo(seed.abastecimentos.stream().filter(a -> mesmoBico(a.bico, bico.codigo)).toList());
                json.addProperty("codigoBico", bico.codigo);
                json.addProperty("descricaoProduto", produto(bico.produto).nome);
                json.addProperty("status", bico.status);
                json.addProperty("posicao", bico.posicao);
                json.addProperty("totalizador", "BICO " + bico.codigo);
                lista.add(json);
            }
        } else if (filtro.trim().equalsIgnoreCase("FUNCIONARIO")) {
            Map<String, List<Abastecimento>> porFrentista = new LinkedHashMap<>();
            seed.abastecimentos.forEach(a -> porFrentista.computeIfAbsent(a.frentista, k -> new ArrayList<>()).add(a));
            porFrentista.forEach((matricula, abastecimentos) -> {
                JsonObject json = resumo(abastecimentos);
                json.addProperty("matriculaFuncionario", matricula);
                json.addProperty("nomeFuncionario", nomeFuncionario(matricula));
                json.addProperty("descricaoProduto", abastecimentos.stream()
                        .map(a -> produto(bico(a.bico).produto).nome).distinct().collect(Collectors.joining(", ")));
                json.addProperty("status", 1);
                json.addProperty("totalizador", matricula);
                lista.add(json);
            });
        } else {
            throw ApiException.badRequest("filtroabst inválido: " + filtro);
        }
        return lista;
    }

    /** Count, accumulated and last value of some pending dispensings, and the masks the cards show. */
    private JsonObject resumo(List<Abastecimento> abastecimentos) {
        BigDecimal total = abastecimentos.stream().map(this::valor).reduce(BigDecimal.ZERO, BigDecimal::add);
        JsonObject json = new JsonObject();
        json.addProperty("quantidadeAbastecimentos", abastecimentos.size());
        json.addProperty("valorAbastecimentosAcumulado", total);
        json.addProperty("ultimoValor", abastecimentos.isEmpty() ? BigDecimal.ZERO : valor(abastecimentos.get(abastecimentos.size() - 1)));
        json.addProperty("mascaraImposto", "R$ " + total.setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', ','));
        json.addProperty("mascaraQuantidade", abastecimentos.size() + " abastecimento(s)");
        return json;
    }

    /** Every pump with its product and price per litre (model/BicoPreset.kt). */
    synchronized List<JsonObject> todosBicos() {
        return seed.bicos.stream().map(bico -> {
            Produto produto = produto(bico.produto);
            JsonObject json = new JsonObject();
            json.addProperty("codigoBico", bico.codigo);
            json.addProperty("descricaoProduto", produto.nome);
            json.addProperty("valorVenda", produto.preco);
            json.addProperty("codigoProd", produto.idq);
            return json;
        }).collect(Collectors.toList());
    }

    /** Pending dispensings of a pump or, with no pump given, of an attendant; all of them when the filter is off. */
    synchronized List<JsonObject> abastecimentos(String codigoBico, String matricula, boolean aplicaFiltro) {
        return seed.abastecimentos.stream()
                .filter(a -> !aplicaFiltro
                        || (codigoBico != null && !codigoBico.isBlank() ? mesmoBico(a.bico, codigoBico)
                        : matricula != null && !matricula.isBlank() && a.frentista.equals(matricula.trim())))
                .map(this::abastecimentoJson)
                .collect(Collectors.toList());
    }

    /** The payments that settled a prepaid dispensing, each for the dispensing's value (model/Prazo.kt). */
    synchronized List<JsonObject> prazosPrepago(long idAbastecimento) {
        Abastecimento abastecimento = seed.abastecimentos.stream().filter(a -> a.controle == idAbastecimento).findFirst()
                .orElseThrow(() -> ApiException.notFound("Abastecimento não encontrado: " + idAbastecimento));
        return seed.prazosPrepago.stream().filter(p -> p.abastecimento == abastecimento.controle).map(p -> {
            JsonObject json = new JsonObject();
            json.addProperty("CODPRA", p.codigo);
            json.addProperty("NOMPRA", p.nome);
            json.addProperty("TIPO_PRAZO", p.tipo);
            json.addProperty("VALOR", valor(abastecimento));
            return json;
        }).collect(Collectors.toList());
    }

    synchronized JsonArray produtosNegadosCliente(String codigo, JsonArray produtos) {
        return negados(seed.clientes, codigo, produtos, "Cliente não encontrado: ");
    }

    synchronized JsonArray produtosNegadosVeiculo(String placa, JsonArray produtos) {
        return negados(seed.veiculos, placa, produtos, "Veículo não encontrado: ");
    }

    /** The asked products (codProduto, nomProduto) whose reference is not among those allowed. */
    private static JsonArray negados(List<Permissao> permissoes, String codigo, JsonArray produtos, String naoEncontrado) {
        Permissao permissao = permissoes.stream().filter(p -> p.codigo.equalsIgnoreCase(codigo)).findFirst()
                // the app reads an unknown client or vehicle (no list, every product allowed) by the error's status "404"
                .orElseThrow(() -> new ApiException(404, "404", naoEncontrado + codigo));
        JsonArray negados = new JsonArray();
        if (produtos == null) return negados;
        produtos.forEach(p -> {
            if (!permissao.produtos.contains(texto(p.getAsJsonObject(), "codProduto"))) negados.add(p.deepCopy());
        });
        return negados;
    }

    /** Dispensings the pumps made for a preset: its sale takes them, so no pump list shows them as pending. */
    private final List<Abastecimento> abastecimentosDePreset = new ArrayList<>();

    /** Pump [codigoBico] reports a preset's dispensing of [valor]: its volume at the product's price; answers its control. */
    synchronized long abastecimentoDePreset(String codigoBico, BigDecimal valor) {
        Bico bico = bico(codigoBico);
        Abastecimento abastecimento = new Abastecimento();
        abastecimento.controle = java.util.stream.Stream.concat(seed.abastecimentos.stream(), abastecimentosDePreset.stream())
                .mapToLong(a -> a.controle).max().orElse(0) + 1;
        abastecimento.bico = bico.codigo;
        abastecimento.volume = valor.divide(produto(bico.produto).preco, 3, RoundingMode.DOWN);
        abastecimento.hora = java.time.LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        abastecimento.frentista = "";
        abastecimentosDePreset.add(abastecimento);
        return abastecimento.controle;
    }

    /** One dispensing by its control, pending or made for a preset. */
    synchronized JsonObject abastecimento(long controle) {
        return java.util.stream.Stream.concat(seed.abastecimentos.stream(), abastecimentosDePreset.stream())
                .filter(a -> a.controle == controle).findFirst().map(this::abastecimentoJson)
                .orElseThrow(() -> ApiException.notFound("Abastecimento não encontrado: " + controle));
    }

    /** The pump's code as the back office spells it ("2" is pump "02"). */
    synchronized String codigoBico(String codigo) {
        return bico(codigo).codigo;
    }

    /** The keys of model/Abastecimento.kt. */
    private JsonObject abastecimentoJson(Abastecimento a) {
        Produto produto = produto(bico(a.bico).produto);
        JsonObject json = new JsonObject();
        json.addProperty("controle", a.controle);
        json.addProperty("bicoCodigo", Long.parseLong(a.bico));
        json.addProperty("produtoIdq", produto.idq);
        json.addProperty("produtoCodpro", produto.referencia);
        json.addProperty("produtoNompro", produto.nome);
        json.addProperty("volumeAbst", a.volume);
        json.addProperty("valorArredondadoTruncado", valor(a));
        json.addProperty("valorAbastecimento", valor(a));
        json.addProperty("horaAbst", a.hora);
        json.addProperty("funcionarioNome", nomeFuncionario(a.frentista));
        json.addProperty("produtoVlPadrao", produto.preco);
        json.addProperty("precoUnitario", produto.preco);
        json.addProperty("produtoPrecoMinimo", produto.precoMinimo);
        json.addProperty("precoAbtCadastro", produto.preco);
        json.addProperty("abastPrePago", a.prePago);
        // Fuel may score and redeem CRM&BONUS cashback (CrmBonusEndpoints).
        json.addProperty("permitePontuarCrmBonus", true);
        json.addProperty("permiteResgatarCrmBonus", true);
        return json;
    }

    private BigDecimal valor(Abastecimento a) {
        return a.volume.multiply(produto(bico(a.bico).produto).preco).setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean mesmoBico(String a, String b) {
        try {
            return Long.parseLong(a.trim()) == Long.parseLong(b.trim());
        } catch (NumberFormatException e) {
            return a.trim().equalsIgnoreCase(b.trim());
        }
    }

    private Bico bico(String codigo) {
        return seed.bicos.stream().filter(b -> mesmoBico(b.codigo, codigo)).findFirst()
                .orElseThrow(() -> ApiException.notFound("Bico não encontrado: " + codigo));
    }

    private Produto produto(long idq) {
        return seed.produtos.stream().filter(p -> p.idq == idq).findFirst()
                .orElseThrow(() -> ApiException.notFound("Produto não encontrado: " + idq));
    }

    private String nomeFuncionario(String matricula) {
        return seed.funcionarios.stream().filter(f -> f.matricula.equals(matricula)).findFirst()
                .map(f -> texto(f.login, "fun_ds_funcionario")).orElse("");
    }
}
