/*
 * Hosts the registration flow as a Compose screen. The activity gets a RegisterViewModel and
 * passes its state and onAction to RegisterView, which draws a title bar and one animated panel
 * per State subtype. When the state changes type, the old panel slides out to the left while the
 * new one slides in from the right. Callers enter through startActivity, which opens the older
 * RegisterActivity instead while the newRegisterFlow config flag is off. A preview composable
 * steps through the four states on each action.
 */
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
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.compose.components.TitleView
import app.ids.ColorRes
import app.ids.DrawableRes
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.mine.register.view.RegisterFailView
import com.garvorix.guoxin.app.android.activity.mine.register.view.RegisterFormView
import com.garvorix.guoxin.app.android.activity.mine.register.view.RegisterSelectAreaView
import com.garvorix.guoxin.app.android.activity.mine.register.view.RegisterSuccessView
import theme.AppTheme

class RegisterActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // viewModel() returns the same instance when this activity is recreated, so the
                // registration state outlives configuration changes such as rotation.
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
                // The legacy screen is opened for a result, while the new flow is started with a
                // plain startActivity and hands nothing back to the caller.
                RegisterActivity.startActivityForResult(activity)
                return
            }
            activity.startActivity(provideIntent(activity))
        }

        private fun provideIntent(context: Context): Intent {
            val intent = Intent(context, RegisterActivity2::class.java)
            // FLAG_ACTIVITY_NEW_TASK is needed only for non-activity contexts, and startActivity
            // always passes an Activity, so the flag is not added on that path.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}

@Preview
@Composable
private fun Preview() {
    var state by remember {
        mutableStateOf<RegisterViewModel.State>(
            RegisterViewModel.State.SelectArea
        )
    }

    AppTheme {
        RegisterView(state = state) {
            // The action is not inspected, and each one simply advances the cycle SelectArea →
            // RegisterForm → RegisterSuccess → RegisterFail → SelectArea.
            state = with(it) {
                when (state) {
                    is RegisterViewModel.State.SelectArea -> RegisterViewModel.State.RegisterForm()

                    is RegisterViewModel.State.RegisterForm -> RegisterViewModel.State.RegisterSuccess(
                        "spNumber",
                        "mt4Password",
                    )

                    is RegisterViewModel.State.RegisterSuccess -> RegisterViewModel.State.RegisterFail("errorMsg", false)

                    is RegisterViewModel.State.RegisterFail -> RegisterViewModel.State.SelectArea
                }
            }
        }
    }
}

// Keeps the last state of type V so the exit animation can still render it.
@Composable
private inline fun <T, reified V : T> AnimatedStateVisibility(state: T, crossinline content: @Composable (V) -> Unit) {
    // remember keeps one Ref per call site across recompositions, so each panel has its own cache.
    val cache = remember {
        Ref<V>()
    }

    // Say the state moves from RegisterForm to RegisterSuccess. In the form panel the cast gives
    // null, so its cache keeps the last form state and the exit slide still has content to draw.
    // Before the first matching state the cache is null and nothing is drawn.
    cache.value = state as? V ?: cache.value

    // A slide offset equal to the full width enters from the right edge, and a negative full width
    // exits to the left.
    AnimatedVisibility(
        visible = (state is V),
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { -it }
    ) {
        cache.value?.let {
            content(it)
        }
    }
}

/**
 * Holds no state of its own. Every input becomes an Action for onAction, and the context is passed
 * with BackClick so the handler can act on the screen.
 */
@Composable
fun RegisterView(state: RegisterViewModel.State, onAction: (RegisterViewModel.Action) -> Unit) =
    with(LocalContext.current) {
        // This catches the system back press and routes it through the same BackClick action as
        // the title bar button.
        BackHandler {
            onAction(RegisterViewModel.Action.BackClick(this@with))
        }

        val isSelectArea = state is RegisterViewModel.State.SelectArea
        val isRegisterForm = state is RegisterViewModel.State.RegisterForm

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(ColorRes.bg_white_FFFFFF)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the first two steps show the register title and back arrow. The result screens
            // get an empty title and a delete icon, and tapping that icon still sends BackClick.
            TitleView(
                title = if (isSelectArea || isRegisterForm)
                    stringResource(StringIds.register) else "",
                onBackClick = {
                    onAction(RegisterViewModel.Action.BackClick(this@with))
                },
                iconRes = if (isSelectArea || isRegisterForm)
                    DrawableRes.icon_back else DrawableRes.icon_common_delete
            )

            // The Box stacks all four panels at the same origin, so the outgoing and incoming
            // panels overlap while both animate.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                AnimatedStateVisibility<RegisterViewModel.State, RegisterViewModel.State.SelectArea>(
                    state = state
                ) {
                    // The select-area panel needs no state fields, so the cached value is not
                    // used.
                    RegisterSelectAreaView(onAction)
                }

                // Inside each lambda, state is the cached subtype, which keeps its fields readable
                // during the exit animation.
                AnimatedStateVisibility<RegisterViewModel.State, RegisterViewModel.State.RegisterForm>(
                    state = state
                ) { state ->
                    RegisterFormView(state, onAction)
                }

                AnimatedStateVisibility<RegisterViewModel.State, RegisterViewModel.State.RegisterSuccess>(
                    state = state
                ) { state ->
                    RegisterSuccessView(state)
                }

                AnimatedStateVisibility<RegisterViewModel.State, RegisterViewModel.State.RegisterFail>(
                    state = state
                ) { state ->
                    RegisterFailView(state, onAction)
                }
            }

        }
    }
