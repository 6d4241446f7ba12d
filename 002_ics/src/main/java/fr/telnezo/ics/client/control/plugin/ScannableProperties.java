/*
 * Builds a per-controller-type table of property aliases from two XML documents fetched through a
 * data accessor, then answers lookups between aliases and the actual, setpoint and offset property
 * names. The single instance is created when the class loads: the constructor parses the scannable
 * and the dynamic XML into one map, then derives which installed controllers are scannable,
 * grouped by family, and the list of "controller.alias" strings. Every query scans the whole map
 * rather than using get, so on duplicate matches the result depends on hash iteration order.
 */
package fr.telnezo.ics.client.control.plugin;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.util.GenericParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ScannableProperties {
	private static ScannableProperties instance;
	static {
		// Built eagerly, so loading the class already calls the data accessor, the controller name
		// source and ControllerManager.
		instance = new ScannableProperties();
	}

	/**
	 * Returns the live map, not a copy; changes made by a caller affect every later lookup.
	 */
	public Map<Key, Item> getPropertyMap() {
		return propertyMap;
	}

	/**
	 * Key does not override equals or hashCode, so each parsed property_info element is its own
	 * entry even if another has the same type and alias.
	 */
	private Map<Key, Item> propertyMap;
	/**
	 * Family name to the installed controllers whose type has at least one scannable property; a
	 * family gets an entry only once such a controller is found.
	 */
	private Map<String, ArrayList<String>> familyControllerMap = new HashMap<String, ArrayList<String>>();
	/**
	 * Entries are "controllerName.alias", filled once by initControllerProperties.
	 */
	private List<String> controllerProperties = new ArrayList<String>();

	public Map<String, ArrayList<String>> getFamilyControllerMap() {
		return familyControllerMap;
	}

	/**
	 * Identifies one alias for one controller type, taken from the controller_type and alias
	 * attributes.
	 */
	private static class Key {
		public String controllerType;
		public String aliasPropertyName;

		public String toString() {
			return new String("<Key controllerType='")
					+ controllerType + "' aliasName='" + aliasPropertyName
					+ "'/>";
		}
	}

	/**
	 * The real property names behind one alias, plus its scannable and dynamic flags; both flags
	 * stay false unless the attribute is exactly "true".
	 */
	private static class Item {
		public String actualPropertyName;
		public String setpointPropertyName;
		public String offsetPropertyName;
		public boolean scannable = false;
		public boolean dynamic = false;

		public String toString() {
			return new String("<Item actualPropertyName='")
					+ actualPropertyName + "' setpointPropertyName='"
					+ setpointPropertyName + "' offsetPropertyName='" 
					+ offsetPropertyName + "' scannable='"
					+ scannable + "' dynamic='" + dynamic + "'/>";
		}
	}

	/**
	 * SAX handler that collects property_info elements; each parse needs a fresh instance, because
	 * the map and the current entry carry over.
	 */
	private static class Parser extends GenericParser {
		final static String PROPERTY_INFO_TAG = "property_info";
		final static String ACTUAL_PROPERTY_TAG = "actual_property";
		final static String SETPOINT_PROPERTY_TAG = "setpoint_property";
		final static String OFFSET_PROPERTY_TAG = "offset_property";		
		final static String CONTROLLER_TYPE = "controller_type";
		final static String NAME = "name";
		final static String ALIAS = "alias";
		final static String SCANNABLE = "scannable";
		final static String DYNAMIC = "dynamic";

		private Key currentKey;
		private Item currentItem;
		private Map<Key, Item> propertyMap = new HashMap<Key, Item>();

		/**
		 * A property_info start opens a new Key and Item; the actual, setpoint and offset child
		 * tags fill the Item most recently opened, so a child tag seen before any property_info
		 * fails on a null item.
		 */
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {

			super.startElement(uri, localName, qName, attributes);
			if (qName.equals(PROPERTY_INFO_TAG)) {
				currentKey = new Key();
				currentKey.controllerType = getAttribute(attributes,
						CONTROLLER_TYPE);
				currentKey.aliasPropertyName = getAttribute(attributes, ALIAS);

				currentItem = new Item();

				if (getAttribute(attributes, SCANNABLE).equals("true")) {
					currentItem.scannable = true;
				}
				if (getAttribute(attributes, DYNAMIC).equals("true")) {
					currentItem.dynamic = true;
				}
			} else if (qName.equals(ACTUAL_PROPERTY_TAG)) {
				currentItem.actualPropertyName = getAttribute(attributes, NAME);
			} else if (qName.equals(SETPOINT_PROPERTY_TAG)) {
				currentItem.setpointPropertyName = getAttribute(attributes, NAME);
			} else if (qName.equals(OFFSET_PROPERTY_TAG)) {
				currentItem.offsetPropertyName = getAttribute(attributes, NAME);				
			}
		}

		/**
		 * The entry is stored only when its property_info element closes, after all its child tags
		 * have been applied.
		 */
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			if (qName.equals(PROPERTY_INFO_TAG)) {
				propertyMap.put(currentKey, currentItem);
			}
		}
	}

	/**
	 * Exact, case-sensitive type match; true as soon as any alias of that type is flagged
	 * scannable, and false for an unknown type.
	 */
	public boolean isControllerScannable(String controllerType) {
		Iterator<Entry<Key, Item>> pit;

		Set<Entry<Key, Item>> propertySet = propertyMap.entrySet();
		pit = propertySet.iterator();
		while (pit.hasNext()) {
			Map.Entry<Key, Item> entry = pit.next();
			if (entry.getKey().controllerType.equals(controllerType)) {
				if (entry.getValue().scannable == true) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The dynamic flag must equal the argument exactly, so dynamic and non-dynamic aliases never
	 * mix in one result; the TreeSet sorts aliases and drops duplicates.
	 */
	public TreeSet<String> getProperties(String controllerType, boolean onlyScannable, boolean dynamic) {
		TreeSet<String> result = new TreeSet<String>();

		Iterator<Entry<Key, Item>> pit;

		Set<Entry<Key, Item>> propertySet = propertyMap.entrySet();
		pit = propertySet.iterator();
		while (pit.hasNext()) {
			Map.Entry<Key, Item> entry = pit.next();
			if (entry.getKey().controllerType.equals(controllerType)  && entry.getValue().dynamic == dynamic) {
				if (!onlyScannable) {
					result.add(entry.getKey().aliasPropertyName);
				} else {
					if (entry.getValue().scannable == true) {
						result.add(entry.getKey().aliasPropertyName);
					}
				}
			}
		}
		return result;
	}
	
	public TreeSet<String> getProperties(String controllerType) {
		return getProperties(controllerType, false, false);
	}

	public TreeSet<String> getScannableProperties(String controllerType) {
		return getProperties(controllerType, true, false);
	}
	
	public TreeSet<String> getDynamicProperties(String controllerType) {
		return getProperties(controllerType, false, true);
	}

	/**
	 * Splits at the first dot: "pos.x" looks up alias "pos" case-insensitively and appends ".x" to
	 * the setpoint name; a blank setpoint or no match gives null.
	 */
	public String getWantedPropertyName(String controllerType,
			String aliasPropertyName) {
		Iterator<Entry<Key, Item>> pit;

		String propertyName = aliasPropertyName;
		String suffix = "";
		if (aliasPropertyName.contains(".")) {
			propertyName = aliasPropertyName.substring(0, aliasPropertyName.indexOf("."));
			suffix = aliasPropertyName.substring(aliasPropertyName.indexOf("."));
		} 
		
		Set<Entry<Key, Item>> propertySet = propertyMap.entrySet();
		pit = propertySet.iterator();
		while (pit.hasNext()) {
			Map.Entry<Key, Item> entry = pit.next();
			if (entry.getKey().controllerType.toLowerCase().equals(controllerType.toLowerCase())) {
				if (entry.getKey().aliasPropertyName.toLowerCase().equals(propertyName.toLowerCase())) {
					if (entry.getValue().setpointPropertyName.trim().length() > 0) {
						return entry.getValue().setpointPropertyName + suffix;
					} else {
						return null;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Unlike the setpoint lookup, no match returns the input unchanged, since propertyName plus
	 * suffix rebuilds it: "pos.x" with no entry gives "pos.x".
	 */
	public String getActualPropertyName(String controllerType,
			String aliasPropertyName) {
		Iterator<Entry<Key, Item>> pit;

		String propertyName = aliasPropertyName;
		String suffix = "";
		if (aliasPropertyName.contains(".")) {
			propertyName = aliasPropertyName.substring(0, aliasPropertyName.indexOf("."));
			suffix = aliasPropertyName.substring(aliasPropertyName.indexOf("."));
		} 
		
		Set<Entry<Key, Item>> propertySet = propertyMap.entrySet();
		pit = propertySet.iterator();
		while (pit.hasNext()) {
			Map.Entry<Key, Item> entry = pit.next();
			if (entry.getKey().controllerType.toLowerCase().equals(controllerType.toLowerCase())) {
				if (entry.getKey().aliasPropertyName.toLowerCase().equals(propertyName.toLowerCase())) {
					return entry.getValue().actualPropertyName + suffix;
				}
			}
		}
		return propertyName + suffix;
	}
	
	/**
	 * Same dot split and case-insensitive match as the setpoint lookup; returns null when no entry
	 * matches.
	 */
	public String getOffsetPropertyName(String controllerType,
			String aliasPropertyName) {
		Iterator<Entry<Key, Item>> pit;

		String propertyName = aliasPropertyName;
		String suffix = "";
		if (aliasPropertyName.contains(".")) {
			propertyName = aliasPropertyName.substring(0, aliasPropertyName.indexOf("."));
			suffix = aliasPropertyName.substring(aliasPropertyName.indexOf("."));
		} 
		
		Set<Entry<Key, Item>> propertySet = propertyMap.entrySet();
		pit = propertySet.iterator();
		while (pit.hasNext()) {
			Map.Entry<Key, Item> entry = pit.next();
			if (entry.getKey().controllerType.toLowerCase().equals(controllerType.toLowerCase())) {
				if (entry.getKey().aliasPropertyName.toLowerCase().equals(propertyName.toLowerCase())) {
					return entry.getValue().offsetPropertyName + suffix;
				}
			}
		}
		return null;
	}

	/**
	 * Type match is case-sensitive; covers both dynamic and non-dynamic aliases, in hash order,
	 * and keeps duplicate aliases.
	 */
	public List<String> getShortPropertyNames(String controllerType) {
		List<String> result = new LinkedList<String>();

		Iterator<Entry<Key, Item>> pit;

		Set<Entry<Key, Item>> propertySet = propertyMap.entrySet();
		pit = propertySet.iterator();
		while (pit.hasNext()) {
			Map.Entry<Key, Item> entry = pit.next();
			if (entry.getKey().controllerType.equals(controllerType)) {
				result.add(entry.getKey().aliasPropertyName);
			}
		}
		return result;
	}

	/**
	 * Reverse lookup with exact, case-sensitive names: within each entry the setpoint name is
	 * tried first, then the offset, then the actual name.
	 */
	public String getShortPropertyName(String controllerType,
			String propertyName) {
		Iterator<Entry<Key, Item>> pit;

		Set<Entry<Key, Item>> propertySet = propertyMap.entrySet();
		pit = propertySet.iterator();
		while (pit.hasNext()) {
			Map.Entry<Key, Item> entry = pit.next();
			if (entry.getKey().controllerType.equals(controllerType)) {
				if (entry.getValue().setpointPropertyName.equals(propertyName)) {
					return entry.getKey().aliasPropertyName;
				}
			}
			if (entry.getKey().controllerType.equals(controllerType)) {
				if (entry.getValue().offsetPropertyName.equals(propertyName)) {
					return entry.getKey().aliasPropertyName;
				}
			}
			if (entry.getKey().controllerType.equals(controllerType)) {
				if (entry.getValue().actualPropertyName.equals(propertyName)) {
					return entry.getKey().aliasPropertyName;
				}
			}

		}
		return null;
	}
	
	/**
	 * Which of an alias's three property names a real property name matched.
	 */
	public static enum Qualifier {ACTUAL, SETPOINT, OFFSET};
	
	/**
	 * Same scan order as getShortPropertyName, so a name used both as setpoint and actual in one
	 * entry reports SETPOINT.
	 */
	public Qualifier getQualifier(String controllerType, String propertyName) {
		Iterator<Entry<Key, Item>> pit;

		Set<Entry<Key, Item>> propertySet = propertyMap.entrySet();
		pit = propertySet.iterator();
		while (pit.hasNext()) {
			Map.Entry<Key, Item> entry = pit.next();
			if (entry.getKey().controllerType.equals(controllerType)) {
				if (entry.getValue().setpointPropertyName.equals(propertyName)) {
					return Qualifier.SETPOINT;
				}
			}
			if (entry.getKey().controllerType.equals(controllerType)) {
				if (entry.getValue().offsetPropertyName.equals(propertyName)) {
					return Qualifier.OFFSET;
				}
			}
			if (entry.getKey().controllerType.equals(controllerType)) {
				if (entry.getValue().actualPropertyName.equals(propertyName)) {
					return Qualifier.ACTUAL;
				}
			}
		}
		return null;
	}	
	
	/**
	 * Returns the internal list itself; it is filled only during construction.
	 */
	public List<String> getControllerProperties() {
		return controllerProperties;
	}

	public static ScannableProperties getInstance() {
		return ScannableProperties.instance;
	}

	/**
	 * Uses isControllerScannable, so the property map must already be loaded; controller types
	 * come from ControllerManager by controller name.
	 */
	private void initFamilyControllerMap() {
		Map<String, Set<String> > familyControllerNamesMap = Nomad.getControllerNamesByFamilyFromInstalledControllers();
		Set<Entry<String, Set<String>>> controllerNameSet = familyControllerNamesMap.entrySet();
		Iterator<Entry<String, Set<String>>> fit = controllerNameSet.iterator();
		while (fit.hasNext()) {
			Entry<String, Set<String>> entry = fit.next();
			String familyName = entry.getKey();
			Iterator<String> cit = entry.getValue().iterator();
			while (cit.hasNext()) {
				String controllerName = cit.next();
				String controllerType = ControllerManager.getInstance().getType(controllerName);
				if (isControllerScannable(controllerType)) {
					if (familyControllerMap.get(familyName) == null) {
						familyControllerMap.put(familyName, new ArrayList<String>());
					}
					familyControllerMap.get(familyName).add(controllerName);
				}
			}
		}
	}

	/**
	 * Needs familyControllerMap filled first. For controller "m1" whose type has scannable
	 * non-dynamic aliases "pos" and "speed", adds "m1.pos" then "m1.speed"; families come in hash
	 * order, aliases in sorted order.
	 */
	private void initControllerProperties() {
		Set<Entry<String, ArrayList<String>>> familyControllerMapEntries = familyControllerMap.entrySet();
		Iterator<Entry<String, ArrayList<String>>> fit = familyControllerMapEntries.iterator();
		while (fit.hasNext()) {
			Entry<String, ArrayList<String>> entry = fit.next();
			ArrayList<String> controllerList = entry.getValue();
			Iterator<String> cit = controllerList.iterator();
			while (cit.hasNext()) {
				String controllerName = cit.next();
				String controllerType = ControllerManager.getInstance().getType(controllerName);
				TreeSet<String> shortPropertyNames = getScannableProperties(controllerType);
				Iterator<String> pit = shortPropertyNames.iterator();
				while (pit.hasNext()) {
					String propertyName = pit.next();
					controllerProperties.add(controllerName + "." + propertyName);
				}
			}
		}
	}


	/**
	 * Order matters: both XML documents are merged before the family map is built, and the family
	 * map before the controller property list.
	 */
	private ScannableProperties() {
		String scannablePropertiesString = DataAccessor.getInstance(
				"real").getWholeScannableProperties(0);
		Parser parser = new Parser();
		parser.parseXmlString(scannablePropertiesString);
		propertyMap = parser.propertyMap;

		String dynamicPropertiesString = DataAccessor.getInstance(
				"real").getWholeDynamicProperties(0);
		parser = new Parser();
		parser.parseXmlString(dynamicPropertiesString);
		// Adds the dynamic entries beside the scannable ones; with identity keys nothing is
		// replaced.
		propertyMap.putAll(parser.propertyMap);
		
		initFamilyControllerMap();
		initControllerProperties();
	}
}
