// Stand-in for the host platform's problem-file tracker of a project; no problem files are known here.
package com.intellij.problems;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class WolfTheProblemSolver {
  private static final Map<Project, WolfTheProblemSolver> INSTANCES = new WeakHashMap<>();
  private final Set<VirtualFile> problemFiles = ConcurrentHashMap.newKeySet();

  public static synchronized WolfTheProblemSolver getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, p -> new WolfTheProblemSolver());
  }

  public boolean hasProblemFilesBeneath(Predicate<VirtualFile> condition) {
    return problemFiles.stream().anyMatch(condition);
  }
}
