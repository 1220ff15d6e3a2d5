/*
 * Connects this guest to a host at one URI and keeps the session going through repeated reconnect
 * attempts. `connect` asks the application-level `GuestConnectionService` to connect only on a
 * first connection, then launches fingerprint writing in the service's scope, and bumps a bundle
 * counter on later connections. `connectWithUserName` stores the user name and enters
 * `awaitConnection`, which calls `connectInternal` in a loop and marks every pass after the first
 * as a reconnect. The companion's `isReconnecting` flag is shared by all instances and steers
 * `connect`, `connectInternal` and `logConnection`. Message texts come from a string table that
 * `decrypt` fills lazily.
 */
package com.jetbrains.thinclient.connection3

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.fingerprint.ClientFingerprint
import com.jetbrains.rd.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.codeWithMe.connection.GuestConnectionService
import com.jetbrains.rd.platform.codeWithMe.connection.errors.FatalConnectionException
import com.jetbrains.rd.platform.codeWithMe.connection.errors.RecoverableConnectionException
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.CodeWithMeGuestBundle
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.connection.ConnectionState
import com.jetbrains.thinclient.connection.ClientSession2
import com.jetbrains.thinclient.connection.ConnectionManager
import com.jetbrains.thinclient.connection.FingerprintSource

import java.net.URI
import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the URI used both for the service connection and for the session fingerprint, and exposes
 * `protocolName` as a `ConnectResult`.
 */
