package preview

import androidx.compose.runtime.Composable
import theme.AppTheme

/**
 * Preview host: the content in the app theme.
 */
@Composable
fun PreviewWrapper(content: @Composable () -> Unit) {
    AppTheme {
        content()
    }
}
