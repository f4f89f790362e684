@file:OptIn(InternalComposeApi::class)

package app.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import app.quran.HijriCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The clock and date lines of the prayer-times card (PrayerTimesContent). */
object DateLabels {
    /** [date]'s time of day, in the TV's 12- or 24-hour form. */
    @JvmStatic
    fun timeLabel(date: Date, composer: Composer): String {
        val context = composer.consume(LocalContext)
        val pattern = if (android.text.format.DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /**
     * [date]'s weekday and day, then its Hijri date, moved by the prayer settings' Hijri
     * adjustment ("hijri_adjust", -2..2 days), e.g. "Friday, 14 June · 8 Dhul Hijjah 1445".
     */
    @JvmStatic
    fun dateLabel(date: Date, composer: Composer): String {
        val context = composer.consume(LocalContext)
        val adjust = context.getSharedPreferences("prayer", Context.MODE_PRIVATE).getInt("hijri_adjust", 0)
        val day = Calendar.getInstance().apply { time = date }
        val hijri = HijriCalendar.toHijri(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), adjust)
        val month = HijriCalendar.monthNamesEn[(hijri.second as Int) - 1]
        return SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(date) + " \u00b7 " + hijri.first + " " + month + " " + hijri.third
    }
}
