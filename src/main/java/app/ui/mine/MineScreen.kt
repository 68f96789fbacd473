/*
 * Builds the profile tab: a header showing the user's sign-in status and an about-us pill, above a
 * white list of five links to the agreement, privacy, contact, about and help pages. MineScreen
 * collects the auth state flow and passes each new value through MineScreenContent to Header, so
 * the header's text and avatar target recompose whenever sign-in changes. Every tap ends in a
 * DestinationsNavigator.navigate call, made inline in Header or by the small helpers at the bottom
 * of the file.
 */
package app.ui.mine

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.elranix.AuthRepository
import app.elranix.AuthRepository.AuthState
import app.elranix.DrawableIds
import app.elranix.StringIds
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.navigation.destinations.AboutScreenDestination
import app.navigation.destinations.AccountPageDestination
import app.navigation.destinations.AgreementsScreenDestination
import app.navigation.destinations.ContactScreenDestination
import app.navigation.destinations.HelpScreenDestination
import app.navigation.destinations.LoginScreenDestination
import app.navigation.destinations.PrivacyScreenDestination

@Composable
fun MineScreen(navigator: DestinationsNavigator) {
    // collectAsState without an initial value starts from the flow's current value and recomposes
    // this screen on each emission.
    val loginState by AuthRepository.authStateFlow.collectAsState()

    // 登录已失效时退出登录并跳转到登录页
    LaunchedEffect(Unit) {
        // The Unit key runs this block once, when MineScreen enters composition, so it checks only
        // the state held at that moment; later emissions do not restart it.
        val state = loginState
        if (state is AuthState.LoggedOut) {
            // Only a LoggedOut state whose isExpired() is true leads to markLoggedOut and the
            // jump, with markLoggedOut called before navigate; a LoggedOut state that is not
            // expired stays here and the header shows the sign-in prompt.
            if (state.isExpired()) {
                AuthRepository.markLoggedOut()
                navigator.navigate(LoginScreenDestination)
            }
        }
    }
    MineScreenContent(loginState, navigator)
}

@Composable
private fun MineScreenContent(loginState: AuthState, navigator: DestinationsNavigator) {
    Column {
        // Header and List are stacked with no spacing between them; the List's own top padding
        // supplies the gap.
        Header(loginState, navigator)
        List(navigator)
    }
}

