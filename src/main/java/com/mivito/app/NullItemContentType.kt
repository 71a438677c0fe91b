package com.mivito.app

import kotlin.jvm.internal.Lambda

// Default content type for lazy feed items: none.
class NullItemContentType : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Returns null for every item, so all feed items share one content type.
     */
    override fun invoke(valueOrNull: Any?): Any? = null

    companion object {
        @JvmField
        val INSTANCE = NullItemContentType()
    }
}
