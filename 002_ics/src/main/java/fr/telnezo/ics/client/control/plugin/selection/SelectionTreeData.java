/*
 * Holds the data of one selection tree item: its display text, optional channel, image key, plugin
 * class, controller roles, and flags for scan, settings, loop, file kind, clipboard and
 * disconnection. Identity and ordering rest on the text alone. Equals, hashCode and compareTo all
 * use it, so items with the same text are equal and the text must be non-null before they are
 * called. Spy questions go to the plugin manager and the property manager with the text as key.
 * The copy constructor duplicates an item and pairs it with a given source command box info.
 */
package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.spy.AutomaticSpyPlugin;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.servant.SpyPropertyDescriptor;
import fr.telnezo.ics.util.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is the tree data model 
 * allowing a dynamic specification for the name, image and class of a hardware or command symbol.
 * Items are ordered by their text.
 */
public class SelectionTreeData implements Comparable {

    /**
     * Used by getChannelText to wrap the channel number.
     */
    public final static String CHANNEL_PREFIX = "[ch.";  
    public final static String CHANNEL_SUFFIX = "]";
    public static final String FOR_LOOP = "forLoop"; 
    public static final String GENERIC = "generic";
    public static final String USER_SCAN = "userScan";
    public static final String PARAMETER_SURVEY = "parameterSurvey";
    public static final String CONDITIONS = "conditions";
    public static final String VARIABLES = "variables";
    public static final String SAMPLE_ENVIRONMENT = "sampleEnvironment";

    private String text;
    /**
     * -1 means no channel; getChannelText shows a channel only when the value is above zero, so
     * zero and negatives print nothing.
     */
    private long channel = -1;
    private String imageKey;
    protected Class pluginClass;
    /**
     * Maps a role (key) to a controller name (value); getRole searches it by value.
     */
    private Map<String, String> controllersRoles;
    private boolean isDraggable = true;
    /**
     * Protected with no setter here for isScan, isForLoop, isIf, isBreakIf and isGeneric, so only
     * subclasses or the copy constructor change them.
     */
    protected boolean isScan = false;
    protected boolean isSettings = false;
    protected boolean isForLoop = false;
    protected boolean isIf = false;  
    protected boolean isBreakIf = false;  
    protected boolean isGeneric = false;
    private boolean isXBUFile = false;
    private boolean isPALFile = false;
    protected String controllerType;
    private boolean isInClipboard = false;
    /**
     * Set only by the copy constructor; items built with the no-argument constructor keep null.
     */
    private SourceCommandBoxInfo sourceCommandBoxInfo;
    private boolean keepPlugin = false;
    private boolean isDisconnected = false;


    public SelectionTreeData() {
    }

    /**
     * Copy constructor
     */
    public SelectionTreeData(SelectionTreeData selectionTreeData, SourceCommandBoxInfo sourceCommandBoxInfo) {
        super();
        setText(selectionTreeData.getText());
        setChannel(selectionTreeData.getChannel());
        setImageKey(selectionTreeData.getImageKey());
        setPluginClass(selectionTreeData.getPluginClass());
        // The roles map is copied into a new HashMap so later edits on the copy don't touch the
        // source; a null map stays null.
        if(selectionTreeData.getControllersRoles() != null) {
            setControllersRoles(new HashMap<String, String>(selectionTreeData.getControllersRoles()));
        }
        setDraggable(selectionTreeData.isDraggable());
        // Only the scan, settings, for-loop and generic flags and the controller type are carried
        // over; isIf, isBreakIf, the file, clipboard, keep-plugin and disconnected flags keep
        // their defaults.
        isScan = selectionTreeData.isScan;
        isSettings = selectionTreeData.isSettings;
        isForLoop = selectionTreeData.isForLoop;
        isGeneric = selectionTreeData.isGeneric;
        controllerType = selectionTreeData.controllerType;
        this.sourceCommandBoxInfo = sourceCommandBoxInfo;
    }


    public Map<String, String> getControllersRoles() {
        return controllersRoles;
    }


