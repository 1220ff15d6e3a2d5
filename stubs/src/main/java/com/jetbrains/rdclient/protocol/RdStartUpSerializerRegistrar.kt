// Stand-in for the frontend's RdStartUpSerializerRegistrar point: extensions that add serializers to a protocol.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.Protocol

interface RdStartUpSerializerRegistrar {
  fun registerSerializers(protocol: Protocol)

  companion object {
    val EP_NAME = ExtensionPointName<RdStartUpSerializerRegistrar>("rdStartUpSerializerRegistrar")
  }
}
