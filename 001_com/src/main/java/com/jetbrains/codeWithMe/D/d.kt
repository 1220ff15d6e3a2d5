package com.jetbrains.codeWithMe.D

/** The features a lobby session enables. */
enum class d { DirectTcp, Peer2PeerQuic, WsRelay, TurnRelayQuic, UserNames }
