package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.parser.CountRepeaterClientParser;
import fr.telnezo.ics.client.control.plugin.common.CountRepeaterServerFile;
import fr.telnezo.ics.util.GenericParser;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Setup plugin of the count repeater: the rows (a controller property and its values, with one
 * preset factor per value) of the current file, and whether the rows run in parallel.
 */
public class CountRepeaterControllerSetupPlugin extends ControllerSetupPlugin
{
	private String currentFileName = "";

	private LinkedList<CountRepeaterPropertyAndValue> propertyAndValues = new LinkedList<CountRepeaterPropertyAndValue>();

	private boolean parallel = false;

	public String getCurrentFileName()
	{
		return currentFileName;
	}

	public void setCurrentFileName(String currentFileName)
	{
		this.currentFileName = currentFileName;
	}

	public LinkedList<CountRepeaterPropertyAndValue> getPropertyAndValues()
	{
		return propertyAndValues;
	}

	public boolean isParallelExecution()
	{
		return parallel;
	}

	public void setParallel(boolean parallel)
	{
		this.parallel = parallel;
	}

	/**
	 * Loads the rows of the given file into the current rows.
	 * @return true if the file gave at least one row
	 */
	public boolean onLoadFile(String fileName)
	{
		setCurrentFileName(fileName);
		CountRepeaterServerFile file = new CountRepeaterServerFile(fileName, propertyAndValues, parallel);
		boolean result = file.loadFile();
		setParallel(file.isParallelExecution());
		return result;
	}

	/**
	 * Called when the user selects another file: its rows are loaded.
	 */
	public void onFileChange(String fileName)
	{
		onLoadFile(fileName);
	}

	/**
	 * Saves the rows in the client format under the current file name.
	 */
	protected void saveToFiles()
	{
		ResourceManager.getInstance().saveFile(CountRepeaterServerFile.getFileNameWithFullPath(currentFileName), serializeFile(),
				ResourceManager.PAL_FILE, true);
	}

	/**
	 * The rows in the client format read by CountRepeaterClientParser.
	 */
	public String serializeFile()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("<" + CountRepeaterClientParser.TAG_COUNT_REPEATER + " " + CountRepeaterClientParser.ATTRIBUTE_PARALLEL + "=\"" + parallel + "\">");
		buffer.append(GenericParser.LINE_SEPARATOR);
		Iterator<CountRepeaterPropertyAndValue> it = propertyAndValues.iterator();
		while (it.hasNext())
		{
			CountRepeaterPropertyAndValue p = it.next();
			buffer.append("\t<" + CountRepeaterClientParser.TAG_PROPERTY_AND_VALUE + " "
					+ CountRepeaterClientParser.ATTRIBUTE_CONTROLLER_NAME + "=\"" + p.getControllerName() + "\" "
					+ CountRepeaterClientParser.ATTRIBUTE_PROPERTY_NAME + "=\"" + p.getPropertyName() + "\" "
					+ CountRepeaterClientParser.ATTRIBUTE_PROPERTY_TYPE + "=\"" + p.getPropertyType() + "\" "
					+ CountRepeaterClientParser.ATTRIBUTE_VALUES + "=\"" + p.getFormattedValues() + "\" "
					+ CountRepeaterClientParser.ATTRIBUTE_RATIOS + "=\"" + p.getFormattedPresetFactors() + "\"/>");
			buffer.append(GenericParser.LINE_SEPARATOR);
		}
		buffer.append("</" + CountRepeaterClientParser.TAG_COUNT_REPEATER + ">");
		buffer.append(GenericParser.LINE_SEPARATOR);
		return buffer.toString();
	}
}
