/*
 * Draws the account card on the mine screen with Compose: a KYC hint, an optional trading/U-wallet
 * tab, the balance for the chosen wallet, then either a transfer-detail link or equity and credit
 * figures, and a row of deposit, withdraw and transfer actions. MineCard holds a saveable flag for
 * which wallet is shown. WalletTab writes that flag, and Balance, the detail area and the deposit
 * and withdraw callbacks read it. Balance keeps its own flag for the balance help popup,
 * cardBackgroundModifier supplies the card's layered outline, and three previews render the card
 * through PreviewWrapper with fixed sample data.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments.mine

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.compose.components.DividerLine
import app.compose.components.fixedSp
import app.compose.components.extStringRes
import theme.AppTheme
import com.garvorix.guoxin.app.android.R
import com.garvorix.guoxin.app.android.bean.KycStatus

/**
 * Renders the whole card from caller-supplied KYC and asset state plus a display-ready USDT
 * balance, and reports clicks back to the caller. The deposit and withdraw callbacks get true when
 * the U wallet is the visible tab and false for the trading account. isUsingUSTDWallet decides
 * whether the tab switch and the transfer action appear at all.
 */
@Composable
fun MineCard(
    isUsingUSTDWallet: Boolean,
    kycState: MineViewModel.KycState,
    userAssetState: MineViewModel.UserAssetState,
    usdtBalance: String,
    onDepositClick: (Boolean) -> Unit,
    onWithdrawClick: (Boolean) -> Unit,
    onTransferClick: () -> Unit,
    onTransferDetailClick: () -> Unit,
    showTransfer: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // showTransfer only seeds the flag: rememberSaveable has no key, so later changes to
    // showTransfer are ignored, while the user's choice survives recomposition and saved-state
    // restore. The flag can be true with isUsingUSTDWallet false, as in PreviewUSDT; the USDT view
    // then shows with no tab to leave it.
    var isShowingUSTDWallet by rememberSaveable { mutableStateOf(showTransfer) }
    // cardBackgroundModifier is chained after the caller's modifier, so outside sizing and padding
    // apply first and the outlines draw inside them.
    Column(
        modifier = modifier.then(cardBackgroundModifier()),
    ) {
        // KycInfo composes nothing for a passed or unmatched status, so the card can start
        // directly with the tab or the balance.
        KycInfo(
            status = kycState.status,
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.base16dp))
                .padding(horizontal = dimensionResource(id = R.dimen.base24dp))
        )
        // The tab switch is offered only when the USDT wallet is in use; otherwise the flag keeps
        // its initial value.
        if (isUsingUSTDWallet) {
            WalletTab(
                isShowingUSTDWallet = isShowingUSTDWallet,
                onClick = { isShowingUSTDWallet = it },
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.base12dp))
                    .padding(horizontal = dimensionResource(id = R.dimen.base20dp))
            )
        }
        // Example: with the flag false and a balance of 5,000.00, the text becomes "$ 5,000.00".
        // With the flag true, usdtBalance is shown unchanged, so it must carry its own formatting.
        Balance(
            icon = if (isShowingUSTDWallet) R.drawable.ic_usdt_wallet else R.drawable.ic_wallet,
            balance = if (isShowingUSTDWallet) usdtBalance else "$ ${userAssetState.balance}",
            isShowingUSTDWallet = isShowingUSTDWallet,
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.base16dp))
                .padding(horizontal = dimensionResource(id = R.dimen.base24dp))
        )
        // The U wallet view replaces the equity and credit figures with a link to transfer
        // details.
        if (isShowingUSTDWallet) {
            // Modifier order matters here: the first padding sits outside clickable and the
            // base4dp padding inside it, so only the text, the arrow and that inner padding react
            // to taps.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        top = dimensionResource(id = R.dimen.base10dp),
                        end = dimensionResource(id = R.dimen.base18dp)
                    )
                    .clickable(onClick = onTransferDetailClick)
                    .padding(dimensionResource(id = R.dimen.base4dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = extStringRes("transfer_accounts_detail"),
                    color = colorResource(id = R.color.txt_content),
                    fontSize = fixedSp(dimensionResource(id = R.dimen.base14dp).value),
                    fontWeight = FontWeight.Medium,
                )
                // Compose rotates clockwise, so the up arrow is turned 90 degrees to point right.
                Image(
                    painter = painterResource(id = R.drawable.arrow_up),
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.base12dp))
                        .size(dimensionResource(id = R.dimen.base16dp))
                        .rotate(90f),
                    contentDescription = null
                )
            }
        }
        else {
            // In the trading-account view, left gets equity and right gets credit, matching the
            // labels BalanceSubRow places above them.
            BalanceSubRow(
                left = userAssetState.equity,
                right = userAssetState.credit,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.base14dp),
                        bottom = dimensionResource(id = R.dimen.base4dp)
                    )
                    .padding(start = dimensionResource(id = R.dimen.base26dp))
            )
        }
        // The transfer action follows isUsingUSTDWallet, not the tab flag, so it stays visible on
        // both tabs whenever the USDT wallet is in use. The deposit and withdraw lambdas read the
        // flag when invoked, so they pass the tab currently shown.
        ActionRow(
            isShowingUSTDWallet = isUsingUSTDWallet,
            onDepositClick = { onDepositClick(isShowingUSTDWallet) },
            onWithdrawClick = { onWithdrawClick(isShowingUSTDWallet) },
            onTransferClick = onTransferClick,
        )
    }
}

