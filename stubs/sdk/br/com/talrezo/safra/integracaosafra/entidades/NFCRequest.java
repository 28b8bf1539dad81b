// Stand-in for the SafraPay integration library
// (br.com.talrezo.safra.integracaosafra.entidades.NFCRequest), which no registry serves: a Mifare
// read/write request, sent as JSON by ServiceImpl. Nothing in the project reads or fills a field of
// it, so it declares none.
package br.com.talrezo.safra.integracaosafra.entidades;

public class NFCRequest {
}
