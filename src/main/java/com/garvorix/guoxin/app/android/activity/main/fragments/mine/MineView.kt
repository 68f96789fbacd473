/*
 * Renders the account ("mine") screen with Jetpack Compose. It shows a scrollable page with a
 * logged-out or logged-in header, an asset card and a list of menu rows, plus an optional envelope
 * image pinned to the bottom-end corner. Every value and click handler comes in as a parameter,
 * and the composable itself remembers only the scroll position, so the caller decides what appears
 * and reacts to each tap. Guide anchors are attached with guideView to the special-offer row and
 * the envelope, inside a GuideLayout that shows the overlay while either guide flag is set.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ids.BoolRes
import app.ids.ColorRes
import app.ids.DimenRes
import app.ids.DrawableRes
import app.ids.StringIds
import app.compose.components.DividerLine
import app.compose.components.GuideLayout
import app.compose.components.GuideTip
import app.compose.components.GuideView
import app.compose.components.fixedSp
import app.compose.components.extStringRes
import app.compose.components.guideView
import app.compose.demo.GuideLayoutDemo
import com.garvorix.guoxin.app.android.activity.main.fragments.mine.MineViewModel.KycState
import com.garvorix.guoxin.app.android.activity.main.fragments.mine.MineViewModel.ShowGuide
import com.garvorix.guoxin.app.android.activity.main.fragments.mine.MineViewModel.UserAssetState
import com.garvorix.guoxin.app.android.activity.main.fragments.mine.MineViewModel.UserInfoState
import com.garvorix.guoxin.app.android.bean.KycStatus

/**
 * Stateless entry point whose output depends only on its arguments. isLogout picks the header, and
 * showGuide decides which guide anchors exist. The deposit and withdraw callbacks take a Boolean
 * that is passed straight through to MineCard.
 */
@Composable
fun MineView(
    isLogout: Boolean,
    enableUSDT: Boolean,
    kycState: KycState,
    userInfoState: UserInfoState,
    userAssetState: UserAssetState,
    usdtBalance: String,
    isPrivilegeDeposit: Boolean,
    showEnvelope: Boolean,
    showGuide: ShowGuide,
    onGuideDismiss: () -> Unit,
    onDepositClick: (Boolean) -> Unit,
    onWithdrawClick: (Boolean) -> Unit,
    onTransferClick: () -> Unit,
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
    onAccountManageClick: () -> Unit,
    onTransferDetailClick: () -> Unit,
    onSpecialOfferClick: () -> Unit,
    onNotificationClick: () -> Unit,
    onAboutUsClick: () -> Unit,
    onSettingClick: () -> Unit,
    onInvestmentClick: () -> Unit,
    onEnvelopeClick: () -> Unit,
) {
    // The overlay is visible when either flag is true. For example, ShowGuide(showAct = false,
    // showRed = true) still shows it, but only the envelope registers an anchor, and only when
    // showEnvelope is also true.
    GuideLayout(visible = (showGuide.showAct || showGuide.showRed), onDismiss = onGuideDismiss) {
        // The outer Box does not scroll, so the envelope image aligned to BottomEnd inside it
        // stays fixed on screen while the page content scrolls underneath.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(ColorRes.whiteBg))
        ) {
            // Box stacks its children instead of laying them out in sequence, so the header and
            // the Column below both start at the top of the scrolled area. The header is drawn
            // first, so the Column paints over it wherever they overlap.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // 用戶訊息
                if (isLogout) LogoutHeader(
                    onLoginClick,
                    onRegisterClick
                ) else LoggedHeader(userInfoState, kycState.isAuth, isPrivilegeDeposit, onInvestmentClick)
                // The top padding offsets the card and menu below the top of the shared Box, since
                // the header does not push it down.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(DimenRes.base144dp))
                        .padding(horizontal = dimensionResource(DimenRes.base20dp))
                ) {
                    // The USDT flag reaches the card under a differently spelled parameter name,
                    // and both deposit and withdraw callbacks are forwarded unchanged.
                    MineCard(
                        isUsingUSTDWallet = enableUSDT,
                        kycState = kycState,
                        userAssetState = userAssetState,
                        usdtBalance = usdtBalance,
                        onDepositClick = onDepositClick,
                        onWithdrawClick = onWithdrawClick,
                        onTransferClick = onTransferClick,
                        onTransferDetailClick = onTransferDetailClick,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // 帳戶管理
                    MineMenu(
                        title = stringResource(StringIds.user_account_manager),
                        icon = DrawableRes.icon_mine_auth,
                        onClick = onAccountManageClick
                    )

                    // 轉帳紀錄
                    MineMenu(
                        title = extStringRes("transfer_accounts_detail"),
                        icon = DrawableRes.icon_mine_capital,
                        onClick = onTransferDetailClick
                    )

                    // 優惠專區
                    if(userInfoState.accountLevel!=4){
                        // This block appears only when accountLevel is not 4. Inside
                        // verticalScroll the height constraint is unbounded, so IntrinsicSize.Max
                        // gives the Box the menu row's own height; this lets the anchor's
                        // fillMaxHeight match the row instead of having no finite height to fill.
                        Box(modifier = Modifier.height(IntrinsicSize.Max)) {
                            // MineMenu emits a Row and a DividerLine as siblings. Without this
                            // Column, the Box would draw the divider on top of the row.
                            Column {
                                MineMenu(
                                    title = extStringRes("special_offer"),
                                    icon = DrawableRes.icon_mine_special_offer,
                                    onClick = onSpecialOfferClick,
                                    showBadge = true,
                                )
                            }
                            // 活動引導的錨點區域
                            if(showGuide.showAct){
                                // An empty overlay box with no click handler of its own,
                                // 160dp-resource wide and as tall as the row. It gives the
                                // activity guide a target rectangle over the start of the
                                // special-offer row.
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .width(dimensionResource(DimenRes.base160dp))
                                        .guideView { GuideTip(GuideView.GUIDE_ACT) }
                                )
                            }
                        }
                    }
                    // 消息中心

                    MineMenu(
                        title = stringResource(StringIds.notification_center),
                        icon = DrawableRes.icon_mine_notice,
                        onClick = onNotificationClick
                    )
                    // Whether About Us appears is read from a boolean resource, so it can differ
                    // per resource configuration without code changes.
                    if (booleanResource(BoolRes.show_about_us)) {
                        MineMenu(
                            title = stringResource(StringIds.about_us),
                            icon = DrawableRes.icon_mine_about_us,
                            onClick = onAboutUsClick
                        )
                    }
                    // 設定
                    MineMenu(
                        title = stringResource(StringIds.system_setting),
                        icon = DrawableRes.icon_mine_setting,
                        onClick = onSettingClick
                    )
                }
            }
            // 紅包入口
            if (showEnvelope) Image(
                painter = painterResource(id = DrawableRes.icon_common_red_envelope),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = dimensionResource(DimenRes.base20dp))
                    .clickable(onClick = onEnvelopeClick)
                    .align(Alignment.BottomEnd)
                    .then(if (showGuide.showRed) Modifier.guideView { GuideTip(GuideView.GUIDE_RED) } else Modifier)
            )
        }
    }
}

