/*
 * Stand-in for the partners that sit behind the PDV service (digital wallets, Ipiranga KM de
 * Vantagens / Abastece Aí, PontoCash, Fidelimax, Pró Frotas): their data, read from parceiros.json,
 * and the partner options that seed.json's payment terms offer.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class Parceiros {

    private Parceiros() {
    }

    static JsonObject ler(String recurso) {
        try (InputStream in = Objects.requireNonNull(Parceiros.class.getResourceAsStream(recurso), recurso);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return PdvService.GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The wallet types (TIPO) that seed.json's "QR CODE" payment term offers in its ITENS. */
    static List<String> tiposQrCode() {
        List<String> tipos = new ArrayList<>();
        for (JsonElement prazo : ler("/seed.json").getAsJsonArray("prazosPagamento")) {
            JsonObject objeto = prazo.getAsJsonObject();
            if (!objeto.get("NOMPRA").getAsString().equals("QR CODE") || !objeto.has("ITENS")) continue;
            for (JsonElement item : objeto.getAsJsonArray("ITENS")) tipos.add(item.getAsJsonObject().get("TIPO").getAsString());
        }
        return tipos;
    }
}
