/*
 * Builds the header area of the "mine" screen in Jetpack Compose in two forms, one for a signed-in
 * user and one for a signed-out visitor. Both forms start from backgroundModifier: a full-width
 * box of fixed height painted with a stretched background drawable, so the two headers take the
 * same space when one replaces the other. LoggedHeader reads the avatar, nickname, account number
 * and level from a UserInfoState and hands the level to AccountLevel, which draws a badge. The
 * caller supplies the verified and investment flags and the investment click callback.
 * LogoutHeader shows the app name, an intro line and two ActionText buttons, and passes their taps
 * on to the caller's login and register callbacks. Two previews render each form with fixed sample
 * data.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.garvorix.guoxin.app.android.activity.main.fragments.mine.MineViewModel.UserInfoState
import app.ids.ColorRes
import app.ids.DimenRes
import app.ids.DrawableRes
import app.ids.StringIds
import app.compose.components.fixedSp
import app.compose.components.extStringRes
import preview.PreviewWrapper
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

/**
 * Draws a pill-shaped badge for the account level: an icon followed by a label that extStringRes
 * looks up by string key. Levels 1 to 4 each map to their own key. Zero, negative numbers and
 * anything above 4 fall back to the standard key, so level 3 shows the VIP label and level 7 shows
 * the same label as level 2.
 */
@Composable
private fun AccountLevel(
    accountLevel: Int,
) {
    // Modifier order matters here. The first padding comes before the background, so the gap next
    // to the nickname stays unpainted; the second padding comes after it, so that space lies
    // inside the gradient. RoundedCornerShape(50) is a percentage, which gives fully rounded ends
    // at any height.
    Row(
        modifier = Modifier
            .padding(start = dimensionResource(DimenRes.base8dp))
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color(0xFF4B7EEE),
                        Color(0xFF4FABF3)
                    )
                ),
                shape = RoundedCornerShape(50)
            )
            .padding(
                vertical = dimensionResource(DimenRes.base2dp),
                horizontal = dimensionResource(DimenRes.base2dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.base2dp))
    ) {
        Image(
            painter = painterResource(id = DrawableRes.icon_mine_account_level),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = DimenRes.base12dp)),
        )
        // The font size takes a dimension resource's dp value and turns it into sp through
        // fixedSp, so the size comes from the dimension table instead of a literal.
        Text(
            text = extStringRes(
                when (accountLevel) {
                    1 -> "minimal_account"
                    2 -> "standard_account"
                    3 -> "vip_account"
                    4 -> "fixed_account"
                    else -> "standard_account"
                }
            ),
            color = Color.Unspecified,
            fontSize = fixedSp(dimensionResource(DimenRes.base10dp).value),
        )
    }
}

/**
 * A fixed-size outlined button with rounded ends and centred white text. The whole box is the tap
 * target, because clickable is applied after size and covers the full area, not just the text.
 */
