/*
 * Turns a stream of link events into connection actions. A Disconnect event cancels and forgets
 * the tracked connection process. A NewConnection event either starts a new connect through
 * GatewayClient, when nothing is tracked, or pushes the new URL into the tracked process's state
 * flow. Connect results either close the handler after logging, or, for a guest connection, launch
 * tracking in the given scope and store it in the shared Ref. Log and error texts are looked up
 * from an encoded string table, which is decoded lazily and cached per slot.
 */
package com.jetbrains.thinclient.gatewayLink

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.connection.ClientSession2 as ConnectionUrlState
import com.jetbrains.thinclient.connection.GatewayClient
import com.jetbrains.thinclient.connection3.ConnectRequest
import com.jetbrains.thinclient.connection3.ConnectResult
import com.jetbrains.thinclient.connection3.ConnectionErrorDetails
import com.jetbrains.thinclient.connection3.ConnectionErrorEvent
import com.jetbrains.thinclient.connection3.ConnectionEstablishedEvent
import com.jetbrains.thinclient.connection3.GuestConnection
import com.jetbrains.thinclient.connection2.GatewayConnectionService
import com.jetbrains.thinclient.gatewayLink.GatewayLinkHandler.ConnectionProcess
import com.jetbrains.thinclient.gatewayLink.GatewayLinkHandler.Disconnect
import com.jetbrains.thinclient.gatewayLink.GatewayLinkHandler.NewConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.net.URI

/**
 * Collects LinkEvent values; lastConnection is a Ref shared with whoever builds this collector, so
 * both sides see the same current ConnectionProcess.
 */
