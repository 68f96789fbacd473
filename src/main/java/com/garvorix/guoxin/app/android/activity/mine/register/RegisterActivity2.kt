package com.garvorix.guoxin.app.android.activity.mine.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvorix.guoxin.app.android.activity.mine.RegisterActivity
import com.garvorix.guoxin.app.android.configs.AppConfigWrapper
import theme.AppTheme

class RegisterActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // viewModel() scopes the model to this activity, so its state survives
                // configuration changes.
                val model: RegisterViewModel = viewModel()
                RegisterView(
                    state = model.state,
                    onAction = model::onAction
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity) {
            // Fall back to the legacy registration screen unless the new flow is enabled
            if (!AppConfigWrapper().appConfig.newRegisterFlow) {
                // The legacy screen is started for a result, while the new screen is not. Callers
                // get a result only from the legacy flow.
                RegisterActivity.startActivityForResult(activity)
                // Returning here keeps the new screen from launching as well.
                return
            }
            activity.startActivity(provideIntent(activity))
        }

        private fun provideIntent(context: Context): Intent {
            val intent = Intent(context, RegisterActivity2::class.java)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK. An
            // activity context already belongs to a task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
