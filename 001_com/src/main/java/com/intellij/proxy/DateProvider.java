/*
 * Builds a Date from a type id and a codec id.
 */
package com.intellij.proxy;

import java.util.Date;

public interface DateProvider {
  Date createDate(byte typeId, long codecId);
}
