/*
 * Draws the registration screen in Compose from a RegisterViewModel.State.RegisterForm and reports
 * every user intent back only through the onAction callback. The state drives the toast, the back
 * dialog, the loading dialog and the start time of the SMS countdown. The text typed into the form
 * lives in remembered local state inside FormContent. It reaches the view model only when the user
 * asks for an SMS code or taps register. Private helpers supply the input rows, spacing dividers,
 * the agreement line with its tappable titles, and the dialog.
 */
package com.garvorix.guoxin.app.android.activity.mine.register.view

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.garvorix.guoxin.app.android.activity.ContentActivity
import com.garvorix.guoxin.app.android.activity.mine.LoginActivity
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterViewModel
import app.compose.components.LoadingDialog
import app.compose.components.PasswordTextField
import app.compose.components.ThinDivider
import app.compose.components.fixedSp
import app.compose.components.extStringRes
import app.compose.components.GetVerifyCodeCountdownView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.garvorix.guoxin.app.android.R
import theme.AppTheme
import app.util.ContextUtils.findActivity
import app.util.ToastHelper

/**
 * Holds no state of its own. Dialogs and toasts change only when the caller passes a new state
 * object, so the view model is expected to clear toastMessage or loadingMessage itself once they
 * have been handled.
 */
@Composable
fun RegisterFormView(
    state: RegisterViewModel.State.RegisterForm,
    onAction: (RegisterViewModel.Action) -> Unit,
) {
    val context = LocalContext.current
    // The effect is keyed on the whole state object, so it restarts whenever the state stops being
    // equal to the previous one. A non-empty toastMessage is therefore shown again if any other
    // field changes while the message stays set. An equal state emitted again does not repeat it.
    LaunchedEffect(state) {
        if (state.toastMessage.isNotEmpty()) {
            Toast
                .makeText(
                    context,
                    state.toastMessage,
                    Toast.LENGTH_SHORT,
                ).show()
        }
    }
    // Sets the default text style (hint colour, base16dp used as a fixed sp size) for everything
    // below. InputText copies this style and overrides only the colour, so the font size of the
    // fields comes from here.
    CompositionLocalProvider(
        LocalTextStyle provides
            TextStyle(
                color = colorResource(R.color.txt_hint),
                fontSize = fixedSp(dimensionResource(R.dimen.base16dp).value),
            ),
    ) {
        // Both dialogs are composed inside this tree but open their own windows, so their position
        // among the children does not affect the layout.
        if (state.showBackDialog) {
            BackDialog(onAction)
        }
        if (state.loadingMessage.isNotEmpty()) {
            LoadingDialog(state.loadingMessage)
        }
        // imePadding shrinks the column while the soft keyboard is open, so the footer and the
        // focused field stay above the keyboard.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the banner and the form scroll. The footer row below stays outside the
            // scrolling area.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
            ) {
                Image(
                    painter = painterResource(R.drawable.bg_register_banner),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(horizontal = dimensionResource(R.dimen.base12dp))
                            .padding(
                                top = dimensionResource(R.dimen.base8dp),
                                bottom = dimensionResource(R.dimen.base26dp),
                            ).fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                FormContent(state, onAction)
            }
            // This reserves the navigation bar height. The weighted spacer after it takes all the
            // remaining height, which pushes the service row to the bottom of the screen.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            Spacer(Modifier.weight(1f))
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = dimensionResource(R.dimen.base25dp))
                        .padding(bottom = dimensionResource(R.dimen.base10dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.base6dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_trading_service),
                    contentDescription = null,
                    modifier = Modifier.width(dimensionResource(R.dimen.base12dp)),
                )
                // extStringRes looks strings up by key name, unlike stringResource, which takes an
                // R id.
                Text(
                    text = extStringRes("trading_service_prompt"),
                    fontSize = fixedSp(dimensionResource(R.dimen.base12dp).value),
                )
            }
        }
    }
}

/**
 * Keeps the five field values and the agreement flag in remembered state. Because this is remember
 * and not rememberSaveable, the values reset if the activity is recreated. From the view model it
 * reads only verCodeFetchedTime.
 */
