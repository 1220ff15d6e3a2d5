package com.jetbrains.thinclient.quickDoc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.jetbrains.rd.util.lifetime.Lifetime;

import org.junit.jupiter.api.Test;

class ThinClientEditorDocumentationTargetProviderTest {
  private final ThinClientEditorDocumentationTargetProvider provider = new ThinClientEditorDocumentationTargetProvider();

  @Test
  void editorWithoutBackendTextControlHasNoDocumentation() {
    Editor editor = new Editor() {
      @Override
      public Project getProject() {
        return new Project() {
        };
      }

      @Override
      public CaretModel getCaretModel() {
        return null;
      }
    };
    assertTrue(provider.documentationTargets(editor, 0).isEmpty());
  }

  @Test
  void eachNewSessionEndsThePreviousOne() {
    Lifetime first = provider.getNextLifetime();
    assertTrue(first.isAlive());
    Lifetime second = provider.getNextLifetime();
    assertFalse(first.isAlive());
    assertTrue(second.isAlive());
  }
}
