package com.mivito.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val server = TestServer(
        mapOf(
            "/feed/tokens" to """{"data":{"tokens":[
                {"mint":"MintA","name":"Alpha Stock","symbol":"ALPHA","market":{"priceUsd":1.5,"marketCapUsd":2000000},"quote":{"symbol":"AAPL"}},
                {"mint":"MintB","name":"Beta Stock","symbol":"BETA","market":{"priceUsd":0.25,"marketCapUsd":5000}}]}}""",
            "/api/tokens/MintB" to """{"data":{"mintAddress":"MintB","name":"Beta Stock","symbol":"BETA","holders":321,"description":"Beta described"}}""",
        )
    )

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.close()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startShowsTabsAndSwitches() {
        listOf("Feed", "Search", "Burn", "Profile").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("Search").performClick()
        rule.onNodeWithText("Search tokens").assertExists()
    }

    @Test
    fun feedListsTokensAndOpensDetail() {
        waitFor("Alpha Stock")
        rule.onNodeWithText("AAPL").assertExists()
        rule.onNodeWithText("Beta Stock").performClick()
        waitFor("Beta described")
        rule.onNodeWithText("321").assertExists()
    }
}
