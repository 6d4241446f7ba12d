/*
 * Opens an SWT window that draws a 16 by 16 paletted image built from the bytes in srcData at
 * offset (20, 20) on every repaint, and runs the event loop until the window is closed. The
 * setters replace srcData, which run reads when it builds the image, so they only take effect if
 * called before run.
 */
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
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ImageFromByteArray {

   private static Display display;

   /**
    * At a depth of 4 bits each byte holds two pixels, so a 16-pixel row takes 8 bytes and the
    * whole image needs 16 × 8 = 128 bytes.
    */
   static byte [] srcData = {
           0x11, 0x11, 0x11, 0x00,   0x00, 0x11, 0x11, 0x11,
           0x11, 0x10, 0x00, 0x01,   0x10, 0x00, 0x01, 0x11,
           0x11, 0x00, 0x22, 0x01,   0x10, 0x33, 0x00, 0x11,
           0x10, 0x02, 0x22, 0x01,   0x10, 0x33, 0x30, 0x01,
           0x10, 0x22, 0x22, 0x01,   0x10, 0x33, 0x33, 0x01,
           0x10, 0x22, 0x22, 0x01,   0x10, 0x33, 0x33, 0x01,
           0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
           0x01, 0x11, 0x11, 0x01,   0x10, 0x11, 0x11, 0x10,
           0x01, 0x11, 0x11, 0x01,   0x10, 0x11, 0x11, 0x10,
           0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
           0x10, 0x44, 0x44, 0x01,   0x10, 0x55, 0x55, 0x01,
           0x10, 0x44, 0x44, 0x01,   0x10, 0x55, 0x55, 0x01,
           0x10, 0x04, 0x44, 0x01,   0x10, 0x55, 0x50, 0x01,
           0x11, 0x00, 0x44, 0x01,   0x10, 0x55, 0x00, 0x11,
           0x11, 0x10, 0x00, 0x01,   0x10, 0x00, 0x01, 0x11,
           0x11, 0x11, 0x11, 0x00,   0x00, 0x11, 0x11, 0x11 };

   public static void main(String[] args) {
      ImageFromByteArray me = new ImageFromByteArray();
         display = new Display();
         me.run(display);
   }

   public void run(Display display) {
      Color white = display.getSystemColor(SWT.COLOR_WHITE);
      Color black = display.getSystemColor(SWT.COLOR_BLACK);
      Color yellow = display.getSystemColor(SWT.COLOR_YELLOW);
      Color red = display.getSystemColor(SWT.COLOR_RED);
      Color green = display.getSystemColor(SWT.COLOR_GREEN);
      Color blue = display.getSystemColor(SWT.COLOR_BLUE);
      // Pixel values index into this palette by position, from 0 for black up to 5 for green.
      PaletteData palette = new PaletteData(new RGB[] {
                 black.getRGB(),
                 white.getRGB(),
                 yellow.getRGB(),
                 red .getRGB(),
                 blue.getRGB(),
                 green .getRGB()
                 });

      // A scanline pad of 1 means rows follow one another with no padding bytes between them.
      ImageData sourceData = new ImageData(16, 16, 4, palette, 1, srcData);

      Shell shell = new Shell(display);
      // The image holds system resources, so it is disposed after the loop; the system colors are
      // not disposed, as the display owns them.
      Image source = new Image(display, sourceData);
      shell.addPaintListener(new PaintListener() {
         public void paintControl(PaintEvent e) {
            GC gc = e.gc;
            
            gc.drawImage(source, 20, 20);
         }
      });
      shell.setSize(150, 150);
      shell.open();

      // Dispatches pending events and sleeps when none are queued, until the shell is closed.
      while (!shell.isDisposed()) {
         if (!display.readAndDispatch())
            display.sleep();
      }
      source.dispose();
      display .dispose();
   }
   
   public void setBytes( byte[] imageBytes ) {
      srcData = imageBytes;
   }

   public void setBytesFromImage( String absoluteFileName ) {
      try {
         // The file's raw bytes become the pixel data as they are, with no image decoding; if
         // reading fails, srcData keeps its previous value.
         srcData = Files.readAllBytes(Paths.get(absoluteFileName));
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

}
