package fr.telnezo.ics.client.view.util.swt;

import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.color.ColorSpace;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.util.ImageUtils;

/**
 * Drawing of images in SWT graphic contexts, at the magnified size, and conversions between SWT
 * and AWT images.
 */
public abstract class SWTImageUtils extends ImageUtils {

    /**
     * Draws the whole image in the width and height given (magnified), at the top left corner.
     */
    public static void drawResizedImage(GC gc, Image image, int width, int height) {
        drawResizedImage(gc, image, width, height, 0, 0);
    }

    public static void drawResizedImage(GC gc, Image image, int width, int height, int x, int y) {
        drawScaledImage(gc, image, width, height, x, y);
    }

    /**
     * Draws the image at its own size, magnified, at x, y.
     */
    public static void drawScaledImage(GC gc, Image image, int x, int y) {
        drawScaledImage(gc, image, image.getBounds().width, image.getBounds().height, x, y);
    }

    /**
     * Draws the whole image in the width and height given (magnified), at x, y.
     */
    public static void drawScaledImage(GC gc, Image image, int width, int height, int x, int y) {
        gc.setAntialias(org.eclipse.swt.SWT.ON);
        gc.setInterpolation(org.eclipse.swt.SWT.HIGH);
        gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height,
                x, y, Magnifier.getScaledValue(width), Magnifier.getScaledValue(height));
    }

    public static BufferedImage convertToAWT(ImageData data) {
        BufferedImage bufferedImage = new BufferedImage(data.width, data.height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < data.height; y++) {
            for (int x = 0; x < data.width; x++) {
                RGB rgb = data.palette.getRGB(data.getPixel(x, y));
                int alpha = data.alphaData != null ? data.getAlpha(x, y) : 255;
                bufferedImage.setRGB(x, y, (alpha << 24) | (rgb.red << 16) | (rgb.green << 8) | rgb.blue);
            }
        }
        return bufferedImage;
    }

    public static ImageData convertToSWT(BufferedImage bufferedImage) {
        PaletteData palette = new PaletteData(0xFF0000, 0x00FF00, 0x0000FF);
        ImageData data = new ImageData(bufferedImage.getWidth(), bufferedImage.getHeight(), 24, palette);
        for (int y = 0; y < data.height; y++) {
            for (int x = 0; x < data.width; x++) {
                int argb = bufferedImage.getRGB(x, y);
                data.setPixel(x, y, argb & 0xFFFFFF);
                data.setAlpha(x, y, (argb >>> 24) & 0xFF);
            }
        }
        return data;
    }

    /**
     * The image in shades of grey.
     */
    public static BufferedImage drawImageInGrayscale(BufferedImage bufferedImage) {
        ColorConvertOp operation = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
        BufferedImage gray = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
        operation.filter(bufferedImage, gray);
        return gray;
    }
}
