/*
 * Values naming where the daily detail page was opened from: the daily card, one of three
 * notification kinds, or a widget.
 */
package com.renrafen.lib.weather.util

enum class OpenDailyDetailReferrer {
    CARD_DAILY,
    NOTI_REPORT,
    NOTI_ONGOING,
    NOTI_FUTURE,
    WIDGET,
}
