/*
 * Declares an empty class with no members in this model package.
 */
package com.cylenor.qualitypdv.model

class AbastecimentoExternalSyntheticBackport0 {
}
