/*
 * Collects the name attribute of each favourite element into a list, in document order. The
 * favourites root tag is skipped, and any other tag is logged as a warning and ignored.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.util.GenericParser;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.xml.sax.Attributes;

public final class FavouritesParser extends GenericParser {
	
	public static final String TAG_FAVOURITES = "favourites";
	public static final String TAG_FAVOURITE = "favourite";
	public static final String ATTRIBUTE_NAME = "name";
	
	/**
	 * Created at construction, so getFavourites returns an empty list rather than null when the
	 * file has no favourite tags.
	 */
	private List<String> favourites = new ArrayList<String>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (!qName.equals(TAG_FAVOURITES)) {
			if (qName.equals(TAG_FAVOURITE)) {
				favourites.add(getAttribute(attributes, ATTRIBUTE_NAME));
			} else {
				LOGGER.log(Level.WARNING, "Unknown tag (" + qName + ") found in " + fileName + " file. Tag will be ignored.");
			}
		}
	}

	/**
	 * @return the favourites
	 */
	public List<String> getFavourites() {
		return favourites;
	}
}
