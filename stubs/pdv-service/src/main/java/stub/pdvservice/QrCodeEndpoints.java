/*
 * Stand-in for the PDV service's digital-wallet QR payments (the app's dataservice/ServiceEndPoints.kt:
 * createQrCodeOrder "carteiradigital/create", checkQrCodeOrder "carteiradigital/status",
 * cancelQrCodeOrder "carteiradigital/cancel"). The real service opens the order at the wallet
 * (PicPay, AME, Pag Pix, Mercado Pago) and asks it for the status. Here an order is opened for a
 * wallet type that the "QR CODE" payment term of seed.json offers, its QR image is a generated PNG
 * (base64), and it stays "aguardando"
 * until the client pays it in the wallet, which a test does through Pedidos.pagar. A cancelled
 * order is refunded and can no longer be paid.
 */
package stub.pdvservice;

import static stub.pdvservice.PdvService.texto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.pdvservice.PdvService.ApiException;
import stub.pdvservice.PdvService.Handler;

public final class QrCodeEndpoints {

    /** One wallet order as the app opened it. */
    public static final class Pedido {
        final String id;
        final String tipo;
        final BigDecimal valor;
        final String venda;
        /** "aguardando", "pago" or "cancelado". */
        String status = "aguardando";
        int consultas;

        Pedido(String id, String tipo, BigDecimal valor, String venda) {
            this.id = id;
            this.tipo = tipo;
            this.valor = valor;
            this.venda = venda;
        }

        public String id() {
            return id;
        }

        public String tipo() {
            return tipo;
        }

        public BigDecimal valor() {
            return valor;
        }

        public synchronized String status() {
            return status;
        }

        /** How many times the app asked for this order's status. */
        public synchronized int consultas() {
            return consultas;
        }
    }

    /** The orders of one service, in the order the app opened them. */
    public static final class Pedidos {
        private final Map<String, Pedido> porId = new LinkedHashMap<>();

        public synchronized List<Pedido> todos() {
            return new ArrayList<>(porId.values());
        }

        /** The client pays the order in the wallet app. */
        public void pagar(String id) {
            Pedido pedido;
            synchronized (this) {
                pedido = porId.get(id);
            }
            synchronized (pedido) {
                if (pedido.status.equals("aguardando")) pedido.status = "pago";
            }
        }
    }

    private static final Map<Store, Pedidos> ESTADO = new java.util.WeakHashMap<>();

    public static synchronized Pedidos pedidos(Store store) {
        return ESTADO.computeIfAbsent(store, s -> new Pedidos());
    }

    private QrCodeEndpoints() {
    }

    static void register(Map<String, Handler> routes, Store store) {
        Pedidos pedidos = pedidos(store);
        List<String> tipos = Parceiros.tiposQrCode();

        routes.put("POST /carteiradigital/create", request -> {
            JsonObject body = request.bodyObject();
            String tipo = texto(body, "tipo");
            if (!tipos.contains(tipo)) throw ApiException.badRequest("Carteira digital não habilitada: " + tipo);
            BigDecimal valor = decimal(body, "valor");
            if (valor.signum() <= 0) throw ApiException.badRequest("Valor do QR Code deve ser maior que zero");
            Pedido pedido;
            synchronized (pedidos) {
                String id = "QR" + (pedidos.porId.size() + 1);
                pedido = new Pedido(id, tipo, valor.setScale(2, RoundingMode.HALF_UP), texto(body, "id_venda"));
                pedidos.porId.put(id, pedido);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", pedido.id);
            answer.addProperty("status", pedido.status);
            answer.addProperty("referenciaExterna", "REF-" + pedido.id);
            answer.addProperty("transfId", "TRF-" + pedido.id);
            answer.addProperty("base64", Base64.getEncoder().encodeToString(png(pedido.id)));
            return answer;
        });

        routes.put("POST /carteiradigital/status", request -> {
            JsonObject body = request.bodyObject();
            Pedido pedido = pedido(pedidos, texto(body, "id"));
            JsonObject answer = new JsonObject();
            synchronized (pedido) {
                pedido.consultas++;
                answer.addProperty("id", pedido.id);
                answer.addProperty("status", pedido.status);
                if (pedido.status.equals("pago")) {
                    answer.addProperty("payment_id", "PAY-" + pedido.id);
                    answer.addProperty("comprovante", "CARTEIRA DIGITAL " + pedido.tipo + "\nPEDIDO " + pedido.id
                            + "\nVALOR R$ " + pedido.valor.toPlainString().replace('.', ',') + "\nPAGO");
                }
            }
            return answer;
        });

        routes.put("POST /carteiradigital/cancel", request -> {
            JsonObject body = request.bodyObject();
            Pedido pedido = pedido(pedidos, texto(body, "id"));
            synchronized (pedido) {
                if (pedido.status.equals("cancelado")) throw ApiException.badRequest("Pedido já cancelado: " + pedido.id);
                pedido.status = "cancelado";
                JsonObject answer = new JsonObject();
                answer.addProperty("id", pedido.id);
                answer.addProperty("status", pedido.status);
                return answer;
            }
        });
    }

    private static Pedido pedido(Pedidos pedidos, String id) {
        synchronized (pedidos) {
            Pedido pedido = pedidos.porId.get(id);
            if (pedido == null) throw ApiException.notFound("Pedido de carteira digital não encontrado: " + id);
            return pedido;
        }
    }

    /** A 29x29 black-and-white picture drawn from the order id, standing in for the wallet's QR code. */
    static byte[] png(String id) {
        // The stripes come only from the id's hash and form no readable QR code, so a phone can
        // scan nothing from this picture, unlike a wallet's real payment QR code, which the client
        // scans to pay.
        BufferedImage image = new BufferedImage(29, 29, BufferedImage.TYPE_INT_RGB);
        int semente = id.hashCode();
        for (int x = 0; x < 29; x++) {
            for (int y = 0; y < 29; y++) {
                boolean preto = ((x * 31 + y * 17 + semente) & 4) != 0;
                image.setRGB(x, y, preto ? 0x000000 : 0xFFFFFF);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static BigDecimal decimal(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }
}
