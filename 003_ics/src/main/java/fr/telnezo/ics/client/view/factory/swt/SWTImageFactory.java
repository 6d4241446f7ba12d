package fr.telnezo.ics.client.view.factory.swt;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.util.ConfigManager;

/**
 * SWT images of the image keys. A key is a file name of the images folder; a key without
 * extension stands for the PNG file of that name. Each image is loaded once and kept until the
 * display goes. A file that is missing gives a blank image, reported once in the log.
 */
public class SWTImageFactory extends ImageFactory {

    private static SWTImageFactory swtInstance = null;

    private static Display display = null;

    private static final Map<String, Image> images = new HashMap<String, Image>();

    /**
     * Size of the blank image that stands for a missing file.
     */
    private static final int MISSING_IMAGE_SIZE = 16;

    private SWTImageFactory() {
    }

    public static SWTImageFactory getInstance() {
        if (swtInstance == null) {
            swtInstance = new SWTImageFactory();
        }
        return swtInstance;
    }

    /**
     * Takes the images folder of the current client home.
     */
    public void init() {
        image_path = ConfigManager.NOMAD_CLIENT_FILES + ConfigManager.FILE_SEPARATOR + "images" + ConfigManager.FILE_SEPARATOR;
    }

    public void init(Display display) {
        SWTImageFactory.display = display;
        init();
    }

    private static Display getDisplay() {
        return display = SWTWidgetFactory.getDisplay(display);
    }

    /**
     * The image of the given key.
     */
    public static Image getImage(String key) {
        if (key == null) {
            key = DEFAULT;
        }
        String fileName = key.indexOf('.') < 0 ? key + ".png" : key;
        synchronized (images) {
            Image image = images.get(fileName);
            if (image == null || image.isDisposed()) {
                image = loadImage(image_path + fileName);
                images.put(fileName, image);
            }
            return image;
        }
    }

    /**
     * The image of a button or other control.
     */
    public static Image getControlImage(String key) {
        return getImage(key);
    }

    /**
     * The image of a tree item.
     */
    public static Image getTreeItemImage(String key) {
        return getImage(key);
    }

    /**
     * The image of a controller type or of a controller state (alarm, warning).
     */
    public static Image getControllerImage(String name) {
        return getImage(getImageKeyForController(name));
    }

    private static Image loadImage(String path) {
        if (!new File(path).isFile()) {
            LOGGER.log(Level.WARNING, "Image file " + path + " not found");
            return createImage(MISSING_IMAGE_SIZE, MISSING_IMAGE_SIZE);
        }
        try {
            return new Image(getDisplay(), path);
        } catch (SWTException e) {
            LOGGER.log(Level.WARNING, "Unable to read image file " + path, e);
            return createImage(MISSING_IMAGE_SIZE, MISSING_IMAGE_SIZE);
        }
    }

    /**
     * A new blank image; the caller disposes it.
     */
    public static Image createImage(int width, int height) {
        return new Image(getDisplay(), Math.max(width, 1), Math.max(height, 1));
    }

    public static ImageData createImageData(String path) {
        return new ImageData(path);
    }

    /**
     * A new image from a file outside the images folder; the caller disposes it.
     */
    public static Image createImageFromOutsideResources(String absolutePath) {
        return new Image(getDisplay(), absolutePath);
    }

    public static Image getImageFromImageData(Display display, ImageData imageData) {
        return new Image(display, imageData);
    }
}
