/*
 * SAX handler that builds a MenuDescriptor tree from a menu file. The menuDescriptor field acts as
 * a cursor to the current parent. A menubar tag starts a new root, and a menu tag adds a child and
 * moves the cursor down. An item or separator tag adds a leaf under the cursor. Closing a menu
 * moves the cursor back to its parent. Because only menu end tags move the cursor, it is back at
 * the root once a well-nested file has been read, and getMenuDescriptor then returns the whole
 * tree.
 */
package fr.telnezo.ics.client.control.menu;

import fr.telnezo.ics.util.GenericParser;

import java.util.logging.Level;

import org.xml.sax.Attributes;

/**
 * This class defines a parser to the menu configuration files
 *
 */
public final class MenuParser extends GenericParser {
    
    private static final String TAG_MENUBAR = "menubar";
    private static final String TAG_MENU = "menu";
    private static final String TAG_ITEM = "item";
    private static final String TAG_SEPARATOR = "separator";
    
    private static final String ATTRIBUTE_KEY= "key";
    private static final String ATTRIBUTE_ACCELERATOR= "accelerator";
    private static final String ATTRIBUTE_DISABLE = "disable";
    private static final String ATTRIBUTE_CHECK ="check";
    private static final String ATTRIBUTE_ACTION ="action";
    private static final String ATTRIBUTE_INSTRUMENTS = "instruments";
    
    /**
     * Cursor: the node that new menu, item and separator nodes are attached to.
     */
    private MenuDescriptor menuDescriptor;

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) {
        if (qName.equals(TAG_MENUBAR)) {
            // A new root replaces whatever tree an earlier menubar built.
            menuDescriptor = new MenuDescriptor();
        }
        else if (qName.equals(TAG_MENU)) {
            // Menus are never checkable and get an empty action. Disable is true only for the text
            // "true", in any letter case.
            MenuDescriptor localMenuDescriptor = new MenuDescriptor(menuDescriptor, 
                    getAttribute(attributes,ATTRIBUTE_KEY), 
                    getAttribute(attributes,ATTRIBUTE_ACCELERATOR),
                    getAttribute(attributes,ATTRIBUTE_DISABLE).toLowerCase().equals("true"),
                    false,
                    "",
                    getAttribute(attributes,ATTRIBUTE_INSTRUMENTS));
            // Moving the cursor to the new menu nests the following tags under it until the
            // matching end tag.
            menuDescriptor = localMenuDescriptor;
        }
        else if (qName.equals(TAG_ITEM)) {
            // Items are attached to the cursor but do not move it, so anything written inside an
            // item lands in the enclosing menu.
            new MenuDescriptor(menuDescriptor, 
                    getAttribute(attributes,ATTRIBUTE_KEY), 
                    getAttribute(attributes,ATTRIBUTE_ACCELERATOR),
                    getAttribute(attributes,ATTRIBUTE_DISABLE).toLowerCase().equals("true"),
                    getAttribute(attributes,ATTRIBUTE_CHECK).toLowerCase().equals("true"),
                    getAttribute(attributes,ATTRIBUTE_ACTION),
                    getAttribute(attributes,ATTRIBUTE_INSTRUMENTS));
        }
        else if (qName.equals(TAG_SEPARATOR)) {
            // Empty instrument text leaves the separator's list null, so the separator shows for
            // every instrument.
            new MenuDescriptor(menuDescriptor, MenuDescriptor.SEPARATOR, "", false, false, "", "");
        }
        else {
        // LOGGER and fileName come from GenericParser; unknown tags are only logged and do not
        // stop the parse.
        LOGGER.logp(Level.WARNING
                , getClass().getName()
                , "startElement"
                , new StringBuilder("Unknown tag (").
                append(qName).append(") found in ")
                .append(fileName).append(" file. Tag will be ignored.").toString());
        }
    }  
    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String uri, String localName, String qName) {
        if (qName.equals(TAG_MENU)) {
            // Popping on each menu end keeps the cursor in step with the nesting depth.
            menuDescriptor = menuDescriptor.getParent();
        }
    }
    /**
     * @return Returns the menuDescriptor.
     */
    public MenuDescriptor getMenuDescriptor() {
        return menuDescriptor;
    }
}
