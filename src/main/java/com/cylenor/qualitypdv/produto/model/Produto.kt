/*
 * Holds one sellable product, read from JSON through Gson names (some with alternates) and passed
 * between Android components as a Parcelable, and answers pricing and stock questions about it.
 * Discount and surcharge come from comparing the current price with the default price, except for
 * two references held in PDVApplication. Stock checks take one of two paths. A product with inputs
 * (type "KIT" or a non-empty estoqueInsumo) is judged by its input records, and any other product
 * by its own saldoEstoque and flags.
 */
package com.cylenor.qualitypdv.produto.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cylenor.qualitypdv.application.PDVApplication
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import java.math.BigDecimal
import java.util.Objects

@Parcelize
data class Produto(
        @SerializedName("id_produto") var idProduto: Long = 0,
        @SerializedName("cod_pro") var referencia: String = "",
        @SerializedName(value = "nome_pro", alternate = ["nompro"]) val nome: String = "",
        @SerializedName("grupo") var grupo: GrupoProduto = GrupoProduto(),
        @SerializedName(value = "tipoProduto", alternate = ["tipo_prod"]) var tipoProduto: String = "", //caso seja um kit
        @SerializedName("vl_venda") var preco: BigDecimal = BigDecimal.ZERO,
        @SerializedName("vl_padrao") var precoPadrao: BigDecimal = BigDecimal.ZERO,
        @SerializedName("vl_minimo") var precoMinimo: BigDecimal = BigDecimal.ZERO,
        @SerializedName("quantidade") var quantidade: BigDecimal = BigDecimal.ZERO,
        @SerializedName("vende_estoque_negativo") val vendeEstoqueNegativo: String = "N",
        @SerializedName("vendeEstoqueNegativo") val vendeEstoqueMenorQueZero: String = "N",
        @SerializedName("quantidadeUnitaria") var quantidadeUnitaria: BigDecimal? = BigDecimal.ZERO,
        @SerializedName("saldo_estoque") var saldoEstoque: BigDecimal = BigDecimal.ZERO,
        @SerializedName("desconto") val desconto: Char = 'N',
        @SerializedName("cd_mesa") var codigoMesa: Int = 0,
        var perdesconto: BigDecimal? = BigDecimal.ZERO,
        var estoqueInsumo: MutableList<ProdutoInsumoModel>? = null,
        @SerializedName("flDestacaInsumos") var flDestacaInumos: String? = "N",
        var insumosEscolhidos: MutableList<ProdutoInsumoModel>? = ArrayList<ProdutoInsumoModel>(),
        @SerializedName(value = "vendeFracionado", alternate = ["vendefracionado"]) var vendeFracionado: String? = "N",
        var qtdeat: BigDecimal? = BigDecimal.ONE,
        var quantidadeOSJetOil: BigDecimal? = null,
        var unidade: String? = "",
        val isComplemento: Boolean? = false,
        @SerializedName("flUsaCodigoBarras") val flUsaCodigoBarras: String? = "P",
        @SerializedName("vl_prec_custo") val vlPrecCusto: BigDecimal? = null
):Parcelable, Serializable {

    // Only id, name and price feed the hash, so products that differ only in other fields hash
    // alike, while the generated equals still compares every field.
    override fun hashCode(): Int {
        return Objects.hash(idProduto, nome, preco)
    }

    // A discount is allowed only when a minimum price is set and differs from the default price.
    // For example, a minimum of 0, or a minimum equal to a default of 10, both return false.
    fun permiteDesconto() = precoMinimo.compareTo(BigDecimal.ZERO) != 0 && precoMinimo.compareTo(precoPadrao) != 0

    // Gives the gap below the default price, so default 10 and price 8 gives 2. The two special
    // references always give zero.
    fun valorDesconto() = if (this.preco < this.precoPadrao) {
        if (referencia == PDVApplication.produtoComissao || referencia == PDVApplication.produtoCouvert) BigDecimal.ZERO else precoPadrao - preco
    }
    else BigDecimal.ZERO

    // Mirrors valorDesconto for prices above the default: default 10 and price 12 gives 2.
    fun valorAcrescimo() = if (this.preco > this.precoPadrao) {
        if (referencia == PDVApplication.produtoComissao || referencia == PDVApplication.produtoCouvert) BigDecimal.ZERO else preco - precoPadrao
    }
    else BigDecimal.ZERO

    // Returns a new instance with the given price and leaves the receiver unchanged. The data
    // class copy is shallow, so the list fields are shared with the original.
    fun addDesconto(precoDesc: BigDecimal): Produto {
        return copy(
                preco = precoDesc
        )
    }

    // True when any input has stock at or below zero (missing stock counts as zero) and its own
    // flag forbids negative sales. A null or empty list gives false.
    private fun naoVendeInsumosSemEstoque(): Boolean {
        estoqueInsumo?.let {
            if (it.isNotEmpty()) {
                for (insumo in it) {
                    val estoque = insumo.estoque ?: BigDecimal.ZERO
                    if (estoque <= BigDecimal.ZERO && insumo.vendeEstoqueNegativo == "N") {
                        return true
                    }
                }
            }
        } ?: return false
        return false
    }

    fun temInsumos(): Boolean = (this.tipoProduto == "KIT") || (estoqueInsumo?.isNotEmpty() ?: false)

    // Products without inputs use their own balance and the vendeEstoqueMenorQueZero flag. Kits
    // defer to their inputs, so a "KIT" with a null list yields false.
    fun produtoNaoVendeNegativo(): Boolean = (!temInsumos() && this.saldoEstoque <= BigDecimal.ZERO && (this.vendeEstoqueMenorQueZero == "N")) || (temInsumos() && naoVendeInsumosSemEstoque())

    fun getTextoEstoqueInsumo(): String {
        val texto = mutableListOf<String>()

        estoqueInsumo?.let {
            for (insumo in it) {
                // Names are cut to 8 characters, and a null name prints as "null".
                val nomeFormatado = insumo.nompro?.take(8)
                val estoqueFormatado = String.format("%.0f", insumo.estoque)
                texto.add("Estoque $nomeFormatado: $estoqueFormatado")
            }
        }

        return texto.joinToString(separator = "\n")
    }

    // True when any input's stock (missing counts as zero) is at or below the threshold. For
    // example, a threshold of 5 and an input at 5 returns true.
    fun verificaEstoqueInferiorInsumo(quantidadeMinima: BigDecimal): Boolean {

        estoqueInsumo?.let {
            if (it.isNotEmpty()) {
                for (insumo in it) {
                    val estoque = insumo.estoque ?: BigDecimal.ZERO
                    if (estoque <= quantidadeMinima) {
                        return true
                    }
                }
            }
        } ?: return false
        return false
    }


    // "S" always highlights, "P" follows PDVApplication.detalhaKit, and any other value never
    // highlights.
    fun destacaInsumos(): Boolean {
        return flDestacaInumos == "S" || (flDestacaInumos == "P" && PDVApplication.detalhaKit)
    }

    // True only when at least one input is flagged variavel.
    fun isVariavel() = estoqueInsumo?.filter { it.variavel }.isNullOrEmpty().not()

    // "S" sempre permite; "P" depende do parâmetro pdvSoLancaProdComCodBarras
    fun permiteInclusao() = flUsaCodigoBarras == "S" || (flUsaCodigoBarras =="P" && !PDVApplication.pdvSoLancaProdComCodBarras)

    fun vendeFracionado() = this.vendeFracionado == "S"

    // Fractional products show two decimals and others show none, so a balance of 3.5 shows
    // "Estoque: 3.50" or "Estoque: 4".
    fun formataSaldoQuantidadeEstoque() = if (this.vendeFracionado()) String.format("Estoque: %.2f", this.saldoEstoque) else String.format("Estoque: %.0f", this.saldoEstoque)

    fun formataQuantidadeSelecionada() = if (this.vendeFracionado()) String.format("%.2f", this.quantidade) else String.format("%.0f", this.quantidade)

    // The reference stock is the smallest input stock, with a missing input stock counted as one.
    // A null or empty input list falls back to saldoEstoque.
    fun estoquePermiteVenda(quantidade: BigDecimal): Boolean {
        val estoque = this.estoqueInsumo?.map { insumo ->
            insumo.estoque ?: BigDecimal.ONE
        }?.minOrNull() ?: this.saldoEstoque

        // This reads vende_estoque_negativo, not vendeEstoqueMenorQueZero. It blocks when the
        // quantity exceeds the reference stock or that stock is not positive, so stock 3 and
        // quantity 4 gives false.
        if (this.vendeEstoqueNegativo == "N") {
            if ((quantidade.compareTo(estoque) > 0 || estoque.compareTo(BigDecimal.ZERO) <= 0)) {
                return false
            }

            // Each input then applies its own check with the same quantity, and having no input
            // list means the sale is allowed.
            return this.estoqueInsumo?.all { insumo ->
                insumo.estoquePermiteVenda(quantidade)
            } ?: true
        }
        return true
    }

}
