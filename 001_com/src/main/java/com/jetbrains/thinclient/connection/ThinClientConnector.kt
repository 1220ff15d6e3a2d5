/*
 * Opens a thin-client connection and builds the client protocol session on top of it. connect runs
 * four steps in order: it resolves the connection info, selects and negotiates a transport, builds
 * a client wire and waits for its first definite connection state, then creates the Protocol and
 * the app and project client sessions over that wire. Everything is bound to the constructor
 * lifetime, so ending it tears down the wire, the registrations and the sessions. connect reports
 * failure by throwing ConnectionFailedException, ConnectionRejectedException or the wire's own
 * error. Log and error texts come from an encoded pool in the companion, which is decoded on
 * demand and cached by index.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.remoteDev.util.onTerminationOrNow
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionInfo
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import com.jetbrains.rd.platform.codeWithMe.wire.ClientWire
import com.jetbrains.rd.platform.codeWithMe.wire.WireConnected
import com.jetbrains.rd.platform.codeWithMe.wire.WireConnectionState
import com.jetbrains.rd.platform.codeWithMe.wire.WireFailed
import com.jetbrains.rd.platform.codeWithMe.wire.WireRejected
import com.jetbrains.rd.platform.codeWithMe.wire.WireStateUndefined
import com.jetbrains.rd.platform.codeWithMe.wire.WireTimedOut
import com.jetbrains.rd.platform.codeWithMe.wire.impl.ClientWireImpl
import com.jetbrains.rd.platform.codeWithMe.wire.impl.NegotiationFailed
import com.jetbrains.rd.platform.codeWithMe.wire.impl.NegotiationSucceeded
import com.jetbrains.rd.platform.codeWithMe.wire.impl.TransportNegotiator
import com.jetbrains.rd.platform.codeWithMe.wire.impl.WireSession
import com.jetbrains.rd.platform.codeWithMe.wire.impl.registry.RegisteredWire
import com.jetbrains.rd.platform.codeWithMe.wire.transport.resolution.DisplayAction
import com.jetbrains.rd.platform.codeWithMe.wire.transport.resolution.TransportSelector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException
import com.jetbrains.thinclient.connection.errors.ConnectionRejectedException
import com.jetbrains.thinclient.connection.handshake.readHostInfo
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler

import java.net.URI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

/**
 * Holds one connection attempt; the lifetime passed in owns every wire, session and listener
 * created here, and settings feeds connection-info resolution.
 */