@Composable
private fun Header(loginState: AuthState, navigator: DestinationsNavigator) {
    Box(Modifier.fillMaxWidth()) {

        // Decorative background with no content description, cropped to fill the full width, with
        // the Row laid over it.
        Image(
            painterResource(DrawableIds.mine_top),
            null,
            Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // The 31.5 dp bottom padding counts toward the Row's height while CenterStart centres that
        // padded height, so the visible content sits about 15.75 dp above the Box's vertical
        // centre.
        Row(
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(start = 22.5.dp, bottom = 31.5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //头像
            Image(
                painterResource(DrawableIds.mine_icon),
                null,
                Modifier.size(50.dp)
                    .clickable {
                        //监听登录状态判断走哪个流程
                        when (loginState) {
                            is AuthState.Login -> {
                                // Tapping the avatar opens the account page when signed in and the
                                // login page when signed out.
                                navigator.navigate(AccountPageDestination)
                            }

                            is AuthState.LoggedOut -> {
                                navigator.navigate(LoginScreenDestination)
                            }
                        }
                    }
            )
            Column(
                modifier =
                    Modifier.padding(start = 10.dp)
            ) {
                // Shows the display name when signed in and a sign-in prompt when signed out;
                // enabled ties the click to the same state, so a signed-in name ignores taps. This
                // when is an expression, so it compiles only if Login and LoggedOut cover every
                // AuthState.
                Text(
                    text = when (loginState) {
                        is AuthState.Login -> loginState.displayName()
                        is AuthState.LoggedOut -> "立即登录"
                    },
                    modifier =
                        Modifier.clickable(
                            enabled = loginState is AuthState.LoggedOut, // 当未登录时可点击
                            onClick = {
                                navigateToLogin(navigator)
                            }
                        ),
                    color = Color.White,
                    fontSize = 18.sp
                )
                // The greeting inserts the app name from string resources rather than a fixed
                // literal.
                Text(
                    "Hi，欢迎使用${stringResource(StringIds.app_name)}",
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
            // The weighted Spacer takes all leftover width in the Row, pushing the about-us pill
            // to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // 关于我们入口
            val shape = RoundedCornerShape(topStart = 30.dp, bottomStart = 30.dp)
            // Modifier order matters: background and border are drawn with the left-rounded shape,
            // clip then bounds the clickable ripple to that shape, and padding comes after
            // clickable so the padded area is tappable too. The 1 dp x offset moves the pill past
            // the Row's end, which has no end padding.
            Row(
                modifier = Modifier
                    .offset(x = 1.dp)
                    .background(Color.White.copy(alpha = 0.17f), shape)
                    .border(0.5.dp, Color.White.copy(alpha = 0.62f), shape)
                    .clip(shape)
                    .clickable { navigateToAbout(navigator) }
                    .padding(vertical = 8.dp)
                    .padding(start = 13.5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "关于我们",
                    color = Color.White,
                    fontSize = 12.sp
                )
                // The icon's 6 dp horizontal padding is the only space on the pill's right, since
                // the pill pads only its start; the 1 dp y offset nudges the arrow down without
                // changing layout.
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .size(16.dp)
                        .offset(y = 1.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Unlike the other helpers this one is not private, so code outside this file can also open the
 * login page.
 */
fun navigateToLogin(navigator: DestinationsNavigator) {
    navigator.navigate(LoginScreenDestination)
}

@Composable
private fun List(navigator: DestinationsNavigator) {
    // Padding comes before background, so the 10.5 dp top and 10 dp bottom margins stay outside
    // the white area; verticalScroll comes last, so the items scroll inside that white area.
    Column(
        Modifier.fillMaxWidth()
            .padding(top = 10.5.dp, bottom = 10.dp)
            .background(Color.White)
            .verticalScroll(rememberScrollState())
    ) {
        // 列表项
        ListItem(topImage = DrawableIds.mine_list_1, name = "用户协议") {
            navigateToAgreement(navigator)
        }
        ListItem(topImage = DrawableIds.mine_list_2, name = "隐私政策") {
            navigateToPrivacy(navigator)
        }
        ListItem(topImage = DrawableIds.mine_list_3, name = "联系我们") {
            navigateToContact(navigator)
        }
        // About us is reachable both from this row and from the header pill; both go through
        // navigateToAbout.
        ListItem(topImage = DrawableIds.mine_list_4, name = "关于我们") {
            navigateToAbout(navigator)
        }
        ListItem(topImage = DrawableIds.mine_list_5, name = "使用帮助") {
            navigateToHelp(navigator)
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun ListItem(
    @DrawableRes topImage: Int,
    name: String,
    onClick: () -> Unit
) {
    // clickable sits before both paddings, so the ripple and tap area cover the padded row edge to
    // edge; the 26.5 dp top and 16 dp bottom padding leave more space above the label than below.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 13.5.dp)
            .padding(top = 26.5.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(topImage), null,
            Modifier.size(16.dp)
        )
        // This Text and the Spacer below both have weight 1f, so they split the width left after
        // the icon equally: with 300 dp left, the label gets 150 dp and the Spacer 150 dp. The -1
        // dp y offset lifts the text without changing its measured size.
        Text(
            text = name,
            modifier = Modifier
                .padding(start = 10.dp)
                .offset(y = (-1).dp)
                .weight(1f),
            color = Color(0xFF4D4D4D),
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null,
            tint = Color(0xFF4D4D4D)
        )
    }
    // The divider is emitted after the Row, so each ListItem adds two children to the caller's
    // Column; Dp.Hairline draws it one pixel thick at any density.
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 10.dp),
        thickness = Dp.Hairline
    )
}

/**
 * Each helper maps one tap target to one destination with a single navigate call, and the list's
 * click lambdas only call these.
 */
private fun navigateToAgreement(navigator: DestinationsNavigator) {
    navigator.navigate(AgreementsScreenDestination)
}

// 以下函数类似 navigateToLogin，跳转到不同的页面
private fun navigateToPrivacy(navigator: DestinationsNavigator) {
    navigator.navigate(PrivacyScreenDestination)
}

private fun navigateToContact(navigator: DestinationsNavigator) {
    navigator.navigate(ContactScreenDestination)
}

/**
 * Shared by the header pill and the list's about-us row, so changing the destination here changes
 * both.
 */
private fun navigateToAbout(navigator: DestinationsNavigator) {
    navigator.navigate(AboutScreenDestination)
}

private fun navigateToHelp(navigator: DestinationsNavigator) {
    navigator.navigate(HelpScreenDestination)
}
