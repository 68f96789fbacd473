/*
 * Shows a fixed "about" page with no loaded data. A tinted top bar receives the navigator. Below
 * it, a scrolling column holds an image, descriptive text, a registration line and a tappable web
 * address. The only state is the scroll position, and the one action is opening the address
 * through the platform URI handler.
 */
package ui.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.elranix.DrawableIds
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.ui.components.TransparentTopBar

/**
 * The navigator is used only by TransparentTopBar; the screen itself never navigates.
 */
@Composable
fun AboutScreen(navigator: DestinationsNavigator) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The background comes before statusBarsPadding, so the tint also fills the status-bar
        // inset while the top bar is pushed below it.
        Box(
            modifier = Modifier.background(Color(0xFFEAEFFB)).statusBarsPadding()
        ) {
            TransparentTopBar(
                title = "关于我们",
                navigator
            )
        }
        // Only this inner column scrolls, so the top bar stays in place; rememberScrollState keeps
        // the offset across recompositions.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(DrawableIds.about),
                contentDescription = null,
                modifier = Modifier.padding(15.dp)
            )
            // Texts inside that pass no color use this gray; the link overrides it with its own
            // blue.
            CompositionLocalProvider(LocalContentColor provides Color(0xFF333333)) {
                // Each block gets 15dp on the left, right and bottom but none on top; the 15dp
                // around the image or the previous block supplies the gap above.
                Text(
                    text = "我们的应用程序旨在满足您对重要经济数据的需求，提供了一个方便的平台，您可以轻松地查询各种关键的经济信息。无论您是农产品价格的关注者，汽油价格的追随者，还是黄金价格和汇率的关心者，我们都为您提供了全面的数据和实时更新。\n\n不论您是一个农业从业者，想要了解市场的变化，还是一个消费者，想要了解汽油价格的波动，我们的应用都可以满足您的需求。而对于投资者和金融专业人士来说，我们的应用还提供了有关黄金价格和汇率的重要信息，以帮助您做出明智的金融决策。\n\n我们致力于提供准确和及时的信息，以便您能够更好地了解市场趋势，制定策略并做出明智的决策。无论您是个人用户还是商业用户，我们的应用都将成为您获取重要经济数据的可靠来源。让我们一起帮助您更好地了解并应对不断变化的经济环境。",
                    modifier = Modifier.padding(horizontal = 15.dp).padding(bottom = 15.dp),
                )
                Text(
                    text = "APP备案编号：晋ICP备2023024310号-2A",
                    modifier = Modifier.padding(horizontal = 15.dp).padding(bottom = 15.dp),
                    fontWeight = FontWeight.Medium
                )
// 点击连接打开网址
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .padding(bottom = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "查询链接：",
                    )
                    // The handler is read here because LocalUriHandler.current can only be read
                    // during composition, not inside the onClick lambda.
                    val uriHandler = LocalUriHandler.current
                    // Only the address text is clickable, not the label beside it; openUri hands
                    // the address to the platform to open.
                    Text(
                        text = "https://beian.miit.gov.cn",
                        modifier = Modifier.clickable(onClick = {
                            uriHandler.openUri("https://beian.miit.gov.cn")
                        }),
                        color = Color(0xFF007AFF),
                    )
                }
            }
        }
    }
}
