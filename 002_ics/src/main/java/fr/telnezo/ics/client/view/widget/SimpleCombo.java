package fr.telnezo.ics.client.view.widget;

/**
 * Represents a notion of combo box
 */
public abstract class SimpleCombo extends NomadWidget{
	
	protected int initialFontSize;
	
	/**
	 * The font size is stored as given; this class never changes it, and subclasses read it
	 * through the protected field.
	 */
	protected SimpleCombo(PContainer parentComposite, int initialFontSize) {
		super(parentComposite);
		this.initialFontSize = initialFontSize;
	}

	/**
	 * Sets the text for this combo
	 * @param text the text to set
	 */
	public abstract void setText(String text);
	
	/**
	 * Retrieves the text for this combo
	 * @return the text for this combo
	 */
	public abstract String getText();
	
	/**
	 * Adds a particular value to the combo
	 * @param value the value to add
	 */
	public abstract void addValue(String value);
	
	/**
	 * Selects a particular widget of the combo, by index
	 * @param index the index to select
	 */
	public abstract void setSelectedItem(int index);
	
	/**
	 * Returns the index of the selection
	 * @return the selected Index
	 */
	public abstract int getSelectedIndex();
	
	/**
	 * Set all the new values for the combo
	 * @param items the values to set
	 */
	public abstract void setItems(String[] items);
	
	/**
	 * Deletes values of the combo
	 */
	public abstract void removeAll();	

}
