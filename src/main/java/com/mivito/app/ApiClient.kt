/*
 * Wraps HTTP calls to a backend and to a public token feed, and turns their JSON replies into the
 * app's model objects. Each public suspend function switches to Dispatchers.IO, builds a path and
 * hands it to getJson or postJson. Those go through request, which runs a blocking OkHttp call on
 * the shared client, throws on a non-2xx status and returns the parsed object. The payloadObject
 * and payloadArray extensions then unwrap an optional "data" envelope, and fields are read with
 * opt defaults, so absent keys become defaults or null rather than errors. The feed-token function
 * differs: it calls its own host directly and reads a different set of field names.
 */
package com.mivito.app

import android.util.Log
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object ApiClient {
    // Settings: the system properties mivito.baseUrl and mivito.feedUrl point these elsewhere.
    private val BASE_URL get() = System.getProperty("mivito.baseUrl", "https://backend.example/api")
    /**
     * Both URLs are getters, so the property is read again on each request and a change applies to
     * the next call; neither ends in a slash because every endpoint string starts with one.
     */
    private val STONKFUN_API get() = System.getProperty("mivito.feedUrl", "https://www.stonkfun.xyz/api/public/v1")
    /**
     * Built once and used for every POST body that request sends.
     */
    private val JSON_MEDIA = "application/json; charset=utf-8".toMediaType()

    /**
     * Created on first use and then shared by both request paths, so the 15 s connect and 20 s
     * read and write limits apply to every call; a timeout surfaces as an IOException from
     * execute.
     */
    internal val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /** StonkFun public feed API - returns tokens with their market data */
    suspend fun getStonkFunFeedTokens(sort: String = "mcap", limit: Int = 100): List<StonkToken> =
        withContext(Dispatchers.IO) {
            // Order is fixed to desc and limit is sent as pageSize; this URL does not go through
            // BASE_URL or the request helper.
            val endpoint = "$STONKFUN_API/tokens?sort=$sort&order=desc&pageSize=$limit"
            val request = Request.Builder()
                .url(endpoint)
                .get()
                .build()

            // execute blocks the IO thread until a response arrives or a timeout throws.
            val response = client.newCall(request).execute()
            // A non-2xx status throws like request() does. A 2xx body that is valid JSON without
            // data.tokens yields an empty list, and a blank or non-JSON body throws JSONException.
            val body = response.body?.string().orEmpty()
            // The body is read into a string before closing, and the status code stays readable
            // afterwards, so the log line and check below still work.
            response.close()
            Log.d("MiviTo", "StonkFun API: ${response.code} for $endpoint")
            check(response.isSuccessful) { "API error ${response.code} at $endpoint: $body" }
            val json = JSONObject(body)
            val data = json.optJSONObject("data") ?: JSONObject()
            val tokens = data.optJSONArray("tokens") ?: JSONArray()
            // Each element must be a JSON object, since getJSONObject throws JSONException for
            // anything else and fails the whole list.
            List(tokens.length()) { index ->
                val item = tokens.getJSONObject(index)
                // This feed nests prices under market and the paired symbol under quote, and uses
                // mint, imageUrl and pool where the backend uses mintAddress, imageUri and
                // poolAddress, so parseStonkToken is not used here.
                val market = item.optJSONObject("market") ?: JSONObject()
                val quote = item.optJSONObject("quote") ?: JSONObject()
                // A zero price or zero 24h change becomes null, e.g. priceUsd 0 gives price null
                // while volume and market cap keep 0.0; supplyBurned is always null because
                // nothing here reads one.
                StonkToken(
                    mintAddress = item.optString("mint"),
                    name = item.optString("name", "Unknown Token"),
                    symbol = item.optString("symbol", "UNKNOWN"),
                    imageUri = item.optString("imageUrl").takeIf { it.isNotBlank() },
                    price = market.optDouble("priceUsd", 0.0).takeIf { it > 0.0 },
                    priceChange24h = market.optDouble("priceChange24h", 0.0).takeIf { it != 0.0 },
                    volume24h = market.optDouble("volume24hUsd", 0.0),
                    marketCap = market.optDouble("marketCapUsd", 0.0),
                    stockIndexPair = quote.optString("symbol").takeIf { it.isNotBlank() },
                    supplyBurned = null,
                    poolAddress = item.optString("pool").takeIf { it.isNotBlank() },
                    createdAt = item.optString("createdAt").takeIf { it.isNotBlank() }
                )
            }
        }

    /**
     * Yields the same StonkToken model as the feed function, but fetched through the backend and
     * mapped by parseStonkToken; a reply without a "data" array gives an empty list.
     */
    suspend fun getFeedTokens(sort: String = "volume", limit: Int = 20): List<StonkToken> =
        withContext(Dispatchers.IO) {
            val response = getJson("/feed/tokens?sort=$sort&limit=$limit")
            val data = response.payloadArray()
            List(data.length()) { index -> parseStonkToken(data.getJSONObject(index)) }
        }

    suspend fun getTokenDetail(mintAddress: String): TokenDetail =
        withContext(Dispatchers.IO) {
            // The mint is URL-encoded so reserved characters stay inside the path segment;
            // payloadObject uses the top-level object when there is no "data" wrapper.
            val data = getJson("/tokens/${URLEncoder.encode(mintAddress, "UTF-8")}").payloadObject()
            // Blank strings become null, while volume, market cap and holders default to zero
            // instead of null.
            TokenDetail(
                mintAddress = data.optString("mintAddress"),
                name = data.optString("name", "Unknown Token"),
                symbol = data.optString("symbol", "UNKNOWN"),
                imageUri = data.optString("imageUri").takeIf { it.isNotBlank() },
                description = data.optString("description").takeIf { it.isNotBlank() },
                price = data.optNullableDouble("price"),
                priceChange24h = data.optNullableDouble("priceChange24h"),
                volume24h = data.optDouble("volume24h", 0.0),
                marketCap = data.optDouble("marketCap", 0.0),
                holders = data.optInt("holders", 0),
                supplyBurned = data.optNullableDouble("supplyBurned"),
                stockIndexPair = data.optString("stockIndexPair").takeIf { it.isNotBlank() },
                poolAddress = data.optString("poolAddress").takeIf { it.isNotBlank() },
                sourceUrl = data.optString("sourceUrl").takeIf { it.isNotBlank() },
                createdAt = data.optString("createdAt").takeIf { it.isNotBlank() },
                birdeyeChartUrl = data.optString("birdeyeChartUrl").takeIf { it.isNotBlank() }
            )
        }

    suspend fun getBurnStats(): BurnData =
        withContext(Dispatchers.IO) {
            val data = getJson("/burn/stats").payloadObject()
            // History keeps the response order; a missing array gives an empty history, and a
            // point without supply reads as 0.0.
            val supplyArray = data.optJSONArray("supplyHistory") ?: JSONArray()
            val history = List(supplyArray.length()) { index ->
                val item = supplyArray.getJSONObject(index)
                SupplyPoint(
                    timestamp = item.optString("timestamp"),
                    supply = item.optDouble("supply", 0.0)
                )
            }

            // Numeric totals default to 0.0 and rpcSlot to 0, so an empty payload yields an
            // all-zero BurnData with a null lastBurnTimestamp.
            BurnData(
                totalSupply = data.optDouble("totalSupply", 0.0),
                circulatingSupply = data.optDouble("circulatingSupply", 0.0),
                burnedPercent = data.optDouble("burnedPercent", 0.0),
                buybackUsd = data.optDouble("buybackUsd", 0.0),
                lastBurnTimestamp = data.optString("lastBurnTimestamp").takeIf { it.isNotBlank() },
                rpcSlot = data.optLong("rpcSlot", 0L),
                supplyHistory = history
            )
        }

    suspend fun getBurnHistory(limit: Int = 20): List<BuybackEvent> =
        withContext(Dispatchers.IO) {
            // The list length comes from the data array the server returns, not from limit.
            val data = getJson("/burn/history?limit=$limit").payloadArray()
            List(data.length()) { index ->
                val item = data.getJSONObject(index)
                // Missing string fields become empty strings here, not null.
                BuybackEvent(
                    date = item.optString("date"),
                    amount = item.optDouble("amount", 0.0),
                    usdValue = item.optDouble("usdValue", 0.0),
                    transactionSignature = item.optString("transactionSignature")
                )
            }
        }

    suspend fun getStockPairs(): List<StockIndexPair> =
        withContext(Dispatchers.IO) {
            val data = getJson("/stocks/pairs").payloadArray()
            List(data.length()) { index ->
                val item = data.getJSONObject(index)
                // Unlike the token parsers, price and change here default to 0.0 rather than null.
                StockIndexPair(
                    pair = item.optString("pair"),
                    tokenMint = item.optString("tokenMint"),
                    name = item.optString("name"),
                    symbol = item.optString("symbol"),
                    price = item.optDouble("price", 0.0),
                    priceChange24h = item.optDouble("priceChange24h", 0.0)
                )
            }
        }

    suspend fun search(query: String, limit: Int = 20): SearchResults =
        withContext(Dispatchers.IO) {
            // The query is URL-encoded; limit is an Int and goes in as written.
            val data = getJson("/search?q=${URLEncoder.encode(query, "UTF-8")}&limit=$limit").payloadObject()
            val tokenArray = data.optJSONArray("tokens") ?: JSONArray()
            val tokens = List(tokenArray.length()) { index ->
                val item = tokenArray.getJSONObject(index)
                SearchResult(
                    mintAddress = item.optString("mintAddress"),
                    name = item.optString("name", "Unknown Token"),
                    symbol = item.optString("symbol", "UNKNOWN"),
                    imageUri = item.optString("imageUri").takeIf { it.isNotBlank() },
                    price = item.optNullableDouble("price"),
                    priceChange24h = item.optNullableDouble("priceChange24h"),
                    volume24h = item.optDouble("volume24h", 0.0),
                    stockIndexPair = item.optString("stockIndexPair").takeIf { it.isNotBlank() }
                )
            }

            // query falls back to the caller's text when the server echoes none back.
            SearchResults(
                tokens = tokens,
                query = data.optString("query", query)
            )
        }

    suspend fun getSwapQuote(tokenMint: String, type: String, amount: Double): SwapQuote =
        withContext(Dispatchers.IO) {
            // tokenMint is encoded, while type and amount go in as written, amount through
            // Double's toString.
            val data = getJson("/swap/quote?tokenMint=${URLEncoder.encode(tokenMint, "UTF-8")}&type=$type&amount=$amount").payloadObject()
            // outputAmount stays a string and is "0.00" when absent; a blank priceImpact becomes
            // null.
            SwapQuote(
                outputAmount = data.optString("outputAmount", "0.00"),
                priceImpact = data.optString("priceImpact").takeIf { it.isNotBlank() }
            )
        }

    /**
     * Buy and sell differ only in the endpoint; both go through prepareSwap.
     */
    suspend fun prepareBuy(walletAddress: String, amount: Double, tokenMint: String): SwapPreparation =
        prepareSwap("/swap/prepare-buy", walletAddress, amount, tokenMint)

    suspend fun prepareSell(walletAddress: String, amount: Double, tokenMint: String): SwapPreparation =
        prepareSwap("/swap/prepare-sell", walletAddress, amount, tokenMint)

    suspend fun getWalletBalance(walletAddress: String, tokenMint: String): WalletBalance =
        withContext(Dispatchers.IO) {
            val data = getJson(
                "/wallet/balance?walletAddress=${URLEncoder.encode(walletAddress, "UTF-8")}&tokenMint=${URLEncoder.encode(tokenMint, "UTF-8")}"
            ).payloadObject()
            val tokens = data.optJSONArray("tokens") ?: JSONArray()
            // Balance of the first entry matching the requested mint, 0.0 if none
            var tokenBalance = 0.0
            // Linear scan, e.g. tokens [{mintAddress A, uiAmount 2}, {mintAddress B, uiAmount 5}]
            // with tokenMint B gives 5.0; a matching entry without uiAmount gives 0.0.
            for (index in 0 until tokens.length()) {
                val item = tokens.getJSONObject(index)
                if (item.optString("mintAddress") == tokenMint) {
                    tokenBalance = item.optDouble("uiAmount", 0.0)
                    break
                }
            }

            // sol is read from the payload's top level, 0.0 when absent.
            WalletBalance(
                sol = data.optDouble("sol", 0.0),
                tokenBalance = tokenBalance
            )
        }

    /**
     * Posts the three values as a JSON body and reads back a transaction string, empty when
     * absent, and an expected output that is null when absent or zero.
     */
    private suspend fun prepareSwap(
        endpoint: String,
        walletAddress: String,
        amount: Double,
        tokenMint: String
    ): SwapPreparation =
        withContext(Dispatchers.IO) {
            val body = JSONObject()
                .put("walletAddress", walletAddress)
                .put("amount", amount)
                .put("tokenMint", tokenMint)
            val data = postJson(endpoint, body).payloadObject()

            SwapPreparation(
                transaction = data.optString("transaction"),
                expectedOutput = data.optNullableDouble("expectedOutput")
            )
        }

    /**
     * Maps one backend token object for getFeedTokens; nullable numbers go through
     * optNullableDouble, so a zero, null or absent value becomes null.
     */
    internal fun parseStonkToken(item: JSONObject): StonkToken =
        StonkToken(
            mintAddress = item.optString("mintAddress"),
            name = item.optString("name", "Unknown Token"),
            symbol = item.optString("symbol", "UNKNOWN"),
            imageUri = item.optString("imageUri").takeIf { it.isNotBlank() },
            price = item.optNullableDouble("price"),
            priceChange24h = item.optNullableDouble("priceChange24h"),
            volume24h = item.optDouble("volume24h", 0.0),
            marketCap = item.optDouble("marketCap", 0.0),
            stockIndexPair = item.optString("stockIndexPair").takeIf { it.isNotBlank() },
            supplyBurned = item.optNullableDouble("supplyBurned"),
            poolAddress = item.optString("poolAddress").takeIf { it.isNotBlank() },
            createdAt = item.optString("createdAt").takeIf { it.isNotBlank() }
        )

    /**
     * Both helpers block the calling thread, which is why every caller in this object runs them
     * inside withContext(Dispatchers.IO).
     */
    internal fun getJson(endpoint: String): JSONObject =
        request(endpoint = endpoint, method = "GET", body = null)

    internal fun postJson(endpoint: String, body: JSONObject): JSONObject =
        request(endpoint = endpoint, method = "POST", body = body)

    /**
     * endpoint is appended straight to BASE_URL, so it must begin with a slash; GET passes a null
     * body, while POST sends the JSON text with the UTF-8 JSON media type.
     */
    private fun request(endpoint: String, method: String, body: JSONObject?): JSONObject {
        val url = "$BASE_URL$endpoint"
        Log.d("MiviTo", "Request: $method $url")
        val requestBuilder = Request.Builder().url(url)
        if (body != null) {
            requestBuilder.method(method, body.toString().toRequestBody(JSON_MEDIA))
        } else {
            requestBuilder.method(method, null)
        }

        val response = client.newCall(requestBuilder.build()).execute()
        // The body is consumed before close, and the code is still read after it.
        val responseBody = response.body?.string().orEmpty()
        response.close()
        Log.d("MiviTo", "Response code: ${response.code} for $url")
        // Only the first 200 characters are logged; the full body goes into the exception message
        // below.
        Log.d("MiviTo", "Response body (first 200): ${responseBody.take(200)}")
        // check throws IllegalStateException carrying the status code, URL and full body, and that
        // propagates out of every public function.
        check(response.isSuccessful) {
            "API error ${response.code} at $url: $responseBody"
        }
        // A blank 2xx body, e.g. from a 204, becomes an empty object, so the payload helpers
        // return empty results instead of throwing; non-JSON text throws JSONException.
        return if (responseBody.isBlank()) JSONObject() else JSONObject(responseBody)
    }
}

/**
 * Unwraps a "data" envelope when it holds an object; otherwise the whole response is the payload,
 * so both wrapped and bare replies parse.
 */
internal fun JSONObject.payloadObject(): JSONObject = optJSONObject("data") ?: this

/**
 * Unlike payloadObject there is no fallback to the response itself: a missing or non-array "data"
 * gives an empty array.
 */
internal fun JSONObject.payloadArray(): JSONArray = optJSONArray("data") ?: JSONArray()

/**
 * Absent, JSON null, NaN, non-numeric and zero values all become null; numeric strings are parsed,
 * e.g. "price":"1.5" gives 1.5 while "price":0 gives null.
 */
internal fun JSONObject.optNullableDouble(name: String): Double? {
    if (!has(name) || isNull(name)) return null
    return optDouble(name, 0.0).takeIf { !it.isNaN() && it != 0.0 }
}
