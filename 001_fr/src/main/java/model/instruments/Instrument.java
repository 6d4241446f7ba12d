/*
 * Holds one spectrometer description as an Observable, converts it to and from an XML element, and
 * can copy it. readFromXML collects every value from the child elements of an instrument element,
 * substitutes defaults for absent ones, and passes them all to the full constructor. writeAsXML
 * emits the elements that readFromXML looks for, but it does not write the Bragg angles of the two
 * lattices; reading sets both to Angle.DEG_60. Setters only store values. Observers learn of an
 * edit only when a caller calls the public setChanged and then notifyObservers.
 */
package model.instruments;

import java.util.Observable;
import java.util.Vector;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import model.ISpectrometerModel;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.VTPoint2D;

/**
 * A triple-axis spectrometer: its arms, tables, angle limits, monochromator and analyser, the
 * walls of its area and its options (ILL flat cone, HZB MultiFLEXX, IMPS or UFO multi-analyser).
 * Lengths are in metres, angles held in radians and written in degrees.
 * <p>
 * XML form (read by readFromXML, written by writeAsXML):
 * <pre>
 * &lt;instrument name=".." institut=".."&gt;
 *   &lt;description&gt;&lt;![CDATA[..]]&gt;&lt;/description&gt;
 *   &lt;a2 lower=".." default=".." upper=".."/&gt; (and a4, a6; degrees)
 *   &lt;senses sm="-1" ss="1" sa="-1"/&gt;
 *   &lt;radii sample_rotate=".." analyser_rotate=".." detector_rotate=".." sample_table=".." analyser_table=".."/&gt;
 *   &lt;detector length=".." width=".."/&gt;
 *   &lt;monochromator d=".."/&gt; &lt;analyser d=".."/&gt;
 *   &lt;walls&gt;&lt;point x=".." y=".."/&gt;..&lt;/walls&gt;
 *   then at most one of &lt;flat_cone&gt;, &lt;multiflexx&gt;&lt;flat_cone&gt;..&lt;/multiflexx&gt;, &lt;imps&gt;, &lt;ufo&gt;
 * &lt;/instrument&gt;
 * </pre>
 */
public class Instrument extends Observable {
	/**
	 * Written as the name attribute and returned by toString, so it is the text shown wherever the
	 * instance is rendered through toString.
	 */
	private String name;
	private String description;
	/**
	 * Nothing here keeps lower ≤ default ≤ upper. The values are stored exactly as passed or read,
	 * and an absent XML attribute gives 0°.
	 */
	private Angle lowerLimitA2, defaultA2, upperLimitA2;
	private Angle lowerLimitA4, defaultA4, upperLimitA4;
	private Angle lowerLimitA6, defaultA6, upperLimitA6;
	/**
	 * Points kept in insertion order; writeAsXML emits them in that order and readFromXML rebuilds
	 * them in document order. The field can be null if set that way; the writer then emits an
	 * empty walls element, and the copy constructor substitutes an empty vector.
	 */
	private Vector<VTPoint2D> walls;
	private double sample_rotate_radius;
	/** read directly by the model's geometry */
	public double analyser_rotate_radius;
	private double detector_rotate_radius;
	/**
	 * Signed senses of the monochromator, sample and analyser axes. When the senses element or one
	 * of its attributes is absent, reading uses -1, 1 and -1 respectively.
	 */
	private int sm, ss, sa;
	private double sample_table_radius;
	private double analyser_table_radius;
	private double detector_length;
	private double detector_width;
	private String institut;
	private DiffractionLattice monochromator;
	private DiffractionLattice analyser;
	/**
	 * Each option is a flag plus an object. writeAsXML emits an option only when the flag is set
	 * and the object is non-null. readFromXML sets each flag exactly when it built the matching
	 * object.
	 */
	private boolean hasILLFlatCone;
	private FlatCone illFlatCone;
	private boolean hasHZBMultiFLEXX;
	private FlatCone hzbMultiFLEXX;
	private boolean hasIMPS;
	private IMPS imps;
	private boolean hasUFO;
	private UFO ufo;

