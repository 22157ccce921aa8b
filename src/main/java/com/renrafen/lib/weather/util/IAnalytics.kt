/*
 * Contract for tracking named events, with either a label or key-value pairs, and for setting user
 * properties; firebase defaults to true in both track overloads.
 */
package com.renrafen.lib.weather.util

interface IAnalytics {
    fun track(name: String, label: String? = null, firebase: Boolean = true)
    fun track(name: String, params: Array<Pair<String, String>>, firebase: Boolean = true)
    fun setUserProperty(key: String, value: String)
}
