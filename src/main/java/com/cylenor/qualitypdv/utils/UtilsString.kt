/*
 * String helpers for Brazilian CPF and CNPJ masks, money masking and unmasking, accent stripping,
 * centering and zero-padding of typed codes. The masks are regex group rewrites that leave
 * non-matching input unchanged, and clienteInputHandler reads a PDVApplication flag on each call.
 */
package com.cylenor.qualitypdv.utils

import com.google.common.base.Strings
import com.cylenor.qualitypdv.application.PDVApplication

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.Normalizer
import java.util.Date
import java.util.regex.Pattern

import kotlin.text.Regex

fun String.ipValido(): Boolean = this.matches(pattern.toRegex())

/**
 * Always two decimals, with HALF_EVEN rounding and the default locale's separator: 1234.5 gives
 * "1234,50" under pt-BR.
 */
fun Double.mascaraValorMonetario(adicionarCifrao: Boolean = false): String =
    if (adicionarCifrao) "R$: ${dinheiroFormat.format(this)}" else dinheiroFormat.format(this)

fun BigDecimal.mascaraValorMonetario(adicionarCifrao: Boolean = false): String =
    if (adicionarCifrao) "R$: ${dinheiroFormat.format(this)}" else dinheiroFormat.format(this)

fun BigDecimal.mascaraValorMonetarioVirgula(adicionarCifrao: Boolean) =
    if (adicionarCifrao) DecimalTextWatcher.Formatador.MONETARIO.getValorFormatado(this) else DecimalTextWatcher.Formatador.MONETARIO.getValorFormatado(
        this
    ).replace("R$ ", "")

// The same mask called as a plain function, as most screens call it.
@JvmName("mascaraValorMonetarioVirgulaDe")
fun mascaraValorMonetarioVirgula(valor: BigDecimal, adicionarCifrao: Boolean) = valor.mascaraValorMonetarioVirgula(adicionarCifrao)

/**
 * "R$ 1.234,56" gives 123456; input with no digits, or too many for a Long, throws
 * NumberFormatException.
 */
fun String.removeMascaras() =
    this.replace("\\D".toRegex(), "").toLong()

fun String.removeMascarasCgcCpf(): String = this.replace("\\D".toRegex(), "")

/**
 * Needs 14 digits in a row: "12345678000195" becomes "12.345.678/0001-95".
 */
fun String.mascaraCNPJ(): String = this.replace(
    "(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})".toRegex(),
    "$1.$2.$3/$4-$5"
)

fun String.mascaraCPF(): String =
    this.replace(
        "(\\d{3})(\\d{3})(\\d{3})(\\d{2})".toRegex(),
        "$1.$2.$3-$4"
    )


/**
 * Both sides get (width - length) / 2 copies, so "ABC" at 10 gives 3 + 3 + 3 = 9 characters; a
 * width two or more below the length gives a negative count, which makes Strings.repeat throw.
 */
fun String.caracterNasExtremidades(character: String, quantidadeEspacos: Int) =
    "${Strings.repeat(
        character,
        (quantidadeEspacos - this.length) / 2
    )}${this}${Strings.repeat(
        character,
        (quantidadeEspacos - this.length) / 2
    )}"

/**
 * Length only: a masked CPF (14 characters) is true, a masked CNPJ (18) false.
 */
fun String.isCpf() = this.length < 15

fun String.formatDdMmYyyy(): Date {
    return UtilsTime.dDmmYYYYFormat.parse(this)
}


/**
 * NFD splits accented letters into base letters and combining marks, which are then removed:
 * "ação" gives "acao".
 */
fun removeAcentos(texto: String): String {
    val nomeNormalizado = Normalizer.normalize(texto, Normalizer.Form.NFD)
    return "\\p{InCombiningDiacriticalMarks}+".toRegex().replace(nomeNormalizado, "")
}

fun String.isAlphaNumeric(): Boolean {
    this.forEach { if (!it.isLetterOrDigit()) return false }
    return true
}

fun String.isOnlyDigits(): Boolean {
    if (this.isNotBlank()) this.forEach { if (it !in '0'..'9') return false } else return false
    return true
}

/**
 * "R$ 1.234,56" becomes "1234.56".
 */
fun String.removeMaskMonetario() = this.replace("R$", "").replace(".", "").replace(',', '.').trim()

// The same unmasking called as a plain function, as most screens call it.
@JvmName("removeMaskMonetarioDe")
fun removeMaskMonetario(valor: String) = valor.removeMaskMonetario()

/**
 * Unlike removeAcentos, drops every non-ASCII character left after decomposing and turns
 * apostrophes into spaces.
 */
fun String.normalizer(): String = Normalizer.normalize(this, Normalizer.Form.NFD)
    .replace("[^\\p{ASCII}]".toRegex(), "")
    .replace("'", " ")

fun String.unmask() = this.replace("[^0-9]*".toRegex(), "")

/**
 * Pads only when at least 2 columns are free: "ABCD" at 30 gets 13 spaces on each side.
 */
fun String.centralizarTexto(nColunas: Int = 30): String {
    val qtdEspacos: Int = (nColunas - this.length) / 2
    var textoFinal = this
    if (qtdEspacos > 0) {
        textoFinal = this.padStart(this.length + qtdEspacos)
        textoFinal = textoFinal.padEnd(textoFinal.length + qtdEspacos)
    }
    return textoFinal
}



/**
 * "123" becomes "00123", and "123456" becomes "23456" by dropping one leading character.
 */
fun String.selectionTextFields(): String = if (this.length > 5) this.removeRange(0, 1) else this.padStart(5, '0')

/**
 * The flag picks 5 digits (true) or 6 (false): with false, "123" turns into "000123"; with true,
 * "123456" turns into "23456".
 */
fun String.clienteInputHandler(): String {
    val str = if (this.length > 6) {
        // remover o primeiro digito
        this.removeRange(0, 1)
    } else if (PDVApplication.versaoServiceAnterior24 && this.length == 6) {
        // remover o primeiro digito
        this.removeRange(0, 1)
    } else if (!PDVApplication.versaoServiceAnterior24) {
        // minimo 6 digitos
        this.padStart(6, '0')
    } else {
        // minimo de 5 digitos
        this.padStart(5, '0')
    }
    return str
}

/**
 * Only a hyphen-free 4-character string with three word characters is split: "ABC1" becomes
 * "ABC-1".
 */
fun String.formatLicensePlate(): String{
  val regexThreeWordsSequentialy = "(\\w{3})"
  val regex = regexThreeWordsSequentialy.toRegex()

  if(regex.find(this, 0) != null && this.length == 4 && !this.contains("-")){
     val first3Words = this.take(3)
     val lastWord = this.substring(3)
     return "$first3Words-$lastWord"
  }
  return this
}

private val dinheiroFormat: DecimalFormat = DecimalFormat("0.00")
private val pattern =
    Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$")
