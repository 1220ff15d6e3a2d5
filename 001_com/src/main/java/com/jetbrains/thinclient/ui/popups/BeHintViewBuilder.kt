/*
 * Builds and shows a hint from a BeHint model. The constructor creates the Swing view bound to the
 * lifetime, turns the display flags into a bitmask and hides any action buttons inside the view.
 * show() waits for the focused component's data context, then picks a placement by the kind of
 * position context: editor gutter, editor caret, selected tree or table item, component, screen
 * point or a component found by id, with the focused window as the fallback. The editor and gutter
 * paths wrap the view in a LightweightHint and copy a label background into the HintHint, while
 * the other paths go straight to HintManagerImpl.showHint.
 */
package com.jetbrains.thinclient.ui.popups

import com.intellij.codeInsight.hint.HintManagerImpl
import com.intellij.codeInsight.hint.HintUtil.HintLabel
import com.intellij.codeInsight.hint.HintUtil.getHintBorderColor
import com.intellij.codeInsight.hint.HintUtil.getInformationColor
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.ui.HintHint
import com.intellij.ui.HintListener
import com.intellij.ui.LightweightHint
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.ide.model.BeHint
import com.jetbrains.rd.ide.model.BeHintDisplayFlags
import com.jetbrains.rd.ide.model.BeHintSettings
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionDirectTransferContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupPositionTreeOrTableSelectedItemContext
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.bindable.views.contextProviders.BeContextProvider
import com.jetbrains.rd.ui.bindable.views.listControl.utils.tryGetSelectedItemBounds
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rdclient.editors.toEditor
import com.jetbrains.thinclient.lux.LuxClientService
import java.awt.Container
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.util.EnumSet
import java.util.EventObject
import javax.swing.JComponent

/**
 * One builder serves one hint for one lifetime: configure it through the setter, then call show().
 */
class BeHintViewBuilder(private val beHint: BeHint, private val lifetime: Lifetime) {
  /**
   * The view is created eagerly in the constructor and bound to the lifetime, so it exists before
   * any placement is chosen.
   */
  private val hintComponent: JComponent = beHint.content.getView(lifetime)

  /**
   * Bitmask produced by decodeFlags and passed unchanged, together with timeout, to every
   * HintManagerImpl call.
   */
  private var flags = 0
  private var timeout = 0
  private var onHintHiddenCallback: (() -> Unit)? = null

  /**
   * Settings are applied before buttons are hidden, and both run before show() can read the flags
   * or the view.
   */
  init {
    applySettings(beHint.settings)
    hideAllActionButtons(hintComponent)
  }

  private fun applySettings(settings: BeHintSettings) = apply {
    flags = decodeFlags(settings.displayFlags)
    timeout = settings.timeout
  }

  /**
   * Returns this for chaining; the editor and gutter paths read the callback when the hint is
   * prepared, so a callback set after that attaches no listener to those hints.
   */
  fun setOnHintHiddenCallback(onHintHidden: () -> Unit) = apply {
    onHintHiddenCallback = onHintHidden
  }

