/*
 * Connects one transport. On each connection-settings value it takes a fresh lifetime, establishes
 * a wire, registers the wire's components with a protocol factory, creates a protocol and
 * negotiates the session. It then attaches the protocol to the transport and waits for it to
 * report ready. Each new settings value terminates the lifetime handed to the previous attempt, so
 * that attempt's wire and protocol are torn down. Log and error text comes from a companion string
 * table, unpacked once when the class loads and then decoded lazily, one cached slot at a time.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.connection.negotiation.NegotiationRejected
import com.jetbrains.rd.platform.codeWithMe.connection.negotiation.NegotiationReported
import com.jetbrains.rd.platform.codeWithMe.connection.negotiation.SessionNegotiator
import com.jetbrains.rd.platform.codeWithMe.connection.wire.protocol.WireProtocolFactory
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Instances are made only through the companion's initialize.
 */
class ConnectionHandler private constructor(
  val context: ConnectionState,
) {
  /**
   * Children come from next(). Each call ends the child handed out before it, and all of them end
   * with the context lifetime.
   */
  private val lifetimes = SequentialLifetimes(context.lifetime)
  private val transport = context.transport
  private val label = context.transport.label
  private val clientId = context.transport.clientId
  private val address = context.connectionInfo.address

  // Always writes to the class logger, whichever logger is passed in.
  private fun log(logger: Logger, message: String, cause: Throwable? = null) {
    // The message is built from a decoded prefix, the transport label, a decoded separator and the
    // message itself. The cause is passed through unchanged.
    ConnectionHandler.logger.info(decodeString(-1466804370 - -25342, 1466804370 - 23485, 88822751867286L.toInt()) + label + decodeString(-1466804370 - -25343, -1466804370 - -29916, 88822751867286L.toInt()) + message, cause)
  }

  private suspend fun connect(
    transportLifetime: Lifetime,
    connectionSettings: ClientSession2,
  ) {
    val stringKey = 139491753408329L.toInt()
    // The factory, wire and protocol all hang off transportLifetime, so ending that lifetime tears
    // down this whole attempt.
    val protocolFactory = WireProtocolFactory(transportLifetime)
    val wire = GuestState.instance.establishWire(transportLifetime, connectionSettings, ConnectionDescriptor)
    // Registration has to come before protocolFactory.create below, or the protocol is built
    // without the wire's components.
    protocolFactory.register(wire.components())

    log(logger, decodeString(-194376810 - (-12571 and 0xFFFF), -194376810 - (-22508 and 0xFFFF), stringKey))

    val protocol = protocolFactory.create(transportLifetime)
    logger.info(decodeString(-194376810 - (-12570 and 0xFFFF), 194376810 + (-1700 and 0xFFFF), stringKey) + label
      + decodeString(-194376810 - (-12577 and 0xFFFF), 194376810 + (-5671 and 0xFFFF), stringKey) + protocol.name + "")

    // The negotiation has three outcomes. Rejected throws at once. Reported logs the client id and
    // carries on. A null result closes the protocol's connection first and then throws, so the
    // caller sees ConnectionFailedException in both failure cases.
    when (val result = SessionNegotiator.instance.negotiate(clientId, ClientEnvironment.instance.current().descriptor(), protocol)) {
      is NegotiationRejected -> throw ConnectionFailedException(transport.name + decodeString(-194376810 - (-12576 and 0xFFFF), -194376810 - (-20806 and 0xFFFF), stringKey))
      is NegotiationReported -> logger.info(transport.label + decodeString(-194376810 - (-12575 and 0xFFFF), -194376810 - (-11660 and 0xFFFF), stringKey) + clientId.value)
      null -> {
        protocol.connection().close()
        throw ConnectionFailedException(transport.name + decodeString(-194376810 - (-12574 and 0xFFFF), 194376810 + (-15713 and 0xFFFF), stringKey))
      }
    }

    log(logger, decodeString(-194376810 - (-12581 and 0xFFFF), -194376810 - (-19902 and 0xFFFF), stringKey) + protocol.name + "")
    // The protocol is attached only after negotiation has succeeded.
    transport.attachProtocol(protocol)
    log(logger, decodeString(-194376810 - (-12580 and 0xFFFF), 194376810 + (-14295 and 0xFFFF), stringKey))

    // Suspends until protocolReady yields a value for which the predicate `{ it }` holds, so
    // onConnected runs only once the protocol reports it is ready.
    transport.protocolReady.nextValue { it }
    transport.onConnected()
  }

  /**
   * Collecting a StateFlow never completes, hence the Nothing return. Each value is handled inside
   * collect, so a newer value waits until the current connect returns. Because StateFlow
   * conflates, values in between may be skipped.
   */
  private suspend fun observeConnectionInfo(connectionInfo: StateFlow<ClientSession2>): Nothing = coroutineScope {
    connectionInfo.collect { currentConnectionSettings ->
      applyConnectionSettings(currentConnectionSettings)
    }
  }

  private suspend fun applyConnectionSettings(currentConnectionSettings: ClientSession2) {
    coroutineScope {
      // lifetimes.next() ends the previous attempt's lifetime before the new connect starts.
      connect(lifetimes.next(), currentConnectionSettings)
    }
  }

  companion object {
    // Encrypted string table, filled from two packed segments when the class loads.
    private val encryptedStrings: Array<String?> = unpackStrings()
    // Decrypted strings, cached by slot on first use.
    private val decodedStrings = arrayOfNulls<String>(13)

    /**
     * Logs under the companion class, and both log and connect write through it.
     */
    private val logger: Logger = Logger.getInstance(Companion::class.java)

    fun initialize(context: ConnectionState): ConnectionHandler {
      return ConnectionHandler(context)
    }

    /**
     * Both segments write into one shared array of 13 slots. The second starts at the index
     * returned by the first, so their order fixes each string's slot.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(13)
      val next = unpackSegment("", 39, 33, strings, 0)
      unpackSegment("", 47, 76, strings, next)
      return strings
    }

    // Each segment holds length-prefixed chunks; the first length is given, every later one precedes its chunk.
    private fun unpackSegment(data: String, firstLength: Int, key: Int, target: Array<String?>, startIndex: Int): Int {
      // Starts at startIndex and returns the index just past the last chunk written.
      var index = startIndex
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        var j = 0
        // The do-while reads chars[0] before checking the size, so every chunk must be at least
        // one char long.
        do {
          // Each char is XORed with key XOR segmentMask(j % 7). For example, at j = 9 the mask
          // index is 2, so the char is XORed with key xor 14.
          chars[j] = (chars[j].code xor (key xor segmentMask(j % 7))).toChar()
          j++
        } while (j < chars.size)
        target[index++] = String(chars).intern()
        position += length
        // Once the data is used up, the next free slot is returned for the following segment.
        if (position >= data.length) {
          return index
        }
        // The char after a chunk gives the length of the next chunk, and position then moves past
        // it.
        length = data[position].code
        position++
      }
    }

    /**
     * The mask cycles through seven fixed values, with index 6 falling to the else branch.
     */
    private fun segmentMask(position: Int): Int = when (position) {
      0 -> 11
      1 -> 48
      2 -> 14
      3 -> 126
      4 -> 84
      5 -> 24
      else -> 55
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept as the slot. The result must lie in 0..12, or the array
      // access fails.
      val slot = (id xor key xor 0xbfa) and 0xffff
      // Decoding happens once per slot. Later calls return the cached string.
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first stored char selects the offset used to start both rolling
        // keys.
        val offset = startOffset(chars[0].code and 0xff)
        val mixed = seed xor key
        // The start key is the low byte of seed xor key minus the offset, wrapped into 0..255. For
        // example, 10 - 96 = -86 becomes 170.
        var even = (mixed and 0xff) - offset
        if (even < 0) {
          even += 256
        }
        // The odd-position key is built the same way from the second byte of seed xor key.
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions use separate rolling keys, each updated from the decoded char.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            // This rotates the 8-bit key right by 3 and XORs in the decoded char. For example,
            // 0x81 gives (0x10 or 0x1020) and 0xff = 0x30, which is then XORed with the char.
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      // The slot was filled above or by an earlier call, so the non-null assertion holds here.
      return decodedStrings[slot]!!
    }

    /**
     * Inputs 0 to 254 are listed case by case. Any other value, including 255, falls to 54.
     */
    private fun startOffset(first: Int): Int = when (first) {
      0 -> 96; 1 -> 116; 2 -> 122; 3 -> 137; 4 -> 90; 5 -> 105; 6 -> 111; 7 -> 45
      8 -> 215; 9 -> 62; 10 -> 150; 11 -> 24; 12 -> 18; 13 -> 89; 14 -> 217; 15 -> 138
      16 -> 52; 17 -> 203; 18 -> 225; 19 -> 223; 20 -> 132; 21 -> 152; 22 -> 127; 23 -> 107
      24 -> 156; 25 -> 238; 26 -> 189; 27 -> 4; 28 -> 98; 29 -> 43; 30 -> 123; 31 -> 175
      32 -> 249; 33 -> 73; 34 -> 210; 35 -> 221; 36 -> 69; 37 -> 181; 38 -> 251; 39 -> 219
      40 -> 56; 41 -> 242; 42 -> 2; 43 -> 220; 44 -> 252; 45 -> 16; 46 -> 227; 47 -> 163
      48 -> 91; 49 -> 241; 50 -> 21; 51 -> 14; 52 -> 255; 53 -> 74; 54 -> 124; 55 -> 144
      56 -> 236; 57 -> 46; 58 -> 161; 59 -> 218; 60 -> 162; 61 -> 200; 62 -> 248; 63 -> 166
      64 -> 47; 65 -> 70; 66 -> 246; 67 -> 209; 68 -> 254; 69 -> 48; 70 -> 155; 71 -> 118
      72 -> 173; 73 -> 136; 74 -> 186; 75 -> 130; 76 -> 93; 77 -> 179; 78 -> 49; 79 -> 244
      80 -> 198; 81 -> 184; 82 -> 213; 83 -> 77; 84 -> 234; 85 -> 76; 86 -> 160; 87 -> 230
      88 -> 235; 89 -> 41; 90 -> 64; 91 -> 33; 92 -> 102; 93 -> 31; 94 -> 226; 95 -> 81
      96 -> 19; 97 -> 192; 98 -> 113; 99 -> 30; 100 -> 106; 101 -> 13; 102 -> 88; 103 -> 180
      104 -> 92; 105 -> 191; 106 -> 11; 107 -> 206; 108 -> 40; 109 -> 196; 110 -> 57; 111 -> 58
      112 -> 29; 113 -> 167; 114 -> 193; 115 -> 25; 116 -> 212; 117 -> 50; 118 -> 34; 119 -> 80
      120 -> 85; 121 -> 128; 122 -> 222; 123 -> 164; 124 -> 23; 125 -> 37; 126 -> 204; 127 -> 36
      128 -> 84; 129 -> 141; 130 -> 109; 131 -> 201; 132 -> 145; 133 -> 3; 134 -> 245; 135 -> 168
      136 -> 202; 137 -> 178; 138 -> 63; 139 -> 103; 140 -> 233; 141 -> 72; 142 -> 169; 143 -> 79
      144 -> 94; 145 -> 83; 146 -> 10; 147 -> 6; 148 -> 17; 149 -> 142; 150 -> 32; 151 -> 250
      152 -> 86; 153 -> 205; 154 -> 208; 155 -> 112; 156 -> 182; 157 -> 35; 158 -> 99; 159 -> 207
      160 -> 158; 161 -> 61; 162 -> 117; 163 -> 185; 164 -> 53; 165 -> 239; 166 -> 134; 167 -> 1
      168 -> 187; 169 -> 51; 170 -> 22; 171 -> 27; 172 -> 5; 173 -> 231; 174 -> 129; 175 -> 135
      176 -> 240; 177 -> 188; 178 -> 140; 179 -> 224; 180 -> 9; 181 -> 174; 182 -> 195; 183 -> 75
      184 -> 146; 185 -> 66; 186 -> 211; 187 -> 172; 188 -> 42; 189 -> 78; 190 -> 95; 191 -> 68
      192 -> 20; 193 -> 55; 194 -> 143; 195 -> 176; 196 -> 82; 197 -> 139; 198 -> 28; 199 -> 237
      200 -> 170; 201 -> 114; 202 -> 60; 203 -> 133; 204 -> 97; 205 -> 228; 206 -> 214; 207 -> 110
      208 -> 229; 209 -> 171; 210 -> 125; 211 -> 149; 212 -> 151; 213 -> 87; 214 -> 120; 215 -> 126
      216 -> 159; 217 -> 183; 218 -> 216; 219 -> 59; 220 -> 115; 221 -> 8; 222 -> 104; 223 -> 15
      224 -> 147; 225 -> 39; 226 -> 101; 227 -> 121; 228 -> 67; 229 -> 119; 230 -> 0; 231 -> 232
      232 -> 26; 233 -> 7; 234 -> 177; 235 -> 44; 236 -> 153; 237 -> 194; 238 -> 38; 239 -> 65
      240 -> 157; 241 -> 12; 242 -> 247; 243 -> 100; 244 -> 154; 245 -> 243; 246 -> 253; 247 -> 199
      248 -> 148; 249 -> 71; 250 -> 197; 251 -> 165; 252 -> 131; 253 -> 190; 254 -> 108
      else -> 54
    }
  }
}
