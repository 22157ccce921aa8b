/*
 * Shows log files and their contents in a RecyclerView. Loading starts in lifecycleScope, and item
 * clicks and back presses are routed to LogcatClickHandler. The share menu item appears only when
 * shareVisible is true and sends logFile as plain text through the app's FileProvider. Up
 * navigation steps the view model's UI state back to its previous state and finishes the activity
 * once there is none.
 */
package com.weather.forecast.news.log

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.LogcatClickHandler
import app.core.LogcatLoadCoroutine
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ActivityLogcatBinding
import java.io.File
import kotlinx.coroutines.launch

internal class LogcatActivity : AppCompatActivity() {
    val logViewModel: LogcatViewModel by viewModels()

    /**
     * This is read only when the menu is built, so a change takes effect only after the options
     * menu is recreated.
     */
    var shareVisible = false
    /**
     * This is the file offered by the share action. While it is null, selecting share does
     * nothing.
     */
    var logFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLogcatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val adapter = LogcatAdapter(LogcatClickHandler(this, 0))
        binding.logcatRv.apply {
            layoutManager = LinearLayoutManager(
                this@LogcatActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            this.adapter = adapter
        }
        // Loading runs in a coroutine tied to the activity lifecycle, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch { LogcatLoadCoroutine(this@LogcatActivity, adapter)() }
        onBackPressedDispatcher.addCallback(
            onBackPressed = LogcatClickHandler(this, 1)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.logcat, menu)
        return true.also {
            menu?.findItem(R.id.logcat_share)?.isVisible = shareVisible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Failures are printed and the item still counts as handled. These include
            // getUriForFile rejecting a file outside the provider's configured paths and a failure
            // to start the chooser.
            R.id.logcat_share -> {
                try {
                    // share log
                    logFile?.let { logcat ->
                        FileProvider.getUriForFile(
                            this,
                            "com.weather.forecast.news.fileprovider",
                            logcat
                        )?.let { uri ->
                            ShareCompat.IntentBuilder(this)
                                .setStream(uri)
                                .setType("text/plain")
                                .intent.let { intent ->
                                    startActivity(
                                        Intent.createChooser(
                                            intent,
                                            "Send to"
                                        )
                                    )
                                }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The navigation is always reported as handled, whether it moved to the parent state or
        // finished the activity.
        return logViewModel.uiState.let { ui ->
            ui.value.prevState()?.let { parent ->
                ui.value = parent
            } ?: finish()
            return@let true
        }
    }

    internal companion object {
        const val INITIAL_STATE = 0
    }
}