	/**
	 * The nine angles come by axis, each as lower limit, default and upper limit: A2, then A4, then
	 * A6.
	 */
	public Instrument(String name, String description,
			Angle lowerLimitA2, Angle defaultA2, Angle upperLimitA2,
			Angle lowerLimitA4, Angle defaultA4, Angle upperLimitA4,
			Angle lowerLimitA6, Angle defaultA6, Angle upperLimitA6,
			Vector<VTPoint2D> walls,
			double sample_rotate_radius, double analyser_rotate_radius, double detector_rotate_radius,
			int sm, int ss, int sa,
			double sample_table_radius, double analyser_table_radius, double detector_length, double detector_width,
			String institut, DiffractionLattice monochromator, DiffractionLattice analyser,
			boolean hasILLFlatCone, FlatCone illFlatCone,
			boolean hasHZBMultiFLEXX, FlatCone hzbMultiFLEXX,
			boolean hasIMPS, IMPS imps,
			boolean hasUFO, UFO ufo) {
		// Stores every argument as given, with no copies or checks. The walls vector, Angles,
		// lattices and option objects stay shared with the caller, so later changes made through
		// the caller's references show up here.
		this.name = name;
		this.description = description;
		this.lowerLimitA2 = lowerLimitA2;
		this.defaultA2 = defaultA2;
		this.upperLimitA2 = upperLimitA2;
		this.lowerLimitA4 = lowerLimitA4;
		this.defaultA4 = defaultA4;
		this.upperLimitA4 = upperLimitA4;
		this.lowerLimitA6 = lowerLimitA6;
		this.defaultA6 = defaultA6;
		this.upperLimitA6 = upperLimitA6;
		this.walls = walls;
		this.sample_rotate_radius = sample_rotate_radius;
		this.analyser_rotate_radius = analyser_rotate_radius;
		this.detector_rotate_radius = detector_rotate_radius;
		this.sm = sm;
		this.ss = ss;
		this.sa = sa;
		this.sample_table_radius = sample_table_radius;
		this.analyser_table_radius = analyser_table_radius;
		this.detector_length = detector_length;
		this.detector_width = detector_width;
		this.institut = institut;
		this.monochromator = monochromator;
		this.analyser = analyser;
		this.hasILLFlatCone = hasILLFlatCone;
		this.illFlatCone = illFlatCone;
		this.hasHZBMultiFLEXX = hasHZBMultiFLEXX;
		this.hzbMultiFLEXX = hzbMultiFLEXX;
		this.hasIMPS = hasIMPS;
		this.imps = imps;
		this.hasUFO = hasUFO;
		this.ufo = ufo;
	}

	/**
	 * Deep copy (walls, lattices and options are copied).
	 */
	public Instrument(Instrument i) {
		// The walls vector, both lattices and the options are new objects. The nine Angles and the
		// VTPoint2D wall points are the same references as in i, since new Vector(collection)
		// copies references only. A null walls list becomes an empty one. The lattices are rebuilt
		// from getD and getTheta, so i.monochromator and i.analyser must not be null.
		this(i.name, i.description,
				i.lowerLimitA2, i.defaultA2, i.upperLimitA2,
				i.lowerLimitA4, i.defaultA4, i.upperLimitA4,
				i.lowerLimitA6, i.defaultA6, i.upperLimitA6,
				(i.walls == null) ? new Vector<VTPoint2D>() : new Vector<VTPoint2D>(i.walls),
				i.sample_rotate_radius, i.analyser_rotate_radius, i.detector_rotate_radius,
				i.sm, i.ss, i.sa,
				i.sample_table_radius, i.analyser_table_radius, i.detector_length, i.detector_width,
				i.institut,
				new DiffractionLattice(i.monochromator.getD(), i.monochromator.getTheta()),
				new DiffractionLattice(i.analyser.getD(), i.analyser.getTheta()),
				i.hasILLFlatCone, (i.illFlatCone == null) ? null : new FlatCone(i.illFlatCone),
				i.hasHZBMultiFLEXX, (i.hzbMultiFLEXX == null) ? null : new FlatCone(i.hzbMultiFLEXX),
				i.hasIMPS, (i.imps == null) ? null : new IMPS(i.imps),
				i.hasUFO, (i.ufo == null) ? null : new UFO(i.ufo));
	}

	@Override
	public String toString() {
		return name;
	}

	// made public: the list dialogs mark edited instruments
	@Override
	public synchronized void setChanged() {
		super.setChanged();
	}

