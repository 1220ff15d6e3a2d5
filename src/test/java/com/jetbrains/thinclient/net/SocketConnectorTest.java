package com.jetbrains.thinclient.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jetbrains.rd.util.lifetime.LifetimeDefinition;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The TCP channel to a host: connected to a local listener, and closed when its lifetime ends. */
class SocketConnectorTest {
  private static URI uriOf(ServerSocketChannel server) throws Exception {
    InetSocketAddress address = (InetSocketAddress) server.getLocalAddress();
    return new URI("tcp", null, address.getAddress().getHostAddress(), address.getPort(), null, null, null);
  }

  private static ServerSocketChannel listen() throws Exception {
    return ServerSocketChannel.open().bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
  }

  @Test
  @Timeout(10)
  void connectsToTheListenerAndClosesWhenTheLifetimeEnds() throws Exception {
    try (ServerSocketChannel server = listen()) {
      LifetimeDefinition lifetime = new LifetimeDefinition();
      new SocketConnector("test", uriOf(server)).invoke(lifetime);
      try (SocketChannel accepted = server.accept()) {
        lifetime.terminate();
        assertEquals(-1, accepted.read(ByteBuffer.allocate(1)));
      }
    }
  }

  @Test
  void failsWhenNothingListens() throws Exception {
    URI uri;
    try (ServerSocketChannel server = listen()) {
      uri = uriOf(server);
    }
    assertThrows(ConnectException.class, () -> new SocketConnector("test", uri).invoke(new LifetimeDefinition()));
  }
}