@Composable
private fun FormContent(
    form: RegisterViewModel.State.RegisterForm,
    onAction: (RegisterViewModel.Action) -> Unit,
) {
    var phone by remember { mutableStateOf("") }
    var sms by remember { mutableStateOf("") }
    var realName by remember { mutableStateOf("") }
    var idNumber by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var agreed by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    Column(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.base20dp))) {
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.base15dp)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The +86 country code is fixed text appended to the localized country name. It is not
            // sent with the phone number.
            Text(text = extStringRes("China") + "+86", color = colorResource(R.color.txt_header))
            VerticalDivider(
                modifier = Modifier.fillMaxHeight(),
                thickness = dimensionResource(R.dimen.base1dp),
                color = colorResource(R.color.divider_thin),
            )
            // maxLength 11 is enforced by InputText. An edit that would go past 11 characters,
            // such as pasting a 12-digit number, is rejected as a whole rather than cut short.
            InputText(
                value = phone,
                onValueChange = { phone = it },
                hint = stringResource(R.string.edit_phone_number),
                maxLength = 11,
                modifier = Modifier.weight(1f),
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                    ),
            )
        }
        Divider()
        Row(verticalAlignment = Alignment.CenterVertically) {
            InputText(
                value = sms,
                onValueChange = { sms = it },
                hint = stringResource(R.string.sms_code_hint),
                maxLength = 8,
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(end = dimensionResource(R.dimen.base15dp)),
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                    ),
            )
            // The countdown starts from the fetch time held in the view model and runs for 300000
            // ms, which is 5 minutes. The lambda sends the phone number as it is at the moment of
            // the tap, with no format check made here.
            GetVerifyCodeCountdownView(startTime = form.verCodeFetchedTime, duration = 300000L) {
                // Clearing focus first closes the keyboard and ends editing before the request
                // goes out.
                focusManager.clearFocus()
                onAction(RegisterViewModel.Action.GetSmsVerify(phone, context = context))
            }
        }
        Divider()
        InputText(
            value = realName,
            onValueChange = { realName = it },
            hint = extStringRes("input_real_name"),
            maxLength = 10,
            modifier = Modifier.fillMaxWidth(),
        )
        Divider()
        InputText(
            value = idNumber,
            onValueChange = { idNumber = it },
            hint = extStringRes("input_id_number"),
            maxLength = 20,
            modifier = Modifier.fillMaxWidth(),
        )
        Divider()
        PasswordTextField(
            password = password,
            onValueChange = { password = it },
        )
        ThinDivider(
            Modifier.padding(
                top = dimensionResource(R.dimen.base8dp),
                bottom = dimensionResource(R.dimen.base16dp),
            ),
        )
        // The agreement flag is local state and is read only by the register button below.
        Agreement(checked = agreed, onCheckedChange = { agreed = it })
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.base6dp)))
                    .clickable {
                        focusManager.clearFocus()
                        // The only check done here is the agreement checkbox. Empty or badly
                        // formed fields are sent to the view model unchanged in the Register
                        // action.
                        when {
                            !agreed -> ToastHelper.showToast(context.getString(R.string.user_register_protocol_unread))
                            else ->
                                onAction(
                                    RegisterViewModel.Action.Register(
                                        phoneNumber = phone,
                                        verCode = sms,
                                        realName = realName,
                                        idNum = idNumber,
                                        password = password,
                                        context = context,
                                    ),
                                )
                        }
                    }.background(colorResource(R.color.theme))
                    .padding(dimensionResource(R.dimen.base14dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = extStringRes("register_get_benefits"),
                color = colorResource(R.color.white),
            )
        }
        Row(
            modifier =
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = dimensionResource(R.dimen.base14dp)),
        ) {
            Text(
                text = "${stringResource(R.string.already_have_account)}，",
                color = colorResource(R.color.txt_content),
                fontSize = fixedSp(dimensionResource(R.dimen.base15dp).value),
            )
            Text(
                text = stringResource(R.string.login_now),
                modifier =
                    Modifier.clickable {
                        // Opens the login screen and then finishes the host activity if
                        // findActivity finds one. The safe call skips finish when no activity is
                        // found.
                        LoginActivity.startActivity(context)
                        context.findActivity(
                        )?.finish()
                    },
                color = colorResource(R.color.theme),
                fontSize = fixedSp(dimensionResource(R.dimen.base15dp).value),
            )
        }
    }
}

