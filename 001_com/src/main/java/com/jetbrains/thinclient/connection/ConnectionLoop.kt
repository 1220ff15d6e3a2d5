/*
 * Keeps a client session connected by building a ThinClientConnector on a fresh nested lifetime,
 * connecting, running connectBody with the resulting state until it returns, and then starting
 * over. A failed attempt is logged, its nested lifetime is terminated, and the loop waits a retry
 * delay before trying again. A limited retry budget ends the loop with ConnectionLostException,
 * while aborts and HTTP error responses end it at once. Log texts come from decode in the
 * companion, which unmasks strings stored by unpack and caches each result by index.
 */
package com.jetbrains.thinclient.connection

import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.rd.platform.codeWithMe.D.i.s
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.exceptions.ConnectionAbortedException
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException
import com.jetbrains.thinclient.connection.exceptions.ConnectionLostException
import com.jetbrains.thinclient.connection.exceptions.ConnectionTimeoutException
import com.jetbrains.thinclient.connection.exceptions.FatalConnectionException
import com.jetbrains.thinclient.connection2.GatewayConnectionService
import com.jetbrains.thinclient.connection.reconnect.ReconnectSettings
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal class ConnectionLoop(
  private val session: ClientSession2,
  private val descriptor: ConnectionDescriptor,
  private val settings: ConnectionSettings,
  private val connectBody: suspend (ConnectionState) -> Unit,
) {
  suspend operator fun invoke(scope: CoroutineScope, lifetime: Lifetime) {
    val config = session.config
    // Remaining attempts; refilled from config after every successful connect, so only consecutive
    // failures use up the budget.
    var retries = config.retries
    while (true) {
      // Checked before each attempt so a cancelled scope stops the loop instead of reconnecting.
      scope.coroutineContext.ensureActive()

      GatewayConnectionService.scheduler.awaitReady(s.D)

      val nestedLifetime = lifetime.createNested()
      val connector: ThinClientConnector
      val connectionState: ConnectionState

      try {
        connector = ThinClientConnector(nestedLifetime, descriptor, settings)
        connectionState = connector.connect(session)
        // Runs only after connect returns, so a session that connects and later drops starts with
        // a full budget again.
        retries = config.retries
      }
      catch (e: ConnectionAbortedException) {
        throw e
      }
      catch (e: ErrorHttpResponseException) {
        throw FatalConnectionException(e.presentableMessage)
      }
      catch (t: Throwable) {
        // A cancellation caught by the Throwable handler is rethrown here, so it is not counted or
        // retried as a failed attempt.
        scope.coroutineContext.ensureActive()

        // An IOException caused by a missing file is reported as a timeout.
        if (t is IOException && t.cause is FileNotFoundException) {
          throw ConnectionTimeoutException()
        }

        if (!config.isUnlimited()) {
          // With config.retries = 3, failures leave 2, then 1, then 0, and the third consecutive
          // failure throws ConnectionLostException.
          retries--
          ThinClientConnector.logger.info(decode(-2127659310 - -26312, 2127659310 - 6067, STRING_KEY.toInt()) + retries)
          if (retries <= 0) {
            throw ConnectionLostException(session.id, config.retries)
          }
        }

        val cause = t
        if (cause is ConnectionFailedException) {
          ThinClientConnector.logger.warn(decode(-2127659310 - -26313, -2127659310 - -11607, STRING_KEY.toInt()) +
                                          cause.message +
                                          decode(-2127659310 - -26310, -2127659310 - -25659, STRING_KEY.toInt()))
        } else {
          ThinClientConnector.logger.warn(decode(-2127659310 - -26311, -2127659310 - -22861, STRING_KEY.toInt()), t)
        }
        // Ends everything bound to the failed attempt's lifetime before the delay, so the next
        // attempt starts on a new nested lifetime.
        nestedLifetime.terminate()

        delay(ReconnectSettings.retryDelay().current())

        continue
      }

      // Waits for connectBody and any children it launches; when they finish, the while loop
      // reconnects.
      coroutineScope {
        connectBody(connectionState)
      }
    }
  }

  private companion object {
    const val STRING_KEY = 124096617722761L

    val SEGMENT_MASKS = intArrayOf(29, 78, 94, 28, 98, 112, 18)

    // Offset chosen by the first character of an encoded string.
    val DECODE_OFFSETS = intArrayOf(
      254, 236, 28, 132, 156, 183, 122, 141, 206, 137,
      51, 143, 88, 52, 17, 114, 136, 231, 130, 19,
      74, 97, 181, 43, 158, 10, 213, 87, 57, 248,
      185, 220, 49, 187, 140, 193, 44, 247, 204, 200,
      92, 39, 72, 188, 129, 76, 159, 27, 69, 169,
      65, 153, 71, 7, 68, 6, 90, 189, 237, 178,
      154, 209, 78, 202, 62, 127, 145, 152, 110, 60,
      133, 241, 95, 150, 134, 40, 165, 104, 238, 50,
      219, 235, 246, 55, 207, 106, 64, 194, 216, 168,
      199, 172, 131, 21, 53, 245, 171, 89, 217, 48,
      128, 174, 23, 41, 239, 242, 91, 16, 182, 126,
      116, 1, 234, 138, 102, 232, 175, 146, 251, 22,
      228, 177, 54, 111, 77, 195, 63, 86, 252, 45,
      163, 139, 118, 42, 164, 36, 56, 32, 230, 66,
      5, 223, 205, 37, 115, 190, 93, 85, 3, 103,
      119, 249, 161, 30, 0, 109, 80, 240, 244, 250,
      61, 105, 84, 180, 99, 184, 108, 117, 166, 144,
      46, 107, 229, 253, 4, 121, 218, 96, 135, 198,
      75, 222, 212, 2, 210, 112, 155, 224, 94, 29,
      8, 124, 214, 170, 101, 160, 100, 148, 192, 255,
      176, 20, 233, 83, 215, 38, 243, 201, 59, 208,
      157, 70, 18, 47, 11, 227, 25, 225, 34, 147,
      197, 73, 81, 167, 12, 196, 173, 149, 79, 123,
      113, 125, 9, 221, 13, 98, 226, 35, 26, 33,
      14, 82, 142, 179, 24, 58, 186, 67, 191, 211,
      162, 31, 15, 203, 120, 151,
    )

    /**
     * Both arrays are indexed by the value decode derives from its id, and decodedStrings caches
     * unmasked results.
     */
    val encodedStrings: Array<String?> = arrayOfNulls(5)
    val decodedStrings: Array<String?> = arrayOfNulls(5)

    /**
     * Fills encodedStrings in two passes; the second pass starts at the count returned by the
     * first.
     */
    init {
      val count = unpack("", '2'.code, 34, 0)
      unpack("", '6'.code, 71, count)
    }

    // Splits a blob of length-prefixed segments and unmasks each segment.
    fun unpack(blob: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        // Segment boundaries come from the data itself: after each segment, the next char holds
        // the following segment's length.
        val chars = blob.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // Each char is XORed with key mixed with a mask that cycles every seven positions.
          chars[index] = (chars[index].code xor (key xor SEGMENT_MASKS[index % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return count
        }
        length = blob[position].code
        position++
      }
    }

    fun decode(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0xffffd613.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      // Requires unpack to have filled this slot; a null entry fails here.
      val chars = encodedStrings[index]!!.toCharArray()
      val offset = DECODE_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The offset subtraction is kept in 0..255 by wrapping, e.g. a low byte of 10 with offset 30
      // gives -20, then 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the char just unmasked, so each even
          // position depends on the previous ones; odd positions use their own chained key below.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls with the same index return this cached string without unmasking again.
      decodedStrings[index] = result
      return result
    }
  }
}
