package com.mivito.app

import android.content.SharedPreferences
import com.solana.mobilewalletadapter.clientlib.ActivityResultSender
import com.solana.mobilewalletadapter.clientlib.MobileWalletAdapter

/**
 * Talks to the wallet app through the wallet adapter and keeps the connected public key in prefs.
 */
class WalletController(
    private val sender: ActivityResultSender,
    private val prefs: SharedPreferences,
) {
    private val adapter = MobileWalletAdapter()

    fun load(): WalletState =
        prefs.getString(PUBLIC_KEY, null)?.let { WalletState(publicKey = it, connected = true) } ?: WalletState()

    /** On failure the error is the adapter's exception as text, which names what failed. */
    suspend fun connect(): WalletState =
        runCatching { Base58Codec.encode(adapter.connect(sender)) }.fold(
            onSuccess = { key ->
                prefs.edit().putString(PUBLIC_KEY, key).apply()
                WalletState(publicKey = key, connected = true)
            },
            onFailure = { WalletState(error = it.toString()) },
        )

    fun disconnect(): WalletState {
        prefs.edit().clear().apply()
        return WalletState()
    }

    /** Returns the transaction's signature in Base58. */
    suspend fun signAndSend(transaction: ByteArray): String =
        Base58Codec.encode(adapter.signAndSendTransaction(sender, transaction))

    private companion object {
        const val PUBLIC_KEY = "publicKey"
    }
}
