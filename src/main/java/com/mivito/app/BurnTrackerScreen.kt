package com.mivito.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Burn stats and the buyback history, both loaded each time the tab is shown.
 */
@Composable
fun BurnTrackerScreen() {
    var stats by remember { mutableStateOf<BurnData?>(null) }
    var events by remember { mutableStateOf<List<BuybackEvent>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        runCatching {
            stats = ApiClient.getBurnStats()
            events = ApiClient.getBurnHistory()
        }.onFailure { error = it.message }
        loading = false
    }
    Loaded(loading, error) {
        val data = stats ?: return@Loaded
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                Column {
                    Text(
                        "%.2f%% burned".format(data.burnedPercent),
                        style = MaterialTheme.typography.headlineMedium,
                        color = SecondaryOrange,
                        fontWeight = FontWeight.Bold,
                    )
                    StatRow("Total supply", formatLargeNumber(data.totalSupply))
                    StatRow("Circulating supply", formatLargeNumber(data.circulatingSupply))
                    StatRow("Buyback", formatCurrency(data.buybackUsd))
                    StatRow("Last burn", data.lastBurnTimestamp?.let(::formatTradeTime) ?: "—")
                    StatRow("RPC slot", data.rpcSlot.toString())
                    if (data.supplyHistory.isNotEmpty()) {
                        Text("Supply history", style = MaterialTheme.typography.titleMedium, color = TextPrimary)
                        data.supplyHistory.forEach { StatRow(formatTradeTime(it.timestamp), formatLargeNumber(it.supply)) }
                    }
                    Text("Buybacks", style = MaterialTheme.typography.titleMedium, color = TextPrimary)
                }
            }
            items(
                count = events.size,
                key = BurnTrackerItemKey({ (it as BuybackEvent).transactionSignature }, events),
                contentType = BurnTrackerContentType(BurnTrackerNullContentType, events),
                itemContent = BurnTrackerItemContent(events).content,
            )
        }
    }
}

@Composable
fun BuybackHistoryItem(event: BuybackEvent) {
    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Surface),
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            StatRow(formatTradeTime(event.date), formatCurrency(event.usdValue))
            StatRow(shortAddress(event.transactionSignature), "${formatLargeNumber(event.amount)} burned")
        }
    }
}
