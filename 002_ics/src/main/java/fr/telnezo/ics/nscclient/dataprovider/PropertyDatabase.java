package fr.telnezo.ics.nscclient.dataprovider;

import fr.telnezo.ics.nscclient.servant.DynamicPropertyDescriptor;
import fr.telnezo.ics.nscclient.servant.SpyPropertyDescriptor;
import fr.telnezo.ics.nscclient.servant.SpyPropertyDescriptorComparator;
import fr.telnezo.ics.nscclient.servant.StandardPropertyDescriptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * PropertyDatabase provide a unique table mapping properties and Servant.
 * Each property is associated to a servant and Ids are used to uniquely define each element of it.
 * 
 * @see StandardPropertyDescriptor
 * 
 */
public class PropertyDatabase {

	/**
	 * Standard descriptors keyed by their own id.
	 */
	private Map<Integer, StandardPropertyDescriptor> properties;

	/**
	 * Dynamic descriptors keyed by their own id; their child ids from getIds are not keys here.
	 */
	private Map<Integer, DynamicPropertyDescriptor> dynamicProperties;

	/**
	 * Servant id to the ids of its standard properties; each id is also a key of properties.
	 */
	private Map<Integer, Set<Integer>> propertiesByServant;

	/**
	 * Holds the descriptors themselves rather than ids, unlike propertiesByServant.
	 */
	private Map<Integer, Set<DynamicPropertyDescriptor>> dynamicPropertiesByServant;

	private Map<Integer, Set<SpyPropertyDescriptor>> spyPropertiesByServant;
	
	private static PropertyDatabase instance = null;

	/**
	 * Returns the unique PropertyDatabase object for the application.
	 * 
	 * @return the property database
	 */
	public static PropertyDatabase getInstance(){
		// Created on the first call only; resetInstance drops every map, and the next call starts
		// empty.
		if (instance == null)
		{
			instance = new PropertyDatabase();
			instance.init();
		}
		return instance;
	}
	/** Resets the singleton instance of this class */
	public static void resetInstance() {
		instance = null;
	}
	private void init(){
		properties = new HashMap<Integer, StandardPropertyDescriptor>();
		dynamicProperties = new HashMap<Integer, DynamicPropertyDescriptor>();

		propertiesByServant = new HashMap<Integer, Set<Integer>>();
		dynamicPropertiesByServant = new HashMap<Integer, Set<DynamicPropertyDescriptor>>();
		spyPropertiesByServant = new HashMap<Integer, Set<SpyPropertyDescriptor>>();
	}

	/**
	 * Adds a new property into the database.
	 * 
	 * @param servantId the id of the servant the property belongs to
	 * @param standardPropertyDescriptor the propertt descriptor
	 */
	public void addStandardPropertyDescriptor(int servantId, StandardPropertyDescriptor standardPropertyDescriptor) {

		// A repeated id replaces the stored descriptor and stays once in the servant's set.
		properties.put(standardPropertyDescriptor.getId(), standardPropertyDescriptor);
		if (!propertiesByServant.containsKey(servantId)) {
			Set<Integer> set = new HashSet<Integer>();
			propertiesByServant.put(servantId, set);
		}
		propertiesByServant.get(servantId).add(standardPropertyDescriptor.getId
				());
	}

	/**
	 * Adds a dynamic property into the database.
	 * 
	 * @param servantId the id of the servant the property belongs to
	 * @param dynamicPropertyDescriptor the property descriptor
	 */
	public void addDynamicPropertyDescriptor(int servantId, DynamicPropertyDescriptor
	                                         dynamicPropertyDescriptor) {
		dynamicProperties.put(dynamicPropertyDescriptor.getId(),
		                      dynamicPropertyDescriptor);

		if (!dynamicPropertiesByServant.containsKey
		    (servantId)) {
			Set<DynamicPropertyDescriptor> set = new HashSet<DynamicPropertyDescriptor>
			();
			dynamicPropertiesByServant.put(servantId, set);
		}

		dynamicPropertiesByServant.get(servantId).add(dynamicPropertyDescriptor);
	}

