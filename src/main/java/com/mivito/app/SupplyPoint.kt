/*
 * Immutable pair of a timestamp kept as text and a supply value.
 */
package com.mivito.app

data class SupplyPoint(val timestamp: String, val supply: Double)