@Composable
private fun ActionText(
    text: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(
                width = dimensionResource(id = DimenRes.base96dp),
                height = dimensionResource(id = DimenRes.base29dp)
            )
            .clickable(onClick = onClick)
            .border(
                width = dimensionResource(id = DimenRes.base1dp), shape = RoundedCornerShape(50),
                color = colorResource(id = ColorRes.whiteBorder)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = colorResource(id = ColorRes.font_white_FFFFFF)
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LoggedHeader(
    userInfoState: UserInfoState,
    isVerified: Boolean,
    isInvestmentRequired: Boolean,
    onInvestmentClick: () -> Unit
) {
    Box(
        modifier = backgroundModifier(),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                // Glide loads the image from userInfoState.avatar and shows icon_head_portrait
                // while loading. Clip comes after padding and size, so the circular crop follows
                // the box that the padding leaves.
                GlideImage(
                    model = userInfoState.avatar,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = dimensionResource(DimenRes.base15dp))
                        .size(dimensionResource(DimenRes.base50dp))
                        .clip(CircleShape),
                    contentScale = ContentScale.FillBounds,
                    loading = placeholder(DrawableRes.icon_head_portrait)
                )
                // The badge shares a Box with the avatar, so aligning it to the bottom end places
                // it over the avatar's lower corner. It is composed only when isVerified is true.
                if (isVerified) {
                    Image(
                        painter = painterResource(id = DrawableRes.icon_mine_account_verified),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(id = DimenRes.base16dp))
                            .align(Alignment.BottomEnd),
                    )
                }
            }
            Column(
                modifier = Modifier.padding(start = dimensionResource(id = DimenRes.base8dp)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.base2dp)),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = userInfoState.nickName,
                        color = Color.Unspecified,
                        fontSize = fixedSp(dimensionResource(DimenRes.base17dp).value)
                    )
                    // The level badge sits to the right of the nickname on one row, and its own
                    // start padding supplies the gap between them.
                    AccountLevel(accountLevel = userInfoState.accountLevel)
                }
                // Plain concatenation joins the localized label, a colon and the account number.
                // With the preview data the line reads the label followed by ":210".
                Text(
                    text = extStringRes("actual_quotation") + ":" + userInfoState.accountNumber,
                    color = Color.Unspecified,
                    fontSize = fixedSp(dimensionResource(DimenRes.base12dp).value)
                )
            }
        }
        // The image is drawn in the outer Box after the row and aligned to its bottom end, so it
        // overlays the lower right corner of the background. It exists, and so can be tapped, only
        // while isInvestmentRequired is true.
        if (isInvestmentRequired) {
            Image(
                painter = painterResource(id = DrawableRes.iv_investment_required),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .clickable(onClick = onInvestmentClick),
            )
        }
    }
}

@Composable
fun LogoutHeader(onLoginClick: () -> Unit, onRegisterClick: () -> Unit) {
    // Stacks the app name, the intro line and the button row, centred horizontally and placed from
    // the top with explicit top padding. Their total height must stay within the fixed height that
    // backgroundModifier sets.
    Column(
        modifier = backgroundModifier(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = StringIds.app_name),
            modifier = Modifier.padding(top = dimensionResource(DimenRes.base41dp)),
            color = colorResource(id = ColorRes.font_white_FFFFFF),
            fontSize = fixedSp(dimensionResource(DimenRes.base19dp).value)
        )
        Text(
            text = extStringRes("appIntroduce"),
            color = colorResource(id = ColorRes.font_white_FFFFFF),
            fontSize = fixedSp(dimensionResource(DimenRes.base13dp).value),
            modifier = Modifier.padding(top = dimensionResource(DimenRes.base8dp))
        )
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(top = dimensionResource(DimenRes.base11dp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.base24dp)),
        ) {
            // Each ActionText forwards its tap straight to the matching caller callback without
            // any state of its own.
            ActionText(
                text = stringResource(id = StringIds.login),
                onClick = onLoginClick
            )
            ActionText(
                text = stringResource(id = StringIds.register),
                onClick = onRegisterClick
            )
        }
    }
}

/**
 * Renders the signed-out header inside PreviewWrapper with empty callbacks, for the design-time
 * preview only.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewLogout() = PreviewWrapper {
    LogoutHeader(onLoginClick = {}, onRegisterClick = {})
}

@Preview(showBackground = true)
@Composable
private fun PreviewLogged() = PreviewWrapper {
    LoggedHeader(
        userInfoState = UserInfoState(
            avatar = "https://img1.baidu.com/it/u=3917647193,2864130747&fm=253&fmt=auto&app=138&f=JPEG?w=666&h=500",
            nickName = "示例用户",
            accountNumber = "210",
            accountLevel = 2,
        ),
        isVerified = true,
        isInvestmentRequired = false,
        onInvestmentClick = {}
    )
}

/**
 * Shared by both headers. Because it is a composable function, it can read the dimension and
 * drawable resources. ContentScale.FillBounds stretches the drawable to the full width and the
 * fixed height, ignoring its aspect ratio.
 */
@Composable
private fun backgroundModifier(): Modifier = Modifier
    .fillMaxWidth()
    .height(dimensionResource(id = DimenRes.base166dp))
    .paint(
        painter = painterResource(id = DrawableRes.bg_mine_header),
        contentScale = ContentScale.FillBounds
    )
