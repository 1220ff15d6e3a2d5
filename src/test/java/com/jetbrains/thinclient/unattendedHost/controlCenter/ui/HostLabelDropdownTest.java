package com.jetbrains.thinclient.unattendedHost.controlCenter.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.actionSystem.ActionButtonComponent;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate;
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction;

import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class HostLabelDropdownTest {
  private static final String LONG_NAME = "build-server-with-a-long-name-01";

  private final Presentation presentation = new Presentation();
  private final AtomicInteger performed = new AtomicInteger();
  private final AtomicBoolean enabled = new AtomicBoolean(true);
  private final AnAction action = new AnAction() {
    @Override
    public void update(AnActionEvent e) {
      e.getPresentation().setEnabled(enabled.get());
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
      performed.incrementAndGet();
    }
  };

  private HostLabelDropdown dropdown(String hostName) {
    presentation.setText(hostName);
    return new HostLabelDropdown(action, ActionPlaces.MAIN_TOOLBAR, presentation);
  }

  private static void mouse(HostLabelDropdown dropdown, int id, int button) {
    dropdown.dispatchEvent(new MouseEvent(dropdown, id, 0L, 0, 1, 1, 1, false, button));
  }

  @Test
  void longHostNameIsCutAndShownWholeInTheTooltip() {
    HostLabelDropdown dropdown = dropdown(LONG_NAME);
    assertEquals(LONG_NAME.substring(0, 22) + "...", dropdown.getText());
    assertEquals(LONG_NAME, dropdown.getToolTipText());

    presentation.setText("short");
    assertEquals("short", dropdown.getText());
    assertEquals("short", dropdown.getToolTipText());
  }

  @Test
  void helpTooltipOnlyForNamesLongerThanTheLabelShowsWhole() {
    System.setProperty("ide.helptooltip.enabled", "true");
    try {
      HostLabelDropdown dropdown = dropdown("short-host");
      assertNull(dropdown.getToolTipText());
      presentation.setText(LONG_NAME);
      assertEquals(LONG_NAME, dropdown.getToolTipText());
      presentation.setText("short-host");
      assertNull(dropdown.getToolTipText());
    }
    finally {
      System.clearProperty("ide.helptooltip.enabled");
    }
  }

  @Test
  void statusFromThePresentationIsShownAndHidden() {
    presentation.putClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY, new StatusLabelUpdate(StatusLabel.Status.OK, "online"));
    HostLabelDropdown dropdown = dropdown("host");
    StatusLabel status = UIUtil.findComponentOfType(dropdown, StatusLabel.class);
    assertTrue(status.isVisible());
    assertEquals("online", status.getText());

    presentation.putClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY, new StatusLabelUpdate(StatusLabel.Status.ERROR, "unreachable"));
    assertEquals(StatusLabel.Status.ERROR, status.getStatus());
    assertEquals("unreachable", status.getText());

    presentation.putClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY, new StatusLabelUpdate(StatusLabel.Status.NONE, "ignored"));
    assertFalse(status.isVisible());
  }

  @Test
  void leftClickAfterHoverPerformsTheActionOnce() {
    HostLabelDropdown dropdown = dropdown("host");
    mouse(dropdown, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
    mouse(dropdown, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
    assertEquals(0, performed.get(), "no hover, no action");

    mouse(dropdown, MouseEvent.MOUSE_ENTERED, MouseEvent.NOBUTTON);
    assertEquals(ActionButtonComponent.POPPED, dropdown.getPopState());
    mouse(dropdown, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3);
    mouse(dropdown, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3);
    assertEquals(0, performed.get(), "right button");

    mouse(dropdown, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
    assertEquals(ActionButtonComponent.PUSHED, dropdown.getPopState());
    mouse(dropdown, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
    assertEquals(1, performed.get());
    assertEquals(ActionButtonComponent.POPPED, dropdown.getPopState());

    mouse(dropdown, MouseEvent.MOUSE_EXITED, MouseEvent.NOBUTTON);
    assertEquals(ActionButtonComponent.NORMAL, dropdown.getPopState());
  }

  @Test
  void actionDisabledByItsUpdateIsNotPerformed() {
    enabled.set(false);
    HostLabelDropdown dropdown = dropdown("host");
    mouse(dropdown, MouseEvent.MOUSE_ENTERED, MouseEvent.NOBUTTON);
    mouse(dropdown, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
    mouse(dropdown, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
    assertEquals(0, performed.get());
  }
}
