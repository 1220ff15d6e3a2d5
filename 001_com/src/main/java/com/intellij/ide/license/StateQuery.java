package com.intellij.ide.license;

/**
 * Whether a licence record is locked: its setting flag.
 */
public class StateQuery extends SettingQuery {
}
