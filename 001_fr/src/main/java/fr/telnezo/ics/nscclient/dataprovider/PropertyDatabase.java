package fr.telnezo.ics.nscclient.dataprovider;

import fr.telnezo.ics.nscclient.servant.DynamicPropertyDescriptor;
import fr.telnezo.ics.nscclient.servant.StandardPropertyDescriptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contains descriptors for the properties used by the controllers and drivers which the NSCClient knows about
 */
public class PropertyDatabase {
   // All properties, indexed by their ID. Note that the property names might not be unique.
   private Map<Integer, StandardPropertyDescriptor> properties;
   /**
    * Dynamic descriptors, keyed by their own id. Each also carries a list of child ids, returned
    * by getIds.
    */
   private Map<Integer, DynamicPropertyDescriptor> dynamicProperties;
   
   // The property IDs for each servant, indexed by the servant ID.
   private Map<Integer, Set<Integer>> propertiesByServant;
   /**
    * Holds the descriptors themselves, whereas propertiesByServant holds only ids.
    */
   private Map<Integer, Set<DynamicPropertyDescriptor>> dynamicPropertiesByServant;

   // The instance of this class
   private static PropertyDatabase instance = null;

   /**
    * Returns the database instances, creating it on first use
    */
   public static PropertyDatabase getInstance() {
      if (instance == null) {
         instance = new PropertyDatabase();
         // Creation and init happen together, so the returned instance never has null maps.
         instance.init();
      }
      return instance;
   }

   public static void resetInstance() {
      // The next getInstance call builds a new, empty database. References kept to the old
      // instance still see the old data.
      instance = null;
   }

   private void init() {
      properties = new HashMap<Integer, StandardPropertyDescriptor>();
      dynamicProperties = new HashMap<Integer, DynamicPropertyDescriptor>();
      dynamicPropertiesByServant = new HashMap<Integer, Set<DynamicPropertyDescriptor>>();
      propertiesByServant = new HashMap<Integer, Set<Integer>>();
   }

   /**
    * Adds a new property, and updates the maps.
    */
   public void addStandardPropertyDescriptor(int servantId, StandardPropertyDescriptor standardPropertyDescriptor) {
      // Adding the same id again replaces the descriptor. The per-servant set will not hold that
      // id twice.
      properties.put(standardPropertyDescriptor.getId(), standardPropertyDescriptor);

      if (!propertiesByServant.containsKey(servantId)) {
         Set set = new HashSet();
         propertiesByServant.put(servantId, set);
      }
      propertiesByServant.get(servantId).add(standardPropertyDescriptor.getId());
   }

   public void addDynamicPropertyDescriptor(int servantId, DynamicPropertyDescriptor dynamicPropertyDescriptor) {
      dynamicProperties.put(dynamicPropertyDescriptor.getId(), dynamicPropertyDescriptor);

      if (!dynamicPropertiesByServant.containsKey(servantId)) {
         Set set = new HashSet();
         dynamicPropertiesByServant.put(servantId, set);
      }
      dynamicPropertiesByServant.get(servantId).add(dynamicPropertyDescriptor);
   }

   /**
    * Get the dynamic property descriptor with the given ID
    *
    * @param id Id of the dynamic property descriptor
    * @return The descriptor
    */
   public DynamicPropertyDescriptor getDynamicPropertyDescriptor(int id) {
      return dynamicProperties.get(id);
   }

   /**
    * Clear the dynamic properties of the given servant.
    */
   public void removeDynamicPropertyDescriptors(int servantId) {
      // Only the per-servant set is emptied. The descriptors stay in dynamicProperties, so lookups
      // by id still find them.
      if (dynamicPropertiesByServant.containsKey(servantId)) {
         dynamicPropertiesByServant.get(servantId).clear();
      }
   }

   /**
    * Creates a Map of all the Property Names and Types for a given servant.
    *
    * @param servantId The ID of the servant for which property names
    * are requested.
    * @return A Map with Property Name (String) key value pairs of Property type
    * (String).
    * Will return an empty Map if there are no Properties for the servant.
    */
   public Map getPropertyNamesAndTypes(int servantId) {
      // Names need not be unique. If two properties of a servant share a name, only one type
      // survives, chosen by set iteration order.
      Map namesAndTypes = new HashMap<String, String>();
      Set<Integer> propertyIds = propertiesByServant.get(servantId);
      if (propertyIds != null) {
         for (Iterator it = propertyIds.iterator(); it.hasNext(); ) {
            StandardPropertyDescriptor descriptor = properties.get(((Integer) it.next()).intValue());
            namesAndTypes.put(descriptor.getName(), descriptor.getType());
         }
         return namesAndTypes;
      } else {
         return namesAndTypes;
      }
   }

   /**
    * Standard ids are checked first. A child of a dynamic property is named from the parent and
    * the child's position: an id at index 16 of "ChannelDevice" gives "ChannelDevice.16". An
    * unknown id is logged and gives "".
    */
   public String getPropertyName(int id) {
      if (properties.get(id) != null) {
         return properties.get(id).getName();
      } else {
         for (DynamicPropertyDescriptor descriptor : dynamicProperties.values()) {
            if (descriptor.getIds().contains(id)) {
               return descriptor.getName() + "." + descriptor.getIds().indexOf(id);
            }
         }
         System.err.println("Cannot find property in PropertyDatabase with ID " + id);
         return "";
      }
   }

