/*
 * Adapts one item of a remote project view model into a local tree node that the IDE tree can draw
 * and query. Each property is read fresh from the binding's model through the node id, so when the
 * id is null or the item is gone, every override falls back to a fixed default or to the
 * superclass. The companion object holds a nine-entry string table, filled in two passes when the
 * class loads and decoded one entry at a time on first use, plus a lazily built map from status
 * ids to FileStatus constants.
 */
package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.PresentableNodeDescriptor
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vcs.FileStatus
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.problems.WolfTheProblemSolver
import com.intellij.util.PathUtil
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.codeWithMe.model.RdProjectViewItemDescriptor
import com.jetbrains.rd.platform.codeWithMe.util.toInstance
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import com.jetbrains.thinclient.toolWindow.generic.GenericTreeNode
import java.lang.reflect.InvocationTargetException

class ThinClientProjectViewNode(
    val binding: ThinClientProjectViewPaneBinding,
    id: Int?
) : GenericTreeNode(binding.project, binding, id) {
    /**
     * Looked up on every access rather than stored, so the node shows whatever the model holds at
     * that moment; null when the id is null or the model has no item for it.
     */
    val descriptor: RdProjectViewItemDescriptor? get() = id?.let { binding.model.items[it] }?.descriptor

    fun getSortKey(): Int = descriptor?.sortKey ?: 0

    /**
     * Only the last path component is kept, so two nodes whose paths share a final name produce
     * files with the same name.
     */
    override fun getVirtualFile(): VirtualFile? = descriptor?.path?.let {
        val fileName = PathUtil.getFileName(it)
        ThinClientNodeVirtualFile(fileName)
    }

    /**
     * Leaves the presentation untouched when the item is missing; otherwise adds each fragment in
     * model order with its tooltip and converted text attributes, then sets the icon, which is
     * null when the descriptor has none.
     */
    override fun update(presentation: PresentationData) {
        val descriptor = descriptor ?: return

        descriptor.presentation.forEach {
            val attrs = it.attributes.toInstance()
            presentation.addText(PresentableNodeDescriptor.ColoredFragment(it.text, it.tooltip, attrs))
        }

        presentation.setIcon(descriptor.icon?.fromModel())
    }

    override fun getFileStatus(): FileStatus {
        // Model statuses are string ids; an unknown id or a missing descriptor both give
        // NOT_CHANGED.
        val fileStatus = descriptor?.fileStatus ?: return FileStatus.NOT_CHANGED
        return fileStatusMapping.value[fileStatus] ?: FileStatus.NOT_CHANGED
    }

    override fun getName(): String = descriptor?.presentation?.firstOrNull()?.text
        ?: decryptString(-376889168, -376882182, 376876209)

    override fun getTestPresentation(): String = descriptor?.presentation?.joinToString("") { it.text }
        ?: decryptString(612874712, -612890900, -612878886)

    override fun canNavigate(): Boolean = descriptor?.canNavigate ?: false

    override fun canNavigateToSource(): Boolean = descriptor?.canNavigateToSource ?: false

    /**
     * Defaults to true, so a node whose item is not loaded still shows as expandable.
     */
    override fun hasChildren(): Boolean = descriptor?.hasChildren ?: true

    /**
     * Returns false unless a registry flag named by a table entry is on and the node has a
     * project.
     */
    override fun hasProblemFileBeneath(): Boolean {
        if (!Registry.`is`(decryptString(1139063245, 1139050684, -1139067442))) return false
        val wolf = project?.let { WolfTheProblemSolver.getInstance(it) } ?: return false
        // True when any file the problem solver tracks has a path beginning with this node's path,
        // for example /p/src for a problem file /p/src/A.kt.
        return wolf.hasProblemFilesBeneath {
            val fileDescriptorPath = descriptor?.path ?: return@hasProblemFilesBeneath false
            val itPath = it.path
            FileUtil.startsWith(itPath, fileDescriptorPath)
        }
    }

    override fun expandOnDoubleClick(): Boolean = descriptor?.expandOnDoubleClick ?: super.expandOnDoubleClick()

    companion object {
        // Per-position XOR mask used while unpacking the string table
        private val unpackMask = intArrayOf(58, 87, 73, 106, 18, 80, 60)

        // Key offsets chosen by the first character of an encoded entry
        private val charShifts = intArrayOf(
            120, 64, 244, 49, 51, 48, 136, 40, 73, 169,
            239, 190, 171, 46, 233, 25, 76, 128, 110, 10,
            107, 157, 145, 63, 26, 193, 146, 39, 79, 187,
            164, 23, 250, 230, 0, 192, 72, 232, 105, 202,
            108, 30, 196, 11, 139, 215, 81, 67, 86, 125,
            2, 133, 163, 93, 54, 225, 170, 106, 167, 222,
            6, 13, 66, 32, 132, 9, 223, 27, 213, 43,
            109, 180, 158, 102, 194, 212, 22, 255, 141, 119,
            221, 159, 236, 174, 104, 37, 16, 129, 71, 214,
            199, 35, 12, 44, 130, 5, 122, 3, 1, 251,
            98, 195, 154, 160, 204, 52, 198, 216, 238, 189,
            4, 155, 24, 91, 176, 152, 144, 206, 253, 112,
            234, 34, 19, 68, 88, 90, 246, 56, 28, 172,
            203, 101, 211, 50, 18, 123, 77, 209, 89, 60,
            161, 205, 97, 217, 69, 8, 149, 121, 229, 113,
            218, 36, 137, 138, 83, 55, 240, 173, 168, 62,
            245, 100, 38, 21, 182, 59, 96, 92, 61, 42,
            248, 29, 135, 188, 175, 165, 177, 47, 70, 201,
            75, 116, 115, 20, 95, 252, 78, 142, 200, 14,
            53, 74, 31, 131, 235, 124, 156, 114, 80, 247,
            184, 153, 210, 207, 166, 186, 84, 94, 228, 111,
            58, 147, 126, 87, 231, 241, 143, 227, 103, 127,
            148, 226, 181, 17, 254, 117, 57, 224, 162, 242,
            151, 197, 15, 150, 45, 178, 140, 7, 41, 183,
            33, 179, 99, 220, 185, 65, 237, 118, 134, 208,
            219, 249, 243, 191, 82, 85
        )

        private val encodedStrings: Array<String?> = arrayOfNulls<String>(9).also {
            // The first pass returns the next free slot, so the second pass appends after it
            // rather than overwriting.
            val next = unpackStrings("", 7, 53, it, 0)
            unpackStrings("", 31, 58, it, next)
        }

        private val decodedStrings = arrayOfNulls<String>(9)

        // Built once, on first status lookup: a reflectively resolved method is invoked on each
        // public field of FileStatus, and only FileStatus results are kept, keyed by id.
        private val fileStatusMapping: Lazy<Map<String, FileStatus>> = lazy {
            FileStatus::class.java.fields.mapNotNull {
                try {
                    ReflectionHelper.resolveMethod(-1383726761627693565L, 36520579034582L)
                        .invoke(it, *ReflectionHelper.wrapArguments(null))
                } catch (e: InvocationTargetException) {
                    // Rethrows the exception raised inside the invoked method instead of its
                    // reflective wrapper.
                    throw e.targetException
                }
            }.filterIsInstance<FileStatus>().associateBy { it.id }
        }

        // Splits a packed source into length-prefixed entries and unmasks each of them
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
            var count = start
            var segmentLength = firstLength
            var position = -1
            while (true) {
                // Steps past the length character read at the end of the previous round; in the
                // first round it moves from -1 to 0. With a first length of 7, characters 0 to 6
                // form the first entry, and the code of character 7 gives the next length.
                position++
                val chars = packed.substring(position, position + segmentLength).toCharArray()
                var i = 0
                do {
                    chars[i] = (chars[i].code xor (key xor unpackMask[i % 7])).toChar()
                    i++
                } while (i < chars.size)
                into[count++] = String(chars).intern()
                position += segmentLength
                if (position >= packed.length) return count
                segmentLength = packed[position].code
            }
        }

        // Decodes a string table entry on first use and caches the result
        private fun decryptString(selector: Int, seed: Int, key: Int): String {
            // Both the cache and the table use this 16-bit index, so each entry is decoded at most
            // once and later calls return the cached string.
            val index = (selector xor key xor 0x8c04) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            val shift = charShifts[chars[0].code and 0xff]
            val mixed = seed xor key
            // Two byte keys, taken from the low and high bytes of seed xor key, each minus a shift
            // picked by the first character; a negative result wraps, so a low byte of 10 with
            // shift 20 gives 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Rotates the even key right by 3 bits within a byte, then mixes in the
                    // character just decoded, so each later character depends on all earlier ones
                    // of the same parity.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }
}
