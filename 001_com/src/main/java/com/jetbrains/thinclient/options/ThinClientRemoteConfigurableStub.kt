package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable

/** Stands in the settings tree for the backend's pages while the remote settings session is not ready. */
class ThinClientRemoteConfigurableStub : Configurable, RemoteConfigurableMarker
