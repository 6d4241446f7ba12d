/*
 * Checks settings read from a file before use: each key loses its text up to the first dot, and
 * only names left with no further dot must have a non-empty value.
 */
package fr.telnezo.ics.client.control.plugin.command;

import java.util.Iterator;
import java.util.Map;

public class HplcControllerCommandPlugin extends ControllerCommandPlugin {

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Overriding ControllerCommandPlugin,
     *
     * verify the properties are not empty
     *
     */
    @Override
    public boolean checkSettingsValues(Map<String, String> settingsFromFile) {
    
        boolean isOk = true;
        
        Iterator<Map.Entry<String,String> > it = (settingsFromFile.entrySet().iterator());
        
        
         while(it.hasNext())
         {
             Map.Entry<String,String> entry = it.next();
             
             // "hplccontroller1.sample_names.0" gives "sample_names.0"; a key without a dot stays
             // whole, since indexOf returns -1.
             String propertyName = entry.getKey().substring(entry.getKey().indexOf(".") + 1);
             
             String propertyValue = entry.getValue();
             
             // Indexed child names such as "sample_names.0" are skipped, so an empty child value
             // passes.
             if( !propertyName.contains(".") )
             { 
                if( propertyValue.isEmpty())
                {
                    // The loop goes on after a failure, but the result stays false.
                    isOk= false;
                }
             } 
         }
         return isOk;
    }
}
