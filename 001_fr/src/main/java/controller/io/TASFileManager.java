package controller.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.TASException;
import model.instruments.Instrument;
import model.samples.Sample;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import constants.GUIConstants;
import constants.TASConfig;
import utils.maths.trigonometry.Point3D;
import velterio.vTASScanner;
import view.MainFrame;
import vtiu.vTIU;

/**
 * Reads and writes the planner's files: the configuration (samples, instruments and start
 * values), the .vtas state files and the imported instrument data files.
 * <p>
 * Configuration file:
 * <pre>
 * &lt;vtiu_config&gt;
 *   &lt;samples default="name"&gt; &lt;sample ..&gt;.. &lt;/samples&gt;
 *   &lt;instruments default="name"&gt; &lt;instrument ..&gt;.. &lt;/instruments&gt;
 *   &lt;defaults&gt;
 *     &lt;vA x y z/&gt; &lt;vB x y z/&gt; &lt;Q x y z/&gt;
 *     &lt;wave_numbers ki kf delta_e/&gt;
 *     &lt;default_angles a2 a3 a4 a6/&gt; (degrees)
 *   &lt;/defaults&gt;
 * &lt;/vtiu_config&gt;
 * </pre>
 * Edited samples and instruments are saved to a copy of the configuration file in the user's
 * prefs directory, which is read instead of the given file from then on.
 * <p>
 * State file (.vtas): &lt;vtas&gt; holding the model's &lt;modele&gt; element.
 */
public class TASFileManager {

	private static File prefsDirectory = new File(System.getProperty("user.home"), ".vtiu");

	private static class TASFileManagerHolder {
		private final static TASFileManager INSTANCE = new TASFileManager();
	}

	private String configFileName;
	private File last_imported_file;

	private TASFileManager() {
	}

	public static TASFileManager getInstance() {
		return TASFileManagerHolder.INSTANCE;
	}

	/**
	 * Sets the prefs directory ($HOME/.vtiu, or under Library/Preferences on Mac OS X) and creates
	 * it when missing.
	 */
	public static void configurePrefsAndDataDirPath() {
		if (vTIU.MAC_OS_X) {
			prefsDirectory = new File(System.getProperty("user.home"), "Library/Preferences/vtiu");
		} else {
			prefsDirectory = new File(System.getProperty("user.home"), ".vtiu");
		}
		if (!prefsDirectory.isDirectory() && !prefsDirectory.mkdirs()) {
			vTIU.LOGGER.warning("Cannot create " + prefsDirectory);
		}
	}

