/*
 * Packs each request into a Bundle with an event code and launches IntegrationActivity with it.
 * The payload is Gson JSON, a receipt string, a transaction id or an empty string. Every public
 * method funnels into callSafraPay. That method adds an extra bundle key only for the print and
 * exclusive-sale events.
 */
package br.com.talrezo.safra.integracaosafra.servico;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.talrezo.safra.integracaosafra.IntegrationActivity;
import br.com.talrezo.safra.integracaosafra.entidades.Eventos;
import br.com.talrezo.safra.integracaosafra.entidades.NFCRequest;
import br.com.talrezo.safra.integracaosafra.entidades.RequestApi;

import com.google.gson.Gson;

public class ServiceImpl {

    private final Context context;
    private final Gson gson;

    public ServiceImpl(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    public void realizaTransacao(RequestApi requestApi) {
        callSafraPay(gson.toJson(requestApi), 0, Eventos.REQUEST_TRANSACT);
    }

    public void printReceiptEvent(String comprovante, int grayLevel) {
        callSafraPay(comprovante, grayLevel, Eventos.PRINT_RECEIPT);
    }

    public void exclusiveSaleEvent(String message, boolean isActive) {
        // isActive is encoded as 1 or 0 to fit callSafraPay's int parameter, then decoded back to
        // a boolean there.
        callSafraPay(message, isActive ? 1 : 0, Eventos.REQUEST_EXCLUSIVE_SALE);
    }

    public void readMifareNFCBLocks(NFCRequest nfcRequest) {
        callSafraPay(gson.toJson(nfcRequest), 0, Eventos.READ_NFC_MIFARE_CARD);
    }

    public void writeMifareNFCBLocks(NFCRequest nfcRequest) {
        callSafraPay(gson.toJson(nfcRequest), 0, Eventos.WRITE_NFC_MIFARE_CARD);
    }

    public void cancelPrint() {
        // No payload is needed, so an empty string is sent as Data.
        callSafraPay("", 0, Eventos.CANCEL_PRINT);
    }

    void callSafraPay(String data, int parameter, Eventos eventos) {
        Bundle bundle = new Bundle();
        bundle.putString("Data", data);
        bundle.putInt("CodigoEvento", eventos.getCode());

        // parameter is read only for these two events; other callers pass 0, which is ignored.
        if (eventos == Eventos.PRINT_RECEIPT) {
            bundle.putInt("grayLevel", parameter);
        }
        else if (eventos == Eventos.REQUEST_EXCLUSIVE_SALE) {
            bundle.putBoolean("isActive", parameter == 1);
        }

        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.putExtra("Bundle", bundle);
        // Android requires this flag to start an activity from a Context that is not an Activity,
        // such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void requestDadosTerminal() {
        callSafraPay("", 0, Eventos.REQUEST_DADOS_TERMINAL);
    }

    public void findTransactionFromId(String transactionId) {
        callSafraPay(transactionId, 0, Eventos.FIND_TRANSACTION_FROM_ID);
    }
}
