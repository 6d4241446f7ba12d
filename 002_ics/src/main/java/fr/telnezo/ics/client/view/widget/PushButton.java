package fr.telnezo.ics.client.view.widget;

/**
 * Represents a simple push button
 */
public abstract class PushButton extends NomadWidget{
	
	/* Preferred height for this button */
	protected int preferredHeight = 30;
	/**
	 * These defaults apply until a setter is called.
	 */
	protected int preferredWidth = 100;

	protected PushButton(PContainer parentComposite) {
		super(parentComposite);
	}
	
	/**
	 * For controller specific purposes. This method should be used with great care!
	 * @param preferredHeight the new preferred height
	 */
	public void setPreferredHeight(int preferredHeight) {
		// Only stores the value; nothing is resized or laid out here.
		this.preferredHeight = preferredHeight;
	}

	/**
	 * For controller specific purposes. This method should be used with great care!
	 * @param preferredWidth the new preferred width
	 */
	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
	}

	/**
	 * Sets the main button text
	 * @param text the text to set
	 */
	public abstract void setText(String text);

}
