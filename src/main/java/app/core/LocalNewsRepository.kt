/*
 * Holds local state for the news feature. Supplementary push entries and the read list go through
 * AppDatabase DAOs, and selected tags and topics live in UserPreferences state flows. Locations
 * are written into the user preferences DataStore. The tag and topic toggles change the selected
 * set first and then pass the same on/off flag to the given NewsRepository. Reading supplementary
 * entries first calls deleteExpire with the current time.
 */
package app.core

import android.content.Context
import android.database.sqlite.SQLiteFullException
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.R
import com.weather.forecast.news.data.db.AppDatabase
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.user.UserPreferences
import com.weather.forecast.news.push.base.PushConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update

class LocalNewsRepository(
    val userPreferences: UserPreferences,
    private val database: AppDatabase,
) {

    /**
     * supplementaryValid is a delay in minutes: a value of 5 sets showTime to now plus 300000 ms.
     * A zero or negative value stores nothing, and so does the case where notifications are off.
     */
    suspend fun scheduleSupplementaryPush(item: PushConfig, id: Int) {
        if (item.supplementaryValid <= 0) return
        if (GlobalConfig.getInstance().globalContext.shouldSkipSupplementaryPush()) return
        val entity = PushConfigItem(
            supplementarySceneId = id,
            type = item.type,
            priority = item.priority,
            showTime = System.currentTimeMillis() + item.supplementaryValid * 60000,
        )
        database.pushSupplementaryDao().insert(entity)
        item.type
        item.scene
    }

    suspend fun saveCityLocation(locationObj: LocationInfo) {
        // A null city name returns before any copy is made. The copy is marked as not
        // auto-located, and an empty name also stops the save.
        locationObj.cityName ?: return
        val it = locationObj.copy(isAutoLocation = false)
        if (it.cityName.isNullOrEmpty()) return
        UserPrefsStore.getUserDataStore(userPreferences.appContext).edit { preferences ->
            saveLocation(preferences, it)
        }
    }

    suspend fun getSupplementaryEntries(): List<PushConfigItem> {
        // The delete runs before findAll, so the list is read only after that cleanup.
        database.pushSupplementaryDao().deleteExpire(System.currentTimeMillis())
        return database.pushSupplementaryDao().findAll()
    }

    suspend fun deleteReadListEntry(id: String) {
        database.pushSupplementaryDao().deleteReadItem(id)
    }

    /**
     * update applies the change as an atomic read-modify-write on the state flow. refreshArticles
     * is called in both branches, with a flag that matches the add or the remove.
     */
    suspend fun toggleSelectedTag(tag: String, id: Boolean, newsRepository: NewsRepository) {
        val set = userPreferences.selectedTags
        if (id) {
            set.update { it + tag }
            newsRepository.refreshArticles(tag, true)
        } else {
            set.update { it - tag }
            newsRepository.refreshArticles(tag, false)
        }
    }

    /**
     * Works like toggleSelectedTag but on selectedTopics, and passes fl unchanged to loadArticles.
     */
    suspend fun toggleSelectedTopic(tag: String, fl: String, id: Boolean, newsRepository: NewsRepository) {
        val set = userPreferences.selectedTopics
        if (id) {
            set.update { it + tag }
            newsRepository.loadArticles(tag, fl, true)
        } else {
            set.update { it - tag }
            newsRepository.loadArticles(tag, fl, false)
        }
    }

    suspend fun insertItem(item: NewsSourceKey) {
        try {
            database.readListDao().insert(item)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            if (ex is SQLiteFullException) {
                val globalContext = GlobalConfig.getInstance().globalContext
                Toast.makeText(globalContext, globalContext.getText(R.string.insert_readlist_exception), Toast.LENGTH_SHORT).show()
            }
            ex.printStackTrace()
        }
    }

    fun observeReadListIds(): Flow<List<String>> = database.readListDao().findAll()

    suspend fun saveLocation(locationObj: LocationInfo, tp: String) {
        // The location type is recorded as a user property before the location is saved as JSON.
        AnalyticsProvider.analytics().setUserProperty("loc_type", tp)
        // Overwrites the value under locationKey with the whole location object serialized as
        // JSON.
        val context = UserPrefsStore.getUserDataStore(userPreferences.appContext)
        context.edit { preferences ->
            preferences[UserPreferences.locationKey] = JsonUtils.toJson(locationObj)
        }
    }
}

// A supplementary push is kept to be shown later; with notifications off it could never be shown.
fun Context.shouldSkipSupplementaryPush(): Boolean = !NotificationManagerCompat.from(this).areNotificationsEnabled()
