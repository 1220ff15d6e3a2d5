// Stand-in for the host platform's problem-file tracker of a project; no problem files are known here.
package com.intellij.problems;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.function.Predicate;

public final class WolfTheProblemSolver {
  private static final WolfTheProblemSolver INSTANCE = new WolfTheProblemSolver();

  public static WolfTheProblemSolver getInstance(Project project) {
    return INSTANCE;
  }

  public boolean hasProblemFilesBeneath(Predicate<VirtualFile> condition) {
    return false;
  }
}
