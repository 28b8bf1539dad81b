/*
 * Opens a date picker for one of two calendars, writes the picked date back into that same
 * calendar, and reports it as a string plus a flag telling which calendar changed.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import android.app.Activity
import android.app.DatePickerDialog
import com.cylenor.qualitypdv.utils.CalendarUtils
import java.util.Calendar

fun CalendarDialog(
    context: Activity,
    calendar1: Calendar,
    calendar2: Calendar = Calendar.getInstance(),
    isDateTwo: Boolean = false,
    cb: (String, Boolean) -> Unit
) {
    // The chosen Calendar is mutated in place, so the caller's own object holds the new date.
    val calendar = if (isDateTwo) calendar2 else calendar1

    DatePickerDialog(
        context,
        { _, year, monthOfYear, dayOfMonth ->
            calendar.set(year, monthOfYear, dayOfMonth)

            cb(CalendarUtils.calendarToString(calendar), isDateTwo)
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    ).apply {
        if (isDateTwo) {
            // End date can't be set earlier than the start held in calendar1.
            datePicker.minDate = calendar1.timeInMillis

        } else {
            // Start date may go up to one day after the end date
            val instance = Calendar.getInstance()
            // The copy keeps calendar2 itself from being shifted by the added day.
            instance.time = calendar2.time
            instance.add(Calendar.DAY_OF_YEAR, 1)
            datePicker.maxDate = instance.timeInMillis
        }

    }.show()
}