	/** 
	 * Add a spy property into the database. Uses a TreeSet in order to keep it sorted
	 * 
	 * @param servantId the id of the servant the property belongs to
	 * @param spyPropertyDescriptor the spy property descriptor
	 */
	public void addSpyPropertyDescriptor(int servantId, SpyPropertyDescriptor spyPropertyDescriptor){
		
		if (!spyPropertiesByServant.containsKey(servantId)) {
			// The TreeSet orders by the comparator and treats a result of 0 as a duplicate, so
			// such a descriptor is not added.
			Set<SpyPropertyDescriptor> set = new TreeSet<SpyPropertyDescriptor>(new SpyPropertyDescriptorComparator());
			spyPropertiesByServant.put(servantId, set);
		}
		
		spyPropertiesByServant.get(servantId).add(spyPropertyDescriptor);
	}
	
	/**
	 * Returns the dynamic property descriptor corresponding to the given id.
	 * 
	 * @param id the id of the dynamic property descriptor
	 * @return the dynamic property descriptor
	 */
	public DynamicPropertyDescriptor getDynamicPropertyDescriptor(int id) {
		return dynamicProperties.get(id);
	}
	
	/**
	 * Returns the standard property descriptor corresponding to the given id.
	 * 
	 * @param id the id of the standard property descriptor
	 * @return the standard property descriptor
	 */
	public StandardPropertyDescriptor getStandardPropertyDescriptor(int id) {
		return properties.get(id);
	}
	
	/**
	 * Removes all the dynamic property descriptors corresponding to a servant
	 * 
	 * @param servantId the id of the servant
	 */
	public void removeDynamicPropertyDescriptors(int servantId) {
		if (dynamicPropertiesByServant.containsKey(servantId)) {
			// Only the servant's set is emptied; the descriptors stay in dynamicProperties, so
			// lookups by id such as getPropertyName and getPropertyType still find them.
			dynamicPropertiesByServant.get(servantId).clear();
		}
	}

	/**
	 * Returns the set of spy properties attached to this servant
	 * 
	 * @param servantId the id of this servant
	 * @return a set of SpyPropertieDescriptor
	 */
	public Set<SpyPropertyDescriptor> getSpyPropertyDescriptors(int servantId){
		// Returns the live set, or null if no spy property was ever added for this servant;
		// changes made by the caller alter the database.
		return spyPropertiesByServant.get(servantId);
	}
	
	/**
	 * Returns the names and types of the properties of a given servant using the standard property list.
	 * 
	 * @param servantId the id of the servant
	 * @return a map containing the names/types, an empty map if no servant is found
	 */
	public Map<String, String> getPropertyNamesAndTypes(int servantId) {
		Map<String, String> namesAndTypes = new HashMap<String, String>();
		Set<Integer> propertyIds = propertiesByServant.get(servantId);
		if (propertyIds != null) {
			for (Integer id : propertyIds) {
				StandardPropertyDescriptor descriptor = properties.get(id);
				// Names are keys, so two properties with the same name leave only one entry,
				// whichever comes last in hash order.
				namesAndTypes.put(descriptor.getName(), descriptor.getType());
			}
			return namesAndTypes;
		}
		return namesAndTypes;
	}
	
	/**
	 * Returns the names and types of the dynamic properties of a given servant.
	 * 
	 * @param servantId the id of the servant
	 * @return a map containing all the names and type, an empty map if no servant found
	 */
	public Map<String, String> getDynamicPropertyNamesAndTypes(int servantId){
		Map<String, String> namesAndTypes = new HashMap<String,String>();
		Set<DynamicPropertyDescriptor> propertyDescriptors = dynamicPropertiesByServant.get(servantId);
		if(propertyDescriptors != null){
			for(DynamicPropertyDescriptor descriptor : propertyDescriptors){
				namesAndTypes.put(descriptor.getName(), descriptor.getType());
			}
		return namesAndTypes;
		}
		return namesAndTypes;
	}
	
	/**
	 * Returns the name of a property given by id.
	 * 
	 * @param id the id of the property
	 * @return the name of the property, empty string if not found
	 */
	public String getPropertyName(int id){
		if(properties.get(id) != null){
			return properties.get(id).getName();
		}
		// Child ids are named after their parent and their position in getIds: parent "motors"
		// with ids [40, 41, 42] gives "motors.1" for id 41.
		for(DynamicPropertyDescriptor descriptor : dynamicProperties.values()){
			if(descriptor.getIds().contains(id)){
				return descriptor.getName()+"."+descriptor.getIds().indexOf(id);
			}
		}
		System.err.println("Cannot find property in PropertyDatabase with ID "+id);
		return "";
	}
	
