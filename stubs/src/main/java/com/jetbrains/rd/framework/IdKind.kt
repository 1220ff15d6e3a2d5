// Stand-in for the remote-protocol framework's IdKind: which side of a protocol makes an id.
package com.jetbrains.rd.framework

enum class IdKind { Client, Server }
