package com.mivito.app

import androidx.compose.runtime.MutableState

/**
 * Only the mint address of token is read. This never sets loading to true; callers set it.
 */
suspend fun loadTokenDetail(
    token: TokenDetail,
    detailData: MutableState<TokenDetail?>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>
) {
    // Any failure of the request ends loading and reports its message
    runCatching {
        ApiClient.getTokenDetail(token.mintAddress)
    }.onSuccess { detail ->
        detailData.value = detail
        loading.value = false
    }.onFailure { e ->
        error.value = e.message
        loading.value = false
    }
}
