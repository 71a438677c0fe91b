/*
 * Builds the app's root interface: it applies a dark Material color scheme, holds the wallet and
 * navigation state, and picks which screen fills the window. MiviToApp owns that state and passes
 * it down as values plus callbacks. MainShell draws a bottom navigation bar and the screen for the
 * chosen tab. An open token detail takes precedence over an open setting screen, which takes
 * precedence over the tabbed shell. When a child reports a change through a callback, the matching
 * state here changes and this tree recomposes.
 */
package com.mivito.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

@Composable
fun MiviToApp(walletController: WalletController) {
    // Maps the color constants into the scheme. OnPrimary is reused for onPrimaryContainer and
    // onError, and Error is reused as onErrorContainer.
    val colors = darkColorScheme(
        primary = PrimaryGreen, onPrimary = OnPrimary, primaryContainer = PrimaryContainer, onPrimaryContainer = OnPrimary,
        secondary = SecondaryOrange, onSecondary = OnSecondary, secondaryContainer = SecondaryContainer, onSecondaryContainer = OnSecondary,
        background = Background, onBackground = OnBackground, surface = Surface, onSurface = OnSurface,
        surfaceVariant = SurfaceVariant, onSurfaceVariant = OnSurfaceVariant, error = Error, onError = OnPrimary,
        errorContainer = ErrorContainer, onErrorContainer = Error, outline = Outline, outlineVariant = OutlineVariant
    )
    MaterialTheme(colorScheme = colors) {
        Surface(color = Background) {
            val scope = rememberCoroutineScope()
            // load() runs only on first composition. Later wallet changes arrive through
            // onWalletChanged rather than by reloading.
            var wallet by remember { mutableStateOf(walletController.load()) }
            // Only the tab uses rememberSaveable, so it survives configuration changes. The three
            // remember values reset then, which closes any open token or setting screen and calls
            // load() again.
            var selectedTab by rememberSaveable { mutableStateOf(MainTab.Feed) }
            var selectedToken by remember { mutableStateOf<TokenDetail?>(null) }
            var selectedSetting by remember { mutableStateOf<String?>(null) }
            when {
                // selectedToken is read again with !! because a delegated var is not smart-cast
                // after the null check.
                selectedToken != null -> TokenDetailScreen(
                    wallet = wallet,
                    controller = walletController,
                    token = selectedToken!!,
                    onBack = { selectedToken = null }
                )
                // Setting keys are plain strings compared exactly. Any other key falls through to
                // the else branch, so an unknown key from the profile screen leaves the tabs
                // showing.
                selectedSetting == "launch-alerts" -> LaunchAlertSettingsScreen { selectedSetting = null }
                selectedSetting == "about" -> AboutScreen { selectedSetting = null }
                else -> MainShell(
                    selectedTab = selectedTab,
                    onSelectTab = { selectedTab = it },
                    wallet = wallet,
                    walletController = walletController,
                    onWalletChanged = { wallet = it },
                    onOpenToken = { selectedToken = it },
                    onOpenProfileDetail = { selectedSetting = it }
                )
            }
        }
    }
}

@Composable
internal fun MainShell(
    selectedTab: MainTab,
    onSelectTab: (MainTab) -> Unit,
    wallet: WalletState,
    walletController: WalletController,
    onWalletChanged: (WalletState) -> Unit,
    onOpenToken: (TokenDetail) -> Unit,
    onOpenProfileDetail: (String) -> Unit
) {
    // Must be called with callbacks that update the caller's state, since it keeps no state of its
    // own.
    Scaffold(
        bottomBar = {
            NavigationBar(
                containerColor = Surface,
                contentColor = OnSurface
            ) {
                // Adds one item per MainTab entry, in declaration order. The selected item swaps
                // to selectedIcon and takes the green colors.
                MainTab.entries.forEach { tab ->
                    NavigationBarItem(
                        selected = selectedTab == tab,
                        onClick = { onSelectTab(tab) },
                        icon = {
                            Icon(
                                imageVector = if (selectedTab == tab) tab.selectedIcon else tab.icon,
                                contentDescription = tab.label
                            )
                        },
                        label = { Text(tab.label) },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = PrimaryGreen,
                            selectedTextColor = PrimaryGreen,
                            indicatorColor = PrimaryContainer,
                            unselectedIconColor = TextSecondary,
                            unselectedTextColor = TextSecondary
                        )
                    )
                }
            }
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // The content padding from Scaffold keeps each screen clear of the bottom bar. Adding
            // a MainTab entry requires a branch here for the when to stay exhaustive.
            when (selectedTab) {
                MainTab.Feed -> FeedScreen(onOpenToken)
                MainTab.Search -> SearchScreen(onOpenToken)
                MainTab.Burn -> BurnTrackerScreen()
                // Only the profile tab receives the wallet and its controller. Setting keys and
                // wallet updates reach the root only through this branch.
                MainTab.Profile -> ProfileScreen(
                    wallet = wallet,
                    controller = walletController,
                    onWalletChanged = onWalletChanged,
                    onOpenToken = onOpenToken,
                    onOpenSetting = onOpenProfileDetail
                )
            }
        }
    }
}
