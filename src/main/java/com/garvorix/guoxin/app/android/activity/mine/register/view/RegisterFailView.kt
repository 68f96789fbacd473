/*
 * Draws the screen shown when registration fails, reading only the error message and the hide flag
 * from the RegisterFail state. Top to bottom it shows an image, a bold title, the error text, a
 * contact button and, unless hidden, a retry button. The contact button opens WebViewActivity
 * straight from the composable. The retry button does nothing itself; it sends BackToRegister
 * through onAction, so the caller decides what happens next. Two previews render the variants with
 * and without the retry button.
 */
package com.garvorix.guoxin.app.android.activity.mine.register.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterViewModel
import app.compose.components.fixedSp
import app.compose.components.extStringRes
import app.ids.ColorRes
import app.ids.DimenRes
import app.ids.DrawableRes
import app.ids.StringIds
import theme.AppTheme
import app.util.ContextUtils.findActivity

// 注册失败视图
@Composable
fun RegisterFailView(state: RegisterViewModel.State.RegisterFail, onAction: (RegisterViewModel.Action) -> Unit) {
    // Fills the screen with 20dp side padding and centres every child horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = DimenRes.base20dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // FillBounds stretches the drawable to the padded full width, so its aspect ratio is not
        // kept. The null description means accessibility services skip the image.
        Image(
            painter = painterResource(id = DrawableRes.register_fail),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.base12dp))
                .padding(horizontal = dimensionResource(id = DimenRes.base50dp)),
            contentScale = ContentScale.FillBounds
        )
        // The title is looked up by the string key "open_account_fail" through extStringRes, not
        // by a resource id. Its size comes from fixedSp, given the number of a dimension resource.
        Text(
            text = extStringRes(id = "open_account_fail"),
            modifier = Modifier.padding(top = dimensionResource(id = DimenRes.base18dp)),
            color = colorResource(id = ColorRes.txt_header),
            fontSize = fixedSp(dimensionResource(id = DimenRes.base24dp).value),
            fontWeight = FontWeight.Bold
        )
        // Shows errorMsg exactly as given. An empty message still leaves this line's 10dp top
        // padding.
        Text(
            text = state.errorMsg,
            modifier = Modifier.padding(top = dimensionResource(id = DimenRes.base10dp)),
            color = colorResource(id = ColorRes.txt_content),
            fontSize = fixedSp(dimensionResource(id = DimenRes.base16dp).value)
        )

        // 联系客服按钮
        val context = LocalContext.current
        // Modifier order matters here. The clickable comes after the top padding, so the 78dp gap
        // above the button is not tappable. It comes before clip, so the ripple is not rounded.
        // The last padding sits inside the background, which gives the coloured area its height.
        // If findActivity returns null, a tap does nothing. Otherwise 124 is passed as the second
        // argument of startActivityCsResult.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.base78dp))
                .clickable { context.findActivity()?.let { WebViewActivity.startActivityCsResult(it, 124) } }
                .clip(RoundedCornerShape(dimensionResource(id = DimenRes.base6dp)))
                .background(colorResource(id = ColorRes.theme))
                .padding(dimensionResource(id = DimenRes.base14dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = StringIds.contact_cs),
                color = colorResource(id = ColorRes.white),
                fontSize = fixedSp(dimensionResource(id = DimenRes.base16dp).value)
            )
        }

        // When hideBackButton is true, this block is skipped and only the contact button remains.
        // That case is rendered by Preview2.
        if (!state.hideBackButton) {
            // 重新申请
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = DimenRes.base20dp))
                    .clickable { onAction(RegisterViewModel.Action.BackToRegister) }
                    .clip(RoundedCornerShape(dimensionResource(id = DimenRes.base6dp)))
                    .background(colorResource(id = ColorRes.colorStatus))
                    .padding(dimensionResource(id = DimenRes.base14dp)),
                contentAlignment = Alignment.Center
            ) {
                // The label uses the content text colour on the colorStatus background, not white.
                Text(
                    text = stringResource(id = StringIds.return_retry),
                    color = colorResource(id = ColorRes.txt_content),
                    fontSize = fixedSp(dimensionResource(id = DimenRes.base16dp).value)
                )
            }
        }
    }
}

// 预览
@Preview
@Composable
private fun Preview() {
    AppTheme {
        // hideBackButton false, so both buttons render.
        RegisterFailView(
            state = RegisterViewModel.State.RegisterFail("注册失败", false),
            onAction = {}
        )
    }
}

// 预览（隐藏返回按钮）
@Preview
@Composable
private fun Preview2() {
    AppTheme {
        // hideBackButton true, so the retry button is omitted.
        RegisterFailView(
            state = RegisterViewModel.State.RegisterFail("注册失败", true),
            onAction = {}
        )
    }
}
