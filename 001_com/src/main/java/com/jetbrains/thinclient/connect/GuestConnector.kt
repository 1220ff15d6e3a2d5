/*
 * Joins a host session as a guest and returns the endpoints of every transport it could set up.
 * ensureSession must run first on a background thread: it creates the session once through the
 * service obtained for serverUri and stores it in sessionRef, which the session getter reads. The
 * suspend i(...) then reads the session's server list and may ask StunConnector for a mapped UDP
 * address. It sends the join request, opens a channel to serverUri and hands that channel to
 * TransportCollector for each enabled transport. The companion decodes message strings on first
 * use and caches them for all instances.
 */
package com.jetbrains.thinclient.connect

import com.intellij.codeWithMe.i.S
import com.intellij.codeWithMe.i.g
import com.intellij.codeWithMe.i.z
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.remoteDev.connection.JetBrainsClientDownloadInfo
import com.intellij.remoteDev.util.LocalUserSettings
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.text.VersionComparatorUtil
import com.jetbrains.codeWithMe.D.I
import com.jetbrains.codeWithMe.D.J
import com.jetbrains.codeWithMe.D.c
import com.jetbrains.codeWithMe.D.d
import com.jetbrains.codeWithMe.D.f
import com.jetbrains.codeWithMe.D.iF
import com.jetbrains.codeWithMe.D.o
import com.jetbrains.codeWithMe.D.v
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.platform.codeWithMe.D.a
import com.jetbrains.rd.platform.codeWithMe.network.CwmStunUtil
import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.quic.QuicConnectionInfo
import com.jetbrains.rd.platform.codeWithMe.network.quic.Quiche
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunConnector
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunTurnUrl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.thinclient.CodeWithMeGuestBundle
import com.jetbrains.thinclient.impl.channel.ChannelFactory
import com.jetbrains.thinclient.impl.errors.ChannelException
import com.jetbrains.thinclient.impl.errors.ChannelOpenException
import com.jetbrains.thinclient.impl.transport.TransportCollector

import java.net.URI
import java.util.concurrent.atomic.AtomicReference

/**
 * Connects the guest to a host session: creates the session, sends the join request
 * and sets up the transports enabled for it.
 */
class GuestConnector(val serverUri: URI) : a {
  /**
   * Obtained once per connector for serverUri; session creation and the join request both go
   * through this same service.
   */
  private val clientService: S = g.D.i(serverUri)
  /**
   * Starts null and is set at most once, by ensureSession; every read of session goes through it.
   */
  private val sessionRef: AtomicReference<I?> = AtomicReference(null)
  /**
   * DownloadInfoLoader runs only on the first read of downloadInfo; Kotlin's default lazy is
   * synchronized, so concurrent first callers of i() wait for that single load.
   */
  private val downloadInfoLazy =  lazy { DownloadInfoLoader(this).invoke() }

  /**
   * Reading session before ensureSession has stored one throws IllegalArgumentException, so
   * i(...), negotiateTransport and createJoinResponse all depend on ensureSession having run.
   */
  private val session: I get() = sessionRef.get() ?: throw IllegalArgumentException(
    decrypt(-1844810250 - (-22709).toChar().code, -1844810250 - (-30677).toChar().code, 13501532323867L.toInt()))
  private val downloadInfo: JetBrainsClientDownloadInfo? get() = downloadInfoLazy.value

  /**
   * Must be called on a background thread.
   */
  fun ensureSession(): I {
    // compareAndSet succeeds only while sessionRef is still null, so the first call stores its
    // session and any later call ends in error(), which throws IllegalStateException.
    if (!sessionRef.compareAndSet(null, createSession())) error(
      decrypt(155711160 - (-9519).toChar().code, -155711160 + (-25394).toChar().code, 87561653919060L.toInt()))
    return session
  }

  private fun createSession(): I {
    // Enforces the background-thread rule stated on ensureSession and fails when called from
    // another thread.
    ThreadingAssertions.assertBackgroundThread()
    // The running IDE build string and z.i.i() are passed here, and the same pair is sent again in
    // the join request built in createJoinResponse.
    val buildInfo = f(ApplicationInfo.getInstance().build.toString(), z.i.i())
    val session = clientService.i(buildInfo)
    LoggerHolder.logger().info(decrypt(-478274430 + 11300, -478274430 - 2390, 65343154179609L.toInt()) + session)
    return session
  }