  /**
   * Shows the hint at the position described by the hint's context once the data context of the focused component is available.
   */
  fun show() {
    // The branch body runs only if this promise succeeds, and only the component branch uses the
    // resolved context.
    val dataContextFromFocusAsync = DataManager.getInstance().dataContextFromFocusAsync
    dataContextFromFocusAsync.onSuccess { context ->
      when (val positionContext = beHint.context.valueOrNull) {
        is BePopupPositionEditorGutterContext -> {
          // Both editor branches resolve the model's editor id to a local Editor before showing.
          val editor = positionContext.editorId.toEditor()
          showGutterHint(editor, positionContext.line, positionContext.horizontalOffset, positionContext.position.decodePosition())
        }
        is BePopupPositionEditorContext -> {
          val editor = positionContext.editorId.toEditor()
          showEditorHint(editor, positionContext.position.decodePosition())
        }
        is BePopupPositionTreeOrTableSelectedItemContext -> {
          // Looks the component up by data id in the current client session's converter storage; a
          // missing component or missing selection falls back to the default location.
          val component = ConverterStorage.getInstance(ClientSessionsUtil.getCurrentSession(application)).tryGetComponentByDataId(positionContext.componentId)
          val relativeRectangle = component?.tryGetSelectedItemBounds()

          if (relativeRectangle != null) {
            // Anchors at the right edge and vertical middle of the selected item, e.g. bounds at
            // (10,20) of size 100x30 give (110,35).
            val point = Point(relativeRectangle.point.point.x + relativeRectangle.dimension.width, relativeRectangle.point.point.y + relativeRectangle.dimension.height / 2)
            showHint(RelativePoint(relativeRectangle.component, point))
          }
          else {
            showHintInDefaultLocation()
          }
        }
        is BePopupPositionComponentContext -> {
          val project = CommonDataKeys.PROJECT.getData(context)
          // showHint returns Unit, which is non-null, so the fallback runs only when no point
          // could be derived from the context.
          BeContextProvider.getPointFromContext(project, positionContext, null)?.let { showHint(it) }
          ?: run {
            showHintInDefaultLocation()
          }
        }
        is BePopupPositionScreenPointContext -> {
          // Screen coordinates with no anchor component.
          showHint(RelativePoint(Point(positionContext.x, positionContext.y)))
        }
        is BePopupPositionDirectTransferContext -> {
          // An unknown id returns from the callback silently: nothing is shown and the hidden
          // callback is not invoked.
          val component = LuxClientService.getInstance().getComponentById(positionContext.luxId)?.panel ?: return@onSuccess
          showHint(RelativePoint(component, Point(positionContext.x, positionContext.y)))
        }
        else -> showHintInDefaultLocation()
      }
    }
  }

  private fun showHintInDefaultLocation() {
    // Uses whichever window currently holds keyboard focus.
    val mainWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow
    if (mainWindow != null) {
      // Places the hint 50 px from the left and 50 px above the bottom, e.g. a window 800 px high
      // gives (50,750).
      showHint(RelativePoint(mainWindow, Point(50, mainWindow.height - 50)))
    }
    else {
      // The callback is invoked even though nothing was shown, so the caller still learns the hint
      // is gone; the log message comes from the stored string table.
      onHintHiddenCallback?.invoke()
      logger.error(decodeString(-623204865, -623183717, -623196954))
    }
  }

  private fun showHint(point: RelativePoint) {
    // The trailing lambda runs when the hint manager hides the hint.
    HintManagerImpl.getInstanceImpl().showHint(hintComponent, point, flags, timeout) {
      onHintHiddenCallback?.invoke()
    }
  }

  private fun showGutterHint(editor: Editor, lineNumber: Int, horizontalOffset: Int, position: Short) {
    val hint = prepareLightweightHint()
    // The HintHint gets an empty point because showGutterHint places the hint from the line number
    // and horizontal offset.
    val hintHint = updateBackground(HintHint(editor, Point()), hintComponent)

    HintManagerImpl.getInstanceImpl().showGutterHint(hint, editor, lineNumber, horizontalOffset, flags, timeout, false, hintHint)
  }

  private fun showEditorHint(editor: Editor, position: Short) {
    val hint = prepareLightweightHint()
    // The position is computed from the caret's logical position and the requested side code.
    val pos = HintManagerImpl.getHintPosition(hint, editor, editor.caretModel.logicalPosition, position)
    val hintInfo = HintManagerImpl.createHintHint(editor, pos, hint, position).setShowImmediately(true)

    val showHintInfo = updateBackground(hintInfo, hintComponent)

    HintManagerImpl.getInstanceImpl().showEditorHint(hint, editor, pos, flags, timeout, false, showHintInfo)
  }