/**
 * Lays out deposit and withdraw, followed by transfer or a placeholder, spread across the card
 * width.
 */
@Composable
private fun ActionRow(
    isShowingUSTDWallet: Boolean,
    onDepositClick: () -> Unit,
    onWithdrawClick: () -> Unit,
    onTransferClick: () -> Unit,
) {
    // Local composable for one icon-over-label button. Clip comes before clickable so the press
    // ripple is cut to the rounded corners, and the padding after clickable widens the touch area.
    @Composable
    fun Action(
        @DrawableRes iconRes: Int,
        label: String,
        onClick: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.base8dp)))
                .clickable(onClick = onClick)
                .padding(dimensionResource(id = R.dimen.base8dp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.base4dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.base48dp)),
            )
            Text(
                text = label,
                color = colorResource(id = R.color.txt_header),
                fontSize = fixedSp(dimensionResource(id = R.dimen.base14dp).value),
            )
        }
    }

    // SpaceBetween pins the first child to the start edge and the last to the end edge, so the
    // number of children decides where withdraw lands.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen.base8dp))
            .padding(horizontal = dimensionResource(id = R.dimen.base24dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Action(R.drawable.ic_deposit, extStringRes("deposit"), onClick = onDepositClick)
        Action(R.drawable.ic_withdraw, extStringRes("withdraw"), onClick = onWithdrawClick)
        if (isShowingUSTDWallet) {
            Action(R.drawable.ic_transfer, extStringRes("wallet_transfer"), onClick = onTransferClick)
        }
        else {
            // With only two children, withdraw would jump to the far right edge. A third,
            // icon-sized child keeps deposit and withdraw roughly where they sit when transfer is
            // shown, though it is narrower than a full action with its padding and label.
            Spacer(Modifier.size(dimensionResource(id = R.dimen.base48dp)))  // consistent layout
        }
    }
}

/**
 * Shows two labelled figures side by side, equity on the left and credit on the right, separated
 * by a short vertical line.
 */
@Composable
private fun BalanceSubRow(
    left: String,
    right: String,
    modifier: Modifier,
) {
    // Kept as a composable lambda so both columns share one style: a hint-coloured label above a
    // larger value.
    val balanceDetail: @Composable (String, String) -> Unit = { name, balance ->
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = name,
                modifier = Modifier,
                fontSize = fixedSp(dimensionResource(id = R.dimen.base14dp).value),
                fontWeight = FontWeight.Medium,
                color = colorResource(id = R.color.txt_hint)
            )
            Text(
                text = balance,
                modifier = Modifier,
                fontSize = fixedSp(dimensionResource(id = R.dimen.base16dp).value),
                fontWeight = FontWeight.Medium,
                color = colorResource(id = R.color.txt_content)
            )
        }
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        balanceDetail(extStringRes("account_equity"), left)
        // Height is set before padding, so the horizontal padding becomes space around the line.
        // The 1dp offset moves the line down without changing the layout.
        VerticalDivider(
            modifier = Modifier
                .height(15.dp)
                .offset(y = 1.dp)
                .padding(horizontal = dimensionResource(id = R.dimen.base20dp)),
        )
        balanceDetail(extStringRes("account_credit_balance"), right)
    }
}