  /**
   * Returns the lazily loaded download info, which may be null.
   */
  override fun i(): JetBrainsClientDownloadInfo? = downloadInfo


  override suspend fun i(
    gatewayUri: URI,
    parentLifetime: Lifetime,
    joinResponseConsumer: (c) -> Unit,
    sessionTokenConsumer: (J, J) -> Unit
  ): com.jetbrains.rd.platform.codeWithMe.D.k {
    // A null from session.i() becomes an empty list, which leaves no STUN servers and skips
    // address resolution entirely.
    val features = session.i() ?: emptyList()
    val stunTurnServers = filterStunServers(features)
    val clientStunInfo = if (stunTurnServers.isNotEmpty()) {
      // p2pLifetime is nested under parentLifetime, so ending the parent also ends the datagram
      // socket created in resolveStunAddress; it is not ended here because QuicConnectionInfo
      // keeps it.
      val p2pLifetime = parentLifetime.createNested()
      resolveStunAddress(p2pLifetime, stunTurnServers)
    } else {
      null
    }
    // Null when STUN was skipped, found no address or failed; the join request then omits the
    // endpoint and connectTurnRelayQuic receives null.
    val clientQuicEndpoint = clientStunInfo?.quicEndpoint
    LoggerHolder.logger().debug(
      decrypt(-1985317290 - (-23725).toChar().code, 1985317290 + (-22867).toChar().code, 56116057331121L.toInt()) +
      clientQuicEndpoint.printToString())

    // The local user name is sent only when session.D() contains d.UserNames; otherwise the
    // moniker stays null and is left out of the request.
    val moniker = if (session.D().contains(d.UserNames)) LocalUserSettings.userName else null
    // The join response must exist before negotiateTransport, which reads X(), C() and D() from
    // it, and before the descriptor is built from the same response.
    val joinResponse = createJoinResponse(clientQuicEndpoint, moniker, joinResponseConsumer)
    val endpoints =  negotiateTransport(parentLifetime, joinResponse, stunTurnServers, clientStunInfo, clientQuicEndpoint)
    return com.jetbrains.rd.platform.codeWithMe.D.k(
      buildConnectionDescriptor(gatewayUri, session.Q(), joinResponse, sessionTokenConsumer),
      endpoints)
  }

  private suspend fun negotiateTransport(
    transportLifetime: Lifetime,
    joinResponse: c,
    stunTurnServers: List<StunTurnUrl>,
    clientStunInfo: QuicConnectionInfo?,
    clientQuicEndpoint: String?
  ): List<com.jetbrains.rd.platform.codeWithMe.i.I.r.I> {
    val transport = TransportCollector()
    // The channel is opened before any transport is tried and is shared by every connect call
    // below; if opening fails, ChannelException propagates and no transport is attempted.
    val webSocketChannel = openChannel(serverUri, joinResponse.X())

    // Get enabled and supported features
    val supportedFeatures = filterSupportedFeatures(session.D(), stunTurnServers)
    val supported = filterSupportedFeatures(supportedFeatures, stunTurnServers)
    // Each flag controls one connect call; for example, with Quiche unavailable both QUIC flags
    // are false even when the session enables them, leaving only WsRelay and DirectTcp.
    val isDirectTCPEnabled = supported.contains(d.DirectTcp)
    val isP2PQuicEnabled = supported.contains(d.Peer2PeerQuic)
    val isWSRelayEnabled = supported.contains(d.WsRelay)
    val isTurnRelayQuicEnabled = supported.contains(d.TurnRelayQuic)

    // One key serves the five log-line decrypt calls below; only the index and seed arguments vary
    // between them.
    val key = 33275681917562L.toInt()
    LoggerHolder.logger().info(StringBuilder()
      .appendLine(decrypt(-1724750130 + (-6656).toChar().code, -1724750130 + (-7296).toChar().code, key))
      .appendLine(decrypt(-1724750130 + (-6667).toChar().code, 1724750130 - (-8085).toChar().code, key) + isDirectTCPEnabled)
      .appendLine(decrypt(-1724750130 + (-6668).toChar().code, -1724750130 + (-8291).toChar().code, key) + isP2PQuicEnabled)
      .appendLine(decrypt(-1724750130 + (-6669).toChar().code, 1724750130 - (-18021).toChar().code, key) + isWSRelayEnabled)
      .append(decrypt(-1724750130 + (-6670).toChar().code, -1724750130 + (-23253).toChar().code, key) + isTurnRelayQuicEnabled)
      .toString())

    // Transports are requested in the fixed order P2P QUIC, TURN relay QUIC, WS relay, direct TCP,
    // and the result is whatever transport.endpoints() reports after all enabled calls.
    if (isP2PQuicEnabled) {
      // clientStunInfo can still be null here, because the P2P flag requires at least one STUN
      // server but not a successful STUN lookup.
      transport.connectPeer2PeerQuic(transportLifetime, clientStunInfo, joinResponse.C(), webSocketChannel)
    }
    if (isTurnRelayQuicEnabled) {
      transport.connectTurnRelayQuic(
        transportLifetime,
        joinResponse.i()?.i(),
        clientQuicEndpoint,
        webSocketChannel)
    }
    if (isWSRelayEnabled) {
      transport.connectWsRelay(
        transportLifetime,
        joinResponse.D(),
        webSocketChannel)
    }
    if (isDirectTCPEnabled) {
      // Direct TCP parses the D() string of each entry also used for the WS relay; URI.create
      // throws IllegalArgumentException on a malformed string.
      val urls = joinResponse.D().map { URI.create(it.D()) }
      transport.connectDirectTcp(transportLifetime, urls, webSocketChannel)
    }
    return transport.endpoints()
  }

