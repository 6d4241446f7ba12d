/*
 * Writes a count-repeater sequence as a server-side XML document: a list of entries (controller,
 * property, type, one value per step, one preset factor per step) plus a parallel flag. loadFile
 * and loadContent fill that state by parsing XML with CountRepeaterClientParser. convertToServer
 * turns it into `<command>` and `<count>` elements, and saveToServerFile sends the result to the
 * server and tells MainWindow listeners. Whatever list the constructor receives is edited in
 * place, so a caller that passes its own list sees loaded entries through it.
 */
package fr.telnezo.ics.client.control.plugin.common;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.CountRepeaterClientParser;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.control.plugin.setup.CountRepeaterPropertyAndValue;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.GenericParser;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

public class CountRepeaterServerFile 
{
	/**
	 * Used as given when saving; loadFile turns it into a path with getFileNameWithFullPath first.
	 */
	private String currentFileName;
	
	/**
	 * Held by reference, not copied, when passed to the three-argument constructor.
	 */
	private LinkedList<CountRepeaterPropertyAndValue> propertyAndValues;
	
	private boolean parallel = false;

	public CountRepeaterServerFile(String fileName) 
	{
		currentFileName = fileName;
		propertyAndValues = new LinkedList<CountRepeaterPropertyAndValue>();
		parallel = false;
	}
	
	public CountRepeaterServerFile(String fileName, LinkedList<CountRepeaterPropertyAndValue> propertiesAndValues,
			                       boolean isParallel) 
	{
		currentFileName = fileName;
		propertyAndValues = propertiesAndValues;
		parallel = isParallel;
	}

	/**
	 * Returns true only when the file has non-blank content and the parse yields at least one
	 * entry. Blank content, an empty parse or a missing resource all return false and leave the
	 * list and flag untouched.
	 */
	public boolean loadFile() 
	{
        try {
        	CountRepeaterClientParser parser = new CountRepeaterClientParser();
        	
            String fileContent = ResourceManager.getInstance().getFileContent(CountRepeaterServerFile.getFileNameWithFullPath(currentFileName));
            
            if(fileContent != null && fileContent.trim().length() > 0)
            {
            	parser.parseXmlString(fileContent);
            
            	// The list is emptied and refilled in place rather than replaced, so anyone
            	// holding the same list reference sees the new entries.
            	if(parser.getPropertyAndValues() != null && !parser.getPropertyAndValues().isEmpty())
            	{
            		//set the content loaded from file to the attribute
            		propertyAndValues.removeAll(propertyAndValues);
            		propertyAndValues.addAll(parser.getPropertyAndValues());
            		parallel = parser.isParallel();
            		return true;
            	}
            }
            else
            	return false;
        } 
        catch (ResourceNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        
        return false;
    }
	
	public boolean loadContent(String content)
	{
		CountRepeaterClientParser parser = new CountRepeaterClientParser();
    	
		parser.parseXmlString(content);
    
		if(parser.getPropertyAndValues() != null && !parser.getPropertyAndValues().isEmpty())
		{
			//set the content loaded from file to the attribute
			propertyAndValues.removeAll(propertyAndValues);
			propertyAndValues.addAll(parser.getPropertyAndValues());
			parallel = parser.isParallel();
			return true;
		}
		
		return false;
	}
	
	public String convertToServer()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("<countRepeater>");	
		buffer.append(GenericParser.LINE_SEPARATOR);
		
		// One block per value index. The number of blocks comes from the first entry's value
		// count, so every entry needs at least that many values. For example, two entries with
		// three values each give three blocks of two commands and one count line.
		for(int iValue = 0; iValue < getNbValues(); iValue++)
		{
			Iterator<CountRepeaterPropertyAndValue> it = propertyAndValues.iterator();
			
			boolean first = true;
			String newBlock = "";
			while(it.hasNext())
			{
				CountRepeaterPropertyAndValue p = it.next();
				
				// In parallel mode the first command of each block is marked newBlock="true" and
				// the rest "false". Otherwise no newBlock attribute is written.
				if(parallel == true)
				{
					if(first == true)
					{
						newBlock = " newBlock=\"true\"";
						first = false;
					}
					else
						newBlock = " newBlock=\"false\"";
				}
				
				// Maps the client property name to the name the server expects for that
				// controller's type. String values come from getValue without their enclosing
				// quotes.
				String serverPropertyName = ScannableProperties.getInstance().getWantedPropertyName(ControllerManager.getInstance().getType(p.getControllerName()), p.getPropertyName());
                
				buffer.append("\t<command controllerName=\"" + p.getControllerName()+"\" "+ "propertyName" + "=\"" + serverPropertyName + "\" " +
                                                "propertyType" + "=\"" + p.getPropertyType() + "\" "+ "value" + "=\"" + 
								p.getValue(iValue) + "\"" + newBlock + "/>");
				buffer.append(GenericParser.LINE_SEPARATOR);
						
        	}
			
			// Each block ends with the first entry's preset factor for that step.
			buffer.append("\t<count presetValue=\"" + getPresetFactorFor(iValue) + "\"/>");
			buffer.append(GenericParser.LINE_SEPARATOR);
		}
        
        buffer.append("</countRepeater>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		
        return buffer.toString();
	}
	
	public void saveToServerFile() throws IOException
    {
		//convert the properties and values to the string format for the save
		String content = convertToServer();
		
		//save the content to the server
		ResourceManager.getInstance().saveFile(currentFileName, content, ResourceManager.SETTINGS_FILE, true);
		
		//notify the listeners of the file for the creation of a new file
		MainWindow.getInstance().notifyNewCountRepeaterFileListeners(currentFileName);
    }
	
	/**
	 * Zero when there are no entries, so convertToServer then writes only the enclosing tags.
	 */
	public int getNbValues()
	{
		if(propertyAndValues.size() > 0)
		{
			CountRepeaterPropertyAndValue p = propertyAndValues.get(0);
			return p.getNbValues();
		}
		
		return 0;
	}
	
	public float getPresetFactorFor(int valueIndex)
	{
		CountRepeaterPropertyAndValue p = propertyAndValues.get(0);
		return p.getPresetFactor(valueIndex);
	}
	
	public boolean isParallelExecution()
	{
		return parallel;
	}
	
	/**
	 * return the complete path (with server folder) of the given file name
	 * @return the complete path (with server folder) of the given file name
	 */
	public static String getFileNameWithFullPath(String fileName)
	{
		// With "/" as the separator, "scan" becomes "nomadPal/scan.xml".
		return "nomadPal" + ConfigManager.FILE_SEPARATOR + fileName + ".xml";
	}
}
