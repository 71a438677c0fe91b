package com.mivito.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember

internal fun LazyListScope.searchResultItems(
    results: List<SearchResult>,
    onOpenToken: (TokenDetail) -> Unit,
) {
    // One item per result; no key is given, so items are identified by position.
    items(results) { token ->
        // The click handler is kept across recompositions until the callback or the token changes.
        val onClick = remember(onOpenToken, token) { TokenOpenAction(onOpenToken, token) }
        SearchResultCard(token, onClick)
    }
}
