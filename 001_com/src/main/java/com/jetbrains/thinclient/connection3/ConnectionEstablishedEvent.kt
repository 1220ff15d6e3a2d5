package com.jetbrains.thinclient.connection3

/** The endpoint is connected already. */
class ConnectionEstablishedEvent : ConnectResult
