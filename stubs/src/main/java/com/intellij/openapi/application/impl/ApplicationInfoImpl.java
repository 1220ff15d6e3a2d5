// Stand-in for the host platform's ApplicationInfoImpl: the build data of the running product. The example host
// reports the day it starts as its build and major release date.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  private final ZonedDateTime buildTime = LocalDate.now().atStartOfDay(ZoneId.systemDefault());

  private ApplicationInfoImpl() {
  }

  public static ApplicationInfoImpl getShadowInstance() {
    return SHADOW;
  }

  public String getVersionName() {
    return "Example Host";
  }

  public String getFullApplicationName() {
    return getVersionName();
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    return GregorianCalendar.from(buildTime);
  }

  @Override
  public ZonedDateTime getBuildTime() {
    return buildTime;
  }

  @Override
  public boolean isEAP() {
    return false;
  }
}
