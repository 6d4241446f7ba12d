/*
 * Builds and shows a convex crystal shape from applet parameters. The parameters give cell
 * constants and a set of face planes with colours. loadData maps each face normal through the
 * inverted cell matrix and makes it unit length. computeVertices then intersects every triple of
 * planes and keeps the points that satisfy all face inequalities. computeFaces groups those points
 * into ordered polygons per face, moving empty faces inward and recomputing until every face has a
 * polygon or the pass limit is reached. After that, the animation thread, mouse and keys rotate
 * the shared faces and vertices arrays through rotateMatrix, and update draws the visible polygons
 * into an off-screen image as a single view, a stereo pair or a red/blue anaglyph.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/***********************************************************************
* JCapplet displays a crystal shape which is described by a system of *
* linear inequalities (faces). The vertices are computed as the       *
* intersections of three face planes using the inverse matrix. Faces  *
* that do not yield a polygon are moved inwards and the shape is      *
* computed again.                                                     *
************************************************************************/
public class JCapplet extends java.applet.Applet implements
		java.awt.event.ActionListener, java.lang.Runnable,
		java.awt.event.MouseMotionListener, java.awt.event.MouseListener,
		java.awt.event.FocusListener, java.awt.event.KeyListener

{
	/**
	 * Degrees-to-radians factor used by computeTransform; rotateMatrix applies its own literal of
	 * the same kind.
	 */
	double degToRad = 0.01745329238474369;
	Color polyColor = Color.white, canvasColor = new Color(0, 0, 100),
			titleColor = new Color(222, 222, 222);
	/**
	 * Holds a, b, c followed by alpha, beta, gamma in degrees, in the order read from the "cell"
	 * parameter.
	 */
	float cell[] = new float[6]; // unit cell constant
	float cellMatrix[][] = new float[3][3]; // orientation matrix
	/**
	 * Filled by computeTransform with the inverse of cellMatrix and applied to face normals by
	 * transform(v).
	 */
	float transform[][] = new float[3][3]; // transform to crystallogr ccordinates
	boolean showIndices = false, stereo = false;
	Image bgImage; // image for background
	boolean animating, hasBackground;
	/**
	 * axis is 1, 2 or 3 as rotateMatrix reads it (x, y, z); mouseMode 1 rotates on drag and 2
	 * zooms, switched by keyPressed and keyReleased.
	 */
	int axis = 3, animSpeed = 4, mouseMode = 1, bgImageHeight;
	Thread animThread = null;
	String title;
	Graphics screenGraphics;
	int reserved1, reserved2;
	java.awt.Image offscreen; // double buffer
	Graphics offscreenGraphics;

	int centerX, centerY, width, height;
	/**
	 * vertexCount is the number of filled rows in vertices, indexPos the last written slot of
	 * polygonIndices and polygonCount the number of faces that produced a polygon.
	 */
	int vertexCount, indexPos, polygonCount;
	int faceCount = 0;
	/**
	 * Set by invert on every call: 1 when the matrix determinant is near zero, 0 otherwise, so
	 * callers must read it right after invert returns.
	 */
	int singularFlag = 1;
	int helpFlag = 0, lastX = 0, lastY = 0, pressX, pressY;
	/**
	 * scale is a percentage: update multiplies model coordinates by scale * 0.01 to get pixels.
	 * scaleBase is the value a zoom drag starts from, and scaleFit is the fit-to-screen value
	 * recomputed by computeVertices and rotateMatrix.
	 */
	int scale = 100, scaleBase = 100, scaleFit = 100;
	/**
	 * Turned into a unit vector in init before shade uses it in a dot product.
	 */
	float[] lightDir = { 1.0f, -1.0f, 1.0f };
	boolean running;
	boolean demo = false, drawEdges = true, debug = false;
	/**
	 * Recomputed as width / 4 at the start of every update, so this initial value is replaced
	 * before use.
	 */
	int stereoOffset = (int) (getSize().width * 0.25);
	int colorMode = 0, dataType = 0, demoMode = 0;

	int maxFaces = 500; // maxim number of faces
	/**
	 * A point is inside the shape when ax + by + cz <= d for every row. After loadData, (a, b, c)
	 * has unit length, so d is the plane's distance from the origin.
	 */
	float faces[][] = new float[maxFaces][4]; // 4 columns: a, b, c, d in ax + by + cz = d
	/**
	 * Holds the deduplicated plane intersections found by computeVertices; rotations change these
	 * coordinates in place.
	 */
	float vertices[][] = new float[maxFaces * 10][3]; // each vertex holds x, y, z 	coordinates
	String faceLabels[] = new String[maxFaces];
	boolean[] faceVisible = new boolean[maxFaces];
	Color faceColors[] = new Color[maxFaces];
	/**
	 * Flattened polygon list: for each visible face, in face order, a vertex count k followed by k
	 * vertex indices. update walks it in the same order.
	 */
	int polygonIndices[] = new int[maxFaces * 5];
	int cc = 32;
	/**
	 * iterations counts shrink passes across the recursive computeFaces calls and is compared
	 * against maxIterations. shrinkStep is how much d drops per pass, and tolerance is the plane
	 * distance within which a vertex counts as lying on a face.
	 */
	int iterations = 0, maxIterations = 100;
	float shrinkStep = 0.1f, tolerance = 0.001f;
	java.awt.PopupMenu popupMenu;
	java.awt.Frame debugFrame;
	java.awt.TextArea ta;

	/**
	 * Registers the listeners, computes centre and size, then runs loadData to build the geometry
	 * before the animation thread starts; a zero animSpeed skips the start.
	 */
	public void init()
	{
		screenGraphics = getGraphics();
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
		addFocusListener(this);
		requestFocus();
		lightDir = normalize(lightDir);
		width = getSize().width;
		height = getSize().height;
		centerX = width / 2;
		centerY = height / 2;
		// Fills faces, vertices and polygonIndices, which both the animation thread and update
		// read.
		loadData(); // load crystal data from the applet parameters
		animThread = null;
		if (animSpeed != 0)
			start();

		// The item labels must match the literals tested in actionPerformed, which dispatches on
		// the action command string.
		popupMenu = new java.awt.PopupMenu();
		popupMenu.add("toggle stereo");
		popupMenu.add("toggle indices");
		popupMenu.add("toggle edges");
		popupMenu.add("reset zoom");
		popupMenu.addSeparator();
		popupMenu.add("1 - mono-colored");
		popupMenu.add("2 - poly-colored");
		popupMenu.add("3 - wire frame");
		popupMenu.add("4 - anaglyph");
		popupMenu.addSeparator();
		popupMenu.add("JCrystal home");
		popupMenu.addSeparator();
		popupMenu.add("key shortcuts");
		popupMenu.add("cancel");

		popupMenu.addActionListener(this);
		add(popupMenu);
	}

	/**
	 * Each menu label sets or toggles one display field and repaints. The stereo toggle moves mode
	 * 3 back to mode 1 because update treats stereo and anaglyph as different two-pass layouts.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		String Stereo = "toggle stereo";
		String I = "toggle indices";
		String E = "toggle edges";
		String F = "reset zoom";
		String K = "key shortcuts";
		String E1 = "1 - mono-colored";
		String E2 = "2 - poly-colored";
		String E3 = "3 - wire frame";
		String E4 = "4 - anaglyph";
		String Home = "JCrystal home";

		String arg = e.getActionCommand();
		if (arg == Stereo) {
			stereo = !stereo;
			if (colorMode == 3)
				colorMode = 1;
			repaint();
		}
		if (arg == I) {
			showIndices = !showIndices;
			repaint();
		}
		if (arg == E) {
			drawEdges = !drawEdges;
			repaint();
		}
		if (arg == F) {
			scaleBase = scaleFit;
			scale = scaleFit;
			repaint();
		}
		if (arg == E1) {
			colorMode = 0;
			repaint();
		}
		if (arg == E2) {
			colorMode = 1;
			repaint();
		}
		if (arg == E3) {
			colorMode = 2;
			repaint();
		}
		if (arg == E4) {
			colorMode = 3;
			repaint();
		}
		// Opens the home page in a new browser window; any failure is ignored.
		if (arg == K)
			showKeyHelp();
		// open the home page
		if (arg == Home) {
			try {
				getAppletContext().showDocument(new java.net.URL("http://www.shape-viewer.example"),
						"_blank");
			} catch (Exception e1) {
			}
		}

	}

	/**
	 * Stops the animation first because the panel is drawn straight onto the screen graphics
	 * rather than the off-screen buffer, so the next repaint would erase it.
	 */
	void showKeyHelp() {
		stop();
		String[] k = { "Key Shortcuts:", "", "m   menu on", "i    indices on/off",
				"f    fit to screen", "s   stereo pair on/off",
				"e   draw edges", "",
				"x   animation around x-axis", "y   animation around y-axis",
				"z   animation around z-axis", 
				"+   animation speed faster",
				"-    animation speed slower", "SPACE - start/stop animation", "",
				"Mouse functions:", "",
				"Double Click - start/stop animation",
				"Right Mouse Click - toggle display",
				"Ctrl + Mouse drag - zoom" };

		screenGraphics.setColor(Color.white);
		// The box holds the 20 lines at 15 px spacing: the last baseline is 20 + 19 * 15 = 305,
		// inside the 318 px fill.
		screenGraphics.fillRect(4, 4, 193, 318);
		screenGraphics.setColor(Color.black);
		screenGraphics.drawRect(5, 5, 190, 315);

		for (int i = 0; i < k.length; i++) {
			screenGraphics.drawString(k[i], 20, 20 + i * 15);
		}
		screenGraphics.setColor(Color.red);
		// Redraws the two heading rows (index 0 and 15) in red over their black text.
		for (int i = 0; i < k.length; i++) {
			if ((i == 0) || (i == 15))
				screenGraphics.drawString(k[i], 20, 20 + i * 15);
		}

	}

	/**
	 * Creates a thread only when none exists. run exits once animThread no longer equals its own
	 * thread, so calling stop and then start yields a fresh thread.
	 */
	public void start() {
		if (animThread == null) {
			running = true;
			animThread = new Thread(this);
			animThread.start();
		}
	}

	/**
	 * Does not interrupt the thread; run sees the cleared fields after its current sleep and
	 * leaves its loop.
	 */
	public void stop() {
		animThread = null;
		running = false;
	}

	/**
	 * Each tick sleeps 150 ms and then rotates by animSpeed degrees about axis. In demo mode,
	 * wait200 counts ticks: it is reset to 0 when it reaches 20, which advances colorMode, so the
	 * colour mode changes every 20 ticks (about 3 s).
	 */
	public void run() {
		int sleepTime = 150;
		int wait200 = 0;

		long start_time = System.currentTimeMillis();
		Thread me = Thread.currentThread();

		while ((animThread == me) && running) {
			try {
				start_time += sleepTime;

				// demo part --------------------------------
				// demo == true must be set explicitly since it is re-
				// used in the mouse routines ....
				if (demo && (demoMode == 1) && (wait200 % 20 == 0)) {
					// Demo mode 1 toggles indices when the tick counter is a multiple of 20, which
					// happens at the first tick and at each count of 20.
					showIndices = !showIndices;
				}

				if (demo && (demoMode == 2) && (wait200 % 15 == 0)) {
					// Demo mode 2 cycles the axis 1 → 2 → 3 → 1 at ticks 0 and 15 of each 20-tick
					// cycle.
					axis++;
					if (axis > 3)
						axis = 1;
				}

				if (demo && (wait200 == 20)) {

					wait200 = 0;
					colorMode++;
					colorMode = colorMode % 4;
				}
				// -------------------------------------------
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
			}
			// Checked again after the sleep so that a stop during the sleep causes no extra
			// rotation.
			if (running && (animThread == me)) {
				wait200++;
				rotate(axis, animSpeed);
			}
		}
	}

	void loadBackground(String name) {
		// Blocks until the image has loaded, so bgImageHeight is known before update divides by it
		// to tile the background.
		MediaTracker tracker = new MediaTracker(this);
		bgImage = getImage(getCodeBase(), name);
		tracker.addImage(bgImage, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
		}
		bgImageHeight = bgImage.getHeight(this);
	}

	static float square(float a) {
		return a * a;
	}

	static float sqrt(float a) {
		return (float) Math.sqrt(a);
	}

	static float cos(double a) {
		return (float) Math.cos(a);
	}

	static float sin(double a) {
		return (float) Math.sin(a);
	}

	static float ln(int n) {
		// Natural logarithm truncated to an integer, returned as float; dividing by log(e) = 1
		// changes nothing.
		return (int) (Math.log(n) / Math.log(Math.E));
	}

	static int round(float a) {
		return Math.round(a);
	}

	static float abs(float a) {
		return Math.abs(a);
	}

	static float acos(double a) {
		return (float) Math.acos(a);
	}

	static int sign(double a) {
		// Zero counts as positive.
		if (a < 0)
			return -1;
		return 1;
	}

	float norm(float v[]) {
		// Euclidean length of the first three components only, so a 4-element face row can be
		// passed.
		return sqrt(square(v[0]) + square(v[1]) + square(v[2]));
	}

	// mapping to unit sphere
	float[] normalize(float v[]) {
		// Returns a new array; a zero vector stays zero instead of being divided by zero.
		float m = sqrt(square(v[0]) + square(v[1]) + square(v[2]));
		float[] y = new float[3];

		if (m == 0.0f) {
			y[0] = 0.0f;
			y[1] = 0.0f;
			y[2] = 0.0f;
		} else {
			y[0] = v[0] / m;
			y[1] = v[1] / m;
			y[2] = v[2] / m;
		}

		return y;
	}

	float[] normalize4(float v[]) {
		// Scales the normal (a, b, c) to unit length but copies d unchanged, so the input d is
		// read as the distance from the origin. A normal of length 0.001 or less becomes (0, 0, 0,
		// 1), which every point satisfies (0 <= 1), so that face adds no constraint.
		float m = sqrt(square(v[0]) + square(v[1]) + square(v[2]));
		float[] y = new float[4];
		if (m <= 0.001) {
			y[0] = 0f;
			y[1] = 0f;
			y[2] = 0f;
			y[3] = 1f;
		} else {

			y[0] = v[0] / m;
			y[1] = v[1] / m;
			y[2] = v[2] / m;
			y[3] = v[3];
		}

		return y;
	}

	/**************************************************
	** Format of parameter string                     *
	***************************************************
	* cell = "a b c alpha beta gamma"                 *
	* nface = number of faces                         *
	* face1 = "x y z d r g b"                         *
	* .                                               *
	* .       (x, y, z, d are rationals)              *
	* .                                               *
	* polycolor = "r g b"                             *
	* canvascolor = "r g b"                           *
	* titlecolor = "r g b"	                          *
	* ( r g and b are rationals in interval [0,255])  *
	**************************************************/

	// scaleFit computed to fit vertices on screen
	void loadData() {
		// Numbers are parsed with Double.valueOf and truncated to int for counts and colours. The
		// demo, datatype, indices, stereo, mode, toleranz and incline parameters are wrapped in
		// try blocks. A missing or short cell, nface, faceN, colour or animate parameter throws
		// out of loadData.
		showStatus("calculating shape ...");
		int[] col = new int[3];
		Vector facesFromFile = new Vector(100);
		Vector faceColorsFromFile = new Vector(100);

		if (debug) {
			ta = new java.awt.TextArea(100, 30);
			ta.setFont(new Font("Courier", Font.PLAIN, 12));
			debugFrame = new java.awt.Frame();
			debugFrame.setSize(300, 300);
			debugFrame.add(ta);
		}

		demo = false;
		try {
			// A missing, unparsable or non-positive demo value leaves demo off.
			demoMode = (int) Double.valueOf(getParameter("demo")).doubleValue();
			if (demoMode > 0)
				demo = true;
		} catch (Throwable e) {
		};

		dataType = 0;
		try {
			dataType = (int) Double.valueOf(getParameter("datatype")).doubleValue();
		} catch (Throwable e) {
		};

		try {
			if (1 == (int) Double.valueOf(getParameter("indices")).doubleValue())
				showIndices = true;
		} catch (Exception e) {
		};

		try {
			if (1 == (int) Double.valueOf(getParameter("stereo")).doubleValue())
				stereo = true;
		} catch (Exception e) {
		};

		try {
			colorMode = (int) Double.valueOf(getParameter("mode")).doubleValue();
		} catch (Exception e) {
		};

		// description for the shape
		title = getParameter("title");

		if (debug)
			ta.append("demo file\n");
		// unit cell specification
		if (debug)
			ta.append(getParameter("cell") + "\n");
		// Exactly six numeric tokens are read; fewer throws.
		StringTokenizer unitCell = new StringTokenizer(getParameter("cell"));
		for (int i = 0; i < 6; i++)
			cell[i] = (float) Double.valueOf(unitCell.nextToken()).doubleValue();

		// description for faces
		faceCount = (int) Double.valueOf(getParameter("nface")).doubleValue();
		if (debug)
			ta.append(Integer.toString(faceCount) + "\n");

		if (faceCount > 0) {
			for (int i = 0; i < faceCount; i++) {
				// Each faceN needs seven tokens: a b c d, then r g b for the face colour.
				String face = getParameter("face" + (i + 1));
				if (debug)
					ta.append(face + "\n");
				StringTokenizer f = new StringTokenizer(face);
				float[] fv = new float[4];
				for (int j = 0; j < 4; j++) {
					fv[j] = (float) Double.valueOf(f.nextToken()).doubleValue();
				}
				for (int j = 0; j < 3; j++) {
					col[j] = (int) Double.valueOf(f.nextToken()).doubleValue();
				}
				// A new array is stored each time because col is reused for every face.
				faceColorsFromFile.addElement((Object) new int[] { col[0], col[1], col[2] });
				facesFromFile.addElement((Object) fv);

			}
		}

		System.out.println("total number of faces = " + facesFromFile.size());

		faceCount = facesFromFile.size();
		// The per-face arrays are sized for 500 faces; above 100 faces they are reallocated to the
		// exact count.
		if (faceCount > 100) {
			faces = new float[faceCount][4];
			vertices = new float[faceCount * 10][3];
			faceLabels = new String[faceCount];
			faceColors = new Color[faceCount];
			faceVisible = new boolean[faceCount];
		}
		int counter = 0;
		for (Enumeration e = facesFromFile.elements(); e.hasMoreElements();) {
			float[] tmpFaces = (float[]) (e.nextElement());
			for (int i = 0; i < 4; i++)
				faces[counter][i] = tmpFaces[i];

			// The label comes from the untransformed integer parts of a, b, c; for example, face
			// "1 -1 0 ..." gives "1-10".
			faceLabels[counter] = Integer.toString((int) tmpFaces[0]) + Integer.toString((int) tmpFaces[1])
					+ Integer.toString((int) tmpFaces[2]);
			int[] rgb = (int[]) faceColorsFromFile.elementAt(counter);

			faceColors[counter] = new Color(rgb[0], rgb[1], rgb[2]);
			counter++;
		}

		// rgb for background color
		StringTokenizer bg = new StringTokenizer(getParameter("canvascolor"));
		for (int i = 0; i < 3; i++) {
			col[i] = (int) Double.valueOf(bg.nextToken()).doubleValue();
		}
		canvasColor = new Color(col[0], col[1], col[2]);
		setBackground(canvasColor);

		// color for polygons
		StringTokenizer pc = new StringTokenizer(getParameter("polycolor"));
		for (int i = 0; i < 3; i++) {
			col[i] = (int) Double.valueOf(pc.nextToken()).doubleValue();
		}
		polyColor = new Color(col[0], col[1], col[2]);

		// color for the title, which appears in the upper left corner
		StringTokenizer tc = new StringTokenizer(getParameter("titlecolor"));
		for (int i = 0; i < 3; i++) {
			col[i] = (int) Double.valueOf(tc.nextToken()).doubleValue();
		}
		titleColor = new Color(col[0], col[1], col[2]);

		// Must run after cell is parsed and before face normals are transformed below. For a cubic
		// cell (1 1 1 90 90 90), cellMatrix is the identity up to rounding, so normals stay
		// unchanged; a singular cell leaves transform all zero.
		computeTransform();

		// transform face data with the inverted cell matrix
		for (int i = 0; i < faceCount; i++) {
			float[] v = new float[3];
			v[0] = faces[i][0];
			v[1] = faces[i][1];
			v[2] = faces[i][2];
			v = transform(v);
			faces[i][0] = v[0];
			faces[i][1] = v[1];
			faces[i][2] = v[2];
			// normalize faces according to requirements for
			// light etc
			faces[i] = normalize4(faces[i]);
		}

		// background image
		String b = getParameter("bg_image");
		if ((b != null) && !b.equals("")) {
			hasBackground = true;
			loadBackground(b);
		}

		// "animate" is axis [speed]. An axis of 0 or less keeps the defaults (axis 3, speed 4),
		// and the speed token is read only when the axis is positive.
		StringTokenizer rotation = new StringTokenizer(getParameter("animate"));
		int dreh = (int) Double.valueOf(rotation.nextToken()).doubleValue();
		if (dreh > 0) {
			axis = dreh;
			animating = true;
			animSpeed = (int) Double.valueOf(rotation.nextToken()).doubleValue();
		}

		try {
			// Tokens are tolerance, maxIterations and shrinkStep; a failure partway keeps any
			// value already parsed before it.
			StringTokenizer tole = new StringTokenizer(getParameter("toleranz"));
			tolerance = (float) Double.valueOf(tole.nextToken()).doubleValue();
			maxIterations = (int) Double.valueOf(tole.nextToken()).doubleValue();
			shrinkStep = (float) Double.valueOf(tole.nextToken()).doubleValue();
		} catch (Exception e) {
		}

		// compute vertices from faces
		computeVertices();

		// for each face compute polygons
		computeFaces();
		if (debug) {
			ta.selectAll();
			debugFrame.show();
		}

		try {
			// The first token is passed to rotateMatrix as the axis number (1 to 3) and the second
			// as the angle in degrees. rotateMatrix also turns faces and updates scaleFit, which
			// the next line adopts.
			StringTokenizer inc = new StringTokenizer(getParameter("incline"));
			int alpha = (int) Double.valueOf(inc.nextToken()).doubleValue();
			int beta = (int) Double.valueOf(inc.nextToken()).doubleValue();
			vertices = rotateMatrix(vertices, alpha, beta);
		} catch (Exception e) {
		}
		scale = scaleFit;
	}

	float[] transform(float v[]) {
		// Matrix-vector product y = transform · v, returned in a new array.
		float y[] = new float[3];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				y[i] += transform[i][j] * v[j];
		return y;
	}

	void computeTransform() {
		// cellMatrix is upper triangular, built from the cell lengths and angles, and its inverse
		// is copied into transform.
		float I[][] = new float[3][3];
		float a = cell[0], b = cell[1], c = cell[2], alpha = cell[3], beta = cell[4], gamma = cell[5];

		cellMatrix[0][0] = sqrt(square(a)
				* (square(sin(beta * degToRad)) - square(cos(gamma * degToRad) - cos(alpha * degToRad)
						* cos(beta * degToRad))
						/ square(sin(alpha * degToRad))));
		cellMatrix[0][1] = (a * cos(gamma * degToRad) - a * cos(alpha * degToRad) * cos(beta * degToRad)) / sin(alpha * degToRad);
		cellMatrix[0][2] = a * cos(beta * degToRad);

		cellMatrix[1][0] = 0.0f;
		cellMatrix[1][1] = b * sin(alpha * degToRad);
		cellMatrix[1][2] = b * cos(alpha * degToRad);

		cellMatrix[2][0] = 0.0f;
		cellMatrix[2][1] = 0.0f;
		cellMatrix[2][2] = c;

		// invert cell
		I = invert(cellMatrix);
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				transform[i][j] = I[i][j];
	}

	// compute light effects
	float light(float[] v) {
		// Returns 120 + 135 × cos of the angle to the light; for a unit normal this lies between
		// −15 and 255.
		float inner;
		inner = v[0] * lightDir[0] + v[1] * lightDir[1] + v[2] * lightDir[2];

		return 120.0f + 135.0f * inner;
	}

	// return face color shaded
	Color shade(float[] v, Color face) {
		// The factor (120 + 135 · n·L) / 255 runs from about −0.06 to 1. A face turned to the
		// light keeps its full colour, one perpendicular to it gets 120/255 ≈ 0.47 of each
		// channel, and one facing away is clamped to black.
		float dotProd;
		int r, g, b;
		dotProd = 120.0f + 135.0f * (v[0] * lightDir[0] + v[1] * lightDir[1] + v[2] * lightDir[2]);
		dotProd /= 255.0f;
		r = (int) Math.min(255, face.getRed() * dotProd);
		g = (int) Math.min(255, face.getGreen() * dotProd);
		b = (int) Math.min(255, face.getBlue() * dotProd);
		r = Math.max(0, r);
		g = Math.max(0, g);
		b = Math.max(0, b);

		return new Color(r, g, b);
	}

	// routine to test if a point p is inside a convex hull
	// defined by faces
	boolean isInsideHull(float p[]) {
		// Returns false at the first plane the point lies outside of. The 0.001 slack lets a
		// vertex computed on its own planes pass despite rounding.
		float sum, right;
		boolean is_inside = true;
		for (int i = 0; i < faceCount; i++) {
			sum = 0.0f;
			right = faces[i][3] + 0.001f;
			for (int j = 0; j < 3; j++)
				sum += p[j] * faces[i][j];
			if (sum > right)
				return false;
		}

		return is_inside;
	}

	float[][] invert(float[][] matrix) {
		// Computes the determinant by expansion along the first row. Below 1e-6 it sets
		// singularFlag and returns a zero matrix; otherwise each entry is a cofactor divided by
		// the determinant.
		float a;
		int indI, indJ, indK, indP;
		float I[][] = new float[3][3];

		a = matrix[0][0] * (matrix[1][1] * matrix[2][2] - matrix[1][2] * matrix[2][1])
				+ matrix[0][1] * (matrix[1][2] * matrix[2][0] - matrix[1][0] * matrix[2][2])
				+ matrix[0][2] * (matrix[1][0] * matrix[2][1] - matrix[1][1] * matrix[2][0]);
		if (Math.abs(a) < 0.000001) {
			singularFlag = 1;
			return I;
		}

		singularFlag = 0;
		for (int j = 1; j <= 3; j++) { // column index of inverse
			// The cyclic map i % 3 + 1 sends 1→2, 2→3, 3→1, so each entry is the 2×2 minor over
			// the two other rows and columns, with the sign built in. For i = j = 1 it gives
			// m11·m22 − m12·m21.
			indJ = j % 3 + 1;
			indK = indJ % 3 + 1;
			for (int i = 1; i <= 3; i++) { // row index of inverse
				indI = i % 3 + 1;
				indP = indI % 3 + 1;
				I[i - 1][j - 1] = (matrix[indJ - 1][indI - 1] * matrix[indK - 1][indP - 1] - matrix[indJ - 1][indP - 1]
						* matrix[indK - 1][indI - 1])
						/ a;
			}
		}
		return I;
	}

	// compute vertices by inverting triples of faces and keep those
	// that lie inside the remaining faces
	void computeVertices() {
		// Solves M v = d for every triple i < j < k of faces, which is cubic in faceCount. It
		// keeps v when it lies inside all planes, is more than 0.001 from every stored vertex in
		// some coordinate, and is not the origin. scaleFit is 40% of the smaller applet side over
		// the largest coordinate: with 400×300 and maxvec 1.5, c = 100 × 0.4 × 200 = 8000, i.e. 80
		// px per unit.
		float M[][] = new float[3][3];
		int trivialProjectionCounter = 0;
		float maxvec = 0.0f;
		float v[] = new float[3];
		boolean ok;
		double eps = 0.001, eps1 = 0.001;
		vertexCount = 0;
		for (int i = 0; i < faceCount - 2; i++)
			for (int j = i + 1; j < faceCount - 1; j++)
				for (int k = j + 1; k < faceCount; k++) {
					M[0][0] = faces[i][0];
					M[0][1] = faces[i][1];
					M[0][2] = faces[i][2];

					M[1][0] = faces[j][0];
					M[1][1] = faces[j][1];
					M[1][2] = faces[j][2];

					M[2][0] = faces[k][0];
					M[2][1] = faces[k][1];
					M[2][2] = faces[k][2];
					// Parallel or dependent planes give a singular M and that triple is skipped.
					M = invert(M);
					if (singularFlag == 0) {
						v[0] = M[0][0] * faces[i][3] + M[0][1] * faces[j][3] + M[0][2] * faces[k][3];
						v[1] = M[1][0] * faces[i][3] + M[1][1] * faces[j][3] + M[1][2] * faces[k][3];
						v[2] = M[2][0] * faces[i][3] + M[2][1] * faces[j][3] + M[2][2] * faces[k][3];

						ok = isInsideHull(v);

						// check whether this vertex is already in list
						if (ok)
							for (int m = 0; m < vertexCount; m++)
								if ((abs(vertices[m][0] - v[0]) < eps1) && (abs(vertices[m][1] - v[1]) < eps1)
										&& (abs(vertices[m][2] - v[2]) < eps1))
									ok = false;

						if (ok && ((Math.abs(v[0]) > eps) || (Math.abs(v[1]) > eps) || (Math.abs(v[2]) > eps))) {
							vertices[vertexCount][0] = v[0];
							vertices[vertexCount][1] = v[1];
							vertices[vertexCount][2] = v[2];
							vertexCount++;

							if (abs(v[0]) > maxvec)
								maxvec = abs(v[0]);
							if (abs(v[1]) > maxvec)
								maxvec = abs(v[1]);
							if (abs(v[2]) > maxvec)
								maxvec = abs(v[2]);
						}
					}
				}

		int r = Math.min(width, height);
		float strip = r / maxvec;
		double fitFactor = 0.4;
		int c = (int) (100.0f * (float) (fitFactor * strip));
		scale = c;
		scaleBase = c;
		scaleFit = c;

	}

	// the next routine scans through all vertices and checks
	// whether they lie on a face plane
	// if yes, than add them to corresponding face
	void computeFaces() {
		// Gathers, for each face, up to 101 vertex indices whose plane residual is below
		// tolerance. Faces with at least three become ordered polygons appended to polygonIndices;
		// the others are hidden.
		int kmax = 101; // max number of point to sort
		int index[] = new int[kmax];

		double eps = tolerance, eps1;
		int k;
		int failed = 0;
		eps1 = 1.0; // length of face vector to compute eps
		indexPos = -1;
		polygonCount = 0;

		for (int i = 0; i < faceCount; i++) {
			k = 0;
			try {
				for (int j = 0; j < vertexCount; j++) {
					if ((Math.abs((double) (faces[i][0] * vertices[j][0] + faces[i][1] * vertices[j][1]
							+ faces[i][2] * vertices[j][2] - faces[i][3])) < eps) && (k < kmax)) {
						index[k] = j;
						k++;
					}
				}
			} catch (Throwable e) {
			};

			// got all the vertice of the polygon on plane
			// need to sort this now
			if (k >= 3) {
				// Three points need no ordering; more are put in boundary order by sortPolygon.
				if (k > 3)
					index = sortPolygon(index, k);
				faceVisible[i] = true;
				polygonCount++;
				indexPos++;
				polygonIndices[indexPos] = k;
				for (int j = 0; j < k; j++) {
					indexPos++;
					polygonIndices[indexPos] = index[j];
				}
			} else {
				failed++;
				faceVisible[i] = false;
			}
		} // end for i

		// move faces without polygon inwards and compute the shape again
		if (failed > 0) {
			if (iterations < maxIterations) {
				iterations++;
				int nochange = 0;
				for (int i = 0; i < faceCount; i++) {
					if (faceVisible[i] == false) {
						faces[i][3] = faces[i][3] - shrinkStep;
						if (faces[i][3] <= 0.001f) {
							nochange++;
							faces[i][3] = 0.1f;
						}
					}
				}
				if (nochange == 0) {
					computeVertices();
					computeFaces();
				}
			} // end max-iteration
		} // end failed
	}

	// orders the vertices of a face: the next vertex is one for which
	// all other vertices lie on the same side of the plane through the
	// origin, the current vertex and this vertex
	int[] sortPolygon(int index[], int k) {
		// Gift-wrapping order. From the current vertex it tests unsorted candidates r, using
		// cross(current, r) as the normal of the plane through the origin, current and r. When all
		// other vertices fall on one side, r is the next boundary vertex. This depends on the face
		// plane not passing through the origin.
		int curPos = 0, j = 0;
		int total_height = 0;
		int max_height = 100;
		int pindex[] = new int[max_height + 1];
		boolean sortedIndex[] = new boolean[k];
		boolean potential[] = new boolean[k];
		boolean deadlock = false;
		long start_time = System.currentTimeMillis();
		long current_time;

		pindex[0] = index[0];
		sortedIndex[0] = true;
		j = 0;
		while (j < k - 1) {
			// reset potential array
			deadlock = false;
			for (int i = 0; i < k; i++)
				potential[i] = false;
			potential[0] = true;
			while (!deadlock) {
				int r = 0, l = 0, right = 0;
				// find the next vertex not checked yet
				do {
					// Advances r from 1, skipping vertices already placed or already tried.
					// Reaching k − 1 marks this as the last candidate for the current step.
					r++;
				} while ((sortedIndex[r] || potential[r]) && (r < k - 1));

				if (r == k - 1)
					deadlock = true;
				potential[r] = true; // mark as checked
				// compute right or left
				float x1 = 0.0f, y1 = 0.0f, z1 = 0.0f; // cross product of
														// current pos, and
														// n-the vertex
				x1 = (vertices[index[curPos]][1] * vertices[index[r]][2] - vertices[index[r]][1]
						* vertices[index[curPos]][2]);
				y1 = (-vertices[index[curPos]][0] * vertices[index[r]][2] + vertices[index[curPos]][2]
						* vertices[index[r]][0]);
				z1 = (vertices[index[curPos]][0] * vertices[index[r]][1] - vertices[index[curPos]][1]
						* vertices[index[r]][0]);
				for (int m = 0; m < k; m++) {
					if ((m == curPos) || (m == r))
						continue;

					if (vertices[index[m]][0] * x1 + vertices[index[m]][1] * y1
							+ vertices[index[m]][2] * z1 < 0.0f) {
						l++;
					} else {
						right++;
					}
				}
				if ((l == 0) || (right == 0)) {
					j++;
					pindex[j] = index[r];
					sortedIndex[r] = true;
					curPos = r;
					deadlock = true;
				}
				current_time = System.currentTimeMillis();
				// After 300 ms the step count advances without choosing a vertex, so the loop
				// ends; the returned array's first k entries are read by the caller.
				if (current_time - start_time > 300)// too slow, just show
													// something
				{
					j++;
					deadlock = true;
				}
			} // end while (!deadlock)
		} // end while(j<k)

		// return the sorted indices
		return pindex;
	}

	// public functions fot JCapplet
	public synchronized void rotate(int a, float b)// a = axis b = theta
	{
		// Synchronized like update, so a rotation from the animation thread is not applied while a
		// frame is being drawn.
		vertices = rotateMatrix(vertices, a, b);
		repaint();
	}

	float[][] rotateMatrix(float[][] verts, int axis, float theta) {
		// Rotates the faces field and the given vertex array in place and returns that array. d is
		// left as it is because a rotation keeps distances from the origin. scaleFit uses only y
		// and z, the projected screen coordinates: 0.8 × min(centerX, centerY) / vmax × 100, the
		// same as computeVertices' 0.4 × min(width, height).
		float vmax = 0.0f;
		float t, cost, sint;
		float R[][] = new float[3][3];
		float col[] = new float[3];
		// Converts degrees to radians.
		t = theta * 0.017453292f;
		cost = cos(t);
		sint = sin(t);
		if (axis == 1) // rotate around x axis
		{
			R[0][0] = 1.0f;
			R[1][0] = 0.0f;
			R[2][0] = 0.0f;

			R[0][1] = 0.0f;
			R[1][1] = cost;
			R[2][1] = sint;

			R[0][2] = 0.0f;
			R[1][2] = -sint;
			R[2][2] = cost;
		} else if (axis == 2) { // rotate around y axis
			R[0][0] = cost;
			R[1][0] = 0.0f;
			R[2][0] = sint;

			R[0][1] = 0.0f;
			R[1][1] = 1.0f;
			R[2][1] = 0.0f;

			R[0][2] = -sint;
			R[1][2] = 0.0f;
			R[2][2] = cost;
		} else if (axis == 3) { // rotate around z axis
			R[0][0] = cost;
			R[1][0] = -sint;
			R[2][0] = 0.0f;

			R[0][1] = sint;
			R[1][1] = cost;
			R[2][1] = 0.0f;

			R[0][2] = 0.0f;
			R[1][2] = 0.0f;
			R[2][2] = 1.0f;
		}
		// rotate faces
		for (int i = 0; i < faceCount; i++) {
			for (int j = 0; j < 3; j++)
				col[j] = 0.0f;
			for (int j = 0; j < 3; j++)
				for (int l = 0; l < 3; ++l)
					col[j] += R[j][l] * faces[i][l];
			for (int j = 0; j < 3; j++)
				faces[i][j] = col[j];

		}

		// now, rotate points!
		for (int i = 0; i < vertexCount; i++) {
			for (int j = 0; j < 3; j++)
				col[j] = 0.0f;

			for (int j = 0; j < 3; j++)
				for (int l = 0; l < 3; ++l)
					col[j] += R[j][l] * verts[i][l];

			for (int j = 0; j < 3; j++)
				verts[i][j] = col[j];

			// get maxvalue
			if (abs(verts[i][1]) > vmax)
				vmax = abs(verts[i][1]);
			if (abs(verts[i][2]) > vmax)
				vmax = abs(verts[i][2]);
		}

		// compute scaling factor
		int r = Math.min(centerX, centerY);
		float strip = r / vmax;
		double fitFactor = 0.8;
		int c = (int) (strip * fitFactor * 100.0);
		scaleFit = c;

		return verts;
	}

	public void paint(java.awt.Graphics g) {
		// Routes exposure painting through the same double-buffered path as repaint.
		update(g);
	}

	// offscreen double buffer support
	public synchronized void update(java.awt.Graphics screen) {
		java.awt.Color thisColor;
		int N = 1;
		int shift = 0;
		thisColor = polyColor;
		centerX = width / 2;
		centerY = height / 2;
		java.awt.Color back = Color.black;
		float[][] trid = new float[30][2];
		float[][] tride = new float[30][2];
		stereoOffset = width / 4;
		offscreen = createImage(width, height);
		offscreenGraphics = offscreen.getGraphics();

		offscreenGraphics.setColor(canvasColor);
		if (colorMode == 3)
			offscreenGraphics.setColor(Color.black);
		offscreenGraphics.fillRect(0, 0, width, height);

		if (hasBackground && (colorMode != 3)) {
			// Tiles the background vertically; for height 300 and image height 128, 300 / 128 + 1
			// = 3 copies cover 384 px.
			int t = height / bgImageHeight + 1;
			for (int l = 0; l < t; l++)
				offscreenGraphics.drawImage(bgImage, 0, l * bgImageHeight, this);
		}

		offscreenGraphics.setColor(titleColor);
		if (title != null)
			offscreenGraphics.drawString(title, 5, 15);

		float calc = (float) (scale * 0.01);
		// Stereo and anaglyph draw two passes. Stereo also shrinks to 60% so that both halves,
		// offset by ±width/4, fit side by side.
		if (stereo == true || colorMode == 3) {
			N = 2;
			if (colorMode != 3)
				calc = 0.6f * calc;
		}
		for (int p = 1; p <= N; p++) {
			if (((stereo == true) || (colorMode == 3)) && (p == 1)) {
				// The first pass turns the model +3° about z and the second turns it back by −3°,
				// so the two views differ by 3° and the model ends where it began.
				vertices = rotateMatrix(vertices, 3, 3.0f);
				if (colorMode == 3)
					shift = 0;
				else
					shift = stereoOffset;
			}

			if (((stereo == true) || (colorMode == 3)) && (p == 2)) {
				vertices = rotateMatrix(vertices, 3, -3.0f);
				if (colorMode == 3)
					shift = 0;
				else
					shift = (-shift);
			}

			offscreenGraphics.setColor(thisColor);
			int polyIndex = -1;
			int vertexPoint;
			for (int i = 0; i < faceCount; i++) {
				if (faceVisible[i]) {
					java.awt.Polygon P = new java.awt.Polygon();
					Color myColor;
					polyIndex++;
					// polyIndex walks polygonIndices in the order computeFaces wrote it, which
					// relies on faceVisible marking exactly the faces that got a polygon.
					int psize = polygonIndices[polyIndex];
					// trid holds 30 points and grows when a polygon with more vertices needs its
					// label centre.
					if (showIndices && (psize > trid.length))
						trid = new float[psize][2];
					for (int j = 0; j < psize; j++) {
						polyIndex++;
						vertexPoint = polygonIndices[polyIndex];
						float sx = vertices[vertexPoint][1];
						float sy = vertices[vertexPoint][2];
						int x = (int) (centerX + sx * calc + shift);
						int y = (int) (centerY - sy * calc);

						P.addPoint(x, y);
						if (showIndices) {
							trid[j][0] = x;
							trid[j][1] = y;
						}

					}

					boolean solid = true;
					if (colorMode > 1) // only edges for wire frame
						solid = false;
					// In modes 0 and 1, only faces whose normal has x ≥ 0 (turned toward the
					// viewer) are drawn. Wire frame and anaglyph draw every visible face, and wire
					// frame darkens the back-facing ones.
					if (((faces[i][0] >= 0.0f) && (colorMode < 2)) || (colorMode > 1)) {
						// simple polychromatic coloring

						if (colorMode == 1)
							myColor = shade(faces[i], faceColors[i]);
						else
							myColor = shade(faces[i], thisColor);

						if ((solid == false) && (faces[i][0] >= 0.0f))
							myColor = thisColor;
						if ((solid == false) && (faces[i][0] < 0.0f))
							myColor = thisColor.darker();

						// check anaglyph mode
						if (colorMode == 3 && p == 1)
							myColor = Color.blue;

						if (colorMode == 3 && p == 2)
							myColor = Color.red;

						offscreenGraphics.setColor(myColor);

						if (solid)
							offscreenGraphics.fillPolygon(P);
						if (drawEdges || (colorMode > 1)) {
							offscreenGraphics.setColor(myColor.darker());
							offscreenGraphics.drawPolygon(P);
						}

						if (showIndices == true)
							drawLabel(offscreenGraphics, i, psize, trid, 0, p);
					} // end if face drawn
				} // end if face visible
			}
		}
		screen.drawImage(offscreen, 0, 0, this);
	}

	// mode 0 = draw faceLabels, otherwise draw indices
	void drawLabel(java.awt.Graphics g, int indexCount, int n, float[][] trid, int mode, int p)
	{
		// The label is centred on the mean of the projected points, moved left 3 px per character.
		// A black copy goes 1 px down-right as a shadow, except in anaglyph mode.
		float[] m = new float[3];
		String label;

		for (int i = 0; i < 2; i++)
			for (int k = 0; k < n; k++)
				m[i] += trid[k][i];

		for (int i = 0; i < 2; i++)
			m[i] /= n;

		if (mode == 0) {
			label = faceLabels[indexCount];
		} else {
			// Mode 1 shows the 1-based face number instead of the label.
			label = Integer.toString(indexCount + 1) + " ";
		}
		// write index only if face nonempty
		if (n > 2) {
			if (colorMode != 3) {
				g.setColor(Color.black);
				g.drawString(label, (int) m[0] - (label.length()) * 3,
						(int) m[1] + 4);
			}
			g.setColor(Color.yellow);
			if (colorMode == 3 && p == 1)
				g.setColor(Color.blue);

			if (colorMode == 3 && p == 2)
				g.setColor(Color.red);

			g.drawString(label, (int) m[0] - 1 - (label.length()) * 3,
					(int) m[1] - 1 + 4);
		}
	}

	/**
	 * Does nothing in demo mode. Right-drag turns about x, the viewing axis, and its sign flips on
	 * the right half so the drag works like turning a wheel. Left-drag turns about z for
	 * horizontal movement and about y for vertical movement. Both use 360° per applet width × 0.8;
	 * for width 400, a 10 px horizontal move gives 7.2°.
	 */
	public void mouseDragged(java.awt.event.MouseEvent e) {
		requestFocus();
		if (demo == false) {
			try {
				if (demo == false)
					showStatus("(c)JCrystalApplet - press [m]-menu [h]-help");
			} catch (Exception E) {
			}

			int x = e.getX(), y = e.getY();

			if (mouseMode == 1) {
				float incli, incliA, incliB;
				if (e.isMetaDown())// right mouse button
				{
					incli = (float) ((((y - lastY) * 360.0f / width) + (((x - lastX) * 360.0f / width))) * 0.8);
					if (x > (getSize().width / 2))
						incli = -incli;
					// Angles of 0.1° or less are skipped, but lastX/lastY still move so small
					// steps do not add up.
					if (abs(incli) > 0.1)
						vertices = rotateMatrix(vertices, 1, incli);
					lastX = x;
					lastY = y;
				} else {
					incliA = (float) ((-y + lastY) * 360.0f / width * 0.8);
					incliB = (float) ((-x + lastX) * 360.0f / width * 0.8);
					if (abs(incliB) > 0.1)
						vertices = rotateMatrix(vertices, 3, incliB);
					if (abs(incliA) > 0.1)
						vertices = rotateMatrix(vertices, 2, incliA);
					lastX = x;
					lastY = y;
				}
			} else if (mouseMode == 2) // zoom
			{
				// Measured from the press point, not the previous event; for scaleBase 8000,
				// dragging 20 px down gives 9000. mouseReleased stores the result as the new base.
				scale = Math.abs(scaleBase + 50 * (y - pressY));
			}
			repaint();
		}
	}

	// double click starts/stops the animation
	public void mousePressed(java.awt.event.MouseEvent e) {
		// A double click outside demo mode toggles the animation. Every press records the drag
		// origin used by mouseDragged.
		if (e.getClickCount() == 2 && (demo == false)) {
			running = !running;
			if (running == false)
				stop();
			else
				start();
		}
		pressX = lastX = e.getX();
		pressY = lastY = e.getY();
	}

	// change repr mode
	public void mouseClicked(java.awt.event.MouseEvent e) {
		// A right click cycles the mode 0 → 1 → 2 → 3 → 0; with stereo on, mode 3 is skipped
		// straight to 0.
		if (e.isMetaDown() && (demo == false)) {
			colorMode++;
			if (colorMode > 3)
				colorMode = 0;
			if (stereo && colorMode == 3)
				colorMode = 0;
		}
		repaint();
	}

	public void mouseReleased(java.awt.event.MouseEvent e) {
		scaleBase = scale;
		repaint();
	}

	public void mouseMoved(java.awt.event.MouseEvent e) {
	}

	public void mouseExited(java.awt.event.MouseEvent e) {
	}

	public void mouseEntered(java.awt.event.MouseEvent e) {
	}

	public void keyPressed(java.awt.event.KeyEvent e) {
		// Holding Ctrl switches drags to zoom until any key is released. Arrows rotate 5° about z
		// or y, and +/− change the speed only while animating, never below 1.
		if (e.isControlDown()) {
			mouseMode = 2;
			showStatus("- ZOOM - ");
			return;
		}
		if (e.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT)
			rotate(3, 5.0f);
		else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT)
			rotate(3, -5.0f);
		else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_UP)
			rotate(2, 5.0f);
		else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN)
			rotate(2, -5.0f);
		if (e.getKeyChar() == '+' && (running == true))
			animSpeed++;
		else if (e.getKeyChar() == '-' && (running == true)) {
			animSpeed--;
			if (animSpeed < 1)
				animSpeed = 1;
		}
	}

	public void keyTyped(java.awt.event.KeyEvent e) {
		if (demo == false) {
			// activate debugmode and display in textarea
			if (e.getKeyChar() == '@') {
				// Turning debug on reruns loadData, which reparses every parameter and rebuilds
				// the geometry, opening the text window.
				debug = !debug;
				if (debug)
					loadData();
				else
					debugFrame.dispose();
				return;
			}
			// open popmenu
			if (e.getKeyChar() == 'm' || e.getKeyChar() == 'M') {
				popupMenu.show(this, 2, 2);
				return;
			}
			// rotate about x
			if (e.getKeyChar() == 'x' || (e.getKeyChar() == 'X')) {
				axis = 1;
				// start does nothing if a thread already runs, so the key then only changes the
				// axis.
				start();
			}
			// rotate about y
			if (e.getKeyChar() == 'y' || (e.getKeyChar() == 'Y')) {
				axis = 2;
				start();
			}
			// rotate about z
			if (e.getKeyChar() == 'z' || (e.getKeyChar() == 'Z')) {
				axis = 3;
				start();
			}
			if (e.getKeyChar() == 'i' || (e.getKeyChar() == 'I')) {
				showIndices = !showIndices;
				repaint();
			}
			if (e.getKeyChar() == 'f' || (e.getKeyChar() == 'F')) {
				scaleBase = scaleFit;
				scale = scaleFit;
				repaint();
			}

			if (e.getKeyChar() == 's' || (e.getKeyChar() == 'S')) {
				stereo = !stereo;
				if (colorMode == 3)
					colorMode = 1;
				repaint();
			}
			if (e.getKeyChar() == 'e' || (e.getKeyChar() == 'E')) {
				drawEdges = !drawEdges;
				repaint();
			}
			if (e.getKeyChar() == 'h' || (e.getKeyChar() == 'H')) {
				showKeyHelp();
			}
			// start-stop
			if ((e.getKeyChar() == ' ') && (demo == false)) {
				running = !running;
				if (running == false)
					stop();
				else
					start();
			}

		}
	}

	public void keyReleased(java.awt.event.KeyEvent e) {
		// Any key release returns drags to rotate mode.
		mouseMode = 1;
		showStatus("- ROTATE - ");
	}

	public void focusGained(java.awt.event.FocusEvent e) {
	}

	public void focusLost(java.awt.event.FocusEvent e) {
	}
}

// applet parameters:
// demo = 1 - indices on/off (rotation)
// demo = 2 - rotation axis changes
// mode = 0, 1, 2, 3 color mode
