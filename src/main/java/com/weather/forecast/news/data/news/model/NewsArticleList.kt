/*
 * An ArrayList that carries a maxId alongside its items and is filled from initData when built;
 * removeAt and size only forward to ArrayList.
 */
package com.weather.forecast.news.data.news.model

import java.util.ArrayList

class NewsArticleList<T>(
    val maxId: String? = null,
    val initData: List<T>? = null
) : ArrayList<T>() {

    init {
        if (!initData.isNullOrEmpty()) {
            addAll(initData)
        }
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    override val size: Int get() = super.size
}
