// Stand-in for the remote-protocol framework's IScheduler: where a response is handed on.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
}
