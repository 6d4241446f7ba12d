/*
 * Extends the controller view parser with three sections: construction, running and finished. Each
 * section builds its own CompositeDescriptor. A section start tag points the inherited
 * compositeDescriptor field at a new descriptor, and tags that are not section tags are passed to
 * the parent parser. When any section closes, the field is reset to mainCompositeDescriptor.
 * Sections are therefore not meant to be nested: closing an inner one would return to the main
 * descriptor.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ControllerCommandViewParser extends ControllerViewParser 
{
	private static final String TAG_CONSTRUCTION = "construction";
	private static final String TAG_RUNNING = "running";
	private static final String TAG_FINISHED = "finished";
	public static final String TAG_NUMBER_OF_LINES = "number_of_lines";

	public static final String ATTRIBUTE_NUMBER_OF_LINES = "nb_lines";
	
	/**
	 * Each stays null if its section tag never appears; a repeated section replaces the earlier
	 * descriptor.
	 */
	private CompositeDescriptor minimisedConstructionDescriptor;
	private CompositeDescriptor minimisedRunningDescriptor;
	private CompositeDescriptor minimisedFinishedDescriptor;
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
        if (qName.equals(TAG_CONSTRUCTION))
        {        	
        	minimisedConstructionDescriptor = new CompositeDescriptor(null);
        	// From here on, the inherited compositeDescriptor field refers to this section until
        	// it closes.
        	compositeDescriptor = minimisedConstructionDescriptor;
        }
        else if (qName.equals(TAG_RUNNING))
        {
        	minimisedRunningDescriptor = new CompositeDescriptor(null);
        	compositeDescriptor = minimisedRunningDescriptor;
        }
        else if (qName.equals(TAG_FINISHED))
        {
        	minimisedFinishedDescriptor = new CompositeDescriptor(null);
        	compositeDescriptor = minimisedFinishedDescriptor;
        }
        else if (qName.equals(TAG_NUMBER_OF_LINES))
        {
        	// The line count goes to whichever descriptor is current, so outside a section it goes
        	// to the main one.
        	compositeDescriptor.setCommandBoxNbLines(getAttribute(attributes, ATTRIBUTE_NUMBER_OF_LINES));
        }
        else
        {
            super.startElement(uri, localName, qName, attributes);        	
        }
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
    {
		// The parent's end handling runs while the section descriptor is still current; only after
		// it is the main descriptor restored.
		super.endElement(uri, localName, qName);
		
        if (qName.equals(TAG_CONSTRUCTION) || qName.equals(TAG_RUNNING) || qName.equals(TAG_FINISHED))
        {
        	compositeDescriptor = mainCompositeDescriptor;
        }
    }

	public CompositeDescriptor getMinimisedConstructionDescriptor()
	{
		return minimisedConstructionDescriptor;
	}

	public CompositeDescriptor getMinimisedRunningDescriptor()
	{
		return minimisedRunningDescriptor;
	}

	public CompositeDescriptor getMinimisedFinishedDescriptor()
	{
		return minimisedFinishedDescriptor;
	}
}
