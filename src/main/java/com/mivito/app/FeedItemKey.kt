package com.mivito.app

import kotlin.jvm.internal.Lambda

// Maps a lazy list index to the key of the item at that index.
class FeedItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) :
    Lambda<Any>(1), Function1<Int, Any> {
    /**
     * index must lie within items, and key receives the item, not its index.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
