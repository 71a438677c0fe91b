package com.mivito.app

/**
 * Burn figures of the backend; the last burn time is kept as an unparsed string.
 */
data class BurnData(
    val totalSupply: Double,
    val circulatingSupply: Double,
    val burnedPercent: Double,
    val buybackUsd: Double,
    val lastBurnTimestamp: String?,
    val rpcSlot: Long,
    val supplyHistory: List<SupplyPoint>,
)
