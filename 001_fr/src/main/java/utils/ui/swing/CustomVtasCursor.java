package utils.ui.swing;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Class to dealing with vTIAS cursor
 */
public class CustomVtasCursor {
	private static Cursor flatHandCursor;

	/**
	 * Creates a new custom cursor object with the image found at the given resource.
	 * 
	 * @param smallCursorImageResource
	 *            Location of the small cursor.
	 * @param largeCursorImageResource
	 *            Location of the large cursor.
	 * @param cursorName
	 *            The name used to refer to the cursor.
	 * 
	 */
	private static Cursor createCustomCursor(String smallCursorImageResource, String largeCursorImageResource, String cursorName) {
		// The 16x16 request is only a preference: the toolkit returns the nearest size it
		// supports, and 0x0 when it cannot show custom cursors.
		Dimension cursorSize = Toolkit.getDefaultToolkit().getBestCursorSize(16, 16);

		if (cursorSize.width == 0) // customized cursors not supported
			return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);

		String cursorImageResource = smallCursorImageResource;

		// Any best size wider than 16 uses the 32x32 image and lets the toolkit scale it to the
		// exact size.
		if (cursorSize.width > 16) {
			cursorImageResource = largeCursorImageResource;
		}

		try {
			BufferedImage cursorImage = ImageIO.read(CustomVtasCursor.class.getResource(cursorImageResource));
			// The hotspot is the centre of the toolkit size, e.g. (16,16) for a 32x32 cursor.
			return Toolkit.getDefaultToolkit().createCustomCursor(cursorImage, new Point(cursorSize.width / 2, cursorSize.height / 2), cursorName);
		} catch (IOException ex) {
			// A read failure is rethrown unchecked, naming the resource path.
			throw new IllegalArgumentException("Unknown resource " + cursorImageResource);
		}
	}

	public static Cursor getFlatHandCursor() {
		// Built on first call and reused after that.
		if (flatHandCursor == null) {
			flatHandCursor = createCustomCursor("/media/flatHand16x16.png", "/media/flatHand32x32.png", "Scroll Page cursor");
		}
		return flatHandCursor;
	}
}
