/*
 * Links the two encoder bit-count fields to the encoder mask field. Each init method looks up its
 * widget by name. If the widget is missing, it reports this to the main window and marks the
 * configuration as not OK. When a bit-count field loses focus, its number becomes a hexadecimal
 * mask that is written to the mask field, so initEncoderMaskText must run first.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.widget.swt.SWTPText;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

public class SWTRioAxisControllerSetupPluginPeer extends SWTControllerSetupPluginPeer {
	
	/**
	 * Bits per hexadecimal digit, used to split the bit count into full nibbles and leftover bits.
	 */
	private static final int DIV = 4;
	private static final char F = 'F';
	private static final char ONE = '1';

	private SWTPText encoderMaskText;
	

	public void initEncoderNbBitsText1() {
		try {
			final SWTPText pText = (SWTPText) getParticularWidget("encoderNbBitsText1");
			initialiseTextListeners(pText);
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initEncoderNbBitsText2() {
		try {
			final SWTPText pText = (SWTPText) getParticularWidget("encoderNbBitsText2");
			initialiseTextListeners(pText);
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	private void initialiseTextListeners(final SWTPText pText) {
		pText.getText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					// The value is trimmed before parsing, so surrounding spaces do not make a
					// valid count fail.
					encoderMaskText.setValue(initialiseMask(Integer.parseInt(pText.getValue().trim())));
				} catch (NumberFormatException nfe) {
					// Empty or non-numeric bit count: keep the current mask.
				}
			}
		});
		
		pText.getText().addVerifyListener(new VerifyListener() {
	        public void verifyText(VerifyEvent e) {
	            // Typed or pasted text is upper-cased before the field accepts it.
	            e.text = e.text.toUpperCase();
	        }
	    });
	}
	
	public void initEncoderMaskText() {
		try {
			encoderMaskText = (SWTPText) getParticularWidget("encoderMaskText");
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}

	// Builds the hexadecimal mask with nbBits low bits set: one 'F' per full nibble, preceded by the remaining bits as a digit
	private String initialiseMask(int nbBits) {
		int nbF = nbBits/DIV;
		int modulo = nbBits%DIV;
		String mask = "";
		for (int i = 0; i < nbF; i++) {
			mask = mask+F;
		}
		String prefix = "";
		for (int i = 0; i < modulo; i++) {
			prefix = prefix+ONE;
		}
		int resultat = 0;
		if (!prefix.isEmpty()) {
			resultat = Integer.parseInt(prefix, 2);
		}
		// Example: 10 bits gives two 'F's and the prefix "11", which parses to 3, so the mask is
		// "3FF". 8 bits gives "FF", and 0 or a negative count gives "".
		if (resultat != 0) {
			mask = resultat+mask;
		}
		return mask;
	}
}
