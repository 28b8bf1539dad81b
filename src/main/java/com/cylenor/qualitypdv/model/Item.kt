package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import com.cylenor.qualitypdv.produto.model.Produto
import java.io.Serializable
import java.math.BigDecimal

/**
 * One line of a sale: a fueling (isProduto false, bound to its fueling by cdAbastecimento; a preset
 * line has preset true and cdAbastecimento 0 until the pump reports it) or a product (isProduto
 * true). Amounts are line totals: valorItem is what the line charges, valorDesconto and
 * valorAcrescimo the discount and surcharge over precoPadrao, so valorItem + valorDesconto is the
 * line before its discount. The JSON keys are the property names, as the items are sent and read
 * back with Gson in Venda.getJson and the "venda_itens" answers.
 */
data class Item(
    var id: Long = 0,
    var idItem: Long = 0,
    var produtoExternoId: Long = 0,
    var cdAbastecimento: Long = 0,
    var cdProduto: Long = 0,
    var prodReferencia: String = "",
    var nome: String = "",
    var quantidade: BigDecimal = BigDecimal.ZERO,
    var valorUnitario: BigDecimal = BigDecimal.ZERO,
    var precoPadrao: BigDecimal = BigDecimal.ZERO,
    var valorItem: BigDecimal = BigDecimal.ZERO,
    var valorDesconto: BigDecimal = BigDecimal.ZERO,
    var valorAcrescimo: BigDecimal = BigDecimal.ZERO,
    var cdBico: String = "",
    var isProduto: Boolean = false,
    var preset: Boolean = false,
    var abastecimentoPrePago: Boolean? = null,
    var pontuarCrm: Boolean = false,
    var resgatarCrm: Boolean = false,
    var produto: Produto? = null,
) : Parcelable, Serializable {

    /**
     * Preset line as PresetActivity and novoItem build it: codigo is the product, precoUnitario the
     * nozzle's price, preco the preset value, completionCode the fueling (0 until the pump
     * reports it) and cdBicoOriginal the nozzle. troco and modoAbastecimento are always zero there
     * and have no place in the line.
     */
    constructor(
        id: Long,
        idItem: Long,
        codigo: Long,
        precoUnitario: BigDecimal,
        preco: BigDecimal,
        troco: BigDecimal,
        desconto: BigDecimal,
        completionCode: Long,
        descricao: String,
        modoAbastecimento: Long,
        cdBicoOriginal: String,
        isPreset: Boolean,
    ) : this(
        id = id,
        idItem = idItem,
        cdAbastecimento = completionCode,
        cdProduto = codigo,
        nome = descricao,
        valorUnitario = precoUnitario,
        valorItem = preco,
        valorDesconto = desconto,
        cdBico = cdBicoOriginal,
        preset = isPreset,
    )

    /**
     * Fueling line as AbastecimentoViewModel builds it from an Abastecimento: codigoCategoria is
     * the product, valor the pump's standard price per litre, valorTotal the fueling's value, bico
     * the fueling's control code and isAbastecimentoIndependente its prepaid flag.
     */
    constructor(
        codigoCategoria: Long,
        prodReferencia: String,
        quantidade: BigDecimal,
        valor: BigDecimal,
        valorTotal: BigDecimal,
        desconto: BigDecimal,
        acrescimo: BigDecimal,
        bico: Long,
        nome: String,
        isAbastecimentoIndependente: Boolean?,
        pontuarCrm: Boolean,
        resgatarCrm: Boolean,
    ) : this(
        cdAbastecimento = bico,
        cdProduto = codigoCategoria,
        prodReferencia = prodReferencia,
        nome = nome,
        quantidade = quantidade,
        valorUnitario = valor,
        precoPadrao = valor,
        valorItem = valorTotal,
        valorDesconto = desconto,
        valorAcrescimo = acrescimo,
        abastecimentoPrePago = isAbastecimentoIndependente,
        pontuarCrm = pontuarCrm,
        resgatarCrm = resgatarCrm,
    )

    /**
     * Fueling line as AbastecimentoActivity builds it: codigoProduto is the product, preco the
     * fueling's value and tipoVenda the fueling's control code. precoOriginal is always zero there
     * and has no place in the line.
     */
    constructor(
        codigoProduto: Long,
        nome: String,
        prodReferencia: String,
        quantidade: BigDecimal,
        preco: BigDecimal,
        precoOriginal: BigDecimal,
        desconto: BigDecimal,
        tipoVenda: Long,
        precoPadrao: BigDecimal,
    ) : this(
        cdAbastecimento = tipoVenda,
        cdProduto = codigoProduto,
        prodReferencia = prodReferencia,
        nome = nome,
        quantidade = quantidade,
        valorUnitario = precoPadrao,
        precoPadrao = precoPadrao,
        valorItem = preco,
        valorDesconto = desconto,
    )

    // The nozzle code under the name the cart's preset completion uses.
    var bico: String
        get() = cdBico
        set(value) {
            cdBico = value
        }

    /**
     * Every line that is not a product counts as a fueling, preset lines included.
     */
    val isAbastecimento: Boolean
        get() = !isProduto

    // Receipt and history names for the line's quantity, value, surcharge, discount and
    // description.
    val flQtPro: BigDecimal
        get() = quantidade

    val total: BigDecimal
        get() = valorItem

    val acrescimosTotais: BigDecimal
        get() = valorAcrescimo

    val descontosTotais: BigDecimal
        get() = valorDesconto

    val descricaoResumida: String
        get() = nome

    /**
     * The property already has a JVM getter named getCdAbastecimento, so this function needs
     * another JVM name to avoid a signature clash. Kotlin callers still call it
     * getCdAbastecimento().
     */
    @JvmName("obterCdAbastecimento")
    fun getCdAbastecimento(): Long = cdAbastecimento

    /**
     * This clashes with the JVM getter isProduto() of the isProduto property, hence the JVM name
     * ehProduto.
     */
    @JvmName("ehProduto")
    fun isProduto(): Boolean = isProduto

    /**
     * This clashes with the JVM getter of the isAbastecimento property, hence the JVM name
     * ehAbastecimento.
     */
    @JvmName("ehAbastecimento")
    fun isAbastecimento(): Boolean = isAbastecimento

    /**
     * The property is named preset and its JVM getter is getPreset, so this needs no rename.
     */
    fun isPreset(): Boolean = preset

    /**
     * No file descriptors are written, so there are no special contents to flag.
     */
    override fun describeContents(): Int = 0

    // The write order here defines the parcel format that CREATOR reads back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(idItem)
        dest.writeLong(produtoExternoId)
        dest.writeLong(cdAbastecimento)
        dest.writeLong(cdProduto)
        dest.writeString(prodReferencia)
        dest.writeString(nome)
        // Parcel has no BigDecimal writer. Serializing keeps both digits and scale, so 2.50 comes
        // back as 2.50 and not 2.5.
        dest.writeSerializable(quantidade)
        dest.writeSerializable(valorUnitario)
        dest.writeSerializable(precoPadrao)
        dest.writeSerializable(valorItem)
        dest.writeSerializable(valorDesconto)
        dest.writeSerializable(valorAcrescimo)
        dest.writeString(cdBico)
        // Booleans are written as 1 or 0, and CREATOR reads any non-zero int as true.
        dest.writeInt(if (isProduto) 1 else 0)
        dest.writeInt(if (preset) 1 else 0)
        // Nullable boolean: a presence flag (0 = null) followed by the value when present
        if (abastecimentoPrePago == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (abastecimentoPrePago!!) 1 else 0)
        }
        dest.writeInt(if (pontuarCrm) 1 else 0)
        dest.writeInt(if (resgatarCrm) 1 else 0)
        // Parcelled rather than serialized: a kit's insumos (ProdutoInsumoModel) are only Parcelable.
        dest.writeParcelable(produto, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            // Reads in exactly the order writeToParcel writes, following the primary constructor.
            override fun createFromParcel(source: Parcel): Item = source.run {
                // The arguments are positional. A property added to or moved in the primary
                // constructor must be written and read at the same position here and in
                // writeToParcel. The readString()!! calls hold because all three strings are
                // written from non-null properties.
                Item(
                    readLong(),
                    readLong(),
                    readLong(),
                    readLong(),
                    readLong(),
                    readString()!!,
                    readString()!!,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readString()!!,
                    readInt() != 0,
                    readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readParcelable(Produto::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }

        // Preset line not yet bound to a fueling; the ids and the mode start at zero.
        fun novoItem(
            codigo: Long,
            descricao: String,
            precoUnitario: BigDecimal,
            preco: BigDecimal,
            troco: BigDecimal,
            desconto: BigDecimal,
            completionCode: Long,
            cdBicoOriginal: String
        ): Item = Item(
            0L,
            0L,
            codigo = codigo,
            precoUnitario = precoUnitario,
            preco = preco,
            troco = troco,
            desconto = desconto,
            completionCode = completionCode,
            descricao = descricao,
            modoAbastecimento = 0L,
            cdBicoOriginal = cdBicoOriginal,
            isPreset = true
        )

        /**
         * Appends one product line per chosen product, at its selected quantity and current
         * price, and returns a copy of the sale whose value is the sum of all its lines.
         */
        fun convertProdToItemAddVenda(venda: Venda, produtos: Sequence<Produto>): Venda =
            adicionarItens(venda, produtos.map { produto ->
                Item(
                    cdProduto = produto.idProduto,
                    prodReferencia = produto.referencia,
                    nome = produto.nome,
                    quantidade = produto.quantidade,
                    valorUnitario = produto.preco,
                    precoPadrao = produto.precoPadrao,
                    valorItem = produto.preco.multiply(produto.quantidade),
                    valorDesconto = produto.valorDesconto().multiply(produto.quantidade),
                    valorAcrescimo = produto.valorAcrescimo().multiply(produto.quantidade),
                    isProduto = true,
                    produto = produto
                )
            })

        /**
         * Kits that show their insumos come back from the server's apportionment with each insumo
         * priced. Each insumo becomes its own product line (the chosen ones of a variable kit,
         * otherwise all of the kit's), for the insumo quantity times the kit quantity, and the
         * returned copy of the sale is valued at the sum of all its lines.
         */
        fun convertInsumosToAddVenda(venda: Venda, kits: Sequence<Produto>): Venda =
            adicionarItens(venda, kits.flatMap { kit ->
                val insumos = kit.insumosEscolhidos?.takeIf { it.isNotEmpty() } ?: kit.estoqueInsumo.orEmpty()
                // The kit quantity multiplies each insumo quantity: an insumo of 2 in a kit sold 3
                // times gives a line of 6. A null insumo quantity gives a zero-quantity line.
                insumos.asSequence().map { insumo ->
                    val quantidade = (insumo.quantidade ?: BigDecimal.ZERO).multiply(kit.quantidade)
                    // An unpriced insumo gives a zero-valued line. At 1.50, the line of 6 above is
                    // worth 9.00.
                    val valorUnitario = insumo.valorUnitario ?: BigDecimal.ZERO
                    // No discount or surcharge is carried. produto holds the kit, not the insumo,
                    // on every line the kit yields.
                    Item(
                        cdProduto = (insumo.idqProd ?: 0).toLong(),
                        prodReferencia = insumo.codPro ?: "",
                        nome = insumo.nompro ?: "",
                        quantidade = quantidade,
                        valorUnitario = valorUnitario,
                        precoPadrao = valorUnitario,
                        valorItem = valorUnitario.multiply(quantidade),
                        isProduto = true,
                        produto = kit
                    )
                }
            })

        private fun adicionarItens(venda: Venda, novos: Sequence<Item>): Venda {
            // Existing lines stay first and the new ones follow in order. With no new lines the
            // list is unchanged.
            val itens = venda.itens + novos
            // valorVenda is recomputed from every line rather than added to. Lines of 10.00 and
            // 5.50 plus a new 4.50 give 20.00, replacing whatever value the sale held before.
            return venda.copy(
                itens = itens,
                valorVenda = itens.fold(BigDecimal.ZERO) { acc, item -> acc.add(item.valorItem) }
            )
        }

        // CRM Bonus flags come with each fueling; a single line that forbids blocks the whole sale.
        fun naoPermiteResgatar(itens: List<Item>): Boolean = itens.any { !it.resgatarCrm }

        /**
         * any is false on an empty list, so a sale with no lines forbids neither scoring nor
         * redeeming.
         */
        fun naoPermitePontuar(itens: List<Item>): Boolean = itens.any { !it.pontuarCrm }

        // CRM Bonus is skipped only when the sale can neither redeem nor score.
        fun naoPermiteCrmBonus(itens: List<Item>): Boolean = naoPermiteResgatar(itens) && naoPermitePontuar(itens)
    }
}
