/*
 * Holds a list of search results together with a query string.
 */
package com.mivito.app

data class SearchResults(val tokens: List<SearchResult>, val query: String)
