package com.jetbrains.thinclient.connect

/** Runs when the peer-to-peer lifetime ends. */
internal object P2pTerminationAction : () -> Unit {
  override fun invoke() {
    LoggerHolder.logger().info("Peer-to-peer connection ended")
  }
}
