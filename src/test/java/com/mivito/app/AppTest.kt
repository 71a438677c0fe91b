/*
 * Robolectric UI tests that start MainActivity, reach each screen by tapping as a user would, and
 * check the text those screens show against fixed JSON served by a local TestServer. The server is
 * created with the test instance, so its system properties are set before the rule launches the
 * activity, and it is stopped after each test. Some tests also check the server's recorded
 * requests to prove that a request was made or skipped, and what body it carried. connectWallet is
 * a shared step that signs in through Profile and returns the approved key for later assertions.
 */
package com.mivito.app

import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each job driven from MainActivity, as a user reaches it, against a test server, on a tall screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
@OptIn(ExperimentalTestApi::class)
class AppTest {
    /**
     * Routes match on path only, so "/api/search?q=bet" is answered by "/api/search". MintB
     * appears in both token lists and has a detail route, so Beta Stock can be opened from Feed,
     * Search and Profile.
     */
    private val server = TestServer(
        mapOf(
            "/feed/tokens" to """{"data":{"tokens":[
                {"mint":"MintA","name":"Alpha Stock","symbol":"ALPHA","market":{"priceUsd":1.5,"marketCapUsd":2000000},"quote":{"symbol":"AAPL"}},
                {"mint":"MintB","name":"Beta Stock","symbol":"BETA","market":{"priceUsd":0.25,"marketCapUsd":5000}}]}}""",
            "/api/feed/tokens" to """{"data":[{"mintAddress":"MintC","name":"Gamma Coin","symbol":"GAM","marketCap":100},
                {"mintAddress":"MintB","name":"Beta Stock","symbol":"BETA","price":0.25}]}""",
            "/api/tokens/MintB" to """{"data":{"mintAddress":"MintB","name":"Beta Stock","symbol":"BETA","holders":321,"description":"Beta described"}}""",
            "/api/search" to """{"data":{"tokens":[{"mintAddress":"MintB","name":"Beta Stock","symbol":"BETA","volume24h":1500}],"query":"bet"}}""",
            "/api/burn/stats" to """{"data":{"totalSupply":1000,"circulatingSupply":900,"burnedPercent":10,"buybackUsd":2500,"rpcSlot":777}}""",
            "/api/burn/history" to """{"data":[{"date":"d1","amount":5,"usdValue":10,"transactionSignature":"SigOne111111"},
                {"date":"d2","amount":6,"usdValue":12,"transactionSignature":"SigTwo222222"}]}""",
            "/api/wallet/balance" to """{"data":{"sol":1.5,"tokens":[{"mintAddress":"MintB","uiAmount":42}]}}""",
            "/api/swap/quote" to """{"data":{"outputAmount":"99.5","priceImpact":"0.3"}}""",
            "/api/swap/prepare-buy" to """{"data":{"transaction":"AQID"}}""",
        )
    )

    // A standard dispatcher resumes effects on the main thread, as on a device; the default unconfined one resumes
    // them on the IO thread that ran their request, which then recomposes off the main thread.
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    /**
     * Each test instance binds a fresh port 0 server, so it has to be stopped here to release it.
     */
    @After
    fun stop() = server.close()

    /**
     * Matches on substrings and throws after 10 seconds if no node contains the text, so "42"
     * passes on any text that contains it.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * onNodeWithText requires exactly one matching node, so a label shown twice fails here.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** Connects through the Profile tab and returns the public key that the wallet approved with. */
    private fun connectWallet(): String {
        click("Profile")
        click("Connect Wallet")
        // The second click lands on the same label once the first click has changed the screen.
        click("Connect Wallet")
        waitFor("Wallet connected")
        // The connect flow has to have saved the key under "publicKey" in the "wallet"
        // preferences, otherwise !! fails the test.
        val key = rule.activity.getSharedPreferences("wallet", 0).getString("publicKey", null)!!
        rule.onNodeWithText(shortAddress(key)).assertExists()
        click("Done")
        return key
    }

    @Test
    fun startShowsTabsAndSwitches() {
        listOf("Feed", "Search", "Burn", "Profile").forEach { rule.onNodeWithText(it).assertExists() }
        click("Search")
        rule.onNodeWithText("Search tokens").assertExists()
    }

