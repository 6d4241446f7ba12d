package fr.telnezo.ics.client.view.factory;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;

/**
 * Every key the program names has its file in the images folder of the client's home.
 */
public class ImageFactoryTest {

    private static Display display;

    @BeforeClass
    public static void createDisplay() {
        display = Display.getDefault();
        SWTImageFactory.getInstance().init(display);
    }

    @AfterClass
    public static void disposeDisplay() {
        display.dispose();
    }

    @Test
    public void theImagesOfTheKeysAreInTheHome() {
        assertTrue(new File(ImageFactory.image_path + ImageFactory.START).isFile());
        Image start = SWTImageFactory.getImage(ImageFactory.START);
        // A key without extension names the PNG file of that name.
        Image tools = SWTImageFactory.getTreeItemImage("tools");
        assertTrue(start.getBounds().width > 0);
        assertTrue(tools.getBounds().width > 0);
        // The same image is given for the same key.
        assertTrue(start == SWTImageFactory.getControlImage(ImageFactory.START));
    }
}
