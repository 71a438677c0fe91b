/*
 * Maps StonkToken and SearchResult onto TokenDetail, filling fields neither supplies with null or
 * zero.
 */
package com.mivito.app

fun StonkToken.toTokenDetail(): TokenDetail {
    return TokenDetail(mintAddress, name, symbol, imageUri, null, price, priceChange24h, volume24h, marketCap, 0, supplyBurned, stockIndexPair, poolAddress, null, createdAt, null)
}

fun SearchResult.toTokenDetail(): TokenDetail {
    // Search results also get marketCap 0.0 and null supplyBurned, poolAddress and createdAt.
    return TokenDetail(mintAddress, name, symbol, imageUri, null, price, priceChange24h, volume24h, 0.0, 0, null, stockIndexPair, null, null, null, null)
}
