/*
 * Keeps a nullable, Java-visible static slot for one shared factory.
 */
package app.core

class AdManagerFactoryImpl : AdManagerFactory {
    companion object {
        @JvmField
        var instance: AdManagerFactoryImpl? = null
    }
}
