/*
 * Models an item with stock, quantity, price and selection fields, decides whether its stock
 * covers a requested quantity, and implements Parcelable by hand. The private Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them. Each nullable Int or
 * Boolean is preceded by a presence flag.
 */
package com.cylenor.qualitypdv.produto.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal

/**
 * qtdPadrao defaults to the quantidade passed at construction and does not follow later changes to
 * quantidade. Callers must always pass variavel because it has no default.
 */
data class ProdutoInsumoModel (
    var nompro : String? = "",
    var estoque : BigDecimal? = BigDecimal.ZERO,
    var vendeEstoqueNegativo : String? = "",
    var quantidade : BigDecimal? = BigDecimal.ZERO,
    var variavel : Boolean,
    var idInsumo: Int? = 0,
    var codPro : String? = "",
    var valorUnitario: BigDecimal? = BigDecimal.ZERO,
    var idqProd : Int? = 0,
    var codProComposto : String? = "",
    var descricaoInsumo: String? = "",
    var vendeFracionado : String? = "N",
    var isSelecionado : Boolean ? = false,
    var qtdPadrao : BigDecimal? = quantidade

) : Parcelable{

    // Without negative stock sales, the stock must be positive and cover the requested quantity
    fun estoquePermiteVenda(quantidade: BigDecimal) : Boolean{
        // Only the exact value "N" blocks the sale, so null, "" or any other value allows it. With
        // estoque 5, asking 6 gives false and asking 5 gives true.
        if (vendeEstoqueNegativo == "N") {
            // A null estoque counts as zero, so it always blocks. With stock 0, even a quantity of
            // 0 is refused.
            if (quantidade.compareTo(estoque.orZero()) > 0 || estoque.orZero() <= BigDecimal.ZERO) {
                return false
            }
        }
        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProdutoInsumoModel> = object : Parcelable.Creator<ProdutoInsumoModel> {
            override fun createFromParcel(source: Parcel): ProdutoInsumoModel = ProdutoInsumoModel(source)
            override fun newArray(size: Int): Array<ProdutoInsumoModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * In a nullable field, a 0 flag yields null, and any other flag means the next int holds the
     * value.
     */
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readSerializable() as BigDecimal?,
        source.readString(),
        source.readSerializable() as BigDecimal?,
        source.readInt() != 0,
        source.run { if (readInt() == 0) null else readInt() },
        source.readString(),
        source.readSerializable() as BigDecimal?,
        source.run { if (readInt() == 0) null else readInt() },
        source.readString(),
        source.readString(),
        source.readString(),
        source.run { if (readInt() == 0) null else readInt() != 0 },
        source.readSerializable() as BigDecimal?
    )


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(nompro)
            writeSerializable(estoque)
            writeString(vendeEstoqueNegativo)
            writeSerializable(quantidade)
            writeInt((if (variavel) 1 else 0))
            // The flag is written first so the reader can tell null apart from a stored value.
            if (idInsumo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(idInsumo!!)
            }
            writeString(codPro)
            writeSerializable(valorUnitario)
            if (idqProd == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(idqProd!!)
            }
            writeString(codProComposto)
            writeString(descricaoInsumo)
            writeString(vendeFracionado)
            // This encodes three states as two ints: 0 for null, or 1 followed by 1 or 0 for the
            // value.
            if (isSelecionado == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt((if (isSelecionado!!) 1 else 0))
            }
            writeSerializable(qtdPadrao)
        }

}

/**
 * This treats a missing decimal as zero so the stock comparisons never see null.
 */
private fun BigDecimal?.orZero(): BigDecimal = this ?: BigDecimal.ZERO
