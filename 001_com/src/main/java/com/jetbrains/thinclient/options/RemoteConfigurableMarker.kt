package com.jetbrains.thinclient.options

/** Marks a settings page that belongs to the backend. */
interface RemoteConfigurableMarker
