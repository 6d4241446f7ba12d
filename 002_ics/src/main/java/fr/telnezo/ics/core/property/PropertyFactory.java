/*
 * Builds typed property objects from XML descriptors and the server's property database, and
 * copies existing ones. The type-string overload of createProperty picks the concrete subclass,
 * and the descriptor overload lowercases the descriptor's type, calls it, then runs
 * configureProperty to attach format, undo flag, lengths and value conditions. The two controller
 * methods resolve each configured name against the PropertyDatabase for a servant and return the
 * built properties keyed by name. cloneProperty rebuilds the same subclass from getType and copies
 * the configuration fields. getInstance hands out one lazily created shared factory.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.property.condition.GreaterThanPropertyCondition;
import fr.telnezo.ics.core.property.condition.LowerThanPropertyCondition;
import fr.telnezo.ics.core.property.condition.MaxLengthCondition;
import fr.telnezo.ics.core.property.condition.PositivePropertyCondition;
import fr.telnezo.ics.core.property.condition.RangePropertyCondition;
import fr.telnezo.ics.core.property.condition.RangePropertyDependentCondition;
import fr.telnezo.ics.core.property.condition.SpecificValuesPropertyCondition;
import fr.telnezo.ics.core.property.condition.StrictlyPositivePropertyCondition;
import fr.telnezo.ics.core.property.format.DecimalFormat;
import fr.telnezo.ics.core.property.format.HexadecimalFormat;
import fr.telnezo.ics.core.property.format.UnitFormat;
import fr.telnezo.ics.core.property.parser.descriptor.ConditionDescriptor;
import fr.telnezo.ics.core.property.parser.descriptor.XMLDynamicPropertyDescriptor;
import fr.telnezo.ics.core.property.parser.descriptor.XMLPropertyDescriptor;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.servant.DynamicPropertyDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertyFactory {
    
    private static final Logger LOGGER = Logger.getLogger(PropertyFactory.class.getName());
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static PropertyFactory instance = null;
    
    /**
     * Creates the factory on the first call and returns that same object on every later call.
     */
    public static PropertyFactory getInstance() {
        if (instance == null) {
            instance = new PropertyFactory();
        }
        
        return instance;
    }
    
    /**
     * Matches the type string exactly, accepting a lowercase name plus an alias such as "long",
     * "double", "Boolean" or "String". The type must not be null on entry, since equals is called
     * on it. Because "float32" is in no branch, it reaches the fallback and becomes a
     * StringProperty.
     */
    public Property createProperty(int containerId, int id, String type, boolean isCommandBox) {
        Property property = null;
        
        // "unknown" defers to the database type for this id, which may be null and is handled just
        // below.
        if (type.equals("unknown")) {
            type = PropertyDatabase.getInstance().getPropertyType(id);
        }
        
        // Substituting "string" lets the chain below build a StringProperty instead of failing on
        // null.
        if (type == null) {
            type = "string";
            LOGGER.log(Level.WARNING, "Unable to find type for property " + id);
        }
        
        if (type.equals("int32") || type.equals("long")) {
            property = new Int32Property(containerId, id, isCommandBox);
        } else if (type.equals("float64") || type.equals("double")) {
            property = new Float64Property(containerId, id, isCommandBox);
        } else if (type.equals("boolean") || type.equals("Boolean")) {
            property = new BooleanProperty(containerId, id, isCommandBox);
        } else if (type.equals("string") || type.equals("String")) {
            property = new StringProperty(containerId, id, isCommandBox);
        } else if (type.equals("int32array") || type.equals("longarray")) {
            property = new Int32ArrayProperty(containerId, id, isCommandBox);
        } else if (type.equals("float64array") || type.equals("doublearray")) {
            property = new Float64ArrayProperty(containerId, id, isCommandBox);
        } else {
            // Any unmatched type, for example "float32", falls back to a string property and logs
            // a warning.
            property = new StringProperty(containerId, id, isCommandBox);
            LOGGER.log(Level.WARNING, "Unable to manage type " + type + " for property " + id);
        }
        
        return property;
    }
    
    /**
     * Mutates and returns the same property object. The order matters: the type-based format is
     * set first and an explicit format then overwrites it. Example: type "double" with format
     * "scientific_format" first gets DecimalFormat(false) and ends with DecimalFormat(true).
     */
    public Property configureProperty(Property property, XMLPropertyDescriptor propertyDescriptor) {
        
        
        String type = propertyDescriptor.getPropertyType().toLowerCase();
        int id = property.getPropertyID();
        
        // format
        
        if (type.equals("float32")) {
            // float32 and float64/double get the same non-scientific decimal format by default.
            property.setPropertyFormat(new DecimalFormat(propertyDescriptor, id, false));
        } else if (type.equals("float64") || type.equals("double")) {
            property.setPropertyFormat(new DecimalFormat(propertyDescriptor, id, false));
        }
        
        // getFormat must not return null, since equals is called on it. A property named "unit"
        // gets UnitFormat even with no format given, unless one of the three earlier format names
        // matched.
        if (propertyDescriptor.getFormat().equals("decimal_format")) {
            property.setPropertyFormat(new DecimalFormat(propertyDescriptor, id, false));
        } else if (propertyDescriptor.getFormat().equals("scientific_format")) {
            property.setPropertyFormat(new DecimalFormat(propertyDescriptor, id, true));
        } else if (propertyDescriptor.getFormat().equals("hexadecimal_format")) {
            property.setPropertyFormat(new HexadecimalFormat());
        } else if (propertyDescriptor.getFormat().equals("unit_format") || propertyDescriptor.getPropertyName().equals("unit")) {
            property.setPropertyFormat(new UnitFormat());
        }
        
        // undoability
        
        if (propertyDescriptor.isUndoable()) {
            property.setUndoable();
        } 
        
        // max length
        
        property.setMaxLength(propertyDescriptor.getMaxLength());
        // Every configured property gets a max-length condition built from the value just stored,
        // whatever conditions the descriptor lists.
        property.addCondition(new MaxLengthCondition(property.getMaxLength()));
        
        property.setViewMaxLength(propertyDescriptor.getViewMaxLength());
        
        // conditions
        
        Iterator<ConditionDescriptor> it = propertyDescriptor.getConditionsIterator();
        
        // Each condition type string maps to one condition class. Unrecognised types are skipped
        // without a warning.
        while (it.hasNext()) {
            ConditionDescriptor conditionDescriptor = it.next();
            
            if (conditionDescriptor.getType().equals("greater_than")) {
                property.addCondition(new GreaterThanPropertyCondition(conditionDescriptor.getGreaterThanValue()));
            } else if (conditionDescriptor.getType().equals("lower_than")) {
                property.addCondition(new LowerThanPropertyCondition(conditionDescriptor.getLowerThanValue()));
            } else if (conditionDescriptor.getType().equals("strictly_positive")) {
                property.addCondition(new StrictlyPositivePropertyCondition());
            } else if (conditionDescriptor.getType().equals("positive")) {
                property.addCondition(new PositivePropertyCondition());
            } else if (conditionDescriptor.getType().equals("range")) {
                property.addCondition(new RangePropertyCondition(conditionDescriptor.getMin(), conditionDescriptor.getMax()));
            } else if (conditionDescriptor.getType().equals("property_range")) {
                // This condition gets the property itself, the whole condition descriptor and the
                // descriptor's dynamic flag, not just two bounds.
                property.addCondition(new RangePropertyDependentCondition(property, conditionDescriptor, propertyDescriptor.isDynamic()));
            } else if (conditionDescriptor.getType().equals("specific_values")) {
                property.addCondition(new SpecificValuesPropertyCondition(property, conditionDescriptor.getValues()));
            }
        }
        
        return property;
    }
    
    /**
     * Lowercasing turns aliases such as "Boolean" into "boolean" before the type match; "unknown"
     * still triggers the database lookup.
     */
    public Property createProperty(int containerId, int id, XMLPropertyDescriptor propertyDescriptor, boolean isCommandBox) {
        
        String type = propertyDescriptor.getPropertyType().toLowerCase();
        
        Property property = createProperty(containerId, id, type, isCommandBox);
        
        configureProperty(property, propertyDescriptor);
        
        return property;
    }
    
    /**
     * Only builds an empty DynamicProperty; the descriptor argument is not read.
     */
    public DynamicProperty createDynamicProperty(int containerId, int id, XMLPropertyDescriptor propertyDescriptor, boolean isCommandBox) {
        DynamicProperty dynProperty = new DynamicProperty(containerId, id, isCommandBox);
        
        return dynProperty;
    }
    
    /**
     * Properties are built in the order of the descriptor map. Names the server does not know are
     * logged and left out, so the result may hold fewer entries than the input. Entries with equal
     * property names overwrite one another.
     */
    public Map<String, Property> createPropertiesForController(int databaseId, int servantId, LinkedHashMap<String, XMLPropertyDescriptor> propertyDescriptors) {
        
        Map<String, Property> properties = new LinkedHashMap<String, Property>(); // conserve order of insertion
        
        Iterator<Map.Entry<String, XMLPropertyDescriptor>> it = propertyDescriptors.entrySet().iterator();
        
        while (it.hasNext()) {
            // Looking up the value by its key yields the same descriptor as the entry's own value.
            XMLPropertyDescriptor propertyDescriptor = propertyDescriptors.get(it.next().getKey());
            int propertyId = PropertyDatabase.getInstance().getPropertyIdForServant(servantId, propertyDescriptor.getPropertyName());
            
            // A property id of zero or below is treated as absent on the server for this servant.
            if (propertyId > 0) {
                // The database id serves as the container id, and controller properties are never
                // command-box properties.
                properties.put(propertyDescriptor.getPropertyName(), createProperty(databaseId, propertyId, propertyDescriptor, false));
            } else {
                LOGGER.log(Level.WARNING, "Unable to find property : " + propertyDescriptor.getPropertyName() + " of servant " + ServantDatabase.getInstance().getServantName(servantId) + " (" + ServantDatabase.getInstance().getServantType(servantId) + ") in the server");
            }
        }
        
        return properties;
    }
    
    /**
     * Returns null, not an empty map, when no descriptor collection is given. This tells callers
     * that nothing is configured, as opposed to nothing being found.
     */
    public HashMap<String, DynamicProperty> createDynamicPropertiesForController(int databaseId, int servantId, Collection<XMLDynamicPropertyDescriptor> propertyDescriptors) {
        
        HashMap<String, DynamicProperty> dynamicProperties;
        
        if (propertyDescriptors != null) {
            
            dynamicProperties = new HashMap<String, DynamicProperty>();
  
            Iterator<XMLDynamicPropertyDescriptor> it = propertyDescriptors.iterator();
            
            while (it.hasNext()) {
                XMLDynamicPropertyDescriptor xmlDynamicPropertyDescriptor = it.next();
                // A direct match yields one DynamicProperty whose children are built one per
                // listed id. Each child is configured from the same XML descriptor.
                DynamicPropertyDescriptor dynamicPropertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(servantId, xmlDynamicPropertyDescriptor.getPropertyName());

                if (dynamicPropertyDescriptor != null) { // cascaded or software dynamic property

                    LinkedHashSet<Property> childProperties = new LinkedHashSet<Property>();
                    DynamicProperty dynamicProperty = new DynamicProperty(databaseId, dynamicPropertyDescriptor.getId(), false);
                    List<Integer> ids = dynamicPropertyDescriptor.getIds();

                    // The LinkedHashSet keeps the children in the order of the server's id list.
                    for (int i = 0; i < ids.size(); i++) {
                        childProperties.add(createProperty(databaseId, ids.get(i), xmlDynamicPropertyDescriptor, false));
                    }

                    dynamicProperty.setProperties(childProperties);

                    // Keyed by the name from the XML configuration.
                    dynamicProperties.put(xmlDynamicPropertyDescriptor.getPropertyName(), dynamicProperty);

                } else { // dynamic parent property
                    // manage case of preset/attached axis property
                    // e.g position well -> position well1 ...

                    String genericPropertyName = xmlDynamicPropertyDescriptor.getPropertyName();
                    // Without a direct match, the XML name is treated as generic and may expand
                    // into several server properties, such as "position well" into "position
                    // well1". A null set adds nothing for this name.
                    Set<DynamicPropertyDescriptor> doubleDynamicPropertyDescriptors = PropertyDatabase.getInstance().getDoubleDynamicPropertyDescriptor(servantId, genericPropertyName);

                    if (doubleDynamicPropertyDescriptors != null) {                            
                        Iterator<DynamicPropertyDescriptor> iter = doubleDynamicPropertyDescriptors.iterator();

                        while (iter.hasNext()) {
                            DynamicPropertyDescriptor descriptor = iter.next();
                            String dynamicPropertyName = descriptor.getName();
                            LinkedHashSet<Property> childProperties = new LinkedHashSet<Property>();
                            DynamicProperty dynamicProperty = new DynamicProperty(databaseId, descriptor.getId(), false);
                            List<Integer> ids = descriptor.getIds();

                            for (int i = 0; i < ids.size(); i++) {
                                childProperties.add(createProperty(databaseId, ids.get(i), xmlDynamicPropertyDescriptor, false));
                            }

                            dynamicProperty.setProperties(childProperties);

                            // Keyed by each server descriptor's own name, not the generic XML
                            // name, so one XML entry can produce several map entries.
                            dynamicProperties.put(dynamicPropertyName, dynamicProperty);
                        }
                    }
                }
            }
        } else { // no dynamic properties are defined for this module category in the xml configuration file
            
            dynamicProperties = null;
        }
        
        return dynamicProperties;
    }
    
    /**
     * Builds the subclass from the source's getType, with the same ids and command-box flag.
     */
    public Property cloneProperty(Property property) {
        
        Property clone;
        
        String type = property.getType();
        int id = property.getPropertyID();
        int databaseId = property.getContainerID();
        boolean isCommandBox = property.isCommandBox;
        
        if (type.equals("int32") || type.equals("long")) {
            clone = new Int32Property(databaseId, id, isCommandBox);
        } else if (type.equals("float64") || type.equals("double")) {
            clone = new Float64Property(databaseId, id, isCommandBox);
        } else if (type.equals("boolean") || type.equals("Boolean")) {
            clone = new BooleanProperty(databaseId, id, isCommandBox);
        } else if (type.equals("string") || type.equals("String")) {
            clone = new StringProperty(databaseId, id, isCommandBox);
        } else if (type.equals("int32array") || type.equals("longarray")) {
            clone = new Int32ArrayProperty(databaseId, id, isCommandBox);
        } else if (type.equals("float64array") || type.equals("doublearray")) {
            clone = new Float64ArrayProperty(databaseId, id, isCommandBox);
        } else {
            clone = new StringProperty(databaseId, id, isCommandBox);
            LOGGER.log(Level.WARNING, "Unable to manage type " + type + " for property " + id);            
        }
        
        // The clone shares the same format object as the source rather than a copy.
        clone.setPropertyFormat(property.getPropertyFormat());
        
        if (property.isUndoable()) {
            clone.setUndoable();
        }
        
        clone.setMaxLength(property.getMaxLength());
        
        if (property.getConditions() != null) {
            // A new list means conditions later added to the clone do not touch the source's list,
            // though the condition objects themselves are shared.
            clone.setConditions(new ArrayList<>(property.getConditions()));
        }
        
        return clone;
    }

}
