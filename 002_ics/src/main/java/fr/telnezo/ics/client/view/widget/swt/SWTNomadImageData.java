package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.NomadImageData;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.ImageData;

/**
 * Holds an SWT copy of the AWT image, converted once at construction.
 */
public class SWTNomadImageData extends NomadImageData {

	/** SWT image data but hidden outside of the class. */
	private ImageData imageData;
	
	public SWTNomadImageData(BufferedImage bufferedImage) {
		super();
		imageData = SWTImageUtils.convertToSWT(bufferedImage);
	}
	
	/**
	 * Get the image data.
	 * @return the image data
	 */
	public ImageData getImageData() {
		return imageData;
	}
	
}