    @Test
    fun feedOpensDetailAndBackReturns() {
        waitFor("Alpha Stock")
        rule.onNodeWithText("AAPL").assertExists()
        click("Beta Stock")
        waitFor("Beta described")
        rule.onNodeWithText("321").assertExists()
        rule.onNodeWithText("Connect your wallet on the Profile tab to trade.").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor("Alpha Stock")
    }

    @Test
    fun searchListsResultsAndOpensDetail() {
        click("Search")
        rule.onNode(hasSetTextAction()).performTextInput("  ")
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitForIdle()
        assertTrue(server.requests.none { "/api/search" in it })
        rule.onNode(hasSetTextAction()).performTextInput("bet")
        rule.onNode(hasSetTextAction()).performImeAction()
        // volume24h of 1500 is shown as "Vol 1.5K".
        waitFor("Vol 1.5K")
        // Proves that the typed text was sent as the q parameter of a GET.
        assertTrue(server.requests.any { it.startsWith("GET /api/search?q=bet") })
        click("Beta Stock")
        waitFor("Beta described")
    }

    @Test
    fun burnShowsStatsAndBuybacks() {
        click("Burn")
        waitFor("10.00% burned")
        // buybackUsd of 2500 is shown as "$2.50K", and "SigOne111111" is shortened to its first
        // four and last four characters, giving "SigO...1111".
        listOf("$2.50K", "777", "SigO...1111", "SigT...2222").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun profileListsTokensAndOpensDetail() {
        click("Profile")
        // Gamma Coin is served only by "/api/feed/tokens", so this shows that Profile loads that
        // list.
        waitFor("Gamma Coin")
        click("Beta Stock")
        waitFor("Beta described")
    }

    @Test
    fun settingsOpenAndReturn() {
        click("Profile")
        click("Launch Alerts")
        // The second toggle starts off, and one click turns it on.
        rule.onAllNodes(isToggleable())[1].assertIsOff().performClick().assertIsOn()
        rule.onNodeWithContentDescription("Back").performClick()
        click("About")
        rule.onNodeWithText("MiviTo").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Launch Alerts").assertExists()
    }

    @Test
    fun walletConnectsSurvivesRecreationAndDisconnects() {
        val key = connectWallet()
        assertEquals(32, Base58Codec.decode(key).size)
        // After the activity is recreated, the connected address is still shown.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText(shortAddress(key)).assertExists()
        click("Disconnect")
        rule.onNodeWithText("Connect Wallet").assertExists()
        // Disconnecting must remove every entry from the wallet preferences, not just the key.
        assertTrue(rule.activity.getSharedPreferences("wallet", 0).all.isEmpty())
    }

    @Test
    fun missingWalletShowsWalletNotFound() {
        rule.runOnUiThread {
            // Replaces the whole content with the connect screen in an error state whose message
            // starts with "NoWalletFound".
            rule.activity.setContent { WalletConnectScreen(WalletState(error = "NoWalletFound: none installed"), {}, {}) }
        }
        waitFor("Wallet not found")
        rule.onNodeWithText("Try Again").assertExists()
    }

    @Test
    fun buyWithConnectedWalletShowsSignature() {
        val key = connectWallet()
        click("Feed")
        waitFor("Beta Stock")
        click("Beta Stock")
        // 42 is MintB's uiAmount from "/api/wallet/balance", which shows that the holdings have
        // loaded for the connected wallet.
        waitFor("42")
        click("Buy BETA")
        // Tapping Buy with no amount entered only gives a prompt, and sends no request.
        waitFor("Enter an amount above zero")
        rule.onNodeWithText("Amount (SOL)").performTextInput("0.5")
        // The quote's outputAmount and priceImpact are combined into this single line.
        waitFor("99.5 (impact 0.3%)")
        click("Buy BETA")
        waitFor("Signature: ")
        // Exactly one POST is expected, and its body carries the connected key, the entered 0.5
        // and the mint.
        assertEquals(
            listOf("""POST /api/swap/prepare-buy {"walletAddress":"$key","amount":0.5,"tokenMint":"MintB"}"""),
            server.requests.filter { it.startsWith("POST") },
        )
    }
}
