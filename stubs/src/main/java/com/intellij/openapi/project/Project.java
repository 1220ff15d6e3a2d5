// Stand-in for the host platform's Project: an open project.
package com.intellij.openapi.project;

public interface Project {
}
