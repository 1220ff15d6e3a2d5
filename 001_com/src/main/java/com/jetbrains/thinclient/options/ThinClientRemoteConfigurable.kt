package com.jetbrains.thinclient.options

import com.intellij.openapi.options.ConfigurableWithId

/** A settings page of the backend, shown in this client's settings tree under its (possibly overridden) id and parent. */
class ThinClientRemoteConfigurable(private var id: String, private var parentId: String?) : ConfigurableWithId, RemoteConfigurableMarker {
  override fun getId(): String = id

  fun overrideId(newId: String) {
    id = newId
  }

  fun getParentId(): String? = parentId

  fun overrideParentId(newParentId: String) {
    parentId = newParentId
  }
}
