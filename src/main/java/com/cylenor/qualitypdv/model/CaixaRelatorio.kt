/*
 * Holds one report entry (dtmov, turno, codes and situacao) and lets Android components pass it to
 * each other through a hand-written Parcelable. writeToParcel and createFromParcel must keep the
 * same field order: three strings, two flag-prefixed nullable ints, then situacao. toString
 * returns a placeholder prompt when there is nothing to show.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CaixaRelatorio(
    var dtmov: String? = "",
    var turno: String? = "",
    var codpdv: String? = "",
    var codcaixa: Int? = null,
    var codfunc: Int? = null,
    var situacao: String? = ""
): Serializable, Parcelable  {

    override fun toString(): String {
        // The placeholder appears only when both fields are null or empty. If dtmov is set but
        // situacao is empty, the text is still built and shows Aberta, because only "F" maps to
        // Fechada.
        return if (this.situacao.isNullOrEmpty() && this.dtmov.isNullOrEmpty()) {
            "Selecione uma Caixa"
        } else {
            "Caixa: ${this.dtmov} - ${this.turno} - Situação: ${if(this.situacao.equals("F")) "Fechada" else "Aberta"}"
        }
    }

    /**
     * Builds the same text as the non-placeholder branch of toString but skips the empty check, so
     * missing fields print as blank or null.
     */
    fun informacoesCaixaTurno(): String {
            return "Caixa: ${this.dtmov} - ${this.turno} - Situação: ${if(this.situacao.equals("F")) "Fechada" else "Aberta"}"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel; flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dtmov)
        parcel.writeString(turno)
        parcel.writeString(codpdv)
        // Writes 0 for null, or 1 followed by the value, so a stored value of 0 is not mistaken
        // for null.
        if(codcaixa == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(codcaixa!!)
        }
        if(codfunc == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(codfunc!!)
        }
        parcel.writeString(situacao)
    }

    companion object CREATOR : Parcelable.Creator<CaixaRelatorio> {
        override fun createFromParcel(parcel: Parcel): CaixaRelatorio {
            // Each nullable Int is preceded by a presence flag (0 = null)
            return CaixaRelatorio(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CaixaRelatorio?> {
            return arrayOfNulls(size)
        }
    }
}
