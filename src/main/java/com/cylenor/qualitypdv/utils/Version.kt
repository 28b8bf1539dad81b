/*
 * Holds a numeric version, orders versions by major and minor, and checks whether a service
 * version is compatible.
 */
package com.cylenor.qualitypdv.utils

class Version(
        val major: Int,
        val minor: Int,
        val patch: Int
) :Comparable<Version> {

    override fun compareTo(other: Version): Int = runCatching {
            //todo melhorar a comparacao para levar em consideracao o patch.
            (this.major - other.major) * 12 + (this.minor - other.minor)
    }.getOrDefault(0)

    fun versaoServicoCompativel(other: Version): Boolean =
            runCatching {
                other.major > this.major || (other.major == this.major && other.minor >= this.minor)
            }.getOrDefault(false)

    companion object {
        // Keeps only the digits in each dot-separated part, so "v1.2.3" gives Version(1, 2, 1)
        // with patch fixed at 1; fewer than two parts throws.
        fun String.toVersion(): Version = split(".").map { it.filter(Char::isDigit).toInt() }.let {
            Version(it[0], it[1], 1)
        }
    }
}
