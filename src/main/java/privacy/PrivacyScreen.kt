/*
 * A composable page with a top bar above a full-screen WebView that loads the privacy policy
 * address. The address is fetched once through ServiceHolder and remembered, so recomposition does
 * not fetch it again.
 */
package privacy

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import app.elranix.ServiceHolder
import app.ui.components.TransparentTopBar
import com.garvorix.guoxin.app.android.configs.UrlConstants
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * 隐私政策: the privacy policy page, whose address comes from the PrivacyLinkSource in Koin.
 */
@Composable
fun PrivacyScreenContent(navigator: DestinationsNavigator) {
    val url = remember { ServiceHolder().getService().getPrivacyUrl() }
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // The background comes before statusBarsPadding, so the tinted strip also fills the area
        // under the status bar while the top bar sits below it.
        Box(modifier = Modifier.background(Color(0xFFEAEFFB)).statusBarsPadding()) {
            TransparentTopBar("隐私政策", navigator)
        }
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // A plain WebViewClient keeps link navigation inside this WebView instead of
                    // handing it to another app. The factory runs once per view, so the page is
                    // loaded once.
                    webViewClient = WebViewClient()
                    loadUrl(UrlConstants.toStandIn(url))
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}