  private fun buildConnectionDescriptor(
    jetBrainsUri: URI,
    hostBuildNumber: String,
    joinResponse: c,
    sessionTokenConsumer: (J, J) -> Unit
  ): com.jetbrains.rd.platform.codeWithMe.D.d {
    // The join response and token consumer are wrapped so the descriptor can supply the join link
    // later.
    val joinLinkSupplier = com.jetbrains.rd.platform.codeWithMe.i.l(JoinResponseSupplier(joinResponse, sessionTokenConsumer))
    // Packs the client id, gateway URI, host build number and several join-response fields, plus
    // the response itself and the link supplier, into one descriptor.
    return com.jetbrains.rd.platform.codeWithMe.D.d(
      joinResponse.X(),
      jetBrainsUri,
      joinResponse.r(),
      hostBuildNumber,
      joinResponse.N(),
      joinResponse.i()?.i(),
      joinResponse,
      joinLinkSupplier)
  }

  /**
   * Any Throwable from socket creation or the STUN query is logged and becomes null, so a STUN
   * failure never aborts the join; a null mapped address also yields null.
   */
  private suspend fun resolveStunAddress(p2pLifetime: LifetimeDefinition, stunTurnServers: List<StunTurnUrl>): QuicConnectionInfo? {
    val key = 38384740443487L.toInt()
    try {
      val clientDatagram = DatagramSocketWrapper(p2pLifetime).apply {
        // Registered right after the socket wrapper is created, so terminating p2pLifetime runs
        // P2pTerminationAction whether or not the lookup succeeds.
        p2pLifetime.onTermination(P2pTerminationAction)
      }

      val stunnedAddress = StunConnector.getStunnedAddress(p2pLifetime, stunTurnServers, clientDatagram)
                           ?: return null

      // The endpoint string is a decoded prefix followed by the mapped host string and port.
      return QuicConnectionInfo(
        p2pLifetime,
        stunnedAddress,
        decrypt(617732910 - 14130, -617732910 - 1848, key) + stunnedAddress.hostString + "" + stunnedAddress.port,
        clientDatagram)
    }
    catch (e: Throwable) {
      LoggerHolder.logger().info(decrypt(617732910 - 14129, -617732910 + 17568, key))
      return null
    }
  }

