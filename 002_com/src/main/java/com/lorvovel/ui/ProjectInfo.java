package com.lorvovel.ui;

/**
 * The trial dialog a presenter serves.
 */
public interface ProjectInfo {
}
