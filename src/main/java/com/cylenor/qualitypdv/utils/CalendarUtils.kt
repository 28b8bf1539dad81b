/*
 * Turns a Calendar into day/month/year text, optionally followed by 24-hour hours, minutes and
 * seconds, with a new formatter built on each call.
 */
package com.cylenor.qualitypdv.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarUtils {

    companion object {
        fun calendarToString(calendar: Calendar): String =
            SimpleDateFormat("dd/MM/yyyy").format(calendar.time)

        fun calendarWithHourToString(calendar: Calendar): String =
            SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(calendar.time)
    }

}
