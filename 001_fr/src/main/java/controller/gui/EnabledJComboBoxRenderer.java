/*
 * Paints combo box rows, greying out any Available item that reports itself not enabled.
 */
package controller.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

/**
 * Renders the items of an AvailableItemComboBox, greying out those that are not available.
 */
public class EnabledJComboBoxRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = -8127365425914631282L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		final Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The superclass call resets enabled state and colours on the reused component each call,
		// so only disabled items need changing.
		if (value instanceof Available && !((Available) value).isEnabled()) {
			c.setEnabled(false);
			c.setForeground(UIManager.getColor("Label.disabledForeground"));
		}
		return c;
	}
}
