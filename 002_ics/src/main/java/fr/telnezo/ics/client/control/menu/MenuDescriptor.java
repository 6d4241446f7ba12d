/*
 * Nodes of a menu tree as read from configuration. A parent is set at construction and never
 * changes, and the child adds itself to the parent's children list then, so the order of
 * construction is the menu order. Each node carries display flags, an optional accelerator, and a
 * class name that getActionClass turns into a fresh IMenuAction by reflection. A node can also
 * carry a list of instrument names, which isForInstrument uses to decide whether the entry applies
 * to a given instrument.
 */
package fr.telnezo.ics.client.control.menu;

import fr.telnezo.ics.client.view.menu.IMenuAction;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * A class to describe a node in the menu tree. There is no restriction on the tree structure. 
 *
 */
public final class MenuDescriptor 
{
    public static final String START_ACCELERATOR = "START_ACCELERATOR";
    public static final String STOP_CURRENT_ACCELERATOR = "STOP_CURRENT_ACCELERATOR";
    public static final String STOP_AT_END_ACCELERATOR = "STOP_AT_END_ACCELERATOR";
    
    private static final Logger LOGGER = Logger.getLogger(MenuDescriptor.class.getName());
    /**
     * Key marking a node as a separator; isSeparator compares the key against it, and MenuParser
     * builds separator nodes with it.
     */
    public static final String SEPARATOR = "SEPARATOR";
    
    private MenuDescriptor parent;
    private String key;
    private String accelerator;
    private boolean disable = false;
    private boolean check = false;
    private String action;
    /**
     * Raw list whose entries are MenuDescriptor objects in insertion order; only the child
     * constructor below adds to it.
     */
    private List children; // List of MenuDescriptor
    /**
     * Stays null when no instrument names were given, which isForInstrument reads as "applies to
     * every instrument".
     */
    private List<String> instrumentsList; // List of instrument names
    
    /**
     * Root node: only children is set, and parent, key and action stay null.
     */
    public MenuDescriptor()
    {
        this.children = new ArrayList();
    }
    
    public MenuDescriptor(MenuDescriptor parent, String key, String accelerator, boolean disable, boolean check, String action, String instruments) 
    {
        this.parent = parent;
        this.key = key;
        this.accelerator = accelerator;
        this.disable = disable;
        this.check = check;
        this.action = action;
        children = new ArrayList();
        
        // The child registers itself with its parent here, so parent must not be null.
        this.parent.children.add(this);
        // add instruments to list
        if (instruments != null && !instruments.trim().equals(""))
        {
            StringTokenizer tokenizer = new StringTokenizer(instruments,",");
            instrumentsList = new ArrayList<String>();
            while (tokenizer.hasMoreElements())
            {
                instrumentsList.add(tokenizer.nextToken());
            }
        }
    }    
    
    public boolean isSeparator()
    {
        return key.equals(SEPARATOR);
    }
    
    public String getKey() {
        return key;
    }

    public boolean isDisable() {
        return disable;
    }

    public boolean isCheck() {
        return check;
    }

    public String getAction() {
        return action;
    }

    public String toString()
    {
        return new StringBuilder(" Key = "). append(key) 
        .append(" Accelerator = ")
        .append(accelerator)
        .append(" Disable = ")
        .append(disable)
        .append(" Check = ")
        .append(check)
        .append(" Action = ")
        .append(action)
        .toString();
        
    }
    /**
     * @return Returns the parent.
     */
    public MenuDescriptor getParent() {
        return parent;
    }
    /**
     * @return Returns the children.
     */
    public List getChildren() {
        return children;
    }
    
    /**
     * @return the IMenuAction implementation defined in this menu descriptor
     */
    public IMenuAction getActionClass()
    {
    	// Each call loads the named class and calls its no-argument constructor, so each call
    	// returns a new instance. The result is null when action is null; it is also null when any
    	// of the caught reflection errors occurs, which is logged at SEVERE. An empty action
    	// string, as MenuParser uses for menus and separators, fails in Class.forName and logs
    	// ClassNotFoundException.
    	IMenuAction menuAction = null;
        try 
        {
        	if (action != null)
        	{
        		menuAction = (IMenuAction) Class.forName(action).getDeclaredConstructor().newInstance();
        	}
        } 
        catch (InstantiationException e) 
        {
            LOGGER.log(Level.SEVERE, new StringBuilder("InstantiationException for class: ").append(action).toString());
        } 
        catch (IllegalAccessException e) 
        {
            LOGGER.log(Level.SEVERE, new StringBuilder("IllegalAccessException to class: ").append(action).toString());
        }
        catch (ClassNotFoundException e)
        {
        	LOGGER.log(Level.SEVERE, new StringBuilder("ClassNotFoundException: ").append(action).toString());
		}
        catch (InvocationTargetException e)
        {
        	LOGGER.log(Level.SEVERE, new StringBuilder("InvocationTargetException: ").append(e.getMessage()).toString());
		}
        catch (NoSuchMethodException e)
        {
        	LOGGER.log(Level.SEVERE, new StringBuilder("NoSuchMethodException: ").append(e.getMessage()).toString());
		}
        catch (SecurityException e)
        {
        	LOGGER.log(Level.SEVERE, new StringBuilder("SecurityException: ").append(e.getMessage()).toString());
		}
		return menuAction;
    }
    /**
     * @return Returns the accelerator.
     */
    public String getAccelerator()
    {
        return accelerator;
    }
    
    /**
     * With a list, the match is exact and case-sensitive. Without a list, the result is true.
     */
    public boolean isForInstrument(String instrumentName)
    {
    	if (instrumentsList != null)
    	{
    		return instrumentsList.contains(instrumentName);
    	}
    	else
    	{
    		return true;
    	}
    }
    
}
