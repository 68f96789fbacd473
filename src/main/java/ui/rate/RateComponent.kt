/*
 * Renders a currency-rate screen from a list of Rate values as three separate composables: a
 * calculator, a table of common rates and a banner. RateCalculator keeps the selected Rate, the
 * typed amount and the converted result in saveable state. Two LaunchedEffects keep the selection
 * valid for the current list and recompute the result whenever the selection or the amount
 * changes. The calculator draws two InputBox rows: with enabled = false it offers a dropdown of
 * the rates and an editable amount, and with enabled = true it shows the CNY result read-only.
 * currencyDrawable maps a currency code to the flag shown in the picker row.
 */
package ui.rate

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solravia.djft.datasource.Rate
import app.elranix.DrawableIds
import app.ui.components.HeaderItem
import app.ui.components.ListHeaderRow
import app.ui.components.ListRow

@Composable
fun RateCalculator(rate: List<Rate>, modifier: Modifier = Modifier) {
  // Starts as null and is filled by the effect below; until then the picker row shows empty text
  // and no flag.
  val selectedRate = rememberSaveable { mutableStateOf<Rate?>(null) }
  // Amount typed by the user, kept as raw text so partial input such as "1." stays editable; the
  // initial "1.0" makes the first result one unit converted.
  val rateValue = rememberSaveable { mutableStateOf("1.0") }
  // Shown only until the recompute effect first runs and replaces it.
  val result = rememberSaveable { mutableStateOf("0.0000") }
  // Keyed on the list, so a new list keeps the entry with the selected currency, or else resets the
  // selection to its first entry, or to null when it is empty. It also runs on every entry into
  // composition, including after state restore, where a restored selection is kept.
  LaunchedEffect(rate) {
    selectedRate.value = selectedRate.value?.let { sel -> rate.firstOrNull { it.currency == sel.currency } }
      ?: rate.firstOrNull()
  }
  // Recompute the CNY amount whenever the selected currency or the entered amount changes
  LaunchedEffect(selectedRate.value, rateValue.value) {
    // Worked example: amount "100" and rate string "7.1" give 100 * 7.1 as a Float, shown with
    // Float.toString. An empty or non-numeric amount, no selection or an unparsable rate string
    // all yield "--". The Number keyboard only hints the input type, so this null handling is what
    // catches invalid text.
    val input = rateValue.value.toFloatOrNull()
    val converted = if (input == null) null else selectedRate.value?.rate?.toFloatOrNull()?.let { it * input }
    result.value = converted?.toString() ?: "--"
  }
  // Calculator panel
  Column(modifier = modifier.background(Color.White, RoundedCornerShape(5.dp))) {
    // Title band whose gradient runs from white at the bottom-right corner, since Offset.Infinite
    // resolves to the drawn size, to pale blue at the top-left.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .background(
          Brush.linearGradient(
            listOf(Color(0xFFFFFFFF), Color(0xFFE6EBFF)),
            start = Offset.Infinite,
            end = Offset.Zero
          )
        )
    ) {
      Text(
        text = "汇率计算器",
        modifier = Modifier.padding(vertical = 20.dp).padding(start = 11.dp),
        color = Color(0xFF333333),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
      )
    }
    // Picker row: enabled = false turns on the dropdown and the editable field, and the label is
    // the user's amount rather than a result.
    InputBox(
      text = (selectedRate.value?.name ?: "") + (selectedRate.value?.currency ?: ""),
      icon = selectedRate.value?.currency?.let { currencyDrawable(it) },
      label = rateValue.value,
      onChange = { rateValue.value = it },
      enabled = false,
      modifier = Modifier.padding(top = 18.dp).padding(horizontal = 12.5.dp),
      rates = rate,
      onSelect = { selected -> selectedRate.value = selected }
    )
    // Result row: onChange is never called here, because enabled = true renders a plain Text
    // instead of a field.
    InputBox(
      text = "人民币CNY",
      icon = DrawableIds.cn,
      label = result.value,
      onChange = {},
      enabled = true,
      modifier = Modifier.padding(top = 20.dp).padding(horizontal = 12.5.dp)
    )
    // Shows the first ten characters of the selected rate's date string, and an empty prefix when
    // nothing is selected.
    Text(
      text = "更新时间：${selectedRate.value?.date?.substring(0, 10) ?: ""} 数据仅供参考",
      modifier = Modifier.padding(top = 12.5.dp, bottom = 32.dp).padding(horizontal = 12.5.dp),
      color = Color(0xFF808080),
      fontSize = 12.sp
    )
  }
}

