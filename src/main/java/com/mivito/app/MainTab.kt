/*
 * Lists the four main tabs in declaration order, each with a label, an icon and a selected-state
 * icon; every entry here uses the same vector for both icons.
 */
package com.mivito.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Explore
import androidx.compose.material.icons.rounded.LocalFireDepartment
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Search
import androidx.compose.ui.graphics.vector.ImageVector

internal enum class MainTab(
    val label: String,
    val icon: ImageVector,
    val selectedIcon: ImageVector,
) {
    Feed("Feed", Icons.Rounded.Explore, Icons.Rounded.Explore),
    Search("Search", Icons.Rounded.Search, Icons.Rounded.Search),
    Burn("Burn", Icons.Rounded.LocalFireDepartment, Icons.Rounded.LocalFireDepartment),
    Profile("Profile", Icons.Rounded.Person, Icons.Rounded.Person),
}
