/*
 * Stand-in for the wallet adapter's client library and for the wallet app on the phone that it
 * reaches (a signing service that no registry here serves). It holds one Ed25519 key for the life of
 * the process, approves every connect with that key's public key, and signs the bytes it is given
 * with it; nothing is sent to a chain.
 */
package com.solana.mobilewalletadapter.clientlib

import androidx.activity.ComponentActivity
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature

/** The way to the wallet app: its activity results come back to this activity. */
class ActivityResultSender(val activity: ComponentActivity)

class MobileWalletAdapter {
    /** Approves the connect and returns the wallet's raw 32-byte public key. */
    suspend fun connect(sender: ActivityResultSender): ByteArray =
        wallet.public.encoded.takeLast(32).toByteArray()

    /** Signs the transaction's bytes with the wallet's key and returns the signature. */
    suspend fun signAndSendTransaction(sender: ActivityResultSender, transaction: ByteArray): ByteArray =
        Signature.getInstance("Ed25519").run {
            initSign(wallet.private)
            update(transaction)
            sign()
        }

    private companion object {
        val wallet: KeyPair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()
    }
}
