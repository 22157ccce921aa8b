/*
 * Holds an id together with its list index and selected flag.
 */
package app.core

class ItemId(

    val id: String,

    val index: Int,

    val selected: Boolean

)
