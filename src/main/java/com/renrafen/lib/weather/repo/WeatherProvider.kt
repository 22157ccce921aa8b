/*
 * Declares an empty class with no members or behaviour.
 */
package com.renrafen.lib.weather.repo

class WeatherProvider