/**
 * Spacing between input rows is 8 on top and 28 below. The divider after the password field uses 8
 * and 16 instead.
 */
@Composable
private fun Divider() {
    ThinDivider(
        Modifier.padding(
            top = dimensionResource(R.dimen.base8dp),
            bottom = dimensionResource(R.dimen.base28dp),
        ),
    )
}

@Suppress("MagicNumber")
@Composable
private fun BackDialog(onAction: (RegisterViewModel.Action) -> Unit) {
    // The empty onDismissRequest means back presses and taps outside the dialog do nothing. The
    // dialog can only be left through one of the two buttons, which send BackDialogClick.
    Dialog(onDismissRequest = {}) {
        // The gradient runs downward from the cream colour at the top to white by 34% of the
        // height. An infinite end y makes it span the whole drawn height.
        Column(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.base8dp)))
                    .background(
                        Brush.linearGradient(
                            0.0f to Color(0xFFFFEED4),
                            0.34f to Color(0xFFFFFFFF),
                            1.0f to Color(0xFFFFFFFF),
                            start = Offset(0.0f, 0.0f),
                            end = Offset(0.0f, Float.POSITIVE_INFINITY),
                        ),
                    ).padding(horizontal = dimensionResource(R.dimen.base20dp))
                    .padding(
                        top = dimensionResource(R.dimen.base8dp),
                        bottom = dimensionResource(R.dimen.base26dp),
                    ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.base20dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.register_back_dialog),
                contentDescription = null,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.base43dp)),
            )
            Text(
                text = extStringRes("give_up_benefits"),
                color = colorResource(R.color.txt_header),
                fontSize = fixedSp(dimensionResource(R.dimen.base16dp).value),
                textAlign = TextAlign.Center,
            )
            Row(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.base10dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.base9dp)),
            ) {
                // The context is read here so that both button lambdas can pass it along with
                // BackDialogClick.
                val context = LocalContext.current
                // The give-up button sends BackDialogClick with false. What that value means is
                // decided by the view model.
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.base6dp)))
                            .clickable { onAction(RegisterViewModel.Action.BackDialogClick(false, context)) }
                            .background(colorResource(R.color.colorStatus))
                            .padding(dimensionResource(R.dimen.base14dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.give_up),
                        color = colorResource(R.color.txt_content),
                        fontSize = fixedSp(dimensionResource(R.dimen.base18dp).value),
                    )
                }
                // The continue button sends BackDialogClick with true.
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.base6dp)))
                            .clickable { onAction(RegisterViewModel.Action.BackDialogClick(true, context)) }
                            .background(colorResource(R.color.theme))
                            .padding(dimensionResource(R.dimen.base14dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = extStringRes("continue_open_account"),
                        color = colorResource(R.color.white),
                        fontSize = fixedSp(dimensionResource(R.dimen.base18dp).value),
                    )
                }
            }
        }
    }
}

/**
 * Stacks the hint, the text field and a clear icon in one Box. The value is controlled by the
 * caller, so the field shows only what onValueChange writes back.
 */
@Suppress("ComposableParamOrder", "LongParameterList")
@Composable
private fun InputText(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        // The hint is drawn only while the value is empty. The transparent BasicTextField is laid
        // over it, so the cursor appears on top of the hint.
        if (value.isEmpty()) {
            Text(
                text = hint,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.txt_hint),
            )
        }
        // A change longer than maxLength is dropped, and because the value is controlled the old
        // text stays. For example, with maxLength 8 and 8 characters entered, typing a ninth
        // leaves the same 8 characters. A null maxLength accepts any length.
        BasicTextField(
            value = value,
            onValueChange = {
                if (maxLength == null || (it.length <= maxLength)) {
                    // This is the only path from typing to the caller's state, so the caller must
                    // store the value or typing has no visible effect.
                    onValueChange(it)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = keyboardOptions,
            textStyle = LocalTextStyle.current.copy(color = colorResource(R.color.txt_header)),
        )
        // The clear icon appears only when there is text, and tapping it sends an empty string
        // through the same callback. It overlaps the end of the full-width field, so long text can
        // run underneath it.
        if (value.isNotEmpty()) {
            Image(
                painter = painterResource(R.drawable.icon_edit_delete),
                contentDescription = null,
                modifier =
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = dimensionResource(R.dimen.base12dp))
                        .size(dimensionResource(R.dimen.base16dp))
                        .clickable { onValueChange("") },
            )
        }
    }
}

