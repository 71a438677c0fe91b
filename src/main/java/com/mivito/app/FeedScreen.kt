package com.mivito.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

/**
 * The public feed's tokens, loaded each time the tab is shown; a tap opens the token's detail.
 */
@Composable
fun FeedScreen(onOpenToken: (TokenDetail) -> Unit) {
    var tokens by remember { mutableStateOf<List<StonkToken>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        runCatching { ApiClient.getStonkFunFeedTokens() }
            .onSuccess { tokens = it }
            .onFailure { error = it.message }
        loading = false
    }
    Loaded(loading, error) {
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The item content is a compiled composable lambda, so it is handed on in that form.
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            items(
                count = tokens.size,
                key = FeedItemKey({ (it as StonkToken).mintAddress }, tokens),
                contentType = FeedItemContentType(NullItemContentType.INSTANCE, tokens),
                itemContent = FeedItemContent(tokens, onOpenToken)
                    as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
    }
}

/**
 * A feed token's card, in the compiled form that the feed's list item calls with its composer.
 */
fun FeedTokenCard(token: StonkToken, onClick: () -> Unit, composer: Composer, changed: Int) {
    val card: @Composable () -> Unit = { TokenCard(onClick, TokenCardContent(token)) }
    @Suppress("UNCHECKED_CAST")
    (card as (Composer, Int) -> Unit)(composer, changed)
}
