/*
 * A Swing combo box whose entries must implement Available, and which refuses selection of
 * disabled entries. At construction it selects the first enabled entry. An action listener sends
 * any pick of a disabled entry back to the last accepted index, which is held in old.
 * findFirstAvailableItem sets old before the listener exists, so the listener always starts from a
 * known accepted index.
 */
package controller.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class AvailableItemComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;
	/**
	 * Last accepted index; -1 means no entry has been accepted yet.
	 */
	protected int old = -1;

	/**
	 * Default constructor
	 */
	public AvailableItemComboBox() {

		setRenderer(new EnabledJComboBoxRenderer());
		initializeComboBox();
	}

	/**
	 * Create new ComboBox with the specified model.
	 * 
	 * @param model
	 */
	public AvailableItemComboBox(ComboBoxModel model) {

		super(model);
		setRenderer(new EnabledJComboBoxRenderer());
		initializeComboBox();
		System.out.println("selected index is " + getSelectedIndex());
	}

	/**
	 * Create new ComboBox with the element information in objects
	 * 
	 * @param items
	 *            elements for this ComboBox
	 */
	public AvailableItemComboBox(Available[] items) {

		super(items);
		setRenderer(new EnabledJComboBoxRenderer());
		initializeComboBox();
		System.out.println("selected index is " + getSelectedIndex());
	}

	private void initializeComboBox() {

		// If no entry is enabled, or the box is empty, this is -1 and the selection is cleared.
		setSelectedIndex(findFirstAvailableItem());

		addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("Listener called>>>>>>>>>>>>>>>>>>");
				if (old != getSelectedIndex()) {
					// Casting to Available throws if an item does not implement it.
					if (!((Available) getSelectedItem()).isEnabled()) {
						// This call fires the listener again. On that pass old equals the selected
						// index, so nothing more happens. For example, with old 2 and a disabled
						// item 4 picked, the box returns to 2 and the second call stops at the
						// comparison.
						setSelectedIndex(old);
					}
					else {
						old = getSelectedIndex();
					}
				}
			}
		});
	}

	private int findFirstAvailableItem() {
		int result = -1;

		for (int index = 0; index < this.getItemCount(); index++) {
			// Items are tested in index order, and the loop stops at the first enabled one.
			if (((Available) this.getItemAt(index)).isEnabled()) {
				result = index;
				break;
			}
		}

		old = result;

		return result;
	}
}