	/**
	 * Public like setChanged, so the mark can be dropped once an edit has been handled.
	 * Observable's notifyObservers reaches observers only while the mark is set, and it clears the
	 * mark itself.
	 */
	@Override
	public synchronized void clearChanged() {
		super.clearChanged();
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getInfo() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getInstitut() { return institut; }

	/**
	 * Setters replace the stored Angle as is, without checking it against the other two limits of
	 * its axis and without notifying anyone. A caller that wants observers told must call
	 * setChanged and notifyObservers.
	 */
	public Angle getLowerLimitA2() { return lowerLimitA2; }
	public void setLowerLimitA2(Angle a) { lowerLimitA2 = a; }
	public Angle getUpperLimitA2() { return upperLimitA2; }
	public void setUpperLimitA2(Angle a) { upperLimitA2 = a; }
	public Angle getDefaultA2() { return defaultA2; }
	public void setDefaultA2(Angle a) { defaultA2 = a; }
	public Angle getLowerLimitA4() { return lowerLimitA4; }
	public void setLowerLimitA4(Angle a) { lowerLimitA4 = a; }
	public Angle getUpperLimitA4() { return upperLimitA4; }
	public void setUpperLimitA4(Angle a) { upperLimitA4 = a; }
	public Angle getDefaultA4() { return defaultA4; }
	public void setDefaultA4(Angle a) { defaultA4 = a; }
	public Angle getLowerLimitA6() { return lowerLimitA6; }
	public void setLowerLimitA6(Angle a) { lowerLimitA6 = a; }
	public Angle getUpperLimitA6() { return upperLimitA6; }
	public void setUpperLimitA6(Angle a) { upperLimitA6 = a; }
	public Angle getDefaultA6() { return defaultA6; }
	public void setDefaultA6(Angle a) { defaultA6 = a; }

	/**
	 * Returns the stored vector itself, so editing it edits this instrument's walls.
	 */
	public Vector<VTPoint2D> getWalls() { return walls; }
	public void setWalls(Vector<VTPoint2D> walls) { this.walls = walls; }

	public double getSample_rotate_radius() { return sample_rotate_radius; }
	public void setSample_rotate_radius(double r) { sample_rotate_radius = r; }
	public double getAnalyser_rotate_radius() { return analyser_rotate_radius; }
	public void setAnalyser_rotate_radius(double r) { analyser_rotate_radius = r; }
	public double getDetector_rotate_radius() { return detector_rotate_radius; }
	public void setDetector_rotate_radius(double r) { detector_rotate_radius = r; }
	public double getSample_Table_Radius() { return sample_table_radius; }
	public void setSample_table_radius(double r) { sample_table_radius = r; }
	public double getAnalyser_Table_Radius() { return analyser_table_radius; }
	public void setAnalyser_table_radius(double r) { analyser_table_radius = r; }
	public double getDetector_length() { return detector_length; }
	public void setDetector_length(double l) { detector_length = l; }
	public double getDetector_width() { return detector_width; }
	public void setDetector_width(double w) { detector_width = w; }

	public int getSm() { return sm; }
	public void setSm(int sm) { this.sm = sm; }
	public int getSs() { return ss; }
	public void setSs(int ss) { this.ss = ss; }
	public int getSa() { return sa; }
	public void setSa(int sa) { this.sa = sa; }

	/**
	 * Both return the held lattice objects, and no setters exist, so the lattices are replaced
	 * only by building a new Instrument.
	 */
	public DiffractionLattice getMonochromator() { return monochromator; }
	public DiffractionLattice getAnalyser() { return analyser; }

	/**
	 * True with either the ILL flat cone or the HZB MultiFLEXX.
	 */
	public boolean hasFlatCone() { return hasILLFlatCone || hasHZBMultiFLEXX; }

	/**
	 * Returns the MultiFLEXX object when its flag is set; otherwise it returns the ILL object
	 * whatever its flag says, which can be null.
	 */
	public FlatCone getFlatCone() { return hasHZBMultiFLEXX ? hzbMultiFLEXX : illFlatCone; }
	public void setILLFlatCone(FlatCone fc) { illFlatCone = fc; }
	public void setHasILLFlatCone(boolean b) { hasILLFlatCone = b; }
	public void setHZBMultiFLEXX(FlatCone fc) { hzbMultiFLEXX = fc; }
	public void setHasHZBMultiFLEXX(boolean b) { hasHZBMultiFLEXX = b; }
	/**
	 * Flags and objects are independent here: hasIMPS and hasUFO report the flag only, and the
	 * getters return the object whatever the flag is.
	 */
	public boolean hasIMPS() { return hasIMPS; }
	public IMPS getIMPS() { return imps; }
	public boolean hasUFO() { return hasUFO; }
	public UFO getUFO() { return ufo; }

	//--------------------------- XML RELATED METHODS
	private static void writeAxis(XMLStreamWriter writer, String axis, Angle lower, Angle def, Angle upper) throws XMLStreamException {
		writer.writeStartElement(axis);
		writer.writeAttribute("lower", lower.getDegreeValueasString());
		writer.writeAttribute("default", def.getDegreeValueasString());
		writer.writeAttribute("upper", upper.getDegreeValueasString());
		writer.writeEndElement();
		writer.writeCharacters("\n");
	}

	/**
	 * Appends one instrument element to a stream the caller has already started; it writes no
	 * document start or end and does not flush. modele is only passed on to the option writers.
	 * The newlines between elements only make the output readable; readers find elements by tag,
	 * so that whitespace is ignored.
	 */
	public void writeAsXML(XMLStreamWriter writer, ISpectrometerModel modele) throws XMLStreamException {
		writer.writeCharacters("\n");
		writer.writeStartElement("instrument");
		writer.writeAttribute("name", name);
		// A null institut or description is written as empty text, which readFromXML reads back as
		// an empty string rather than null.
		writer.writeAttribute("institut", (institut == null) ? "" : institut);
		writer.writeCharacters("\n");

		writer.writeStartElement("description");
		writer.writeCData((description == null) ? "" : description);
		writer.writeEndElement();
		writer.writeCharacters("\n");

		writeAxis(writer, "a2", lowerLimitA2, defaultA2, upperLimitA2);
		writeAxis(writer, "a4", lowerLimitA4, defaultA4, upperLimitA4);
		writeAxis(writer, "a6", lowerLimitA6, defaultA6, upperLimitA6);

		writer.writeStartElement("senses");
		writer.writeAttribute("sm", Integer.toString(sm));
		writer.writeAttribute("ss", Integer.toString(ss));
		writer.writeAttribute("sa", Integer.toString(sa));
		writer.writeEndElement();
		writer.writeCharacters("\n");

		writer.writeStartElement("radii");
		writer.writeAttribute("sample_rotate", Double.toString(sample_rotate_radius));
		writer.writeAttribute("analyser_rotate", Double.toString(analyser_rotate_radius));
		writer.writeAttribute("detector_rotate", Double.toString(detector_rotate_radius));
		writer.writeAttribute("sample_table", Double.toString(sample_table_radius));
		writer.writeAttribute("analyser_table", Double.toString(analyser_table_radius));
		writer.writeEndElement();
		writer.writeCharacters("\n");

		writer.writeStartElement("detector");
		writer.writeAttribute("length", Double.toString(detector_length));
		writer.writeAttribute("width", Double.toString(detector_width));
		writer.writeEndElement();
		writer.writeCharacters("\n");

		// Only the plane spacing d is written for each lattice. The lattice angle is dropped, and
		// readFromXML restores it as Angle.DEG_60.
		writer.writeStartElement("monochromator");
		writer.writeAttribute("d", Double.toString(monochromator.getD()));
		writer.writeEndElement();
		writer.writeCharacters("\n");
		writer.writeStartElement("analyser");
		writer.writeAttribute("d", Double.toString(analyser.getD()));
		writer.writeEndElement();
		writer.writeCharacters("\n");

		writer.writeStartElement("walls");
		if (walls != null) {
			for (VTPoint2D p : walls) {
				writer.writeStartElement("point");
				writer.writeAttribute("x", Double.toString(p.getX()));
				writer.writeAttribute("y", Double.toString(p.getY()));
				writer.writeEndElement();
			}
		}
		writer.writeEndElement();
		writer.writeCharacters("\n");

		// The else makes the two flat-cone options exclusive in the output. With both flagged,
		// only the MultiFLEXX one is written, wrapped in a multiflexx element, so reading the
		// output back yields no ILL flat cone.
		if (hasHZBMultiFLEXX && hzbMultiFLEXX != null) {
			writer.writeStartElement("multiflexx");
			hzbMultiFLEXX.writeAsXML(writer, modele);
			writer.writeEndElement();
			writer.writeCharacters("\n");
		} else if (hasILLFlatCone && illFlatCone != null) {
			illFlatCone.writeAsXML(writer, modele);
		}
		// IMPS and UFO do not depend on the flat cone or on each other. Each one present is
		// written after the flat cone, in this order.
		if (hasIMPS && imps != null) {
			imps.writeAsXML(writer, modele);
		}
		if (hasUFO && ufo != null) {
			ufo.writeAsXML(writer, modele);
		}
		writer.writeEndElement();
		writer.writeCharacters("\n");
	}

	/**
	 * getElementsByTagName searches all descendants in document order, so this returns the first
	 * match anywhere below elem, not only among direct children. It returns null when nothing
	 * matches.
	 */
	private static Element child(Element elem, String tag) {
		final NodeList l = elem.getElementsByTagName(tag);
		return (l.getLength() == 0) ? null : (Element) l.item(0);
	}

	/**
	 * Returns def when the element or attribute is absent. A present value is trimmed and parsed,
	 * so text that is not a number throws NumberFormatException instead of falling back to def.
	 */
	private static double attrDouble(Element el, String name, double def) {
		if (el == null) {
			return def;
		}
		final Node n = el.getAttributes().getNamedItem(name);
		return (n == null) ? def : Double.parseDouble(n.getNodeValue().trim());
	}

	/**
	 * An absent axis element or attribute gives 0°; for example, an a4 element without upper
	 * yields an upper A4 limit of 0.
	 */
	private static Angle attrDeg(Element el, String name) {
		return Angle.createFromDegrees(attrDouble(el, name, 0.0));
	}

	/**
	 * Reads an &lt;instrument&gt; element (see the class comment). A missing name throws
	 * NullPointerException; missing values read as 0, missing walls as none.
	 */
	public static Instrument readFromXML(Element elem) {
		final NamedNodeMap attr = elem.getAttributes();
		final String name = attr.getNamedItem("name").getNodeValue();
		final Node inst = attr.getNamedItem("institut");
		final String institut = (inst == null) ? "" : inst.getNodeValue();

		String description = "";
		final Element desc = child(elem, "description");
		if (desc != null) {
			// Trimming drops leading and trailing blanks inside the CDATA, so these are not
			// preserved through a write and read.
			description = desc.getTextContent().trim();
		}
		final Element a2 = child(elem, "a2");
		final Element a4 = child(elem, "a4");
		final Element a6 = child(elem, "a6");
		final Element senses = child(elem, "senses");
		final Element radii = child(elem, "radii");
		final Element detector = child(elem, "detector");

		// walls always ends up as a non-null vector, empty when there is no walls element. A point
		// missing x or y takes 0 for it.
		final Vector<VTPoint2D> walls = new Vector<VTPoint2D>();
		final Element w = child(elem, "walls");
		if (w != null) {
			final NodeList points = w.getElementsByTagName("point");
			for (int i = 0; i < points.getLength(); i++) {
				final Element p = (Element) points.item(i);
				walls.add(new VTPoint2D(attrDouble(p, "x", 0.0), attrDouble(p, "y", 0.0)));
			}
		}

		FlatCone ill = null;
		FlatCone hzb = null;
		// multiflexx must be tested first: child searches all descendants, so child(elem,
		// "flat_cone") would also match the flat_cone nested inside a multiflexx and read it as an
		// ILL flat cone.
		final Element mf = child(elem, "multiflexx");
		if (mf != null) {
			hzb = FlatCone.readFromXML(child(mf, "flat_cone"));
		} else if (child(elem, "flat_cone") != null) {
			ill = FlatCone.readFromXML(child(elem, "flat_cone"));
		}
		// IMPS and UFO are read independently of the flat cone, so several options can be present
		// in one instrument.
		final IMPS imps = (child(elem, "imps") == null) ? null : IMPS.readFromXML(child(elem, "imps"));
		final UFO ufo = (child(elem, "ufo") == null) ? null : UFO.readFromXML(child(elem, "ufo"));

		// Senses pass through attrDouble and are cast to int, so "1.0" reads as 1 and "1.7"
		// truncates to 1. A missing d for the monochromator or analyser falls back to 3.355. Each
		// has-flag is true exactly when the matching object was built.
		return new Instrument(name, description,
				attrDeg(a2, "lower"), attrDeg(a2, "default"), attrDeg(a2, "upper"),
				attrDeg(a4, "lower"), attrDeg(a4, "default"), attrDeg(a4, "upper"),
				attrDeg(a6, "lower"), attrDeg(a6, "default"), attrDeg(a6, "upper"),
				walls,
				attrDouble(radii, "sample_rotate", 0.0), attrDouble(radii, "analyser_rotate", 0.0), attrDouble(radii, "detector_rotate", 0.0),
				(int) attrDouble(senses, "sm", -1), (int) attrDouble(senses, "ss", 1), (int) attrDouble(senses, "sa", -1),
				attrDouble(radii, "sample_table", 0.0), attrDouble(radii, "analyser_table", 0.0),
				attrDouble(detector, "length", 0.0), attrDouble(detector, "width", 0.0),
				institut,
				new DiffractionLattice(attrDouble(child(elem, "monochromator"), "d", 3.355), Angle.DEG_60),
				new DiffractionLattice(attrDouble(child(elem, "analyser"), "d", 3.355), Angle.DEG_60),
				ill != null, ill, hzb != null, hzb, imps != null, imps, ufo != null, ufo);
	}
}
