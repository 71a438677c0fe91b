/*
 * Callable that, when invoked, converts its stored search result and hands it to the callback.
 */
package com.mivito.app

internal class TokenOpenAction(
    private val onOpenToken: (TokenDetail) -> Unit,
    private val token: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onOpenToken(token.toTokenDetail())
    }
}
