/*
 * Presents a HyperlinkLabel to assistive technology as a hyperlink with exactly one action. The
 * action's description is looked up in UIManager under a key that the static initializer builds
 * once. Running the action calls the label's perform with fixed arguments.
 */
package com.i.I.I.dialogs;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleRole;
import javax.swing.JLabel;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class AccessibleHyperlink extends HyperlinkLabel.AccessibleJLabel implements AccessibleAction {

	final HyperlinkLabel label;

	@Override
	public AccessibleRole getAccessibleRole() {
		return AccessibleRole.HYPERLINK;
	}

	@Override
	public int getAccessibleActionCount() {
		return 1;
	}

	@Override
	public String getAccessibleActionDescription(final int i) {
		if (i == 0)
			return UIManager.getString(descriptionKey);
		return null;
	}

	@Override
	public boolean doAccessibleAction(final int i) {
		// Only index 0 exists, which matches the count of 1. Any other index returns false without
		// touching the label.
		if (i != 0) return false;
		// perform always receives these fixed arguments
		label.perform((byte) 0, 0x6e62b6d940b1L);
		return true;
	}
	
	private static final String descriptionKey;
	
	static {
		// decode the UIManager key
		final char[] ca = "".toCharArray();
		for (int i = 0; i < ca.length; i++) {
			ca[i] ^= (char)(91 ^ switch (i % 7) {
			case 0 -> 71;
			case 1 -> 10;
			case 2 -> 115;
			case 3 -> 40;
			case 4 -> 85;
			case 5 -> 47;
			default -> 118;
			});
		}
		descriptionKey = new String(ca).intern();
	}
	
	protected AccessibleHyperlink(final HyperlinkLabel label) {
		// label.super() binds the inner AccessibleJLabel to the same label that is kept in the
		// field.
		label.super();
		this.label = label;
	}
	
}
