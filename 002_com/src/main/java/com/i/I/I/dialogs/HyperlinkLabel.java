package com.i.I.I.dialogs;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label that acts as a hyperlink: a click, or the accessible action, calls perform.
 */
public abstract class HyperlinkLabel extends JLabel {
	private final long key;

	protected HyperlinkLabel(final long key, final String text, final Icon icon) {
		super(text, icon, LEADING);
		this.key = key;
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				perform((byte) 0, HyperlinkLabel.this.key);
			}
		});
	}

	protected abstract void perform(byte kind, long key);

	/** Opens JLabel's protected accessible context to AccessibleHyperlink, which extends it. */
	public class AccessibleJLabel extends JLabel.AccessibleJLabel {
		protected AccessibleJLabel() {
		}
	}

	@Override
	public AccessibleContext getAccessibleContext() {
		if (accessibleContext == null) {
			accessibleContext = new AccessibleHyperlink(this);
		}
		return accessibleContext;
	}
}