/**
 * Shows the wallet icon and the balance under a fixed label. In trading-account mode, a
 * question-mark icon opens a help dialog.
 */
@Composable
private fun Balance(
    @DrawableRes icon: Int,
    balance: String,
    isShowingUSTDWallet: Boolean,
    modifier: Modifier,
) {
    // This uses plain remember, not rememberSaveable, so an open dialog is closed again after the
    // activity is recreated.
    var showDialog by remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 10.dp)
                .size(dimensionResource(id = R.dimen.base56dp)),
        )
        Column(
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.base24dp)),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = extStringRes("account_balance_2"),
                    fontSize = fixedSp(dimensionResource(id = R.dimen.base14dp).value),
                    fontWeight = FontWeight.Medium,
                    color = colorResource(id = R.color.txt_hint)
                )
                // The help icon appears only for the trading account, so the dialog cannot be
                // opened from the U wallet view.
                if (!isShowingUSTDWallet) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_question_mark),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = dimensionResource(id = R.dimen.base4dp))
                            .clickable { showDialog = true },
                    )
                }
            }
            Text(
                text = balance,
                fontSize = fixedSp(dimensionResource(id = R.dimen.base24dp).value),
                fontWeight = FontWeight.Medium,
                color = colorResource(id = R.color.txt_header)
            )
        }
    }

    // The dialog sits outside the Row, so it does not affect the card's layout. It closes either
    // through onDismissRequest, such as a back press or outside tap, or through the bottom button.
    if (showDialog) {
        Dialog(
            onDismissRequest = { showDialog = false },
        ) {
            // Padding comes before clip and background, so it leaves a transparent margin around
            // the white rounded panel.
            Column(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.base24dp))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.base5dp)))
                    .background(colorResource(id = R.color.whiteBg))
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.base15dp),
                            vertical = dimensionResource(id = R.dimen.base8dp)
                        )
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the width left after the icon, which pushes
                    // the icon to the end.
                    Text(
                        text = extStringRes("balance"),
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = R.color.theme),
                        fontSize = fixedSp(dimensionResource(id = R.dimen.base14dp).value),
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_dolphin),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.base32dp)),
                    )
                }
                DividerLine()
                Text(
                    text = extStringRes("dialog_user_balance_hint"),
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.base15dp),
                        vertical = dimensionResource(id = R.dimen.base18dp)
                    ),
                    color = colorResource(id = R.color.txt_content),
                )
                // The full-width bottom bar in the theme colour acts as the confirm button; its
                // click clears the same flag as dismissal does.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.theme))
                        .height(dimensionResource(id = R.dimen.base40dp))
                        .clickable { showDialog = false }
                ) {
                    Text(
                        text = stringResource(id = R.string.i_know),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = fixedSp(dimensionResource(id = R.dimen.base14dp).value),
                    )
                }
            }
        }
    }
}

/**
 * Two text tabs; the selected one uses the theme colour and the other the content colour. Tapping
 * the trading account label reports false and the U wallet label reports true, and MineCard stores
 * that as its display flag.
 */
@Composable
private fun WalletTab(
    isShowingUSTDWallet: Boolean,
    onClick: (isShowingDetail: Boolean) -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = extStringRes("trade_account"),
            modifier = Modifier
                .clickable { onClick(false) }
                .padding(dimensionResource(id = R.dimen.base4dp)),
            fontSize = fixedSp(dimensionResource(id = R.dimen.base16dp).value),
            color = colorResource(id = if (isShowingUSTDWallet) R.color.txt_content else R.color.theme),
            fontWeight = FontWeight.Medium,
        )
        // As in BalanceSubRow, height and then horizontal padding give a 20dp-tall line with space
        // on each side.
        VerticalDivider(
            modifier = Modifier
                .height(20.dp)
                .padding(horizontal = dimensionResource(id = R.dimen.base24dp))
        )
        Text(
            text = extStringRes("u_wallet"),
            modifier = Modifier
                .clickable { onClick(true) }
                .padding(dimensionResource(id = R.dimen.base4dp)),
            fontSize = fixedSp(dimensionResource(id = R.dimen.base16dp).value),
            color = colorResource(id = if (isShowingUSTDWallet) R.color.theme else R.color.txt_content),
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Maps a KYC status to a hint line with an icon, and composes no row when no hint applies.
 */
@Composable
private fun KycInfo(
    status: KycStatus,
    modifier: Modifier = Modifier,
) {
    // UNAPPLIED, IDPASSED, VERIFYING and FAILED each get their own hint key; PASSED and any other
    // value give empty text.
    val text = when (status) {
        KycStatus.UNAPPLIED -> extStringRes("mine_identification_hint_not_applied")
        KycStatus.IDPASSED -> extStringRes("mine_identification_hint_bank_not_applied")
        KycStatus.VERIFYING -> extStringRes("mine_identification_hint_verifying")
        KycStatus.FAILED -> extStringRes("mine_identification_hint_failed")
        KycStatus.PASSED -> ""
        else -> ""
    }
    // Empty text means there is no hint, so the row and its icon are skipped entirely rather than
    // drawn blank.
    if (text.isNotEmpty()) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_notification),
                contentDescription = null,
            )
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = 10.dp),
                color = colorResource(id = R.color.theme)
            )
        }
    }
}

