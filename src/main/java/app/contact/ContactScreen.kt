/*
 * Builds a contact page with two parts: a header image with a top bar and two greeting lines over
 * it, then a description field and a submit button. The typed description lives in saveable state
 * and also decides whether the button responds to taps. A tap starts a coroutine that raises a
 * loading flag for one second. While the flag is up, a progress dialog shows. The coroutine then
 * clears the text and shows a toast.
 */
package app.contact

import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import app.elranix.DrawableIds

import app.ui.components.TransparentTopBar

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 联系我们页面
 */
@Composable
fun ContactScreen(navigator: DestinationsNavigator) {
    // The whole page scrolls vertically, so the header plus the fixed 200dp field can still be
    // reached on short screens.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // 标题区域
        Box {
            Image(
                painter = painterResource(DrawableIds.contact),
                contentDescription = null
            )
            // aspectRatio sizes this overlay from the width the Box allows, at width/height
            // 2.259036, so a 360dp width gives about 159dp of height. statusBarsPadding comes
            // after it, so the status bar inset is taken from inside that box.
            Column(
                modifier = Modifier
                    .aspectRatio(2.259036f)
                    .statusBarsPadding()
            ) {
                TransparentTopBar(title = "", navigator = navigator)
                // This spacer and the one below take equal weights, so they split the leftover
                // height evenly and keep both greeting lines centred between the top bar and the
                // header's bottom.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "Hi,有什么可以帮您",
                    modifier = Modifier.padding(start = 14.5.dp),
                    color = Color(0xFF333333),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "联系我们，描述问题",
                    modifier = Modifier.padding(start = 14.5.dp, top = 4.dp),
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 16.dp)
        ) {
            Text(
                text = "问题描述",
                modifier = Modifier.padding(bottom = 4.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp
            )

            // 描述输入框
            var description by rememberSaveable { mutableStateOf("") }

            // Each edit is written back to description, which is saved across configuration
            // changes and recomposes the button's enabled check below.
            TextField(
                value = description,
                onValueChange = { description = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                label = { Text("请输入问题描述") },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = Color(0xFF666666),
                    unfocusedTextColor = Color(0xFF666666),
                    unfocusedIndicatorColor = Color(0xFFDBDBDB)
                )
            )

            // The scope is tied to this composition. Leaving the screen during the delay cancels
            // the coroutine, so the clear and the toast never run.
            val scope = rememberCoroutineScope()
            // Uses remember rather than rememberSaveable, so the flag starts as false again
            // whenever the screen is recreated.
            var isLoading by remember { mutableStateOf(false) }
            val context = LocalContext.current

            // 提交按钮
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color(0xFF598BEF))
                    .clickable(enabled = description.isNotBlank()) {
                        // The clickable is enabled only while description has non-whitespace text.
                        // Each accepted tap launches its own coroutine.
                        scope.launch {
                            isLoading = true
                            delay(1000)
                            // Clearing the text makes description blank, which disables the button
                            // until new text is typed.
                            description = ""
                            isLoading = false
                            // The toast uses the Context read from LocalContext during
                            // composition.
                            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "提交",
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                if (isLoading) {
                    // The dismiss handler is empty, so back presses and outside taps leave the
                    // dialog up until isLoading turns false. Dialog opens in its own window, so
                    // declaring it inside the button Box does not change the button's layout.
                    Dialog(onDismissRequest = { }) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
