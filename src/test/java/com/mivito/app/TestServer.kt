package com.mivito.app

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A server on this machine for the tests: answers each path with the body given for it (404 with
 * the path for any other), records every request as "METHOD uri body", and points ApiClient at
 * itself for both bases (/api and /feed).
 */
class TestServer(private val routes: Map<String, String>) : AutoCloseable {
    val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        server.createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}"
            val answer = routes[exchange.requestURI.path]
            val bytes = (answer ?: "not found: ${exchange.requestURI.path}").toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("mivito.baseUrl", "http://127.0.0.1:${server.address.port}/api")
        System.setProperty("mivito.feedUrl", "http://127.0.0.1:${server.address.port}/feed")
    }

    override fun close() = server.stop(0)
}
