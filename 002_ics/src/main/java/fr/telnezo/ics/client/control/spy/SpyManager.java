/*
 * Manages the single set of user spy holders (spy windows): it loads them at start-up from an XML
 * file, keeps track of which one new spies go into, and writes them back to disk. init() must run
 * before the other methods, because it creates the spyHolders list, resolves the spies directory
 * and builds the uncloseable holder. On start-up, a local per-user file is used if it exists;
 * otherwise a remote client fetches the file through ResourceManager. Only closable holders are
 * kept in spyHolders, so saving, restoring and refreshing never touch the uncloseable holder;
 * several methods just forward to that holder.
 */
package fr.telnezo.ics.client.control.spy;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.SpyParser;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.remote.RemoteControlManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.spy.SpyManagerPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.ConfigManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SpyManager
{
	public static final String SPY_KEY = "SpyKey";
	private static final Logger LOGGER = Logger.getLogger(SpyManager.class.getName());
	/**
	 * Created lazily by getInstance(); all callers share this one instance.
	 */
	private static SpyManager instance = null;
	/**
	 * Null until init() runs; holds only closable holders, in the order they were added.
	 */
	private List<SpyHolder> spyHolders; // Set of instances of the class SpyHolder     
	
	// in the folder where the client writes its files, so that no other run replaces them
	private static final String USERS_SPIES_DIR = ConfigManager.getInstance().getLocalFilesDirectory()
		+ ConfigManager.FILE_SEPARATOR + ConfigManager.getInstance().getString("usersSpiesDir");
	private static final String USERS_SPIES_FILENAME = ConfigManager.getInstance().getString("usersSpiesFileName");
	/**
	 * Built once by createTheUncloseableSpyHolder() and kept after that, so a later init() reuses
	 * it.
	 */
	private UncloseableSpyHolder uncloseableSpyHolder;           
	/**
	 * Target of addToASpyHolder(); deleteSpyHolder() resets it to null when that holder is
	 * removed.
	 */
	private SpyHolder selectedSpyHolder;    
	private File userSpiesDir; 

	public static SpyManager getInstance()
	{
		if (instance == null)
		{
			instance = new SpyManager();
		}
		return instance;
	}

	private SpyManager()
	{
	}
	
	public void init()
	{
		// mkdir creates only the last directory level, so the local files directory must already
		// exist.
		userSpiesDir = new File(USERS_SPIES_DIR + ConfigManager.FILE_SEPARATOR);
		if (!userSpiesDir.exists())
		{
			userSpiesDir.mkdir();
		}
		SpyParser parser = new SpyParser();
		spyHolders = new ArrayList<SpyHolder>();
		// Returns null when the directory or the file is missing, so a missing local file is not
		// an error.
		File spiesFile = getUserSpiesFile();
		if (spiesFile != null)
		{
			parser.parseXmlFile(spiesFile.getPath());
			initSpiesFromParser(parser);
		}
		else 
		{
			if (ConfigManager.getInstance().isRemoteClient())
			{
				String content;
				try
				{
					// Looked up by the relative directory key rather than USERS_SPIES_DIR, because
					// the path is resolved on the resource side.
					content = ResourceManager.getInstance().getFileContent(ConfigManager.getInstance().getString("usersSpiesDir")
							+ ConfigManager.FILE_SEPARATOR + USERS_SPIES_FILENAME);
					parser.parseXmlString(content);
					initSpiesFromParser(parser);
				}
				catch (ResourceNotFoundException rnfe)
				{
					// the spy configuration file does not exist
				}
			}
		}
		// Runs on every path, even when no spy file was found, so the uncloseable holder always
		// exists after init().
		createTheUncloseableSpyHolder();
	}
	
	private void initSpiesFromParser(SpyParser parser)
	{
		// A file with no holders leaves spyHolders empty; this is not an error.
		if (parser.getSpyHolders() == null || parser.getSpyHolders().isEmpty())
		{
			return;
		}
		Iterator itHolders = parser.getSpyHolders().iterator();
		SpyHolder spyHolder = null;
		while (itHolders.hasNext())
		{
			// Refreshes each holder the parser built; this method does not add them to spyHolders.
			spyHolder = (SpyHolder)itHolders.next();
			spyHolder.refresh();
		}
	}
	
	private File getUserSpiesFile()
	{
		File spiesFile;
		if (userSpiesDir.exists())
		{
			spiesFile = new File(getUserSpiesFileName());
			if (spiesFile.exists())
			{
				return spiesFile;
			}
		}
		return null;
	}
	
	private String getUserSpiesFileName()
	{
		String userSpiesFileName;
		// In this mode the instrument name becomes a prefix. With instrument "D7" and file name
		// "spies.xml", the result is <dir>/D7_spies.xml. The name from RemoteControlManager wins
		// over the Nomad name, and an empty Nomad name falls back to the file name with no prefix.
		if (MainWindow.getInstance().visa())
		{
			//to be able to save different spy config files for different instruments
			if (RemoteControlManager.getInstance().getInstrumentName() != null)
			{
				userSpiesFileName = userSpiesDir + ConfigManager.FILE_SEPARATOR + RemoteControlManager.getInstance().getInstrumentName()+"_"+USERS_SPIES_FILENAME;
			}
			else if (!Nomad.getInstrumentName().isEmpty())
			{
				userSpiesFileName = userSpiesDir + ConfigManager.FILE_SEPARATOR + Nomad.getInstrumentName()+"_"+USERS_SPIES_FILENAME;
			}
			else
			{
				userSpiesFileName = userSpiesDir + ConfigManager.FILE_SEPARATOR + USERS_SPIES_FILENAME;
			}
		}
		else
		{
			userSpiesFileName = userSpiesDir + ConfigManager.FILE_SEPARATOR + USERS_SPIES_FILENAME;
		}
		return userSpiesFileName;
	}
	

	/**
	 * Same choice of name as getUserSpiesFileName(), plus a leading "." (for example
	 * <dir>/.D7_spies.xml), so the favourite file sits next to the user file under a different
	 * name.
	 */
	private String getUserFavouriteSpiesFileName()
	{
		String usersFavouriteSpiesFileName;
		if (MainWindow.getInstance().visa())
		{
			//to be able to save different spy config files for different instruments
			if (RemoteControlManager.getInstance().getInstrumentName() != null)
			{
				usersFavouriteSpiesFileName = userSpiesDir + ConfigManager.FILE_SEPARATOR + "." + RemoteControlManager.getInstance().getInstrumentName()+"_"+USERS_SPIES_FILENAME;
			}
			else if (!Nomad.getInstrumentName().isEmpty())
			{
				usersFavouriteSpiesFileName = userSpiesDir + ConfigManager.FILE_SEPARATOR + "." + Nomad.getInstrumentName()+"_"+USERS_SPIES_FILENAME;
			}
			else
			{
				usersFavouriteSpiesFileName = userSpiesDir + ConfigManager.FILE_SEPARATOR + "."+ USERS_SPIES_FILENAME;
			}
		}
		else
		{	
			usersFavouriteSpiesFileName =  userSpiesDir + ConfigManager.FILE_SEPARATOR + "."+ USERS_SPIES_FILENAME;
		}
		return usersFavouriteSpiesFileName;
	}


	/**
	 * Creates, initializes and displays a spy holder instance.
	 * @param   open    indicates if the instance is shown
	 * @param 	canBeClosed indicates if the instance can be closed
	 */
	public SpyHolder spyHolder(boolean open, boolean canBeClosed)
	{

		SpyHolder spyHolder = new SpyHolder(SpyManagerPeer.getInstance().createSpyHolderPeer(), canBeClosed);

		// Uncloseable holders are kept out of the list and are never selected, so they are never
		// saved, restored or chosen as a target.
		if (canBeClosed)
		{
			spyHolders.add(spyHolder);
			setSelectedSpyHolder(spyHolder);
		}
		// The holder is registered and selected before init(), so it is already the selected
		// holder while it initialises.
		spyHolder.init();

		if (open)
		{
			spyHolder.show();
		}

		return spyHolder;
	}

	/**
	 * Creates, initializes and display the uncloseable spyholder 
	 */
	public SpyHolder createTheUncloseableSpyHolder()
	{
		// Safe to call more than once; only the first call builds, initialises and shows the
		// holder.
		if (uncloseableSpyHolder == null)
		{
			uncloseableSpyHolder = new UncloseableSpyHolder(SpyManagerPeer.getInstance().createSpyHolderPeer());
			uncloseableSpyHolder.init();  
			uncloseableSpyHolder.initContent();
			uncloseableSpyHolder.show();
		}
		return uncloseableSpyHolder;
	}

	/**
	 * Removes the specified spy holder from the list of spy holders.
	 * @param   spyHolder     the spy holder to delete
	 */

	public void deleteSpyHolder(SpyHolder spyHolder)
	{
		// Clearing the selection makes addToASpyHolder() fall back to the first holder in the
		// list.
		if (spyHolder == selectedSpyHolder)
		{
			selectedSpyHolder = null;
		}
		spyHolders.remove(spyHolder);
	}

	/**
	 * Sets the spy holder marked as selected.
	 */

	public void setSelectedSpyHolder(SpyHolder spyHolder)
	{
		selectedSpyHolder = spyHolder;
	}


	/**
	 * Saves all user created spies in a xml file
	 */
	public void saveUserSpies()
	{
		File spiesFile = new File(getUserSpiesFileName());
		//if there is no spy, delete the user spy file
		if (spyHolders == null || spyHolders.isEmpty())
		{
			spiesFile.delete();
		}
		else
		{
			createSpiesFile(spiesFile);
		}
	}

	public void createSpiesFile(File spyFile)
	{
		try 
		{
			// FileWriter truncates any existing file, so the XML fully replaces the previous
			// content.
			BufferedWriter out = new BufferedWriter(new FileWriter(spyFile));
			out.write("<spies>"); 
			out.write(System.getProperty("line.separator"));
			Iterator itHolders = spyHolders.iterator();
			SpyHolder spyHolder = null;
			while (itHolders.hasNext())
			{
				spyHolder = (SpyHolder)itHolders.next();
				// Empty holders are skipped, so a file can hold only the <spies> wrapper if every
				// holder is empty.
				if (spyHolder.isEmpty() == false)
				{
					spyHolder.toXML(out);
				}           		
			}
			out.write("</spies>"); 
			out.write(System.getProperty("line.separator"));
			out.close();
		}
		catch (IOException ioe)
		{
			// The error is only logged; callers are not told that the save failed.
			LOGGER.log(Level.SEVERE,
					"IOException while creating spies file : " + spyFile.getAbsolutePath());
		}
	}


	public void addToASpyHolder(SelectionTreeData selectionTreeData, String spyViewKey)
	{
		// Refresh is turned off while the family and line are built, and turned back on before
		// show() so the window repaints once.
		MainWindowPeer.setRefresh(false);
		SpyHolder spyHolder;
		// Target choice: with no holders, a new closable holder is created hidden (it is shown
		// below); otherwise the selected holder is used, else the first in the list.
		if (spyHolders.isEmpty())
		{
			spyHolder = spyHolder(false, true);
		}
		else if (selectedSpyHolder != null)
		{
			spyHolder = selectedSpyHolder;
		}
		else
		{
			spyHolder = spyHolders.get(0);
		}
		SpyData spyData = new SpyData(selectionTreeData, spyViewKey);
		SpyFamily spyFamily = spyHolder.createSpyFamily(spyData.getSpyFamilyId(),spyData.getSpyFamilyImage());	
		spyFamily.addSpyLine(spyData);  
		MainWindowPeer.setRefresh(true);
		spyHolder.show();
	}
	
	public void onSpyDisabled(Set<String> controllerNames, boolean disabled)
	{
		if (spyHolders == null)
		{
			return;
		}
		// Iterating over a copy keeps the loop valid if a holder removes itself from spyHolders
		// during the callback.
		List<SpyHolder> copySpyHolders = new ArrayList<SpyHolder>(spyHolders);
		Iterator<SpyHolder> it = copySpyHolders.iterator();
		SpyHolder spyHolder = null;
		while (it.hasNext())
		{
			spyHolder = it.next();
			spyHolder.onSpyDisabled(controllerNames, disabled);
		}
	}
	
	
	public void refresh()
	{
		// Iterates the live list, so init() must have run.
		Iterator itHolders = spyHolders.iterator();
		SpyHolder spyHolder = null;
		while (itHolders.hasNext())
		{
			spyHolder = (SpyHolder)itHolders.next();
			spyHolder.refresh();
		}
	}
	
	/**
	 * Saves all user created spies in the favourite spies xml file
	 */

	public void saveAsFavoriteSpies()
	{
		File spiesFile = new File(getUserFavouriteSpiesFileName());
		//if there is no spy, delete the user spy file
		if (spyHolders.isEmpty())
		{
			spiesFile.delete();
		}
		else
		{
			createSpiesFile(spiesFile);
		}
	}

	/**
	 * Copy the favorite spy file (if exists) in the user spy configuration file, close all spy holders
	 * and reinit them with the new user spy file (from the copy operation)
	 */
	public void restoreFavoriteSpies()
	{
		// A missing directory makes this method do nothing and show no message.
		File userSpiesDir = new File(USERS_SPIES_DIR + ConfigManager.FILE_SEPARATOR);
		if (userSpiesDir.exists())
		{
			File favoriteSpiesFile = new File(getUserFavouriteSpiesFileName());
			if (favoriteSpiesFile.exists())
			{
				// The favourite file overwrites the user spies file, and init() then reads that
				// file back.
				boolean ok = Nomad.copy(favoriteSpiesFile, new File(getUserSpiesFileName()));
				if (ok)
				{
					MainWindowPeer.setRefresh(false);
					// A copy is used because closing a holder may remove it from spyHolders while
					// the loop runs.
					List<SpyHolder> spyHoldersCopy = new ArrayList<SpyHolder>(spyHolders);
					for (int i=0; i < spyHoldersCopy.size(); i++)
					{
						SpyHolder spyHolder = spyHoldersCopy.get(i);
						//doesn't close the uncloseableSpyHolder
						spyHolder.close();
					}
					// Rebuilds spyHolders from the copied file. Because the uncloseable holder
					// already exists, it is kept as it is.
					SpyManager.getInstance().init();
					MainWindowPeer.setRefresh(true);
					// Called after refresh is turned back on, so the rebuilt holders redraw.
					SpyManager.getInstance().refresh();
				}
			}
			else
			{
				DialogManager.getInstance().nomadMessageDialog("noFavoriteSpyFileFoundMessage", "");	
			}
		}
	}
	
	public void savePreferences()
	{
		// The forwarding methods below need init() to have built the uncloseable holder; only
		// showCommandLineSpy() builds it on demand.
		uncloseableSpyHolder.savePreferences();
	}
	
	public void showCommandLineSpy()
	{
		if (uncloseableSpyHolder == null)
		{
			createTheUncloseableSpyHolder();
		}
		uncloseableSpyHolder.showCommandLineSpy();	
	}
	
	public void hideCommandLineSpy()
	{
		uncloseableSpyHolder.hideCommandLineSpy();	
	}
	
	public void updateProposalSpy()
	{
		uncloseableSpyHolder.updateProposalSpy();
	}
	
	public void noMoreConditions()
	{
		uncloseableSpyHolder.noMoreConditions();
	}
	
	public void refreshUncloseableSpyHolder()
	{
		uncloseableSpyHolder.refresh();
	}
}
