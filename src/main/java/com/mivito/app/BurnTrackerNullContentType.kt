/*
 * A content-type function that returns null for any item it gets.
 */
package com.mivito.app

object BurnTrackerNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
