/*
 * Holds a composable lambda that draws one line of text: a label in the hint colour, two spaces,
 * then a value in the header colour, both at the base14dp size passed through fixedSp.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments.mine

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import components.fixedSp
import app.ids.ColorRes
import app.ids.DimenRes

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsMineCardKt {

    @JvmField
    val `lambda_1`: @Composable (String, String) -> Unit = { label, value ->
        Text(
            buildAnnotatedString {
                withStyle(SpanStyle(color = colorResource(ColorRes.txt_hint))) {
                    append(label)
                }
                // Both styled spans sit in one Text, so they share the font size and the weight
                // from FontWeight.Companion.b().
                append("  ")
                withStyle(SpanStyle(color = colorResource(ColorRes.txt_header))) {
                    append(value)
                }
            },
            fontSize = dimensionResource(DimenRes.base14dp).fixedSp(),
            fontWeight = FontWeight.Companion.b(),
        )
    }
}
