/*
 * Chooses how the thin client expands and updates action groups. When
 * `FrontendActionUpdateInterceptor.isNewActionUpdateEnabled()` is true, every overridden entry
 * point forwards to `newInterceptor`. Otherwise, `expandActionGroup` sends groups that `strategy`
 * marks as delegating through the `FrontendAsyncActionHost` of the frontend app session, keyed by
 * the id from `ActionProvider`, and expands other groups locally; `allowsFastUpdate` makes the
 * matching fast-or-slow choice. The nested `Listener` notifies `strategy` after action
 * registrations. Helpers in the companion and at file level turn two packed string tables into
 * cached strings, which serve as the registry key, extra place names and exception text.
 */
package com.jetbrains.thinclient.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionGroupWrapper
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdaterInterceptor
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.ide.model.ActionBaseModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.platform.util.getFrontendAppSession
import com.jetbrains.rd.ui.bindable.views.utils.LiveActionGroup
import com.jetbrains.rdclient.actions.base.FrontendActionUpdateInterceptor
import com.jetbrains.rdclient.actions.cwm.FrontendActionRegistrationListener
import com.jetbrains.rdclient.actions.cwm.FrontendAsyncActionHost
import com.jetbrains.thinclient.editors.gutter.TextAnnotationPopupExpansionInterceptor

/**
 * Looked up as the application-level `ActionUpdaterInterceptor` service by `getInstance`, which
 * casts the service to this class, so `Listener` reaches the same `strategy` instance that
 * expansion uses.
 */
class ThinClientActionUpdaterInterceptor : ActionUpdaterInterceptor {
  /**
   * Shared by `allowsFastUpdate` and `expandActionGroup` to pick delegating groups, and notified
   * by `Listener` after registrations that include action models.
   */
  private val strategy = ActionGroupExpansionStrategy()
  /**
   * Receives every call, unchanged, while the new update mode is enabled; otherwise it is unused.
   */
  private val newInterceptor = FrontendActionUpdateInterceptor()

  /**
   * Checks run in order and the first match wins: new mode gives true; a registry flag that is off
   * gives false; no project gives true; a non-delegating group gives true; otherwise the result is
   * true only outside popup and menu places. Example: with the flag on, a project present and a
   * delegating group shown in a popup place, the result is false.
   */
  override fun allowsFastUpdate(project: Project?, group: ActionGroup, place: String): Boolean {
    if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled()) return true

    // The default `false` means a registry key that is absent disables fast update, the same as
    // one set to off.
    if (!Registry.`is`(decryptInterceptorString(-337277154, -337278140, 15092852354043L.toInt()), false)) {
      return false
    }

    if (project == null) {
      return true
    }

    // Wrappers are unwrapped so the strategy judges the group that actually supplies the children.
    val originalGroup = getOriginalGroup(group)
    if (!strategy.isDelegating(originalGroup)) {
      return true
    }

