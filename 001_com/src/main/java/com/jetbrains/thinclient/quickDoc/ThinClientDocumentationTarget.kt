/*
 * Shows quick documentation on a thin client by asking the host, over the rd protocol, to open a
 * quick-doc session at an editor offset and rendering the HTML that comes back. The target is its
 * own pointer, and both computeDocumentation and resolveLink go through
 * tryGetOrCreateQuickDocSession. That method reuses a session handed in or starts one lazily,
 * once, on an IO coroutine scope. Following a link builds a new target that shares this session
 * and lifetime and carries the info fetched for the link, so it does not start a session of its
 * own. A companion table decodes the presentation title on first use and caches it.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.CodeWithMeGuestBundle
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The initial values are all null for a target made at an offset and are all set for a target made
 * by resolveLink.
 */
internal class ThinClientDocumentationTarget(
    private val provider: ThinClientEditorDocumentationTargetProvider,
    private val editorId: TextControlId,
    private val offset: Int,
    private val initialLifetime: Lifetime? = null,
    private val initialSession: QuickDocSession? = null,
    private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
    private val scope = CoroutineScope(Dispatchers.IO)
        /**
         * Lazy, so provider.nextLifetime is read at most once, and only when no initialLifetime
         * was given.
         */
        private val newLifetime by lazy { provider.nextLifetime }
    /**
     * LAZY start means the host request is sent on the first await only, and the single Deferred
     * hands the same session to every later caller.
     */
    private val quickDocSessionAsync: Deferred<QuickDocSession> = scope.async(start = CoroutineStart.LAZY) {
        val sessionRequest = SessionRequest(
            editorId,
            offset,
        )
        // The call is bound to this target's lifetime, so ending it ends the session request, and
        // the reply is delivered through EdtScheduler.
        provider.project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.startSuspending(lifetime, sessionRequest, EdtScheduler)
    }
    /**
     * A target made by resolveLink gets its parent's lifetime here, so both end together.
     */
    val lifetime: Lifetime get() = initialLifetime ?: newLifetime

    /**
     * Returning this from both methods makes dereference never fail, even after the host side has
     * ended.
     */
    override fun createPointer(): ThinClientDocumentationTarget = this
    override fun dereference(): ThinClientDocumentationTarget = this

    override fun computePresentation(): TargetPresentation {
        return TargetPresentation.builder(
            CodeWithMeGuestBundle.message(decryptString(1413121428, -1413120447, 76058162704246L.toInt()))
        ).presentation()
    }

    /**
     * Each missing step (no session or info, no HTML, highlighting failed) yields null, and in
     * that case no documentation is shown.
     */
    override fun computeDocumentation(): DocumentationResult {
        return DocumentationResult.asyncDocumentation {
            val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
            val html = info.descriptionHtml ?: return@asyncDocumentation null
            val parsedHtml = RichTextHtmlUtils.highlightAttributedParts(html) ?: return@asyncDocumentation null
            DocumentationResult.documentation(parsedHtml)
        }
    }

    /**
     * Suspends twice, first for the session and then for the host's answer about the link, both
     * bound to the same lifetime.
     */
    suspend fun resolveLink(url: String): LinkResolveResult? {
        val session = tryGetOrCreateQuickDocSession() ?: return null
        val docByLink = session.fetchInfoByLink.startSuspending(lifetime, url, EdtScheduler)
        // The new target keeps the same editor and offset and reuses this session, so its own lazy
        // session request is never started.
        return LinkResolveResult.resolvedTarget(ThinClientDocumentationTarget(provider = provider, editorId = editorId, offset = offset, initialLifetime = lifetime, initialSession = session, initialElementInfo = docByLink))
    }

    private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
        // Checked before awaiting, so no host request is begun once the lifetime has ended.
        if (lifetime.isNotAlive) return null
        return initialSession ?: quickDocSessionAsync.await()
    }

    private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
        // Info passed in from a link takes precedence over the session's initial info.
        initialElementInfo?.let {
            return it
        }
        return tryGetOrCreateQuickDocSession()?.initialInfo
    }

    companion object {
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        /**
         * Seven keys cycled by character position inside each chunk.
         */
        private val CHUNK_KEYS = intArrayOf(52, 95, 102, 6, 38, 70, 63)

        /**
         * Indexed by the low byte of an entry's first character to get the shift subtracted from
         * both starting keys.
         */
        private val SHIFT_TABLE = intArrayOf(
            153, 133, 59, 161, 56, 21, 171, 172, 68, 75, 104, 250, 0, 166, 52, 18,
            164, 130, 64, 156, 244, 113, 152, 40, 245, 35, 188, 185, 157, 91, 85, 211,
            53, 92, 9, 10, 184, 15, 181, 16, 58, 168, 225, 112, 193, 37, 19, 232,
            20, 39, 25, 227, 134, 100, 81, 241, 120, 191, 174, 101, 111, 49, 230, 22,
            31, 167, 2, 86, 207, 224, 128, 79, 33, 97, 192, 12, 155, 223, 158, 63,
            178, 231, 147, 17, 1, 102, 210, 30, 194, 220, 234, 203, 218, 57, 60, 6,
            71, 11, 189, 251, 182, 14, 145, 197, 138, 238, 87, 242, 170, 70, 199, 72,
            36, 163, 129, 159, 212, 255, 175, 216, 183, 254, 73, 176, 26, 169, 76, 27,
            121, 228, 3, 43, 118, 179, 110, 151, 34, 84, 96, 48, 90, 214, 195, 122,
            136, 45, 201, 24, 165, 66, 148, 142, 117, 200, 99, 105, 93, 46, 140, 42,
            146, 67, 160, 248, 32, 44, 78, 239, 150, 177, 187, 186, 126, 235, 38, 180,
            208, 94, 103, 135, 206, 205, 8, 119, 65, 215, 127, 222, 28, 198, 88, 4,
            144, 226, 83, 69, 219, 137, 77, 62, 253, 7, 74, 125, 149, 243, 98, 29,
            82, 204, 249, 47, 229, 108, 50, 41, 89, 123, 109, 131, 115, 13, 95, 221,
            162, 213, 246, 106, 209, 5, 173, 236, 139, 54, 124, 240, 143, 107, 80, 252,
            61, 55, 154, 237, 116, 202, 217, 23, 233, 196, 114, 190, 132, 51, 247, 141,
        )

        // Splits the two length-prefixed blobs into chunks and unmasks each chunk
        init {
            val strings = arrayOfNulls<String>(6)
            var count = 0
            var blob = ""
            var length = blob.length
            var chunk = 8
            var pos = -1
            var mask = 91
            var secondBlob = false
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + chunk).toCharArray()
                for (k in chars.indices) {
                    // Each character is XORed with the blob's mask combined with the key for its
                    // position modulo 7.
                    chars[k] = (chars[k].code xor (mask xor CHUNK_KEYS[k % 7])).toChar()
                }
                strings[count++] = String(chars).intern()
                pos += chunk
                if (pos < length) {
                    // The character just after a chunk gives the length of the next chunk.
                    chunk = blob[pos].code
                    continue
                }
                if (secondBlob) break
                blob = ""
                length = blob.length
                chunk = 17
                pos = -1
                mask = 109
                secondBlob = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(6)
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of the three values XORed together choose the slot.
            val slot = (index xor key xor 0xffffaae1.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                val shift = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                // A negative result wraps into 0..255, e.g. a low byte of 5 with a shift of 20
                // gives -15, then 241.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate key chains.
                for (k in chars.indices) {
                    if (k % 2 == 0) {
                        chars[k] = (chars[k].code xor evenKey).toChar()
                        // The key is rotated right by 3 within a byte and mixed with the decoded
                        // character, e.g. a key of 16 becomes 2, which with 'A' (65) gives 67.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
                    } else {
                        chars[k] = (chars[k].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
                    }
                }
                // Caching means later calls for the same slot skip decoding.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