  /**
   * Sends the join request and returns the server's join response with sanitized names.
   */
  private fun createJoinResponse(
    clientQuicEndpoint: String?,
    clientUserMoniker: String?,
    joinResponseConsumer: (c) -> Unit
  ): c {
    val key = 137786749264763L.toInt()
    // Logs the service state and the QUIC endpoint being offered before the request is sent.
    LoggerHolder.logger().info(
      decrypt(-96598590 + (-24548).toChar().code, 96598590 - (-17995).toChar().code, key) +
      clientService.i().printToString() +
      decrypt(-96598590 + (-24547).toChar().code, 96598590 - (-15300).toChar().code, key) +
      clientQuicEndpoint)

    var gatewayServerBuild = session.N()
    // A gateway value is sent only when session.N() is non-null and VersionComparatorUtil ranks it
    // below a decoded version string; then the current client session's id value is sent instead
    // of the version. Null, equal or higher versions send nothing.
    if (gatewayServerBuild != null && VersionComparatorUtil.compare(gatewayServerBuild,
        decrypt(-96598590 + (-24550).toChar().code, 96598590 - (-5666).toChar().code, key)) < 0) {
      gatewayServerBuild = ClientSessionsUtil.getCurrentSession(application).clientId.value
    }
    else {
      gatewayServerBuild = null
    }

    // Optional strings are wrapped with o only when non-null, so absent values travel as null; the
    // fifth argument is always an empty list.
    val joinResponse = v(ApplicationInfo.getInstance().build.toString(), z.i.i(),
                         gatewayServerBuild?.let { o(it) }, clientQuicEndpoint?.let { o(it) }, emptyList(), clientUserMoniker?.let { o(it) }).let {
      clientService.i(it)
    }
    // Characters matched by RdConstants.notAllowedNameCharactersRegex are stripped from both
    // names; a missing name stays null rather than becoming an empty string.
    val initialClientName =
      joinResponse.l()?.D()?.let { RdConstants.notAllowedNameCharactersRegex.replace(it, "") }?.let { o(it) }
    val displayName = joinResponse.N()?.D()?.let {
      RdConstants.notAllowedNameCharactersRegex.replace(it, "")
    }?.let { o(it) }


    // Use clientName from the server as client name
    return joinResponse.copy(
      initialClientName = initialClientName,
      displayName = displayName,
    ).also {
      joinResponseConsumer(it)
    }
  }

  private fun openChannel(
    gatewayUri: URI,
    clientId: String
  ): com.jetbrains.rd.platform.codeWithMe.i.I.D.i {
    // Only ChannelOpenException is translated, into a ChannelException with a localized bundle
    // message; other exceptions propagate unchanged.
    return try {
      ChannelFactory.openChannel(gatewayUri, clientId)
    }
    catch (e: ChannelOpenException) {
      throw ChannelException(CodeWithMeGuestBundle.message(
        decrypt(63962160 + 19729, 63962160 + (-32454).toChar().code, 100652622565351L.toInt())))
    }
  }

  private fun filterStunServers(servers: List<iF>): List<StunTurnUrl> {
    val key = 4671232005368L.toInt()
    LoggerHolder.logger().info(
      decrypt(-1692375840 - (-28025).toChar().code, -1692375840 - (-16123).toChar().code, key) +
      servers.joinToString(decrypt(-1692375840 - (-28006).toChar().code, 1692375840 + (-20843).toChar().code, key)))
    // Each entry is rebuilt with its D() value in both of the first two constructor positions
    // before CwmStunUtil.filterSimpleStunServers reduces the list; an empty result disables STUN
    // lookup and P2P QUIC.
    val turnAsStun = servers.map { iF(it.D(), it.D(), it.r()) }
    val stunServers = CwmStunUtil.filterSimpleStunServers(turnAsStun)
    LoggerHolder.logger().info(
      decrypt(-1692375840 - (-28024).toChar().code, 1692375840 + (-28835).toChar().code, key) +
      stunServers.joinToString(" "))
    return stunServers
  }


