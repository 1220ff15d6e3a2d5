// Stand-in for the host platform's ActionPlaces: names of the places where actions are shown.
package com.intellij.openapi.actionSystem;

public final class ActionPlaces {
  public static final String MAIN_TOOLBAR = "MainToolbar";

  private ActionPlaces() {
  }

  public static boolean isPopupPlace(String place) {
    return place.endsWith("Popup") || place.startsWith("popup@");
  }
}
