/*
 * Formats the time left until this start time as a localized string of hours, hours and minutes,
 * or minutes, using plural resources for each count.
 */
package com.melvobex.connect.util

import android.content.Context

import com.melvobex.connect.R

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.temporal.ChronoUnit

fun OffsetDateTime.formatRelativeStartTime(context: Context): String {
	val current = OffsetDateTime.now()
	val untilHours = current.until(this, ChronoUnit.HOURS).toInt()
	val untilMinutes = current.until(this, ChronoUnit.MINUTES).toInt()
	// Both counts are truncated, so this is the minutes beyond whole hours; 95 minutes gives 1
	// hour and 35.
	val remainingMinutes = untilMinutes - 60 * untilHours
	return when {
		// Over two hours only whole hours show, so 150 minutes reads as 2 hours.
		untilMinutes > 120 -> context.getString(
			R.string.event_start_time_one_part,
			context.resources.getQuantityString(R.plurals.hours, untilHours, untilHours)
		) // 2+ hrs
		untilMinutes > 59 && remainingMinutes > 0 -> context.getString(
			R.string.event_start_time_two_parts,
			context.resources.getQuantityString(R.plurals.hours, untilHours, untilHours),
			context.resources.getQuantityString(R.plurals.minutes, remainingMinutes, remainingMinutes)
		) // 1-2 hrs
		// Exactly 60 or 120 minutes reads as whole hours only.
		untilMinutes > 59 && remainingMinutes == 0 -> context.getString(
			R.string.event_start_time_one_part,
			context.resources.getQuantityString(R.plurals.hours, untilHours, untilHours)
		)
		else -> context.getString(
			R.string.event_start_time_one_part,
			context.resources.getQuantityString(R.plurals.minutes, remainingMinutes, remainingMinutes)
		) // < 1 hr
	}
}
