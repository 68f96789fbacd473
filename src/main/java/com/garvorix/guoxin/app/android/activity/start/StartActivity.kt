package com.garvorix.guoxin.app.android.activity.start

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.main.util.FingerprintUtil
import com.garvorix.guoxin.app.android.activity.start.action.StartAction
import com.garvorix.guoxin.app.android.activity.start.state.StartState
import com.garvorix.guoxin.app.android.activity.start.viewmodel.StartViewModel
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.dialog.base.ConfirmDialog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The launcher: shows the splash art, sends the start actions to StartViewModel and renders each
 * state it reaches (privacy consent, no network, no working host, the next screen).
 */
class StartActivity : AppCompatActivity() {
    private val viewModel: StartViewModel by viewModels()
    private val appConfig: AppConfigProvider by inject()
    private val deviceConfig: DeviceConfig by inject()
    private var privacyPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(appConfig.splashScreenImage(SettingConfig.getInstance().language ?: 0)[0])
        })
        lifecycleScope.launch { viewModel.state.collect(::render) }
        if (savedInstanceState != null && !savedInstanceState.getBoolean(KEY_PRIVACY_PENDING)) return
        // Consent is asked on the first start only; the tutorial then clears the first-start flag.
        if (deviceConfig.isFirstStart) {
            privacyPending = true
            ConfirmDialog(this) { ok ->
                privacyPending = false
                viewModel.setAction(if (ok) StartAction.ClickPrivacyOk else StartAction.ClickPrivacyCancel)
            }.show()
        } else {
            viewModel.setAction(StartAction.CheckInternet)
        }
    }

    private fun render(state: StartState) {
        when (state) {
            StartState.OnPrivacyOk -> viewModel.setAction(StartAction.CheckInternet)
            StartState.OnShowNoInternetDialog -> choose(
                StringIds.no_internet_error, StringIds.return_retry, StartAction.CheckInternet
            )
            is StartState.OnCheckIfNeedTestAgain -> if (!state.yes) noHostChoice()
            is StartState.OnCheckHasFetchedRemoteJson -> if (state.yes) noHostChoice()
            StartState.OnClickCustomerService -> WebViewActivity.startActivityCsResult(this, REQUEST_CS)
            StartState.OnClickExit -> finish()
            // A logged-in user who set the fingerprint lock is asked for the finger first (the
            // lock screen can't be closed); without a pass the app closes.
            is StartState.OnNavToNextScreen -> FingerprintUtil(this).openFingerprintValidate().subscribe { ok ->
                if (ok) startActivity(Intent(this, state.target))
                finish()
            }
            else -> {}
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_PRIVACY_PENDING, privacyPending)
    }

    private fun noHostChoice() =
        choose(StringIds.contact_service_hint, StringIds.contact_service, StartAction.ClickCustomerService)

    /** A two-button dialog: [positive] sends [action], the other button exits. */
    private fun choose(message: Int, positive: Int, action: StartAction) {
        app.dialog.ConfirmDialog.Builder(this)
            .setTitle(getString(StringIds.hint))
            .setMessage(getString(message))
            .setPositiveButton(positive) { viewModel.setAction(action) }
            .setNegativeButton(StringIds.exit) { viewModel.setAction(StartAction.ClickExit) }
            .build()
            .apply { setCancelable(false) }
            .show()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CS) return
        // The customer-service page returns a signed base URL for the host list; without one the
        // choice is offered again.
        val baseUrl = data?.getStringExtra("baseUrl")
        if (resultCode == RESULT_OK && baseUrl != null) {
            viewModel.setAction(StartAction.FetchJsonFromCs(baseUrl))
        } else {
            noHostChoice()
        }
    }

    companion object {
        private const val REQUEST_CS = 1001
        private const val KEY_PRIVACY_PENDING = "privacyPending"
    }
}
