package com.i.I.I.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleRole;

import org.junit.jupiter.api.Test;

class ActionHyperlinkTest {
  @Test
  void clickRunsTheAction() {
    AtomicInteger runs = new AtomicInteger();
    ActionHyperlink link = new ActionHyperlink("Open", 1L, null, runs::incrementAndGet);
    link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0L, 0, 1, 1, 1, false));
    assertEquals(1, runs.get());
  }

  @Test
  void accessibleContextIsAHyperlinkWithOneAction() {
    AtomicInteger runs = new AtomicInteger();
    ActionHyperlink link = new ActionHyperlink("Open", 1L, null, runs::incrementAndGet);
    AccessibleAction action = (AccessibleAction) link.getAccessibleContext();
    assertEquals(AccessibleRole.HYPERLINK, link.getAccessibleContext().getAccessibleRole());
    assertEquals(1, action.getAccessibleActionCount());
    assertFalse(action.doAccessibleAction(1));
    assertEquals(0, runs.get());
    assertTrue(action.doAccessibleAction(0));
    assertEquals(1, runs.get());
  }
}