    // Delegating groups in popup or menu places need the slow path, because their children may
    // come from the backend.
    return !isPopupOrMenu(place)
  }

  /**
   * Default action groups are treated as dynamic only in new mode; otherwise the platform's usual
   * handling applies.
   */
  override fun treatDefaultActionGroupAsDynamic(): Boolean {
    return FrontendActionUpdateInterceptor.isNewActionUpdateEnabled()
  }

  override suspend fun expandActionGroup(
    presentationFactory: PresentationFactory,
    context: DataContext,
    place: String,
    group: ActionGroup,
    isToolbarAction: Boolean,
    updateSession: SuspendingUpdateSession,
    original: suspend () -> List<AnAction>,
  ): List<AnAction> {
    // New mode bypasses every local rule below, including the text annotation interception.
    if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled()) {
      return newInterceptor.expandActionGroup(presentationFactory, context, place, group, isToolbarAction, updateSession, original)
    }

    // Null when the context has no frontend app session, for example outside a thin-client
    // context.
    val session = context.getFrontendAppSession()

    // Checked before the session test, so this interception also applies without a session; a
    // non-null result ends the expansion.
    val intercepted = TextAnnotationPopupExpansionInterceptor.tryIntercept(context, place, group)
    if (intercepted != null) return intercepted

    // Without a session there is no async host to ask, so the group expands locally.
    if (session == null) {
      return original()
    }

    val originalGroup = getOriginalGroup(group)
    if (!strategy.isDelegating(originalGroup)) {
      return original()
    }
    // A non-null id means the backend can expand this group by its id.
    val id = ActionProvider.getId(originalGroup)
    if (id != null) {
      val host = FrontendAsyncActionHost.getInstance(session)
      // The host expands the group asynchronously by id and receives a lambda that runs the local
      // expansion.
      return host.expandActionGroupAsync(presentationFactory, context, place, id, isToolbarAction) { original() }
    }
    // The group is not known to the backend: when slow update is allowed, expand it locally,
    // wait for the pending backend requests of the resulting actions and expand it again.
    return if (allowsSlowUpdate(group, place)) {
      // This first expansion is used only to find which children have backend ids; the list itself
      // is discarded.
      val list = original()
      waitForUpdateAsync(session, place, list)
      // The second local expansion is what is returned, after the awaited requests have finished.
      original()
    }
    else {
      // In places where slow update is not allowed, the group expands once, without waiting.
      original()
    }
  }

  /**
   * In new mode this forwards to `newInterceptor`; otherwise it keeps the default interceptor
   * behaviour.
   */
  override suspend fun updateAction(action: AnAction, event: AnActionEvent, original: suspend () -> Boolean): Boolean {
    if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled()) {
      return newInterceptor.updateAction(action, event, original)
    }
    return super.updateAction(action, event, original)
  }

  /**
   * In new mode this forwards to `newInterceptor`; otherwise it keeps the default interceptor
   * behaviour.
   */
  override suspend fun getGroupChildren(group: ActionGroup, event: AnActionEvent, original: suspend () -> Array<AnAction>): Array<AnAction> {
    if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled()) {
      return newInterceptor.getGroupChildren(group, event, original)
    }
    return super.getGroupChildren(group, event, original)
  }

  /**
   * In new mode this forwards to `newInterceptor`; otherwise it hands the action list, unchanged,
   * to `original`.
   */
  override suspend fun <R> runUpdateSessionForInputEvent(
    actions: List<AnAction>,
    place: String,
    context: DataContext,
    updateSession: SuspendingUpdateSession,
    original: suspend (List<AnAction>) -> R,
  ): R {
    if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled()) {
      return newInterceptor.runUpdateSessionForInputEvent(actions, place, context, updateSession, original)
    }
    return original(actions)
  }

  /**
   * Only one level of wrapping is removed, so a wrapper around another wrapper yields the inner
   * wrapper.
   */
  private fun getOriginalGroup(group: ActionGroup): ActionGroup {
    return (group as? ActionGroupWrapper)?.delegate ?: group
  }

  /**
   * Waits one action at a time in list order, skipping actions that have no backend id; an empty
   * list returns at once.
   */
  private suspend fun waitForUpdateAsync(session: ClientAppSession, place: String, actions: List<AnAction>) {
    val host = FrontendAsyncActionHost.getInstance(session)
    for (action in actions) {
      val actionId = ActionProvider.getId(action) ?: continue
      host.awaitPendingRequests(actionId, place)
    }
  }

  companion object {
    /**
     * Filled once in `init` from the packed tables; `decryptString` reads the entries by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Caches each decoded string by slot, so an entry is decoded only the first time it is
     * requested.
     */
    private val decryptedStrings = arrayOfNulls<String>(5)

    init {
      val strings = arrayOfNulls<String>(5)
      // The returned count is the next free index, so the second table continues where the first
      // stopped and both fill one array.
      val count = unpackStrings("", '\b'.code, 59, strings, 0)
      unpackStrings("", '\u000e'.code, 63, strings, count)
      encryptedStrings = strings
    }

    /**
     * Slow update, which waits for backend requests, is allowed for live groups in any place and
     * for any group in a popup or menu place.
     */
    private fun allowsSlowUpdate(group: ActionGroup, place: String): Boolean {
      if (group is LiveActionGroup) return true

      if (isPopupOrMenu(place)) {
        return true
      }

      return false
    }

    /**
     * Widens the platform's popup check with two more place names taken from the string table.
     */
    private fun isPopupOrMenu(place: String): Boolean {
      return ActionPlaces.isPopupPlace(place) ||
             place == decryptString(1034382421, 1034356115, 24765815804794L.toInt()) ||
             place == decryptString(1034382420, 1034377808, 24765815804794L.toInt())
    }

    /**
     * Throws `RuntimeException` when no service is registered, with the service class name, its
     * class loader and the current `ClientId` in the message; the final cast throws
     * `ClassCastException` if another implementation is registered.
     */
    fun getInstance(): ThinClientActionUpdaterInterceptor {
      val serviceClass = ActionUpdaterInterceptor::class.java
      val service = ApplicationManager.getApplication().getService(serviceClass)
                    ?: throw RuntimeException(decryptString(-1745451796, 1745431782, 1935284812737L.toInt()) +
                                              serviceClass.name +
                                              decryptString(-1745451795, 1745421408, 1935284812737L.toInt()) +
                                              serviceClass.classLoader +
                                              decryptString(-1745451798, -1745435303, 1935284812737L.toInt()) +
                                              ClientId.currentOrNull + ")")
      return service as ThinClientActionUpdaterInterceptor
    }

    // Splits the packed table into XOR-masked, length-prefixed chunks.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, offset: Int): Int {
      // Positions start at -1 and are incremented before each read, so with a first length of 3
      // the chunk is chars 0..2, position becomes 3, the next length is read from char 3 and the
      // next chunk starts at char 4.
      var count = offset
      var position = -1
      var length = firstLength
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // The mask cycles every seven characters, so char 7 gets the same mask as char 0; each
          // mask is XORed with `key` before it is applied.
          val mask = when (i % 7) {
            0 -> 106
            1 -> 90
            2 -> 98
            3 -> 53
            4 -> 60
            5 -> 112
            else -> 5
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        // Interning lets later comparisons against place strings share one instance.
        target[count++] = String(chars).intern()
        position += length
        // Stops when the position lands at or past the end, and returns the index after the last
        // stored entry.
        if (position >= packed.length) return count
        length = packed[position].code
      }
    }

    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined value are kept, and the result indexes the five-entry
      // cache, so every argument triple a caller passes must map into 0..4.
      val slot = (id xor key xor 0x3f2f) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first stored char picks the offset from this table, and that char is
        // still decoded below as position 0.
        val offset = when (chars[0].code and 0xff) {
          0 -> 44
          1 -> 34
          2 -> 254
          3 -> 67
          4 -> 186
          5 -> 17
          6 -> 171
          7 -> 177
          8 -> 32
          9 -> 167
          10 -> 144
          11 -> 118
          12 -> 139
          13 -> 169
          14 -> 20
          15 -> 223
          16 -> 38
          17 -> 90
          18 -> 214
          19 -> 233
          20 -> 199
          21 -> 40
          22 -> 246
          23 -> 252
          24 -> 136
          25 -> 104
          26 -> 74
          27 -> 213
          28 -> 53
          29 -> 211
          30 -> 57
          31 -> 15
          32 -> 122
          33 -> 102
          34 -> 96
          35 -> 156
          36 -> 81
          37 -> 12
          38 -> 206
          39 -> 117
          40 -> 114
          41 -> 153
          42 -> 155
          43 -> 86
          44 -> 225
          45 -> 14
          46 -> 91
          47 -> 183
          48 -> 101
          49 -> 110
          50 -> 66
          51 -> 88
          52 -> 184
          53 -> 27
          54 -> 131
          55 -> 24
          56 -> 132
          57 -> 176
          58 -> 221
          59 -> 25
          60 -> 138
          61 -> 162
          62 -> 241
          63 -> 222
          64 -> 47
          65 -> 112
          66 -> 84
          67 -> 150
          68 -> 188
          69 -> 116
          70 -> 23
          71 -> 1
          72 -> 173
          73 -> 204
          74 -> 135
          75 -> 80
          76 -> 212
          77 -> 94
          78 -> 170
          79 -> 58
          80 -> 63
          81 -> 160
          82 -> 60
          83 -> 107
          84 -> 193
          85 -> 111
          86 -> 146
          87 -> 129
          88 -> 36
          89 -> 227
          90 -> 16
          91 -> 100
          92 -> 61
          93 -> 49
          94 -> 99
          95 -> 208
          96 -> 68
          97 -> 3
          98 -> 175
          99 -> 119
          100 -> 31
          101 -> 130
          102 -> 43
          103 -> 18
          104 -> 165
          105 -> 76
          106 -> 220
          107 -> 216
          108 -> 210
          109 -> 230
          110 -> 37
          111 -> 190
          112 -> 85
          113 -> 106
          114 -> 97
          115 -> 56
          116 -> 189
          117 -> 218
          118 -> 105
          119 -> 248
          120 -> 195
          121 -> 143
          122 -> 172
          123 -> 65
          124 -> 55
          125 -> 133
          126 -> 72
          127 -> 244
          128 -> 251
          129 -> 64
          130 -> 194
          131 -> 48
          132 -> 83
          133 -> 109
          134 -> 205
          135 -> 238
          136 -> 159
          137 -> 70
          138 -> 191
          139 -> 50
          140 -> 28
          141 -> 154
          142 -> 45
          143 -> 249
          144 -> 242
          145 -> 51
          146 -> 62
          147 -> 137
          148 -> 95
          149 -> 217
          150 -> 250
          151 -> 253
          152 -> 127
          153 -> 141
          154 -> 152
          155 -> 203
          156 -> 232
          157 -> 180
          158 -> 13
          159 -> 69
          160 -> 202
          161 -> 207
          162 -> 215
          163 -> 87
          164 -> 174
          165 -> 240
          166 -> 234
          167 -> 187
          168 -> 52
          169 -> 226
          170 -> 103
          171 -> 149
          172 -> 98
          173 -> 179
          174 -> 121
          175 -> 2
          176 -> 115
          177 -> 219
          178 -> 93
          179 -> 22
          180 -> 39
          181 -> 196
          182 -> 0
          183 -> 147
          184 -> 30
          185 -> 8
          186 -> 247
          187 -> 26
          188 -> 224
          189 -> 89
          190 -> 178
          191 -> 128
          192 -> 92
          193 -> 158
          194 -> 19
          195 -> 134
          196 -> 182
          197 -> 11
          198 -> 185
          199 -> 161
          200 -> 126
          201 -> 145
          202 -> 120
          203 -> 7
          204 -> 125
          205 -> 5
          206 -> 168
          207 -> 108
          208 -> 77
          209 -> 33
          210 -> 35
          211 -> 209
          212 -> 255
          213 -> 124
          214 -> 82
          215 -> 192
          216 -> 237
          217 -> 10
          218 -> 243
          219 -> 231
          220 -> 142
          221 -> 78
          222 -> 201
          223 -> 148
          224 -> 29
          225 -> 181
          226 -> 6
          227 -> 245
          228 -> 41
          229 -> 197
          230 -> 71
          231 -> 236
          232 -> 235
          233 -> 73
          234 -> 42
          235 -> 163
          236 -> 157
          237 -> 166
          238 -> 75
          239 -> 54
          240 -> 228
          241 -> 229
          242 -> 140
          243 -> 113
          244 -> 239
          245 -> 164
          246 -> 79
          247 -> 151
          248 -> 4
          249 -> 59
          250 -> 198
          251 -> 9
          252 -> 200
          253 -> 46
          254 -> 21
          else -> 123
        }
        // The low byte of `seed xor key` starts the mask for even positions, and its second byte
        // starts the mask for odd positions.
        val mixed = seed xor key
        // The offset is subtracted with wrap-around into 0..255: a low byte of 10 and an offset of
        // 44 give -34, which becomes 222.
        var evenMask = (mixed and 0xff) - offset
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - offset
        if (oddMask < 0) {
          oddMask += 256
        }
        // Even and odd positions use separate rolling masks, so each decoded char depends on all
        // earlier chars of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenMask).toChar()
            // The mask is rotated right by three bits within one byte and then XORed with the char
            // just decoded; for example 9 rotates to 33 before that XOR.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored in the cache, so later calls with the same slot return this string without
        // decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Receives frontend action registration batches, each a list of registration models.
   */
  class Listener : FrontendActionRegistrationListener {
    override fun afterActionRegistration(models: List<ActionRegistrationModel>) {
      // True as soon as one model is an `ActionBaseModel`; an empty batch leaves the strategy
      // untouched.
      val actionGroups = models.any {
        it is ActionBaseModel
      }
      if (actionGroups) {
        // Goes through `getInstance`, so it throws unless the registered interceptor service is
        // this class.
        getInstance().strategy.afterActionRegistration()
      }
    }
  }
}

