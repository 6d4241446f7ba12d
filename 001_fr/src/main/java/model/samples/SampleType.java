/*
 * Loads a table of crystal lattice types from an XML repository when the class initialises, and
 * exposes each type's cell lengths, angles and derived reciprocal-lattice values. Static
 * initialisation runs populate first, which fills both the symbol-keyed crystals table and the
 * naturalOrder list in file order. Lookups by symbol, by localized label or by cell parameters all
 * read that table. Each instance also carries per-parameter editable flags and mode strings keyed
 * by a, b, c, alpha, beta and gamma. Reciprocal values are computed from the direct cell after all
 * six parameters are set, and the setters do not recompute them.
 */
package model.samples;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import utils.maths.trigonometry.Angle;

public final class SampleType {
	/**
	 * Keyed by each crystal's symbol attribute. It is initialised before the static fields below,
	 * so populate runs at class load and assigns naturalOrder before singleton is built.
	 */
	public static final Hashtable<String, SampleType> crystals = populate();

	private Hashtable<String, Boolean> editable = null;

	private Hashtable<String, String> localnames = null;

	private Hashtable<String, String> modes = null;

	/**
	 * Built by the private constructor, so it has empty tables, a null symbol and name, zero
	 * lengths and null angles.
	 */
	public static SampleType singleton = new SampleType();

	/**
	 * Crystals in repository order. It must stay without an initializer, since one would run after
	 * populate and replace the filled list.
	 */
	static Vector<SampleType> naturalOrder;

	String name;

	String symbol;

	/**
	 * Direct cell lengths; alpha, beta and gamma are the angles between them.
	 */
	double a, b, c;

	Angle alpha, beta, gamma;

	/**
	 * Reciprocal lattice lengths including the 2π factor, set by computeReciprocals.
	 */
	double a_rec, b_rec, c_rec;

	Angle alpha_rec, beta_rec, gamma_rec;

	/**
	 * Used only by populate and singleton; it starts with empty editable, label and mode tables,
	 * which populate fills.
	 */
	private SampleType() {
		symbol = null;
		name = null;
		editable = new Hashtable<String, Boolean>();
		localnames = new Hashtable<String, String>();
		modes = new Hashtable<String, String>();
	}

	/**
	 * Keeps the given editable table and computes reciprocals at once. Because localnames stays
	 * empty, getName returns null for an instance built here.
	 */
	public SampleType(String symbol, double a, double b, double c, Angle alpha,
			Angle beta, Angle gamma, Hashtable<String, Boolean> editable) {
		super();
		this.symbol = symbol;
		this.name = null;
		this.a = a;
		this.b = b;
		this.c = c;
		this.alpha = alpha;
		this.beta = beta;
		this.gamma = gamma;
		this.editable = editable;
		localnames = new Hashtable<String, String>();
		modes = new Hashtable<String, String>();
		computeReciprocals();
	}

	/**
	 * Cell volume v = |a||b||c|·sqrt(1 − cos²α − cos²β − cos²γ + 2·cosα·cosβ·cosγ). Then a* =
	 * 2π·bc·sinα/v, and cos α* = (cosβ·cosγ − cosα)/|sinβ·sinγ|; the other two are found by
	 * rotating the roles. Example: a cubic cell with a = b = c = 1 and all angles 90° gives v = 1,
	 * each reciprocal length 2π ≈ 6.283 and each reciprocal angle acos(0) = 90°. All six direct
	 * parameters must be set first, because the angles are dereferenced.
	 */
	private void computeReciprocals() {
		double v = Math.abs(a)
				* Math.abs(b)
				* Math.abs(c)
				* Math.sqrt(1 - alpha.getCos() * alpha.getCos()
						- beta.getCos() * beta.getCos() - gamma.getCos()
						* gamma.getCos() + 2 * alpha.getCos() * beta.getCos()
						* gamma.getCos());
		a_rec = b * c * alpha.getSin() / v * 2. * Math.PI;
		b_rec = a * c * beta.getSin() / v * 2. * Math.PI;
		c_rec = a * b * gamma.getSin() / v * 2. * Math.PI;
		alpha_rec = new Angle(Math.acos((beta.getCos() * gamma.getCos() - alpha
				.getCos())
				/ Math.abs(beta.getSin() * gamma.getSin())));
		beta_rec = new Angle(Math.acos((alpha.getCos() * gamma.getCos() - beta
				.getCos())
				/ Math.abs(alpha.getSin() * gamma.getSin())));
		gamma_rec = new Angle(Math.acos((alpha.getCos() * beta.getCos() - gamma
				.getCos())
				/ Math.abs(alpha.getSin() * beta.getSin())));
	}