  private fun prepareLightweightHint(): LightweightHint {
    val hint = LightweightHint(hintComponent)

    // The model's hidden signal hides this hint at most once while the lifetime is alive.
    beHint.onHidden.adviseOnce(lifetime) { hint.hide() }

    onHintHiddenCallback?.also {
      // The listener removes itself before invoking the callback, so the callback runs once per
      // hidden hint.
      hint.addHintListener(object : HintListener {
        override fun hintHidden(eventObject: EventObject) {
          hint.removeHintListener(this)
          it.invoke()
        }
      })
    }

    return hint
  }

  /**
   * We search for any label in the hierarchy of the child of the [panel] assuming it represents the tool tip text.
   *
   * Then we assign its background to all parents, and pass the chosen background color into [hintInfo].
   */
  private fun updateBackground(hintInfo: HintHint, panel: JComponent): HintHint {
    if (panel is HintLabel) {
      hintInfo.setTextBg(panel.background)
      return hintInfo
    }

    val hintLabel = UIUtil.findComponentOfType(panel, HintLabel::class.java)

    if (hintLabel != null) {
      var component: Container = hintLabel

      // Walks up from the label's parent to the panel, painting each container with the label
      // background; this terminates because findComponentOfType searched inside the panel, so the
      // panel is an ancestor.
      do {
        component = component.parent
        component.background = hintLabel.background
      } while (component != panel)

      // Here the component is the panel itself.
      hintInfo.setTextBg(component.background)
    }
    else {
      // With no label, the standard hint border and information colors are used.
      hintInfo.setBorderColor(getHintBorderColor())
      hintInfo.setTextBg(getInformationColor())
    }

    return hintInfo
  }

  /**
   * Disables and hides all action buttons inside the hint component
   */
  private fun hideAllActionButtons(hintComponent: JComponent) {
    // Buttons are disabled as well as hidden, so they cannot be triggered while invisible.
    for (button in UIUtil.findComponentsOfType(hintComponent, ActionButton::class.java)) {
      button.isEnabled = false
      button.isVisible = false
    }
  }

  /**
   * Maps the model side to the Short codes passed to HintManagerImpl; any other value gets 1, the
   * same as TOP.
   */
  private fun BePosition.decodePosition(): Short {
    return when (this) {
      BePosition.TOP -> 1
      BePosition.BOTTOM -> 2
      BePosition.LEFT -> 3
      BePosition.RIGHT -> 4
      else -> 1
    }.toShort()
  }

