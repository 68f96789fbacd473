/*
 * Shows the user's notification history in Compose, driven by NotificationCenterViewModel through
 * Action values sent in and State values read out. When the activity opens it reads an optional
 * numeric id from the intent's data URI, asks for the list, clears the push badge and renders the
 * current state. Content chooses between a spinner, a one-time error toast and the list. A Success
 * state with a selectedID shows only that item, expanded. System back or the title back button
 * then sends ClickBack. While nothing is selected, the list sends LoadMore once its last row
 * scrolls into view.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.garvorix.guoxin.app.android.activity.mine.viewModel.NotificationCenterViewModel
import org.koin.android.ext.android.inject
import app.push.PushManager
import theme.AppTheme
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ids.ColorRes
import app.ids.DimenRes
import app.ids.StringIds
import app.compose.components.Progress
import app.compose.components.TitleDivider
import app.compose.components.TitleView
import app.compose.components.fixedSp
import modifiers.lineBorder
import com.blankj.utilcode.util.ToastUtils
import com.garvorix.guoxin.app.android.bean.HistoryData

class NotificationCenterActivity : AppCompatActivity() {

    private val viewModel by viewModels<NotificationCenterViewModel>()

    private val jPushRepo: PushManager by inject()

    /**
     * For example, a data URI ending in ?id=42 gives 42, while a missing URI, a missing parameter
     * or a non-numeric value gives null.
     */
    private fun getIdFromIntent(intent: Intent?): Int? {
        return intent
            ?.data
            ?.getQueryParameter("id")
            ?.toIntOrNull()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val idFromIntent = getIdFromIntent(intent)
        // The list is fetched even when the id is null, so opening the screen without a link still
        // loads it.
        viewModel.action(NotificationCenterViewModel.Action.FetchList(idFromIntent))
        jPushRepo.setBadge(0)
        setContent {
            AppTheme {
                val state = viewModel.state

                Content(state, viewModel::action)
            }
        }
    }

    /**
     * A new intent triggers a refetch only when it carries a valid id; otherwise the current state
     * stays as it is.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getIdFromIntent(intent)?.apply {
            viewModel.action(NotificationCenterViewModel.Action.FetchList(this))
        }
    }
}

@Composable
private fun Content(
    state: NotificationCenterViewModel.State,
    onAction: (NotificationCenterViewModel.Action) -> Unit
) {
    // Back is taken over only while one item is open, so back closes the detail view first and
    // leaves the activity only when nothing is selected.
    val selecting = state is NotificationCenterViewModel.State.Success && state.selectedID != null
    BackHandler(enabled = selecting) {
        onAction(NotificationCenterViewModel.Action.ClickBack)
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(id = ColorRes.bg_white_FFFFFF))
    ) {
        TitleView(title = stringResource(id = StringIds.notification_center),
            onBackClick = if (selecting) {
                {
                    onAction(NotificationCenterViewModel.Action.ClickBack)
                }
            } else {
                null
            }
        )
        TitleDivider()
        when (state) {
            is NotificationCenterViewModel.State.Loading -> {
                Progress(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f))
            }

            is NotificationCenterViewModel.State.Error -> {
                // A null message falls back to the no-internet string.
                val message = state.message ?: stringResource(id = StringIds.no_internet_error)
                // Keyed on Unit, the toast shows once each time this branch enters composition,
                // not on every recomposition.
                LaunchedEffect(key1 = Unit) {
                    ToastUtils.showShort(message)
                }
            }

            is NotificationCenterViewModel.State.Success -> {
                NotificationList(
                    state = state,
                    onAction = onAction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
            }

        }
    }
}

@Preview(showSystemUi = true, device = "spec:width=360dp,height=640dp,dpi=240")
@Composable
fun NotificationCenterPreview() {
    // Local state stands in for the view model so the preview can be clicked through.
    var state: NotificationCenterViewModel.State.Success by remember {
        mutableStateOf(
            NotificationCenterViewModel.State.Success(
                list = listOf(
                    HistoryData.HistoryList(
                        createTime = "2024-03-11 16:15:25",
                        customerId = "",
                        employeeId = "",
                        employeeName = "",
                        id = 3,
                        message = "test message 3 very very very long long long long long test multiline",
                        title = "test title 3"
                    ),
                    HistoryData.HistoryList(
                        createTime = "2024-03-11 16:13:55",
                        customerId = "",
                        employeeId = "",
                        employeeName = "",
                        id = 4,
                        message = "test message 4",
                        title = "test title 4"
                    )
                ),
                selectedID = null,
                hasMore = true
            )
        )
    }
    // Only ClickItem and ClickBack change the preview state; LoadMore is ignored, so hasMore stays
    // true and the footer stays visible.
    val onAction: (NotificationCenterViewModel.Action) -> Unit = {
        if (it is NotificationCenterViewModel.Action.ClickItem) {
            state =
                NotificationCenterViewModel.State.Success(
                    list = state.list,
                    selectedID = it.id,
                    hasMore = state.hasMore
                )
        } else if (it is NotificationCenterViewModel.Action.ClickBack) {
            state =
                NotificationCenterViewModel.State.Success(
                    list = state.list,
                    selectedID = null,
                    hasMore = state.hasMore
                )
        }
    }
    Content(
        state = state,
        onAction = onAction
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun NotificationList(
    state: NotificationCenterViewModel.State.Success,
    onAction: (NotificationCenterViewModel.Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomputed whenever state changes; with selectedID 3 only the item whose id is 3 remains,
    // and with null the whole list is shown.
    val list: List<HistoryData.HistoryList> by remember(state) {
        mutableStateOf(
            when (val selectedID = state.selectedID) {
                null -> {
                    state.list
                }

                else -> {
                    state.list.filter {
                        it.id == selectedID.toInt()
                    }
                }
            }
        )
    }
    val listState = rememberLazyListState()
    // true once the last item of the list is visible
    val reachedBottom by remember {
        derivedStateOf {
            // The footer row counts as an item. With two notifications and hasMore,
            // totalItemsCount is 3 and this becomes true once index 2 is visible. With an empty
            // list and no footer, lastOrNull is null and the comparison with -1 is false.
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1
        }
    }
    // Runs again when reachedBottom flips or the selection changes. Returning from a detail view
    // while still at the bottom therefore asks for more again. After new rows arrive, the last row
    // goes out of view until the user scrolls again.
    LaunchedEffect(key1 = reachedBottom, key2 = state.selectedID) {
        if (reachedBottom && state.selectedID == null) {
            onAction(NotificationCenterViewModel.Action.LoadMore)
        }
    }
    LazyColumn(modifier = modifier, state = listState) {
        // Stable keys from the id let animateItemPlacement animate the remaining row into place
        // when the list is narrowed to the selected item.
        items(list, key = { it.id }) { item ->
            NotificationItem(
                list = item,
                modifier = Modifier
                    .clickable(enabled = state.selectedID == null) {
                        onAction(NotificationCenterViewModel.Action.ClickItem(item.id))
                    }
                    .animateItemPlacement(animationSpec = tween(300))
                ,
                selected = when (val selectedID = state.selectedID) {
                    null -> false
                    else -> selectedID.toInt() == item.id
                }
            )
        }
        // The loading footer is left out in detail view, so reaching it cannot trigger LoadMore
        // there.
        if (state.hasMore && state.selectedID == null) {
            item {
                LoadMoreFooter()
            }
        }
    }
}

@Composable
private fun NotificationItem(list: HistoryData.HistoryList, modifier: Modifier = Modifier, selected: Boolean = false) {
    @Composable
    fun animateDpAsState(selected: Boolean, @androidx.annotation.DimenRes unSelectedRes: Int, @androidx.annotation.DimenRes selectedRes: Int): Dp {
        val targetValue = if (selected) {
            dimensionResource(id = selectedRes)
        } else {
            dimensionResource(id = unSelectedRes)
        }
        return androidx.compose.animation.core.animateDpAsState(
            targetValue = targetValue,
            animationSpec = tween(300),
            label = ""
        ).value
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .lineBorder(
                borderWidth = dimensionResource(id = DimenRes.base1dp),
                borderColor = if (selected) {
                    // The divider border disappears while the item is expanded.
                    Color.Transparent
                } else {
                    colorResource(id = ColorRes.divider_wide)
                }
            )
            .padding(
                horizontal = dimensionResource(id = DimenRes.base16dp),
                vertical = dimensionResource(id = DimenRes.base12dp),
            ),
        verticalArrangement = Arrangement.spacedBy(
            animateDpAsState(
                selected = selected,
                unSelectedRes = DimenRes.base6dp,
                selectedRes = DimenRes.base20dp
            )
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left spacer's weight animates from 0.001 to 1. Weights must be positive, so
            // 0.001 works as almost nothing. At 1 it matches the right spacer and centers the
            // title; otherwise the title sits at the start.
            val hp by animateFloatAsState(
                targetValue = if (selected) {
                    1f
                } else {
                    0.001f
                },
                animationSpec = tween(300),
                label = ""
            )
            Spacer(
                modifier = Modifier.weight(hp)
            )
            Text(
                text = list.title,
                modifier = Modifier.padding(
                    top = animateDpAsState(
                        selected = selected,
                        unSelectedRes = DimenRes.base0dp,
                        selectedRes = DimenRes.base8dp
                    ),
                    bottom = animateDpAsState(
                        selected = selected,
                        unSelectedRes = DimenRes.base0dp,
                        selectedRes = DimenRes.base20dp
                    )
                ),
                color = colorResource(id = ColorRes.txt_header),
                fontSize = fixedSp(dimensionResource(id = DimenRes.base14dp).value),
                fontWeight = FontWeight.Bold
            )
            Spacer(
                modifier = Modifier.weight(1f)
            )
        }
        Text(
            text = list.message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = animateDpAsState(
                        selected = selected,
                        unSelectedRes = DimenRes.base0dp,
                        selectedRes = DimenRes.base20dp
                    )
                ),
            color = colorResource(id = ColorRes.txt_header),
            fontSize = fixedSp(dimensionResource(id = DimenRes.base12dp).value),
            maxLines = if (selected) {
                // An expanded item shows the full message; collapsed items stop at 2 lines with an
                // ellipsis.
                Int.MAX_VALUE
            } else {
                2
            },
            overflow = TextOverflow.Ellipsis
        )
        Text(
            text = list.createTime,
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(id = ColorRes.txt_header),
            fontSize = fixedSp(dimensionResource(id = DimenRes.base12dp).value),
            textAlign = TextAlign.End
        )
    }
}

@Composable
private fun LoadMoreFooter() {
    // This is the last row whenever hasMore is true, so it counts toward totalItemsCount in the
    // bottom check.
    Progress(Modifier.fillMaxWidth().padding(16.dp))
}