	/**
	 * Looks up the label for the default locale's country code in lower case, so a locale with
	 * country FR reads key "fr". It falls back to the "default" label and returns null if neither
	 * exists.
	 */
	public String getName() {
		String n = localnames.get(Locale.getDefault().getCountry()
				.toLowerCase());
		if (n == null)
			n = localnames.get("default");
		return n;
	}

	public static SampleType fromSymbol(String s) {
		return crystals.get(s);
	}

	/**
	 * Scans the crystals table in hashtable iteration order and returns the first type whose
	 * localized name equals s, or null when none matches.
	 */
	public static SampleType fromLocalizedName(String s) {
		for (SampleType t : crystals.values())
			if (t.getName().equals(s))
				return t;
		return null;
	}

	/**
	 * Returns the name field, which setName sets and populate does not; this is not the localized
	 * label from getName.
	 */
	public String toString() {
		return name;
	}

	public double getA() {
		return a;
	}

	public double getB() {
		return b;
	}

	public double getC() {
		return c;
	}

	public Angle getAlpha() {
		return alpha;
	}

	public Angle getBeta() {
		return beta;
	}

	public Angle getGamma() {
		return gamma;
	}

	public double getA_rec() {
		return a_rec;
	}

	public double getB_rec() {
		return b_rec;
	}

	public double getC_rec() {
		return c_rec;
	}

	public Angle getAlpha_rec() {
		return alpha_rec;
	}

	public Angle getBeta_rec() {
		return beta_rec;
	}

	public Angle getGamma_rec() {
		return gamma_rec;
	}

