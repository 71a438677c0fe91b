/*
 * Supplies the body for each row of a lazy list: the item at the given index is cast to StonkToken
 * and shown with FeedTokenCard, whose click callback converts the token to a TokenDetail and
 * passes it to onOpenToken. Changes to scope and index are recorded as bits in dirty, and the
 * whole body can be skipped when that mask reports nothing changed.
 */
package com.mivito.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

// Renders one feed token card per lazy list item.
class FeedItemContent(
    private val items: List<Any?>,
    private val onOpenToken: (TokenDetail) -> Unit
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Scope is checked only when the caller has not already set its bits; 0b0100 marks
        // changed, 0b0010 unchanged.
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        if (changed and 0b00110000 == 0) {
            dirty = dirty or if (composer.changed(index)) 0b00100000 else 0b00010000
        }
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // Throws if the item is not a StonkToken; index must be within items.
            val token = items[index] as StonkToken

            composer.startReplaceGroup(1805919272)
            sourceInformation(composer, "CN(token)*86@3673L38,86@3634L78:FeedScreen.kt#5nz7eu")
            sourceInformationMarkerStart(composer, -1327216653, "CC(remember):FeedScreen.kt#9igjgp")
            // Non-short-circuit or makes both changed checks run every time. The lambda is rebuilt
            // only when onOpenToken or token differs.
            val onOpen = composer.cache(composer.changed(onOpenToken) or composer.changed(token)) {
                { onOpenToken(token.toTokenDetail()) }
            }
            sourceInformationMarkerEnd(composer)
            FeedTokenCard(token, onOpen, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reuses the previous output for this item instead of recomposing it.
            composer.skipToGroupEnd()
        }
    }
}
