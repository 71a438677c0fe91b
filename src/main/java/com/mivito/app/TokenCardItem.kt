/*
 * Builds a clickable card for the list entry at a given index: the composable looks up the token,
 * wires a click callback that passes that token to onOpenToken, and hands the token to
 * TokenCardContent for the card body.
 */
package com.mivito.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

// Renders one token card of the profile's token list.
internal class TokenCardItem(
    private val items: List<StonkToken>,
    private val onOpenToken: (StonkToken) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val token = items[index]

        // The click lambda is remembered per callback and token, so recompositions reuse it until
        // either changes.
        Card(
            onClick = remember(onOpenToken, token) { { onOpenToken(token) } },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Surface),
            border = CardDefaults.outlinedCardBorder().copy(width = 1.dp, brush = SolidColor(CardBorder)),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            content = TokenCardContent(token = token)
        )
    }
}
