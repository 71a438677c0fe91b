package com.mivito.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Button labels held as single shared instances, so each composition reuses the same lambda rather
 * than building a new one.
 */
object `ComposableSingletons$WalletConnectScreenKt` {
    internal val `lambda$1434516155`: @Composable RowScope.() -> Unit = { Text(text = "Done") }

    internal val `lambda$_1594380356`: @Composable RowScope.() -> Unit = { Text(text = "Try Again") }

    internal val `lambda$_1694085041`: @Composable RowScope.() -> Unit = { Text(text = "Cancel", color = TextSecondary) }

    internal val `lambda$1893344155`: @Composable RowScope.() -> Unit = { Text(text = "Connect Wallet") }

    internal val `lambda$_1835137618`: @Composable RowScope.() -> Unit = { Text(text = "Skip", color = TextSecondary) }
}
