package com.mivito.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Searches the backend's tokens when the query is submitted; a blank query sends nothing.
 */
@Composable
fun SearchScreen(onOpenToken: (TokenDetail) -> Unit) {
    val scope = rememberCoroutineScope()
    var query by rememberSaveable { mutableStateOf("") }
    var results by remember { mutableStateOf<SearchResults?>(null) }
    var loading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Search tokens", color = TextTertiary) },
            leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null, tint = TextSecondary) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                if (query.isNotBlank()) {
                    loading = true
                    error = null
                    scope.launch {
                        runCatching { ApiClient.search(query.trim()) }
                            .onSuccess { results = it }
                            .onFailure { error = it.message }
                        loading = false
                    }
                }
            }),
        )
        Spacer(Modifier.height(12.dp))
        Loaded(loading, error) {
            val found = results
            when {
                found == null -> Unit
                found.tokens.isEmpty() -> Text("No tokens match \"${found.query}\"", color = TextSecondary)
                else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    searchResultItems(found.tokens, onOpenToken)
                }
            }
        }
    }
}

@Composable
fun SearchResultCard(result: SearchResult, onClick: () -> Unit) {
    TokenCard(onClick) {
        TokenSummary(
            result.name,
            result.symbol,
            result.price,
            result.priceChange24h,
            "Vol ${formatCompact(result.volume24h)}",
            result.stockIndexPair,
        )
    }
}
