/*
 * A Compose login screen that gathers an email and password, checks the email format, calls
 * AuthRepository.login in a coroutine and returns to the previous screen on success. The login
 * button only reacts after the agreement checkbox is ticked. A modal spinner covers the screen
 * while the request runs. The agreed, phone and password states are shared between the fields, the
 * checkbox and the login click handler. Text links send the user through the DestinationsNavigator
 * to the register, forgotten-password, user-agreement and privacy screens.
 */
package login

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.elranix.AuthRepository
import app.elranix.DrawableIds
import app.elranix.StringIds
import app.ui.components.AppIcon
import app.ui.components.TransparentTopBar
import app.navigation.destinations.AgreementsScreenDestination
import app.navigation.destinations.ForgetPasswordScreenDestination
import app.navigation.destinations.PrivacyScreenDestination
import app.navigation.destinations.RegisterScreenDestination
import kotlinx.coroutines.launch
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * 登录页面
 */
@Composable
fun LoginScreen(navigator: DestinationsNavigator) {
    // The login coroutine runs in this scope, which Compose cancels when the screen leaves
    // composition, so a request still suspended at that point is abandoned.
    val scope = rememberCoroutineScope()
    // These three use rememberSaveable, so a recreation such as a rotation keeps the typed input
    // and the checkbox. Because agreed starts false, the login button starts disabled.
    var agreed by rememberSaveable { mutableStateOf(false) }
    var phone by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Plain remember is enough here because loading only drives the progress dialog during one
    // request, and after a recreation it starts again as false.
    var loading by remember { mutableStateOf(false) }
    val context = LocalContext.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .background(Color.White)
            .statusBarsPadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The title is empty, so the top bar shows only its navigation control and the trailing
        // register link passed in this block.
        TransparentTopBar(title = "", navigator = navigator) {

            // 注册
            Text(text = "注册", fontSize = 16.sp,
                color = Color(0xFF333333),
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(end = 15.dp)
                    .clickable {
                        // Register is pushed on top of this screen, so going back from it returns
                        // here.
                        navigator.navigate(RegisterScreenDestination)
                    }
            )
        }

        // app logo
        AppIcon(modifier = Modifier.padding(top = 40.dp).size(60.dp))

        // 欢迎使用
        Text(
            "欢迎使用" + stringResource(StringIds.app_name),
            fontSize = 21.sp,
            color = Color(0xFF333333),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 25.dp)
        )
        // 邮箱
        TextField(
            value = phone,
            onValueChange = { phone = it },
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            label = { Text("邮箱") },
            shape = RoundedCornerShape(6.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color(0xFF666666),
                unfocusedTextColor = Color(0xFF666666),
                unfocusedIndicatorColor = Color(0xFFCCCCCC)
            )
        )
        // 密码
        var passwordVisible by remember { mutableStateOf(false) }
        // The field is masked with PasswordVisualTransformation unless passwordVisible is true.
        // passwordVisible uses remember, not rememberSaveable, so after a recreation the password
        // is masked again.
        TextField(
            value = password,
            onValueChange = { password = it },
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            label = { Text("密码") },
            shape = RoundedCornerShape(6.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color(0xFF666666),
                unfocusedTextColor = Color(0xFF666666),
                unfocusedIndicatorColor = Color(0xFFCCCCCC)
            ),
            visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            trailingIcon = {
                Image(
                    painterResource(
                        if (passwordVisible) DrawableIds.password_hide
                        else DrawableIds.password_show
                    ),
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .size(16.dp)
                        .clickable {
                            // One flag controls both the mask and the icon: when the text is
                            // visible the icon shows password_hide, and when it is masked the icon
                            // shows password_show.
                            passwordVisible = !passwordVisible
                        },
                    contentDescription = null
                )
            },
        )


        // 忘记密码
        Text(text = "忘记密码", fontSize = 14.sp, color = Color(0xFF4E84F2),
            textAlign = TextAlign.End,
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(end = 15.dp)
                .align(Alignment.End)
                .clickable {
                    // Leaving the field empty does not block this link; no email is passed to the
                    // forgotten-password screen.
                    navigator.navigate(ForgetPasswordScreenDestination)
                }
        )

        // 登录按钮
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .padding(top = 20.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(if (agreed) Color(0xFF4E84F2) else Color(0xFFAFC9FF))
                .clickable(enabled = agreed) {
                    // clickable(enabled = agreed) drops clicks while the box is unticked, and the
                    // lighter background marks that state. Inside the coroutine the order is
                    // fixed: email check, set loading, the suspending login call, clear loading,
                    // then branch on the response.
                    scope.launch {
                        // return@launch ends only this coroutine, so an email that fails the check
                        // sends no request and never sets loading. The password is sent exactly as
                        // typed, with no check.
                        if (!AuthRepository.isValidEmail(phone)) {
                            Toast
                                .makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT)
                                .show()
                            return@launch
                        }
                        // loading is set before the suspending call so the dialog is showing the
                        // whole time the request is pending.
                        loading = true
                        val resp = AuthRepository.login(phone, password)
                        // loading is cleared before the success branch so the dialog is gone
                        // before navigating away or showing a toast.
                        loading = false
                        // Only success == 1 counts as a login. Any other value shows resp.msg,
                        // or "未知错误" when it is null.
                        if (resp.success == 1) {
                            // The login screen is popped first and the success toast is shown
                            // afterwards, using the context captured when this screen was
                            // composed.
                            navigator.navigateUp()
                            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show()
                        } else
                            Toast.makeText(
                                context,
                                resp.msg ?: "未知错误",
                                Toast.LENGTH_SHORT
                            )
                                .show()

                    }
                },
        ) {
            Text(
                text = "登录",
                fontSize = 16.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 12.dp)
            )

            // The dialog is placed inside the button Box, but as a Dialog it covers the whole
            // window. Its onDismissRequest is empty, so the back key or a tap outside cannot close
            // it; it closes only when loading goes back to false.
            if (loading) Dialog(onDismissRequest = {}) { CircularProgressIndicator() }
        }

        // 用户协议勾选
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(top = 15.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
        ) {
            // The checkbox is drawn as either the checked image or an empty circle with a border.
            // Both branches toggle agreed, which enables the login button and switches its colour.
            if (agreed)
                Image(
                    painterResource(DrawableIds.checked), contentDescription = null,
                    modifier = Modifier
                        .offset(y = 0.5.dp)
                        .size(16.dp)
                        .clickable {
                            agreed = !agreed
                        }
                )
            else
                Box(
                    modifier = Modifier
                        .offset(y = 0.5.dp)
                        .border(1.dp, Color(0xFF979797), CircleShape)
                        .size(16.dp)
                        .clickable {
                            agreed = !agreed
                        }
                )
            // This gap keeps the agreement text clear of the 16 dp checkbox drawn before it.
            Spacer(modifier = Modifier.width(9.5.dp))
            // 我已同意
            Text(
                "我已阅读并同意",
                fontSize = 12.sp, color = Color(0xFF7A7A7A)
            )
            // 《用户协议》
            Text(
                "《用户协议》",
                fontSize = 12.sp, color = Color(0xFF4E84F2),
                modifier = Modifier.clickable {
                    // Opening the agreement text does not tick the checkbox; agreed changes only
                    // when one of the two checkbox branches is tapped.
                    navigator.navigate(AgreementsScreenDestination)
                }
            )
            // 和,隐私协议
            Text("和", fontSize = 12.sp, color = Color(0xFF7A7A7A))
            Text(
                "《隐私协议》",
                fontSize = 12.sp, color = Color(0xFF4E84F2),
                modifier = Modifier.clickable {
                    // Like the user-agreement link, this only navigates and does not change
                    // agreed.
                    navigator.navigate(PrivacyScreenDestination)
                }
            )
        }
    }
}
