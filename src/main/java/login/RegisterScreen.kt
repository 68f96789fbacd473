/*
 * Builds the registration form in Compose and submits it through AuthRepository. RegisterScreen
 * keeps the form as state and passes the state holders to submitRegistration, which validates
 * them, runs the call in the screen's coroutine scope and sets isLoading around it. The get-code
 * link sends its own request the same way. While isLoading is true a spinner dialog covers the
 * screen, and a successful registration pops this screen.
 */
package login

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.elranix.AuthRepository
import app.elranix.DrawableIds
import app.navigation.destinations.AgreementsScreenDestination
import app.navigation.destinations.PrivacyScreenDestination
import app.ui.components.TransparentTopBar
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 注册页面: email, verification code and password; registering needs the agreement ticked.
 */
@Composable
fun RegisterScreen(navigator: DestinationsNavigator) {
    // Captured here because the Toasts are shown later from coroutines, outside composition.
    val context = LocalContext.current
    // The scope ends when this screen leaves composition, cancelling any request still running, so
    // its loading reset and toast never happen.
    val scope = rememberCoroutineScope()
    // The form fields use rememberSaveable so what was typed survives a configuration change.
    val isAgreed = rememberSaveable { mutableStateOf(false) }
    val email = rememberSaveable { mutableStateOf("") }
    val code = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    // Plain remember because a running request does not survive recreation; a recreated screen
    // starts with the spinner off.
    val isLoading = remember { mutableStateOf(false) }
    // Resets to hidden whenever the screen is recreated.
    var isPasswordVisible by remember { mutableStateOf(false) }
    // One color set shared by all three fields.
    val fieldColors = TextFieldDefaults.colors(
        focusedTextColor = Color(0xFF666666),
        unfocusedTextColor = Color(0xFF666666),
        unfocusedIndicatorColor = Color(0xFFCCCCCC),
    )

    // Scrolls so the whole form stays reachable when it is taller than the space left.
    Column(
        modifier = Modifier
            .background(Color.White)
            .statusBarsPadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Empty title; the heading is the large text below.
        TransparentTopBar("", navigator)
        Text(
            "注册账号",
            modifier = Modifier
                .padding(start = 15.dp, top = 10.dp)
                .fillMaxWidth(),
            color = Color(0xFF333333),
            fontSize = 24.sp, fontWeight = FontWeight.Bold
        )
        // Whatever is typed is stored as is, with no trimming, so validation sees exactly the
        // input.
        TextField(
            value = email.value,
            onValueChange = { email.value = it },
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            label = { Text("请输入您的邮箱", color = Color(0xFFA9A9A9), fontSize = 16.sp) },
            shape = RoundedCornerShape(6.dp),
            colors = fieldColors
        )
        TextField(
            value = code.value,
            onValueChange = { code.value = it },
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            label = { Text("请输入验证码", color = Color(0xFFA9A9A9), fontSize = 16.sp) },
            trailingIcon = {
                Text(
                    "获取验证码",
                    modifier = Modifier
                        .padding(end = 25.dp)
                        .clickable {
                            // The email is checked before anything is sent; an invalid one only
                            // shows a toast. return@clickable leaves just this lambda.
                            if (!AuthRepository.isValidEmail(email.value)) {
                                Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show()
                                return@clickable
                            }
                            // The spinner is on while the suspending call runs. A reply counts as
                            // sent only when success is 1; anything else shows msg.
                            scope.launch {
                                isLoading.value = true
                                val result = AuthRepository.verifyCode2(email.value)
                                isLoading.value = false
                                if (result.success == 1) {
                                    Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show()
                                } else {
                                    // A failure with no msg falls back to a generic text.
                                    Toast.makeText(context, result.msg ?: "未知错误", Toast.LENGTH_SHORT).show()
                                }
                            }
                        },
                    color = Color(0xFF4E84F2),
                    fontSize = 16.sp
                )
            },
            shape = RoundedCornerShape(6.dp),
            colors = fieldColors
        )
        TextField(
            value = password.value,
            onValueChange = { password.value = it },
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            label = { Text("请输入您的密码", color = Color(0xFFA9A9A9), fontSize = 16.sp) },
            visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            trailingIcon = {
                Image(
                    painter = painterResource(id = if (isPasswordVisible) DrawableIds.password_hide else DrawableIds.password_show),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .size(16.dp)
                        .clickable { isPasswordVisible = !isPasswordVisible }
                )
            },
            shape = RoundedCornerShape(6.dp),
            colors = fieldColors
        )
        // Both the color and the clickable depend on isAgreed; while it is false taps are ignored
        // and the paler blue shows it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .padding(top = 25.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(if (isAgreed.value) Color(0xFF4E84F2) else Color(0xFFAFC9FF))
                .clickable(enabled = isAgreed.value) {
                    // The state holders are passed rather than their values, so submitRegistration
                    // reads the latest input and can write isLoading.
                    submitRegistration(context, scope, email, code, navigator, password, isLoading)
                }, contentAlignment = Alignment.Center
        ) {
            Text(
                "注册",
                modifier = Modifier.padding(vertical = 12.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // Dialog opens its own window, so its place inside the Box does not matter. The empty
            // onDismissRequest means back and outside taps do nothing; it goes away only when
            // isLoading turns false.
            if (isLoading.value) {
                Dialog(onDismissRequest = { }) { CircularProgressIndicator(color = Color(0xFF4E84F2)) }
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 15.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Checked and unchecked states draw different marks but toggle the same flag.
            if (isAgreed.value) {
                Image(
                    painter = painterResource(id = DrawableIds.checked),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(y = 0.5.dp)
                        .size(16.dp)
                        .clickable { isAgreed.value = !isAgreed.value }
                )
            } else {
                Box(
                    modifier = Modifier
                        .offset(y = 0.5.dp)
                        .border(width = 1.dp, color = Color(0xFF979797), shape = CircleShape)
                        .size(16.dp)
                        .clickable { isAgreed.value = !isAgreed.value }
                )
            }
            Spacer(modifier = Modifier.width(9.5.dp))
            Text("我已阅读并同意", color = Color(0xFF7A7A7A), fontSize = 12.sp)
            // Opens the agreement on top of this screen, which stays on the back stack beneath it.
            Text("《用户协议》",
                modifier = Modifier.clickable { navigator.navigate(AgreementsScreenDestination) },
                color = Color(0xFF4E84F2),
                fontSize = 12.sp
            )
            Text("和", color = Color(0xFF7A7A7A), fontSize = 12.sp)
            Text("《隐私协议》",
                modifier = Modifier.clickable { navigator.navigate(PrivacyScreenDestination) },
                color = Color(0xFF4E84F2),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Checks the email and the password length, then registers; on success the screen closes,
 * otherwise the server's message is shown.
 */
fun submitRegistration(
    context: Context,
    scope: CoroutineScope,
    email: MutableState<String>,
    code: MutableState<String>,
    navigator: DestinationsNavigator,
    password: MutableState<String>,
    isLoading: MutableState<Boolean>,
) {
    // Email is checked before password, so only the first failing check shows a toast and nothing
    // is sent.
    if (!AuthRepository.isValidEmail(email.value)) {
        Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show()
        return
    }
    if (!AuthRepository.isValidPassword(password.value)) {
        Toast.makeText(context, "密码长度不足", Toast.LENGTH_SHORT).show()
        return
    }
    // The code field is not checked here; it is sent as typed, even empty, and the server's reply
    // decides.
    scope.launch {
        isLoading.value = true
        val result = AuthRepository.register2(email.value, password.value, code.value)
        isLoading.value = false
        if (result.success == 1) {
            Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show()
            // Success closes this screen and returns to the one that opened it.
            navigator.popBackStack()
        } else {
            Toast.makeText(context, result.msg ?: "未知错误", Toast.LENGTH_SHORT).show()
        }
    }
}
