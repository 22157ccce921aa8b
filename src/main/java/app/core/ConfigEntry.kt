/*
 * Ties a key-value entry to one of three stores and records which one in type, so source can cast
 * field back to that store's own class.
 */
package app.core

class ConfigEntry<T> : KeyValueEntry<T> {
    override val source: KeyValueStore
        get() = when (type) {
            0 -> this.field as PushStatusStore
            1 -> this.field as ForegroundServicePrefs
            else -> this.field as LocationPrefs
        }

    val field: KeyValueStore
    val type: Int

    constructor(info: LocationPrefs, key: String, value: Any?) : super(key, value) {
        this.type = 2
        this.field = info
    }

    constructor(info: PushStatusStore, key: String, value: Any?) : super(key, value) {
        this.type = 0
        this.field = info
    }

    /**
     * Entries for this store always start with the value 0L.
     */
    constructor(info: ForegroundServicePrefs, key: String) : super(key, 0L) {
        this.type = 1
        this.field = info
    }
}