  /**
   * Keeps only the enabled features that this client is able to use.
   */
  private fun filterSupportedFeatures(enabledFeatures: Set<d>, gatewayStunServers: List<StunTurnUrl>): Set<d> {
    // For example, enabled {DirectTcp, Peer2PeerQuic} with no STUN servers yields {DirectTcp};
    // features not named below are dropped.
    return mutableSetOf<d>().apply {
      enabledFeatures.forEach {
        when (it) {
          // P2P QUIC needs Quiche and at least one STUN server, while TURN relay QUIC needs only
          // Quiche.
          d.Peer2PeerQuic ->
            if (enabledFeatures.contains(d.Peer2PeerQuic) && Quiche.isAvailable() && gatewayStunServers.isNotEmpty()) this.add(it)
          d.TurnRelayQuic ->
            if (enabledFeatures.contains(d.TurnRelayQuic) && Quiche.isAvailable()) this.add(it)
          d.WsRelay ->
            if (enabledFeatures.contains(d.WsRelay)) this.add(it)
          d.DirectTcp ->
            if (enabledFeatures.contains(d.DirectTcp)) this.add(it)
          else -> {}
        }
      }
    }
  }

  companion object {
    /**
     * Filled once when the companion is initialized; the decoded cache has the same 24 slots and
     * starts empty.
     */
    private val encryptedStrings: Array<String?> = readStringTable()
    private val decryptedStrings: Array<String?> = arrayOfNulls(24)

    // Unpacks the table of obfuscated string constants.
    private fun readStringTable(): Array<String?> {
      // Reads chunks in two passes: the first starts with a chunk length of 3 and key 84, the
      // second with 4 and 123; each decoded chunk goes into the next of 24 slots.
      val table = arrayOfNulls<String>(24)
      var count = 0
      var data = ""
      var chunkLength = 3
      var key = 84
      var position = -1
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask repeats with period 7, so characters 0 and 7 of a chunk use the same mask,
          // and each character is XORed with key XOR mask.
          val mask = when (index % 7) {
            0 -> 104
            1 -> 61
            2 -> 58
            3 -> 104
            4 -> 112
            5 -> 121
            else -> 81
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        // More than 24 chunks in total would overrun the table and throw
        // ArrayIndexOutOfBoundsException.
        table[count++] = String(chars).intern()
        position += chunkLength
        // The character right after a chunk gives the next chunk's length; reaching the end of the
        // data ends the current pass.
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        // Returns after the second pass ends; otherwise the first pass's end resets the state for
        // the second.
        if (secondBlock) return table
        data = ""
        chunkLength = 4
        key = 123
        position = -1
        secondBlock = true
      }
    }

    // Decodes an obfuscated string constant once and caches it.
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // The slot is masked to 16 bits, but both arrays have 24 entries, so callers must pass
      // arguments whose combination lands below 24.
      val slot = (index xor key xor 0x6b1) and 0xffff
      // Each slot is decoded only on its first request; later calls return the cached interned
      // string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift comes from a fixed 256-entry table indexed by the low byte of the first
        // encoded character; any index above 254 takes the last value.
        val shift = when (chars[0].code and 0xff) {
          0 -> 49
          1 -> 8
          2 -> 187
          3 -> 251
          4 -> 48
          5 -> 222
          6 -> 5
          7 -> 138
          8 -> 210
          9 -> 154
          10 -> 120
          11 -> 89
          12 -> 228
          13 -> 150
          14 -> 115
          15 -> 43
          16 -> 44
          17 -> 183
          18 -> 20
          19 -> 86
          20 -> 179
          21 -> 220
          22 -> 237
          23 -> 209
          24 -> 164
          25 -> 131
          26 -> 121
          27 -> 224
          28 -> 24
          29 -> 45
          30 -> 232
          31 -> 126
          32 -> 124
          33 -> 128
          34 -> 178
          35 -> 195
          36 -> 240
          37 -> 135
          38 -> 68
          39 -> 221
          40 -> 34
          41 -> 248
          42 -> 174
          43 -> 12
          44 -> 177
          45 -> 143
          46 -> 147
          47 -> 52
          48 -> 76
          49 -> 82
          50 -> 250
          51 -> 204
          52 -> 72
          53 -> 80
          54 -> 109
          55 -> 186
          56 -> 215
          57 -> 112
          58 -> 30
          59 -> 105
          60 -> 185
          61 -> 2
          62 -> 144
          63 -> 161
          64 -> 205
          65 -> 102
          66 -> 254
          67 -> 50
          68 -> 201
          69 -> 1
          70 -> 172
          71 -> 106
          72 -> 67
          73 -> 10
          74 -> 75
          75 -> 246
          76 -> 41
          77 -> 70
          78 -> 92
          79 -> 241
          80 -> 165
          81 -> 207
          82 -> 244
          83 -> 93
          84 -> 175
          85 -> 37
          86 -> 212
          87 -> 159
          88 -> 152
          89 -> 39
          90 -> 255
          91 -> 61
          92 -> 26
          93 -> 139
          94 -> 157
          95 -> 234
          96 -> 198
          97 -> 122
          98 -> 19
          99 -> 162
          100 -> 181
          101 -> 155
          102 -> 145
          103 -> 95
          104 -> 136
          105 -> 78
          106 -> 230
          107 -> 17
          108 -> 74
          109 -> 160
          110 -> 85
          111 -> 113
          112 -> 242
          113 -> 233
          114 -> 245
          115 -> 25
          116 -> 225
          117 -> 236
          118 -> 15
          119 -> 101
          120 -> 182
          121 -> 184
          122 -> 158
          123 -> 191
          124 -> 125
          125 -> 196
          126 -> 190
          127 -> 11
          128 -> 118
          129 -> 235
          130 -> 14
          131 -> 173
          132 -> 203
          133 -> 148
          134 -> 142
          135 -> 123
          136 -> 31
          137 -> 151
          138 -> 218
          139 -> 110
          140 -> 59
          141 -> 88
          142 -> 103
          143 -> 84
          144 -> 192
          145 -> 163
          146 -> 36
          147 -> 77
          148 -> 9
          149 -> 247
          150 -> 140
          151 -> 153
          152 -> 111
          153 -> 134
          154 -> 0
          155 -> 55
          156 -> 51
          157 -> 231
          158 -> 63
          159 -> 238
          160 -> 79
          161 -> 27
          162 -> 58
          163 -> 169
          164 -> 253
          165 -> 104
          166 -> 216
          167 -> 46
          168 -> 99
          169 -> 137
          170 -> 38
          171 -> 57
          172 -> 202
          173 -> 219
          174 -> 54
          175 -> 56
          176 -> 96
          177 -> 229
          178 -> 180
          179 -> 117
          180 -> 197
          181 -> 133
          182 -> 129
          183 -> 6
          184 -> 16
          185 -> 3
          186 -> 188
          187 -> 90
          188 -> 213
          189 -> 227
          190 -> 60
          191 -> 130
          192 -> 171
          193 -> 33
          194 -> 83
          195 -> 127
          196 -> 132
          197 -> 168
          198 -> 32
          199 -> 100
          200 -> 116
          201 -> 47
          202 -> 18
          203 -> 141
          204 -> 29
          205 -> 226
          206 -> 53
          207 -> 42
          208 -> 98
          209 -> 193
          210 -> 73
          211 -> 208
          212 -> 214
          213 -> 69
          214 -> 249
          215 -> 22
          216 -> 206
          217 -> 64
          218 -> 252
          219 -> 217
          220 -> 107
          221 -> 170
          222 -> 194
          223 -> 4
          224 -> 81
          225 -> 65
          226 -> 114
          227 -> 239
          228 -> 211
          229 -> 200
          230 -> 119
          231 -> 66
          232 -> 108
          233 -> 35
          234 -> 71
          235 -> 21
          236 -> 243
          237 -> 97
          238 -> 149
          239 -> 23
          240 -> 62
          241 -> 40
          242 -> 167
          243 -> 156
          244 -> 223
          245 -> 199
          246 -> 146
          247 -> 28
          248 -> 87
          249 -> 13
          250 -> 189
          251 -> 94
          252 -> 176
          253 -> 166
          254 -> 7
          else -> 91
        }
        val mixed = seed xor key
        // Both starting keys are shift-adjusted bytes of seed XOR key, wrapped into 0..255; for
        // example, a low byte of 10 with a shift of 20 gives -10, then 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys, and after each character its key is rotated
        // right by 3 within 8 bits and XORed with the decoded character; for example, key 1 with
        // 'A' (65) becomes 0 or 32, XOR 65, giving 97.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interning means repeated decodes of equal text share one String instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
