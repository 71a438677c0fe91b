/*
 * Turns prices, counts, addresses and timestamps into short display strings; each function stands
 * alone and shares no state.
 */
package com.mivito.app

import java.text.NumberFormat
import java.time.Instant
import java.util.Locale

fun formatCurrency(value: Double): String = when {
    // Thresholds are checked from largest down, so 2_500_000.0 gives "$2.50M"; anything under
    // 1,000, negatives included, falls to US currency format.
    value >= 1_000_000_000.0 -> "$" + "%.2f".format(value / 1_000_000_000.0) + "B"
    value >= 1_000_000.0 -> "$" + "%.2f".format(value / 1_000_000.0) + "M"
    value >= 1_000.0 -> "$" + "%.2f".format(value / 1_000.0) + "K"
    else -> NumberFormat.getCurrencyInstance(Locale.US).format(value)
}

fun formatCompact(value: Double): String = when {
    value >= 1_000_000_000.0 -> "%.2f".format(value / 1_000_000_000.0) + "B"
    value >= 1_000_000.0 -> "%.2f".format(value / 1_000_000.0) + "M"
    // Thousands keep one decimal here, so 1_234.0 gives "1.2K", while values below 1,000 are
    // truncated toward zero.
    value >= 1_000.0 -> "%.1f".format(value / 1_000.0) + "K"
    else -> value.toInt().toString()
}

fun formatLargeNumber(value: Double): String =
    NumberFormat.getNumberInstance(Locale.US).format(value.toLong())

/**
 * Strings of 10 characters or fewer are shown whole; longer ones keep only their first and last
 * four.
 */
fun shortAddress(address: String): String =
    if (address.length <= 10) address else "${address.take(4)}...${address.takeLast(4)}"

/**
 * Text that Instant.parse cannot read is returned unchanged.
 */
fun formatTradeTime(value: String): String = runCatching {
    val instant = Instant.parse(value)
    // Whole seconds elapsed; e.g. 90 minutes ago gives minutes 90 and hours 1, so "1h ago".
    val seconds = (System.currentTimeMillis() - instant.toEpochMilli()) / 1000
    val minutes = seconds / 60
    val hours = minutes / 60
    val days = hours / 24

    when {
        minutes < 1 -> "just now"
        minutes < 60 -> "${minutes}m ago"
        hours < 24 -> "${hours}h ago"
        else -> "${days}d ago"
    }
}.getOrDefault(value)

/**
 * Smaller prices get more decimals, so 0.005 prints as "$0.005000".
 */
fun formatPrice(value: Double?): String = when {
    value == null -> "—"
    value >= 1.0 -> "$" + "%.2f".format(value)
    value >= 0.01 -> "$" + "%.4f".format(value)
    value >= 0.0001 -> "$" + "%.6f".format(value)
    else -> "$" + "%.8f".format(value)
}
