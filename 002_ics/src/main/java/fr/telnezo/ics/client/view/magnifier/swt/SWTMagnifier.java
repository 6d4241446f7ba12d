package fr.telnezo.ics.client.view.magnifier.swt;

import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Control;

/**
 * SWT magnifier.
 * Applies the scale to the font of controls.
 */
public class SWTMagnifier extends Magnifier {

	/**
	 * A separate field from Magnifier.instance, which Magnifier.getInstance fills from this one.
	 */
	private static SWTMagnifier instance;
	
	/**
	 * Class constructor.
	 */
	private SWTMagnifier() {
		super();
	}

	public static SWTMagnifier getInstance() {
		
		if (instance == null)
			instance = new SWTMagnifier();
		return instance;
	}

	/**
	 * Sets the scaled font size on the control if it differs from the current one.
	 */
	public void magnifyControl(Control control, int initialFontSize) {
		
		// Only the first FontData entry is read; its name and style are kept.
		FontData data = control.getFont().getFontData()[0];
		
		// Sets a font only when the height differs, so repeated notifications do not replace
		// fonts.
		if (data.getHeight() != getScaledValue(initialFontSize))
			control.setFont(SWTFontFactory.getInstance().getFont(data.getName(), getScaledValue(initialFontSize), data.getStyle()));
	}
	
	/**
	 * Sets the scaled standard font size on the control if it differs from the current one.
	 */
	public void magnifyControl(Control control) {
		
		FontData data = control.getFont().getFontData()[0];

		// The baseline is the standard font height, so any earlier custom size on the control is
		// replaced.
		if (data.getHeight() != getScaledValue(FontFactory.standardFontDataHeight))
			control.setFont(SWTFontFactory.getInstance().getFont(data.getName(), getScaledValue(FontFactory.standardFontDataHeight), data.getStyle()));
	}
}
