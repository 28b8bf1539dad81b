package com.cylenor.qualitypdv.utils

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

/**
 * Performs the network lookup inside the constructor, so building it blocks and must run off the
 * main thread.
 */
class BuscaCep @Throws(JSONException::class) constructor(cep: String) {

    /**
     * Funcao para retorno do cep
     */
    var cep: String? = null
        private set

    /**
     * funcao para retorno do logradouro
     */
    var logradouro: String? = null
        private set

    /**
     * Funcao para retorno do complemento
     */
    var complemento: String? = null
        private set

    /**
     * Funcao para retorno do bairro
     */
    var bairro: String? = null
        private set

    /**
     * Funcao para retorno da localidade
     */
    var localidade: String? = null
        private set

    /**
     * Funcao para retorno do estado (UF), ex: RO
     */
    var uf: String? = null
        private set

    /**
     * Funcao para retorno do codigo ibge
     */
    var ibge: String? = null
        private set

    /**
     * Funcao para retorno do codigo comprovante de inscricao e de situacao cadastral (GIA)
     */
    var gia: String? = null
        private set

    @Throws(JSONException::class)
    fun buscar(cep: String) {
        this.cep = cep
        // The cep is inserted into the URL as given, without formatting or checks.
        val urlstring = "http://viacep.com.br/ws/$cep/json/"
        val jsonObj = JSONObject(this.get(urlstring))

        // The service answers an unknown cep with an "erro" field instead of an HTTP error, so it
        // is turned into an exception here.
        if (jsonObj.has("erro")) {
            throw JSONException("Não foi possível encontrar o Cep")
        }

        // getString throws JSONException if any of these fields is absent.
        this.cep = jsonObj.getString("cep")
        this.logradouro = jsonObj.getString("logradouro")
        this.complemento = jsonObj.getString("complemento")
        this.bairro = jsonObj.getString("bairro")
        this.localidade = jsonObj.getString("localidade")
        this.uf = jsonObj.getString("uf")
        this.ibge = jsonObj.getString("ibge")
        this.gia = jsonObj.getString("gia")
    }

    /**
     * Network and URL failures are only logged; the result is then an empty or partial string,
     * which makes the JSONObject parse throw in buscar.
     */
    operator fun get(urlToRead: String): String {
        var result: String?
        val rd: BufferedReader
        var response: StringBuilder
        val url: URL
        // conexão
        val conn: HttpURLConnection

        response = StringBuilder()

        try {
            // criando a url
            url = URL(urlToRead)

            // abrindo conexão
            conn = url.openConnection() as HttpURLConnection

            // setando método de envio
            conn.requestMethod = "GET"

            // colocando o retorno em uma variável
            rd = BufferedReader(InputStreamReader(conn.inputStream))

            // Lines are joined without separators, which is harmless for JSON.
            do {
                result = rd.readLine()
                if (result != null) response.append(result)
            } while (result != null)

        } catch (e: MalformedURLException) {
            Log.e("MalFormedURL: ", e.message, e)
        } catch (e: ProtocolException) {
            Log.e("MalFormedURL: ", e.message, e)
        } catch (e: IOException) {
            Log.e("IOException: ", e.message, e)
        }

        return response.toString()
    }

    init {
        buscar(cep)
    }
}
