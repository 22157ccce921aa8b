/*
 * Supplies the Preferences DataStore file for one of two stores when called as a function: kind 0
 * selects firstStoreName, and any other kind selects secondStoreName.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.PreferenceDataStoreFile
import java.io.File

class DataStoreFileProvider(private val context: Context, private val kind: Int) : () -> File {
    override fun invoke(): File {
        return when (kind) {
            0 -> PreferenceDataStoreFile.preferencesDataStoreFile(context, DataStoreNames.firstStoreName)
            else -> PreferenceDataStoreFile.preferencesDataStoreFile(context, DataStoreNames.secondStoreName)
        }
    }
}
