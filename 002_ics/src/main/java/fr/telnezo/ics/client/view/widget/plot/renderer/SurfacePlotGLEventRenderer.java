/*
 * Draws a grid of Z samples over X and Y axes as a colour-shaded 3D surface with the
 * fixed-function OpenGL pipeline. addPlotData keeps the data and, when the X size times the Y size
 * equals the Z size, builds the cell rectangles, screen ranges and Z scaling. display then redraws
 * from that state each frame and reloads the Z range, so changed Z values restyle the surface.
 * Each Z value is mapped linearly, optionally through log10, onto a height in 0..1 and a colour
 * index in 0..255. Mouse presses go to a swappable interaction-state object, which moves the
 * camera through modifyRotation, modifyTranslation and zoom.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.glu.GLU;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.util.plot.ArrayUtilities;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.SurfaceFinishedInteractionState;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.SurfaceInteractionState;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;
import fr.telnezo.ics.core.property.array.Array;

import java.util.logging.Level;

public class SurfacePlotGLEventRenderer extends PlotGLEventRenderer {

	/**
	 * Colour table read at the indexes 0 to 255 that convertZToColor returns.
	 */
	private ColorMaker colorMaker;
	private PropertyPlotData propertyPlotData;
	/**
	 * Grid sizes; Z sample (i, j) sits at flat index i * nbY + j, so dataZ must hold nbX * nbY
	 * values.
	 */
	private int nbX, nbY;
	/**
	 * Linear map from Z (after log10 in log mode) to a height in 0..1, so minZ goes to 0 and maxZ
	 * to 1; both are zero for flat data.
	 */
	private float zSlope, zOffset;
	private float aspectRatio = 1.0f;
	/**
	 * Camera state in degrees and GL units: theta tilts about X, phi turns about Z, zoom is the
	 * camera offset along Z (negative is in front), and xTrans/yTrans pan the projected image.
	 */
	private float theta, phi, zoom, xTrans, yTrans;

	/**
	 * Positions in the 3x3 block around a sample: TOP is y + 1, BOTTOM is y - 1, LEFT is x - 1,
	 * RIGHT is x + 1.
	 */
	private static final int TOP_LEFT = 0;
	private static final int TOP_CENTER = 1;
	private static final int TOP_RIGHT = 2;
	private static final int CENTER_LEFT = 3;
	private static final int CENTER_CENTER = 4;
	private static final int CENTER_RIGHT = 5;
	private static final int BOTTOM_LEFT = 6;
	private static final int BOTTOM_CENTER = 7;
	private static final int BOTTOM_RIGHT = 8;

	/**
	 * Receives the start, position and finish calls below; starts in the finished state and can be
	 * replaced through setInteractionState.
	 */
	private SurfaceInteractionState surfaceInteractionState;

	private RendererUtilities rendererUtilities;

	// For normal rendering : gridSteps are equal to 1. For fast rendering, they
	// are equal to nbX/FAST_RENDER_SIZE and nbY/FAST_RENDER_SIZE
	private int gridStepX = 1;
	private int gridStepY = 1;
	
	/**
	 * Flat index into dataZ of the sample under the cursor, in the same layout as getIndex.
	 */
	protected int currentZIndex;

	public SurfacePlotGLEventRenderer(MaxiPlotViewer plotViewer) {
		super(plotViewer);
		this.rendererUtilities = new RendererUtilities();
		this.colorMaker = new ColorMaker();
		this.colorMaker.initColorModel();

		this.surfaceInteractionState = new SurfaceFinishedInteractionState(this);

		this.resetView();
	}

	@Override
	public boolean isOrthoPlotRenderer() {
		return false;
	}

	/**
	 * The data is stored before the coherence check, so incoherent data keeps the old nbX/nbY but
	 * makes display draw nothing. Order matters: rectangles are filled from the raw data, ranges
	 * are computed, the rectangles are normalised with those raw global limits, and only then are
	 * the limits normalised. A non-PropertyPlotData argument throws ClassCastException at the
	 * cast.
	 */
	public void addPlotData(PlotData plotData) {

		this.propertyPlotData = (PropertyPlotData) plotData;
		if (dataIsCoherent(plotData)) {
			Array dataZ = this.propertyPlotData.getDataZ();
			this.nbX = this.propertyPlotData.getDataX().getSize();
			this.nbY = this.propertyPlotData.getDataY().getSize();
			this.rendererUtilities.fillInQuads(this.propertyPlotData);
			this.screenDimensions.calculateRanges(this.propertyPlotData);
			this.rendererUtilities.normaliseQuads(this.screenDimensions
					.getGlobalMinX(), this.screenDimensions.getGlobalMaxX(),
					this.screenDimensions.getGlobalMinY(), this.screenDimensions
							.getGlobalMaxY());
			this.screenDimensions.normalizeGlobalLimits();
			this.screenDimensions.resetCurrentCoordinates();
			this.screenDimensions.setGlobalMinAndMaxZ(dataZ);
			this.computeConversionCoefficients();
		}
	}

	public void removePlotData(PlotData plotData) {

	}

	public void clearPlotDatas() {

	}

	/**
	 * Needs addPlotData to have run first. Rebuilds the rectangles only when X or Y changed; Z
	 * changes need nothing here because display reloads the Z range each frame.
	 */
	public void updatePlotData() {
		this.nbX = this.propertyPlotData.getDataX().getSize();
		this.nbY = this.propertyPlotData.getDataY().getSize();
		if (this.screenDimensions.xAndYHaveChanged(
				this.propertyPlotData.getDataX(),
				this.propertyPlotData.getDataY())) {
			this.rendererUtilities.fillInQuads(this.propertyPlotData);
			this.screenDimensions.calculateRanges(this.propertyPlotData);
			this.rendererUtilities.normaliseQuads(this.screenDimensions
					.getGlobalMinX(), this.screenDimensions.getGlobalMaxX(),
					this.screenDimensions.getGlobalMinY(), this.screenDimensions
							.getGlobalMaxY());
			this.screenDimensions.normalizeGlobalLimits();
		}
	}

	public void display(GL2 gl2) {
		if (dataIsCoherent(this.propertyPlotData)) {
			try {
				gl2.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);
				gl2.glLoadIdentity();// Reset the current matrix to the identity
				// matrix

				gl2.glMatrixMode(GL2.GL_PROJECTION);
				gl2.glLoadIdentity();

				GLU glu = new GLU();
				// 90 degree vertical field of view, near plane 0.1 and far plane 50.
				glu.gluPerspective(90.0, this.aspectRatio, 0.1, 50.0);

				// Translating in the projection matrix after the perspective pans the finished
				// image on screen instead of moving the surface in the scene.
				gl2.glTranslatef(this.xTrans, this.yTrans, 0.0f);

				gl2.glMatrixMode(GL2.GL_MODELVIEW);

				gl2.glLoadIdentity();
				// Matrices multiply so a vertex is first shifted by -0.5, then turned by phi about
				// Z, tilted by theta about X and pushed along Z by zoom; the rotations therefore
				// pivot around model point (0.5, 0.5).
				gl2.glTranslatef(0, 0, this.zoom);
				gl2.glRotatef(-this.theta, 1.0f, 0, 0);
				gl2.glRotatef(this.phi, 0.0f, 0.0f, 1.0f);
				gl2.glTranslatef(-.5f, -.5f, 0);

				Array dataZ = this.propertyPlotData.getDataZ();
				// Reloaded every frame so new Z values take effect without updatePlotData.
				this.screenDimensions.setGlobalMinAndMaxZ(dataZ);
				computeConversionCoefficients();

				float[] quadXMin = this.rendererUtilities.getQuadXMin();
				float[] quadXMax = this.rendererUtilities.getQuadXMax();
				float[] quadYMin = this.rendererUtilities.getQuadYMin();
				float[] quadYMax = this.rendererUtilities.getQuadYMax();
				int jYMax;
				float topLeftZ;
				float bottomLeftZ;
				float topRightZ;
				float bottomRightZ;
				// One triangle strip per band of rows j..jYMax; with gridStepY 1 a band is one
				// row. Example: nbY = 10 and gridStepY = 4 give j = 0, 4, 8 with jYMax = 3, 7,
				// then 11 clamped to 9.
				for (int j =0; j < this.nbY; j+=this.gridStepY) {
					gl2.glBegin(GL2.GL_TRIANGLE_STRIP);
					jYMax = j + this.gridStepY - 1;
					if (jYMax >= this.nbY) {
						jYMax = this.nbY - 1;
					}
					// Each column adds its top-left and bottom-left corner, so consecutive pairs
					// form the cell quads; the right edge of the last column is added after this
					// loop.
					for (int i = 0; i < this.nbX; i+=this.gridStepX) {
						// A corner height is the mean of the four samples around that corner, with
						// off-grid neighbours replaced by nearer ones. Example at i = 0: TOP_LEFT
						// falls back to TOP_CENTER and CENTER_LEFT to CENTER_CENTER, so the mean
						// is (z(0, y+1) + z(0, y)) / 2.
						topLeftZ = (float) (0.25 * (dataZ
								.getDouble(this.getNeighbourIndex(i, jYMax, TOP_LEFT))
								+ dataZ.getDouble(this.getNeighbourIndex(i, jYMax,
										TOP_CENTER))
										+ dataZ.getDouble(this.getNeighbourIndex(i, jYMax,
												CENTER_LEFT)) + dataZ
												.getDouble(this.getNeighbourIndex(i, jYMax,
														CENTER_CENTER))));
						bottomLeftZ = (float) (0.25 * (dataZ
								.getDouble(this.getNeighbourIndex(i, j, CENTER_LEFT))
								+ dataZ.getDouble(this.getNeighbourIndex(i, j,
										CENTER_CENTER))
										+ dataZ.getDouble(this.getNeighbourIndex(i, j,
												BOTTOM_LEFT)) + dataZ
												.getDouble(this.getNeighbourIndex(i, j,
														BOTTOM_CENTER))));
						this.drawPoint(gl2, quadXMin[i],
								quadYMax[jYMax],
								topLeftZ);

						this.drawPoint(gl2, quadXMin[i],
								quadYMin[j], bottomLeftZ);
					}

					// In the last column TOP_RIGHT and CENTER_RIGHT fall back to that column, so
					// the right edge averages only its own samples with the row above or below.
					topRightZ = (float) (0.25 * (dataZ.getDouble(this
							.getNeighbourIndex(this.nbX - 1, jYMax, TOP_CENTER))
							+ dataZ.getDouble(this.getNeighbourIndex(this.nbX - 1,
									jYMax, TOP_RIGHT))
									+ dataZ.getDouble(this.getNeighbourIndex(this.nbX - 1,
											jYMax, CENTER_CENTER)) + dataZ
											.getDouble(this.getNeighbourIndex(this.nbX - 1,
													jYMax, CENTER_RIGHT))));
					bottomRightZ = (float) (0.25 * (dataZ.getDouble(this
							.getNeighbourIndex(this.nbX - 1, j, CENTER_CENTER))
							+ dataZ.getDouble(this.getNeighbourIndex(this.nbX - 1, j,
									CENTER_RIGHT))
									+ dataZ.getDouble(this.getNeighbourIndex(this.nbX - 1, j,
											BOTTOM_CENTER)) + dataZ
											.getDouble(this.getNeighbourIndex(this.nbX - 1, j,
													BOTTOM_RIGHT))));
					this.drawPoint(gl2, quadXMax[this.nbX - 1],
							quadYMax[jYMax], topRightZ);
					this.drawPoint(gl2, quadXMax[this.nbX - 1],
							quadYMin[j], bottomRightZ);
					gl2.glEnd();
				}
				this.drawBorder(gl2);
				gl2.glFlush();
			} catch (ArrayIndexOutOfBoundsException e) {
				LOGGER.log(Level.WARNING, "Plotting incoherent data : nbx = " + nbX + ", nby = "+ nbY +", nbz = " + this.propertyPlotData.getDataZ().getSize());
			}
		}
	}

	/**
	 * Returns the flat Z index of a neighbour; when it lies outside the grid, a nearer in-grid
	 * position is used through a single recursive call, so for in-grid x and y the result is
	 * always a valid index. Only positions outside 0..8 yield -1.
	 */
	private int getNeighbourIndex(int x, int y, int neighbourPosition) {
		int neighbourIndex = -1;
		switch (neighbourPosition) {
		case TOP_LEFT:
			if (x > 0 && y < this.nbY - 1) {
				neighbourIndex = this.getIndex(x - 1, y + 1);
			} else if (x == 0 && y < this.nbY - 1) {
				neighbourIndex = this.getNeighbourIndex(x, y, TOP_CENTER);
			} else if (x > 0 && y == this.nbY - 1) {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_LEFT);
			} else {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_CENTER);
			}
			break;
		case TOP_CENTER:
			if (y < this.nbY - 1) {
				neighbourIndex = this.getIndex(x, y + 1);
			} else {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_CENTER);
			}
			break;
		case TOP_RIGHT:
			if (x < this.nbX - 1 && y < this.nbY - 1) {
				neighbourIndex = this.getIndex(x + 1, y + 1);
			} else if (x == this.nbX - 1 && y < this.nbY - 1) {
				neighbourIndex = this.getNeighbourIndex(x, y, TOP_CENTER);
			} else if (x < this.nbX - 1 && y == this.nbY - 1) {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_RIGHT);
			} else {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_CENTER);
			}
			break;
		case CENTER_LEFT:
			if (x > 0) {
				neighbourIndex = this.getIndex(x - 1, y);
			} else {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_CENTER);
			}
			break;
		case CENTER_CENTER:
			neighbourIndex = this.getIndex(x, y);
			break;
		case CENTER_RIGHT:
			if (x < this.nbX - 1) {
				neighbourIndex = this.getIndex(x + 1, y);
			} else {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_CENTER);
			}
			break;
		case BOTTOM_LEFT:
			if (x > 0 && y > 0) {
				neighbourIndex = this.getIndex(x - 1, y - 1);
			} else if (x == 0 && y > 0) {
				neighbourIndex = this.getNeighbourIndex(x, y, BOTTOM_CENTER);
			} else if (x > 0 && y == 0) {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_LEFT);
			} else {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_CENTER);
			}
			break;
		case BOTTOM_CENTER:
			if (y > 0) {
				neighbourIndex = this.getIndex(x, y - 1);
			} else {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_CENTER);
			}
			break;
		case BOTTOM_RIGHT:
			if (x < this.nbX - 1 && y > 0) {
				neighbourIndex = this.getIndex(x + 1, y - 1);
			} else if (x == this.nbX - 1 && y > 0) {
				neighbourIndex = this.getNeighbourIndex(x, y, BOTTOM_CENTER);
			} else if (x < this.nbX - 1 && y == 0) {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_RIGHT);
			} else {
				neighbourIndex = this.getNeighbourIndex(x, y, CENTER_CENTER);
			}
			break;
		}
		return neighbourIndex;
	}

	/**
	 * Example with nbY = 5: (2, 3) maps to 2 * 5 + 3 = 13.
	 */
	private int getIndex(int i, int j) {
		return i * this.nbY + j;
	}

	/**
	 * The colour must be set before glVertex3f because GL attaches the current colour to the
	 * vertex that follows; colour comes from the raw z, height from scaleZ.
	 */
	private void drawPoint(GL2 gl2, float x, float y, float z) {
		int convertedZ = convertZToColor(z);
		gl2.glColor3f(this.colorMaker.getRed(convertedZ) / 255.0f,
				this.colorMaker.getGreen(convertedZ) / 255.0f, this.colorMaker
				.getBlue(convertedZ) / 255.0f);
		gl2.glVertex3f(x, y, scaleZ(z));
	}

	/**
	 * In log mode (the inherited useLogY flag, applied here to Z) values below 1 become 0. Example
	 * with range 1..100: log bounds 0..2 give slope 0.5, so z = 10 becomes log 1 and height 0.5.
	 */
	private float scaleZ(float z) {
		if (this.useLogY) {
			if (z != 0f) {
				if (z >= 1.0) {
					z = (float) Math.log10(z);
				} else {
					z = 0f;
				}
			}
		}
		return this.zSlope * z + this.zOffset;
	}

	public void reshape(GLAutoDrawable gLDrawable, int x, int y, int width,
			int height) {
		GL2 gl2 = gLDrawable.getGL().getGL2();
		this.reshape(gl2, x, y, width, height);
	}

	public void reshape(GL2 gl2, int x, int y, int width, int height) {
		super.reshape(gl2, x, y, width, height);

		// Float division, so a zero height gives Infinity or NaN rather than an exception.
		this.aspectRatio = (float) width / height;
	}

	/**
	 * Accumulates without bound; negative steps move the camera away.
	 */
	public void zoom(float zoom) {
		this.zoom += zoom;

	}

	/**
	 * Example with range 0..10: slope 0.1 and offset 0, so z = 5 maps to 0.5. Log mode takes log10
	 * of both bounds unless they are exactly zero.
	 */
	private void computeConversionCoefficients() {
		float minZ = this.getMinZ();
		float maxZ = this.getMaxZ();
		if (this.useLogY) {
			if (minZ != 0f) {
				minZ = (float) Math.log10(minZ);
			}
			if (this.useLogY) {
				if (maxZ != 0f) {
					maxZ = (float) Math.log10(maxZ);
				}
			}
		}
		// Flat range: every height and colour index becomes 0, and the division below is avoided.
		if (maxZ == minZ) {
			this.zSlope = 0f;
			this.zOffset = 0f;
			return;
		}
		this.zSlope = 1.0f / (maxZ - minZ);
		this.zOffset = -zSlope * minZ;
	}

	/**
	 * Same map as scaleZ, scaled to 0..255 and truncated: z = 5 in range 0..10 gives 127. Results
	 * outside the range are clamped with a console message.
	 */
	private int convertZToColor(float z) {
		if (this.useLogY) {
			if (z != 0) {
				if (z >= 1.0) {
					z = (float) Math.log10(z);
				} else {
					z = 0f;
				}
			}
		}
		int colorIndex = (int) ((this.zSlope * z + this.zOffset) * 255);
		if (colorIndex > 255) {
			System.out.println("Color index problem in surface plot: > 255");
			colorIndex = 255;
		} else if (colorIndex < 0) {
			System.out.println("Color index problem in surface plot: < 0");
			colorIndex = 0;
		}
		return colorIndex;
	}

	public ColorMaker getColorMaker() {
		return colorMaker;
	}

	public void setInteractionState(SurfaceInteractionState state) {
		this.surfaceInteractionState = state;
	}

	public void startRotation(int x, int y) {
		this.surfaceInteractionState.startRotation(x, y);
	}

	public void modifyPosition(int x, int y) {
		this.surfaceInteractionState.setPosition(x, y);
	}

	public void startZoom(int x, int y) {
		this.surfaceInteractionState.startZoom(x, y);
	}

	public void startTranslation(int x, int y) {
		this.surfaceInteractionState.startTranslation(x, y);
	}

	public void stopInteraction(int x, int y) {
		this.surfaceInteractionState.finishInteraction(x, y);
	}

	/**
	 * Angles accumulate in degrees without wrapping.
	 */
	public void modifyRotation(float deltaTheta, float deltaPhi) {
		this.theta += deltaTheta;
		this.phi += deltaPhi;
	}

	public float getMinZ() {
		return this.screenDimensions.getGlobalMinZ();
	}

	public float getMaxZ() {
		return this.screenDimensions.getGlobalMaxZ();
	}

	/**
	 * Only requires X size times Y size to equal Z size, e.g. 3 by 4 needs 12 Z values; null gives
	 * false.
	 */
	public boolean dataIsCoherent(PlotData plotData) {
		if (plotData != null) {
			if ((plotData.getDataX().getSize()) * plotData.getDataY().getSize() == plotData
					.getDataZ().getSize()) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Button 1 rotates, 2 pans, 3 zooms; other buttons do nothing.
	 */
	public void onMousePressed(int numButton, int x, int y) {
		if (numButton == 1) {
			this.startRotation(x, y);
		} else if (numButton == 2) {
			this.startTranslation(x, y);
		} else if (numButton == 3) {
			this.startZoom(x, y);
		}
	}

	@Override
	public void plotDataHasChanged(boolean hasChanged) {

	}

	public void modifyTranslation(float xTrans, float yTrans) {
		this.xTrans += xTrans;
		this.yTrans += yTrans;
	}

	/**
	 * Also the initial pose set by the constructor.
	 */
	public void resetView() {
		this.theta = 60;
		this.phi = 60;
		this.zoom = -1.5f;

		this.xTrans = 0;
		this.yTrans = -.5f;
	}

	/**
	 * Fast mode divides each axis by FAST_RENDER_SIZE with integer division, leaving at least
	 * FAST_RENDER_SIZE bands; nbX at 2.5 times FAST_RENDER_SIZE gives step 2. An axis not larger
	 * than FAST_RENDER_SIZE keeps its current step.
	 */
	public void setQualityRender(boolean qualityRender) {
		if (qualityRender) {
			this.gridStepX = 1;
			this.gridStepY = 1;
		} else {
			if (this.nbX > FAST_RENDER_SIZE) {
				this.gridStepX = this.nbX / FAST_RENDER_SIZE;
			}
			if (this.nbY > FAST_RENDER_SIZE) {
				this.gridStepY = this.nbY / FAST_RENDER_SIZE;
			}
		}
	}
	
	/**
	 * Converts the pixel to a data coordinate, then lets ArrayUtilities pick the matching X index.
	 */
	@Override
	protected int getXIndex(int cursorX) {
		float xValueInCoordinates = this.screenDimensions.fromXPixelToCoordinate(cursorX);
		return ArrayUtilities.getIndexMatchingValue(xValueInCoordinates, this.propertyPlotData.getDataX());	
	}
	
	@Override
	protected int getYIndex(int cursorY) {
		float yValueInCoordinates = this.screenDimensions.fromYPixelToCoordinate(cursorY);
		return ArrayUtilities.getIndexMatchingValue(yValueInCoordinates, this.propertyPlotData.getDataY());
	}
	
	/**
	 * Same layout as getIndex but sized from the current Y array rather than nbY.
	 */
	private final int getZIndex() {
		return this.currentYIndex + this.currentXIndex*this.propertyPlotData.getDataY().getSize();
	}		

	/**
	 * currentZIndex is derived from currentXIndex and currentYIndex as they stand after the
	 * superclass call.
	 */
	public void setCurrentIndexes(int cursorX, int cursorY) {
		super.setCurrentIndexes(cursorX, cursorY);
		this.currentZIndex = getZIndex();
		
	}
	
	public double getCurrentXValue() {
		return this.propertyPlotData.getDataX().getDouble(this.currentXIndex);
	}
	public double getCurrentYValue() {
		return this.propertyPlotData.getDataY().getDouble(this.currentYIndex);
	}
	/**
	 * Uses the cached index, so it is only current after setCurrentIndexes.
	 */
	public double getCurrentZValue() {
		return this.propertyPlotData.getDataZ().getDouble(this.currentZIndex);
	}

	/**
	 * Checks only the X size, and reads propertyPlotData directly, so data must have been added
	 * first.
	 */
	@Override
	public boolean hasData() {
		if (this.propertyPlotData.getDataX().getSize() > 0) {
			return true;
		}
		return false;
	}
	
}
