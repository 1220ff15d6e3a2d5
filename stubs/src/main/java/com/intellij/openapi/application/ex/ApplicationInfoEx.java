// Stand-in for the host platform's ApplicationInfoEx: the build data of the running product, with its dates.
package com.intellij.openapi.application.ex;

import java.time.ZonedDateTime;
import java.util.Calendar;

public abstract class ApplicationInfoEx {
  public abstract Calendar getMajorReleaseBuildDate();

  public abstract ZonedDateTime getBuildTime();

  public abstract boolean isEAP();
}
