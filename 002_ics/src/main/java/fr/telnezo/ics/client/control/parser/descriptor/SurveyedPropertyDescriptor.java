package fr.telnezo.ics.client.control.parser.descriptor;

import java.util.Objects;

/**
 * A container for a property of a tango device.
 * 
 * 
 */
public class SurveyedPropertyDescriptor {
    
    // the name of the concerned controller
    private String cName;
    // the name of the property
    private String pName;
    // the alias to give to the property
    private String alias;
    // if the property is an array field, then a non-null index must
    // be given after the property name.
    private String index;
    
    
    /**
     * Creates a new SurveyedPropertyDescriptor.
     * @param cName the name of the concerned controller
     * @param pName the name of the property
     */
    public SurveyedPropertyDescriptor(String cName, String pName, String alias, String index) {
        // A blank alias or index is stored as null, so the other methods only need null checks.
        this.cName = cName;
        this.pName = pName;
        if (alias != null && alias.trim().length() > 0)
            this.alias = alias;
        if (index != null && index.trim().length() > 0)
            this.index = index;
    }
    
    
    /**
     * Returns the name of the concerned controller.
     * @return String: the name of the controller
     */
    public String getCName() {
        return cName;
    }
    
    
    /**
     * Returns the name of the property.
     * @return String: the name of the property
     */
    public String getPName() {
        return pName;
    }
    
    
    /**
     * Returns the alias to give to the property.
     * @return String: the alias
     */
    public String getAlias() {
        // Example: property "pos" with index "2" and no alias gives "pos.2". An explicit alias
        // always wins.
        if (alias == null) { // no alias specified, use the following convention, an array field is named property.index
            if (index != null)
                return pName + "." + index; 
            else
                return pName;
        }
        else
            return alias;
    }

    
    /**
     * Returns the index of the property, used for array fields
     * @return String: the index
     */
    public String getIndex() {
        return index;
    }
    
    
    /**
     * Returns this surveyed property as a string.
     * @return String: this surveyed property as a string
     */
    @Override
    public String toString() {
        // Example: controller "m1", property "pos", index "2" and alias "x" give "m1/pos.2 (x)".
        // Only a stored alias is shown, never the one getAlias derives.
        String string = cName + "/" + pName;
        if (index != null)
            string += "." + index;
        if (alias != null)
            string += " (" + alias + ")";
        return string;
    }

    
    /**
     * Compares a Surveyed Property Descriptor to another.
     * @return true if equals, false otherwise
     */
    @Override
    public boolean equals(Object descriptor) {
        // Controller names, property names and indexes must all match; a descriptor without
        // an index only equals another without one, and the alias is never compared.
        if (index != null) {
            if (descriptor instanceof SurveyedPropertyDescriptor 
                    && Objects.equals(cName, ((SurveyedPropertyDescriptor) descriptor).getCName()) 
                    && Objects.equals(pName, ((SurveyedPropertyDescriptor) descriptor).getPName())
                    && Objects.equals(index, ((SurveyedPropertyDescriptor) descriptor).getIndex()))
                    return true;
                else
                    return false;
        }
        else if (descriptor instanceof SurveyedPropertyDescriptor 
                && Objects.equals(cName, ((SurveyedPropertyDescriptor) descriptor).getCName()) 
                && Objects.equals(pName, ((SurveyedPropertyDescriptor) descriptor).getPName())
                && ((SurveyedPropertyDescriptor) descriptor).getIndex() == null)
            return true;
        else
            return false;
    }
    
    
    /**
     * Returns the hashcode of this surveyed property.
     * @return int: the hashcode of this surveyed property
     */
    @Override
    public int hashCode() {
        // Follows equals: the alias is left out and the index is added only when present.
        // Controller and property names must be non-null here.
        if (index != null)
            return cName.hashCode() + pName.hashCode() + index.hashCode();
        else
            return cName.hashCode() + pName.hashCode();
    }
}