class GuestConnection(private val clientId: String,private val uri: URI): ConnectResult {
    companion object {
        @JvmStatic
        var isReconnecting = false

        /**
         * Both arrays have 19 slots and share the same index. This one is filled once in `init`,
         * while `decryptedStrings` stays null per slot until `decrypt` first asks for that entry.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        // Unpacks the encrypted string table, chunk by chunk, from two length-prefixed blobs.
        init {
            // Chunks are stored in order, so the entries of the first blob take the lowest slots
            // and those of the second blob follow.
            val strings = arrayOfNulls<String>(19)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            // The first chunk of each blob has no length prefix; its length comes from here (8 for
            // the first blob, 9 for the second). Each later chunk is preceded by one character
            // whose code is that chunk's length.
            var chunkLength = 8
            var index = -1
            var xorBase = 94
            var lastBlob = false
            while (true) {
                // Steps past the length character, or from -1 to 0 at the start of a blob, so the
                // substring begins at the chunk's first character.
                index++
                strings[count++] = decodeChunk(blob.substring(index, index + chunkLength), xorBase)
                index += chunkLength
                // If characters remain, the one at `index` is read as the next chunk's length, and
                // the loop goes round to skip over it.
                if (index < blobLength) {
                    chunkLength = blob[index].code
                    continue
                }
                // When the first blob is exhausted, the second blob is loaded with its own start
                // length and XOR base. When the second blob is exhausted, the loop ends.
                if (lastBlob) {
                    break
                }
                blob = ""
                blobLength = blob.length
                chunkLength = 9
                index = -1
                xorBase = 37
                lastBlob = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(19)
        }

        private val logger = Logger.getInstance(Companion::class.java)

        @JvmStatic
        fun isFirstConnection(): Boolean {
            return !isReconnecting
        }

        /**
         * XORs each character with `xorBase xor mask`, where the mask cycles through seven values
         * by position. For example, with base 94 at position 0, the key is 94 xor 79 = 17. The
         * result is interned.
         */
        private fun decodeChunk(chunk: String, xorBase: Int): String {
            val chars = chunk.toCharArray()
            var position = 0
            do {
                val mask = when (position % 7) {
                    0 -> 79
                    1 -> 117
                    2 -> 100
                    3 -> 35
                    4 -> 49
                    5 -> 38
                    else -> 13
                }
                chars[position] = (chars[position].code xor (xorBase xor mask)).toChar()
                position++
            } while (position < chars.size)
            return String(chars).intern()
        }

        // Decrypts an entry of the string table on first use and caches it.
        private fun decrypt(key: Int, salt: Int, seed: Int): String {
            // Only the low 16 bits of `key xor seed xor constant` are kept. The result must fall
            // in 0..18, otherwise the array access throws `ArrayIndexOutOfBoundsException`.
            val index = (key xor seed xor 0xffff9ff2.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the entry's first stored character selects a shift from a fixed
                // 256-entry table. This shift is subtracted from both starting masks below.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 139
                    1 -> 227
                    2 -> 152
                    3 -> 144
                    4 -> 153
                    5 -> 213
                    6 -> 118
                    7 -> 224
                    8 -> 241
                    9 -> 207
                    10 -> 6
                    11 -> 96
                    12 -> 45
                    13 -> 104
                    14 -> 136
                    15 -> 233
                    16 -> 24
                    17 -> 109
                    18 -> 226
                    19 -> 166
                    20 -> 221
                    21 -> 176
                    22 -> 36
                    23 -> 110
                    24 -> 0
                    25 -> 91
                    26 -> 83
                    27 -> 115
                    28 -> 155
                    29 -> 113
                    30 -> 184
                    31 -> 252
                    32 -> 114
                    33 -> 234
                    34 -> 171
                    35 -> 49
                    36 -> 76
                    37 -> 160
                    38 -> 228
                    39 -> 199
                    40 -> 222
                    41 -> 95
                    42 -> 203
                    43 -> 28
                    44 -> 134
                    45 -> 112
                    46 -> 124
                    47 -> 10
                    48 -> 120
                    49 -> 218
                    50 -> 216
                    51 -> 15
                    52 -> 143
                    53 -> 210
                    54 -> 229
                    55 -> 193
                    56 -> 173
                    57 -> 41
                    58 -> 106
                    59 -> 220
                    60 -> 56
                    61 -> 243
                    62 -> 121
                    63 -> 208
                    64 -> 198
                    65 -> 211
                    66 -> 179
                    67 -> 249
                    68 -> 73
                    69 -> 61
                    70 -> 75
                    71 -> 162
                    72 -> 181
                    73 -> 245
                    74 -> 163
                    75 -> 103
                    76 -> 151
                    77 -> 29
                    78 -> 125
                    79 -> 21
                    80 -> 175
                    81 -> 196
                    82 -> 212
                    83 -> 54
                    84 -> 164
                    85 -> 138
                    86 -> 30
                    87 -> 64
                    88 -> 197
                    89 -> 87
                    90 -> 3
                    91 -> 158
                    92 -> 20
                    93 -> 42
                    94 -> 23
                    95 -> 82
                    96 -> 81
                    97 -> 9
                    98 -> 246
                    99 -> 132
                    100 -> 147
                    101 -> 242
                    102 -> 43
                    103 -> 231
                    104 -> 102
                    105 -> 72
                    106 -> 154
                    107 -> 182
                    108 -> 219
                    109 -> 68
                    110 -> 40
                    111 -> 209
                    112 -> 46
                    113 -> 1
                    114 -> 107
                    115 -> 223
                    116 -> 84
                    117 -> 7
                    118 -> 225
                    119 -> 180
                    120 -> 31
                    121 -> 78
                    122 -> 89
                    123 -> 192
                    124 -> 88
                    125 -> 189
                    126 -> 251
                    127 -> 37
                    128 -> 145
                    129 -> 77
                    130 -> 38
                    131 -> 239
                    132 -> 146
                    133 -> 99
                    134 -> 85
                    135 -> 156
                    136 -> 35
                    137 -> 177
                    138 -> 34
                    139 -> 128
                    140 -> 74
                    141 -> 205
                    142 -> 238
                    143 -> 235
                    144 -> 178
                    145 -> 71
                    146 -> 52
                    147 -> 126
                    148 -> 244
                    149 -> 62
                    150 -> 165
                    151 -> 44
                    152 -> 4
                    153 -> 70
                    154 -> 18
                    155 -> 48
                    156 -> 111
                    157 -> 16
                    158 -> 33
                    159 -> 65
                    160 -> 191
                    161 -> 26
                    162 -> 236
                    163 -> 167
                    164 -> 187
                    165 -> 66
                    166 -> 14
                    167 -> 137
                    168 -> 135
                    169 -> 98
                    170 -> 5
                    171 -> 172
                    172 -> 185
                    173 -> 214
                    174 -> 204
                    175 -> 157
                    176 -> 169
                    177 -> 194
                    178 -> 250
                    179 -> 159
                    180 -> 93
                    181 -> 92
                    182 -> 86
                    183 -> 206
                    184 -> 27
                    185 -> 57
                    186 -> 53
                    187 -> 51
                    188 -> 55
                    189 -> 69
                    190 -> 148
                    191 -> 122
                    192 -> 2
                    193 -> 32
                    194 -> 186
                    195 -> 79
                    196 -> 188
                    197 -> 195
                    198 -> 108
                    199 -> 63
                    200 -> 97
                    201 -> 140
                    202 -> 168
                    203 -> 237
                    204 -> 90
                    205 -> 50
                    206 -> 105
                    207 -> 58
                    208 -> 13
                    209 -> 215
                    210 -> 100
                    211 -> 174
                    212 -> 141
                    213 -> 101
                    214 -> 247
                    215 -> 240
                    216 -> 11
                    217 -> 183
                    218 -> 254
                    219 -> 142
                    220 -> 119
                    221 -> 17
                    222 -> 129
                    223 -> 67
                    224 -> 190
                    225 -> 80
                    226 -> 130
                    227 -> 25
                    228 -> 8
                    229 -> 12
                    230 -> 161
                    231 -> 60
                    232 -> 200
                    233 -> 202
                    234 -> 232
                    235 -> 248
                    236 -> 127
                    237 -> 149
                    238 -> 253
                    239 -> 22
                    240 -> 47
                    241 -> 255
                    242 -> 123
                    243 -> 170
                    244 -> 230
                    245 -> 117
                    246 -> 133
                    247 -> 59
                    248 -> 19
                    249 -> 150
                    250 -> 39
                    251 -> 131
                    252 -> 217
                    253 -> 94
                    254 -> 116
                    else -> 201
                }
                // The even mask starts from the low byte of `salt xor seed` and the odd mask from
                // its second byte, each minus `shift` and wrapped into 0..255. For example, a low
                // byte of 10 with shift 139 gives 10 - 139 = -129, then -129 + 256 = 127.
                val mixed = salt xor seed
                var evenMask = (mixed and 0xff) - shift
                if (evenMask < 0) {
                    evenMask += 256
                }
                var oddMask = ((mixed and 0xffff) ushr 8) - shift
                if (oddMask < 0) {
                    oddMask += 256
                }
                // Even and odd positions use separate masks. After each character is decoded, its
                // mask is rotated right by 3 within 8 bits and XORed with the decoded character,
                // so each output depends on all earlier characters of the same parity. For
                // example, a mask of 1 rotates to 32 before the XOR.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenMask).toChar()
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddMask).toChar()
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Caching the interned result means later calls that resolve to the same index
                // return at once.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
    /**
     * Resolved once per instance, at construction.
     */
    override val protocolName: String = decrypt(-1255843766, -1255848055, 38385378576314L.toInt())

    /**
     * On a first connection, the service must exist both before and after `service.connect(uri)`.
     * Otherwise a `RuntimeException` is thrown whose message includes the service class name, its
     * class loader and the current `ClientId`. On later connections the service lookup result is
     * used without that check.
     */
    override suspend fun connect() {
        val firstConnection = isFirstConnection()
        val stringSeed = 131286934708430L.toInt()
        var service = ApplicationManager.getApplication().getService(GuestConnectionService::class.java)
        if (firstConnection) {
            if (service == null) {
                throw RuntimeException(decrypt(1625620287, -1625605158, stringSeed) + GuestConnectionService::class.java.name + decrypt(1625620280, 1625593498, stringSeed) + GuestConnectionService::class.java.classLoader + decrypt(1625620281, -1625592983, stringSeed) + ClientId.currentOrNull + ")")
            }
            service.connect(uri)
            // The service is looked up again after connecting.
            service = ApplicationManager.getApplication().getService(GuestConnectionService::class.java)
            if(service == null) {
                throw RuntimeException(decrypt(1625620282, -1625608264, stringSeed) + GuestConnectionService::class.java.name + decrypt(1625620283, 1625618516, stringSeed) + GuestConnectionService::class.java.classLoader + decrypt(1625620276, -1625598110, stringSeed) + ClientId.currentOrNull + ")")
            }
        }
        // Fingerprint writing runs in the service's coroutine scope, so `connect` returns without
        // waiting for it.
        service!!.scope().launch {
            writeFingerprint(uri)
        }
        // The bundle counter counts only non-first connections, read and written back with one
        // added.
        if (!firstConnection) {
            CodeWithMeGuestBundle.setCounter(CodeWithMeGuestBundle.getCounter() + 1)
        }
    }

    /**
     * The return type `Nothing` means this call never returns normally. It ends only when
     * `awaitConnection` throws a fatal or cancellation error.
     */
    suspend fun connectWithUserName(connectionInfoFlow: StateFlow<ClientSession2>, userName: String): Nothing {
        LocalUserSettings.setUserName(userName)
        coroutineScope {
            awaitConnection(connectionInfoFlow)
        }
    }

    // Keeps reconnecting until a fatal error or cancellation ends the loop.
    private suspend fun awaitConnection(connectionInfoFlow: StateFlow<ClientSession2>): Nothing {
        val stringSeed = 21479472372260L.toInt()
        var isReconnect = false
        while (true) {
            // Checking cancellation before each attempt stops the loop once the caller is
            // cancelled. This matters even when `connectInternal` returns at once because
            // `isReconnecting` is set.
            coroutineContext.ensureActive()
            try {
                connectInternal(connectionInfoFlow, isReconnect)
            } catch (e: FatalConnectionException) {
                logger.info(decrypt(-340949540, 340946635, stringSeed) + e.message + decrypt(-340949539, 340934124, stringSeed))
                // A fatal error is logged and rethrown, which is the only non-cancellation way out
                // of the loop.
                throw e
            } catch (e: RecoverableConnectionException) {
                // A recoverable error is logged at info level and the loop retries.
                logger.info(decrypt(-340949542, -340931917, stringSeed) + e.message + decrypt(-340949541, -340930631, stringSeed))
            } catch (e: CancellationException) {
                logger.info(decrypt(-340949544, 340946060, stringSeed))
                throw e
            } catch (e: Throwable) {
                // Any other failure is logged at error level and then retried like a recoverable
                // error.
                logger.error(decrypt(-340949543, 340918433, stringSeed), e)
            }
            // From here on every attempt is flagged as a reconnect, however the previous one
            // ended.
            isReconnect = true
        }
    }


    /**
     * Skips connecting entirely while the shared `isReconnecting` flag is set. Otherwise it hands
     * the flow and the reconnect flag to `ConnectionManager`, whose callback passes the connection
     * state on for statistics logging.
     */
    private suspend fun connectInternal(connectionInfoFlow: StateFlow<ClientSession2>, isReconnect: Boolean) {
        if (isReconnecting) {
            return
        }
        ConnectionManager.connect(
            connectionInfoFlow,
            isReconnect,
        ) { _, protocolConnectionData ->
            logConnection(isReconnect, protocolConnectionData)
        }
    }

    private fun writeFingerprint(uri: URI) {
        // If obtaining the fingerprint source throws, `runCatching` substitutes a fixed string
        // from the table, so a fingerprint is still written.
        val fingerprintSourceString: String = runCatching { FingerprintSource.fingerprint() }
            .getOrElse { decrypt(66549151, -66520929, 132658588347004L.toInt()) }

        // The fingerprint combines the connection URI with the source string and is written
        // through a newly created manager.
        val fingerprint = ClientFingerprint.from(uri, fingerprintSourceString)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }

    /**
     * Reads the current ping values at the moment of logging.
     */
    private fun logConnection(isReconnect: Boolean, protocolConnectionData: ConnectionState) {
        val connectionProperties = protocolConnectionData.connectionProperties()
        val protocolPingTracker: ProtocolPingTracker = protocolConnectionData.pingTracker()
        // A reconnection event is sent only for a reconnect attempt while the shared flag is
        // false. In every other case a guest-connected event is sent, with the session id passed
        // twice and the connection kind passed as well.
        if(!isReconnecting && isReconnect) {
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnection(connectionProperties.sessionId(), protocolPingTracker.pingDirect.value, protocolPingTracker.pingUiThread.value)
            return
        }
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onGuestConnected(connectionProperties.sessionId(), connectionProperties.connectionKind(), connectionProperties.sessionId(), protocolPingTracker.pingDirect.value, protocolPingTracker.pingUiThread.value)
    }

}
