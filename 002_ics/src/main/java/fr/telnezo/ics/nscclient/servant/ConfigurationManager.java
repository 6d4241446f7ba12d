/*
 * Keeps one process-wide configuration object. initInstance builds it for a server id and then
 * loads the whole configuration through that server's ServantManagerAccessor, turning the
 * accessor's load failure into LoadFailure. getInstance returns null until initInstance is called,
 * and again after resetInstance. isMainClient reports the flag given at creation.
 */
package fr.telnezo.ics.nscclient.servant;

import fr.telnezo.ics.nscclient.dataprovider.ServantManagerAccessor;

public class ConfigurationManager {

	public class LoadFailure extends Exception {}
	
	private static ConfigurationManager instance = null;
	
	public static ConfigurationManager getInstance() {
		return instance;
	}
	
	public static void initInstance(String serverId, boolean mainclient) throws LoadFailure {
		// The instance is assigned before init runs, so after a LoadFailure getInstance still
		// returns this new object.
		instance = new ConfigurationManager(serverId, mainclient);
		instance.init();
	}		
	
	public static void resetInstance() {
		instance = null;
	}
	
	private String serverId;
	private ServantManagerAccessor servantManagerAccessor;
	private boolean mainClient;  // either main client or secondary client
	
	private ConfigurationManager(String serverId, boolean mainclient) {
		this.serverId = serverId;
		this.mainClient = mainclient;
	}
	
	protected void init() throws LoadFailure {
		servantManagerAccessor = ServantManagerAccessor.getInstance(serverId);
		loadWholeConfiguration();
	}		

	public void loadWholeConfiguration() throws LoadFailure {
		try {
			servantManagerAccessor.loadWholeConfiguration();
		} catch(ServantManagerAccessor.LoadConfigurationFailure e) {
			throw new LoadFailure();
		}
	}
	
	public boolean isMainClient() {
		return mainClient;
	}
}
