package com.mivito.app

import kotlin.jvm.internal.Lambda

// Maps a lazy list index to the content type of the item at that index.
class FeedItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>,) :
    Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * Same index rule as the key mapper; contentType sees the item itself.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
