package fr.telnezo.ics.client.test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Creates an ImageData from byte array data. The ImageData contains pixel data
 * in palette format.
 */
public class ImageFromByteArray {

	private static Display display;

	// source data for ImageData
	static byte[] srcData;

	static {
		// Sixteen by sixteen pixels at 4 bits each gives 16 * 16 * 4 / 8 = 128 bytes, which is 8
		// bytes per row. Indices not assigned below keep the array default of 0.
		srcData = new byte[128];
		srcData[0] = 17;srcData[1] = 17;srcData[2] = 17;srcData[5] = 17;srcData[6] = 17;srcData[7] = 17;srcData[8] = 17;srcData[9] = 16;srcData[11] = 1;srcData[12] = 16;srcData[14] = 1;srcData[15] = 17;
		srcData[16] = 17;srcData[18] = 34;srcData[19] = 1;srcData[20] = 16;srcData[21] = 51;srcData[23] = 17;srcData[24] = 16;srcData[25] = 2;srcData[26] = 34;srcData[27] = 1;srcData[28] = 16;srcData[29] = 51;srcData[30] = 48;
		srcData[31] = 1;srcData[32] = 16;srcData[33] = 34;srcData[34] = 34;srcData[35] = 1;srcData[36] = 16;srcData[37] = 51;srcData[38] = 51;srcData[39] = 1;srcData[40] = 16;srcData[41] = 34;srcData[42] = 34;srcData[43] = 1;srcData[44] = 16;srcData[45] = 51;
		srcData[46] = 51;srcData[47] = 1;srcData[56] = 1;srcData[57] = 17;srcData[58] = 17;srcData[59] = 1;srcData[60] = 16;
		srcData[61] = 17;srcData[62] = 17;srcData[63] = 16;srcData[64] = 1;srcData[65] = 17;srcData[66] = 17;srcData[67] = 1;srcData[68] = 16;srcData[69] = 17;srcData[70] = 17;srcData[71] = 16;
		srcData[80] = 16;srcData[81] = 68;srcData[82] = 68;srcData[83] = 1;srcData[84] = 16;srcData[85] = 85;srcData[86] = 85;srcData[87] = 1;srcData[88] = 16;srcData[89] = 68;srcData[90] = 68;
		srcData[91] = 1;srcData[92] = 16;srcData[93] = 85;srcData[94] = 85;srcData[95] = 1;srcData[96] = 16;srcData[97] = 4;srcData[98] = 68;srcData[99] = 1;srcData[100] = 16;srcData[101] = 85;srcData[102] = 80;srcData[103] = 1;srcData[104] = 17;
		srcData[106] = 68;srcData[107] = 1;srcData[108] = 16;srcData[109] = 85;srcData[111] = 17;srcData[112] = 17;srcData[113] = 16;srcData[115] = 1;srcData[116] = 16;srcData[118] = 1;srcData[119] = 17;
		srcData[120] = 17;srcData[121] = 17;srcData[122] = 17;srcData[125] = 17;srcData[126] = 17;srcData[127] = 17;
	}

	public static void main(String[] args) {
		ImageFromByteArray me = new ImageFromByteArray();
		
		// The display is kept in a static field and also passed to run(), which disposes it before
		// returning.
		display = new Display();
		me.run(display);
	}

	public void run(Display display) {
		// colors used in source image
		Color white = display.getSystemColor(SWT.COLOR_WHITE);
		Color black = display.getSystemColor(SWT.COLOR_BLACK);
		Color yellow = display.getSystemColor(SWT.COLOR_YELLOW);
		Color red = display.getSystemColor(SWT.COLOR_RED);
		Color green = display.getSystemColor(SWT.COLOR_GREEN);
		Color blue = display.getSystemColor(SWT.COLOR_BLUE);

		// create a PaletteData that the colors can be mapped from
		PaletteData palette = new PaletteData(black.getRGB(), white.getRGB(),
				yellow.getRGB(), red.getRGB(), blue.getRGB(), green.getRGB());

		// The arguments are width 16, height 16, depth 4 and scanline pad 1, so each row takes
		// exactly 8 bytes. The image is built from whatever srcData holds when run() is called.
		ImageData sourceData = new ImageData(16, 16, 4, palette, 1, srcData);

		// create shell
		Shell shell = new Shell(display);

		// create an image from the imageData
		final Image source = new Image(display, sourceData);

		// Paint the src image into the shell

		shell.addPaintListener(new PaintListener() {
			// This is called on every repaint of the shell, so the image is redrawn each time the
			// shell is exposed.
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				// copy the source image into the shell at location (20,20)
				gc.drawImage(source, 20, 20);

			}
		});

		// set the shell size
		shell.setSize(150, 150);

		// open the shell
		shell.open();

		// Set up the event loop
		while (!shell.isDisposed()) {
			// readAndDispatch() returns false when the queue is empty, and sleep() then waits for
			// the next event instead of spinning.
			if (!display.readAndDispatch()) {
				// If no more entries in the event queue
				display.sleep();
			}
		}

		// free the system resources
		source.dispose();
		// The image is disposed first because it was created on this display. System colors belong
		// to the display and are not disposed here.
		display.dispose();
	}

	/**
	 * Sets the image data
	 *
	 * @param imageBytes
	 *            the new byte array.
	 */
	public void setBytes(byte[] imageBytes) {
		// This replaces the static field for every instance. It only takes effect on a later
		// run().
		srcData = imageBytes;
	}

	/**
	 * Sets the image data from the bytes of a file
	 *
	 * @param absoluteFileName
	 *            the absolute name of the file to read.
	 */
	public void setBytesFromImage(String absoluteFileName) {
		// The raw file bytes are used as 4-bit palette pixels, not decoded as an image format.
		try {
			srcData = Files.readAllBytes(Paths.get(absoluteFileName));
		} catch (IOException e1) {
			// On failure, srcData keeps its previous contents.
			e1.printStackTrace();
		}
	}

}
