package fr.telnezo.ics.modgen.module;

import fr.telnezo.ics.modgen.util.GenericParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * XML parser for modgen files.
 *
 */
public class ModuleParser extends GenericParser
{
    /**
     * Module tag.
     */
    public static final String MODULE_TAG = "module";

    /**
     * Controller tag.
     */
    public static final String CONTROLLER_TAG = "controller";

    /**
     * Driver tag.
     */
    public static final String DRIVER_TAG = "driver";

    /**
     * Parser tag.
     */
    public static final String PARSER_TAG = "parser";

    /**
     * Include tag.
     */
    public static final String INCLUDE_TAG = "include";

    /**
     * Compile tag.
     */
    public static final String COMPILE_TAG = "compile";

    /**
     * Link tag.
     */
    public static final String LINK_TAG = "link";

    /**
     * Script tag.
     */
    public static final String SCRIPT_TAG = "script";

    /**
     * Protoc tag.
     */
    public static final String PROTOC_TAG = "protoc";


    /**
     * Name attribute.
     */
    private static final String NAME_ATTRIBUTE = "name";

    /**
     * Type attribute (used when the class attribute is empty).
     */
    private static final String TYPE_ATTRIBUTE = "type";

    /**
     * Real driver type.
     */
    private static final String REAL_TYPE_ATTRIBUTE = "real_type";

    /**
     * Real driver class (used when the real type attribute is empty).
     */
    private static final String REAL_CLASS_ATTRIBUTE = "real_class";

    /**
     * Class attribute.
     */
    private static final String CLASS_ATTRIBUTE = "class";

    /**
     * Path attribute.
     */
    private static final String PATH_ATTRIBUTE = "path";

    /**
     * Compile flags attribute.
     */
    private static final String FLAGS_ATTRIBUTE = "flags";

    /**
     * Library attribute.
     */
    private static final String LIB_ATTRIBUTE = "lib";

    /**
     * Command to be executed.
     */
    private static final String EXEC_ATTRIBUTE = "exec";

    /**
     * Protobuf files.
     */
    private static final String FILE_ATTRIBUTE = "file";

    /**
     * Attribute to specify to which system libraries apply.
     */
    private static final String TO_ATTRIBUTE = "to";


    /**
     * Current module (until we found the next module tag).
     */
    private Module module;


    /**
     * Call super, then add the element's properties to the current module.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // The base handler runs first, and only then are the element's properties added to the
        // module.
        super.startElement(uri, localName, qName, attributes);

        // Tags are matched on the exact, case-sensitive qualified name.
        if(qName.equals(MODULE_TAG))
        {
            // Each module tag starts a fresh Module and drops the previous one, so only the last
            // module in the file is kept.
            module = new Module(getAttribute(attributes, NAME_ATTRIBUTE));
        }
        else if(qName.equals(CONTROLLER_TAG))
        {
            // The class attribute wins over type. If both are absent, an empty name is added.
            String className = getAttribute(attributes, CLASS_ATTRIBUTE);
            if("".equals(className)) // If class is empty, type is used instead
                className = getAttribute(attributes, TYPE_ATTRIBUTE);

            // Child tags need a module tag before them; otherwise module is null here and this
            // call throws.
            module.addController(className);
        }
        else if(qName.equals(DRIVER_TAG))
        {
            String className = getAttribute(attributes, CLASS_ATTRIBUTE);
            if("".equals(className)) // If class is empty, type is used instead
                className = getAttribute(attributes, TYPE_ATTRIBUTE);

            // real_type wins over real_class. If both are absent, the empty string means no real
            // driver map entry is made.
            String realDriverClassName = getAttribute(attributes, REAL_TYPE_ATTRIBUTE);
            if(realDriverClassName.isEmpty()) // If real type is not provided, try real class
                realDriverClassName = getAttribute(attributes, REAL_CLASS_ATTRIBUTE);

            module.addDriver(className, realDriverClassName);
        }
        else if(qName.equals(PARSER_TAG))
        {
            String className = getAttribute(attributes, CLASS_ATTRIBUTE);
            if("".equals(className)) // If class is empty, type is used instead
                className = getAttribute(attributes, TYPE_ATTRIBUTE);

            module.addParser(className);
        }
        else if(qName.equals(INCLUDE_TAG))
        {
            module.addIncludePath(getAttribute(attributes, PATH_ATTRIBUTE));
        }
        else if(qName.equals(COMPILE_TAG))
        {
            module.addCompileFlags(getAttribute(attributes, FLAGS_ATTRIBUTE));
        }
        else if(qName.equals(LINK_TAG))
        {
            String pathAttribute = getAttribute(attributes, PATH_ATTRIBUTE);
            // An empty or missing path is skipped, but the lib below is added even when it is
            // empty.
            if(!pathAttribute.equals(""))
                module.addAdditionalLibPath(pathAttribute);

            String toAttribute = getAttribute(attributes, TO_ATTRIBUTE);
            // Only the exact value "all" selects the all-systems list. A missing or different "to"
            // puts the lib in the system-specific list.
            if(toAttribute.equals("all"))
                module.addAdditionalLibToAll(getAttribute(attributes, LIB_ATTRIBUTE));
            else
                module.addAdditionalLib(getAttribute(attributes, LIB_ATTRIBUTE));
        }
        else if(qName.equals(SCRIPT_TAG))
        {
            module.addScript(getAttribute(attributes, EXEC_ATTRIBUTE));
        }
        else if(qName.equals(PROTOC_TAG))
        {
            module.addProtoc(getAttribute(attributes, FILE_ATTRIBUTE));
        }
    }


    /**
     * Get current module.
     *
     * @return Module class
     */
    public Module getModule()
    {
        // This is null until a module tag has been parsed, and after that it is the last module
        // seen.
        return module;
    }
}
