// Stand-in for the SafraPay integration library
// (br.com.talrezo.safra.integracaosafra.entidades.RequestApi), which no registry serves: a
// transaction request, sent as JSON by ServiceImpl.realizaTransacao. Nothing in the project reads
// or fills a field of it, so it declares none.
package br.com.talrezo.safra.integracaosafra.entidades;

public class RequestApi {
}