// enabled = true shows a fixed base-currency row: no picker and a read-only amount
@Composable
private fun InputBox(
  text: String,
  icon: Int?,
  label: String,
  onChange: (String) -> Unit,
  enabled: Boolean,
  modifier: Modifier = Modifier,
  rates: List<Rate> = listOf(),
  onSelect: (Rate) -> Unit = {}
) {
  // The weights below split the row's width 2:1 between the currency part and the amount part.
  Row(
    modifier = modifier.border(1.dp, Color(0xFFEBEBEB)),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Menu visibility belongs to each InputBox. It uses remember, not rememberSaveable, so it
    // starts closed whenever the box enters composition again.
    val expanded = remember {
      mutableStateOf(false)
    }
    // Tapping anywhere in the currency part opens the menu, but only in the picker row.
    Row(
      modifier = Modifier
        .weight(2f)
        .background(Color(0xFFF8F8F8))
        .clickable(enabled = !enabled) { expanded.value = true }
        .padding(vertical = 14.dp)
        .padding(start = 10.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      if (icon != null) {
        Image(
          painter = painterResource(icon),
          contentDescription = null,
          modifier = Modifier.padding(end = 10.dp).width(30.dp),
          contentScale = ContentScale.FillWidth
        )
      }
      Text(text = text, color = Color(0xFF333333), fontSize = 16.sp)
      // Pushes the arrow or the base-currency note to the right edge of the currency part.
      Spacer(modifier = Modifier.weight(1f))
      if (!enabled) {
        // The Box anchors the DropdownMenu at the arrow icon, so the menu opens beside it.
        Box {
          Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = null,
            modifier = Modifier.padding(end = 6.dp),
            tint = Color(0xFF333333)
          )
          // Capped at 400 dp, so a long rate list scrolls instead of growing past that height.
          DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.heightIn(max = 400.dp).background(Color.White)
          ) {
            // A tap reports the entry through onSelect and then closes the menu; the caller's
            // state change drives the new label and flag.
            rates.forEach { rate ->
              DropdownMenuItem(
                text = {
                  Text(
                    text = rate.name + rate.currency,
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = Color(0xFF333333),
                    fontSize = 15.sp
                  )
                },
                onClick = { onSelect(rate); expanded.value = false }
              )
            }
          }
        }
      } else {
        Text(
          text = "基准货币",
          modifier = Modifier.padding(end = 10.dp),
          color = Color(0xFF808080),
          fontSize = 12.sp
        )
      }
    }
    if (!enabled) {
      // Right-aligned single-line field: each edit goes straight to onChange, and the caller's
      // state comes back as value.
      BasicTextField(
        value = label,
        onValueChange = onChange,
        modifier = Modifier.weight(1f).padding(end = 25.dp),
        textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.End),
        keyboardOptions = KeyboardOptions(
          keyboardType = KeyboardType.Number
        ),
        singleLine = true
      )
    } else {
      Text(
        text = label,
        modifier = Modifier.weight(1f).padding(end = 25.dp),
        textAlign = TextAlign.End
      )
    }
  }
}

