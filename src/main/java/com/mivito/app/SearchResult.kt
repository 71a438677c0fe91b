/*
 * Holds one token search hit; price, change, image and index pair may be absent.
 */
package com.mivito.app

data class SearchResult(
    val mintAddress: String,
    val name: String,
    val symbol: String,
    val imageUri: String?,
    val price: Double?,
    val priceChange24h: Double?,
    val volume24h: Double,
    val stockIndexPair: String?,
)
