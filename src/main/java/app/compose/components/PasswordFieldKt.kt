/*
 * Shows a password entry whose text the caller owns. The value comes in as password, and each
 * accepted edit goes out through onValueChange, so the field changes only after the caller stores
 * the new value. A Box stacks a hint, the field and end-aligned icons, and the only local state is
 * whether the text is masked.
 */
package app.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.ids.ColorRes
import app.ids.DimenRes
import app.ids.DrawableRes
import app.ids.StringIds

@Composable
fun PasswordTextField(password: String, onValueChange: (String) -> Unit, maxLength: Int = 15) {
    // Starts masked; the flag is remembered across recompositions but resets if this composable
    // leaves the composition.
    var passwordVisible by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        // Acts as a placeholder: it comes first in the Box, so the field draws over it, and it
        // disappears once any character is typed.
        if (password.isEmpty()) {
            Text(
                text = stringResource(StringIds.set_password),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(ColorRes.txt_hint)
            )
        }
        BasicTextField(
            value = password,
            // Input longer than maxLength is ignored
            onValueChange = {
                if (it.length <= maxLength) {
                    // With the default of 15, pasting 6 characters into 12 gives 18, so the whole
                    // edit is dropped rather than cut to 15.
                    onValueChange(it)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(color = colorResource(ColorRes.txt_header)),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()
        )
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clear icon appears only when there is text, and its tap sends an empty string
            // straight to the caller, skipping the length check.
            if (password.isNotEmpty()) {
                Image(
                    painter = painterResource(DrawableRes.icon_edit_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = dimensionResource(DimenRes.base12dp))
                        .size(dimensionResource(DimenRes.base16dp))
                        .clickable { onValueChange("") }
                )
            }
            // Flipping the flag recomposes the field with either no transformation or password
            // masking, and swaps this icon's drawable.
            Image(
                painter = painterResource(
                    if (passwordVisible) DrawableRes.ic_password_s else DrawableRes.ic_password_visible_us
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(DimenRes.base8dp))
                    .size(dimensionResource(DimenRes.base24dp))
                    .clickable { passwordVisible = !passwordVisible }
            )
        }
    }
}
