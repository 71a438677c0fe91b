/*
 * Immutable value tying a pair and a token mint to naming and price fields.
 */
package com.mivito.app

data class StockIndexPair(
    val pair: String,
    val tokenMint: String,
    val name: String,
    val symbol: String,
    val price: Double,
    val priceChange24h: Double,
)
