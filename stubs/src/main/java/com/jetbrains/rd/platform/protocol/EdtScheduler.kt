// Stand-in for the remote-protocol framework's EdtScheduler: runs on the Swing event thread.
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler
import javax.swing.SwingUtilities

object EdtScheduler : IScheduler {
  override fun queue(action: () -> Unit) {
    SwingUtilities.invokeLater(action)
  }
}
