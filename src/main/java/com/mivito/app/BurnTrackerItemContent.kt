package com.mivito.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Index passed to content must be within items, or it throws.
 */
class BurnTrackerItemContent(
    private val items: List<BuybackEvent>
) {
    // Renders the buyback event at the given list index
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val event = items[index]
        BuybackHistoryItem(event)
    }
}