// Layered translucent outlines drawn behind the card, topped by a rounded white background
@Composable
private fun cardBackgroundModifier(): Modifier {
    // The border width serves both as the stroke width of each outline and as the inset between
    // outlines.
    val borderWidth = dimensionResource(id = R.dimen.base1dp)
    val cornerRadius = dimensionResource(id = R.dimen.base10dp)
    // Five black tones with rising alpha, faintest first. Each becomes one layer: an outline
    // stroked around the layer's full size, then padding on the left, right and bottom, so the
    // next layer draws one border width further in. reduce chains the layers in order, so the
    // faintest ring is outermost and the darkest innermost. After five layers the content sits
    // five border widths in on the sides and bottom but flush at the top, which weights the shadow
    // downward. The white rounded background comes last and fills the innermost area.
    return listOf(0x02000000, 0x06000000, 0x0A000000, 0x10000000, 0x14000000)
        .map { shadowColor ->
            Modifier
                .drawBehind {
                    // Stroke draws only the outline. Every layer uses the same corner radius, so
                    // the inner rings follow the outer curve.
                    drawRoundRect(
                        color = Color(shadowColor),
                        size = size,
                        cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()),
                        style = Stroke(width = borderWidth.toPx())
                    )
                }
                .padding(horizontal = borderWidth)
                .padding(bottom = borderWidth)
        }
        .reduce { acc, layer -> acc.then(layer) }
        .background(colorResource(id = R.color.whiteBg), RoundedCornerShape(cornerRadius))
}

/**
 * Default preview: KYC passed, so no hint shows, and the trading-account view is active.
 */
@Preview
@Composable
private fun Preview() {
    PreviewWrapper()
}

/**
 * KYC not applied, so the hint row appears above the balance.
 */
@Preview
@Composable
private fun PreviewKyc() {
    PreviewWrapper(kyc = KycStatus.UNAPPLIED)
}

/**
 * This sets only showTransfer; PreviewWrapper still passes isUsingUSTDWallet as false. The preview
 * therefore shows the USDT balance and transfer-detail link with no tab switch, and a placeholder
 * instead of the transfer action.
 */
@Preview
@Composable
private fun PreviewUSDT() {
    PreviewWrapper(isUSTDWallet = true)
}

/**
 * Wraps MineCard in the app theme inside a padded white box with fixed sample strings, so the
 * previews differ only in KYC status and the initial wallet flag.
 */
@Composable
private fun PreviewWrapper(
    kyc: KycStatus = KycStatus.PASSED,
    isUSTDWallet: Boolean = false
) {
    AppTheme {
        Box(
            modifier = Modifier
                .background(color = colorResource(id = R.color.whiteBg))
                .padding(10.dp),
        ) {
            MineCard(
                isUsingUSTDWallet = false,
                kycState = MineViewModel.KycState(false, kyc),
                userAssetState = MineViewModel.UserAssetState("5,000.00", "2,000.00", "1,000.00"),
                usdtBalance = "12,345",
                onDepositClick = { },
                onWithdrawClick = { },
                onTransferClick = { },
                onTransferDetailClick = { },
                showTransfer = isUSTDWallet,
            )
        }
    }
}
