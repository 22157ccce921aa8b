/*
 * Values naming where the hourly detail page was opened from: one of three cards, a notification,
 * or a widget.
 */
package com.renrafen.lib.weather.util

enum class OpenHourlyDetailReferrer {
    CARD_HOURLY,
    CARD_RAIN,
    CARD_DETAIL,
    NOTI_CHANGE,
    NOTI_UV,
    WIDGET,
}