    public void setControllersRoles(Map<String, String> controllersRoles) {
        this.controllersRoles = controllersRoles;
    }
    
    
    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String image) {
        imageKey = image;
    }

    public Class getPluginClass() {
        return pluginClass;
    }

    public void setPluginClass(Class pluginClass) {
        this.pluginClass = pluginClass;
    }

    public Class getSpyClass(String spyKey) {
        return PluginManager.getInstance().getSpyPluginClass(text, spyKey);
    }

    public Set<String> getSpyKeys() {
        return PluginManager.getInstance().getSpyKeys(text);
    }

    /**
     * With channel 3 the result is " [ch. 3]", with a leading space and a space after the prefix;
     * with -1 or 0 it is the empty string.
     */
    public String getChannelText() {
        String buf = "";
        if (channel > 0) {
            buf = " " + CHANNEL_PREFIX + " "+ channel +CHANNEL_SUFFIX;
        }
        return buf;
    }

    public void setChannel(long channel) {
        this.channel = channel;
    }

    public long getChannel() {
        return channel;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getControllerType() {
        return controllerType;
    }

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public boolean isDraggable() {
        return isDraggable;
    }

    public void setDraggable(boolean isDraggable) {
        this.isDraggable = isDraggable;
    }

   
    
    public String toString() {
        return "SelectionTreeData "+text+"\n"+
                                "\tPLUGIN CLASS "+pluginClass+"\n"+
                                "\tIS SCAN "+ isScan +"\n"+
                                "\tIS COMMAND "+ hasSpyPlugin() +"\n"+
                                "\tSPY "+hasSpyPlugin();
    }
    
    /**
     * Method of information to specify that the data plugin can drop a command in a command zone.
     */
    public void setCommandZoneDropState() {
        CommandWindow.getInstance().getSelectedTab().setDropNewCommand();
    }

    
    public boolean isScan() {
        return isScan;
    }

    public boolean isSettings() {
        return isSettings;
    }

    public void setIsSettings(boolean isSettings) {
        this.isSettings = isSettings;
    }

    public boolean isForLoop() {
        return isForLoop;
    }

    public boolean isIf() {
        return isIf;
    }

    public boolean isBreakIf() {
        return isBreakIf;
    }

    public boolean isGeneric() {
        return isGeneric;
    }
    
    public boolean hasSpyPlugin() {
        return PluginManager.getInstance().hasSpyPlugin(text);
    }

    /**
     * True when a spy plugin is registered for the text or when an automatic spy could be built
     * from its properties.
     */
    public boolean hasSpy() {
        return hasSpyPlugin() || hasAnAutomaticSpy();                           
    }
    
    /**
     * Get if there is an automatic spy, ie there is a property which is not command status, 
     * progression or driver disconnected.
     * @return boolean a true value means that there is at least one property
     * which is not command status, progression or driver disconnected, so it would be possible to create an 
     * automatic spy for such control.
     */
    public boolean hasAnAutomaticSpy() {
        // Each descriptor's actual ID is turned into a property name, and the first name other
        // than commandStatus, progression or the driver-disconnected property returns true at
        // once. A null set, or one holding only those three names, gives false. For example, a set
        // with commandStatus and one other property returns true on reaching the other one.
        Set<SpyPropertyDescriptor> contentOfSpy =
            PropertyManager.getInstance().getListOfpropertyDescriptorForSpy(text);
        if (contentOfSpy != null) {
            Iterator iterator = contentOfSpy.iterator();
            while(iterator.hasNext())  {
                SpyPropertyDescriptor descriptor = (SpyPropertyDescriptor) iterator.next();
                int actualPropertyID = descriptor.getActualID();
                String actualPropertyName = PropertyDatabase.getInstance().getPropertyName(actualPropertyID);
                if(!actualPropertyName.equals("commandStatus") &&
                        !actualPropertyName.equals("progression") &&
						!actualPropertyName.equals(AutomaticSpyPlugin.DRIVER_DISCONNECTED_PROPERTY_NAME))
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Casts obj without a type check and compares texts, so the argument must be a
     * SelectionTreeData and this text must be non-null.
     */
    public boolean equals(Object obj) {
        return text.equals(((SelectionTreeData)obj).getText());
    }
    
    /**
     * Hashes the text only, matching equals so equal items land in the same hash bucket.
     */
    public int hashCode() {
        return text.hashCode();
    }

    /**
     * Reverse lookup: walks the entries in the map's iteration order and returns the key of the
     * first entry whose value equals name, or null when nothing matches or no map is set. With
     * {roleA -> ctrlB}, getRole("ctrlB") gives "roleA". Every value in the map must be non-null,
     * since equals is called on it.
     */
    public String getRole(String name) {
        String role = null;

        if (controllersRoles != null) {

            Map.Entry<String, String> entry;
            Set<Map.Entry<String, String>> entrySet = controllersRoles.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            
            while(iterator.hasNext()){
                entry = iterator.next();
                if (entry.getValue().equals(name)) {
                    role = entry.getKey();
                    break;
                }
            }
        }

        return role;
    }
    
    /**
     * Final, so subclasses keep text order; String.compareTo sorts case-sensitively, putting
     * upper-case letters before lower-case ones.
     */
    public final int compareTo(Object otherSelectionTreeData) {
        return text.compareTo(((SelectionTreeData)otherSelectionTreeData).text);
    }

    /**
     * Mainly use for palfile because if it's a (new) palfile 
     * we set after construction the plugin in the selection tree item
     * @return true if the plugin has to be kept
     */
	public boolean keepPlugin() {
		return keepPlugin;
	}

	public void setKeepPlugin(boolean keepPlugin) {
		this.keepPlugin = keepPlugin;
	}
	
	public boolean isInClipboard() {
		return isInClipboard;
	}

	public void setInClipboard(boolean inClipboard) {
		isInClipboard = inClipboard;
	}

	public SourceCommandBoxInfo getSourceCommandBoxInfo() {
		return sourceCommandBoxInfo;
	}

    /**
     * True only for the item whose text equals the configured clipboard tree item name; a null
     * text gives false instead of throwing.
     */
    public boolean isClipboardParentNode() {
        if (text != null)	
            return text.equals(ConfigManager.getInstance().getString("clipboardTreeItem"));
    
        return false;
    }

    public void setIsXBUFile(boolean isXBUFile) {
		this.isXBUFile = isXBUFile;
	}

    public boolean isXBUfile() {
		return this.isXBUFile;
	}

	public void setIsPALFile(boolean isPALFile) {
		this.isPALFile = isPALFile;
	}

	public boolean isPALfile() {
		return this.isPALFile;
	}
	
	public boolean isDisconnected() {
		return isDisconnected;
	}
	
	public void setIsDisconnected(boolean disconnected) {
		this.isDisconnected = disconnected;
	}
	
}
