/*
 * Validates a CPF by recomputing both check digits, ignoring any non-digit characters.
 */
package com.cylenor.qualitypdv.utils

object CPFUtil {
    fun isValid(cpf: String): Boolean {
        val filteredDigitsList = cpf.filter { it.isDigit() }.map { it.digitToInt() }
        // Needs exactly 11 digits that are not all equal, so 111.111.111-11 fails even though its
        // check digits match.
        if (filteredDigitsList.isNotEmpty()
                && filteredDigitsList.size == CPF_LENGTH
                && !filteredDigitsList.all { item ->
                    item == filteredDigitsList[0]
                }
        ) {
            var sm = ZERO
            var r: Int
            var n = 1
            var valid = false

            // First check digit: the nine digits are weighted 1 to 9, the sum is taken mod 11, and
            // 10 maps to 0.
            for (i in ZERO..EIGHT) {
                sm += (filteredDigitsList[i] * n)
                n += 1
            }

            r = sm % 11

            if (r >= 10) r = ZERO
            val firstDigit = r

            sm = ZERO
            n = ZERO

            for (i in ZERO..EIGHT) {
                sm += (filteredDigitsList[i] * n)
                n += 1
            }

            // Second check digit reuses the first nine with weights 0 to 8, plus the first check
            // digit weighted 9.
            sm += (r * 9)
            r = sm % 11

            if (r >= 10) r = ZERO


            if (filteredDigitsList[9] == firstDigit &&
                    filteredDigitsList.get(10) == r
            ) {
                valid = true
            }
            return valid
        }
        return false
    }

    const val CPF_LENGTH = 11
    private const val ZERO = 0
    private const val EIGHT = 8
    private const val TEN = 10

}
