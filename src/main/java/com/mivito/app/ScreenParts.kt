package com.mivito.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Progress while loading, the failure's message when there is one, else the content.
 */
@Composable
internal fun Loaded(loading: Boolean, error: String?, content: @Composable () -> Unit) {
    when {
        loading -> Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = PrimaryGreen)
        }
        error != null -> Text(error, color = Error, modifier = Modifier.padding(16.dp))
        else -> content()
    }
}

/**
 * One token's line in the lists: name with its stock pair badge, symbol and one more figure on the
 * left, price and 24h change on the right.
 */
@Composable
internal fun TokenSummary(name: String, symbol: String, price: Double?, change: Double?, figure: String, pair: String?) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(name, style = MaterialTheme.typography.titleMedium, color = TextPrimary, fontWeight = FontWeight.Bold)
                if (pair != null) {
                    Text(
                        pair,
                        style = MaterialTheme.typography.labelSmall,
                        color = OnStockPairBadge,
                        modifier = Modifier.background(StockPairBadge, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
            }
            Text(symbol, style = MaterialTheme.typography.bodySmall, color = TextSecondary)
            Text(figure, style = MaterialTheme.typography.bodySmall, color = TextTertiary)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(formatPrice(price), style = MaterialTheme.typography.titleMedium, color = TextPrimary)
            ChangeText(change)
        }
    }
}

/** The outlined card that a token's summary stands in, in the feed and the search results. */
@Composable
internal fun TokenCard(onClick: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Card(
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Surface),
        border = CardDefaults.outlinedCardBorder().copy(width = 1.dp, brush = SolidColor(CardBorder)),
        content = content,
    )
}

/** A 24h change with its sign, green when it rose and red when it fell; "—" when unknown. */
@Composable
internal fun ChangeText(change: Double?) {
    Text(
        change?.let { "%+.2f%%".format(it) } ?: "—",
        style = MaterialTheme.typography.bodySmall,
        color = if ((change ?: 0.0) < 0) Error else Success,
    )
}

@Composable
internal fun StatRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(label, style = MaterialTheme.typography.bodyMedium, color = TextSecondary, modifier = Modifier.weight(1f))
        Text(value, style = MaterialTheme.typography.bodyMedium, color = TextPrimary)
    }
}

/** A top bar with a title and a back arrow, as on the Launch Alerts screen. */
@Composable
internal fun BackTopBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title, color = TextPrimary) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, "Back", tint = TextPrimary)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Background),
    )
}
