/*
 * Callback contract that gets either the found transaction's output or an integer error code.
 */
package br.com.talrezo.safra.integracaosafra.listeners;

import br.com.talrezo.safra.integracaosafra.entidades.SaidaTransacao;

public interface TransactionSearchCallback {

        void onSuccess(SaidaTransacao saidaTransacao);

        void onError(int codigoErro);
}
