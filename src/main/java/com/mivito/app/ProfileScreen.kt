package com.mivito.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * The wallet, the settings rows and the backend's token list. While the wallet connect screen is
 * open it takes the whole tab.
 */
@Composable
fun ProfileScreen(
    wallet: WalletState,
    controller: WalletController,
    onWalletChanged: (WalletState) -> Unit,
    onOpenToken: (TokenDetail) -> Unit,
    onOpenSetting: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    var connectOpen by remember { mutableStateOf(false) }
    var tokens by remember { mutableStateOf<List<StonkToken>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        runCatching { ApiClient.getFeedTokens() }
            .onSuccess { tokens = it }
            .onFailure { error = it.message }
        loading = false
    }

    if (connectOpen) {
        WalletConnectScreen(
            walletState = wallet,
            onConnect = {
                onWalletChanged(WalletState(connecting = true))
                scope.launch { onWalletChanged(controller.connect()) }
            },
            onDismiss = { connectOpen = false },
        )
        return
    }

    // The list is read here, once, so the cards and their count always agree.
    val shown = tokens
    val card = remember(shown, onOpenToken) { TokenCardItem(shown) { onOpenToken(it.toTokenDetail()) } }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Column {
                Text("Wallet", style = MaterialTheme.typography.titleMedium, color = TextPrimary)
                if (wallet.connected) {
                    Text(shortAddress(wallet.publicKey), style = MaterialTheme.typography.bodyLarge, color = Success)
                    OutlinedButton(onClick = { onWalletChanged(controller.disconnect()) }) { Text("Disconnect") }
                } else {
                    Text("Not connected", style = MaterialTheme.typography.bodyLarge, color = TextSecondary)
                    Button(onClick = { connectOpen = true }) { Text("Connect Wallet") }
                }
            }
        }
        item {
            Column {
                SettingRow("Launch Alerts") { onOpenSetting("launch-alerts") }
                HorizontalDivider(thickness = 0.5.dp, color = OutlineVariant)
                SettingRow("About") { onOpenSetting("about") }
            }
        }
        item {
            Text("Tokens", style = MaterialTheme.typography.titleMedium, color = TextPrimary)
            Loaded(loading, error) {}
        }
        items(shown.size, key = { shown[it].mintAddress }) { card(this, it) }
    }
}

@Composable
private fun SettingRow(label: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, style = MaterialTheme.typography.titleMedium, color = TextPrimary, modifier = Modifier.weight(1f))
        Icon(Icons.Default.KeyboardArrowRight, contentDescription = null, tint = TextSecondary)
    }
}

/** The content of a token card in the profile's list and the feed. */
fun TokenCardContent(token: StonkToken): @Composable ColumnScope.() -> Unit = {
    TokenSummary(
        token.name,
        token.symbol,
        token.price,
        token.priceChange24h,
        "MCap ${formatCurrency(token.marketCap)}",
        token.stockIndexPair,
    )
}
