package app.core

/** A load strategy over a placement's controllers. */
interface AdLoadable {
    fun prepare()

    fun start()
}
