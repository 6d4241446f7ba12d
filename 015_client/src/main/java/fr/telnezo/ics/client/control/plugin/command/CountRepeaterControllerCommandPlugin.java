/*
 * Command-side plugin that lets the user pick a count-repeater command file and pushes its XML
 * content into controller properties. Construction makes sure the shared and per-proposal
 * directory trees under nomadPal exist. endInit binds the two role-scoped properties and loads the
 * stored file name into the view peer. onFileChange then resolves a chosen name to its .pal and
 * server XML paths, generates the XML when needed, stores name and content in the properties, and
 * sets a tooltip built by parsing the file with CountRepeaterServerParser.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.parser.CountRepeaterServerParser;
import fr.telnezo.ics.client.control.parser.descriptor.countRepeater.ICountRepeaterDescriptor;
import fr.telnezo.ics.client.control.plugin.common.CountRepeaterServerFile;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.ICountRepeaterPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.FileHelper;
import fr.telnezo.ics.util.GenericParser;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CountRepeaterControllerCommandPlugin extends ControllerCommandPlugin
{  
  public static final String GENERATED_DIR = "";
  public static final String SERVER_DIR = CommandWindow.USERS_PAL_DIR + ConfigManager.FILE_SEPARATOR + "xml" + ConfigManager.FILE_SEPARATOR + "server";
  /**
   * Configuration key whose value is the role prefix for the property names below.
   */
  public static final String ROLE_NAME = "scan.CountRepeater.role";
  
  public static final String COMMAND_LIST_PROPERTY_NAME = "xmlCommandList";
  public static final String COMMAND_FILE_PROPERTY_NAME = "commandFile";
  public static final String ACTIVE_PROPERTY_NAME = "active";
  public static final String BLOCKED_PROPERTY_NAME = "blocked";
  
  /**
   * Receives the selected file's XML text with tabs removed.
   */
  private Property xmlCommandListProperty;  
  /**
   * Receives the bare file name chosen by the user.
   */
  private Property commandFileProperty;

  public CountRepeaterControllerCommandPlugin()
  {
    super();    
    
    String palDirectory = "/nomadPal";
    // Each level is checked and created in turn, parent before child, giving
    // /nomadPal/Shared/xml/server.
    if (!ResourceManager.getInstance().fileExists(palDirectory))
    {
      ResourceManager.getInstance().createDirectory("", "nomadPal");
    }
    
    String sharedDirectory = palDirectory + "/Shared";
    if (!ResourceManager.getInstance().fileExists(sharedDirectory))
    {
      ResourceManager.getInstance().createDirectory(palDirectory, "Shared");
    }
    
    String xmlSharedDirectory = sharedDirectory + "/xml";
    if (!ResourceManager.getInstance().fileExists(xmlSharedDirectory))
    {
      ResourceManager.getInstance().createDirectory(sharedDirectory, "xml");
    }
    
    String xmlServerSharedDirectory = xmlSharedDirectory + "/server";
    if (!ResourceManager.getInstance().fileExists(xmlServerSharedDirectory))
    {
      ResourceManager.getInstance().createDirectory(xmlSharedDirectory, "server");
    }
    
    // Runs after the shared tree so /nomadPal is already there when the proposal level is added.
    createDirectoriesForProposal();  
  }
  
  /**
   * Builds /nomadPal/<proposal>/xml/server one level at a time, creating only the levels that are
   * missing.
   */
  public void createDirectoriesForProposal()
  {
    String palDirectory = "/nomadPal";
    
    // create the proposal directory 
    
    String proposal = "";
    // For internal use the configured label names the directory; otherwise the current experiment
    // number does.
    if (ExperimentData.getInstance().internalUseProposalSelected())
    {
      proposal = ConfigManager.getInstance().getString("internalUseLabel");
    }
    else
    {
      proposal = ExperimentData.getInstance().getExperimentNumber();
    }
    String proposalDirectory = palDirectory + "/" + proposal;
    if (!ResourceManager.getInstance().fileExists(proposalDirectory))
    {
      ResourceManager.getInstance().createDirectory(palDirectory, proposal);
    }
    
    String xmlProposalDirectory = proposalDirectory + "/xml";
    if (!ResourceManager.getInstance().fileExists(xmlProposalDirectory))
    {
      ResourceManager.getInstance().createDirectory(proposalDirectory, "xml");
    }
    
    String xmlServerProposalDirectory = xmlProposalDirectory + "/server";
    if (!ResourceManager.getInstance().fileExists(xmlServerProposalDirectory))
    {
      ResourceManager.getInstance().createDirectory(xmlProposalDirectory, "server");
    }
    
  }

  /**
   * Must run before onFileChange, which writes to the properties bound here.
   */
  public void endInit()
  {
    super.endInit();
         
    try
    {
      // Property names are role-scoped: if the configured role were "cr1", this would look up
      // "cr1.xmlCommandList".
      this.xmlCommandListProperty = getProperty(ConfigManager.getInstance().getString(ROLE_NAME) + "." + COMMAND_LIST_PROPERTY_NAME);
      this.commandFileProperty = getProperty(ConfigManager.getInstance().getString(ROLE_NAME) + "." + COMMAND_FILE_PROPERTY_NAME);      
      ((ControllerCommandPluginPeer) getControllerPluginPeer()).loadSetPoint(ConfigManager.getInstance().getString(ROLE_NAME), COMMAND_FILE_PROPERTY_NAME,
                                                                             this.commandFileProperty.getValue());     
    }
    catch (PropertyNotFoundException e)
    {
      MainWindow.getInstance().onPropertyNotFoundException(e);
    }
  }

  /**
   * Forwards the set point to the superclass first and then to the view peer.
   */
  public void loadSetPoint(String role, String propertyName, String value)
  {
    super.loadSetPoint(role, propertyName, value);
    ((ControllerCommandPluginPeer) getControllerPluginPeer()).loadSetPoint(role, propertyName, value);
  }
  
  /**
   * Returns the union of .pal files in the user PAL directory and .xml files listed from the empty
   * path, in alphabetical order.
   */
  public List<String> getPalFiles()
  {
    // The set merges names that appear in both listings, so each name is returned once.
    Set<String> files = new HashSet<String>();
    String[] palFiles = FileHelper.getFilesListByExtension(CommandWindow.USERS_PAL_DIR, ".pal", false, false);
    String[] xmlFiles = FileHelper.getFilesListByExtension("", ".xml", false, false);
    // Either listing may be null; that source is then skipped.
    if (palFiles != null)
    {
      for (int i=0; i < palFiles.length; i++)
      {
        files.add(palFiles[i]);
      }
    }
    if (xmlFiles != null)
    {
      for (int i=0; i < xmlFiles.length; i++)
      {
        files.add(xmlFiles[i]);
      }
    }
    List<String> sortedList = new ArrayList<String>();
    Iterator itf = files.iterator();
    while (itf.hasNext())
    {
      sortedList.add((String) itf.next());
    }
    Collections.sort(sortedList);
    return sortedList;
  }
  
  /**
   * Called when the user select an other pal file.
   * @param fileName file name
   */
  public void onFileChange(String fileName)
  {    
    try
    {
      // Empty or whitespace-only names are ignored with no effect.
      if (fileName.trim().length() > 0)
      {
        // Relative to the home directory; the middle segment is the directory the peer currently
        // has selected at index 1.
        String completeFileName = "nomadPal" + ConfigManager.FILE_SEPARATOR + 
                                  ((ICountRepeaterPluginPeer) getControllerPluginPeer()).getCurrentDirectory(1) + ConfigManager.FILE_SEPARATOR + 
                                  "xml" + ConfigManager.FILE_SEPARATOR + 
                                  "server" + ConfigManager.FILE_SEPARATOR + 
                                  fileName + ".xml";
        String completePalFileName = CommandWindow.USERS_PAL_DIR + ConfigManager.FILE_SEPARATOR + fileName + ".pal";
        // The two branches are exclusive: the server XML is generated from the pal file only when
        // no .pal exists at that path and the server XML is missing too.
        if (ResourceManager.getInstance().fileExists(completePalFileName))
        {
          // rewrite the pal file
          File file = new File(completePalFileName);
          BufferedWriter writer = new BufferedWriter(new FileWriter(file));
          writer.write("<" + CountRepeaterServerParser.TAG_COUNT_REPEATER + ">");
          writer.write(GenericParser.LINE_SEPARATOR);
          System.out.println("TODO: update method onFileChange in CountRepeaterControllerCommandPlugin");
          writer.write("</" + CountRepeaterServerParser.TAG_COUNT_REPEATER + ">"); 
          writer.write(GenericParser.LINE_SEPARATOR);
          writer.close();
          
        }
        else if (!ResourceManager.getInstance().fileExists(completeFileName))
        {
          // create the server file from the pal file
          CountRepeaterServerFile serverFileSaver = new CountRepeaterServerFile(fileName);
          serverFileSaver.loadFile();
          serverFileSaver.saveToServerFile();
        }
        try
        {
          // Read with the home directory prepended, so this must match where
          // CountRepeaterServerFile saved it.
          String content = ResourceManager.getInstance().getFileContent(System.getenv("HOME")
                                                                        + ConfigManager.FILE_SEPARATOR
                                                                        + completeFileName);
          content = content.replaceAll("\t", "");
          // The file name is stored before the content; neither property changes if the read above
          // fails.
          commandFileProperty.setValue(fileName);
          this.xmlCommandListProperty.setValue(content);
          ((ICountRepeaterPluginPeer) getControllerPluginPeer()).setToolTip(generateToolTip(completeFileName)); 
          
        }
        catch (ResourceNotFoundException e)
        {
          e.printStackTrace();
        }
      }
    }
    catch (IOException e)
    {        
      e.printStackTrace();            
      // Any IOException from writing the .pal file ends the method here, so no property or tooltip
      // is updated.
      DialogManager.getInstance().nomadMessageDialog("Unable to write the PAL file " + fileName + ": " + e.getMessage(), "Error");
    }
  }
  
  /**
   * Concatenates each descriptor's toString in file order; returns an empty string when there are
   * no descriptors or the file cannot be read.
   */
  private String generateToolTip(String completeFileName)
  {
    String tooltip = "";
    try
    {
      CountRepeaterServerParser parser = new CountRepeaterServerParser();
      String content = ResourceManager.getInstance().getFileContent(completeFileName);
      parser.parseXmlString(content);
      if (parser.getDescriptors() != null)
      {
        Iterator it = parser.getDescriptors().iterator();
        while (it.hasNext())
        {
          ICountRepeaterDescriptor descriptor = (ICountRepeaterDescriptor) it.next();
          tooltip = tooltip + descriptor.toString();
        }
      }
    }
    catch (ResourceNotFoundException e)
    {
      e.printStackTrace();
    }
    
    return tooltip;
  }
  
  /**
   * Lists .xml files directly in $HOME/nomadPal/<parentDirectory>/xml, not in its server
   * subdirectory; the result may be null.
   */
  public String[] getPalAsXMLFiles(String parentDirectory)
  {
    String[] files = FileHelper.getFilesListByExtension(System.getenv("HOME") + "/nomadPal/" + parentDirectory + "/xml", ".xml", false, false);
    return files;
  }
}