/**
 * The file-level cache for `decryptInterceptorString`, five slots that are filled lazily.
 */
private val interceptorDecryptedStrings = arrayOfNulls<String>(5)

/**
 * Filled once, when the file's top-level properties are initialized; the second call continues at
 * the count returned by the first.
 */
private val interceptorEncryptedStrings: Array<String?> = arrayOfNulls<String>(5).also { strings ->
  val count = unpackInterceptorStrings("", 5, 75, strings, 0)
  unpackInterceptorStrings("", '/'.code, 21, strings, count)
}

// Splits the packed table into XOR-masked, length-prefixed chunks.
private fun unpackInterceptorStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, offset: Int): Int {
  // Chunks the table the same way as the companion's `unpackStrings`, but with its own seven-value
  // mask cycle.
  var count = offset
  var position = -1
  var length = firstLength
  while (true) {
    position++
    val chars = packed.substring(position, position + length).toCharArray()
    var i = 0
    do {
      val mask = when (i % 7) {
        0 -> 20
        1 -> 75
        2 -> 105
        3 -> 55
        4 -> 18
        5 -> 114
        else -> 108
      }
      // Each char is XORed with `key` combined with the mask for its index modulo seven.
      chars[i] = (chars[i].code xor (key xor mask)).toChar()
      i++
    } while (i < chars.size)
    target[count++] = String(chars).intern()
    position += length
    if (position >= packed.length) return count
    length = packed[position].code
  }
}

