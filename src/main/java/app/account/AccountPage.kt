/*
 * Shows an account-management screen with two rows, one that deletes the account and one that logs
 * out, and both go through one shared confirmation dialog. It observes AuthRepository's state flow
 * and draws nothing while that state is LoggedOut. Each row's click handler writes the dialog text
 * into message and a pending action into confirmLogout, then sets dialogVisible. The dialog reads
 * those same three states, so the text and action must be set before the flag flips. Confirming
 * runs whichever action was stored last, and on success both paths navigate back up.
 */
package app.account

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.components.TransparentTopBar

import kotlinx.coroutines.launch

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.elranix.AuthRepository

/**
 * 账号管理页面
 *
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountPage(navigator: DestinationsNavigator) {
    val loginState = AuthRepository.authStateFlow.collectAsState()
    // When the collected state is LoggedOut the page emits nothing and returns before any of the
    // remembered state below is created.
    if (loginState.value is AuthRepository.AuthState.LoggedOut) {
        return
    }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Both rows share this flag; true shows the dialog, and every close path (confirm, cancel,
    // outside dismiss) resets it to false.
    val dialogVisible = remember { mutableStateOf(false) }

    val message = remember { mutableStateOf("") }
    // Holds the action the Confirm button will run. It starts as a no-op, so confirming before any
    // row is clicked does nothing, and each row click replaces it.
    val confirmLogout = remember { mutableStateOf<()->Unit>({}) }
    val modifier = Modifier
        .background(Color.White)
        .statusBarsPadding()
        .fillMaxHeight()

    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        ) {
        TransparentTopBar(
            title = "",
            navigator = navigator
        )
        // 注销账号
        val onClickLogoff = remember(scope, loginState, context, navigator) {{
            // This handler is cached on scope, loginState, context and navigator, and it only arms
            // the dialog; no deletion happens until Confirm runs the stored action.
            message.value = "确认注销账户吗？注销后您的账号数据将被完全清除"
            confirmLogout.value = {
                scope.launch {
                    // The token comes from the state current when Confirm is pressed, not when the
                    // row was clicked, and the cast expects the Login variant.
                    val lState = loginState.value as AuthRepository.AuthState.Login
                    val response = AuthRepository.deleteAccount2(lState.token)
                    // Only success == 1 counts as deleted. Any other value shows the response
                    // message, or the fixed fallback text when msg is null, and the user stays on
                    // the page.
                    if (response.success == 1) {
                        AuthRepository.logout()
                        Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show()
                        navigator.navigateUp()
                    } else {
                        Toast.makeText(context, response.msg ?: "未知错误", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            dialogVisible.value = true
        }}
        ListItem(title = "注销账号", onClick = onClickLogoff)
        // 退出账号
        val onClickLogout = remember (context, navigator) {{
            message.value = "是否退出登录"
            // Unlike deletion, this action needs no coroutine and runs in order: toast, log out,
            // then leave the page.
            confirmLogout.value = {
                // 执行退出登录操作
                Toast.makeText(context, "退出成功", Toast.LENGTH_SHORT).show()
                AuthRepository.logout()
                navigator.navigateUp()
            }
            dialogVisible.value = true
        }}
        ListItem(title = "退出账号", onClick = onClickLogout)
        // 添加弹窗组件
        if( dialogVisible.value ) {
            BasicAlertDialog(
                onDismissRequest = remember { {
                    // Tapping outside or pressing back only hides the dialog. The stored action
                    // stays in place until the next row click overwrites it.
                    dialogVisible.value = false
                } },
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "提示",
                        modifier = Modifier.padding(top = 30.dp),
                        color = Color(0xff4d4d4d),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = message.value,
                        modifier = Modifier.padding(top = 12.dp),
                        color = Color(0xff898989),
                        fontSize = 16.sp
                    )
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                        horizontalArrangement = Arrangement.End
                    ) {
                        Text(
                            text = "确认",
                            modifier = Modifier
                                .padding(end = 18.dp)
                                .clickable {
                            // The dialog is hidden before the stored action runs, so it is already
                            // closing when that action navigates away.
                            dialogVisible.value = false
                            confirmLogout.value.invoke()
                        },
                            color = Color(0xff666666),
                            fontSize = 16.sp
                        )
                        Text(
                            text = "取消",
                            modifier = Modifier
                                .clickable {
                                dialogVisible.value = false
                            },
                            color = Color(0xff598bef),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ListItem(title: String, onClick: ()->Unit) {
    // The click modifier comes before the padding, so the whole padded area reacts to taps, not
    // just the text.
    Row(modifier = Modifier.fillMaxWidth().clickable { onClick() }
        .padding(horizontal = 13.5.dp)
        .padding(top = 26.5.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title and the Spacer both carry weight 1f, so they split the width left after the
        // arrow icon equally. On a 360dp row, minus 27dp of horizontal padding and a 24dp icon,
        // each gets 154.5dp, so long titles wrap at about half the row.
        Text(
            text = title,
            modifier = Modifier.padding(start = 10.dp).offset(y = (-1).dp).weight(1f),
            color = Color(0xff4d4d4d),
            fontSize = 16.sp,
        )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = null,
            tint = Color(0xff4d4d4d)
        )
    }
    // The divider is emitted after the Row as a sibling, so the caller's layout places it under
    // each item. Hairline draws one physical pixel at any screen density.
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 10.dp),
        thickness = Dp.Hairline
    )
}