   /**
    * @param id Property id
    * @return The type of the specified property
    */
   public String getPropertyType(int id) {
      // Search order is standard descriptors, then a dynamic descriptor's own id, then the child
      // ids of every dynamic descriptor. Returns null if none match.
      StandardPropertyDescriptor descriptor = properties.get(id);
      if (descriptor != null) {
         return descriptor.getType();
      } else {
         DynamicPropertyDescriptor dynamicDescriptor = dynamicProperties.get(id);
         if (dynamicDescriptor != null) {
            return dynamicDescriptor.getType();
         } else {
            for (Map.Entry<Integer, DynamicPropertyDescriptor> entry : dynamicProperties.entrySet()) {
               dynamicDescriptor = entry.getValue();
               for (Integer index : dynamicDescriptor.getIds()) {
                  // index is unboxed here, so the values are compared rather than the Integer
                  // references.
                  if (index == id) {
                     return dynamicDescriptor.getType();
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * Fetches the ID of a specific property belonging to a certain servant
    *
    * @param servantId    ID of the servant for which the property ID is requested
    * @param propertyName The name of the property
    * @return The ID of the property, or -1 if it cannot be found
    */
   public int getPropertyIdForServant(int servantId, String propertyName) {
      // Standard names are checked first, so a standard property literally named "X.3" wins over
      // the dynamic child lookup.
      Set<Integer> propertyIdsForServant = propertiesByServant.get(servantId);
      if (propertyIdsForServant != null) {
         for (Iterator it = propertyIdsForServant.iterator(); it.hasNext(); ) {
            int id = ((Integer) it.next()).intValue();
            if (properties.get(id).getName().equals(propertyName)) {
               return id;
            }
         }
      }
      // A name such as "ChannelDevice.16" refers to the child at that index of a dynamic property
      if (propertyName.indexOf(".") != -1) {
         // Splits at the first dot: "ChannelDevice.16" gives parent "ChannelDevice" and index 16.
         // A suffix that is not an integer throws NumberFormatException.
         String parentPropertyName = propertyName.substring(0, propertyName.indexOf("."));
         int index = Integer.parseInt(propertyName.substring(propertyName.indexOf(".") + 1));
         Set<DynamicPropertyDescriptor> dynamicPropertyIdsForServant = dynamicPropertiesByServant.get(servantId);
         if (dynamicPropertyIdsForServant != null) {
            for (Iterator it = dynamicPropertyIdsForServant.iterator(); it.hasNext(); ) {
               DynamicPropertyDescriptor descriptor = (DynamicPropertyDescriptor) it.next();
               if (descriptor.getName().equals(parentPropertyName)) {
                  List<Integer> ids = descriptor.getIds();
                  // If the index is past the end of this child list, the search moves on to the
                  // next descriptor with the same name, and returns -1 if none fits.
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

   public int getDynamicPropertyIdForServant(int servantId, String propertyName) {
      Set<DynamicPropertyDescriptor> propertyIdsForServant = dynamicPropertiesByServant.get(servantId);
      if (propertyIdsForServant != null) {
         for (Iterator it = propertyIdsForServant.iterator(); it.hasNext(); ) {
            // Matches only the descriptor's own name, never the "name.N" child form.
            int id = ((DynamicPropertyDescriptor) it.next()).getId();
            if (dynamicProperties.get(id).getName().equals(propertyName)) {
               return id;
            }
         }
      }
      return -1;
   }

   /**
    * Fetches the ID of the servant holding a specific property
    *
    * @param propertyId ID of the property
    * @return The ID of the servant to which the property is assigned, or -1 if id cannot be found
    */
   public int getServantIdForProperty(int propertyId) {
      // Returns the first servant whose set holds the id. If several servants do, which one is
      // returned depends on HashMap order.
      for (Map.Entry<Integer, Set<Integer>> entry : propertiesByServant.entrySet()) {
         Set<Integer> propertyIds = entry.getValue();
         if (propertyIds.contains(propertyId)) {
            return entry.getKey();
         }
      }
      return -1;
   }

   /**
    * Matches child ids only, not the descriptor's own id.
    */
   public int getServantIdForDynamicProperty(int propertyId) {
      for (Map.Entry<Integer, Set<DynamicPropertyDescriptor>> entry : dynamicPropertiesByServant.entrySet()) {
         Set<DynamicPropertyDescriptor> propertyIds = entry.getValue();
         for (DynamicPropertyDescriptor setEntry : propertyIds) {
            if (setEntry.getIds().contains(propertyId)) {
               return entry.getKey();
            }
         }
      }
      return -1;
   }

   public DynamicPropertyDescriptor getDynamicPropertyDescriptor(int servantId, String propertyName) {
      Set<DynamicPropertyDescriptor> descriptors = dynamicPropertiesByServant.get(servantId);
      if (descriptors != null) {
         for (DynamicPropertyDescriptor descriptor : descriptors) {
            if (descriptor.getName().equals(propertyName)) {
               return descriptor;
            }
         }
      }
      return null;
   }

   /**
    * Given the ID of a dynamic property, return the number of elements in that property
    *
    * @param descriptorId Dynamic property descriptor ID
    * @return The number of elements in the requested array
    */
   public int getNumberOfChildProperties(int descriptorId) {
      // Throws NullPointerException when no dynamic descriptor has this id.
      return getDynamicPropertyDescriptor(descriptorId).getSize();
   }
}
