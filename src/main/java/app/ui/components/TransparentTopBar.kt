/*
 * Builds a Material3 top app bar with a transparent container, so whatever is behind it shows
 * through. It has an 18.sp dark-grey title, a back arrow that calls navigator.navigateUp(), and
 * optional caller-supplied actions.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransparentTopBar(
    title: String,
    navigator: DestinationsNavigator,
    actions: @Composable RowScope.() -> Unit = {}
) {
    TopAppBar(
        title = { Text(text = title, color = Color(0xFF333333), fontSize = 18.sp) },
        navigationIcon = {
            IconButton(onClick = { navigator.navigateUp() }) {
                // The AutoMirrored arrow flips direction in right-to-left layouts. A null
                // contentDescription gives the button no spoken label.
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
    )
}