@Composable
fun RateCommon(rate: List<Rate>, modifier: Modifier = Modifier) {
  Column(modifier = modifier.background(Color.White, RoundedCornerShape(5.dp)).padding(bottom = 20.dp)) {
    Text(
      text = "常用外汇换算",
      modifier = Modifier.padding(start = 11.dp, top = 20.dp),
      color = Color(0xFF333333),
      fontSize = 18.sp,
      fontWeight = FontWeight.Bold,
    )
    // Three header columns; only the first gets a background colour.
    ListHeaderRow(listOf(
      HeaderItem("兑换货币", Color(0xFFE7F1F8)),
      HeaderItem("兑换数额"),
      HeaderItem("兑换汇率")
    ), modifier = Modifier.padding(top = 17.dp))
    Column {
      // Each row shows the name with the fixed suffix, the amount 1 and at most the first eight
      // characters of the rate string. For example, "7.123456789" becomes "7.123456". The three
      // cells share the width equally.
      rate.forEachIndexed { index, item ->
        ListRow(content = {
          Text(text = item.name + "兑人民币", modifier = Modifier.weight(1f))
          listOf("1", item.rate.take(8)).forEach {
            Text(text = it, modifier = Modifier.weight(1f))
          }
        })
        // Dividers go only between rows, so n rates give n - 1 lines, and an empty list draws
        // nothing below the header.
        if (index != rate.size - 1) {
          Divider(thickness = Dp.Hairline)
        }
      }
    }
  }
}

@Composable
fun RateHeader() {
  // Children of the Box stack, so the card is drawn over the gold strip, 55 dp below its top.
  Box {
    // Gold strip - full bleed
    Image(
      painter = painterResource(DrawableIds.gold_top),
      contentDescription = null,
      modifier = Modifier.fillMaxWidth()
    )
    // The aspect ratio sets the card's height from its width; a card 355 dp wide is about 90 dp
    // tall.
    Row(
      modifier = Modifier
        .padding(horizontal = 10.dp)
        .padding(top = 55.dp)
        .aspectRatio(3.9444444f)
        .background(
          Brush.linearGradient(
            listOf(Color(0xFFFFFFFF), Color(0xFFE6EBFF)),
            start = Offset(0f, 0f),
            end = Offset.Infinite
          ),
          RoundedCornerShape(5.dp)
        ),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Fills the card's height less 8 dp above and below, and scales its width to keep the
      // image's proportions.
      Image(
        painter = painterResource(DrawableIds.rate_icon),
        contentDescription = null,
        modifier = Modifier.padding(vertical = 8.dp).padding(start = 18.dp).fillMaxHeight(),
        contentScale = ContentScale.FillHeight
      )
      Column(
        modifier = Modifier.padding(start = 28.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
      ) {
        Text(
          text = "汇率行情早知道",
          color = Color(0xFF4F53A3),
          fontSize = 21.sp,
          fontWeight = FontWeight.Bold
        )
        Text(
          text = "提前查询汇率，出行更便捷",
          color = Color(0xFF8D90C2),
          fontSize = 16.sp
        )
      }
    }
  }
}

// Flag drawable for a currency code, or null when there is none
private fun currencyDrawable(currency: String): Int? = when (currency) {
  "AED" -> DrawableIds.ae
  "AUD" -> DrawableIds.au
  "BRL" -> DrawableIds.br
  "CAD" -> DrawableIds.ca
  "CHF" -> DrawableIds.ch
  "DKK" -> DrawableIds.dk
  "EUR" -> DrawableIds.eu
  "GBP" -> DrawableIds.uk
  "HKD" -> DrawableIds.hk
  "IDR" -> DrawableIds.id
  "INR" -> DrawableIds.`in`
  "JPY" -> DrawableIds.jp
  "KRW" -> DrawableIds.kr
  "MOP" -> DrawableIds.mo
  "NOK" -> DrawableIds.no
  "NZD" -> DrawableIds.nz
  "PHP" -> DrawableIds.ph
  "RUB" -> DrawableIds.ru
  "SAR" -> DrawableIds.sa
  "SEK" -> DrawableIds.se
  "SGD" -> DrawableIds.sg
  "THB" -> DrawableIds.th
  "TRY" -> DrawableIds.tr
  "TWD" -> DrawableIds.tw
  "USD" -> DrawableIds.us
  "ZAR" -> DrawableIds.za
  else -> null
}