  companion object {
    // Per-character keys of the stored string chunks
    private val CHUNK_KEYS = intArrayOf(110, 17, 64, 2, 105, 64, 60)

    // Shift selected by the first character of a stored string
    private val STRING_KEYS = intArrayOf(
      116, 212, 184, 142, 177, 55, 40, 228, 166, 29,
      120, 133, 144, 35, 206, 168, 213, 97, 243, 90,
      28, 202, 107, 244, 13, 60, 140, 172, 155, 157,
      238, 61, 191, 237, 214, 50, 231, 249, 193, 62,
      93, 87, 171, 63, 233, 218, 175, 181, 3, 127,
      117, 130, 36, 158, 139, 226, 239, 204, 76, 145,
      104, 195, 85, 34, 69, 128, 183, 138, 221, 132,
      167, 64, 115, 48, 194, 197, 38, 88, 153, 207,
      118, 75, 1, 188, 79, 247, 59, 163, 198, 6,
      24, 66, 80, 110, 178, 57, 162, 217, 41, 89,
      5, 229, 16, 190, 126, 240, 219, 159, 18, 161,
      189, 23, 119, 83, 134, 232, 121, 100, 98, 253,
      33, 47, 235, 92, 74, 105, 91, 42, 45, 94,
      210, 124, 44, 241, 101, 109, 67, 49, 103, 30,
      254, 146, 169, 174, 122, 25, 99, 108, 2, 151,
      216, 4, 234, 22, 96, 196, 106, 53, 165, 180,
      86, 137, 223, 26, 205, 135, 82, 125, 14, 251,
      20, 9, 54, 149, 31, 32, 154, 230, 78, 11,
      73, 17, 114, 211, 187, 156, 131, 12, 10, 252,
      248, 21, 56, 201, 250, 209, 148, 123, 182, 170,
      52, 186, 8, 173, 152, 255, 58, 150, 111, 199,
      164, 7, 68, 215, 143, 77, 246, 179, 39, 242,
      200, 192, 95, 84, 220, 72, 227, 176, 160, 222,
      225, 112, 37, 136, 19, 245, 113, 15, 236, 141,
      71, 147, 51, 203, 185, 102, 27, 43, 0, 224,
      129, 65, 70, 81, 46, 208
    )

    /**
     * Ten slots: encodedStrings is filled in init, and decodedStrings caches each slot on its
     * first request.
     */
    private val encodedStrings = arrayOfNulls<String>(10)
    private val decodedStrings = arrayOfNulls<String>(10)

    init {
      // The count runs across both segments, so slots are numbered in segment order.
      var count = 0
      // Each segment holds length-prefixed chunks, the first chunk being 6 characters long
      for ((data, key) in listOf("" to 54, "" to 113)) {
        // The first chunk is 6 chars long; each later chunk is preceded by one char whose code is
        // its length. Every char is XORed with the segment key xor CHUNK_KEYS[i % 7].
        var chunkLength = 6
        var index = 0
        while (true) {
          val chars = data.substring(index, index + chunkLength).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (key xor CHUNK_KEYS[i % 7])).toChar()
          }
          encodedStrings[count++] = String(chars).intern()
          index += chunkLength
          // Stops once the index reaches the end, so the trailing chunk needs no terminator.
          if (index >= data.length) break
          chunkLength = data[index].code
          index++
        }
      }
    }

    @Suppress("UnstableApiUsage")
    private val logger = Logger.getInstance(BeHintViewBuilder::class.java)

    /**
     * ORs one distinct power of two per flag, so an empty set gives 0 and {HideByEscape,
     * HideByScrolling} gives 1 or 32 = 33. The when has no else, so a new enum constant needs its
     * own branch.
     */
    fun decodeFlags(flagsEnum: EnumSet<BeHintDisplayFlags>): Int {
      var result = 0

      for (beFlag in flagsEnum) {
        val flag = when (beFlag) {
          BeHintDisplayFlags.HideByEscape -> 1
          BeHintDisplayFlags.HideByAnyKey -> 2
          BeHintDisplayFlags.HideByLookupItemChange -> 4
          BeHintDisplayFlags.HideByTextChange -> 8
          BeHintDisplayFlags.HideByOtherHint -> 16
          BeHintDisplayFlags.HideByScrolling -> 32
          BeHintDisplayFlags.HideIfOutOfEditor -> 64
          BeHintDisplayFlags.UpdateByScrolling -> 128
          BeHintDisplayFlags.HideByMouseover -> 256
          BeHintDisplayFlags.DontConsumeEscape -> 512
          BeHintDisplayFlags.HideByCaretMove -> 1024
        }

        result = result or flag
      }

      return result
    }

    private fun decodeString(first: Int, second: Int, seed: Int): String {
      // The slot index is first xor seed xor 0x611a, masked to 16 bits; it must land in 0..9 for
      // the array access to succeed.
      val index = (first xor seed xor 0x611a) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The shift is chosen by the low byte of the stored string's first char.
        val shift = STRING_KEYS[chars[0].code and 0xff]
        val mixed = second xor seed
        // The low and high bytes of second xor seed, minus the shift and wrapped into 0..255, seed
        // the keys for the even and odd positions; e.g. a low byte of 5 with a shift of 10 gives
        // 251.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key is rotated right by 3 within 8 bits and XORed with the char just decoded,
            // so every char depends on the ones before it at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so each slot is decoded only once.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
