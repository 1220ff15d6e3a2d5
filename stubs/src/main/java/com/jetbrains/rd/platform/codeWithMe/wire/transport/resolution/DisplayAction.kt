// Stand-in for the remote-protocol platform's transport choice: a named transport to the host.
package com.jetbrains.rd.platform.codeWithMe.wire.transport.resolution

import java.io.Closeable

class DisplayAction(val name: String, val transport: Closeable)
