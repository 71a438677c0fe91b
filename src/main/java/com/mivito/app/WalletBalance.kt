package com.mivito.app

/**
 * SOL and the balance of one token mint held by a wallet.
 */
data class WalletBalance(val sol: Double, val tokenBalance: Double)
