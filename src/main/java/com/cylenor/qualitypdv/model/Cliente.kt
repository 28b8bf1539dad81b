/*
 * Holds a point-of-sale customer record with identity, address, limits and per-customer
 * requirement flags stored as strings. The flag methods turn these into booleans by exact match
 * against "S" (or "N"), so null, empty or any other value counts as not set. The default code
 * comes from the companion object and depends on an application-wide setting. isClientePadrao
 * accepts both default code forms.
 */
package com.cylenor.qualitypdv.model

import com.google.gson.annotations.SerializedName
import com.cylenor.qualitypdv.application.PDVApplication
import java.io.Serializable
import java.math.BigDecimal

@Suppress("SENSELESS_COMPARISON")
data class Cliente(
    val codigo: String = clienteCod(),
    var cpf: String? = "",
    var cnpj: String? = "",
    var rg: String? = "",
    var razaoSocial: String = "Consumidor Final",
    var nome: String = "",
    var cep: String = "",
    var rua: String = "",
    var bairro: String = "",
    var cidade: String = "",
    var cdCidade: Int = 0,
    var estado: String = "",
    val limite: BigDecimal? = null,
    val limite_litro: BigDecimal? = null,
    val exigeOrdem: String = "",
    val exigeAssinatura: String? = "N",
    var ordemAbastecimento: String? = "",
    var km: String? = "0",
    var placa: String? = "",
    var listaPrazos: ArrayList<Prazo> = arrayListOf(),
    var motoristaEscolhido: Motorista? = Motorista(),
    var motoristaList : List<Motorista>? = ArrayList(),
    var veiculosCliente: List<VeiculoCliente>? = ArrayList(),
    var senhaObrigatoria : String? = "N",
    var motSuspen : String? = "",
    var dtSuspen : String? = "",
    var motoristaNaoCadastrado: String? = "",
    val exigeCentroCusto : String = "",
    var centrosCusto : List<ClienteCentroCusto>? = null,
    var centroCustoEscolhido : ClienteCentroCusto? = null,
    var observacoes : String? = null,
    var celular: String? = null,
    var inscest: String? = null,
    var inscEstadual : String? = null,
    var inscMunicipal : String? = null,
    var exigePlaca : String? = null,
    var exigeKm : String? = null,
    var permiteCarroExterno: String? = null,
    @SerializedName("tipoDocEmissao") var tipoDocFiscal: String? = null,
    var podeOptarTipoDocFiscal : Boolean? = false,
    var tipoClienteIdentificado: String? = "N",
    val veiculoClienteVenda: VeiculoCliente? = null
) : Serializable {

    fun exigeOrdemAbst(): Boolean = this.exigeOrdem == "S"

    fun assinaturaObrigatoria(): Boolean = this.exigeAssinatura == "S"

    fun alterarEndereco(cepNovo: String, ruaNovo: String, bairroNovo: String, cidadeNovo: String,
                        estadoNovo: String, cdCidadeNovo: Int): Cliente {
        // Returns a new Cliente and leaves this one unchanged; every field not named here,
        // including codigo and the driver and vehicle lists, is carried over as-is.
        return this.copy(cep = cepNovo, rua = ruaNovo, bairro = bairroNovo, cidade = cidadeNovo,
            estado = estadoNovo, cdCidade = cdCidadeNovo, exigeAssinatura = exigeAssinatura)
    }

    fun getCpfCnpj() : String{
        // Null or empty cpf falls back to cnpj, then to "". Example: cpf "" and cnpj null gives
        // "".
        return if(this.cpf.isNullOrEmpty() || this.cpf == null) this.cnpj ?: ""
        else this.cpf ?: ""
    }

    fun verificaClienteSuspenso() : Boolean{
        // A non-empty motSuspen marks the customer as suspended; null or the default "" clears it.
        return !this.motSuspen.isNullOrEmpty()
    }

    fun exigeSenhaAgregado() : Boolean{
        return senhaObrigatoria == "S"
    }

    fun exigeCentroCusto() : Boolean {
        return exigeCentroCusto == "S"
    }

    fun exigePlaca(): Boolean{
        return exigePlaca == "S"
    }

    fun exigeKm(): Boolean{
        return exigeKm == "S"
    }

    //Verifica se o cliente não permite inserir a placa que não está vinculada a ele.
    fun verificaPlacaExterna(): Boolean{
        // Only an exact "N" blocks external plates; the default null allows them.
        return this.permiteCarroExterno == "N"
    }

    fun isClientePadrao(): Boolean {
        // Matches both default code lengths, so a record built under either service version is
        // recognised, and also treats an empty code as the default customer.
        return this.codigo == "00001" || this.codigo == "000001" || this.codigo == ""
    }

    companion object{
        /**
         * Fixed serial version for Java serialization of Cliente.
         */
        const val serialVersionUID: Long = 1L

        fun clienteCod(): String {
            // Read at each construction that omits codigo, so the default follows the flag's value
            // at that moment.
            return if(PDVApplication.versaoServiceAnterior24) "00001" else "000001"
        }

    }
}
