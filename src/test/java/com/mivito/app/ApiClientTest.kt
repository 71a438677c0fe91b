package com.mivito.app

import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Test
    fun nonSuccessThrowsWithTheBody() = TestServer(emptyMap()).use {
        val error = assertThrows(IllegalStateException::class.java) { runBlocking { ApiClient.getBurnStats() } }
        assertTrue(error.message!!, error.message!!.endsWith("not found: /api/burn/stats"))
    }

    @Test
    fun blankBodyParsesAsEmpty() = TestServer(mapOf("/api/feed/tokens" to "", "/api/burn/stats" to "")).use {
        assertEquals(emptyList<StonkToken>(), runBlocking { ApiClient.getFeedTokens() })
        assertEquals(BurnData(0.0, 0.0, 0.0, 0.0, null, 0L, emptyList()), runBlocking { ApiClient.getBurnStats() })
    }

    @Test
    fun payloadsOnWrappedAndBareAnswers() {
        assertEquals(1, JSONObject("""{"data":{"a":1}}""").payloadObject().getInt("a"))
        assertEquals(1, JSONObject("""{"a":1}""").payloadObject().getInt("a"))
        assertEquals(2, JSONObject("""{"data":[1,2]}""").payloadArray().length())
        assertEquals(0, JSONObject("""{"items":[1,2]}""").payloadArray().length())
    }

    @Test
    fun optNullableDoubleReadsNumbersAndDropsZeroNullAndText() {
        val item = JSONObject("""{"price":"1.5","zero":0,"none":null,"text":"abc"}""")
        assertEquals(1.5, item.optNullableDouble("price")!!, 0.0)
        listOf("zero", "none", "text", "missing").forEach { assertNull(it, item.optNullableDouble(it)) }
    }

    @Test
    fun stockPairsParse() = TestServer(
        mapOf("/api/stocks/pairs" to """{"data":[{"pair":"sAAPL/AAPL","tokenMint":"MintA","name":"Apple","symbol":"sAAPL","price":2.5,"priceChange24h":-1}]}"""),
    ).use {
        assertEquals(listOf(StockIndexPair("sAAPL/AAPL", "MintA", "Apple", "sAAPL", 2.5, -1.0)), runBlocking { ApiClient.getStockPairs() })
    }

    @Test
    fun transactionsDecodeFromBase64AndBase58() {
        assertArrayEquals(byteArrayOf(1, 2, 3), decodeTransactionBytes(" AQID\n"))
        // Text in Base58's letters is read as Base58: two leading zero bytes, then zzz = 195111.
        assertArrayEquals(byteArrayOf(0, 0, 0x02, 0xFA.toByte(), 0x27), decodeTransactionBytes("11zzz"))
        // Four characters would also decode as Base64, to other bytes.
        assertArrayEquals(byteArrayOf(0, 0, 0, 57), decodeTransactionBytes("111z"))
        assertThrows(IllegalArgumentException::class.java) { decodeTransactionBytes("  ") }
    }
}
