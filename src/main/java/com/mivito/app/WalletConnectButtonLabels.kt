package com.mivito.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Button labels held as single shared instances, so each composition reuses the same lambda rather
 * than building a new one.
 */
object WalletConnectButtonLabels {
    internal val done: @Composable RowScope.() -> Unit = { Text(text = "Done") }

    internal val tryAgain: @Composable RowScope.() -> Unit = { Text(text = "Try Again") }

    internal val cancel: @Composable RowScope.() -> Unit = { Text(text = "Cancel", color = TextSecondary) }

    internal val connectWallet: @Composable RowScope.() -> Unit = { Text(text = "Connect Wallet") }

    internal val skip: @Composable RowScope.() -> Unit = { Text(text = "Skip", color = TextSecondary) }
}
