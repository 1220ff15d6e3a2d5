/*
 * Builds a toolbar button out of three labels: an icon, a status and a shortened host name.
 * Clicking it runs the given action. Values from the presentation fill the labels at construction,
 * and a property-change listener keeps them updated afterwards. Mouse events set two flags,
 * rollover and mouse-down. getPopState turns those flags into a button state, and both the painted
 * background and the background color are chosen from that state. Releasing the left button while
 * the pointer is still over the panel runs the action through the platform's action utilities.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.jetbrains.annotations.Nls
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel

class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation
) : JPanel(), ActionButtonComponent {
    /**
     * Tracks whether hostLabel is currently a child of the panel; it also decides whether the
     * hover and pressed backgrounds are painted at all.
     */
    private var _shouldShow = true
    private val newUiBorders = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    private val iconLabel = IconLabel(this, AllIcons.Debugger.Console)
    private val hostLabel = HostLabel(this)
    /**
     * On the main toolbar, mouse events on the status label are passed on to the panel, so
     * hovering over or clicking the status label acts like hovering over or clicking the button.
     */
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    // still null while the JPanel constructor calls updateUI()
    private val look = ActionButtonLook.SYSTEM_LOOK
    private var myRollover = false
    private var myMouseDown = false


    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()
        if (ExperimentalUI.isNewUI()) border = JBUI.Borders.emptyTop(3)
        background = JBColor.PanelBackground
        isFocusable = ScreenReader.isActive()
        // Needed so processMouseEvent receives mouse events even though no mouse listener is
        // registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        presentation.text?.let { setText(it) }
        iconLabel.icon = presentation.icon
        (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.let { (type, text) ->
            statusLabel.updateStatus(type, text)
        }

        // Values of an unexpected type are dropped by the safe casts. The status key is matched by
        // its string form because property names arrive as strings.
        presentation.addPropertyChangeListener { e ->
            when (e.propertyName) {
                Presentation.PROP_TEXT -> {
                    (e.newValue as? String)?.let { setText(it) }
                }
                Presentation.PROP_ICON -> {
                    (e.newValue as? Icon)?.let { iconLabel.icon = it }
                }
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    (e.newValue as? StatusLabelUpdate)?.let { (status, text) ->
                        statusLabel.updateStatus(status, text)
                    }
                }
            }
        }

        // At construction the pop state is normal, so this picks the named dropdown color.
        background = getBackgroundColor()
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    fun getText(): String = hostLabel.text

    fun setText(value: String) {
        updateToolTipText(value)
        hostLabel.text = StringUtil.first(value, 22, true)
    }

    private fun fixHoveringOnMainToolbar(e: MouseEvent) {
        if (place == ActionPlaces.MAIN_TOOLBAR) {
            this.processMouseEvent(e)
        }
    }

    fun updateShowState(shouldShow: Boolean) {
        if (shouldShow) {
            if (!_shouldShow) {
                add(hostLabel)
            }
        } else {
            if (_shouldShow) {
                remove(hostLabel)
            }
        }
        _shouldShow = shouldShow
    }

    override fun paintComponent(g: Graphics) {
        // The new UI paints a custom rounded fill, while the old UI hands the background to the
        // system button look.
        if (ExperimentalUI.isNewUI()) paintBackgroundNewUi(g) else look.paintBackground(g, this)
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        // In the normal state nothing is painted; the panel is non-opaque, so whatever is behind
        // it shows through.
        if (getPopState() == ActionButtonComponent.NORMAL) return
        val rect = Rectangle(size)
        val bgColor = getBackgroundColor() ?: return
        // Works on a copy of the graphics so the rendering hints stay local; the copy is disposed
        // in finally even if painting fails.
        val g2d = g.create() as Graphics2D
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
            g2d.color = bgColor
            g2d.fill(
                RoundRectangle2D.Float(
                    rect.x.toFloat(), rect.y.toFloat(),
                    rect.width.toFloat(), rect.height.toFloat(), arc, arc
                )
            )
        } finally {
            g2d.dispose()
        }
    }

    override fun updateUI() {
        if (ExperimentalUI.isNewUI()) {
            super.updateUI()
        } else {
            look?.updateUI()
        }
    }

    /**
     * With the registry flag off, the plain Swing tooltip always shows the full text. Otherwise
     * any old HelpTooltip is removed first and a new one is added only for texts longer than 19
     * characters, so a 10-character name leaves no tooltip and a 25-character name gets one.
     */
    private fun updateToolTipText(@Nls description: String) {
        if (!Registry.`is`("ide.helptooltip.enabled")) {
            toolTipText = description
            return
        }
        HelpTooltip.dispose(this)
        if (description.length > 19 && StringUtil.isNotEmpty(description)) {
            HelpTooltip().setDescription(description).installOn(this)
        }
    }

    private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
        // Only a plain left-button press counts as a click; meta-down events and other buttons are
        // ignored.
        return e.isMetaDown || e.button != MouseEvent.BUTTON1
    }

    private fun performAction(e: MouseEvent) {
        val event = AnActionEvent.createFromInputEvent(
            e, place, presentation,
            DataManager.getInstance().getDataContext(this),
            false,
            true
        )
        // Runs the action's last update with this event and stops if that check fails.
        if (!ActionUtil.lastUpdateAndCheckDumb(action, event, false)) return
        // Checked after the update because the update may change the state used here.
        if (!isEnabled) return
        ActionUtil.performDumbAwareWithCallbacks(action, event) { actionPerformed(event) }
        // The click is recorded for usage statistics only when the event came from a mouse.
        if (event.inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e, event.dataContext)
        }
        // Refreshes the enclosing toolbar so any state changed by the action is shown right away.
        ActionToolbar.findToolbarBy(this)?.updateActionsImmediately()
    }

    private fun actionPerformed(event: AnActionEvent) {
        // The tooltip is hidden first so it does not stay on screen over whatever the action
        // opens.
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        // Events already consumed by listeners or by the superclass leave the flags unchanged.
        if (e.isConsumed) return

        val skip = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (!skip && isEnabled) {
                    myMouseDown = true
                    repaint()
                }
            }
            MouseEvent.MOUSE_RELEASED -> {
                if (!skip && isEnabled) {
                    myMouseDown = false
                    // The action runs only if the pointer is still over the panel, so pressing,
                    // dragging off and releasing cancels the click.
                    if (myRollover) {
                        performAction(e)
                    }
                    repaint()
                }
            }
            // Rollover changes are tracked even while the panel is disabled; getPopState checks
            // isEnabled separately.
            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }
            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }
            else -> return
        }
    }

    override fun getPreferredSize(): Dimension {
        // Width comes from the child labels; height is fixed to the toolbar's default minimum
        // button height so the panel lines up with other buttons.
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    override fun getPopState(): Int {
        // The order of the checks matters: pushed needs both rollover and mouse-down, so releasing
        // the button or leaving the panel drops the state to popped or lower.
        return if (myRollover && myMouseDown && isEnabled) {
            ActionButtonComponent.PUSHED
        } else if (myRollover && isEnabled) {
            ActionButtonComponent.POPPED
        } else if (isFocusOwner) {
            2
        } else {
            ActionButtonComponent.NORMAL
        }
    }

    private fun getBackgroundColor(): Color? {
        val key = "MainToolbar.Dropdown.hoverBackground"
        return when (getPopState()) {
            ActionButtonComponent.PUSHED,
            ActionButtonComponent.POPPED -> {
                // When the host label is hidden, no hover color is returned, so
                // paintBackgroundNewUi returns without painting.
                if (_shouldShow) getHeaderBackgroundColor(this, getPopState()) else null
            }
            else -> {
                // The named theme color, with the foreground color as fallback, is used for every
                // other state. In the new UI it is painted only for the non-normal, non-hover
                // state returned while focused.
                JBColor.namedColor(key, JBColor.foreground())
            }
        }
    }
}