	/**
	 * Returns the type of a property given by id.
	 * 
	 * @param id the id of the property
	 * @return the type of the property, null if not found
	 */
	public String getPropertyType(int id){
		// Looked up in order: standard ids, then dynamic descriptors' own ids, then their child
		// ids.
		StandardPropertyDescriptor descriptor =  properties.get(id);
		if(descriptor != null){
			return descriptor.getType();
		}
		
		DynamicPropertyDescriptor dynamicDescriptor;
		
		dynamicDescriptor = dynamicProperties.get(id);
		if(dynamicDescriptor != null){
			return dynamicDescriptor.getType();
		}
		
		
		Iterator<Map.Entry<Integer, DynamicPropertyDescriptor>> dit = dynamicProperties.entrySet().iterator();
		Map.Entry<Integer, DynamicPropertyDescriptor> dynamicEntry;
		
		Iterator<Integer> iit;
		Integer index;
		
		while(dit.hasNext()){
			dynamicEntry =  dit.next();
			dynamicDescriptor = dynamicEntry.getValue();
			iit = dynamicDescriptor.getIds().iterator();
			
			while(iit.hasNext()){
				index = iit.next();
				if(index.intValue()==id){
					return dynamicDescriptor.getType();
				}
			}
		}
		
		return null;
	}
	
	
	/**
	 * Returns the id of a property, given its name.
	 * 
	 * @param servantId 
	 *            the id of the servant the property belongs to
	 * @param propertyName
	 *            name of the property
	 * 
	 * @return id of the property, -1 if not found.
	 */
	public int getPropertyIdForServant(int servantId, String propertyName) {
		Iterator iterator;
		int propertyId;

		Set propertyIds = propertiesByServant.get(servantId);

		if (propertyIds != null) {
			iterator = propertyIds.iterator();
			while (iterator.hasNext()) {
				propertyId = ((Integer) iterator.next()).intValue();
				if (properties.get(propertyId).getName().equals(propertyName)) {
					return propertyId;
				}
			}
		}
		
		// Falls back to the "parent.index" form built by getPropertyName, split at the first dot:
		// "motors.2" returns the third child id. The part after the dot must parse as an int, else
		// NumberFormatException is thrown, so "a.b.3" fails this way.
		if (propertyName.indexOf(".") != -1) {
			String parentPropertyName = propertyName.substring(0,propertyName.indexOf("."));
			String indexString = propertyName.substring(propertyName.indexOf(".") + 1);
			Set<DynamicPropertyDescriptor> dynamicPropertyIdsForServant = dynamicPropertiesByServant.get(servantId);
			if (dynamicPropertyIdsForServant != null) {
				Iterator<DynamicPropertyDescriptor> dynamicPIt = dynamicPropertyIdsForServant.iterator();
				DynamicPropertyDescriptor descriptor;
				while (dynamicPIt.hasNext()) {
					descriptor = dynamicPIt.next();
					if (descriptor.getName().equals(parentPropertyName)) {
						List<Integer> ids = descriptor.getIds();
						int index = Integer.valueOf(indexString);
						// An index of ids.size() or more yields -1; a negative one makes ids.get
						// throw IndexOutOfBoundsException.
						if (index < ids.size()) {
							return ids.get(index);
						}
					}
				}
				return -1;
			}
		}

		return -1;
	}
	
	/**
	 * Returns the id of the dynamic property for a servant, given its name.
	 * 
	 * @param servantId
	 *            the id of the servant
	 * @param propertyName
	 *            name of the property
	 * 
	 * @return id of the property, -1 if not found.
	 */
	public int getDynamicPropertyIdForServant(int servantId, String propertyName) {
		Iterator<DynamicPropertyDescriptor> iterator;
		int propertyId;

		Set<DynamicPropertyDescriptor> propertyIds = dynamicPropertiesByServant.get(servantId);

		if (propertyIds != null) {
			iterator = propertyIds.iterator();
			while (iterator.hasNext()) {
				// Returns the descriptor's own id, never a child id; the name is read through
				// dynamicProperties, which addDynamicPropertyDescriptor fills alongside the
				// servant set.
				propertyId = iterator.next().getId();
				if (dynamicProperties.get(propertyId).getName().equals(propertyName)) {
					return propertyId;
				}
			}
		}

		return -1;
	}

