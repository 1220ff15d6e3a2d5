/*
 * Represents a remote file on the thin client as a flat, read-mostly VirtualFile whose metadata
 * lives in an RdFileProperties that may arrive after construction. Getters spin-wait briefly for
 * those properties and then either fail or fall back to a default. updateProperties swaps them in,
 * and when the name or writability changed it wraps the swap in before/after VFS_CHANGES events
 * inside a write action on the UI thread. Content comes from the current properties first, then
 * from the content captured at construction (handed out once), then from the file system's input
 * stream. Writes and renames only log a warning.
 */
package com.jetbrains.thinclient.fs

import com.intellij.ide.actions.SplitAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.EditorHistoryManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileWithAssignedFileType
import com.intellij.openapi.vfs.newvfs.events.VFilePropertyChangeEvent
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.lang.fromModel
import com.jetbrains.rd.util.threading.SpinWait
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * fileProperties is volatile because any thread reads it while the synchronized updateProperties
 * writes it; null means no properties have arrived yet.
 */
@Suppress("UnstableApiUsage")
class ThinClientVirtualFile(private val vfs: ThinClientVirtualFileSystem,
                            private val fileId: RdFileId,
                            @Volatile
                            private var fileProperties: RdFileProperties? = null,
                            )
  : VirtualFile(), IProtocolVirtualFile, EditorHistoryManager.IncludeInEditorHistoryFile, VirtualFileWithAssignedFileType
{
  // Reported as valid until the first properties update
  @Volatile
  private var initialIsValid: Boolean = true

  // Content known at creation, handed out once by contentsToByteArray
  @Volatile
  private var initialContent: AtomicReference<ByteArray?> = AtomicReference(fileProperties?.content)

  // Holds the logger, the wait timeouts and the string tables shared by every instance and filled
  // during class initialization.
  companion object {
    // Encoded string constants, decoded lazily by decryptString
    private val encryptedStrings = arrayOfNulls<String>(41)
    // Filled lazily by decryptString, one slot per index of encryptedStrings, so each slot is
    // worked out only on its first request.
    private val decryptedStrings = arrayOfNulls<String>(41)

    init {
      val count = decodeStringBlob("", 3, 44, 0)
      decodeStringBlob("", 18, 123, count)
    }

    private val LOG = Logger.getInstance(ThinClientVirtualFile::class.java)
    // TIMEOUT is the default wait in tryGetProperties; FAST_TIMEOUT bounds the wait in
    // getAssignedFileType so file type lookups do not block for the full wait.
    private const val TIMEOUT = 3000L
    private const val FAST_TIMEOUT = 500L

    // Indexed by the low byte of a stored string's first char; the value read is the shift that
    // decryptString subtracts from both of its per-parity keys.
    private val STRING_KEY_TABLE = intArrayOf(
      87, 124, 34, 188, 181, 4, 103, 148, 83, 220,
      204, 179, 117, 51, 54, 230, 6, 45, 164, 206,
      100, 213, 217, 89, 224, 128, 119, 229, 14, 129,
      95, 238, 31, 126, 137, 114, 228, 115, 70, 64,
      143, 176, 66, 35, 219, 28, 41, 251, 79, 170,
      162, 22, 197, 39, 184, 91, 32, 236, 135, 80,
      55, 159, 50, 194, 93, 156, 192, 61, 145, 153,
      65, 154, 173, 215, 199, 175, 172, 161, 142, 44,
      53, 99, 102, 163, 110, 233, 146, 127, 25, 158,
      150, 48, 130, 210, 42, 212, 182, 96, 29, 16,
      190, 60, 71, 189, 1, 85, 209, 239, 17, 63,
      104, 211, 133, 244, 121, 58, 157, 47, 122, 24,
      109, 10, 26, 62, 160, 0, 33, 97, 67, 234,
      187, 241, 111, 243, 171, 203, 20, 255, 242, 23,
      185, 98, 75, 222, 57, 144, 74, 138, 59, 193,
      191, 186, 68, 86, 72, 101, 226, 125, 38, 113,
      90, 149, 214, 165, 235, 245, 237, 240, 36, 12,
      249, 3, 200, 216, 132, 205, 78, 94, 11, 208,
      118, 9, 177, 116, 5, 18, 120, 168, 246, 37,
      166, 8, 106, 21, 107, 227, 49, 248, 19, 108,
      56, 73, 131, 84, 69, 252, 254, 46, 52, 92,
      202, 30, 167, 225, 112, 81, 40, 201, 147, 155,
      250, 136, 82, 198, 139, 105, 180, 15, 88, 134,
      27, 140, 123, 7, 221, 196, 232, 2, 77, 207,
      253, 231, 247, 174, 218, 151, 43, 195, 169, 152,
      13, 183, 223, 178, 141, 76,
    )

    // Splits a length-prefixed blob into chunks, unmasks each one and stores it from the given slot on
    private fun decodeStringBlob(blob: String, firstLength: Int, key: Int, start: Int): Int {
      // count is the next free slot; returning it lets a second call continue right after the
      // slots the first one filled.
      var count = start
      var length = firstLength
      var index = -1
      while (true) {
        // index sits on a length char before each chunk; starting at -1 makes the first chunk
        // begin at offset 0 with firstLength, and later lengths are read from the char just past
        // each chunk.
        index++
        val chars = blob.substring(index, index + length).toCharArray()
        var position = 0
        do {
          // The mask repeats with period 7 over the chunk's positions, and each char is XORed with
          // key xor mask.
          val mask = when (position % 7) {
            0 -> 26
            1 -> 3
            2 -> 47
            3 -> 26
            4 -> 40
            5 -> 63
            else -> 11
          }
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
          position++
        } while (position < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        index += length
        // Stops once the position of the next length char reaches the end of the blob, returning
        // how far count advanced.
        if (index >= blob.length) return count
        length = blob[index].code
      }
    }

    private fun decryptString(indexKey: Int, charKey: Int, methodKey: Int): String {
      // Only the low 16 bits of the combined keys are kept, and the result must land in 0..40 to
      // address a filled slot.
      val index = (indexKey xor methodKey xor 0xffff93bf.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The shift is chosen from the first char before any char is changed, so it depends only
        // on the stored form.
        val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
        val mixedKey = charKey xor methodKey
        // Even positions start from the low byte of mixedKey and odd positions from its second
        // byte, each minus shift and wrapped into 0..255; for example a low byte of 10 with shift
        // 30 gives -20, then 236.
        var evenKey = (mixedKey and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Each key is rotated right by 3 within 8 bits and XORed with the char just produced,
            // so every output char depends on all earlier chars of the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  override fun getFileId(): RdFileId = fileId

  // Spins for up to timeoutMs until fileProperties is set; on timeout it logs an error with the
  // timeout and file id but still returns null, leaving the caller to choose a fallback.
  private fun tryGetProperties(timeoutMs: Long = TIMEOUT): RdFileProperties? {
    val stringKey = 65480024001710L.toInt()
    SpinWait.spinUntil(timeoutMs) { fileProperties != null }

    val properties = fileProperties
    if (properties == null) {
      LOG.error(decryptString(1047380370 - 8832, 1047380370 - 11608, stringKey) + timeoutMs +
                decryptString(1047380370 - 8829, -1047380370 - 10877, stringKey) + getFileId())
    }
    return properties
  }

  // Turns a missing result into a RuntimeException carrying the file id, so name, path, url,
  // length and writability each wait up to TIMEOUT and then throw when properties never arrive.
  private fun getProperties(): RdFileProperties = tryGetProperties(TIMEOUT)
                                                 ?: throw RuntimeException(
                                                   decryptString(942524370 + 63906, 942524370 + 62323, 40234311045838L.toInt()) + getFileId())

  private fun internalUpdateProperties(props: RdFileProperties?) {
    val stringKey = 118886554762172L.toInt()
    LOG.trace {
      decryptString(-1860014370 + 31015, 1860014370 - 36682, stringKey) + getFileId() +
      decryptString(-1860014370 + 31014, 1860014370 - 31343, stringKey) + props +
      decryptString(-1860014370 + 31021, -1860014370 + 15050, stringKey) + fileProperties
    }
    fileProperties = props
    // Stores true only when splitting is forbidden and null otherwise, so a false flag or absent
    // properties leave no true value behind.
    putUserData(SplitAction.FORBID_TAB_SPLIT, props?.isSplitForbidden?.takeIf { it })
    // From the first update on, isValid follows the properties' own validity flag instead of the
    // initial true.
    initialIsValid = false
  }

  // Synchronized so concurrent updates compare against and replace fileProperties one at a time.
  @Synchronized
  internal fun updateProperties(props: RdFileProperties?) {
    val bus = application.messageBus
    val publisher = bus.syncPublisher(VirtualFileManager.VFS_CHANGES)
    val events = collectPropertyChangeEvents(props)
    // No events means the first properties, null new properties or unchanged name and writability;
    // the swap then happens on the calling thread without a write action.
    if (events.isEmpty()) {
      internalUpdateProperties(props)
      return
    }

    if (LOG.isTraceEnabled) {
      val stringKey = 78705553430913L.toInt()
      LOG.trace(decryptString(-277737330 + 14758, -277737330 + 20033, stringKey) + getFileId() +
                decryptString(-277737330 + 14759, 277737330 + 3399, stringKey) + props)
    }
    // Blocks the caller until the write action finishes. before is published while the old
    // properties are still visible and after once the new ones are set, so listeners see both
    // states in order.
    UIUtil.invokeAndWaitIfNeeded(Runnable {
      if (LOG.isTraceEnabled) {
        val stringKey = 42199836673901L.toInt()
        LOG.trace(decryptString(-1782945210 - 38226, 1782945210 + 49135, stringKey) + getFileId() +
                  decryptString(-1782945210 - 38225, 1782945210 + 36898, stringKey) + props)
      }
      application.runWriteAction(Runnable {
        publisher.before(events)
        internalUpdateProperties(props)
        publisher.after(events)
      })
    })
  }

  // Compares only name and isWritable, and yields an empty list when either the old or the new
  // properties are null, since there is nothing to compare.
  private fun collectPropertyChangeEvents(props: RdFileProperties?): List<VFilePropertyChangeEvent> {
    val stringKey = 3893098229433L.toInt()
    val oldProps = fileProperties
    if (oldProps == null || props == null) return emptyList()
    val events = mutableListOf<VFilePropertyChangeEvent>()
    if (oldProps.name != props.name) {
      LOG.debug {
        decryptString(-1857917250 + 52812, -1857917250 + 47341, stringKey) + url +
        decryptString(-1857917250 + 52813, -1857917250 + 65237, stringKey) + oldProps.name +
        decryptString(-1857917250 + 52810, 1857786180 + 61317, stringKey) + props.name
      }
      events.add(VFilePropertyChangeEvent(null, this, decryptString(-1857917250 + 52811, -1857917250 + 60468, stringKey),
                                          oldProps.name, props.name))
    }
    if (oldProps.isWritable != props.isWritable) {
      LOG.debug {
        decryptString(-1857917250 + 52824, 1857917250 - 52550, stringKey) + url +
        decryptString(-1857917250 + 52825, -1857917250 + 37655, stringKey) + oldProps.isWritable +
        decryptString(-1857917250 + 52822, 1857917250 - 52246, stringKey) + props.isWritable
      }
      events.add(VFilePropertyChangeEvent(null, this, decryptString(-1857917250 + 52823, -1857917250 + 40807, stringKey),
                                          oldProps.isWritable, props.isWritable))
    }
    // Handed out as a read-only view so the publisher cannot change the list between before and
    // after.
    return Collections.unmodifiableList(events)
  }

  override fun getName(): String = getProperties().name

  override fun getFileSystem(): ThinClientVirtualFileSystem = vfs

  override fun getPath(): String {
    return getProperties().path
  }

  override fun getUrl(): String {
    return VirtualFileManager.constructUrl(vfs.protocol, getProperties().path)
  }

  override fun getAssignedFileType(): FileType {
    // Waits only FAST_TIMEOUT and falls back to ThinClientFileType.INSTANCE when the properties
    // are missing or carry no file type; a timeout is still logged as an error by
    // tryGetProperties.
    val properties: RdFileProperties? = tryGetProperties(FAST_TIMEOUT)
    if (properties != null) {
      return properties.fileType?.fromModel() ?: ThinClientFileType.INSTANCE
    }
    return ThinClientFileType.INSTANCE
  }

  override fun contentsToByteArray(): ByteArray {
    // getAndSet(null) hands out the construction-time content only once; after that, missing
    // content logs a warning with a stack trace and is read in full through vfs.getInputStream.
    return fileProperties?.content ?: initialContent.getAndSet(null)
           ?: run {
             LOG.warn(decryptString(1367846520 - 33543, -1367846520 + 19959, 40693447309528L.toInt()), Throwable())
             getInputStream().readAllBytes()
           }
  }

  override fun getLength(): Long {
    return getProperties().length
  }

  override fun isWritable(): Boolean {
    return getProperties().isWritable
  }

  override fun isDirectory(): Boolean = false

  override fun isValid(): Boolean {
    // Valid until the first update; after that, null properties count as invalid.
    return initialIsValid || fileProperties?.isValid ?: false
  }

  override fun getParent(): Nothing? = null

  override fun getChildren(): Array<VirtualFile> = emptyArray()

  // Uses the stamp of the cached document, or 0 when no document is loaded; the timestamp below is
  // always 0.
  override fun getModificationStamp(): Long = FileDocumentManager.getInstance().getCachedDocument(this)?.modificationStamp ?: 0L

  override fun getTimeStamp(): Long = 0

  override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) {
    // Nothing can be refreshed here, the provided postRunnable tasks will never be run
  }

  override fun rename(requestor: Any, newName: String) {
    invalidOperation(decryptString(-877120440 + 14790, -877120440 - 620, 41906873040299L.toInt()))
  }

  override fun getInputStream(): InputStream {
    return vfs.getInputStream(fileId)
  }

  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream {
    // Unlike setBinaryContent and rename, which only log a warning, asking for an output stream
    // throws.
    throw UnsupportedOperationException()
  }

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long) {
    invalidOperation(decryptString(-1666555050 + 20349, 1666555050 - 36531, 91724988096880L.toInt()))
  }

  override fun setBinaryContent(content: ByteArray,
                                newModificationStamp: Long,
                                newTimeStamp: Long,
                                requestor: Any?) {
    invalidOperation(decryptString(362670690 - 55696, -362670690 + 57887, 1717624275827L.toInt()))
  }

  // Logs the operation name together with path; reading path goes through getProperties, so this
  // can wait and then throw when properties are missing.
  private fun invalidOperation(name: String) {
    val stringKey = 67629429386531L.toInt()
    LOG.warn(decryptString(-874367970 + 51813, -874367970 + 32459, stringKey) + name +
             decryptString(-874367970 + 51870, -874367970 + 33551, stringKey) + path
    )
  }

  override fun toString(): String = decryptString(-972015120 - 11255, 972015120 + 1372, 9170727181927L.toInt()) + presentableUrl
}
