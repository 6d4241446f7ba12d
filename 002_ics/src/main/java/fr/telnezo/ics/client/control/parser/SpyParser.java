/*
 * Builds spy holders from a spies XML document as a SAX handler. Each holder element gets a holder
 * from the SpyManager singleton, placed at its x and y. Each family element creates a family on
 * the last holder opened, and each line element adds a spy line to the last family opened, so the
 * nesting of the elements decides where families and lines land. When a holder element closes, the
 * holder is appended to the list returned by getSpyHolders and shown.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.spy.SpyData;
import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyHolder;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.util.GenericParser;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.xml.sax.Attributes;

public final class SpyParser  extends GenericParser {

    public static final String TAG_SPIES    = "spies";
    public static final String TAG_HOLDER   = "holder";
    public static final String TAG_FAMILY  = "family";
    public static final String TAG_LINE     = "line";

    public static final String ATTRIBUTE_HOLDER_X = "x";
    public static final String ATTRIBUTE_HOLDER_Y = "y";
    public static final String ATTRIBUTE_SELECTION_KEY  = "selectionKey";
    public static final String ATTRIBUTE_SPECIAL_KEY    = "specialKey";
    public static final String ATTRIBUTE_FAMILY_KEY   = "familyKey";
    public static final String ATTRIBUTE_FAMILY_IMAGE  = "familyImage";

    private SpyHolder currentHolder;
    /**
     * Created only when the spies element opens, so it is null until then; getSpyHolders returns
     * this same list.
     */
    private List<SpyHolder> spyHolders;
    private SpyFamily currentSpyFamily;
    /**
     * Image name of the last family opened, reused for lines whose selection key cannot be
     * resolved.
     */
    private String familyImage;
    /**
     * Position of the last holder read; the values stay after its element closes.
     */
    int x = 0;
    int y = 0;
    
    public SpyParser() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals(TAG_SPIES)) {
            spyHolders = new ArrayList<SpyHolder>();
        } else if (qName.equals(TAG_HOLDER) ) {
          // read the position of the holder
          x = Integer.valueOf(getAttribute(attributes, ATTRIBUTE_HOLDER_X));
          y = Integer.valueOf(getAttribute(attributes, ATTRIBUTE_HOLDER_Y));
          // get a new spy holder
          currentHolder = SpyManager.getInstance().spyHolder(false, true);
          // set its default location
          currentHolder.setLocation(x, y);
          
        } else if (qName.equals(TAG_FAMILY)) {
          String familyKey = getAttribute(attributes, ATTRIBUTE_FAMILY_KEY);
          familyImage = getAttribute(attributes, ATTRIBUTE_FAMILY_IMAGE);
          currentSpyFamily = currentHolder.createSpyFamily(familyKey, familyImage);
        } else if (qName.equals(TAG_LINE)) {
          String selectionKey = getAttribute(attributes, ATTRIBUTE_SELECTION_KEY);
          String spyLineMoreThanOneView = getAttribute(attributes, ATTRIBUTE_SPECIAL_KEY);
          SpyData spyData;
          // The key is looked up first in the commands selection plugin and only on null in the
          // settings plugin, so a key known to both resolves to the commands entry.
          SelectionTreeData selectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(selectionKey);
          // if null, try with the other plugins (at the moment it is only Settings)
          if (selectionTreeData == null) {
              selectionTreeData = MainWindow.getInstance().getSettingsSelectionPlugin().getSelectionTreeData(selectionKey);
          }          
          // the selection data exists?
          if (selectionTreeData != null) {
            // does it have a spy line displayed more than once?
            if (spyLineMoreThanOneView != null) {
              spyData = new SpyData(selectionTreeData, spyLineMoreThanOneView);
            } else {
              // Without the special key attribute an empty string is passed rather than null.
              spyData = new SpyData(selectionTreeData, "");
            }
          } else {
            // An unresolved key still produces a line, built from the raw key and carrying the
            // image of the enclosing family.
            spyData = new SpyData(selectionKey);
            spyData.setFamilyImageName(familyImage);
          }
          currentSpyFamily.addSpyLine(spyData);
        } else {
          LOGGER.log(Level.WARNING, "Unknown tag ("+qName+") found in "+fileName+" file. Tag will be " +
          "ignored.");
        }
        
        
    }
    
    /*
     * (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        // spy holder
      // this holder can be shown
      if (qName.equals(TAG_HOLDER) && currentHolder != null) {
        // add the holder to the list
        spyHolders.add(currentHolder);
        // Shown only when its holder element closes, after all its families and lines have been
        // attached.
        currentHolder.show();        
      }

    }
    
    /**
     * @return the spy holders
     */
    public List<SpyHolder> getSpyHolders() {
        return spyHolders;
    }

}
