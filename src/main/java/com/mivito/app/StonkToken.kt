/*
 * Immutable token record whose price, image, pool, pair, burned supply and creation fields may be
 * null, while volume and market cap are always set.
 */
package com.mivito.app

data class StonkToken(
    val mintAddress: String,
    val name: String,
    val symbol: String,
    val imageUri: String?,
    val price: Double?,
    val priceChange24h: Double?,
    val volume24h: Double,
    val marketCap: Double,
    val stockIndexPair: String?,
    val supplyBurned: Double?,
    val poolAddress: String?,
    val createdAt: String?,
)
