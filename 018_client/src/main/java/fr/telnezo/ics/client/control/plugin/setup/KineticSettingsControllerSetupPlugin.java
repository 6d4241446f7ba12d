/*
 * Backs a kinetic settings editor. It binds to the controller chosen in the selection tree,
 * fetches that controller's "writeparams", "load" and "loadConcat" commands, and attaches
 * listeners so that when a command finishes, the peer's table or file combos are refreshed. Saving
 * runs writeparams straight away when a current file name exists; otherwise it goes through a
 * save-as dialog whose onSave and onCancel callbacks set saveOk and currentFileName, and saveAs
 * reads saveOk as soon as open returns. updateProperties caches the output_file property and five
 * directory properties, so it has to run before the directory accessors, onSave or
 * onWriteparamsCommandTerminated. The peer is cast to KineticSettingsControllerSetupPluginPeer
 * throughout.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.KineticSettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.command.CommandManager;
import fr.telnezo.ics.core.command.ICommandListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Controller setup plugin for Kinetic settings controller.
 *  
 */
public class KineticSettingsControllerSetupPlugin extends ControllerSetupPlugin implements
    NomadFileNameEntryListener
{

    /**
     * Prefix for every property name this class looks up.
     */
    private static final String ROLE = "kineticsettings1";

    /** The current file name. */
    private String currentFileName = "";

    /**
     * Set in setPluginData; save, saveAs and loadFile use them without a null check.
     */
    private Command saveCommand;
    private Command loadCommand;
    private Command loadConcatCommand;

    /**
     * Set by saveAs. onSave and onCancel use it, so they depend on saveAs having opened the dialog
     * first.
     */
    private NomadFileNameEntryDialog nameEntryDialog;

    /**
     * Outcome of the last save-as dialog. onSave and onCancel set it, and saveAs reads it after
     * open returns.
     */
    private boolean saveOk = false;

    /**
     * Kept in fields so that hide can remove these exact listener instances.
     */
    private ICommandListener saveListener;
    private ICommandListener loadListener;
    private ICommandListener loadConcatListener;

    /**
     * Set by onSave to directory 0 followed by a separator.
     */
    private String directoryName;

    /**
     * The last list built by getOutputFiles. Null means no list has been built yet, or it was
     * cleared after a new file name was written.
     */
    private Collection<String> outputFiles;

    /**
     * The same object as getControllerPluginPeer(), stored with its concrete type by
     * setControllerPluginPeer.
     */
    private KineticSettingsControllerSetupPluginPeer kineticSettingsControllerPluginPeer;

    private static final String SETTINGS_ROOT_DIR = "nomadSettings";
    
    private static final String OUTPUT_FILE_PROPERTY = "output_file";
    
    private Property outputFileProperty;
    
	/**
	 * Index 0 holds the output file directory; indices 1 to 4 hold the file1 to file4 directories.
	 */
	private Property[] directories;
	
    //###################################################
    //METHODS IMPLEMENTED FROM ControllerPlugin
    //###################################################
	/**
	 * @see fr.telnezo.ics.client.control.plugin.ControllerPlugin#updateProperties()
	 */
	public void updateProperties() 
	{
		super.updateProperties();
		
		// A new array is built on every call. If a lookup fails, the entries after that point stay
		// null.
		directories = new Property[5];
		
		try
		{
	        // get the output file property.
	        outputFileProperty = getProperty(ROLE + "." + OUTPUT_FILE_PROPERTY);
	        // Starts from the output_file value, so save skips the dialog whenever that value is
	        // not blank.
	        currentFileName = outputFileProperty.getValue();
	        
	        directories[0] = getProperty(ROLE + "." + "output_fileDirectory");
			directories[1] = getProperty(ROLE + "." + "file1Directory");
			directories[2] = getProperty(ROLE + "." + "file2Directory");
			directories[3] = getProperty(ROLE + "." + "file3Directory");
			directories[4] = getProperty(ROLE + "." + "file4Directory");
		}
		catch (PropertyNotFoundException e)
		{		
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}
    
	/**
	 * @param index the directory index
	 * @return the directory value at the given index
	 */
	public String getDirectory(int index) 
	{
		// Valid indices are 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
		return directories[index].getValue();
	}

	/**
	 * @param index the directory index
	 * @param value the new directory value
	 */
	public void setDirectory(int index, String value) 
	{
		directories[index].setValue(value);
	}
	
	//###################################################
    //METHODS IMPLEMENTED FROM ControllerSetupPlugin
    //###################################################
	public void setControllerPluginPeer(ControllerPluginPeer controllerPluginPeer)
	{		
		super.setControllerPluginPeer(controllerPluginPeer);
		
		// Any other peer type throws ClassCastException here.
		this.kineticSettingsControllerPluginPeer = (KineticSettingsControllerSetupPluginPeer)controllerPluginPeer;
	}

    public void setPluginData(SelectionTreeData selectionTreeData) 
    {
        super.setPluginData(selectionTreeData);
        
        // The text of the selected tree node is used as the controller name.
        String controllerName = selectionTreeData.getText();
        
        Controller kineticSettingsController = null;
        try 
        {
            kineticSettingsController = ControllerManager.getInstance().getController(controllerName);
            // get the write parameters command.
            saveCommand = CommandManager.getInstance().getCommand(kineticSettingsController, "writeparams", true, this.getPluginType());
            // get the load command.
            loadCommand = CommandManager.getInstance().getCommand(kineticSettingsController, "load", true, this.getPluginType());
            // get the load concat command.
            loadConcatCommand = CommandManager.getInstance().getCommand(kineticSettingsController, "loadConcat", true, this.getPluginType());

        }
        catch(ControllerNotFoundException e) 
        {
            // A missing controller is reported, and execution continues on to creating and
            // attaching the listeners.
            MainWindow.getInstance().onControllerNotFoundException(e);
        }
        catch(CommandNotFoundException e) 
        {
            e.printStackTrace();
            // Returning here leaves the listener fields unchanged, and hide decides whether to
            // detach by checking saveListener.
            return;
        }

        // Each listener reacts only to termination; start and progress events are ignored.
        saveListener = new ICommandListener() 
        {
            public void progressChanged(CommandAction commandAction) {}

            public void commandTerminated(CommandAction commandAction) 
            {
                onWriteparamsCommandTerminated();
            }

            public void commandStarted(CommandAction commandAction) {}
        };
        
        loadListener = new ICommandListener() 
        {
			public void progressChanged(CommandAction commandAction) {}

			public void commandTerminated(CommandAction commandAction) 
			{
                onLoadCommandTerminated();
			}

			public void commandStarted(CommandAction commandAction) {}
		};
		
        loadConcatListener = new ICommandListener() 
        {
			public void progressChanged(CommandAction commandAction) {}

			public void commandTerminated(CommandAction commandAction) 
			{
                onLoadConcatCommandTerminated();
			}

			public void commandStarted(CommandAction commandAction) {}
		};
        
        // The listeners are attached on every call to setPluginData, and hide removes them.
        saveCommand.addCommandListener(saveListener);
        loadCommand.addCommandListener(loadListener);
        loadConcatCommand.addCommandListener(loadConcatListener);
    }

    /**
     * Both load paths finish by redrawing the peer's table.
     */
    public void onLoadCommandTerminated()
    {
    	((KineticSettingsControllerSetupPluginPeer)getControllerPluginPeer()).displayTable();
    }

    public void onLoadConcatCommandTerminated()
    {
    	((KineticSettingsControllerSetupPluginPeer)getControllerPluginPeer()).displayTable();
    }

    /**
     * If a new file name has been defined (not currently in the available files list), 
     * refresh the list.
     */
    public void onWriteparamsCommandTerminated()
    {
    	// For example, with outputFiles {"a","b"}, writing "c" clears the list and refreshes the
    	// combos, while writing "a" changes nothing.
    	String newFileName = outputFileProperty.getValue();
    	if (outputFiles != null && !outputFiles.contains(newFileName))
    	{
    	    // Clearing the list also stops any further refresh until getOutputFiles builds a new
    	    // one.
    	    outputFiles = null;
            ((KineticSettingsControllerSetupPluginPeer)getControllerPluginPeer()).refreshCombos();
    	}
    }

    public Collection<String> getOutputFiles(int index)
    {
    	// Builds the path nomadSettings/<proposal directory for index>/<plugin title>/ and
    	// replaces the cached list that onWriteparamsCommandTerminated checks.
    	outputFiles = new ArrayList<String>(SettingsUtilities.getInstance().getAllFiles(SETTINGS_ROOT_DIR + ConfigManager.FILE_SEPARATOR + kineticSettingsControllerPluginPeer.getProposalDirectory(index) + ConfigManager.FILE_SEPARATOR + getPluginTitle() + ConfigManager.FILE_SEPARATOR));        
    	return outputFiles;
    }

    /**
     * Loads the given nomad file.
     * 
     * @param fileName The file name.
     */
    public void loadFile(String fileName)
    {
    	MainWindowPeer.getInstance().setCursorToWait();

        // Setting the name before loading means a later save runs writeparams directly instead of
        // opening the dialog.
        currentFileName = fileName;
        loadCommand.execute();

        MainWindowPeer.getInstance().setCursorToDefault();
    }
    
    /**
     * Save the current file.
     */
    public void save()
    {
        // An empty or whitespace-only name, such as "  ", goes to saveAs.
        if (currentFileName.trim().equals("")) 
        { 
            saveAs();
        }
        else
        {
            saveCommand.execute();
        }
    }
    
    public void saveAs()
    {
        // The dialog comes from the peer, and the onSave and onCancel callbacks act on this field.
        nameEntryDialog = ((KineticSettingsControllerSetupPluginPeer)this.getControllerPluginPeer()).getSaveAsDialog();
		nameEntryDialog.open();
        
        // True only when onSave accepted a name, and by then it has also set currentFileName.
        if (saveOk)
        {
    		((KineticSettingsControllerSetupPluginPeer)this.getControllerPluginPeer()).addFileInLoadCombo(currentFileName);
			((KineticSettingsControllerSetupPluginPeer)this.getControllerPluginPeer()).setLoadedFile(currentFileName);
            // The new name is added to the load combo and marked as loaded before writeparams
            // runs.
            saveCommand.execute();
        }
    }
    
    public void onSave() 
    {
        String name = nameEntryDialog.getEnteredValue();
		// An empty name shows an error message, sets saveOk to false and leaves the dialog open.
		if (name.length() > 0)
		{
			// The server writes the output file into the output file directory (index 0): it is
			// looked for there.
			directoryName = getDirectory(0) + ConfigManager.FILE_SEPARATOR;
			// The name is checked inside directory 0 only.
			boolean exists = ResourceManager.getInstance().fileExists(directoryName + name);
			if (exists)
			{
				// If the file already exists, answering yes accepts the overwrite; answering no
				// keeps the dialog open with saveOk false.
				saveOk = DialogManager.getInstance().nomadYesNoMessageDialog("fileNameAlreadyExistsMessage", "");
			}
			else
			{
				saveOk = true;
			}
		}
		else
		{
			DialogManager.getInstance().nomadMessageDialog("saveDialogWrongNameMessage", "saveDialogWrongNameTitle");
			saveOk = false;
		}
		if (saveOk)
        {
			// The dialog closes only on acceptance, so a refused name can be corrected without
			// reopening it.
			currentFileName = nameEntryDialog.getEnteredValue();
    		nameEntryDialog.close();
        }
    }
    
    public void onCancel() 
    {
        saveOk = false;
        nameEntryDialog.close();
    }
    
    /**
     * Not used here.
     * @see fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener#getItemsForDirectoryCreation()
     */
    public String[] getItemsForDirectoryCreation()
	{
	    return null;
	}

    /**
	 * @see fr.telnezo.ics.client.control.plugin.ControllerPlugin#hide()
	 */
	public void hide() 
	{
		super.hide();
		
		// Detaches the listeners added in setPluginData, so terminations no longer reach the peer
		// while the plugin is hidden. There are none when setPluginData missed a command.
		if (saveListener != null) {
			saveCommand.removeCommandListener(saveListener);
			loadCommand.removeCommandListener(loadListener);
			loadConcatCommand.removeCommandListener(loadConcatListener);
		}
	}

	/**
	 * @see fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener#getDirectories()
	 */
	public String[] getDirectories() 
	{
		return null;
	}

	/**
	 * @see fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener#verifyEntry(java.lang.String)
	 */
	public boolean verifyEntry(String text) 
	{
		// Rejects any name that contains a dot, so "run1.dat" is refused and "run1" is accepted.
		return !text.contains(".");
	}

	/**
	 * @see fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener#verifyUserEntry()
	 */
	public boolean verifyUserEntry() 
	{
		return true;
	}

}
