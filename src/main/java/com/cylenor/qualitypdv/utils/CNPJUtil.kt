package com.cylenor.qualitypdv.utils

object CNPJUtil {
    fun isValid(cnpj: String): Boolean {
        // Non-digit characters are ignored, so masked input like 11.222.333/0001-81 is accepted.
        val filteredDigitsList = cnpj.filter { it.isDigit() }.map { it.digitToInt() }
        // Sequences of one repeated digit pass the checksum arithmetic but are rejected here.
        if (filteredDigitsList.size == CNPJ_LENGTH
                && !filteredDigitsList.all { item ->
                    item == filteredDigitsList[0]
                }
        ) {
            // The first check digit weighs the first twelve digits with 5..2 then 9..2, the second
            // weighs the first thirteen with 6..2 then 9..2; a remainder below 2 gives 0, otherwise
            // the digit is 11 minus the remainder.
            val firstDigit = digitoVerificador(filteredDigitsList, PESOS_PRIMEIRO_DIGITO)
            val secondDigit = digitoVerificador(filteredDigitsList, PESOS_SEGUNDO_DIGITO)

            // Indexes 12 and 13 hold the check digits. For 11222333000181, the first sum is 102
            // and 102 % 11 = 3, giving 8. The second sum is 120 and 120 % 11 = 10, giving 1.
            return filteredDigitsList[12] == firstDigit && filteredDigitsList[13] == secondDigit
        }
        // Reached for a wrong digit count or for one repeated digit.
        return false
    }

    private fun digitoVerificador(digitos: List<Int>, pesos: IntArray): Int {
        var sm = 0
        // Only as many digits as there are weights are summed: twelve for the first check digit,
        // thirteen for the second.
        for (i in pesos.indices) {
            sm += digitos[i] * pesos[i]
        }
        val r = sm % 11
        return if (r < 2) 0 else 11 - r
    }

    /**
     * Counted after the mask characters are removed.
     */
    const val CNPJ_LENGTH = 14
    private val PESOS_PRIMEIRO_DIGITO = intArrayOf(5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2)
    private val PESOS_SEGUNDO_DIGITO = intArrayOf(6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2)

}
