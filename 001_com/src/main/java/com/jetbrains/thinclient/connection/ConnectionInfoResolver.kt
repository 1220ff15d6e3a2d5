package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionInfo
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionProperties
import com.jetbrains.rd.util.lifetime.Lifetime

/** Reads the connection properties from a connection's URL: the endpoint, its address and the query's settings. */
internal object ConnectionInfoResolver {
  fun resolve(lifetime: Lifetime, session: ClientSession2, descriptor: ConnectionDescriptor): ConnectionInfo {
    val url = session.url
    val settings = url.query.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
      it.substringBefore('=') to it.substringAfter('=', "")
    }
    val address = url.host?.let { if (url.port >= 0) it + ":" + url.port else it }
    return ConnectionInfo(ConnectionProperties(ConnectionProperties.Endpoint(url.toString()), settings, address, session.id,
                                               descriptor.kind))
  }
}
