package com.mivito.app

import android.util.Base64

internal fun decodeTransactionBytes(transaction: String): ByteArray {
    val normalized = transaction.trim()
    require(normalized.isNotBlank()) { "No transaction returned" }
    // Base64 is tried first; if decoding throws, the input is read as Base58.
    return runCatching { Base64.decode(normalized, Base64.DEFAULT) }.getOrElse {
        Base58Codec.decode(normalized)
    }
}
