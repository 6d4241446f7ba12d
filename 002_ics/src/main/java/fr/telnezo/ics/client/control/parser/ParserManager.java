/*
 * Turns XML plot, view, command-view and controller-config descriptions into parser objects and
 * keeps each one, so a given key is parsed only once per process until clear() is called. Every
 * public lookup builds a cache key, returns the cached parser when present, and otherwise creates
 * the parser, stores it and only then parses from a file name or from a content string. Config
 * parsers are kept under a prefixed key, and view or command-view parsers under a suffixed key
 * when inherit is set. All other parsers share the plain file name as key.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.util.GenericParser;

import java.util.HashMap;
import java.util.Map;

public class ParserManager {

    /**
     * Created on the first getInstance() call and then returned by every later call.
     */
    private static ParserManager instance = null;
    public final static String CONFIG_PREFIX = "CONFIG.";
    /**
     * Appended to view and command-view keys when inherit is true, so "view.xml" and
     * "view.xml.INHERIT" cache two separate parsers of the same file.
     */
    private final static String INHERIT = ".INHERIT";

    /**
     * Cache from key to parser. Plot-data, view and command-view parsers without inherit share the
     * plain file name as key, so one name must stay bound to one parser kind, or the cast in the
     * lookup method fails.
     */
    private Map<String, GenericParser> parsers = new HashMap<String, GenericParser>();

    public static ParserManager getInstance() {
        if (instance == null) {
            instance = new ParserManager();
        }
        return instance;
    }

    private ParserManager() {
    }

    private void addParser(String fileName, GenericParser parser) {
        parsers.put(fileName, parser);
    }

    public GenericParser getParser(String fileName) {
        return parsers.get(fileName);
    }

    /**
     * The cache key is "CONFIG." + fileName, so a config file and a view file with the same name
     * never collide.
     */
    public ControllerConfigParser parseConfigFile(String fileName) {
        ControllerConfigParser parser = (ControllerConfigParser)getParser(CONFIG_PREFIX + fileName);
        if (parser == null) {
            parser = new ControllerConfigParser();
            // The parser is stored before parsing, so any later call with this key returns this
            // instance without parsing again.
            addParser(CONFIG_PREFIX + fileName, parser);
            parser.parseXmlFile(fileName);
        }
        return parser;
    }

    /**
     * Caches under the same key as parseConfigFile, so a second call with the same fileName
     * returns the first result and ignores the new fileContent.
     */
    public ControllerConfigParser parseConfigContent(String fileName, String fileContent) {
        ControllerConfigParser parser = (ControllerConfigParser)getParser(CONFIG_PREFIX + fileName);
        if (parser == null) {
            parser = new ControllerConfigParser();
            addParser(CONFIG_PREFIX + fileName, parser);
            parser.parseXmlString(fileContent);
        }
        return parser;
    }

    /**
     * Plot-data parsers are cached under the bare file name, with no prefix.
     */
    public PlotDatasParser parsePlotDatasFile(String fileName) {
    	PlotDatasParser parser = (PlotDatasParser)getParser(fileName);
        if (parser == null) {
            parser = new PlotDatasParser();
            addParser(fileName, parser);
            parser.parseXmlFile(fileName);
        }
        return parser;
    }

    public PlotDatasParser parsePlotDatasContent(String fileName, String fileContent) {
    	PlotDatasParser parser = (PlotDatasParser)getParser(fileName);
        if (parser == null) {
            parser = new PlotDatasParser();
            addParser(fileName, parser);
            parser.parseXmlString(fileContent);
        }
        return parser;
    }

    /**
     * The inherit flag only changes the cache key: with inherit true, "a.xml" is stored as
     * "a.xml.INHERIT", yet the same file "a.xml" is parsed either way.
     */
    public ControllerViewParser parseViewFile(String fileName, boolean inherit) {
        String searchedKey = fileName;
        if (inherit) {
            searchedKey += INHERIT;
        }
        ControllerViewParser parser = (ControllerViewParser)getParser(searchedKey);
        if (parser == null) {
            parser = new ControllerViewParser();
            addParser(searchedKey, parser);
            parser.parseXmlFile(fileName);
        }
        return parser;
    }

    /**
     * Like parseViewFile, but parses fileContent. A cached entry for the key wins over any new
     * content.
     */
    public ControllerViewParser parseViewContent(String fileName, String fileContent, boolean inherit) {
        String searchedKey = fileName;
        if (inherit) {
            searchedKey += INHERIT;
        }
        ControllerViewParser parser = (ControllerViewParser)getParser(searchedKey);
        if (parser == null) {
            parser = new ControllerViewParser();
            addParser(searchedKey, parser);
            parser.parseXmlString(fileContent);
        }
        return parser;
    }

    public ControllerCommandViewParser getControllerCommandViewParser(String fileName, boolean inherit) {
        String searchedKey = fileName;
        if (inherit) {
            searchedKey += INHERIT;
        }
        ControllerCommandViewParser parser = (ControllerCommandViewParser)getParser(searchedKey);
        if (parser == null) {
            parser = new ControllerCommandViewParser();
            addParser(searchedKey, parser);
            parser.parseXmlFile(fileName);
        }
        return parser;
    }

    public ControllerCommandViewParser getControllerCommandViewContent(String fileName, String fileContent, boolean inherit) {
        String searchedKey = fileName;
        if (inherit) {
            searchedKey += INHERIT;
        }
        ControllerCommandViewParser parser = (ControllerCommandViewParser)getParser(searchedKey);
        if (parser == null) {
            parser = new ControllerCommandViewParser();
            addParser(searchedKey, parser);
            parser.parseXmlString(fileContent);
        }
        return parser;
    }

    /**
     * After this call, every lookup creates and parses a fresh parser.
     */
    public void clear() {
        if (parsers != null) {
            parsers.clear();
        }
    }
    
    /**
     * Checks the raw key. Callers must add CONFIG_PREFIX themselves for config files, and INHERIT
     * for inherited views.
     */
    public boolean alreadyParsed(String fileName) {
    	return parsers.containsKey(fileName);
    }
}
