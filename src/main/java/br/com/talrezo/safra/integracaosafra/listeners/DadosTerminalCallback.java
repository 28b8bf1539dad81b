/*
 * Callback contract that gets either the terminal data result or an integer error code.
 */
package br.com.talrezo.safra.integracaosafra.listeners;

import br.com.talrezo.safra.integracaosafra.entidades.DadosTerminal;

public interface DadosTerminalCallback {

        void onSuccess(DadosTerminal dadosTerminal);

        void onError(int codigoErro);
}
