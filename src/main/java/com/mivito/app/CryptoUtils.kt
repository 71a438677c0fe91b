package com.mivito.app

import android.util.Base64

internal fun decodeTransactionBytes(transaction: String): ByteArray {
    val normalized = transaction.trim()
    require(normalized.isNotBlank()) { "No transaction returned" }
    // Base58 is tried first, since Base64 also decodes Base58 text, to other bytes; if decoding
    // throws, the input is read as Base64.
    return runCatching { Base58Codec.decode(normalized) }.getOrElse {
        Base64.decode(normalized, Base64.DEFAULT)
    }
}