	public static File getPrefsDirectory() {
		return prefsDirectory;
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	private static Document parse(File f) throws Exception {
		final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		return builder.parse(f);
	}

	private static Element first(Element e, String tag) {
		final NodeList l = e.getElementsByTagName(tag);
		return (l.getLength() == 0) ? null : (Element) l.item(0);
	}

	private static Point3D point(Element e) {
		return new Point3D(e.getAttribute("x"), e.getAttribute("y"), e.getAttribute("z"));
	}

	private File userCopy(String filename) {
		return new File(prefsDirectory, new File(filename).getName());
	}

	/**
	 * Reads the configuration and hands it to TASConfig.init; the user's saved copy is read when
	 * there is one.
	 */
	public void loadConfigFile(String filename) throws Exception {
		configFileName = filename;
		File f = userCopy(filename);
		if (!f.isFile()) {
			f = new File(filename);
		}
		vTIU.LOGGER.info("Reading configuration " + f.getPath());
		final Element root = parse(f).getDocumentElement();

		final Element samples = first(root, "samples");
		final Vector<Sample> sample_list = new Vector<Sample>();
		final NodeList sl = samples.getElementsByTagName("sample");
		for (int i = 0; i < sl.getLength(); i++) {
			sample_list.add(Sample.readFromXML((Element) sl.item(i)));
		}
		final Element instruments = first(root, "instruments");
		final Vector<Instrument> instrument_list = new Vector<Instrument>();
		final NodeList il = instruments.getElementsByTagName("instrument");
		for (int i = 0; i < il.getLength(); i++) {
			instrument_list.add(Instrument.readFromXML((Element) il.item(i)));
		}
		final Element defaults = first(root, "defaults");
		final Element k = first(defaults, "wave_numbers");
		final Element angles = first(defaults, "default_angles");
		TASConfig.init(sample_list, samples.getAttribute("default"),
				point(first(defaults, "vA")), point(first(defaults, "vB")),
				Double.parseDouble(k.getAttribute("delta_e")),
				Double.parseDouble(k.getAttribute("ki")),
				Double.parseDouble(k.getAttribute("kf")),
				point(first(defaults, "Q")),
				instrument_list, instruments.getAttribute("default"),
				Double.parseDouble(angles.getAttribute("a3")),
				Double.parseDouble(angles.getAttribute("a4")),
				Double.parseDouble(angles.getAttribute("a2")),
				Double.parseDouble(angles.getAttribute("a6")));
	}

	private static void writePoint(XMLStreamWriter w, String tag, Point3D p) throws Exception {
		w.writeCharacters("\n");
		w.writeStartElement(tag);
		w.writeAttribute("x", Double.toString(p.getX()));
		w.writeAttribute("y", Double.toString(p.getY()));
		w.writeAttribute("z", Double.toString(p.getZ()));
		w.writeEndElement();
	}

	/**
	 * Writes the model's samples and instruments, with the configured defaults, to the user's copy
	 * of the configuration.
	 */
	private void saveConfig() throws Exception {
		final ISpectrometerModel model = MBSpectrometerModel.getInstance();
		final File f = userCopy(configFileName);
		OutputStream out = null;
		try {
			out = new FileOutputStream(f);
			final XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			w.writeStartDocument("UTF-8", "1.0");
			w.writeCharacters("\n");
			w.writeStartElement("vtiu_config");
			w.writeCharacters("\n");
			w.writeStartElement("samples");
			w.writeAttribute("default", TASConfig.DEF_SAMPLE);
			for (Sample s : model.getAvailableSamples()) {
				s.writeAsXML(w);
			}
			w.writeEndElement();
			w.writeCharacters("\n");
			w.writeStartElement("instruments");
			w.writeAttribute("default", TASConfig.DEF_INSTRUMENT);
			for (Instrument i : model.getAvailableInstruments()) {
				i.writeAsXML(w, model);
			}
			w.writeEndElement();
			w.writeCharacters("\n");
			w.writeStartElement("defaults");
			writePoint(w, "vA", TASConfig.DEF_A);
			writePoint(w, "vB", TASConfig.DEF_B);
			writePoint(w, "Q", TASConfig.DEF_Q);
			w.writeCharacters("\n");
			w.writeStartElement("wave_numbers");
			w.writeAttribute("ki", Double.toString(TASConfig.DEF_KI_LEN));
			w.writeAttribute("kf", Double.toString(TASConfig.DEF_KF_LEN));
			w.writeAttribute("delta_e", Double.toString(TASConfig.DEF_DELTA_E));
			w.writeEndElement();
			w.writeCharacters("\n");
			w.writeStartElement("default_angles");
			w.writeAttribute("a2", Double.toString(TASConfig.DEF_A2));
			w.writeAttribute("a3", Double.toString(TASConfig.DEF_A3));
			w.writeAttribute("a4", Double.toString(TASConfig.DEF_A4));
			w.writeAttribute("a6", Double.toString(TASConfig.DEF_A6));
			w.writeEndElement();
			w.writeCharacters("\n");
			w.writeEndElement();
			w.writeCharacters("\n");
			w.writeEndElement();
			w.writeEndDocument();
			w.close();
		} finally {
			closeQuietly(out);
		}
		vTIU.LOGGER.info("Configuration saved to " + f.getPath());
	}

	public void saveAllIntruments() throws Exception {
		saveConfig();
	}

	public void saveAllSamples() throws Exception {
		saveConfig();
	}

	/**
	 * Writes the model's state to a .vtas file.
	 */
	public void saveState(String filename) throws Exception {
		OutputStream out = null;
		try {
			out = new FileOutputStream(filename);
			final XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			w.writeStartDocument("UTF-8", "1.0");
			w.writeCharacters("\n");
			w.writeStartElement("vtas");
			MBSpectrometerModel.getInstance().writeAsXML(w);
			w.writeEndElement();
			w.writeEndDocument();
			w.close();
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * Restores a .vtas file: the instrument and sample it names, then the angles, orientation and
	 * views.
	 */
	public void openFile(String filename) throws Exception {
		final Document doc = parse(new File(filename));
		final ISpectrometerModel model = MBSpectrometerModel.getInstance();
		final Element settings = first(doc.getDocumentElement(), "settings");
		if (settings != null) {
			model.setCurrentInstrument(model.getNamedInstrument(settings.getAttribute("current_instrument")));
			model.setCurrentSample(model.getNamedSample(settings.getAttribute("current_sample")), false);
		}
		model.readFromXML(doc, model.getCurrentSample());
	}

	/**
	 * Reads an instrument data file and shows it in the data viewer.
	 */
	public void importVelteRioFile(File file) throws IOException {
		last_imported_file = file;
		final vTASScanner scanner = new vTASScanner(file);
		scanner.processLineByLine();
		if (!scanner.isTASDataFile()) {
			JOptionPane.showMessageDialog(MainFrame.getInstance(), file.getName() + " : " + GUIConstants.NOT_ILL_DATA,
					GUIConstants.ERROR, JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			MBSpectrometerModel.getInstance().setTasDataFile(scanner);
		} catch (TASException e) {
			vTIU.LOGGER.log(Level.WARNING, "Import of " + file, e);
			JOptionPane.showMessageDialog(MainFrame.getInstance(), e.getMessage(), GUIConstants.UNABLE_TO_READ_TAS_DATA,
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public File get_last_imported_file() {
		return last_imported_file;
	}
}
