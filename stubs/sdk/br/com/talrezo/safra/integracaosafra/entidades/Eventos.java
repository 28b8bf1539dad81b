// Stand-in for the SafraPay integration library
// (br.com.talrezo.safra.integracaosafra.entidades.Eventos), which no registry serves: the requests
// ServiceImpl sends, each with the code it puts under "CodigoEvento".
package br.com.talrezo.safra.integracaosafra.entidades;

public enum Eventos {
    REQUEST_TRANSACT(1),
    PRINT_RECEIPT(2),
    REQUEST_EXCLUSIVE_SALE(3),
    READ_NFC_MIFARE_CARD(4),
    WRITE_NFC_MIFARE_CARD(5),
    CANCEL_PRINT(6),
    REQUEST_DADOS_TERMINAL(7),
    FIND_TRANSACTION_FROM_ID(8);

    private final int code;

    Eventos(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