	/**
	 * Prefers ./data/sampleType_repository.xml relative to the working directory, and otherwise
	 * reads /media/sampleType_repository.xml from the classpath. Each crystal element needs a
	 * symbol attribute and a, b, c, alpha, beta and gamma children, each with value, editable and
	 * mode attributes; angles are in degrees. Only the four listed checked exceptions are caught:
	 * they are printed and the crystals parsed so far are returned. A missing attribute or an
	 * unparsable number throws an unchecked exception that is not caught here.
	 */
	public static final Hashtable<String, SampleType> populate() {
		FileInputStream fis = null;
		InputStream in = null;

		naturalOrder = new Vector<SampleType>();
		Hashtable<String, SampleType> val = new Hashtable<String, SampleType>();
		try {
			if (new File("./data/sampleType_repository.xml").exists()) {
				fis = new FileInputStream("./data/sampleType_repository.xml");
				in = new BufferedInputStream(fis);
			} else {
				in = SampleType.class
						.getResourceAsStream("/media/sampleType_repository.xml");
			}
			DocumentBuilderFactory fabrique = DocumentBuilderFactory
					.newInstance();
			// do not resolve external entities
			fabrique.setFeature("http://xml.org/sax/features/external-general-entities", false);
			fabrique.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = fabrique.newDocumentBuilder().parse(in);

			NodeList liste = doc.getElementsByTagName("crystal");
			for (int i = 0; i < liste.getLength(); i++) {
				SampleType st = new SampleType();
				Element elem = (Element) liste.item(i);
				NamedNodeMap attr = elem.getAttributes();

				String symbol = attr.getNamedItem("symbol").getNodeValue();
				st.setSymbol(symbol);
				// getElementsByTagName searches all descendants in document order and only the
				// first match is used.
				NodeList node = elem.getElementsByTagName("a");
				Element el = (Element) node.item(0);
				attr = el.getAttributes();
				String value = attr.getNamedItem("value").getNodeValue();
				String editable = attr.getNamedItem("editable").getNodeValue();
				String mode = attr.getNamedItem("mode").getNodeValue();
				st.setA(Double.parseDouble(value));
				// Boolean.valueOf yields true only for "true" in any letter case; any other text
				// becomes false.
				st.editable.put("a", Boolean.valueOf(editable));
				st.modes.put("a", mode);

				node = elem.getElementsByTagName("b");
				el = (Element) node.item(0);
				attr = el.getAttributes();
				value = attr.getNamedItem("value").getNodeValue();
				editable = attr.getNamedItem("editable").getNodeValue();
				mode = attr.getNamedItem("mode").getNodeValue();
				st.setB(Double.parseDouble(value));
				st.editable.put("b", Boolean.valueOf(editable));
				st.modes.put("b", mode);

				node = elem.getElementsByTagName("c");
				el = (Element) node.item(0);
				attr = el.getAttributes();
				value = attr.getNamedItem("value").getNodeValue();
				editable = attr.getNamedItem("editable").getNodeValue();
				mode = attr.getNamedItem("mode").getNodeValue();
				st.setC(Double.parseDouble(value));
				st.editable.put("c", Boolean.valueOf(editable));
				st.modes.put("c", mode);

				node = elem.getElementsByTagName("alpha");
				el = (Element) node.item(0);
				attr = el.getAttributes();
				value = attr.getNamedItem("value").getNodeValue();
				editable = attr.getNamedItem("editable").getNodeValue();
				mode = attr.getNamedItem("mode").getNodeValue();
				st.setAlpha(Angle.parseAngleDegrees(value));
				st.editable.put("alpha", Boolean.valueOf(editable));
				st.modes.put("alpha", mode);

				node = elem.getElementsByTagName("beta");
				el = (Element) node.item(0);
				attr = el.getAttributes();
				value = attr.getNamedItem("value").getNodeValue();
				editable = attr.getNamedItem("editable").getNodeValue();
				mode = attr.getNamedItem("mode").getNodeValue();
				st.setBeta(Angle.parseAngleDegrees(value));
				st.editable.put("beta", Boolean.valueOf(editable));
				st.modes.put("beta", mode);

				node = elem.getElementsByTagName("gamma");
				el = (Element) node.item(0);
				attr = el.getAttributes();
				value = attr.getNamedItem("value").getNodeValue();
				editable = attr.getNamedItem("editable").getNodeValue();
				mode = attr.getNamedItem("mode").getNodeValue();
				st.setGamma(Angle.parseAngleDegrees(value));
				st.editable.put("gamma", Boolean.valueOf(editable));
				st.modes.put("gamma", mode);

				// Each label's lang attribute becomes a key that getName looks up, such as "fr" or
				// "default"; a repeated lang keeps the last value.
				node = elem.getElementsByTagName("label");
				for (int j = 0; j < node.getLength(); j++) {
					Node lang = node.item(j);
					attr = lang.getAttributes();
					String codelang = attr.getNamedItem("lang").getNodeValue();
					value = attr.getNamedItem("value").getNodeValue();
					st.localnames.put(codelang, value);
				}
				// Must follow all six setters, because the reciprocal formulas read every direct
				// parameter.
				st.computeReciprocals();
				// A repeated symbol replaces the earlier entry in the table, but both entries stay
				// in naturalOrder.
				val.put(symbol, st);
				naturalOrder.addElement(st);

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} finally {
			// Closing the buffered stream also closes the file stream it wraps, so fis is closed
			// directly only when in was never assigned.
			try {
				if (in != null)
					in.close();
				else if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return val;
	}

	public Hashtable<String, Boolean> getEditable() {
		return editable;
	}

	public void setEditable(Hashtable<String, Boolean> editable) {
		this.editable = editable;
	}

	/**
	 * @return the symbol
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * @param symbol
	 *            the symbol to set
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public static Hashtable<String, SampleType> getCrystals() {
		return crystals;
	}

	/**
	 * Returns a fresh copy in hashtable order, which need not match the repository order kept by
	 * getNaturalOrder.
	 */
	public static Vector<SampleType> getCrystalsVector() {
		return new Vector<SampleType>(crystals.values());
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setA(double a) {
		this.a = a;
	}

	public void setB(double b) {
		this.b = b;
	}

	public void setC(double c) {
		this.c = c;
	}

	public void setAlpha(Angle alpha) {
		this.alpha = alpha;
	}

	public void setBeta(Angle beta) {
		this.beta = beta;
	}

	public void setGamma(Angle gamma) {
		this.gamma = gamma;
	}

	public void setA_rec(double a_rec) {
		this.a_rec = a_rec;
	}

	public void setB_rec(double b_rec) {
		this.b_rec = b_rec;
	}

	public void setC_rec(double c_rec) {
		this.c_rec = c_rec;
	}

	public void setAlpha_rec(Angle alpha_rec) {
		this.alpha_rec = alpha_rec;
	}

	public void setBeta_rec(Angle beta_rec) {
		this.beta_rec = beta_rec;
	}

	public void setGamma_rec(Angle gamma_rec) {
		this.gamma_rec = gamma_rec;
	}

	/**
	 * Returns the raw mode attribute text for a, b, c, alpha, beta or gamma, or null for any other
	 * key.
	 */
	public String getMode(String variableName) {
		return modes.get(variableName);
	}

	/**
	 * Unboxes the stored flag, so the key must be present in the table; an absent key throws
	 * NullPointerException.
	 */
	public boolean isEditable(String variableName) {
		return editable.get(variableName).booleanValue();
	}

	public static Vector<SampleType> getNaturalOrder() {
		return naturalOrder;
	}

	/**
	 * Angles are in degrees and every comparison is exact, so 89.999 does not count as 90. The
	 * checks run in order, and the first one that matches decides the symbol. The result is looked
	 * up in crystals, so it is null unless the repository defines that symbol.
	 */
	public static SampleType typeFromParameters(double as, double bs, double cs,
			double aa, double bb, double cc) {
		String symbol = "NULL";
		if (aa == 90.0 && bb == 90.0 && cc == 90.0) {
			// orthorhombic(parallelepiped aligned on axes) or cubic or
			// tetragonal
			if (as == bs && bs == cs) {
				symbol = "CUBIC";
			} else if (as == bs && bs != cs) {
				// Only as and bs must match: lengths 1, 1, 2 give TETRAGONAL, while 1, 2, 1 falls
				// through to ORTHORHOMBIC.
				symbol = "TETRAGONAL";
			} else {
				symbol = "ORTHORHOMBIC";
			}
		} else if (aa != 90.0 && bb == 90.0 && cc == 90.0) {
			// monoclinic a
			symbol = "MONOCLINIC_A";
		} else if (aa == 90.0 && bb != 90.0 && cc == 90.0) {
			// monoclinic b
			symbol = "MONOCLINIC_B";
		} else if (aa == 90.0 && bb == 90.0 && cc == 120.0) {
			// hexagonal
			symbol = "HEXAGONAL";
		} else if (aa == bb && bb == cc) {
			// rhombohedral
			if (as == bs && bs == cs) {
				// Reached only when all three angles are equal but not all 90°, since that case is
				// taken first. Unequal lengths leave the symbol as NULL.
				symbol = "RHOMBOHEDRAL";
			}
		} else {
			// triclinic
			symbol = "TRICLINIC";
		}
		// Angle sets that fit no earlier branch, such as 90, 90, 100, end up TRICLINIC. The
		// hexagonal branch ignores the lengths.
		return crystals.get(symbol);
	}

}