/**
 * Shows the checkbox icon and the agreement sentence. Tapping the checkbox icon toggles the flag,
 * and taps on the sentence open an agreement document by character offset.
 */
@Suppress("MagicNumber")
@Composable
private fun Agreement(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The titles are wrapped in 《》 so that they can be found by indexOf inside the full
    // register_protocol text.
    val goldAgreementSymbol = "《${extStringRes("gold_agreement")}》"
    val dangerousAgreementSymbol = "《${extStringRes("dangerous_agreement")}》"
    val copyrightSymbol = "《${extStringRes("copyright")}》"
    // Precondition: the register_protocol string must contain the gold agreement title. If it does
    // not, indexOf returns -1 and substring(0, -1) below throws.
    val registrationAgreement = extStringRes("register_protocol")
    Row {
        Image(
            painter =
                painterResource(
                    if (checked) R.drawable.icon_common_checked else R.drawable.icon_common_unchecked,
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(
                        top = dimensionResource(R.dimen.base2dp),
                        end = dimensionResource(R.dimen.base4dp),
                    ).size(dimensionResource(R.dimen.base16dp))
                    .clickable {
                        onCheckedChange(!checked)
                    },
        )
        val context = LocalContext.current
        val agreement =
            buildAnnotatedString {
                // Only the text before the first title is kept from register_protocol. Any text
                // after the titles is not shown.
                append(
                    registrationAgreement.substring(
                        0,
                        registrationAgreement.indexOf(goldAgreementSymbol),
                    ),
                )
                // The three titles are appended back to back in the theme colour. The offsets
                // computed in onClick from register_protocol match this built text only when the
                // titles appear in the protocol string next to each other and in this order.
                withStyle(SpanStyle(color = colorResource(R.color.theme))) {
                    append(goldAgreementSymbol)
                    append(dangerousAgreementSymbol)
                    append(copyrightSymbol)
                }
            }
        ClickableText(
            text = agreement,
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.base15dp)),
            style =
                TextStyle(
                    color = colorResource(R.color.txt_content),
                    fontSize = fixedSp(dimensionResource(R.dimen.base13dp).value),
                ),
            onClick = {
                // Open the agreement whose title contains the tapped offset
                val pos1 = registrationAgreement.indexOf(goldAgreementSymbol)
                val pos2 = registrationAgreement.indexOf(dangerousAgreementSymbol)
                val pos3 = registrationAgreement.indexOf(copyrightSymbol)
                when {
                    // Worked example: with a 10-character prefix and 6-character titles, pos1 is
                    // 10, pos2 is 16 and pos3 is 22. A tap at offset 18 opens document 2. Taps
                    // inside the plain prefix, offsets 0 to 9, match no branch and do nothing.
                    it in pos1 until pos2 -> ContentActivity.startActivity(context, 1)
                    it in pos2 until pos3 -> ContentActivity.startActivity(context, 2)
                    // The last range runs to the end of register_protocol, so it also covers any
                    // trailing text that the protocol string contains.
                    it in pos3 until registrationAgreement.length -> ContentActivity.startActivity(context, 3)
                }
            },
        )
    }
}

/**
 * Any action sets toastMessage for one second and then clears it. Each change produces a new
 * state, so the LaunchedEffect shows the toast once per action.
 */
@Preview
@Composable
private fun Preview() {
    var state by remember { mutableStateOf(RegisterViewModel.State.RegisterForm()) }
    val scope = rememberCoroutineScope()
    AppTheme {
        RegisterFormView(
            state = state,
            onAction = {
                scope.launch {
                    state = state.copy(toastMessage = "loading...")
                    delay(1000L)
                    state = state.copy(toastMessage = "")
                }
            },
        )
    }
}

@Preview
@Composable
private fun DialogPreview() {
    AppTheme {
        // A no-op action lambda lets the dialog be previewed without a view model.
        BackDialog {}
    }
}
