// Stand-in for the host platform's SVGLoader: the example host has no SVG renderer, so it makes no image (null) and
// reads nothing.
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  private SVGLoader() {
  }

  public static Image load(InputStream stream, float scale) throws IOException {
    return null;
  }

  public static Image load(URL url, float scale) throws IOException {
    return null;
  }
}
