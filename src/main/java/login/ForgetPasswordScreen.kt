/*
 * Draws a scrollable form for resetting a password by email, and runs the reset through
 * AuthRepository. The user types an email, then taps the inline action on the second field to have
 * a code sent to that address. The user types that code into the second field and a new password
 * into the third, then submits. Submitting works only while the agreement toggle in the bottom row
 * is on. A reply with success equal to 1 pops this screen off the navigator; any other reply
 * toasts the server message. Both network calls share one isLoading flag, which shows a blocking
 * progress dialog while either call runs.
 */
package login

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
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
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
import kotlinx.coroutines.launch
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun ForgetPasswordScreen(navigator: DestinationsNavigator) {
    // Read once here so the Toasts raised inside click handlers and coroutines can use it, because
    // those lambdas cannot read composition locals themselves.
    val context = LocalContext.current
    // The scope is tied to this screen's composition, and both network calls run in it. A call
    // still pending when the screen leaves composition is cancelled rather than finishing
    // afterwards.
    val coroutineScope = rememberCoroutineScope()
    // The form fields and the agreement flag use rememberSaveable, so their values survive
    // rotation and state restoration. They are held as MutableState objects and accessed through
    // .value, not delegated with by.
    var isAgreed = rememberSaveable {
        mutableStateOf(false)
    }
    var email = rememberSaveable {
        mutableStateOf("")
    }
    // Despite its name, this holds the verification code: its field carries the code hint, and it
    // is passed as the second argument of resetPassword2.
    var password = rememberSaveable {
        mutableStateOf("")
    }
    // Holds the new password itself, which is the value that isValidPassword checks and that is
    // drawn masked.
    var confirmPassword = rememberSaveable {
        mutableStateOf("")
    }
    // Plain remember, unlike the fields above, so the loading flag and the visibility toggle go
    // back to false when state is restored instead of being saved.
    var isLoading by remember {
        mutableStateOf(false)
    }
    var isConfirmPasswordVisible by remember {
        mutableStateOf(false)
    }
    // Alias for ForgetPasswordComposables, which supplies the three field labels and the loading
    // dialog content.
    val vfpp = ForgetPasswordComposables

    Column(
        modifier = Modifier
            .background(Color.White)
            .statusBarsPadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Given an empty title and the navigator; the page heading is drawn by the Text below
        // instead.
        TransparentTopBar("", navigator)
        Text(
            "重置登录密码",
            modifier = Modifier
                .padding(start = 15.dp, top = 10.dp)
                .fillMaxWidth(),
            color = Color(0xFF333333),
            fontSize = 24.sp, fontWeight = FontWeight.Bold
        )
        // The padding comes before fillMaxWidth, so the 32dp top gap and 15dp side gaps sit
        // outside the field as margins. Only the email field uses this value.
        val modifier = Modifier
            .padding(top = 32.dp)
            .padding(horizontal = 15.dp)
            .fillMaxWidth()

        TextField(
            value = email.value,
            onValueChange = { email.value = it },
            modifier = modifier,
            label = vfpp.getEmailHint(),
            shape = RoundedCornerShape(6.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color(0xFF666666),
                unfocusedTextColor = Color(0xFF666666),
                unfocusedIndicatorColor = Color(0xFFCCCCCC),
            )
        )
        TextField(
            value = password.value,
            onValueChange = { password.value = it },
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            label = vfpp.getCodeHint(),
            trailingIcon = {
                Text(
                    "获取验证码",
                    modifier = Modifier
                        .padding(end = 25.dp)
                        .clickable {
                            // Checked before any request, so no code is requested for a malformed
                            // address. The click returns early after the toast and never touches
                            // isLoading.
                            if (!AuthRepository.isValidEmail(email.value)) {
                                Toast
                                    .makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT)
                                    .show()
                                return@clickable
                            }
                            coroutineScope.launch {
                                // Set before the suspend call so the progress dialog shows while
                                // verifyCode2 is pending, then cleared once it returns, whatever
                                // the result.
                                isLoading = true
                                val result = AuthRepository.verifyCode2(email.value)
                                isLoading = false
                                // A success value of 1 means the code was sent. Any other value
                                // shows the server message, or the fallback unknown-error text
                                // when msg is null.
                                if (result.success == 1) {
                                    Toast
                                        .makeText(context, "验证码已发送", Toast.LENGTH_SHORT)
                                        .show()
                                } else {
                                    Toast
                                        .makeText(
                                            context,
                                            result.msg ?: "未知错误",
                                            Toast.LENGTH_SHORT
                                        )
                                        .show()
                                }
                            }
                        },
                    color = Color(0xFF4E84F2),
                    fontSize = 16.sp
                )
            },
            shape = RoundedCornerShape(6.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color(0xFF666666),
                unfocusedTextColor = Color(0xFF666666),
                unfocusedIndicatorColor = Color(0xFFCCCCCC),
            )
        )
        TextField(
            value = confirmPassword.value,
            onValueChange = { confirmPassword.value = it },
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            label = vfpp.getPasswordHint(),
            visualTransformation = if (isConfirmPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            trailingIcon = {
                Image(
                    painter = painterResource(id = if (isConfirmPasswordVisible) DrawableIds.password_hide else DrawableIds.password_show),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .size(16.dp)
                        .clickable {
                            // Flipping this recomposes the field with the other transformation and
                            // the other icon at once.
                            isConfirmPasswordVisible = !isConfirmPasswordVisible
                        }
                )
            },
            shape = RoundedCornerShape(6.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color(0xFF666666),
                unfocusedTextColor = Color(0xFF666666),
                unfocusedIndicatorColor = Color(0xFFCCCCCC),
            )
        )
        // The paddings come before clip and background, so they act as outer margins and only the
        // inner area is rounded and coloured. Putting clip before clickable keeps the press ripple
        // inside the rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .padding(top = 25.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(
                    color = if (isAgreed.value) Color(0xFF4E84F2)
                            else Color(0xFFAFC9FF)
                )
                .clickable(enabled = isAgreed.value) {
                    // Only the new password is checked locally here; the email and the code go to
                    // the server exactly as typed.
                    if (!AuthRepository.isValidPassword(confirmPassword.value)) {
                        Toast
                            .makeText(context, "密码长度不足", Toast.LENGTH_SHORT)
                            .show()
                        return@clickable
                    }
                    coroutineScope.launch {
                        isLoading = true
                        // The arguments are the email, the code and the new password, in that
                        // order, matching the three fields from top to bottom.
                        val result = AuthRepository.resetPassword2(
                            email.value, password.value, confirmPassword.value
                        )
                        isLoading = false
                        if (result.success == 1) {
                            Toast
                                .makeText(context, "重置密码成功", Toast.LENGTH_SHORT)
                                .show()
                            // The screen is left only on success; on failure the typed values stay
                            // in place so the user can correct them.
                            navigator.popBackStack()
                        } else {
                            Toast
                                .makeText(
                                    context,
                                    result.msg ?: "未知错误",
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                        }
                    }
                }, contentAlignment = Alignment.Center
        ) {
            Text(
                "提交",
                modifier = Modifier.padding(vertical = 12.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            if (isLoading) {
                // Dialog opens in its own window, so being nested in the button Box does not
                // confine it. The empty onDismissRequest ignores back presses and outside taps, so
                // the dialog closes only when isLoading turns false.
                Dialog(onDismissRequest = { }, content = vfpp.getIndicator())
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 15.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both branches flip the same flag. The checked state shows the checked drawable, and
            // the unchecked state draws an empty 16dp circle with a 1dp grey border. Each is
            // shifted down by 0.5dp.
            if (isAgreed.value) {
                Image(
                    painter = painterResource(id = DrawableIds.checked),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(y = 0.5.dp)
                        .size(16.dp)
                        .clickable {
                            isAgreed.value = !isAgreed.value
                        }
                )
            }
            else {
                Box(
                    modifier = Modifier
                        .offset(y = 0.5.dp)
                        .border(
                            width = 1.dp,
                            color = Color(0xFF979797),
                            shape = CircleShape
                        )
                        .size(16.dp)
                        .clickable {
                            isAgreed.value = !isAgreed.value
                        }
                )
            }
            Spacer(modifier = Modifier.width(9.5.dp))
            Text(
                "我已阅读并同意",
                color = Color(0xFF7A7A7A),
                fontSize = 12.sp
            )
            Text("《用户协议》",
                modifier = Modifier
                    .clickable {
                        // Only the two bracketed titles are clickable and open their own screens;
                        // the plain connecting text around them does not react to taps.
                        navigator.navigate(AgreementsScreenDestination)
                    },
                color = Color(0xFF4E84F2),
                fontSize = 12.sp
            )
            Text(
                "和",
                color = Color(0xFF7A7A7A),
                fontSize = 12.sp
            )
            Text("《隐私协议》",
                modifier = Modifier
                    .clickable {
                        navigator.navigate(PrivacyScreenDestination)
                    },
                color = Color(0xFF4E84F2),
                fontSize = 12.sp
            )
        }
    }
}
