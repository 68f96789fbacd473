/*
 * Holds the hint texts and spinner as composable lambdas. Each is built once, when the object is
 * first used, and the getters hand back that same instance every time.
 */
package login

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * The forgot-password screen's field hints and loading indicator, each created once.
 */
object ForgetPasswordComposables {
    /**
     * Stored vals rather than functions, so every caller and every recomposition gets the same
     * lambda reference.
     */
    private val emailHint: @Composable () -> Unit = {
        Text("请输入您的邮箱", color = Color(0xFFA9A9A9), fontSize = 16.sp)
    }

    private val codeHint: @Composable () -> Unit = {
        Text("请输入验证码", color = Color(0xFFA9A9A9), fontSize = 16.sp)
    }

    private val passwordHint: @Composable () -> Unit = {
        Text("请输入您的密码", color = Color(0xFFA9A9A9), fontSize = 16.sp)
    }

    private val indicator: @Composable () -> Unit = {
        CircularProgressIndicator(color = Color(0xFF4E84F2))
    }

    fun getEmailHint(): @Composable () -> Unit = emailHint

    fun getCodeHint(): @Composable () -> Unit = codeHint

    fun getPasswordHint(): @Composable () -> Unit = passwordHint

    fun getIndicator(): @Composable () -> Unit = indicator
}
