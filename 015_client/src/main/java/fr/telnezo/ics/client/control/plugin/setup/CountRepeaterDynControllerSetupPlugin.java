/*
 * Setup plugin for the "count_repeater1" controller that keeps count-repeater sequences as XML
 * files on the server. updateProperties caches the property holding the number of command files,
 * and getPalAsXMLFiles reads the file names from indexed dynamic properties. onLoadFile fetches a
 * file and parses it into the plugin's entry list through CountRepeaterServerFile. saveToFiles
 * writes both the client and server formats, then runs the controller's "refreshList" command.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.common.CountRepeaterServerFile;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.command.CommandManager;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.List;

public class CountRepeaterDynControllerSetupPlugin extends CountRepeaterControllerSetupPlugin 
{
	public final static String ROLE = "count_repeater1";
	public final static String COMMAND_FILE_LIST_SIZE_PROPERTY = "commandFileListSize";
	public final static String COMMAND_FILE_LIST_PROPERTY = "commandFileList";
	
	/**
	 * Null until updateProperties has run, and getPalAsXMLFiles reads it without a check.
	 */
	private Property commandFileListSize;
	
	@Override
	public void updateProperties()
	{
		// The parent properties are refreshed first, then the size property is looked up again
		// under the role prefix.
		super.updateProperties();
		try {
			commandFileListSize = getProperty(ROLE + "." + COMMAND_FILE_LIST_SIZE_PROPERTY);
		} catch (PropertyNotFoundException e) {
			e.printStackTrace();
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}
	
	public List<String> getPalAsXMLFiles()
	{
		List<String> files = new ArrayList<String>();
		
		// The size comes from the property's current value. Indices 0 to size-1 are read as
		// "count_repeater1.commandFileList.i", and any missing index is skipped, so the list can
		// be shorter than size.
		int size = Integer.parseInt(commandFileListSize.getValue());
		
		for(int i = 0; i < size; i++)
		{
			Property property;
			try {
				property = getDynamicProperty(ROLE + "." + COMMAND_FILE_LIST_PROPERTY + "." + i);
				files.add(property.getValue());
			} catch (PropertyNotFoundException e) {
				// missing entries are skipped
			}
		}
		
		return files;
	}

	/**
	 * Get the content of the file from the server and load it into the property and values
	 */
	@Override
	public boolean onLoadFile(String fileName) 
	{	
		setCurrentFileName(fileName);
		
		// The helper gets the plugin's own entry list and parallel flag, so loadContent fills that
		// list directly.
		CountRepeaterServerFile serverFile = new CountRepeaterServerFile(fileName, getPropertyAndValues(), isParallelExecution());
		
		String path = ConfigManager.getInstance().getString("palFilesDir") + ConfigManager.FILE_SEPARATOR + "xml" + ConfigManager.FILE_SEPARATOR + 
		         super.getCurrentFileName() + ".xml";
		
		String content = "";
		
		try {
			// If the fetch fails, false is returned before anything is parsed and the entries stay
			// unchanged.
			content = ResourceManager.getInstance().getFileContent(path);
		} catch (ResourceNotFoundException e) {
			System.out.println("Cannot get content from server of " + path);
			return false;
		}
		
		boolean result = serverFile.loadContent(content);
		
		// The helper holds its own copy of the flag, so the parsed value is copied back here. If
		// the parse found no entries, the earlier flag comes back unchanged.
		setParallel(serverFile.isParallelExecution());
		
		return result;
	}
	
	@Override
	public void onFileChange(String fileName)
	{
		System.out.println("Do nothing");
	}
	
	/**
	 * save the property and values to the xml files on the server and refresh the command file list
	 */
	@Override
	protected void saveToFiles()
	{	
		String name = ConfigManager.getInstance().getString("palFilesDir") + ConfigManager.FILE_SEPARATOR + "xml" + ConfigManager.FILE_SEPARATOR + 
				       super.getCurrentFileName() + ".xml";
		
		// Client format, written to palFilesDir/xml/<name>.xml.
		String content = super.serializeFile();
		
		//server format of the xml file
		CountRepeaterServerFile serverFileSaver = new CountRepeaterServerFile(getCurrentFileName(), getPropertyAndValues(), isParallelExecution());
		
		// Server format goes in a "server" subfolder next to the client file, under the same name.
		String serverPath = ConfigManager.getInstance().getString("palFilesDir") + ConfigManager.FILE_SEPARATOR + "xml" + ConfigManager.FILE_SEPARATOR + 
		                    "server" + ConfigManager.FILE_SEPARATOR + super.getCurrentFileName() + ".xml";
				
		String serverContent = serverFileSaver.convertToServer();
		
		// Both files are saved before the refresh. A missing controller then only skips the
		// refresh, and the files stay written.
		ResourceManager.getInstance().saveFile(name, content, ResourceManager.SCRIPT_FILE, true);
		ResourceManager.getInstance().saveFile(serverPath, serverContent, ResourceManager.SCRIPT_FILE, true);
		
		try {
			Controller c = getControllerWithRole(ROLE);
			
			Command command = CommandManager.getInstance().getCommand(c, "refreshList");
			command.execute();
		}catch (ControllerNotFoundException e) {
			e.printStackTrace();
		}	
		
	}
}
