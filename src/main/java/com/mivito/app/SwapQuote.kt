/*
 * Holds a swap quote's output amount as text and an optional price impact.
 */
package com.mivito.app

data class SwapQuote(val outputAmount: String, val priceImpact: String?)
