/*
 * Maps a list index to the content type that the lambda gives its item.
 */
package com.mivito.app

class BurnTrackerContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