class ThinClientConnector internal constructor(
  private val lifetime: Lifetime,
  private val settings: ConnectionDescriptor,
  private val sessionHost: ConnectionSettings,
) {
  /**
   * Captured once, so negotiation, the wire and the registry entry all use the same client id.
   */
  private val clientId = ThinClientId.instance
  /**
   * A decoded text followed by the client id value; it goes to the wire and into the negotiation
   * failure message.
   */
  private val idPrefix = decryptString(-2002569040, 2002553434, 46374764463173L.toInt()) + clientId.value
  /**
   * Wraps idPrefix for log lines written after the wire reports its state.
   */
  private val logPrefix = decryptString(-2002569039, -2002561947, 46374764463173L.toInt()) + idPrefix + ""

  /**
   * Starts false; this class only ever sets it to true, through markConnected.
   */
  val connected: MutableStateFlow<Boolean> = MutableStateFlow(false)

  /**
   * Logs, then flips the connected flag; it does nothing else and can be called repeatedly.
   */
  internal fun markConnected() {
    LOG.info(decryptString(-802803750 - -15273, -802803750 - 4620, 19448414705524L.toInt()))
    connected.value = true
  }

  /**
   * The nested definition ends when the outer lifetime ends; onTerminationOrNow runs the log at
   * once if that lifetime has already terminated.
   */
  private fun createNestedLifetime(): LifetimeDefinition =
    lifetime.createNested().apply {
      onTerminationOrNow {
        LOG.info("Terminating nested lifetime")
      }
    }

  /**
   * Each step needs the result of the one before it: resolved info picks the transport, the
   * transport feeds the wire, and the wire carries the session. The wire is registered for stats
   * before the session is built, so stats cover the handshake too.
   */
  internal suspend fun connect(initialConnectionSettings: ClientSession2): ConnectionState {
    val connectionInfo = ConnectionInfoResolver.resolve(lifetime, initialConnectionSettings, settings)
    // The same lifetime serves as both the connection and the transport lifetime, so the selector
    // and the selection end together.
    val transportInfo = establishWire(lifetime, lifetime, idPrefix, connectionInfo)
    val wire = connectTransport(initialConnectionSettings.url, connectionInfo, transportInfo)
    WireStatsRegistryService.instance.registerWire(lifetime, wire)
    return createSession(wire, connectionInfo)
  }

  /**
   * Returns the selected transport only after the negotiator accepts it; on a failed or null
   * negotiation it closes that transport before throwing, so nothing stays open after an
   * exception.
   */
  private suspend fun establishWire(connectionLifetime: Lifetime,
                                    transportLifetime: Lifetime,
                                    id: String,
                                    connectionInfo: ConnectionInfo): DisplayAction {
    // One key decodes every message in this method; each call supplies only its own selector and
    // seed.
    val key = 119667863058007L.toInt()
    val x1 = TransportSelector(transportLifetime)
    // The selector must be configured from the connection properties before select is called,
    // because selection reads that configuration.
    x1.configure(connectionInfo.properties)

    val i1 = x1.select(connectionLifetime)

    LOG.info(decryptString(-1484236680 - 19922, 1484236680 - 2319, key) + i1.name + "")

    // Negotiates the chosen transport against the shared wire registry under this client id.
    val t = TransportNegotiator.negotiate(clientId, ClientWireService.getInstance().registry, i1)
    if (t is NegotiationSucceeded) {
      LOG.info(i1.name + decryptString(-1484236680 - 19921, 1484236680 - 5351, key))
      return i1
    }
    else if (t is NegotiationFailed) {
      i1.transport.close()
      throw ConnectionFailedException(decryptString(-1484236680 - 19924, -1484236680 - 18647, key) + id +
                                      decryptString(-1484236680 - 19923, 1484236680 + 22139, key))
    }
    else if (t == null) {
      i1.transport.close()
      throw ConnectionFailedException(i1.name + decryptString(-1484236680 - 19918, 1484236680 - 2786, key))
    }
    // Results that are neither success, failure nor null reach here and return the transport
    // without the success log.
    return i1
  }

  /**
   * Builds the wire, suspends until it reports a definite state, and registers it only when that
   * state is WireConnected; every other state ends in an exception.
   */
  private suspend fun connectTransport(initialUrl: URI,
                                       connectionInfo: ConnectionInfo,
                                       transportInfo: DisplayAction): ClientWire {
    val key = 44215614037490L.toInt()
    LOG.info(decryptString(1074249720 + 24853, -1074289913, key) + idPrefix)
    val d1 = connectionInfo.properties
    // Prefers the endpoint URL from the resolved properties and falls back to the URI of the
    // initial session; the result goes only to the password handler.
    val s2 = d1.endpoint?.url ?: initialUrl.toString()

    // The wire runs on an RdDispatcher bound to the same lifetime, with TLS off, and authenticates
    // through a callback holding this connector.
    val i1 = ClientWireImpl(
      lifetime = lifetime,
      scheduler = RdDispatcher(lifetime),
      idPrefix = idPrefix,
      clientId = clientId,
      displayAction = transportInfo,
      tlsEnabled = false,
      auth = WireAuthCallback(this),
      passwordHandler = ThinClientPasswordAuthHandler(s2),
      clientProperties2 = d1.clientSettings,
    )

    // Subscribed before the wait below so the transition handler sees each state change from the
    // first one onward.
    i1.state.adviseWithPrev(lifetime, WireStateTransitionHandler)

    LOG.info(decryptString(1074249720 + 24851, -1074249720 - 24270, key))

    // Suspends until the first state that is a WireConnectionState; values of any other type are
    // skipped, and the one found is logged.
    val x1 = i1.state.asFlow().filterIsInstance<WireConnectionState>().first().also {
      LOG.info(logPrefix + decryptString(1074249720 + 24850, -1074287474, key) + it + "")
    }

    // Runs before the state is checked, so on macOS the viewer is attached even when the
    // connection then fails.
    setupWireView(i1)

    when (x1) {
      is WireConnected -> {
        LOG.info(logPrefix + decryptString(1074249720 + 24849, 1074289194, key))
      }
      is WireTimedOut -> {
        throw ConnectionFailedException(decryptString(1074249720 + 24848, -1074249720 - 17904, key))
      }
      is WireRejected -> {
        throw ConnectionRejectedException(x1.reason)
      }
      is WireFailed -> {
        // Rethrows the wire's own error unchanged instead of wrapping it.
        throw x1.error
      }
      WireStateUndefined -> {
        // error throws IllegalStateException if the first connection state is undefined.
        error(decryptString(1074249720 + 24863, 1074297633, key))
      }
    }


    // Reached only after WireConnected; the session gets its own nested lifetime, which logs when
    // it ends.
    val x3 = RegisteredWire(WireSession(i1, createNestedLifetime()))

    // The listener is bound to the connector lifetime and the entry is keyed by clientId in the
    // shared registry.
    i1.state.advise(lifetime, RegisteredWireStateListener(x3))
    ClientWireService.getInstance().registry.register(clientId, x3)

    return i1
  }

  /**
   * Attaches a state viewer on macOS only; on other systems the wire has no viewer.
   */
  private fun setupWireView(wire: ClientWireImpl) {
    if (SystemInfoRt.isMac) {
      wire.state.view(lifetime, MacWireStateViewer)
    }
  }

  /**
   * Builds the protocol and sessions and starts the wire last, after serializers, host info,
   * sessions and initializers are all in place.
   */
  private fun createSession(wire: ClientWire, connectionInfo: ConnectionInfo): ConnectionState {
    val key = 136059220013815L.toInt()
    // Client-side identities, with the wire's own scheduler as dispatcher and the wire as
    // transport.
    val protocol = Protocol(
      decryptString(1048953210 + 3225, -1048953210 - 4814, key),
      Serializers(),
      Identities(IdKind.Client),
      wire.scheduler,
      wire,
      lifetime
    )
    
    val handlerInstance = RdStartUpSerializerRegistrar.EP_NAME
    // Serializers from every registrar are added before host info is read and before any
    // initializer runs; forEachExtensionSafe keeps one failing extension from stopping the rest.
    handlerInstance.forEachExtensionSafe { it: RdStartUpSerializerRegistrar -> it.registerSerializers(protocol) }

    // Reads host info through the wire, yielding the host version and thumbprint.
    val (version, thumbprint) = readHostInfo(wire)

    // Only a host whose version supports feature 1 gets a copy with hostFeatureEnabled set to
    // true; any other host keeps the properties as resolved.
    val gatewaySettings = if (version.supports(1)) connectionInfo.properties.copy(hostFeatureEnabled = true) else connectionInfo.properties

    val application = ApplicationManager.getApplication()

    // Later readers of ConnectionPropertiesHolder.key on the application see the adjusted
    // settings, not the originals.
    application.putUserData(ConnectionPropertiesHolder.key, gatewaySettings)

    // This one disposable, nested in the lifetime, owns the fake local id and both session
    // registrations, so all of them end together.
    val sessionLifetime: Disposable = lifetime.createNestedDisposable()
    val hostId = ThinClientId.getFakeProtocolId()
    // The cast throws if the application is not an ApplicationImpl.
    val appSession = createAppSession(hostId, application as ApplicationImpl, protocol)

    // Components are registered before the session is exposed through the fake id and the sessions
    // manager.
    appSession.registerComponents()
    ClientId.addFakeLocalId(appSession.clientId, sessionLifetime)
    application.service<ClientSessionsManager>().registerSession(sessionLifetime, appSession)

    // The default project session comes from the app session and is registered with the project's
    // own sessions manager.
    val projectSession = createDefaultProjectSession(appSession)
    projectSession.project.service<ClientSessionsManager>().registerSession(sessionLifetime, projectSession)

    val messageBus = ClientProtocolExtListenerManager(protocol.lifetime, appSession, protocol,
                                                      decryptString(1048953210 + 3223, 1048953210 - 15368, key))

    // Services are preloaded in the lifetime's coroutine scope, so that work is cancelled when the
    // lifetime ends.
    appSession.preloadServices(lifetime.coroutineScope)

    // Initializers run after both sessions are registered and the message bus listener manager
    // exists.
    FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe { it: FrontendProtocolInitializer  ->
      it.initialize(protocol)
    }

    // Subscribers learn of the new app session before the wire starts.
    application.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, appSession)

    wire.start()

    // Ping tracking uses the diagnostics model on the protocol and follows the wire's connected
    // state.
    val pingTracker = ProtocolPingTracker(lifetime, protocol.codeWithMeDiagnosticsModel, wire.connected)

    return ConnectionState(
      lifetime,
      protocol,
      messageBus,
      gatewaySettings,
      thumbprint,
      version,
      wire,
      pingTracker
    )
  }

  /**
   * Keeps the encoded pool and its decoded cache in two parallel arrays of 23 slots, indexed the
   * same way.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Fills the encoded string pool read by decryptString
    init {
      // Walks the data in two passes, each entry's length taken from the character right after the
      // previous entry; the first length in each pass is 5.
      val pool = arrayOfNulls<String>(23)
      var count = 0
      var data = ""
      var length = data.length
      var chunkSize = 5
      var position = -1
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkSize).toCharArray()
        // The mask depends on the pass, and each character is XORed with that mask combined with a
        // salt that repeats every seven positions.
        val mask = if (secondPart) 1 else 96
        var j = 0
        do {
          val salt = when (j % 7) {
            0 -> 118
            1 -> 112
            2 -> 87
            3 -> 23
            4 -> 8
            5 -> 120
            else -> 36
          }
          chars[j] = (chars[j].code xor (mask xor salt)).toChar()
          j++
        } while (j < chars.size)
        // Entries are stored in read order, so an entry's place in the pool is the index
        // decryptString computes.
        pool[count++] = String(chars).intern()
        position += chunkSize
        if (position < length) {
          chunkSize = data[position].code
          continue
        }
        // The loop stops after the second pass has used up its data.
        if (secondPart) break
        data = ""
        length = data.length
        chunkSize = 5
        position = -1
        secondPart = true
      }
      encryptedStrings = pool
      // Starts empty; each slot fills on its first lookup.
      decryptedStrings = arrayOfNulls(23)
    }

    private val LOG = logger<Companion>()

    // Decodes one entry of the string pool and caches the result
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      val index = (selector xor key xor 0xfffffcf5.toInt()) and 0xffff
      // Each entry is decoded at most once; later calls return the cached string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character picks the shift from a fixed 256-entry
        // table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 86
          1 -> 32
          2 -> 182
          3 -> 102
          4 -> 168
          5 -> 79
          6 -> 167
          7 -> 49
          8 -> 242
          9 -> 181
          10 -> 40
          11 -> 216
          12 -> 83
          13 -> 7
          14 -> 57
          15 -> 28
          16 -> 24
          17 -> 137
          18 -> 255
          19 -> 141
          20 -> 199
          21 -> 226
          22 -> 188
          23 -> 150
          24 -> 212
          25 -> 35
          26 -> 72
          27 -> 1
          28 -> 252
          29 -> 71
          30 -> 208
          31 -> 59
          32 -> 112
          33 -> 113
          34 -> 45
          35 -> 9
          36 -> 127
          37 -> 42
          38 -> 249
          39 -> 165
          40 -> 87
          41 -> 179
          42 -> 88
          43 -> 234
          44 -> 136
          45 -> 18
          46 -> 192
          47 -> 81
          48 -> 191
          49 -> 85
          50 -> 108
          51 -> 177
          52 -> 106
          53 -> 144
          54 -> 123
          55 -> 62
          56 -> 196
          57 -> 241
          58 -> 66
          59 -> 50
          60 -> 224
          61 -> 116
          62 -> 52
          63 -> 217
          64 -> 94
          65 -> 211
          66 -> 235
          67 -> 138
          68 -> 2
          69 -> 228
          70 -> 109
          71 -> 154
          72 -> 169
          73 -> 101
          74 -> 63
          75 -> 61
          76 -> 207
          77 -> 245
          78 -> 107
          79 -> 56
          80 -> 51
          81 -> 20
          82 -> 98
          83 -> 213
          84 -> 146
          85 -> 41
          86 -> 99
          87 -> 26
          88 -> 65
          89 -> 111
          90 -> 131
          91 -> 175
          92 -> 152
          93 -> 231
          94 -> 176
          95 -> 209
          96 -> 153
          97 -> 193
          98 -> 172
          99 -> 251
          100 -> 248
          101 -> 239
          102 -> 238
          103 -> 75
          104 -> 68
          105 -> 70
          106 -> 110
          107 -> 243
          108 -> 96
          109 -> 240
          110 -> 21
          111 -> 27
          112 -> 174
          113 -> 14
          114 -> 139
          115 -> 225
          116 -> 218
          117 -> 156
          118 -> 164
          119 -> 34
          120 -> 124
          121 -> 200
          122 -> 227
          123 -> 132
          124 -> 215
          125 -> 17
          126 -> 105
          127 -> 29
          128 -> 233
          129 -> 195
          130 -> 161
          131 -> 37
          132 -> 90
          133 -> 77
          134 -> 214
          135 -> 148
          136 -> 198
          137 -> 97
          138 -> 125
          139 -> 58
          140 -> 246
          141 -> 22
          142 -> 80
          143 -> 205
          144 -> 185
          145 -> 143
          146 -> 15
          147 -> 147
          148 -> 0
          149 -> 6
          150 -> 48
          151 -> 78
          152 -> 36
          153 -> 158
          154 -> 73
          155 -> 133
          156 -> 183
          157 -> 69
          158 -> 186
          159 -> 206
          160 -> 46
          161 -> 23
          162 -> 95
          163 -> 149
          164 -> 64
          165 -> 11
          166 -> 221
          167 -> 55
          168 -> 142
          169 -> 117
          170 -> 236
          171 -> 19
          172 -> 254
          173 -> 232
          174 -> 184
          175 -> 180
          176 -> 187
          177 -> 38
          178 -> 89
          179 -> 10
          180 -> 120
          181 -> 92
          182 -> 100
          183 -> 67
          184 -> 118
          185 -> 219
          186 -> 230
          187 -> 74
          188 -> 173
          189 -> 178
          190 -> 140
          191 -> 129
          192 -> 114
          193 -> 122
          194 -> 126
          195 -> 189
          196 -> 4
          197 -> 160
          198 -> 82
          199 -> 197
          200 -> 194
          201 -> 203
          202 -> 30
          203 -> 104
          204 -> 12
          205 -> 119
          206 -> 222
          207 -> 76
          208 -> 84
          209 -> 5
          210 -> 91
          211 -> 204
          212 -> 210
          213 -> 3
          214 -> 134
          215 -> 157
          216 -> 220
          217 -> 155
          218 -> 31
          219 -> 223
          220 -> 115
          221 -> 130
          222 -> 128
          223 -> 170
          224 -> 247
          225 -> 44
          226 -> 121
          227 -> 47
          228 -> 13
          229 -> 162
          230 -> 229
          231 -> 93
          232 -> 135
          233 -> 244
          234 -> 25
          235 -> 201
          236 -> 16
          237 -> 54
          238 -> 43
          239 -> 237
          240 -> 171
          241 -> 60
          242 -> 8
          243 -> 253
          244 -> 190
          245 -> 159
          246 -> 103
          247 -> 151
          248 -> 33
          249 -> 250
          250 -> 53
          251 -> 163
          252 -> 39
          253 -> 145
          254 -> 166
          else -> 202
        }
        // Even positions take the low byte of seed XOR key and odd positions the next byte, each
        // minus the shift and wrapped to 0..255; a low byte of 10 with shift 40 gives -30, which
        // becomes 226.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each lane XORs its character with its current key, then rotates that 8-bit key right by
        // three and XORs in the decoded character, so every output depends on earlier outputs in
        // the same lane.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned before caching, so repeated lookups return the same instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
