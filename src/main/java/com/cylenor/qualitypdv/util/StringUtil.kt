package com.cylenor.qualitypdv.util

import java.util.Calendar

object StringUtil {

    // Greeting for the device's current hour: "Bom dia" from 05:00, "Boa tarde" from 12:00 and
    // "Boa noite" from 18:00 until 04:59.
    fun getSaudação(): String {
        // HOUR_OF_DAY runs 0..23 in the device's default time zone.
        return when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 5..11 -> "Bom dia"
            in 12..17 -> "Boa tarde"
            else -> "Boa noite"
        }
    }
}
