/*
 * Holds one sales cart, mapped from JSON through the Gson SerializedName keys, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, because a Parcel holds no field names. Each list is written
 * as a count followed by its elements, using each element type's own writer and CREATOR. Each
 * nullable Boolean is written as a presence flag followed by its value. The getPrazo helpers look
 * up payment terms in prazosPagamento and return an empty Prazo() when none matches.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cylenor.qualitypdv.model.dto.PagamentoParcialDto
import java.math.BigDecimal

/**
 * resgateFalhou and motivo have no SerializedName, so Gson maps them by their Kotlin field names.
 */
data class CarrinhoDeComprasModel(
    @SerializedName("CCM_CD_ID_CART") var cdCarrinho: Int = 0,
    @SerializedName("CCM_CD_PDV") var cdPdv: String = "",
    @SerializedName("CCM_CD_VENDA_MOBILE") var cdVenda: Long = 0,
    @SerializedName("CCM_DS_STATUS") var status: String = "",
    @SerializedName("CCM_VL_PAGO") var valorPago: BigDecimal = BigDecimal.ZERO,
    @SerializedName("CCM_VL_VENDA") var valorTotal: BigDecimal = BigDecimal.ZERO,
    @SerializedName("CCM_DS_CLIENTE") var cdCliente: String = "00001",
    @SerializedName("CCM_CLIENTE") var cliente: Cliente? = null,
    @SerializedName("PRAZOS") var prazosPagamento: List<Prazo> = emptyList(),
    @SerializedName("TEM_PRODUTO_COMISSAO") var carrinhoTemProdutoComissao: Boolean = false,
    @SerializedName("VL_DESCONTO") var vlDesconto: BigDecimal = BigDecimal.ZERO,
    @SerializedName("COD_PRESET") var codPreset: Int = 0,
    @SerializedName("APTO_PONTUAR_KMV") var isAptoPontuarKmv: Boolean = false,
    @SerializedName("DESCONTO_FIDELICASH") var descontoFideliCash: BigDecimal? = BigDecimal.ZERO,
    @SerializedName("TRANSACOES") var transacoes: List<Transacao> = emptyList(),
    @SerializedName("ABASTECIMENTOS_EXPIRADOS") var possuiAbastecimentoBloqueadoPorTempo: List<Abastecimento> = emptyList(),
    var resgateFalhou: Boolean? = false,
    var motivo: String? = "Motivo desconhecido",
    @SerializedName("PAGAMENTOS_PARCIAIS") var pagamentosParciais: List<PagamentoParcialDto> = emptyList(),
    @SerializedName("VEICULO_CLIENTE") val veiculoCliente: VeiculoCliente? = null,
    @SerializedName("IMPRIME_COMPROVANTE_TRANSACAO") var imprimeComprovanteTransacao: Boolean? = false
) : Parcelable {

    // The preset fill's state as the cart screen shows it: still open, value locked, editing blocked,
    // and whether the sale passed the pre-authorized amount.
    var isAberto: Boolean = false
    // These are declared in the class body, so equals, hashCode, toString and copy ignore them. A
    // copy() starts all four at false.
    var destravarValor: Boolean = false
    var bloquearEdicao: Boolean = false
    var adicionarAlert: Boolean = false

    // Each read below must match the type and position of a write in writeToParcel. The !! reads
    // expect the non-null Strings that writeToParcel always writes for those fields.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readString()!!,
        parcel.readSerializable() as Cliente?,
        ArrayList<Prazo>().apply {
            // The count prefix gives the number of records to read. For example, a stored 2
            // consumes two Prazo records before the next field is read.
            val size = parcel.readInt()
            repeat(size) {
                add(Prazo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readSerializable() as BigDecimal,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readSerializable() as BigDecimal?,
        ArrayList<Transacao>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(Transacao.CREATOR.createFromParcel(parcel))
            }
        },
        ArrayList<Abastecimento>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(Abastecimento.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        ArrayList<PagamentoParcialDto>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(PagamentoParcialDto.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readSerializable() as VeiculoCliente?,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
        // The four body flags are written last, so they are read only after every constructor
        // argument has been consumed.
        isAberto = parcel.readInt() != 0
        destravarValor = parcel.readInt() != 0
        bloquearEdicao = parcel.readInt() != 0
        adicionarAlert = parcel.readInt() != 0
    }

    // Matches on the numeric idPrazo, not the name. Returns the first match in list order, or a
    // blank Prazo.
    fun getPrazoDinheiro(): Prazo {
        return prazosPagamento.firstOrNull { it.idPrazo.toInt() == 1 } ?: Prazo()
    }

    fun getPrazoCredito(): Prazo {
        // A term matches by name or by its isCredito flag. When several match, the first in list
        // order wins.
        return prazosPagamento.firstOrNull { it.nome == "CREDITO" || it.isCredito } ?: Prazo()
    }

    fun getPrazoDebito(): Prazo {
        return prazosPagamento.firstOrNull { it.nome == "DEBITO" || it.isDebito } ?: Prazo()
    }

    fun getPrazoCartoes(): List<Prazo> {
        // Unlike the single lookups, this matches on name only and returns every hit in list
        // order, or an empty list. DINHEIRO is matched here by name, while getPrazoDinheiro
        // matches it by id.
        return prazosPagamento.filter { it.nome == "CREDITO" || it.nome == "DEBITO" || it.nome == "DINHEIRO" }
    }

    fun getPrazoVoucher(): Prazo {
        return prazosPagamento.firstOrNull { it.nome == "VOUCHER" } ?: Prazo()
    }

    fun getValorRestante(): BigDecimal {
        // Example: a total of 100.00 with 30.00 paid gives 70.00. If the amount paid exceeds the
        // total, the result is negative.
        return valorTotal.subtract(valorPago)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cdCarrinho)
        parcel.writeString(cdPdv)
        parcel.writeLong(cdVenda)
        parcel.writeString(status)
        parcel.writeSerializable(valorPago)
        parcel.writeSerializable(valorTotal)
        parcel.writeString(cdCliente)
        parcel.writeSerializable(cliente)
        parcel.writeInt(prazosPagamento.size)
        prazosPagamento.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (carrinhoTemProdutoComissao) 1 else 0)
        parcel.writeSerializable(vlDesconto)
        parcel.writeInt(codPreset)
        parcel.writeInt(if (isAptoPontuarKmv) 1 else 0)
        parcel.writeSerializable(descontoFideliCash)
        parcel.writeInt(transacoes.size)
        transacoes.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(possuiAbastecimentoBloqueadoPorTempo.size)
        possuiAbastecimentoBloqueadoPorTempo.forEach { it.writeToParcel(parcel, flags) }
        // A null value writes only a 0. Otherwise it writes a 1 followed by 1 or 0, so the reader
        // knows whether a second int follows.
        if (resgateFalhou == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (resgateFalhou == true) 1 else 0)
        }
        parcel.writeString(motivo)
        parcel.writeInt(pagamentosParciais.size)
        pagamentosParciais.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeSerializable(veiculoCliente)
        if (imprimeComprovanteTransacao == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (imprimeComprovanteTransacao == true) 1 else 0)
        }
        // These four must stay last, in this order, to match the reads at the end of the
        // constructor.
        parcel.writeInt(if (isAberto) 1 else 0)
        parcel.writeInt(if (destravarValor) 1 else 0)
        parcel.writeInt(if (bloquearEdicao) 1 else 0)
        parcel.writeInt(if (adicionarAlert) 1 else 0)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds the creator through a static CREATOR field, which naming the companion object
    // CREATOR provides.
    companion object CREATOR : Parcelable.Creator<CarrinhoDeComprasModel> {
        override fun createFromParcel(parcel: Parcel): CarrinhoDeComprasModel {
            return CarrinhoDeComprasModel(parcel)
        }

        /**
         * Gives the framework an array of empty slots to fill when it unparcels a typed array.
         */
        override fun newArray(size: Int): Array<CarrinhoDeComprasModel?> {
            return arrayOfNulls(size)
        }
    }
}
