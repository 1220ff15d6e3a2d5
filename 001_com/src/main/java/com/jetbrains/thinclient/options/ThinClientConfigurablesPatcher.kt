/*
 * Rewrites the IDE's list of settings pages for a frontend session so that local pages and pages
 * supplied by the remote settings manager appear together. If the remote session is not ready,
 * host-only and dropped pages are removed and a stub page is appended. Otherwise local and remote
 * pages are merged into one map keyed by ID: remote pages replace local ones for host-only IDs,
 * are skipped for client-only and dropped IDs, and are re-keyed with a suffix in all other cases.
 * Composite wrappers get a child filter that reads the same map when it is invoked. Identifier
 * strings come from an encoded table in the companion that is decoded on first use and cached.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.actions.ConfigurablesPatcher
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableWithId
import com.intellij.openapi.options.ex.ConfigurableWrapper
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.thinclient.CodeWithMeGuestBundle
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

@Suppress("HardCodedStringLiteral")
class ThinClientConfigurablesPatcher : ConfigurablesPatcher {
  /**
   * The list is edited in place, so the caller sees the result in the same list. Nothing changes
   * unless a frontend session exists and the registry flag is on; the flag defaults to true when
   * the key is not registered.
   */
  override fun modifyOriginalConfigurablesList(originalConfigurables: MutableList<Configurable>, project: Project?) {
    // Converting to Int keeps only the low 32 bits; this value is passed to every decodeString
    // call in this method.
    val seed = 30042685080598L.toInt()
    val frontendAppSession = getFrontendAppSessionOrNull() ?: return

    if (!Registry.`is`(decodeString(-611179410 - -54056, -611179410 - -26986, seed), true)) {
      return
    }

    // Only local pages are marked here, because remote pages are added after this loop.
    val extraGroupName = CodeWithMeGuestBundle.message(decodeString(-611179410 - -54055, -611179410 - -28461, seed))

    originalConfigurables.forEach {
      (it as? ConfigurableWrapper)?.markerText = extraGroupName
    }

    val remoteConfigurableManager = ThinClientRemoteSettingsManager.getInstance(frontendAppSession)

    // With the do-not-filter flag on, both sets are empty, so no ID counts as host-only or
    // client-only; DROP_CONFIGURABLES_IDS still applies.
    val activeHostConfigurables = if (getDoNotFilterSettings()) emptyList() else ONLY_HOST_CONFIGURABLES_IDS
    val activeClientConfigurables = if (getDoNotFilterSettings()) emptyList() else ONLY_CLIENT_CONFIGURABLES_IDS

    if (!remoteConfigurableManager.isRemoteSessionReadyForUse(project)) {
      // The current remote session is closed before falling back to local pages plus the stub.
      remoteConfigurableManager.forceCloseCurrentRemoteSession(project)

      // Matches are collected into a separate list first, because removing from the list while
      // iterating it would throw ConcurrentModificationException.
      val redundantConfigurables = originalConfigurables
        .filterIsInstance<ConfigurableWithId>()
        .filter { it.id in activeHostConfigurables || it.id in DROP_CONFIGURABLES_IDS }

      redundantConfigurables.forEach {
        originalConfigurables.remove(it)
      }

      originalConfigurables.add(ThinClientRemoteConfigurableStub())

      return
    }

    val remoteConfigurables = remoteConfigurableManager.getRemoteConfigurables(project)

    // A later put with the same key replaces the earlier page. Because this is a HashMap, the
    // final list follows hash order, not the original order.
    val configurableMap = hashMapOf<String, ConfigurableWithId>()

    // first build a map ID -> configurable with all locally present configurables,
    // so that remote configurables with the same ID can override the local ones.
    // composite wrappers also get a filter for their children.
    val invalidConfigurables = mutableListOf<Configurable>()

    originalConfigurables.forEach {
      // This runs for every local page, including pages that are dropped below.
      setChildrenFilterIfNeeded(it, configurableMap)

      if (it is ConfigurableWithId) {
        if (it.id in DROP_CONFIGURABLES_IDS) {
          return@forEach
        }

        configurableMap[it.id] = it
      }
      else {
        // Pages without an ID cannot be keyed; they are appended after all keyed pages at the end.
        invalidConfigurables.add(it)
      }
    }

    // now add/override with remote configurables
    remoteConfigurables.forEach { configurable ->
      val id = configurable.id

      // For a client-only ID the remote page is ignored and the local page stays in the map.
      if (id in activeClientConfigurables) {
        return@forEach
      }

      if (id in DROP_CONFIGURABLES_IDS) {
        return@forEach
      }

      // For a host-only ID the remote page takes the local page's key and replaces it.
      if (id in activeHostConfigurables) {
        configurableMap[id] = configurable
        return@forEach
      }

      // override ID with a suffix so that it does not collide with the local one
      val newId = configurable.id + decodeString(-611179410 - -54052, -611179410 - -35460, seed)

      // For example, a remote page with ID "editor" is stored under "editor" followed by the
      // suffix, so the local "editor" entry survives beside it.
      configurable.overrideId(newId)
      configurableMap[newId] = configurable
    }

    // due to id overriding we need to override parent IDs of remote configurables as well
    configurableMap.values.forEach {
      // Only remote pages are rewritten. A remote page whose parent is P points to P plus the
      // suffix only if an entry under that key exists; otherwise it keeps pointing at the local P.
      if (it is ThinClientRemoteConfigurable) {
        val overriddenId = it.getParentId() + decodeString(-611179410 - -54051, -611179410 - -52775, seed)
        if (configurableMap.contains(overriddenId)) {
          it.overrideParentId(overriddenId)
        }
      }
    }

    // The final contents are the merged map values, followed by the ID-less pages.
    originalConfigurables.clear()
    originalConfigurables.addAll(configurableMap.values)
    originalConfigurables.addAll(invalidConfigurables)
  }

  /**
   * Only composite wrappers get a filter, and only while filtering is enabled. The filter keeps
   * remote children and children without an ID. It hides a local child only when the map entry for
   * its ID is a remote page, which is what happens after a host-only replacement. A child with no
   * map entry is kept, because null is not a RemoteConfigurableMarker.
   */
  private fun setChildrenFilterIfNeeded(configurable: Configurable, configurableMap: Map<String, ConfigurableWithId>) {
    if (configurable !is ConfigurableWrapper.CompositeWrapper) {
      return
    }

    if (getDoNotFilterSettings()) {
      return
    }

    configurable.setFilter {
      if (it is RemoteConfigurableMarker) {
        return@setFilter true
      }

      if (it !is ConfigurableWithId) {
        return@setFilter true
      }

      configurableMap[it.id] !is RemoteConfigurableMarker
    }
  }

  companion object {
    /**
     * Used via toInt(), which keeps only the low 32 bits.
     */
    private const val SEED = 117291132650740

    /**
     * Companion initializers run in textual order, so both arrays must stay above every property
     * whose initializer calls decodeString.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded strings, with one slot per entry in encodedStrings.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(51)

    @JvmField
    val FROM_HOST_SUFFIX = decodeString(-129206457, -129212082, SEED.toInt())

    private val doNotFilterSettingsKey: String = unscramble("", 45, intArrayOf(46, 29, 111, 83, 71, 98, 22))

    private val ONLY_CLIENT_CONFIGURABLES_IDS: HashSet<String> = hashSetOf(
      decodeString(-129235020 - -28616, -129235020 - 1932, SEED.toInt()),
      decodeString(-129235020 - -28619, 129235020 - 21779, SEED.toInt()),
      decodeString(-129235020 - -28618, 129235020 - 18486, SEED.toInt()),
      decodeString(-129235020 - -28613, 129235020 - 20702, SEED.toInt()),
      decodeString(-129235020 - -28612, 129235020 - 8881, SEED.toInt()),
      decodeString(-129235020 - -28615, 129235020 - 10683, SEED.toInt()),
      decodeString(-129235020 - -28614, -129235020 - -12132, SEED.toInt()),
      decodeString(-129235020 - -28593, -129235020 - -26643, SEED.toInt()),
      decodeString(-129235020 - -28592, 129235020 - 17209, SEED.toInt()),
      decodeString(-129235020 - -28595, 129235020 - 17099, SEED.toInt()),
      decodeString(-129235020 - -28594, -129235020 - -23648, SEED.toInt()),
      decodeString(-129235020 - -28589, -129235020 - -15017, SEED.toInt()),
      decodeString(-129235020 - -28588, -129235020 - -18369, SEED.toInt()),
      decodeString(-129235020 - -28591, -129235020 - -16310, SEED.toInt()),
      decodeString(-129235020 - -28590, -129235020 - -6546, SEED.toInt()),
      decodeString(-129235020 - -28601, 129235020 - 8920, SEED.toInt()),
      decodeString(-129235020 - -28600, 129235020 + 747, SEED.toInt()),
      decodeString(-129235020 - -28603, -129235020 - -26463, SEED.toInt()),
      decodeString(-129235020 - -28602, 129235020 - 12630, SEED.toInt()),
    )

    private val ONLY_HOST_CONFIGURABLES_IDS: HashSet<String> = hashSetOf(
      decodeString(-129235020 - -28597, -129235020 - -13767, SEED.toInt()),
      decodeString(-129235020 - -28596, 129235020 - 18835, SEED.toInt()),
      decodeString(-129235020 - -28599, -129235020 - -16684, SEED.toInt()),
      decodeString(-129235020 - -28598, -129235020 - -19691, SEED.toInt()),
      decodeString(-129235020 - -28577, 129235020 - 26648, SEED.toInt()),
      decodeString(-129235020 - -28576, 129235020 - 25634, SEED.toInt()),
      decodeString(-129235020 - -28579, 129235020 - 4111, SEED.toInt()),
      decodeString(-129235020 - -28578, -129235020 - -23652, SEED.toInt()),
      decodeString(-129235020 - -28573, 129235020 - 13433, SEED.toInt()),
      decodeString(-129235020 - -28572, 129235020 - 6179, SEED.toInt()),
      decodeString(-129235020 - -28575, 129235020 + 378, SEED.toInt()),
      decodeString(-129235020 - -28574, -129235020 - -25873, SEED.toInt()),
      decodeString(-129235020 - -28585, -129235020 - -28404, SEED.toInt()),
      decodeString(-129235020 - -28584, 129235020 - 6432, SEED.toInt()),
      decodeString(-129235020 - -28587, 129235020 - 30670, SEED.toInt()),
      decodeString(-129235020 - -28586, 129235020 - 3387, SEED.toInt()),
      decodeString(-129235020 - -28581, -129235020 - -18739, SEED.toInt()),
      decodeString(-129235020 - -28580, -129235020 - -20931, SEED.toInt()),
      decodeString(-129235020 - -28583, 129235020 - 10570, SEED.toInt()),
      decodeString(-129235020 - -28582, -129235020 - -600, SEED.toInt()),
      decodeString(-129235020 - -28561, -129235020 - -5522, SEED.toInt()),
    )

    private val DROP_CONFIGURABLES_IDS: HashSet<String> = hashSetOf(
      decodeString(-129235020 - -28560, 129235020 - 12411, SEED.toInt()),
    )

    /**
     * The registry is read on every call, so a change to the flag applies the next time the list
     * is patched.
     */
    private fun getDoNotFilterSettings(): Boolean = Registry.`is`(doNotFilterSettingsKey)

    // each packed chunk holds length-prefixed segments; the first segment's length is given separately
    private fun unpackStrings(): Array<String?> {
      // The second chunk starts writing at the count returned by the first, so together they fill
      // consecutive slots.
      val result = arrayOfNulls<String>(51)
      var count = unpackChunk("", 0x15, 105, result, 0)
      count = unpackChunk("", 10, 38, result, count)
      return result
    }

    /**
     * The first segment has length firstLength. After each segment, one character whose code is
     * the next segment's length follows. For example, firstLength 2 and then a length character
     * with code 3 yield two segments of 2 and 3 characters. The function returns the index just
     * past the last slot written.
     */
    private fun unpackChunk(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      val table = intArrayOf(67, 57, 37, 57, 74, 49, 16)
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        target[count++] = unscramble(packed.substring(pos, pos + length), key, table)
        pos += length
        if (pos >= packed.length) {
          break
        }
        length = packed[pos].code
        pos++
      }
      return count
    }

    /**
     * Each character is XORed with key XOR table[i % 7]. XOR is its own inverse, so the same call
     * both encodes and decodes. intern() returns the pooled instance of the result.
     */
    private fun unscramble(text: String, key: Int, table: IntArray): String {
      val cs = text.toCharArray()
      var i = 0
      do {
        cs[i] = (cs[i].code xor (key xor table[i % 7])).toChar()
        i++
      }
      while (i < cs.size)
      return String(cs).intern()
    }

    /**
     * The string number is mixed with the seed and a constant, then masked to 16 bits, to give an
     * index into both arrays. Each index is decoded once; after that the cached string is
     * returned.
     */
    private fun decodeString(stringNo: Int, tableNo: Int, scrambledSeed: Int): String {
      val sequenceNo = stringNo xor scrambledSeed xor 0x7381 and 0xFFFF
      if (decodedStrings[sequenceNo] == null) {
        val cs: CharArray = encodedStrings[sequenceNo]!!.toCharArray()
        // The low byte of the first character selects the mask from a fixed lookup.
        val mask: Int = when (cs[0].code and 0xFF) {
          0 -> 243; 1 -> 88; 2 -> 91; 3 -> 185; 4 -> 166; 5 -> 106; 6 -> 240; 7 -> 150; 8 -> 251; 9 -> 96; 10 -> 137; 11 -> 46; 12 -> 152; 13 -> 177; 14 -> 124; 15 -> 99; 16 -> 203; 17 -> 138; 18 -> 167; 19 -> 127; 20 -> 45; 21 -> 204; 22 -> 100; 23 -> 247; 24 -> 192; 25 -> 72; 26 -> 148; 27 -> 181; 28 -> 49; 29 -> 231; 30 -> 83; 31 -> 33; 32 -> 187; 33 -> 253; 34 -> 9; 35 -> 216; 36 -> 98; 37 -> 155; 38 -> 199; 39 -> 30; 40 -> 116; 41 -> 94; 42 -> 197; 43 -> 10; 44 -> 194; 45 -> 136; 46 -> 63; 47 -> 16; 48 -> 196; 49 -> 26; 50 -> 133; 51 -> 115; 52 -> 74; 53 -> 221; 54 -> 89; 55 -> 58; 56 -> 236; 57 -> 79; 58 -> 230; 59 -> 193; 60 -> 179; 61 -> 66; 62 -> 40; 63 -> 20; 64 -> 105; 65 -> 205; 66 -> 135; 67 -> 183; 68 -> 156; 69 -> 215; 70 -> 7; 71 -> 220; 72 -> 22; 73 -> 65; 74 -> 69; 75 -> 29; 76 -> 195; 77 -> 23; 78 -> 126; 79 -> 241; 80 -> 60; 81 -> 223; 82 -> 190; 83 -> 61; 84 -> 93; 85 -> 130; 86 -> 182; 87 -> 41; 88 -> 232; 89 -> 121; 90 -> 54; 91 -> 122; 92 -> 142; 93 -> 226; 94 -> 51; 95 -> 81; 96 -> 170; 97 -> 234; 98 -> 53; 99 -> 24; 100 -> 36; 101 -> 28; 102 -> 242; 103 -> 244; 104 -> 78; 105 -> 2; 106 -> 21; 107 -> 151; 108 -> 85; 109 -> 188; 110 -> 11; 111 -> 57; 112 -> 217; 113 -> 128; 114 -> 123; 115 -> 169; 116 -> 47; 117 -> 32; 118 -> 210; 119 -> 173; 120 -> 160; 121 -> 208; 122 -> 111; 123 -> 48; 124 -> 44; 125 -> 147; 126 -> 238; 127 -> 153; 128 -> 6; 129 -> 114; 130 -> 228; 131 -> 64; 132 -> 12; 133 -> 209; 134 -> 104; 135 -> 5; 136 -> 255; 137 -> 31; 138 -> 184; 139 -> 87; 140 -> 90; 141 -> 214; 142 -> 149; 143 -> 1; 144 -> 92; 145 -> 129; 146 -> 224; 147 -> 227; 148 -> 73; 149 -> 3; 150 -> 252; 151 -> 113; 152 -> 168; 153 -> 143; 154 -> 200; 155 -> 140; 156 -> 76; 157 -> 18; 158 -> 56; 159 -> 144; 160 -> 4; 161 -> 59; 162 -> 139; 163 -> 103; 164 -> 172; 165 -> 246; 166 -> 175; 167 -> 161; 168 -> 171; 169 -> 0; 170 -> 235; 171 -> 82; 172 -> 67; 173 -> 141; 174 -> 180; 175 -> 178; 176 -> 207; 177 -> 86; 178 -> 107; 179 -> 134; 180 -> 201; 181 -> 39; 182 -> 225; 183 -> 229; 184 -> 174; 185 -> 120; 186 -> 35; 187 -> 117; 188 -> 27; 189 -> 13; 190 -> 37; 191 -> 206; 192 -> 119; 193 -> 42; 194 -> 212; 195 -> 159; 196 -> 97; 197 -> 15; 198 -> 249; 199 -> 164; 200 -> 157; 201 -> 165; 202 -> 68; 203 -> 222; 204 -> 19; 205 -> 14; 206 -> 233; 207 -> 163; 208 -> 17; 209 -> 191; 210 -> 186; 211 -> 162; 212 -> 70; 213 -> 132; 214 -> 110; 215 -> 254; 216 -> 118; 217 -> 218; 218 -> 62; 219 -> 75; 220 -> 52; 221 -> 237; 222 -> 71; 223 -> 176; 224 -> 95; 225 -> 125; 226 -> 50; 227 -> 202; 228 -> 158; 229 -> 101; 230 -> 248; 231 -> 131; 232 -> 102; 233 -> 154; 234 -> 109; 235 -> 108; 236 -> 34; 237 -> 84; 238 -> 245; 239 -> 38; 240 -> 145; 241 -> 8; 242 -> 211; 243 -> 239; 244 -> 77; 245 -> 55; 246 -> 146; 247 -> 25; 248 -> 219; 249 -> 250; 250 -> 80; 251 -> 213; 252 -> 43; 253 -> 189; 254 -> 198; else -> 112
        }
        // The low byte and the second byte of the key each have the mask subtracted and are
        // wrapped into 0..255. For example, a low byte of 10 with a mask of 20 gives 10 - 20 + 256
        // = 246.
        val key = tableNo xor scrambledSeed
        var index = (key and 0xFF) - mask
        if (index < 0) index += 256
        var seed = ((key and 0xFFFF) ushr 8) - mask
        if (seed < 0) { seed += 256 }
        var i = 0
        while (i < cs.size) {
          // Characters at even positions use the index stream and characters at odd positions use
          // the seed stream. After each step the stream is rotated right by 3 bits within 8 bits
          // and XORed with the decoded character. For example, 1 rotates to 32, because 1 ushr 3
          // is 0 and 1 shl 5 is 32.
          if (i % 2 == 0) {
            cs[i] = (cs[i].code xor index).toChar()
            index = ((index ushr 3 or (index shl 5)) xor cs[i].code) and 0xFF
          }
          else {
            cs[i] = (cs[i].code xor seed).toChar()
            seed = ((seed ushr 3 or (seed shl 5)) xor cs[i].code) and 0xFF
          }
          i++
        }
        // The result is cached, so later calls with the same index skip decoding.
        decodedStrings[sequenceNo] = String(cs).intern()
      }
      return decodedStrings[sequenceNo]!!
    }
  }
}
