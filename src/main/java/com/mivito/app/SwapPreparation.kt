/*
 * Holds a transaction string with an expected output that may be null.
 */
package com.mivito.app

data class SwapPreparation(
    val transaction: String,
    val expectedOutput: Double?,
)
