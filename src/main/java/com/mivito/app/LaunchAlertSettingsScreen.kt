/*
 * Renders a settings screen with four on/off alert options, each drawn by a shared row composable
 * that pairs a label with a switch. The screen owns the four flags and passes each row its current
 * value plus a lambda that writes the new value back, so a tap recomposes that row with the
 * updated state. The back arrow only invokes the onBack callback supplied by the caller.
 */
package com.mivito.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LaunchAlertSettingsScreen(onBack: () -> Unit) {
    // Placeholder toggles — no backend yet (Phase 2)
    var allNewTokens by remember { mutableStateOf(true) }
    // Like the flag above, this one lives in remember, so it survives recomposition but starts
    // again from its default of false whenever the screen re-enters composition.
    var aboveVolume by remember { mutableStateOf(false) }
    var inWatchlist by remember { mutableStateOf(false) }
    var onlyStonk by remember { mutableStateOf(true) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Launch Alerts", color = TextPrimary) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The "Back" string is the icon's content description, read by
                        // accessibility services.
                        Icon(Icons.Default.ArrowBack, "Back", tint = TextPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Background),
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        ) {
            // Each row reads one flag and writes it through its lambda; the row keeps no state of
            // its own, so without the assignment the switch would stay at its old value.
            ToggleRow("All new tokens", allNewTokens) { allNewTokens = it }
            // The same thin divider separates each pair of rows, giving three dividers for four
            // toggles.
            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), thickness = 0.5.dp, color = OutlineVariant)
            ToggleRow("Tokens above \$X volume", aboveVolume) { aboveVolume = it }
            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), thickness = 0.5.dp, color = OutlineVariant)
            ToggleRow("Tokens in my watchlist", inWatchlist) { inWatchlist = it }
            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), thickness = 0.5.dp, color = OutlineVariant)
            ToggleRow("Only STONK ecosystem", onlyStonk) { onlyStonk = it }

            Spacer(modifier = Modifier.height(24.dp))
            Text(
                "Push notifications are planned for Phase 2. " +
                "These settings are saved locally.",
                style = MaterialTheme.typography.bodySmall,
                color = TextTertiary,
            )
        }
    }
}

/**
 * Stateless row: the switch always shows the checked value passed in, and user taps reach the
 * caller only through onCheckedChange.
 */
@Composable
fun ToggleRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // A fixed 56 dp height gives every toggle row the same height whatever its label.
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1f lets the label take all the width the switch leaves, which pushes the switch
        // to the row's right edge.
        Text(label, style = MaterialTheme.typography.titleMedium, color = TextPrimary, modifier = Modifier.weight(1f))
        // Thumb and track colors are set for both the checked and unchecked states, replacing the
        // Material defaults.
        Switch(
            checked = checked, onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = OnPrimary, checkedTrackColor = PrimaryGreen,
                uncheckedThumbColor = TextTertiary, uncheckedTrackColor = SurfaceVariant,
            ),
        )
    }
}
