package fr.telnezo.ics.client.view.util.component.swt;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Shell;

/**
 * This class can be used to create a shell that is completely transparent (a transparent 'hole')
 * and is only visible where the image color is visible (using internally image Region, and alpha values).
 * Therefore, the child composite/controls of the shell passed in parameter are visible, and everywhere else the
 * background shell is transparent.
 */
public class TransparentImageShell {
	
	public TransparentImageShell(Shell shell, Image image) {
		Region region= new Region();
		// Starts from the full image bounds, so the shell shape is the image rectangle minus the
		// cut pixels.
		region.add(image.getBounds());
		ImageData imagedata = image.getImageData();
		// The bottom-left pixel's alpha is the transparent value. Every pixel with that same alpha
		// is removed from the shell region.
		imagedata.transparentPixel = imagedata.getAlpha(0, imagedata.height-1);
		for (int y= 0; y < imagedata.height; y++) {
			for (int x= 0; x < imagedata.width; x++) {
				if (imagedata.transparentPixel == imagedata.getAlpha(x, y)) {
					// One-pixel rectangles are removed, so the cost grows with the image area.
					region.subtract(new Rectangle(x, y, 1, 1));
				}
			}
		}
		shell.setRegion(region);
		region.dispose();
	}

}
