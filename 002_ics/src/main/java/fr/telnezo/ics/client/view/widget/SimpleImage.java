package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Represents a notion of simple image, not necessarily displayed in the context of a button
 */
public abstract class SimpleImage extends NomadWidget{
	
	/* Height of the image */
	private int imageHeight = -1;
	
	/* Corresponding variable name, if any (used to look up the image key) */
	protected String imageVariableName;
	
	//Dimension of the image
	protected int height = 0;
	/**
	 * Left at the int default of 0, like height, until a subclass sets it.
	 */
	protected int width;
	
	/**
	 * Only a flag: enable and disable do not redraw, subclasses must read isEnabled.
	 */
	protected boolean enabled = true;

	public SimpleImage(PContainer parentComposite, String imageVariableName, int imageHeight) {
		super(parentComposite);
		// Replaces the -1 default on every construction.
		this.imageHeight = imageHeight;
		this.imageVariableName = imageVariableName;
	}
	
	protected int getImageHeight(){
		return imageHeight;
	}
	
	protected String getButtonImageKey() {

		String imageKey =  ImageFactory.getImageKeyByVariableName(imageVariableName);
		// An unknown variable name falls back to the WARNING image key instead of returning null.
		if (imageKey == null)
			return ImageFactory.WARNING;
		return imageKey;
	}
	
	public void enable(){
		this.enabled = true;
	}
	
	public void disable(){
		this.enabled = false;
	}
	
	public boolean isEnabled(){
		return enabled;
	}
}
