/*
 * Shows a verification-code label that counts down the whole seconds left of a duration measured
 * from a start timestamp, and accepts clicks only when the count is zero. The first effect sets
 * the count whenever startTime changes. The second effect waits one second and recomputes the
 * count on each new value, so ticks chain until zero. The count is always derived from the wall
 * clock rather than decremented.
 */
package app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.garvorix.guoxin.app.android.R
import kotlinx.coroutines.delay

@Composable
fun GetVerifyCodeCountdownView(
    startTime: Long?,
    duration: Long,
    onClick: () -> Unit,
) {
    val seconds = remember { mutableIntStateOf(0) }
    // With a null startTime the count stays 0, so the label reads as the get-code text and stays
    // clickable.
    LaunchedEffect(startTime) {
        if (startTime != null) {
            seconds.calcRemainingSeconds(startTime, duration)
        }
    }
    val remainingTime = seconds.intValue
    // Ticks once per second; each new value restarts this effect until it reaches zero.
    LaunchedEffect(remainingTime) {
        if (startTime != null) {
            if (seconds.intValue > 0) {
                delay(1000)
                seconds.calcRemainingSeconds(startTime, duration)
            }
        }
    }
    val text = if (seconds.intValue == 0) stringResource(R.string.get_code) else "${stringResource(R.string.resend)}${seconds.intValue}s)"
    Text(
        text = text,
        modifier = Modifier.clickable(
            enabled = seconds.intValue == 0,
            onClick = onClick
        ),
        color = colorResource(R.color.theme),
    )
}

// Stores the whole seconds left of [duration] counted from [startTime], never below zero.
private fun MutableIntState.calcRemainingSeconds(startTime: Long, duration: Long) {
    // For example, duration 60000 ms started 1500 ms ago leaves 58500 ms, stored as 58 seconds.
    val remaining = duration - (System.currentTimeMillis() - startTime)
    return this.let {
        it.intValue =
            if (remaining > 0) (remaining / 1000).toInt() else 0
    }
}
