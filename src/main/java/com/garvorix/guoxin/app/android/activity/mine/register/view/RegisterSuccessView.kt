/*
 * Renders the screen shown after a successful registration: three stacked illustration images, a
 * gradient card and a full-width action button below it. The card shows the account number and
 * password carried in the RegisterSuccess state, a server name taken from string resources, and a
 * bulleted notice line. Tapping the button starts a coroutine that unwraps the hosting
 * AppCompatActivity and asks UserInterceptUtil to check the deposit privilege. Only when that
 * check's first emitted value is true does it open WebViewActivity on the deposit page. The state
 * is only read here, and all text, colours and sizes come from resource lookups.
 */
package com.garvorix.guoxin.app.android.activity.mine.register.view

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import app.compose.components.fixedSp
import app.compose.components.extStringRes
import app.ids.ColorRes
import app.ids.DimenRes
import app.ids.DrawableRes
import theme.AppTheme
import app.util.ContextUtils.findActivity
import kotlinx.coroutines.rx3.awaitFirst
import com.garvorix.guoxin.app.android.activity.home.PrivilegeWebType
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterViewModel
import kotlinx.coroutines.launch

/**
 * Wraps the screen in AppTheme and passes empty strings for both RegisterSuccess fields. The
 * card's value row therefore shows no text, and only the labels and resource strings appear.
 */
@Composable
private fun Preview3() {
    AppTheme {
        RegisterSuccessView(RegisterViewModel.State.RegisterSuccess("", ""))
    }
}

