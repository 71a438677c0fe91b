/*
 * Holds one buyback record: date text, token amount, USD value and signature.
 */
package com.mivito.app

data class BuybackEvent(
    val date: String,
    val amount: Double,
    val usdValue: Double,
    val transactionSignature: String,
)
