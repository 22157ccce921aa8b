package app.core

/**
 * Why a bottom-navigation tab became selected (SelectNewsReferrer, SelectWeatherReferrer).
 */
interface Referrer
