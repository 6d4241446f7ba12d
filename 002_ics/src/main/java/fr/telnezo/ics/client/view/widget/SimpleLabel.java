package fr.telnezo.ics.client.view.widget;

/**
 * Represents a label widget 
 */
public abstract class SimpleLabel extends NomadWidget{
	
	/* Initial font size of the label */
	protected int initialFontSize;
	
	/**
	 * The font size is stored as given; this class never changes it.
	 */
	protected SimpleLabel(PContainer parentComposite, int initialFontSize) {
		super(parentComposite);
		this.initialFontSize = initialFontSize;
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.pluginpeer.pdo.UIPart#enable()
	 */
	public void enable() {
		//This method must do nothing on a label
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.pluginpeer.pdo.UIPart#disable()
	 */
	public void disable() {
		//This method must do nothing on a label
	}
	
	/**
	 * Sets the label string
	 * @param text the string to set
	 */
	public abstract void setText(String text);
	
	/**
	 * Retrieves the label string
	 * @return the string of this label
	 */
	public abstract String getText();

}
