/*
 * Builds a new dependency on every get call, chosen by kind and made from the container's source:
 * a session logger for 0, a preferences DataStore for 1 and a context dependency for any other
 * kind. Each branch casts source, so it must be the matching config object or a Context.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler

class DataStoreProvider(
    private val container: ProviderModule,
    private val kind: Int,
) : ValueProvider {
    override fun get(): Any = when (kind) {
        0 -> {
            FirebaseSessionLogger(container.source as SessionLoggerConfig)
        }

        1 -> {
            val context = container.source as Context
            val store = PreferenceDataStoreFactory.create(
                corruptionHandler = ReplaceFileCorruptionHandler(CorruptionFallback.instance),
                produceFile = DataStoreFileProducer(context, 0)
            )
            if (store == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            store
        }

        else -> {
            AppContextDependency(container.source as Context)
        }
    }
}
