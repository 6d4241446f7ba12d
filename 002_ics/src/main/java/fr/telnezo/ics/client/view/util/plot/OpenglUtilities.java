package fr.telnezo.ics.client.view.util.plot;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.awt.TextRenderer;

import fr.telnezo.ics.core.property.array.Array;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public class OpenglUtilities {

	/**
	 * Converts degrees to radians (pi / 180) for drawCircle.
	 */
	private static final float DEG2RAD = 0.017453292f;
	private static final float TICK_RGB =  0.52f;
	private static final float Z_TICK = -1.0f;
	
	/**
	 * Grid orientation values for drawTicks; only HORIZONTAL_GRID is tested there, and any other
	 * value draws vertical lines.
	 */
	public static final int SQUARED_GRID = 0;
	public static final int HORIZONTAL_GRID = 1;
	public static final int VERTICAL_GRID = 2;
	
	/**
	 * Orientation values for drawText; only HORIZONTAL_ORIENTATION draws unrotated text.
	 */
	public static final int VERTICAL_ORIENTATION = 0;
	public static final int HORIZONTAL_ORIENTATION = 1;
 
	
	private OpenglUtilities() {
	}
	
	/**
	 * Scales each 0–255 component to 0–1 and adds 0.6 to lighten it, e.g. r=51 gives 0.8;
	 * components above 102 go past 1.0.
	 */
	public static void setDrawingColor(GL2 gl, int r, int g, int b) {
		gl.glColor3f((float) r / (float) 255 + 0.6f, (float) g / (float) 255 + 0.6f, (float) b / (float) 255 + 0.6f);
	}
	
	/**
	 * Draws nothing unless the x array has at least as many points as y; the y size sets the point
	 * count, so extra x values are ignored.
	 */
	public static void drawCurve(GL2 gl, Array dataXArray, Array dataYArray) {
		if (dataXArray.getSize() >= dataYArray.getSize()) {
			gl.glBegin(GL.GL_LINE_STRIP);
			for (int i = 0; i < dataYArray.getSize(); i++) {
				gl.glVertex3d(dataXArray.getDouble(i), dataYArray.getDouble(i) , 0);
			}
			gl.glEnd();
		}
	}
	
	/**
	 * Both arrays must be the same size or nothing is drawn; xsift is added to every x coordinate.
	 */
	public static void drawXShiftedCurve(GL2 gl, Array dataXArray, Array dataYArray, float xsift) {
		int curveSize = dataXArray.getSize();
		
		if (dataXArray.getSize() == dataYArray.getSize()) {
			gl.glBegin(GL.GL_LINE_STRIP);
			for (int i = 0; i < curveSize; i++) {
				gl.glVertex3d(dataXArray.getDouble(i) + xsift , dataYArray.getDouble(i), 0);
			}
			gl.glEnd();
		}
	}
	
	/**
	 * Same as drawXShiftedCurve but adds yshift to every y coordinate.
	 */
	public static void drawYShiftedCurve(GL2 gl, Array dataXArray, Array dataYArray, float yshift) {
		int curveSize = dataXArray.getSize();
		
		if (dataXArray.getSize() == dataYArray.getSize()) {
			gl.glBegin(GL.GL_LINE_STRIP);
			for (int i = 0; i < curveSize; i++) {
				gl.glVertex3d(dataXArray.getDouble(i) , dataYArray.getDouble(i) + yshift, 0);
			}
			gl.glEnd();
		}
	}
	
	/**
	 * Always draws exactly the first 100 points at z 2, so both arrays need at least 100 elements.
	 */
	public static void drawCurve(GL2 gl, double[] xValues, double[] yvalues) {		
		gl.glColor3d(255,255,255);
		gl.glBegin(GL.GL_LINE_STRIP);
		for (int i = 0; i < 100; i++) {
			gl.glVertex3d(xValues[i], yvalues[i], 2.0);
		}
		gl.glEnd();
	}
	
	public static void drawCircle(GL2 gl, double x, double y, double xradius, double yradius) {
		gl.glBegin(GL.GL_LINE_LOOP);
		// Stepping 32 degrees from 0 to 352 gives 12 vertices; the line loop joins the last back
		// to the first, and separate radii allow an ellipse.
		for(int i=0; i < 360; i+=32) {
			
			double degInRad = i * (double) DEG2RAD;
			gl.glVertex2d(Math.cos(degInRad)*xradius+x,Math.sin(degInRad)*yradius+y);
		}
		gl.glEnd();
	}
	
	/**
	 * Filled quad from two opposite corners, with vertices listed around the rectangle.
	 */
	public static void drawSquare(GL2 gl, double firstPointX, double firstPointY, double secondPointX , double secondPointY) {
		gl.glBegin(GL2.GL_QUADS);
		gl.glVertex3d(firstPointX, firstPointY, 1.0);
		gl.glVertex3d(secondPointX, firstPointY, 1.0);
		gl.glVertex3d(secondPointX, secondPointY, 1.0);
		gl.glVertex3d(firstPointX, secondPointY, 1.0);
		gl.glEnd();
	}
	
	public static void highlightSquare(GL2 gl, double firstPointX, double firstPointY, double secondPointX , double secondPointY) {
		// The fifth vertex repeats the first so the strip closes the outline.
		gl.glBegin(GL.GL_LINE_STRIP);
		gl.glVertex3d(firstPointX, firstPointY, 1.0);
		gl.glVertex3d(secondPointX, firstPointY, 1.0);
		gl.glVertex3d(secondPointX, secondPointY, 1.0);
		gl.glVertex3d(firstPointX, secondPointY, 1.0);
		gl.glVertex3d(firstPointX, firstPointY, 1.0);
		gl.glEnd();
	}
	
	public static void drawLine(GL2 gl, float firstPointX, float firstPointY, float secondPointX , float secondPointY) {
		gl.glBegin(GL.GL_LINE_STRIP);
		gl.glVertex3d(firstPointX, firstPointY, 0.0);
		gl.glVertex3d(secondPointX, secondPointY, 0.0);
		gl.glEnd();
	}
	
	public static void drawVerticalLine(GL2 gl, double x, float firstPointY, float secondPointY) {
		gl.glBegin(GL.GL_LINE_STRIP);
		gl.glVertex3d(x, firstPointY, 2.0);
		gl.glVertex3d(x, secondPointY, 2.0);
		gl.glEnd();
	}
	
	public static void drawHorizontalLine(GL2 gl, double y, float firstPointX, float secondPointX) {
		gl.glBegin(GL.GL_LINES);
		gl.glVertex3d(firstPointX, y, 2.0);
		gl.glVertex3d(secondPointX, y, 2.0);
		gl.glEnd();
	}
	
	/**
	 * The tick color is set before glBegin; each tick gives one line from min to max, horizontal
	 * at y=tick for HORIZONTAL_GRID, otherwise vertical at x=tick.
	 */
	public static void drawTicks(GL2 gl, float[] ticks, float min, float max, int gridOrientation) {
		gl.glColor3f(TICK_RGB, TICK_RGB, TICK_RGB);
		gl.glBegin(GL.GL_LINES);
		if (gridOrientation == HORIZONTAL_GRID) {
			for (int i=0; i < ticks.length; i++){
				gl.glVertex3f(min, ticks[i], Z_TICK);
				gl.glVertex3f(max, ticks[i], Z_TICK);
			}
		} else {
			for (int i=0; i < ticks.length; i++){
				gl.glVertex3f(ticks[i], min, Z_TICK);
				gl.glVertex3f(ticks[i], max, Z_TICK);
			}
		}
		gl.glEnd();
	}
	
	/**
	 * Returns a scaled copy of the image's pixel data at the requested size.
	 */
	public static ImageData resizeImage(Image image, int imageWidth, int imageHeight) {
		ImageData imageData = image.getImageData();
		ImageData imageResized = imageData.scaledTo(imageWidth, imageHeight);
		return imageResized;
	}
	
	public static ByteBuffer changeColorOfImagePixels(ImageData image, int rgbColor) {		
		// Four bytes per pixel, written row by row from the top, giving the width*height RGBA
		// layout that drawSymbolLine hands to glDrawPixels.
		ByteBuffer byteBuffer = ByteBuffer.allocate(image.width * image.height * 4);

        for(int y = 0; y < image.height; y++) {
            for(int x = 0; x < image.width; x++) {
                int pixel = image.getPixel(x, y);
                // white pixels become fully transparent, all others take the given color
                if (pixel == 0xffffff) {
                	byteBuffer.putInt(0);
                } else {
                	byteBuffer.putInt(rgbColor);
                }
            }
        }
        // Rewinding makes readers start at the first pixel instead of where writing stopped.
        byteBuffer.rewind();
        
        return byteBuffer;
	}
	
	/**
	 * Draws the byteBuffer image once per x point; width and height are the image size in pixels.
	 */
	public static void drawSymbolLine(GL2 gl, int width, int height, ByteBuffer byteBuffer, Array dataXArray, Array dataYArray, ScreenDimensions screenDimensions) {		
		int xSize = dataXArray.getSize();
		for (int i = 0; i < xSize; i++) {
			float ratioX = screenDimensions.getRatioX();
			// Half the image size, scaled by the screen ratio, shifts the raster position so the
			// image is centred on the point; e.g. width 10 and ratioX 0.5 give 2.5, and integer
			// division makes width 11 count as 5.
			float deltaXValue = (width / 2) * ratioX;
			float ratioY = screenDimensions.getRatioY();
			float deltaYValue = (height / 2) * ratioY;
			
			gl.glRasterPos2d(dataXArray.getDouble(i) - deltaXValue, dataYArray.getDouble(i) - deltaYValue);
			gl.glDrawPixels(width, height, GL2.GL_RGBA, GL2.GL_UNSIGNED_INT_8_8_8_8, byteBuffer);
		}
	}
	
	/**
	 * Needs at least two x points; bar width is the spacing of the first two x values, so x 0,2,4
	 * gives halfInterval 1 and a bar for x=2 spanning 1 to 3.
	 */
	public static void drawHistogram(GL2 gl, Array dataXArray, Array dataYArray) {
		int xSize = dataXArray.getSize();
		if (xSize > 1) {
		double halfInterval = Math.abs(dataXArray.getDouble(1) - dataXArray.getDouble(0)) / 2;
		
		// Each bar rises from the y array's minimum value to its own sample, with texture corners
		// 0..1 mapped onto it.
		gl.glBegin(GL2.GL_QUADS); 
			for (int i = 0; i < xSize; i++) {				
				
				gl.glTexCoord2d(0.0, 0.0);
				gl.glVertex3d(dataXArray.getDouble(i) - halfInterval, dataYArray.getMinValue(), -1.0);
				gl.glTexCoord2d(0.0, 1.0);
				gl.glVertex3d(dataXArray.getDouble(i) - halfInterval, dataYArray.getDouble(i), -1.0);
				gl.glTexCoord2d(1.0, 1.0);
				gl.glVertex3d(dataXArray.getDouble(i) + halfInterval, dataYArray.getDouble(i), -1.0);
				gl.glTexCoord2d(1.0, 0.0);
				gl.glVertex3d(dataXArray.getDouble(i) + halfInterval, dataYArray.getMinValue(), -1.0);				
			}
		gl.glEnd();
		
		// A second pass outlines every bar in black after the fills, which leaves the current
		// color black.
		for (int i = 0; i < xSize; i++) {				
			gl.glColor3f(0f, 0f, 0f);
			
			highlightSquare(gl, (float)(dataXArray.getDouble(i) - halfInterval), dataYArray.getMinValue(), (float)(dataXArray.getDouble(i) + halfInterval), (float)dataYArray.getDouble(i));								
		}		
		}
	}
	
	/**
	 * Does nothing when textRenderer is null; beginRendering takes the width and height that x and
	 * y are measured in.
	 */
	public static void drawText(GL2 gl, String text, TextRenderer textRenderer, int orientation, int width, int height, int x, int y) {
		if (textRenderer != null) {
			if (orientation == HORIZONTAL_ORIENTATION) {
				textRenderer.beginRendering(width, height);
				textRenderer.draw(text, x, y);
				textRenderer.endRendering();
				textRenderer.flush();
			} else {	
				textRenderer.beginRendering(width, height);
				// For vertical text the modelview is rotated 90 degrees about z and shifted by
				// -10; the push/pop pair restores it after endRendering.
				gl.glMatrixMode(GL2.GL_MODELVIEW);
				gl.glPushMatrix();
				gl.glRotatef(90f, 0.0f, 0.0f, 1.0f);
				gl.glTranslatef(0, -10, 0);
				textRenderer.draw(text, x, y);
				textRenderer.endRendering();
				textRenderer.flush();
				gl.glPopMatrix();
			}
		}
	}
	
	/**
	 * Reads one pixel from the front buffer under the mouse, in RGBA bytes.
	 */
	public static int getColorOfPixelInMousePosition(GL2 gl, float xMousePosition, float yMousePosition) {
		gl.glReadBuffer(GL.GL_FRONT);
		final IntBuffer viewport = IntBuffer.allocate(4);
		gl.glGetIntegerv( GL.GL_VIEWPORT, viewport);
		ByteBuffer pixelBuffer = ByteBuffer.allocate( 4 );
		// window coordinates have their origin at the bottom, mouse coordinates at the top
		gl.glReadPixels((int)xMousePosition, viewport.get( 3 ) - (int) yMousePosition, 1, 1, GL2.GL_RGBA, GL.GL_UNSIGNED_BYTE, pixelBuffer);
		// Red goes into bits 0–7, green 8–15 and blue 16–23, dropping alpha; e.g. R 0x10, G 0x20,
		// B 0x30 gives 0x302010.
		int readColor = (pixelBuffer.get(0)&0x000000FF) << 0 |
						(pixelBuffer.get(1)&0x000000FF) << 8 |
						(pixelBuffer.get(2)&0x000000FF) << 16;
		
		return readColor;
	}
	
	/**
	 * Sets the width for lines drawn afterwards until it is changed again.
	 */
	public static void setLineWidth(GL2 gl, float width) {
		gl.glLineWidth(width);
	}
}
