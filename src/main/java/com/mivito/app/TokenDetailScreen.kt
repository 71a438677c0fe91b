package com.mivito.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A token's detail, shown from the token it was opened with until the backend's detail arrives,
 * and the trade panel.
 */
@Composable
fun TokenDetailScreen(wallet: WalletState, controller: WalletController, token: TokenDetail, onBack: () -> Unit) {
    val detail = remember { mutableStateOf<TokenDetail?>(null) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(token.mintAddress) {
        loading.value = true
        loadTokenDetail(token, detail, loading, error)
    }
    val shown = detail.value ?: token

    Scaffold(
        topBar = { BackTopBar(shown.name, onBack) },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        ) {
            if (loading.value) LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = PrimaryGreen)
            error.value?.let { Text(it, color = Error) }
            Row {
                Text("${formatPrice(shown.price)}  ", style = MaterialTheme.typography.headlineMedium, color = TextPrimary)
                ChangeText(shown.priceChange24h)
            }
            StatRow("Symbol", shown.symbol)
            StatRow("Market cap", formatCurrency(shown.marketCap))
            StatRow("Volume 24h", formatCurrency(shown.volume24h))
            StatRow("Holders", formatLargeNumber(shown.holders.toDouble()))
            shown.supplyBurned?.let { StatRow("Supply burned", formatLargeNumber(it)) }
            shown.stockIndexPair?.let { StatRow("Stock pair", it) }
            shown.poolAddress?.let { StatRow("Pool", shortAddress(it)) }
            shown.createdAt?.let { StatRow("Created", formatTradeTime(it)) }
            shown.description?.let { Text(it, style = MaterialTheme.typography.bodyMedium, color = TextSecondary) }
            shown.sourceUrl?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = TextTertiary) }
            TradePanel(wallet, controller, shown)
        }
    }
}

@Composable
private fun TradePanel(wallet: WalletState, controller: WalletController, token: TokenDetail) {
    Text("Trade", style = MaterialTheme.typography.titleMedium, color = TextPrimary, modifier = Modifier.padding(top = 16.dp))
    if (!wallet.connected) {
        Text("Connect your wallet on the Profile tab to trade.", color = TextSecondary)
        return
    }
    val scope = rememberCoroutineScope()
    var balance by remember { mutableStateOf<WalletBalance?>(null) }
    var type by remember { mutableStateOf("buy") }
    var amountText by remember { mutableStateOf("") }
    var quote by remember { mutableStateOf<SwapQuote?>(null) }
    var result by remember { mutableStateOf<String?>(null) }
    var sending by remember { mutableStateOf(false) }
    val amount = amountText.toDoubleOrNull()?.takeIf { it > 0.0 }

    LaunchedEffect(wallet.publicKey, token.mintAddress) {
        runCatching { ApiClient.getWalletBalance(wallet.publicKey, token.mintAddress) }
            .onSuccess { balance = it }
            .onFailure { result = it.message }
    }
    LaunchedEffect(type, amount) {
        quote = null
        if (amount != null) {
            runCatching { ApiClient.getSwapQuote(token.mintAddress, type, amount) }
                .onSuccess { quote = it }
                .onFailure { result = it.message }
        }
    }

    balance?.let {
        StatRow("SOL balance", "%.4f".format(it.sol))
        StatRow("${token.symbol} balance", formatLargeNumber(it.tokenBalance))
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        FilterChip(selected = type == "buy", onClick = { type = "buy" }, label = { Text("Buy") })
        FilterChip(selected = type == "sell", onClick = { type = "sell" }, label = { Text("Sell") })
    }
    OutlinedTextField(
        value = amountText,
        onValueChange = { amountText = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(if (type == "buy") "Amount (SOL)" else "Amount (${token.symbol})") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    )
    quote?.let { StatRow("You receive", it.outputAmount + (it.priceImpact?.let { impact -> " (impact $impact%)" } ?: "")) }
    Button(
        onClick = {
            if (amount == null) {
                result = "Enter an amount above zero"
            } else {
                sending = true
                result = null
                scope.launch {
                    result = runCatching {
                        val prepared = if (type == "buy") {
                            ApiClient.prepareBuy(wallet.publicKey, amount, token.mintAddress)
                        } else {
                            ApiClient.prepareSell(wallet.publicKey, amount, token.mintAddress)
                        }
                        "Signature: " + controller.signAndSend(decodeTransactionBytes(prepared.transaction))
                    }.getOrElse { "Trade failed: ${it.message}" }
                    sending = false
                }
            }
        },
        enabled = !sending,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(if (type == "buy") "Buy ${token.symbol}" else "Sell ${token.symbol}")
    }
    result?.let { Text(it, color = if (it.startsWith("Signature")) Success else Error) }
}