	/** 
	 * Returns the id of the servant owning a property.
	 * 
	 * @param propertyId the id of the property
	 * 
	 * @return the id of the servant or -1 if no servant owns this property
	 */
	public int getServantIdForProperty(int propertyId) {
		Iterator iterator;
		Map.Entry servantProperties;
		Set properties;
		// Linear scan over all servants; only standard property ids are searched.
		iterator = propertiesByServant.entrySet().iterator();
		while (iterator.hasNext()) {
			servantProperties = (Map.Entry) iterator.next();
			properties = (Set) servantProperties.getValue();
			if (properties.contains(propertyId)) {
				return ((Integer) servantProperties.getKey()).intValue();
			}
		}
		return -1;
	}

	/** 
	 * Returns the id of the servant owning a dynamic property.
	 * 
	 * @param propertyId the id of the dynamic property
	 * 
	 * @return the id of the servant or -1 if no servant owns this property
	 */
	public int getServantIdForDynamicProperty(int propertyId) {
		Iterator<Map.Entry<Integer, Set<DynamicPropertyDescriptor>>> iterator;
		iterator = dynamicPropertiesByServant.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, Set<DynamicPropertyDescriptor>> servantProperties = iterator.next();
			Set<DynamicPropertyDescriptor> propertyIds = servantProperties.getValue();
			Iterator<DynamicPropertyDescriptor> setIter = propertyIds.iterator();
			while (setIter.hasNext()) {
				DynamicPropertyDescriptor setEntry = setIter.next();
				List<Integer> ids = setEntry.getIds();
				// Matches the child ids of each descriptor, not the descriptor's own id.
				if (ids.contains(propertyId)) {
					return servantProperties.getKey();
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the dynamic property called property for a servant, given its name.
	 * 
	 * @param servantId 
	 *            the id of the servant the property belongs to
	 * @param propertyName
	 *            name of the dynamic property 
	 * 
	 * @return the dynamic property descriptor, null if not found.
	 */
	public DynamicPropertyDescriptor getDynamicPropertyDescriptor(int servantId,
	                                                              String propertyName) {
		Iterator<DynamicPropertyDescriptor> iterator;
		Set<DynamicPropertyDescriptor> properties = dynamicPropertiesByServant.get(servantId);
		DynamicPropertyDescriptor property;
		if (properties != null) {
			iterator = properties.iterator();
			while (iterator.hasNext()) {
				property = iterator.next();
				if (property.getName().equals(propertyName)) {
					return property;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the set of all dynamic properties whose names contain a "." and the
	 * given generic property name.
	 * 
	 * @param servantId the id of the servant
	 * @param genericPropertyName the generic property name
	 * @return the set of corresponding dynamic properties
	 */
	public Set<DynamicPropertyDescriptor> getDoubleDynamicPropertyDescriptor(int servantId, String genericPropertyName){
		Iterator<DynamicPropertyDescriptor> iterator;
		Set<DynamicPropertyDescriptor> properties = dynamicPropertiesByServant.get(servantId);
		DynamicPropertyDescriptor dynamicProperty;
		Set<DynamicPropertyDescriptor> doubleDynamicProperties = new HashSet<DynamicPropertyDescriptor>();
		if(properties != null){
			iterator = properties.iterator();
			while (iterator.hasNext()) {
				dynamicProperty = iterator.next();
				// Substring match, so "temp" also selects "temperature.1" and "ctemp.x".
				if(dynamicProperty.getName().contains(".") && dynamicProperty.getName().contains(genericPropertyName)){
					doubleDynamicProperties.add(dynamicProperty);
				}
			}
	
		}
		return doubleDynamicProperties;
	}
	
	/**
	 * Returns the number of dynamic children properties of a given property.
	 * 
	 * @param propertyId the id of the DynamicPropertyDescriptor
	 * 
	 * @return the number of child property
	 */
	public int getNumberOfChildProperties(int propertyId){
		// Throws NullPointerException when no dynamic descriptor has this id.
		return getDynamicPropertyDescriptor(propertyId).getSize();
	}
}
