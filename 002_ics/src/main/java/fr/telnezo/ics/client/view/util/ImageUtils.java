package fr.telnezo.ics.client.view.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import java.util.Base64;

/**
 * Contains static utility methods to deal with image management in the GUI.
 */
public abstract class ImageUtils {
	
	/**
	 * Encode an image into a base-64 string.
	 * @param fileName the name of the image file to encode
	 * @return String representing the base-64 encoding of the specified image file.
	 */
	public static String encodeImageIntoBase64(String fileName) {
		// Returned unchanged when reading or writing throws IOException, so callers get an empty
		// string rather than an exception.
		String imageString = "";
		try {
			File file = new File(fileName);
			BufferedImage img = ImageIO.read(file);
			if (img == null) {
				return imageString;
			}

			// Always re-encoded as PNG whatever the source format, so the string holds PNG data.
			String imageType = "png";
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    	ImageIO.write(img, imageType, bos);
	    	byte[] imageBytes = bos.toByteArray();

	    	imageString = Base64.getEncoder().encodeToString(imageBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    return imageString;
	}

}
