/*
 * Reads mock JSON data from a "mockData" folder inside the configured local files directory. One
 * shared instance is created on the first getInstance call. The instrument list is read once, on
 * the first getInstruments call, and then cached. setInstrumentId matches the instrument name held
 * in ExperimentData against that list and writes the id back. getProposals reads a per-instrument,
 * per-user file on every call. All file reading goes through getJSONFrom, which returns null when
 * a file cannot be read or parsed.
 */
package fr.telnezo.ics.client.control.mock;

import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.experiment.Instrument;
import fr.telnezo.ics.util.ConfigManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Class enabling to read some JSON mock data
 *
 */
public class MockDataAccessor 
{
	private static MockDataAccessor instance = null;
	
	/**
	 * The separator on both sides lets this be appended directly after the local files directory
	 * and followed directly by a file name.
	 */
	private static final String MOCK_DIRECTORY = 
		new StringBuilder(String.valueOf(ConfigManager.FILE_SEPARATOR)).append("mockData").append(ConfigManager.FILE_SEPARATOR).toString();
	
	private static final String INSTRUMENTS_FILE_NAME = "instruments.json";
	private static final String PROPOSALS_FILE_SUFFIX = "Proposals.json";
	
	/**
	 * Cache of parsed instruments; null until the first getInstruments call.
	 */
	private ArrayList<Instrument> instruments;
	
	private MockDataAccessor() {}
	
	public static MockDataAccessor getInstance()
	{
		if (instance == null)
		{
			instance = new MockDataAccessor();
		}
		
		return instance;
	}

	/**
	 * Read instruments data from JSON file
	 * @return a list of Instruments read from the file instruments.json
	 */
	public ArrayList<Instrument> getInstruments()
	{
		// The list is created before the file is read. If the file is missing or bad, an empty
		// list is cached and the file is not read again.
		if (instruments == null)
		{
			instruments = new ArrayList<Instrument>();
			JSONObject jsonObject = null;
			jsonObject = getJSONFrom(
					new StringBuilder(
							String.valueOf(ConfigManager.getInstance().getLocalFilesDirectory()))
					.append(MOCK_DIRECTORY)
					.append(INSTRUMENTS_FILE_NAME)
					.toString()
				);
			
			if (jsonObject != null)
			{
				// Expected shape: {"data":[{"id":3,"name":"D11"}, ...]}. json-simple returns whole
				// numbers as Long, so an id written as 3.0 would fail the cast.
				JSONArray data = (JSONArray)jsonObject.get("data");
				
				if (data != null)
				{
					for (int i = 0; i < data.size(); i++) 
					{					
						JSONObject instrument = (JSONObject)data.get(i);
						long id = (Long)instrument.get("id");
						String name = (String)instrument.get("name");
						instruments.add(new Instrument(id, name));
					}
				}
			}
		}
		
		return instruments;
	}
	
	private JSONObject getJSONFrom(String fileName)
	{
		JSONObject object = null;
		
    	BufferedReader br = null;
		try 
		{
			br = Files.newBufferedReader(Paths.get(fileName));
		
			// Lines are joined without line breaks, which JSON parsing does not need.
			String output,jsonString = "";
	        while ((output = br.readLine()) != null) 
	        {
	        	jsonString = new StringBuilder(String.valueOf(jsonString)).append(output).toString();
	        }
	        
	        // The reader is closed again in finally; closing a BufferedReader a second time has no
	        // effect.
	        br.close();
			JSONParser parser = new JSONParser();
	        // The top-level value must be a JSON object for this cast to succeed.
	        object = (JSONObject) parser.parse(jsonString);
		} 
		catch (IOException e) 
		{
			// On a read or parse failure, the message is printed and null is returned.
			System.out.println("IOException while reading file " + fileName);
		} 
		catch (ParseException e) 
		{
			System.out.println("ParseException while reading file " + fileName);
		}
		finally
		{
			if (br != null)
			{
				try 
				{
					br.close();
				} 
				catch (IOException e) 
				{
					System.out.println("IOException while closing file " + fileName);
				}
			}
		}
        
		return object;
	}

	/**
	 * Set instrument ID (fetched from JSON instruments file) in ExperimentData
	 * corresponding to instrument name stored in ExperimentData
	 */
	public void setInstrumentId() 
	{
		// This call makes sure the cache is loaded before the loop.
		getInstruments();
		if (instruments != null)
		{
			// Every matching name writes its id, so with duplicate names the last one wins. With
			// no match, ExperimentData is left unchanged. For example, name "D11" with id 5 sets
			// "5".
			for(Instrument instrument : instruments)
			{
				if (instrument.getName().equals(ExperimentData.getInstance().getInstrumentName()))
				{
					ExperimentData.getInstance().setInstrumentId("" + instrument.getId());
				}
			}
		}
		else
		{
			System.err.println("Unable to set instrument id for mock mode");
		}
	}
	
	/**
	 * Returns proposals list for a given user for instrument in ExperimentData
	 * @param user User to fetch proposals for
	 * @return JSONObject containing proposals for user and the instrument
	 * in ExperimentData
	 */
	public JSONObject getProposals(String user)
	{
		// Example: instrument "D11" and user "user1" give <local
		// dir>/mockData/D11.user1.Proposals.json; a missing file yields null.
		String fileName = 
			new StringBuilder(
					String.valueOf(ConfigManager.getInstance().getLocalFilesDirectory()))
			.append(MOCK_DIRECTORY)
			.append(ExperimentData.getInstance().getInstrumentName())
			.append(".")
			.append(user)
			.append(".")
			.append(PROPOSALS_FILE_SUFFIX)
			.toString();
		
		JSONObject jsonObject = getJSONFrom(fileName);
		return jsonObject;
	}

}
