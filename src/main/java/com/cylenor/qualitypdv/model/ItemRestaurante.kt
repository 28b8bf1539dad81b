/*
 * Represents one item on a restaurant table's order, filled from JSON through the Gson key
 * annotations and passed between Android components as a Parcelable. writeToParcel flattens every
 * field into the Parcel in a fixed order, and CREATOR.createFromParcel reads them back in exactly
 * that order, so both sides must change together. Nullable numbers, booleans and lists are written
 * as a 0/1 presence flag, followed by the value only when the flag is 1. The nested Mesa and each
 * ItemComplementoMesa write and read their own parts inline.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigDecimal.ZERO

/**
 * The properties without SerializedName (produtoGrupoId, enviadoParaExpedicao, tipoProduto) have
 * no annotation fixing their JSON key. Adding a constructor parameter also means adding it to
 * writeToParcel, to createFromParcel and to the positional constructor call at the end.
 */
data class ItemRestaurante(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("cd_mesa") var cdMesa: Int = 0,
    @SerializedName("mesa") var mesa: Mesa = Mesa(),
    @SerializedName("nom_pro") var nome: String? = "",
    @SerializedName("cd_pro") var codpro: String = "",
    @SerializedName("quantidade") var quantidade: BigDecimal = ZERO,
    @SerializedName("vl_unitario") var valorUnitario: BigDecimal = ZERO,
    @SerializedName("vl_total") var valorTotal: BigDecimal = ZERO,
    @SerializedName("vl_complementos") var valorComplementos: BigDecimal? = ZERO,
    @SerializedName("cancelado") var cancelado: String = "N",
    @SerializedName("transferido_mesa") var transferidoMesa: Int = 0,
    @SerializedName("garcom") var garcom: String? = "",
    @SerializedName("md5") var md5: String = "",
    @SerializedName("observacoes") var observacoes: String? = "",
    @SerializedName("enviado_para_impressao") var enviadoParaImpressao: Boolean = false,

    // O ID do grupo de produto do item (não tem SerializedName)
    var produtoGrupoId: Int = 0,

    @SerializedName("complementos") var listaComplementos: MutableList<ItemComplementoMesa>? = null,

    @SerializedName("observacoes_preparo") var listaObservacoesPreparo: List<Int>? = null,

    @SerializedName("impressora_vinculada") val impressoraVinculada: Int? = null,
    var enviadoParaExpedicao: Boolean = false,
    @SerializedName("vendeFracionado") var vendeFracionado: Boolean? = false,
    @SerializedName("valorEstoque") var valorEstoque: BigDecimal? = ZERO,
    @SerializedName("produtoVendeEstoqueNegativo") var produtoVendeEstoqueNegativo: Boolean? = false,
    var tipoProduto: String? = "",
    @SerializedName("id_abrahao")
    var idAbrahao: String? = null,
    @SerializedName("flagEnviaPedidoCozinha")
    val flagEnviaPedidoCozinha: String? = null

) : Parcelable {


    // Only the exact string "S" counts as cancelled, so the default "N", a lowercase "s" or any
    // other value all give false.
    val isItemCancelado: Boolean
        get() = "S" == cancelado


    // Returns 0 because the item carries no file descriptors in the Parcel.
    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(cdMesa)
        // Mesa is written without a presence flag, so mesa must never be null here, and
        // Mesa.CREATOR must consume exactly what this call writes.
        mesa.writeToParcel(dest, flags)
        dest.writeString(nome)
        dest.writeString(codpro)
        // BigDecimal goes through Java serialization, and a null valorComplementos or valorEstoque
        // is written as a null that readSerializable returns as null.
        dest.writeSerializable(quantidade)
        dest.writeSerializable(valorUnitario)
        dest.writeSerializable(valorTotal)
        dest.writeSerializable(valorComplementos)
        dest.writeString(cancelado)
        dest.writeInt(transferidoMesa)
        dest.writeString(garcom)
        dest.writeString(md5)
        dest.writeString(observacoes)
        // Booleans are stored as ints, 1 for true and 0 for false, and are read back with != 0.
        dest.writeInt(if (enviadoParaImpressao) 1 else 0)
        dest.writeInt(produtoGrupoId)
        // The list layout is flag, size, then elements. A list of two complements writes 1, 2,
        // comp1, comp2, and null writes only 0. An empty list writes 1, 0, so it comes back as an
        // empty list rather than null.
        dest.writeInt(if (listaComplementos == null) 0 else 1)
        if (listaComplementos != null) {
            dest.writeInt(listaComplementos!!.size)
            for (comp in listaComplementos!!) {
                comp.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (listaObservacoesPreparo == null) 0 else 1)
        if (listaObservacoesPreparo != null) {
            dest.writeInt(listaObservacoesPreparo!!.size)
            for (obs in listaObservacoesPreparo!!) {
                dest.writeInt(obs)
            }
        }
        // impressoraVinculada is a val, so the null check smart-casts it to Int for writeInt.
        dest.writeInt(if (impressoraVinculada == null) 0 else 1)
        if (impressoraVinculada != null) {
            dest.writeInt(impressoraVinculada)
        }
        dest.writeInt(if (enviadoParaExpedicao) 1 else 0)
        // The nullable Boolean becomes three states: null writes 0, false writes 1, 0 and true
        // writes 1, 1.
        dest.writeInt(if (vendeFracionado == null) 0 else 1)
        if (vendeFracionado != null) {
            dest.writeInt(if (vendeFracionado == true) 1 else 0)
        }
        dest.writeSerializable(valorEstoque)
        dest.writeInt(if (produtoVendeEstoqueNegativo == null) 0 else 1)
        if (produtoVendeEstoqueNegativo != null) {
            dest.writeInt(if (produtoVendeEstoqueNegativo == true) 1 else 0)
        }
        dest.writeString(tipoProduto)
        dest.writeString(idAbrahao)
        dest.writeString(flagEnviaPedidoCozinha)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on the class, which is where Android looks
         * for the Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ItemRestaurante> =
            object : Parcelable.Creator<ItemRestaurante> {
                // Each read must match the type and position of the corresponding write in
                // writeToParcel. A single missing or extra read shifts every later field.
                override fun createFromParcel(source: Parcel): ItemRestaurante {
                    val id = source.readInt()
                    val cdMesa = source.readInt()
                    val mesa = Mesa.CREATOR.createFromParcel(source)
                    val nome = source.readString()
                    // The !! relies on writeToParcel having written a non-null codpro. The same
                    // holds for cancelado and md5.
                    val codpro = source.readString()!!
                    val quantidade = source.readSerializable() as BigDecimal
                    val valorUnitario = source.readSerializable() as BigDecimal
                    val valorTotal = source.readSerializable() as BigDecimal
                    val valorComplementos = source.readSerializable() as BigDecimal?
                    val cancelado = source.readString()!!
                    val transferidoMesa = source.readInt()
                    val garcom = source.readString()
                    val md5 = source.readString()!!
                    val observacoes = source.readString()
                    val enviadoParaImpressao = source.readInt() != 0
                    val produtoGrupoId = source.readInt()
                    var listaComplementos: MutableList<ItemComplementoMesa>? = null
                    // A flag of 0 leaves the list null, and no size or elements are read.
                    if (source.readInt() != 0) {
                        val size = source.readInt()
                        // The list is filled in place and then handed to the constructor.
                        listaComplementos = ArrayList()
                        for (i in 0 until size) {
                            listaComplementos.add(
                                ItemComplementoMesa.CREATOR.createFromParcel(source)
                            )
                        }
                    }
                    var listaObservacoesPreparo: List<Int>? = null
                    if (source.readInt() != 0) {
                        val size = source.readInt()
                        // The variable is declared as a read-only List<Int>, so the cast to
                        // ArrayList below is what allows elements to be added while reading.
                        listaObservacoesPreparo = ArrayList()
                        for (i in 0 until size) {
                            (listaObservacoesPreparo as ArrayList<Int>).add(source.readInt())
                        }
                    }

                    var impressoraVinculada: Int? = null
                    // The value int is read only when the flag is nonzero, which mirrors the
                    // conditional write.
                    if (source.readInt() != 0) {
                        impressoraVinculada = source.readInt()
                    }

                    val enviadoParaExpedicao = source.readInt() != 0

                    var vendeFracionado: Boolean? = null
                    if (source.readInt() != 0) {
                        // When the flag is set, the next int decides true or false. Otherwise
                        // vendeFracionado stays null rather than taking the constructor default
                        // false.
                        vendeFracionado = source.readInt() != 0
                    }

                    val valorEstoque = source.readSerializable() as BigDecimal?

                    var produtoVendeEstoqueNegativo: Boolean? = null
                    if (source.readInt() != 0) {
                        produtoVendeEstoqueNegativo = source.readInt() != 0
                    }

                    val tipoProduto = source.readString()

                    val idAbrahao =
                        source.readString()

                    val flagEnviaPedidoCozinha = source.readString()

                    // Arguments are passed by position, so their order must follow the
                    // constructor's parameter list exactly.
                    return ItemRestaurante(
                        id,
                        cdMesa,
                        mesa,
                        nome,
                        codpro,
                        quantidade,
                        valorUnitario,
                        valorTotal,
                        valorComplementos,
                        cancelado,
                        transferidoMesa,
                        garcom,
                        md5,
                        observacoes,
                        enviadoParaImpressao,
                        produtoGrupoId,
                        listaComplementos,
                        listaObservacoesPreparo,
                        impressoraVinculada,
                        enviadoParaExpedicao,
                        vendeFracionado,
                        valorEstoque,
                        produtoVendeEstoqueNegativo,
                        tipoProduto,
                        idAbrahao,
                        flagEnviaPedidoCozinha
                    )
                }

                // Android uses this to size arrays of items being unparcelled. The slots start
                // null.
                override fun newArray(size: Int): Array<ItemRestaurante?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