private fun decryptInterceptorString(id: Int, seed: Int, key: Int): String {
  // The same slot rule as the companion's `decryptString`, with a different constant; only the low
  // 16 bits are kept, and they must fall in 0..4.
  val slot = (id xor key xor 0xffffe4e7.toInt()) and 0xffff
  if (interceptorDecryptedStrings[slot] == null) {
    val chars = interceptorEncryptedStrings[slot]!!.toCharArray()
    // The low byte of the first stored char picks the offset; this table differs from the
    // companion's, so the two decoders are not interchangeable.
    val offset = when (chars[0].code and 0xff) {
      0 -> 197
      1 -> 158
      2 -> 241
      3 -> 220
      4 -> 170
      5 -> 198
      6 -> 156
      7 -> 219
      8 -> 134
      9 -> 86
      10 -> 72
      11 -> 89
      12 -> 77
      13 -> 78
      14 -> 112
      15 -> 117
      16 -> 3
      17 -> 76
      18 -> 108
      19 -> 196
      20 -> 236
      21 -> 63
      22 -> 71
      23 -> 157
      24 -> 171
      25 -> 81
      26 -> 32
      27 -> 45
      28 -> 184
      29 -> 181
      30 -> 104
      31 -> 228
      32 -> 54
      33 -> 56
      34 -> 161
      35 -> 6
      36 -> 129
      37 -> 34
      38 -> 212
      39 -> 97
      40 -> 253
      41 -> 214
      42 -> 154
      43 -> 141
      44 -> 49
      45 -> 121
      46 -> 60
      47 -> 109
      48 -> 23
      49 -> 52
      50 -> 114
      51 -> 43
      52 -> 150
      53 -> 165
      54 -> 217
      55 -> 37
      56 -> 135
      57 -> 203
      58 -> 138
      59 -> 190
      60 -> 178
      61 -> 53
      62 -> 94
      63 -> 172
      64 -> 160
      65 -> 96
      66 -> 230
      67 -> 159
      68 -> 8
      69 -> 224
      70 -> 14
      71 -> 173
      72 -> 239
      73 -> 147
      74 -> 116
      75 -> 216
      76 -> 249
      77 -> 28
      78 -> 229
      79 -> 15
      80 -> 87
      81 -> 140
      82 -> 210
      83 -> 31
      84 -> 223
      85 -> 245
      86 -> 143
      87 -> 42
      88 -> 46
      89 -> 142
      90 -> 107
      91 -> 50
      92 -> 36
      93 -> 246
      94 -> 0
      95 -> 61
      96 -> 55
      97 -> 44
      98 -> 208
      99 -> 255
      100 -> 75
      101 -> 206
      102 -> 90
      103 -> 27
      104 -> 193
      105 -> 240
      106 -> 98
      107 -> 105
      108 -> 47
      109 -> 19
      110 -> 29
      111 -> 192
      112 -> 58
      113 -> 102
      114 -> 244
      115 -> 88
      116 -> 133
      117 -> 188
      118 -> 79
      119 -> 209
      120 -> 200
      121 -> 195
      122 -> 7
      123 -> 100
      124 -> 93
      125 -> 92
      126 -> 128
      127 -> 201
      128 -> 163
      129 -> 62
      130 -> 21
      131 -> 38
      132 -> 119
      133 -> 174
      134 -> 66
      135 -> 185
      136 -> 153
      137 -> 202
      138 -> 211
      139 -> 101
      140 -> 235
      141 -> 164
      142 -> 132
      143 -> 57
      144 -> 169
      145 -> 64
      146 -> 222
      147 -> 25
      148 -> 26
      149 -> 124
      150 -> 74
      151 -> 207
      152 -> 227
      153 -> 145
      154 -> 70
      155 -> 2
      156 -> 176
      157 -> 123
      158 -> 251
      159 -> 85
      160 -> 118
      161 -> 5
      162 -> 152
      163 -> 182
      164 -> 67
      165 -> 69
      166 -> 13
      167 -> 139
      168 -> 146
      169 -> 99
      170 -> 231
      171 -> 189
      172 -> 127
      173 -> 91
      174 -> 65
      175 -> 247
      176 -> 162
      177 -> 18
      178 -> 167
      179 -> 144
      180 -> 248
      181 -> 17
      182 -> 95
      183 -> 250
      184 -> 233
      185 -> 166
      186 -> 175
      187 -> 136
      188 -> 51
      189 -> 213
      190 -> 110
      191 -> 59
      192 -> 82
      193 -> 126
      194 -> 194
      195 -> 254
      196 -> 125
      197 -> 237
      198 -> 131
      199 -> 113
      200 -> 148
      201 -> 204
      202 -> 30
      203 -> 16
      204 -> 232
      205 -> 39
      206 -> 103
      207 -> 215
      208 -> 33
      209 -> 242
      210 -> 137
      211 -> 238
      212 -> 221
      213 -> 179
      214 -> 155
      215 -> 80
      216 -> 84
      217 -> 24
      218 -> 191
      219 -> 149
      220 -> 11
      221 -> 243
      222 -> 120
      223 -> 35
      224 -> 234
      225 -> 12
      226 -> 226
      227 -> 180
      228 -> 40
      229 -> 130
      230 -> 205
      231 -> 4
      232 -> 41
      233 -> 9
      234 -> 115
      235 -> 10
      236 -> 48
      237 -> 22
      238 -> 252
      239 -> 73
      240 -> 20
      241 -> 111
      242 -> 168
      243 -> 187
      244 -> 225
      245 -> 151
      246 -> 177
      247 -> 186
      248 -> 83
      249 -> 218
      250 -> 1
      251 -> 183
      252 -> 199
      253 -> 106
      254 -> 122
      else -> 68
    }
    // Both starting masks come from `seed xor key` minus the offset, wrapped into 0..255, exactly
    // as in the companion decoder.
    val mixed = seed xor key
    var evenMask = (mixed and 0xff) - offset
    if (evenMask < 0) {
      evenMask += 256
    }
    var oddMask = ((mixed and 0xffff) ushr 8) - offset
    if (oddMask < 0) {
      oddMask += 256
    }
    // Alternating rolling masks: after each char, the mask for its parity is rotated right by
    // three bits in a byte and XORed with that decoded char.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenMask).toChar()
        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddMask).toChar()
        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Cached and interned, so `allowsFastUpdate` decodes its registry key only on the first call.
    interceptorDecryptedStrings[slot] = String(chars).intern()
  }
  return interceptorDecryptedStrings[slot]!!
}
