// Stand-in for the host platform's DocumentationTarget: something whose documentation can be shown.
package com.intellij.platform.backend.documentation;

import com.intellij.model.Pointer;
import com.intellij.platform.backend.presentation.TargetPresentation;

public interface DocumentationTarget {
  Pointer<? extends DocumentationTarget> createPointer();

  TargetPresentation computePresentation();

  DocumentationResult computeDocumentation();
}
