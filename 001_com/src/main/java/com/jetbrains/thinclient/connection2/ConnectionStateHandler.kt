/*
 * Turns guest session states into what the user sees. handleState sends a SessionException through
 * toConnectionResult into processState, and sends a ConnectionResult into handleExit. handleExit
 * switches to the EDT under any modality and shows the dialog that matches the exit code.
 * showConnectionDialog maps each DisconnectReason to a GuestNotifications dialog or an error
 * dialog, and shows nothing for sessions that finished normally. Every message key and the session
 * key prefix come from decrypt, which reads a table that the companion init unpacks once and
 * caches each decoded entry.
 */
package com.jetbrains.thinclient.connection2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.CodeWithMePlatformBundle
import com.jetbrains.rd.platform.codeWithMe.connector.ConnectorError
import com.jetbrains.rd.platform.codeWithMe.session.state.ConnectionResult
import com.jetbrains.rd.platform.codeWithMe.session.state.GuestState
import com.jetbrains.rd.platform.codeWithMe.session.state.SessionException
import com.jetbrains.thinclient.CodeWithMeGuestBundle
import com.jetbrains.thinclient.connection.DisconnectReason
import com.jetbrains.thinclient.connection.errors.DisplayAction
import com.jetbrains.thinclient.ui.GuestNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectionStateHandler(cs: CoroutineScope) : BaseSessionHandler(cs) {
  /**
   * Built once per handler from a decoded prefix plus the clientId of the current session, so a
   * current session must exist when the handler is constructed.
   */
  override val sessionKey: String = decrypt(988005660 + (-25415).toChar().code, -988005660 - 19024, 70844497510827L.toInt()) + (ClientSessionsUtil.getCurrentSession(application).clientId.value) + ""

  override suspend fun handleState(state: GuestState) {
    // Any state other than these two is ignored.
    when (state) {
      is SessionException -> processState(state.toConnectionResult())
      is ConnectionResult -> handleExit(state.exitCode, state.message)
      else -> Unit
    }
  }

  override suspend fun handleExit(exitCode: Int, message: String?) {
    // ModalityState.any() lets the dialog appear even while another modal dialog is open;
    // showConnectionDialog asserts the EDT, so this switch must come first.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // first throws NoSuchElementException when no DisconnectReason has this code; onClose stays
      // null on this path.
      showConnectionDialog(DisconnectReason.values().first { it.code == exitCode }, message)
    }
  }

  private fun showConnectionDialog(connectionCode: DisconnectReason, message: String?, onClose: (() -> Unit)? = null) {
    // Every decrypt call below shares this seed; its first argument, xored with the seed, selects
    // the table slot.
    val seed = 40552244683370L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      // These three normal endings show no dialog.
      DisconnectReason.SESSION_FINISHED_BY_HOST -> {  }
      DisconnectReason.SESSION_FINISHED_BY_CLIENT -> {  }
      DisconnectReason.SESSION_FINISHED_WITH_UNKNOWN_CODE -> {  }

      DisconnectReason.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      }

      DisconnectReason.OTHER_CONTROLLER_LAUNCHED -> {
        // Both the message and the title are bundle keys decoded at call time.
        Messages.showErrorDialog(CodeWithMeGuestBundle.message(decrypt(836488740 + 13298, 836488740 + 27894, seed)),
          CodeWithMeGuestBundle.message(decrypt(836488740 + 13293, -836488740 - 12790, seed))
        )
      }

      DisconnectReason.ERROR_THRESHOLD_REACHED -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      }

      // A null message throws IllegalArgumentException; its text is decoded only in that case,
      // because the requireNotNull lambda is lazy.
      DisconnectReason.SESSION_NOT_FOUND -> requireNotNull(message)
      { decrypt(836488740 + 13292, -836488740 - 24852, seed) }.let {
        GuestNotifications.showSessionNotFoundDialog(it, onClose)
      }

      DisconnectReason.CONNECTION_DECLINED -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      }

      DisconnectReason.FREE_TIME_SESSION_END -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      }

      DisconnectReason.KICKED_BY_HOST -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      }

      DisconnectReason.CWM_ERROR_FROM_UNATTENDED_HOST -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      }

      DisconnectReason.HOST_IS_EXITING -> {
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      }

      DisconnectReason.UNKNOWN_CONNECTION_ERROR, DisconnectReason.CWM_WELCOME_SCREEN_COMMUNICATION_ERROR -> {
        // A missing message falls back to a generic bundle text, so the error dialog always has
        // something to show.
        val msg = message ?: CodeWithMePlatformBundle.message(decrypt(836488740 + 13295, -836488740 - 20774, seed))
        GuestNotifications.showCwmErrorDialog(msg, onClose = onClose)
      }

      else -> throw IllegalStateException(sessionKey + decrypt(836488740 + 13294, -836488740 - 27331, seed) + connectionCode)
    }
  }

  private fun SessionException.toConnectionResult(): ConnectionResult {
    // Only three connector errors are mapped, each with the DisplayAction message for that same
    // error; any other errorCode throws IllegalStateException naming it.
    val (state, message) = when (errorCode) {
      ConnectorError.UserDeclined -> DisconnectReason.CONNECTION_DECLINED to DisplayAction(ConnectorError.UserDeclined).message
      ConnectorError.OtherControllerLaunched -> DisconnectReason.OTHER_CONTROLLER_LAUNCHED to DisplayAction(ConnectorError.OtherControllerLaunched).message
      ConnectorError.GuestLimitReached -> DisconnectReason.GUEST_LIMIT_REACHED to DisplayAction(ConnectorError.GuestLimitReached).message
      else -> throw IllegalStateException(decrypt(1385803110 - 4806, -1385803110 - -4015, 83192130714327L.toInt()) + errorCode)
    }
    // The exit code of the mapped reason is stored, so the dialog is later chosen by matching that
    // code in handleExit.
    return ConnectionResult(state.code, message)
  }

  companion object {
    /**
     * Raw entries filled by init; stringCache holds decoded results in the same nine slots, so an
     * index of 9 or more fails.
     */
    private val stringTable: Array<String?>
    private val stringCache: Array<String?>

    // Per-position XOR keys used when unpacking the packed string blobs
    private val blobKeys = intArrayOf(18, 21, 63, 36, 96, 102, 3)

    /**
     * The low byte of an entry's first char picks the shift that decrypt subtracts from both
     * running keys.
     */
    private val charKeys = intArrayOf(
      114, 115, 135, 186, 133, 3, 16, 184, 11, 212, 158, 226, 63, 15, 7, 122, 250, 109, 60, 22, 251, 74, 238, 118, 167, 96,
      36, 48, 246, 190, 231, 47, 31, 28, 200, 253, 5, 170, 207, 252, 230, 202, 54, 2, 220, 90, 205, 210, 87, 224, 214, 29,
      117, 248, 112, 81, 113, 6, 132, 123, 18, 52, 175, 62, 53, 78, 233, 116, 236, 23, 73, 9, 204, 174, 166, 13, 239, 131,
      129, 229, 144, 67, 57, 240, 206, 27, 19, 172, 159, 143, 227, 165, 225, 195, 26, 241, 223, 187, 138, 181, 157, 173, 153,
      209, 105, 94, 55, 163, 30, 160, 70, 215, 139, 61, 176, 84, 80, 142, 189, 124, 98, 0, 99, 242, 168, 111, 185, 121, 161,
      243, 37, 199, 72, 56, 35, 91, 183, 88, 141, 110, 222, 1, 249, 79, 51, 8, 125, 197, 38, 140, 45, 162, 192, 245, 169, 235,
      194, 106, 196, 164, 103, 155, 171, 43, 254, 201, 108, 255, 128, 66, 24, 58, 151, 218, 92, 83, 148, 177, 146, 82, 4, 41,
      97, 180, 95, 211, 130, 232, 44, 244, 179, 86, 221, 76, 40, 137, 100, 34, 216, 219, 152, 89, 12, 50, 46, 32, 20, 69, 154,
      188, 119, 14, 127, 182, 237, 150, 126, 203, 193, 25, 156, 217, 107, 191, 228, 10, 120, 93, 213, 17, 102, 104, 75, 149,
      68, 198, 208, 21, 85, 145, 71, 33, 65, 101, 134, 178, 39, 77, 247, 59, 234, 42, 136, 147, 64, 49,
    )

    init {
      // Unpacks two blobs of length-prefixed chunks into the string table
      val table = arrayOfNulls<String>(9)
      var count = 0
      var blob = ""
      var length = blob.length
      var chunkLength = 2
      // Starts at -1 because every pass first increments pos past a length char, which the first
      // chunk lacks.
      var pos = -1
      var key = 3
      var lastBlob = false
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The key for char j is key xor blobKeys[j % 7], so the seven keys repeat: j = 8 uses
          // blobKeys[1].
          chars[j] = (chars[j].code xor (key xor blobKeys[j % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < length) {
          // The char right after a chunk gives the next chunk's length; the pos++ at the top of
          // the loop then steps over it.
          chunkLength = blob[pos].code
          continue
        }
        // Running out of the first blob switches to the second, with its own first length and key;
        // running out of the second ends the loop.
        if (lastBlob) {
          break
        }
        blob = ""
        length = blob.length
        chunkLength = 30
        pos = -1
        key = 45
        lastBlob = true
      }
      stringTable = table
      stringCache = arrayOfNulls<String?>(9)
    }

    // Decodes and caches the table entry selected by the given keys
    private fun decrypt(i: Int, i1: Int, i2: Int): String {
      // Only the low 16 bits form the index, which must fall within the nine slots.
      val index = (i xor i2 xor 0xffffa07f.toInt()) and 0xffff
      stringCache[index]?.let { return it }
      val charArray = stringTable[index]!!.toCharArray()
      val shift = charKeys[charArray[0].code and 0xff]
      val mixed = i1 xor i2
      // Both keys wrap into 0..255: a low byte of 10 with a shift of 200 gives -190, which becomes
      // 66.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key comes from the second byte of mixed, adjusted by the same shift.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in charArray.indices) {
        if (j % 2 == 0) {
          charArray[j] = (charArray[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within a byte and then mixed with the char just decoded.
          // So each char depends on every earlier char of the same parity, and decoding must run
          // in order from index 0.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor charArray[j].code) and 0xff
        } else {
          charArray[j] = (charArray[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor charArray[j].code) and 0xff
        }
      }
      val intern = String(charArray).intern()
      // Later calls that land on the same index return this string without decoding again.
      stringCache[index] = intern
      return intern
    }
  }
}