/**
 * Emits two sibling nodes, the tappable row and a divider, so the caller's layout decides how they
 * stack. In MineView they sit in a Column, or in the Column wrapped at the special-offer row.
 */
@Composable
private fun MineMenu(
    title: String,
    icon: Int,
    onClick: () -> Unit,
    showBadge: Boolean = false
) {
    // clickable is applied before height and padding, so the whole 47dp-resource row, padding
    // included, responds to taps.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .height(dimensionResource(DimenRes.base47dp))
            .padding(horizontal = dimensionResource(DimenRes.base15dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.base18dp))
        )
        // The font size is built by passing the raw numeric value of a dimension resource to
        // fixedSp.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = dimensionResource(DimenRes.base11dp)),
            color = colorResource(ColorRes.txt_header),
            fontSize = fixedSp(dimensionResource(DimenRes.base13dp).value)
        )
        // The red dot is enabled only for the special-offer row in MineView; all other rows keep
        // the default false.
        if (showBadge) Box(
            Modifier
                .padding(start = dimensionResource(DimenRes.base5dp))
                .size(dimensionResource(DimenRes.base6dp))
                .background(Color(0xFFEB1818), CircleShape)
        )
        // The weighted Spacer takes the width left after the icon, title and badge, pushing the
        // forward arrow to the row's end.
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(DrawableRes.ic_mine_forward), contentDescription = null,

        )
    }
    // 分隔線
    DividerLine()
}


/**
 * Renders the sample screen with ShowGuide at its defaults, so the guide overlay's visibility
 * follows those default flags.
 */
@Composable
private fun Preview() {
    PreviewWrapper()
}


/**
 * Sets both guide flags, so the overlay is shown and both the special-offer anchor and the
 * envelope anchor are registered.
 */
@Composable
private fun PreviewGuide() {
    PreviewWrapper(
        ShowGuide(showAct = true, showRed = true)
    )
}

/**
 * Builds one logged-in sample: isLogout is false, so LoggedHeader is used; accountLevel 1 is not
 * 4, so the special-offer row and its anchor can appear; showEnvelope is true, so the envelope and
 * its guide anchor are present. All click handlers are no-ops.
 */
@Composable
private fun PreviewWrapper(guide: ShowGuide = ShowGuide()) {
    GuideLayoutDemo(
        it = {
            val kycState = KycState(isAuth = true, status = KycStatus.VERIFYING)
            val userInfoState =
                UserInfoState(nickName = "測試寶", avatar = "", accountNumber = "654321", accountLevel = 1)
            val userAssetState = UserAssetState(
                balance = "987,654,321.00",
                equity = "30,000",
                credit = "10,000"
            )
            MineView(
                isLogout = false,
                enableUSDT = true,
                kycState = kycState,
                userInfoState = userInfoState,
                userAssetState = userAssetState,
                usdtBalance = "1,000",
                isPrivilegeDeposit = true,
                showEnvelope = true,
                showGuide = guide,
                onGuideDismiss = {},
                onDepositClick = {},
                onWithdrawClick = {},
                onTransferClick = {},
                onLoginClick = {},
                onRegisterClick = {},
                onAccountManageClick = {},
                onTransferDetailClick = {},
                onSpecialOfferClick = {},
                onNotificationClick = {},
                onAboutUsClick = {},
                onSettingClick = {},
                onInvestmentClick = {},
                onEnvelopeClick = {},
            )
        }
    )
}
