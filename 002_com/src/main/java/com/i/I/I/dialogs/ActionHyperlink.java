/*
 * A hyperlink label whose activation runs a supplied Runnable and ignores perform's arguments.
 */
package com.i.I.I.dialogs;

import javax.swing.Icon;

class ActionHyperlink extends HyperlinkLabel {
	private final Runnable action;
	
	ActionHyperlink(final String text, final long key, final Icon icon, final Runnable action) {
		// The key is XORed with a constant before it reaches HyperlinkLabel.
		super(key ^ 0x7853e6c77235L, text, icon);
		this.action = action;
	}
	
	@Override
	protected void perform(final byte ignore1, final long ignore2) {
		action.run();
	}
}
