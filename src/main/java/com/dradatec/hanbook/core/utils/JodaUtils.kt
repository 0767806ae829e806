/*
 * Small Joda-Time helpers that convert UTC text to the device time zone and format the current
 * time.
 */
package com.dradatec.hanbook.core.utils

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

object JodaUtils {

    /**
     * Text is read as UTC with originalPattern, then shown in the default zone, e.g. "12:00" with
     * pattern "HH:mm" on a UTC+8 device gives "20:00"; unparseable text throws.
     */
    fun textGMTtoCurrentTimeZone(text: String, originalPattern: String, targetPattern: String): String {
        val formatter = DateTimeFormat.forPattern(originalPattern).withZoneUTC()
        return DateTime.parse(text, formatter)
            .toDateTime(DateTimeZone.getDefault())
            .toString(targetPattern)
    }

    fun getCurrentDateTime(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        return LocalDateTime.now(DateTimeZone.getDefault()).toString(pattern)
    }

    fun getCurrentTimeMills() = DateTime.now(DateTimeZone.getDefault()).millis
}
