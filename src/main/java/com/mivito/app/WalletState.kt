package com.mivito.app

/**
 * The wallet as the screens show it; publicKey is blank while not connected.
 */
data class WalletState(
    val publicKey: String = "",
    val connected: Boolean = false,
    val connecting: Boolean = false,
    val error: String? = null,
)
