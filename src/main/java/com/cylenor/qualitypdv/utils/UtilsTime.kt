/*
 * Formats and parses date-time text for the app. Each SimpleDateFormat is cached per thread in a
 * ThreadLocal, because a SimpleDateFormat holds mutable state while it works. The getters create a
 * thread's instance on first access and reuse it afterwards. The current-time getters format a
 * fresh Date, and the conversion functions parse with one pattern and write the text out in
 * another.
 */
package com.cylenor.qualitypdv.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Date

object UtilsTime {

    /**
     * Backing slots for the lazy per-thread formatters below; each stays empty on a thread until
     * its getter runs there.
     */
    private val DATE_FORMAT_DD_MM_YYYY_HH_MM_SS: ThreadLocal<SimpleDateFormat> = ThreadLocal()
    private val DATE_FORMAT_YYYY_MM_DD: ThreadLocal<SimpleDateFormat> = ThreadLocal()
    private val DATE_FORMAT_DD_MM_YYYY: ThreadLocal<SimpleDateFormat> = ThreadLocal()
    private val DATE_FORMAT_HH_MM_SS: ThreadLocal<SimpleDateFormat> = ThreadLocal()
    /**
     * A java.time formatter is immutable, so this single shared instance serves all threads,
     * unlike the SimpleDateFormat slots.
     */
    val nbr5892DDMMYYYYHHMMFormater: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")


    /**
     * Date only, in the device's default locale style, so the layout of the text varies by locale.
     */
    val dataAtual: String
        get() {
            val df = DateFormat.getDateInstance()
            val data = Date()
            return df.format(data)
        }

    val dataHoraAtual: String
        get() {
            val df = ddMMyyyyHHmmssFormat
            val data = Date()
            return df.format(data)
        }

    val horaAtual: String
        get() {
            val df = DateFormat.getTimeInstance()
            val data = Date()
            return df.format(data)
        }

    /**
     * Reparses text from the caller's pattern into dd/MM/yyyy HH:mm:ss; text the caller's format
     * rejects throws ParseException back to the caller.
     */
    @Throws(ParseException::class)
    fun stringToDateTime(formatoAtual: SimpleDateFormat, data: String): String {
        val time = formatoAtual.parse(data)
        return ddMMyyyyHHmmssFormat.format(time)
    }

    /**
     * Returns this thread's cached instance, creating and storing it on first use; the next three
     * getters follow the same steps with their own pattern.
     */
    private val ddMMyyyyHHmmssFormat: SimpleDateFormat
        get() {
            var simpleDateFormat: SimpleDateFormat? = DATE_FORMAT_DD_MM_YYYY_HH_MM_SS.get()
            if (simpleDateFormat == null) {
                simpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                DATE_FORMAT_DD_MM_YYYY_HH_MM_SS.set(simpleDateFormat)
            }
            return simpleDateFormat
        }

    val yYYYmmDDFormat: SimpleDateFormat
        get() {
            var simpleDateFormat: SimpleDateFormat? = DATE_FORMAT_YYYY_MM_DD.get()
            if (simpleDateFormat == null) {
                simpleDateFormat = SimpleDateFormat("yyyyMMdd")
                DATE_FORMAT_YYYY_MM_DD.set(simpleDateFormat)
            }
            return simpleDateFormat
        }

    val hHmmSSFormat: SimpleDateFormat
        get() {
            var simpleDateFormat: SimpleDateFormat? = DATE_FORMAT_HH_MM_SS.get()
            if (simpleDateFormat == null) {
                simpleDateFormat = SimpleDateFormat("HHmmss")
                DATE_FORMAT_HH_MM_SS.set(simpleDateFormat)
            }
            return simpleDateFormat
        }

    val dDmmYYYYFormat: SimpleDateFormat
        get() {
            var simpleDateFormat: SimpleDateFormat? = DATE_FORMAT_DD_MM_YYYY.get()
            if (simpleDateFormat == null) {
                simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
                DATE_FORMAT_DD_MM_YYYY.set(simpleDateFormat)
            }
            return simpleDateFormat
        }

    /**
     * Current date as dd-MM-yyyy, taken from the per-thread formatter in DateFormatter.
     */
    val dDmmYYYYTracoFormat: String
        get() = DateFormatter.DATE_FORMAT_DD_MMM_YYYY_TRACO.get()?.format(Date()) ?: ""

    val dDmmYYYYHHmmSSTracoFormat: String
        get() = DateFormatter.DATE_FORMAT_DD_MMM_YYYY_HH_MM_SS_TRACO.get()?.format(Date()) ?: ""

    /**
     * Converts yyyy-MM-ddTHH:mm:ss.SSS text to dd/MM/yyyy by formatting as dd-MM-yyyy and turning
     * each dash into a slash; both formatters are built on every call, and unparseable input
     * throws ParseException.
     */
    fun formateDate(dataHora: String): String {
        var formato = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val date = formato.parse(dataHora)
        formato = SimpleDateFormat("dd-MM-yyyy")
        return formato.format(date).replace('-', '/')
    }

    object DateFormatter {

        /**
         * initialValue builds the formatter on a thread's first get(), so no manual null check is
         * needed here, unlike in the slots above.
         */
        val DATE_FORMAT_DD_MMM_YYYY_TRACO: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                return SimpleDateFormat("dd-MM-yyyy")
            }
        }


        val DATE_FORMAT_DD_MMM_YYYY_HH_MM_SS_TRACO: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                return SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
            }
        }
    }


}
