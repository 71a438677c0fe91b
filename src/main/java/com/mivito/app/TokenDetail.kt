/*
 * Holds one token's full data, keyed by mint address; the mappers fill fields their source type
 * lacks with null or zero.
 */
package com.mivito.app

data class TokenDetail(val mintAddress: String, val name: String, val symbol: String, val imageUri: String?, val description: String?, val price: Double?, val priceChange24h: Double?, val volume24h: Double, val marketCap: Double, val holders: Int, val supplyBurned: Double?, val stockIndexPair: String?, val poolAddress: String?, val sourceUrl: String?, val createdAt: String?, val birdeyeChartUrl: String?)
