/*
 * Holds monetary amounts grouped by category together with notes, serializes selected fields to
 * JSON and validates whether the record may be accepted. validarSangria reads a shared application
 * flag, so its result depends on that setting at the moment of the call.
 */
package com.cylenor.qualitypdv.model

import com.cylenor.qualitypdv.application.PDVApplication

import java.math.BigDecimal

import org.json.JSONException
import org.json.JSONObject

data class Sangria(
    var id: Int = 0
    ,var dinheiro: BigDecimal = BigDecimal.ZERO
    ,var chequePre: BigDecimal = BigDecimal.ZERO
    ,var chequeAhVista: BigDecimal = BigDecimal.ZERO
    ,var cartaoCredito: BigDecimal = BigDecimal.ZERO
    ,var notas: BigDecimal = BigDecimal.ZERO
    ,var cartaFrete: BigDecimal = BigDecimal.ZERO
    ,var emprestimo: BigDecimal = BigDecimal.ZERO
    ,var despesa: BigDecimal = BigDecimal.ZERO
    ,var valorToral: BigDecimal = BigDecimal.ZERO
    ,var observacoes: String = ""
    ,var relatorio: String = ""
    ,var conta: Int? = null,
    var documento: String? = null
) {
    @Throws(JSONException::class)
    fun retJson(): JSONObject {
        // Only listed fields are written; id, relatorio and documento are left out, and
        // VALOR_TOTAL is the stored valorToral rather than a computed sum.
        val obj = JSONObject()
        obj.put("DINHEIRO", dinheiro)
        obj.put("CHEQUE_PRE", chequePre)
        obj.put("CHEQUE_A_VISTA", chequeAhVista)
        obj.put("CARTAO_CREDITO", cartaoCredito)
        obj.put("NOTAS", notas)
        obj.put("CARTA_FRETE", cartaFrete)
        obj.put("EMPRESTIMO", emprestimo)
        obj.put("DESPESA", despesa)
        obj.put("VALOR_TOTAL", valorToral)
        obj.put("OBSERVACOES", observacoes)
        // If conta is null, JSONObject.put removes the key, so CONTA is absent.
        obj.put("CONTA", conta)
        return obj
    }

    fun validarSangria(): String {
        var mensagem = ""

        // One positive amount suffices: dinheiro=10 with every other amount 0 skips this branch;
        // valorToral is ignored.
        if (dinheiro <= BigDecimal.ZERO &&
            chequePre <= BigDecimal.ZERO &&
            chequeAhVista <= BigDecimal.ZERO &&
            cartaoCredito <= BigDecimal.ZERO &&
            notas <= BigDecimal.ZERO &&
            cartaFrete <= BigDecimal.ZERO &&
            emprestimo <= BigDecimal.ZERO &&
            despesa <= BigDecimal.ZERO) {
            mensagem = "Valores zerados\nSangria Inválida"
        } else {
            // Validação do campo documento apenas se a configuração estiver habilitada
            val documentoObrigatorio = PDVApplication.sangriaExigeDocumento
            // A whitespace-only documento passes, since only null or empty is rejected.
            if (documentoObrigatorio && documento.isNullOrEmpty()) {
                mensagem = "O campo de documento é obrigatório. Preencha o campo para continuar."
            }
        }

        // An empty string means valid.
        return mensagem
    }
}
