// Stand-in for the SafraPay integration library
// (br.com.talrezo.safra.integracaosafra.entidades.SaidaTransacao), which no registry serves: a
// transaction found by id, given to TransactionSearchCallback.onSuccess. Nothing in the project
// reads or fills a field of it, so it declares none.
package br.com.talrezo.safra.integracaosafra.entidades;

public class SaidaTransacao {
}
