package com.garvorix.guoxin.app.android.activity.mine

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.garvorix.guoxin.app.android.activity.mine.viewModel.NotificationCenterViewModel
import org.koin.android.ext.android.inject
import push.JPushRepo
import theme.AppTheme

class NotificationCenterActivity : AppCompatActivity() {

    private val viewModel by viewModels<NotificationCenterViewModel>()

    private val jPushRepo: JPushRepo by inject()

    /**
     * Null when the intent has no data URI, no "id" query parameter, or a non-integer value such
     * as "12x".
     */
    private fun getIdFromIntent(intent: Intent?): Int? {
        return intent
            ?.data
            ?.getQueryParameter("id")
            ?.toIntOrNull()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val idFromIntent = getIdFromIntent(intent)
        viewModel.action(NotificationCenterViewModel.Action.FetchList(idFromIntent))
        // Opening the notification center clears the badge count.
        jPushRepo.setBadgeNumber(0)
        setContent {
            AppTheme {
                val state = viewModel.state

                Content(state, viewModel::action)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent without a valid id leaves the current list untouched.
        getIdFromIntent(intent)?.apply {
            viewModel.action(NotificationCenterViewModel.Action.FetchList(this))
        }
    }
}