@Composable
fun RegisterSuccessView(state: RegisterViewModel.State.RegisterSuccess) {
    // LocalContext yields a Context, which may be a wrapper rather than the Activity itself. That
    // is why the click handler unwraps it with findActivity before using it as an
    // AppCompatActivity.
    val activity = LocalContext.current
    // The scope is tied to this composition, so a privilege check still suspended in awaitFirst is
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = DimenRes.base20dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = DrawableRes.register_success),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DimenRes.base50dp)),
            contentScale = ContentScale.FillWidth
        )
        Image(
            painter = painterResource(id = DrawableRes.register_success_slogan),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = dimensionResource(DimenRes.base56dp))
                .padding(top = dimensionResource(DimenRes.base22dp))
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Image(
            painter = painterResource(id = DrawableRes.register_success_slogan_2),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // Modifier order matters here. The top padding comes first, so the 27dp gap stays outside
        // the card. Background and border share the same 6dp rounded shape, so their corners
        // match. The last padding insets the content 16dp horizontally and 24dp vertically inside
        // the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.base27dp))
                .background(
                    // Light gradient running from the bottom edge up to the top edge
                    brush = Brush.linearGradient(
                        0.0f to Color(0xFFFFECDB),
                        0.0708f to Color(0xFFFFF2E6),
                        1.0f to Color(0xFFFFF7F0),
                        start = Offset(0.0f, Float.POSITIVE_INFINITY),
                        end = Offset(0.0f, 0.0f)
                    ),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.base6dp))
                )
                .border(
                    dimensionResource(DimenRes.base1dp),
                    Color(0xFFFAF0E6),
                    RoundedCornerShape(dimensionResource(DimenRes.base6dp))
                )
                .padding(
                    horizontal = dimensionResource(DimenRes.base16dp),
                    vertical = dimensionResource(DimenRes.base24dp)
                ),
        ) {
            // The Spacer with weight 1 takes all leftover width, pushing the second label to the
            // right edge. The value row below uses the same layout, so each value sits under its
            // label.
            Row {
                Text(
                    text = extStringRes("user_quotation_account"),
                    fontSize = fixedSp(dimensionResource(id = DimenRes.base13dp).value),
                    color = colorResource(id = ColorRes.card_content_variant)
                )
                Spacer(Modifier.weight(1.0f))
                Text(
                    text = extStringRes("mt4_password"),
                    fontSize = fixedSp(dimensionResource(id = DimenRes.base13dp).value),
                    color = colorResource(id = ColorRes.card_content_variant)
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(DimenRes.base5dp)),
            ) {
                // Shows the state fields as given, with no formatting. An empty string renders an
                // empty Text, but the row still keeps its top padding.
                Text(
                    text = state.spNumber,
                    fontSize = fixedSp(dimensionResource(id = DimenRes.base19dp).value),
                    color = colorResource(id = ColorRes.card_content),
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.weight(1.0f))
                Text(
                    text = state.mt4Password,
                    fontSize = fixedSp(dimensionResource(id = DimenRes.base19dp).value),
                    color = colorResource(id = ColorRes.card_content),
                    fontWeight = FontWeight.Bold
                )
            }

            // Both the server label and the server name come from string resources rather than
            // from the state, so they are the same for every registration.
            Text(
                text = extStringRes("mt4_server"),
                modifier = Modifier
                    .padding(top = dimensionResource(DimenRes.base20dp)),
                fontSize = fixedSp(dimensionResource(id = DimenRes.base13dp).value),
                color = colorResource(id = ColorRes.card_content_variant)
            )
            Text(
                text = extStringRes("mt4_server_name"),
                modifier = Modifier
                    .padding(top = dimensionResource(DimenRes.base5dp)),
                fontSize = fixedSp(dimensionResource(id = DimenRes.base15dp).value),
                color = colorResource(id = ColorRes.card_content),
                fontWeight = FontWeight.Bold
            )

            // Row aligns its children to the top by default. The bullet's 8dp top padding
            // therefore sets how far below the notice text's top edge the 4dp square is drawn.
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(DimenRes.base10dp)),
            ) {
                // Small square bullet in front of the notice
                Box(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(DimenRes.base8dp),
                            end = dimensionResource(DimenRes.base4dp)
                        )
                        .size(dimensionResource(DimenRes.base4dp))
                        .background(colorResource(id = ColorRes.theme))
                )
                Text(
                    text = extStringRes("send_info_to_phone"),
                    fontSize = fixedSp(dimensionResource(id = DimenRes.base13dp).value),
                    color = colorResource(id = ColorRes.theme)
                )
            }
        }
        // The clip comes before clickable, so the press ripple stays inside the rounded corners.
        // Clickable comes before background and padding, so the whole padded button area responds
        // to taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.base78dp))
                .clip(RoundedCornerShape(dimensionResource(DimenRes.base6dp)))
                .clickable {
                    // The check runs in a coroutine because awaitFirst suspends until the
                    // observable emits, which keeps the click handler from blocking the UI thread.
                    // Every tap launches its own check.
                    coroutineScope.launch {
                        // If the context does not resolve to an AppCompatActivity, the coroutine
                        // returns at once and the tap has no visible effect.
                        val appCompatActivity =
                            activity.findActivity() as? AppCompatActivity ?: return@launch
                        val userInterceptUtil = UserInterceptUtil(appCompatActivity)
                        // Only the first value emitted by checkPrivilegeDeposit is used. If that
                        // value is false, no page is opened.
                        if (userInterceptUtil.checkPrivilegeDeposit().awaitFirst()) {
                            // The original context is passed here, not the unwrapped
                            // AppCompatActivity. The unwrapped activity is only used to build
                            // UserInterceptUtil.
                            WebViewActivity.startActivityType(
                                activity,
                                PrivilegeWebType.DEPOSIT
                            )
                        }
                    }
                }
                .background(colorResource(id = ColorRes.theme))
                .padding(dimensionResource(id = DimenRes.base14dp)),
            contentAlignment = Alignment.Center
        ) {
            // The label is the only child, and the Box's centre alignment places it in the middle
            // of the padded button.
            Text(
                text = extStringRes("deposit_get_bonus"),
                fontSize = fixedSp(dimensionResource(id = DimenRes.base16dp).value),
                color = colorResource(id = ColorRes.white)
            )
        }
    }
}
