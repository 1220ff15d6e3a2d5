package com.jetbrains.thinclient.connection3

/** The connection failed without details. */
class ConnectionErrorEvent : ConnectResult
