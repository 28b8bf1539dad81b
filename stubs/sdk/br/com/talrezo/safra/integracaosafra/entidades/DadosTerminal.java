// Stand-in for the SafraPay integration library
// (br.com.talrezo.safra.integracaosafra.entidades.DadosTerminal), which no registry serves: the
// terminal data given to DadosTerminalCallback.onSuccess. Nothing in the project reads or fills a
// field of it, so it declares none.
package br.com.talrezo.safra.integracaosafra.entidades;

public class DadosTerminal {
}
