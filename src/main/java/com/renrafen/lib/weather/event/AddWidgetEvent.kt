/*
 * Carries no data, so its type alone marks the event.
 */
package com.renrafen.lib.weather.event

class AddWidgetEvent {
    //无需内容
}
