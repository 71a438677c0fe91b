/*
 * Draws a full-screen wallet connection prompt that shows one of four views, picked only from the
 * flags in the WalletState it is given: connecting, connected, failed, or not yet started. The
 * screen keeps no state of its own; each button just calls one of the two callbacks, and the view
 * changes only when the caller passes a new WalletState. Button labels come from
 * WalletConnectButtonLabels, and colours come from shared theme values.
 */
package com.mivito.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * walletState is only read here. onConnect is wired to the Connect Wallet and Try Again buttons.
 * onDismiss is wired to Done, Cancel and Skip, so every way out of the screen goes through the
 * same callback.
 */
@Composable
fun WalletConnectScreen(
    walletState: WalletState,
    onConnect: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The outer Box fills the screen and centres the column. The column wraps its content height,
    // so each branch's block sits in the middle of the screen even though the column arranges its
    // children from the top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Background)
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Conditions are checked in order and the first true one wins. If connecting and
            // connected were both true, the spinner shows. A non-null error is shown only when
            // neither connecting nor connected is set, and the idle view covers everything else.
            when {
                walletState.connecting -> {
                    // Every branch starts with the same 88dp circle and 44dp content (half the
                    // diameter), so the heading and buttons below stay in the same place as the
                    // state changes.
                    Box(
                        modifier = Modifier
                            .size(88.dp)
                            .clip(CircleShape)
                            .background(SurfaceVariant),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(44.dp),
                            color = PrimaryGreen,
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = "Connecting to your wallet...",
                        style = MaterialTheme.typography.headlineSmall,
                        color = TextPrimary,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = "Please approve the connection in your wallet app.",
                        style = MaterialTheme.typography.bodyLarge,
                        color = TextSecondary,
                        textAlign = TextAlign.Center,
                    )
                }

                walletState.connected -> {
                    Box(
                        modifier = Modifier
                            .size(88.dp)
                            .clip(CircleShape)
                            .background(SuccessContainer),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = "✅", fontSize = 36.sp)
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = "Wallet connected",
                        style = MaterialTheme.typography.headlineSmall,
                        color = TextPrimary,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The full publicKey is passed through shortAddress rather than shown
                    // directly, so the displayed text is whatever that function returns.
                    Text(
                        text = shortAddress(walletState.publicKey),
                        style = MaterialTheme.typography.bodyLarge,
                        color = Success,
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Done only calls onDismiss and leaves the connection as it is.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        content = WalletConnectButtonLabels.done,
                    )
                }

                walletState.error != null -> {
                    // This matches "NoWallet" anywhere in the message, ignoring case. For example,
                    // "Error: nowallet installed" gives true and "Timeout" gives false. The safe
                    // call plus == true turns a null error into false, so the result is always a
                    // plain Boolean.
                    val noWallet = walletState.error?.contains("NoWallet", ignoreCase = true) == true

                    Box(
                        modifier = Modifier
                            .size(88.dp)
                            .clip(CircleShape)
                            .background(ErrorContainer),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = "❌", fontSize = 36.sp)
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    // Both the heading and the body text switch on the same noWallet flag. A
                    // missing wallet gets a fixed install hint, and any other failure shows the
                    // raw error text.
                    Text(
                        text = if (noWallet) "Wallet not found" else "Connection failed",
                        style = MaterialTheme.typography.headlineSmall,
                        color = TextPrimary,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = if (noWallet) {
                            "Please install a Solana Mobile compatible wallet."
                        } else {
                            // The elvis operator supplies generic text if error reads as null
                            // here. Otherwise the error string is shown unchanged to the user.
                            walletState.error ?: "Something went wrong. Please try again."
                        },
                        style = MaterialTheme.typography.bodyLarge,
                        color = TextSecondary,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                    // Try Again calls the same onConnect as the first Connect Wallet button, so a
                    // retry is just a fresh connect request. The error view stays until the caller
                    // clears error or sets connecting.
                    Button(
                        onClick = onConnect,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        content = WalletConnectButtonLabels.tryAgain,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Cancel dismisses without retrying. It does not reset the error held in
                    // walletState.
                    TextButton(onClick = onDismiss, content = WalletConnectButtonLabels.cancel)
                }

                else -> {
                    Box(
                        modifier = Modifier
                            .size(88.dp)
                            .clip(CircleShape)
                            .background(SurfaceVariant),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The null contentDescription means screen readers skip the icon. The
                        // heading and body text below carry the meaning.
                        Icon(
                            imageVector = Icons.Default.AccountBalanceWallet,
                            contentDescription = null,
                            modifier = Modifier.size(44.dp),
                            tint = PrimaryGreen,
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = "Stonk On Pone",
                        style = MaterialTheme.typography.headlineMedium,
                        color = TextPrimary,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = "Connect your Solana wallet to start trading",
                        style = MaterialTheme.typography.bodyLarge,
                        color = TextSecondary,
                        textAlign = TextAlign.Center,
                    )

                    // The gap before the button is 28dp here, versus 24dp in the other branches,
                    // which puts slightly more space under the longer intro text.
                    Spacer(modifier = Modifier.height(28.dp))
                    Button(
                        onClick = onConnect,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        content = WalletConnectButtonLabels.connectWallet,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Skip leaves the screen without connecting by calling onDismiss, the same
                    // callback as Cancel and Done. The caller cannot tell from the callback which
                    // of these buttons was pressed.
                    TextButton(onClick = onDismiss, content = WalletConnectButtonLabels.skip)
                }
            }
        }
    }
}
