/*
 * Presenter for a client-identification screen that forwards user requests to data sources and
 * routes the results back to the view or to caller callbacks. The name, code and plate fetches
 * show the view's loading indicator first, then hide it in every success and failure callback
 * before passing data or messages on. CEP lookup runs BuscaCep on a pooled AsyncTask behind a
 * progress dialog. Client validation goes through Repository and writes the returned plate back
 * onto the caller's object.
 */
package com.cylenor.qualitypdv.identificaCliente

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.identificaCliente.datasource.IdentfClientDataSource
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.utils.BuscaCep
import org.json.JSONException

class IdentfClientPresenter(val view: IdentfClientContract.View):IdentfClientContract.Presenter {


    companion object {

        /**
         * A plain nested class, so it reaches the presenter only through the explicit reference
         * passed in.
         */
        private class DownloadCEPTask(context: Context,private val identfClientPresenter: IdentfClientPresenter): AsyncTask<String, Void, BuscaCep?>(){

            /**
             * Built from the caller's context, shown in onPreExecute and dismissed in
             * onPostExecute, both on the UI thread.
             */
            private val dialog:ProgressDialog = ProgressDialog(context)
            override fun onPreExecute() {
                super.onPreExecute()
                this.dialog.setMessage("Processando...")
                this.dialog.show()
            }

            /**
             * Only ceps[0] is read; finAdressWithCep passes exactly one. A JSONException from
             * BuscaCep becomes a null result.
             */
            override fun doInBackground(vararg ceps: String): BuscaCep? {
                return try{
                    BuscaCep(ceps[0])
                }catch (e: JSONException){
                    Log.e("ExceptionBuscaCep: ", e.message ?: "")
                    null
                }
            }

            /**
             * A null result is forwarded unchanged, so pushCepSearchResult must accept null.
             */
            override fun onPostExecute(result: BuscaCep?) {
                this.dialog.dismiss()
                identfClientPresenter.view.pushCepSearchResult(result)
            }
        }
    }
    /*
        Realiza o fetch da lista de clientes pelo nome
     */
    override fun fetchClientListByName(nome: String, pesquisarPorRazaoSocial:Boolean) {
        view.habilitarCarregando()
        // Hiding the indicator in both lambdas clears the loading state whichever way the request
        // ends.
        IdentfClientDataSource.getClienteListByName(
            nome,
            pesquisarPorRazaoSocial,
            { listaClientes: List<Cliente> ->
                view.desabilitarCarregando()
                view.buildClientListDisplay(listaClientes)
            },
            { mensagem: String ->
                view.desabilitarCarregando()
                view.showToast(mensagem)
            }
        )
    }

    /*
        Realiza o fetch de dados do cliente selecionado
        a partir do codigo do cliente
     */
    override fun fetchClientData(codigoCliente:String, successCallback:(cliente:Cliente) -> Unit, errorCallback:()->Unit) {
        view.habilitarCarregando()
        // On failure the toast shows the message and errorCallback gets none.
        IdentfClientDataSource.getClienteByCodigo(
            codigoCliente,
            { cliente ->
                view.desabilitarCarregando()
                successCallback(cliente)
            },
            { mensagem ->
                view.desabilitarCarregando()
                view.showToast(mensagem)
                errorCallback()
            }
        )
    }

    /*
        Realiza o fetch de clientes que estão
        associados a uma determinada placa de veiculo
     */
    override fun fetchClienstByLicensePlate(
        placa: String,
        onSucess: (clientes:List<Cliente>) -> Unit,
        onFailure: (mensagem:String) -> Unit
    ) {
        view.habilitarCarregando()
        // Takes three callbacks; the last two both map to onFailure, so the caller cannot tell
        // those failure kinds apart.
        IdentfClientDataSource.getClientebyLicensePlate(
            placa,
            { clientes->
                view.desabilitarCarregando()
                onSucess(clientes)
            },
            { mensagem ->
                view.desabilitarCarregando()
                onFailure(mensagem)
            },
            { mensagem ->
                view.desabilitarCarregando()
                onFailure(mensagem)
            }
        )
    }

    override fun fetchCidadesFromEstado(estado: String){
        // No loading indicator is toggled for the city lookup.
        IdentfClientDataSource.getCidadesFromEstado(
            estado,
            { cidadesList ->
                view.buildCidadeSpinner(cidadesList)
            },
            { errorMsg ->
                view.showToast(errorMsg)
            }
        )
    }

    override fun finAdressWithCep(context: Context, cep: String){
        // THREAD_POOL_EXECUTOR lets lookups run in parallel instead of queuing on AsyncTask's
        // default serial executor.
        DownloadCEPTask(context, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cep)
    }

    override fun isClienteValido(cliente: Cliente, onClienteValido: () -> Unit) {
        // On failure only the toast appears and onClienteValido is not called.
        Repository.validarCliente(cliente,{
            // Copia a placa do cliente validado, se houver
            if (it != null) {
               cliente.placa = it.placa
            }
            // Runs even when no validated client came back, in which case the plate is left as it
            // was.
            onClienteValido()
        },{
            view.showToast(it.message)
        })


    }
}