class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<ConnectionProcess?>,
  private val handler: GatewayLinkHandler,
  private val scope: CoroutineScope
) : FlowCollector<LinkEvent> {
  /**
   * Events are handled in emit order, so a Disconnect is fully processed, including its join,
   * before the next event is looked at.
   */
  override suspend fun emit(value: LinkEvent) {
    when (value) {
      is Disconnect -> {
        GatewayLinkHandler.logger.info(decrypt(-1023745615, 1023754148, SEED.toInt()))
        // cancelAndJoin suspends until the tracking job has finished, so the old connection is
        // stopped before its reference is dropped; a null element or job skips this.
        lastConnection.element?.job?.cancelAndJoin()
        // With the reference cleared, the next NewConnection takes the fresh-connect path instead
        // of updating a stopped process.
        lastConnection.element = null
      }

      is NewConnection -> {
        val url = value.url
        // With no tracked process, connect from scratch and return early, so the URL update below
        // only runs against an existing process.
        val connection = lastConnection.element ?: run {
          val result = GatewayClient.connect(ConnectRequest(handler.userName, url))
          handleResult(result, url)
          return
        }
        connection.apply {
          // The previous URL is read before the flow is overwritten, so the log line can show both
          // the old and the new value.
          val prev = urlFlow.value.url
          GatewayLinkHandler.logger.info(
            decrypt(-1023745616, 1023754431, SEED.toInt()) + prev +
              decrypt(-1023745613, 1023738645, SEED.toInt()) + url
          )
          // Assigning a new state value is what lets the tracking coroutine, which was given this
          // same flow, see the new URL.
          urlFlow.value = urlFlow.value.withUrl(url)
        }
      }
    }
  }

  /**
   * Every outcome except GuestConnection closes the handler; GuestConnection instead records a new
   * tracked process, and unmatched results are ignored.
   */
  private suspend fun handleResult(s: ConnectResult, url: URI) {
    when (s) {
      is ConnectionEstablishedEvent -> {
        val logger = GatewayLinkHandler.logger
        val serviceClass = GatewayConnectionService::class.java
        // getService returns null when the service is not available; the thrown message carries
        // the class name, its class loader and the current ClientId to help tell why.
        val service = ApplicationManager.getApplication().getService(serviceClass)
          ?: throw RuntimeException(
            decrypt(-1023745614, 1023760655, SEED.toInt()) + serviceClass.name +
              decrypt(-1023745611, -1023758173, SEED.toInt()) + serviceClass.classLoader +
              decrypt(-1023745612, -1023760100, SEED.toInt()) + ClientId.currentOrNull + ")"
          )
        // The handler is closed only after awaitSession returns, and the obtained session is
        // logged first.
        val session = service.sessionHandler().awaitSession()
        logger.info(decrypt(-1023745609, 1023738917, SEED.toInt()) + session)
        handler.close()
      }

      is ConnectionErrorEvent -> {
        // This branch carries no details, so only the URL is logged before closing.
        GatewayLinkHandler.logger.error(decrypt(-1023745610, 1023748014, SEED.toInt()) + url)
        handler.close()
      }

      is ConnectionErrorDetails -> {
        GatewayLinkHandler.logger.error(
          decrypt(-1023745607, 1023757990, SEED.toInt()) + s.message +
            decrypt(-1023745608, 1023742577, SEED.toInt()) + s.details
        )
        handler.close()
      }

      is GuestConnection -> {
        GatewayLinkHandler.logger.info(decrypt(-1023745605, 1023746176, SEED.toInt()))
        // The state flow starts with the URL that was connected; later NewConnection events
        // replace its value.
        val flow = MutableStateFlow(ConnectionUrlState(url))
        // Launching in the collector's scope ties tracking to that scope, and storing the job lets
        // a later Disconnect cancel it.
        lastConnection.element = ConnectionProcess(flow, scope.launch { handler.trackConnection(flow, s) })
      }

      else -> {
      }
    }
  }

  /**
   * Holds the encoded string table and its decoded cache.
   */
  companion object {
    /**
     * Passed as seed after toInt, which keeps only the low 32 bits.
     */
    private const val SEED = 55625145197957L
    /**
     * Filled once in init and read by decrypt by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Same size as the encoded table; each slot stays null until its first decrypt call.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(12)
      // unpack returns the next free index, so the second call appends after the strings from the
      // first.
      val count = unpack("", ';'.code, 63, strings, 0)
      unpack("", 'D'.code, 20, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(12)
    }

    // Splits a blob of length-prefixed segments and unmasks each one into the table.
    private fun unpack(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        // The first segment's length comes from firstLength; each later length is read from the
        // single char just before that segment.
        val chars = blob.substring(pos, pos + length).toCharArray()
        var i = 0
        do {
          // The mask repeats every 7 chars and is combined with key, so the same char at different
          // positions decodes differently.
          val mask = when (i % 7) {
            0 -> 57
            1 -> 75
            2 -> 97
            3 -> 97
            4 -> 60
            5 -> 44
            else -> 63
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        // Interned, so repeated equal texts share one instance.
        out[count++] = String(chars).intern()
        pos += length
        // Stops once the read position reaches the end of the blob and returns the total number of
        // slots filled, counting from start.
        if (pos >= blob.length) return count
        length = blob[pos].code
        pos++
      }
    }

    // Decodes the table entry selected by index and seed, caching the result.
    private fun decrypt(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of index xor seed xor the constant are kept; the result must fall
      // within 0..11, or the array access throws.
      val slot = (index xor seed xor 0xffffc434.toInt()) and 0xffff
      // The first call for a slot decodes it; later calls return the cached string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded char picks an offset from a fixed table covering
        // 0..254, with 255 going to else.
        val offset = when (chars[0].code and 0xff) {
          0 -> 131
          1 -> 7
          2 -> 161
          3 -> 31
          4 -> 163
          5 -> 155
          6 -> 87
          7 -> 101
          8 -> 233
          9 -> 36
          10 -> 104
          11 -> 38
          12 -> 251
          13 -> 95
          14 -> 196
          15 -> 221
          16 -> 89
          17 -> 100
          18 -> 168
          19 -> 245
          20 -> 96
          21 -> 170
          22 -> 162
          23 -> 92
          24 -> 15
          25 -> 83
          26 -> 169
          27 -> 177
          28 -> 54
          29 -> 150
          30 -> 182
          31 -> 74
          32 -> 22
          33 -> 254
          34 -> 113
          35 -> 235
          36 -> 171
          37 -> 207
          38 -> 76
          39 -> 218
          40 -> 57
          41 -> 229
          42 -> 16
          43 -> 34
          44 -> 159
          45 -> 194
          46 -> 236
          47 -> 142
          48 -> 69
          49 -> 78
          50 -> 130
          51 -> 167
          52 -> 213
          53 -> 226
          54 -> 200
          55 -> 189
          56 -> 232
          57 -> 174
          58 -> 216
          59 -> 224
          60 -> 198
          61 -> 193
          62 -> 124
          63 -> 73
          64 -> 27
          65 -> 12
          66 -> 255
          67 -> 3
          68 -> 179
          69 -> 63
          70 -> 75
          71 -> 44
          72 -> 201
          73 -> 56
          74 -> 102
          75 -> 211
          76 -> 41
          77 -> 133
          78 -> 90
          79 -> 14
          80 -> 214
          81 -> 26
          82 -> 152
          83 -> 71
          84 -> 227
          85 -> 222
          86 -> 67
          87 -> 13
          88 -> 166
          89 -> 184
          90 -> 109
          91 -> 33
          92 -> 18
          93 -> 65
          94 -> 28
          95 -> 39
          96 -> 248
          97 -> 1
          98 -> 52
          99 -> 59
          100 -> 85
          101 -> 176
          102 -> 24
          103 -> 244
          104 -> 110
          105 -> 62
          106 -> 212
          107 -> 157
          108 -> 50
          109 -> 42
          110 -> 114
          111 -> 107
          112 -> 234
          113 -> 125
          114 -> 187
          115 -> 48
          116 -> 140
          117 -> 108
          118 -> 165
          119 -> 112
          120 -> 241
          121 -> 173
          122 -> 98
          123 -> 17
          124 -> 79
          125 -> 94
          126 -> 228
          127 -> 246
          128 -> 84
          129 -> 199
          130 -> 195
          131 -> 181
          132 -> 223
          133 -> 11
          134 -> 252
          135 -> 123
          136 -> 186
          137 -> 60
          138 -> 2
          139 -> 86
          140 -> 192
          141 -> 99
          142 -> 4
          143 -> 253
          144 -> 205
          145 -> 10
          146 -> 160
          147 -> 164
          148 -> 178
          149 -> 45
          150 -> 175
          151 -> 149
          152 -> 121
          153 -> 120
          154 -> 247
          155 -> 29
          156 -> 141
          157 -> 43
          158 -> 9
          159 -> 117
          160 -> 30
          161 -> 146
          162 -> 80
          163 -> 40
          164 -> 68
          165 -> 23
          166 -> 25
          167 -> 111
          168 -> 81
          169 -> 206
          170 -> 19
          171 -> 32
          172 -> 188
          173 -> 153
          174 -> 230
          175 -> 66
          176 -> 172
          177 -> 127
          178 -> 115
          179 -> 21
          180 -> 72
          181 -> 82
          182 -> 58
          183 -> 97
          184 -> 105
          185 -> 203
          186 -> 238
          187 -> 91
          188 -> 118
          189 -> 239
          190 -> 103
          191 -> 209
          192 -> 156
          193 -> 35
          194 -> 134
          195 -> 219
          196 -> 119
          197 -> 47
          198 -> 135
          199 -> 183
          200 -> 249
          201 -> 37
          202 -> 148
          203 -> 204
          204 -> 20
          205 -> 158
          206 -> 64
          207 -> 116
          208 -> 231
          209 -> 137
          210 -> 191
          211 -> 250
          212 -> 217
          213 -> 126
          214 -> 210
          215 -> 145
          216 -> 106
          217 -> 215
          218 -> 122
          219 -> 197
          220 -> 240
          221 -> 237
          222 -> 70
          223 -> 139
          224 -> 53
          225 -> 6
          226 -> 136
          227 -> 61
          228 -> 154
          229 -> 132
          230 -> 5
          231 -> 49
          232 -> 0
          233 -> 151
          234 -> 185
          235 -> 143
          236 -> 93
          237 -> 144
          238 -> 202
          239 -> 138
          240 -> 242
          241 -> 190
          242 -> 243
          243 -> 88
          244 -> 129
          245 -> 51
          246 -> 77
          247 -> 8
          248 -> 225
          249 -> 128
          250 -> 55
          251 -> 147
          252 -> 220
          253 -> 180
          254 -> 46
          else -> 208
        }
        // The low byte of key xor seed seeds the even positions, and the second byte seeds the odd
        // positions.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - offset
        // Wraps the difference back into 0..255, e.g. a low byte of 10 with offset 36 gives -26,
        // then 230.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions run as two independent streams, so each decoded char depends only
        // on earlier chars of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the char just decoded, e.g. 1 rotates
            // to 32 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored interned in the cache, so later calls for this slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
