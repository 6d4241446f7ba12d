package fr.telnezo.ics.modgen.module;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Module class. Contains all necessary lists of files, controllers, drivers etc.
 *
 */
public class Module
{
    /**
     * {@link String} name holder.
     */
    private String name;

    /**
     * {@link File} path holder.
     */
    private File path;

    /**
     * List of controllers.
     */
    private ArrayList<String> controllerList = new ArrayList<>();

    /**
     * List of drivers.
     */
    private ArrayList<String> driverList = new ArrayList<>();

    /**
     * Map of real driver classes.
     */
    private Map<String, String> realDriverMap = new HashMap<>();

    /**
     * List of parsers.
     */
    private ArrayList<String> parserList = new ArrayList<>();

    /**
     * Include paths.
     */
    private ArrayList<String> includePaths = new ArrayList<>();

    /**
     * Additional lib paths.
     */
    private ArrayList<String> additionalLibPaths = new ArrayList<>();

    /**
     * Additional libs for specific systems.
     */
    private ArrayList<String> additionalLibs = new ArrayList<>();

    /**
     * Additional libs for all systems.
     */
    private ArrayList<String> allAdditionalLibs = new ArrayList<>();

    /**
     * Compile flags.
     */
    private ArrayList<String> compileFlags = new ArrayList<>();

    /**
     * List of source files.
     */
    private ArrayList<File> sourceList = new ArrayList<>();

    /**
     * List of header files.
     */
    private ArrayList<File> headerList = new ArrayList<>();

    /**
     * List of resources.
     */
    private ArrayList<File> resourceList = new ArrayList<>();

    /**
     * List of scripts to be executed.
     */
    private ArrayList<String> scriptList = new ArrayList<>();

    /**
     * List of Google Protoc files.
     */
    private ArrayList<String> protocList = new ArrayList<>();


    /**
     * Conctructor.
     *
     * @param name module name
     */
    public Module(String name)
    {
        // The name is stored as given. The path stays null until setPath is called, so toString
        // prints "null" for it before then.
        this.name = name;
    }


    /**
     * Set module path.
     *
     * @param path {@link File} path
     */
    public void setPath(File path)
    {
        this.path = path;
    }


    /**
     * Get module name.
     *
     * @return {@link String} name
     */
    public String getName()
    {
        return name;
    }


    /**
     * Get module path.
     *
     * @return {@link File} path
     */
    public File getPath()
    {
        return path;
    }


    /**
     * Get controller list.
     *
     * @return {@link ArrayList} of controllers
     */
    public ArrayList<String> getControllerList()
    {
        // This and the other getters return the live list rather than a copy, so a caller that
        // adds or removes entries changes this module.
        return controllerList;
    }


    /**
     * Add controller to existing list.
     *
     * @param controller controller class name
     */
    public void addController(String controller)
    {
        controllerList.add(controller);
    }


    /**
     * Get driver list.
     *
     * @return {@link ArrayList} of drivers
     */
    public ArrayList<String> getDriverList()
    {
        return driverList;
    }


    /**
     * Get real driver classes map.
     *
     * @return {@link Map} of driver name, real driver class name pairs
     */
    public Map<String, String> getRealDriverMap()
    {
        return realDriverMap;
    }


    /**
     * Add driver to existing list.
     *
     * @param driver driver class name
     * @param realDriver real driver class name, stored only if not empty
     */
    public void addDriver(String driver, String realDriver)
    {
        // The driver is always listed, even when it has no real driver class. A repeated driver
        // name appears twice in the list.
        driverList.add(driver);
        // realDriver must not be null, because isEmpty would throw. A repeated driver name with a
        // non-empty real class replaces the earlier map entry.
        if(!realDriver.isEmpty())
            realDriverMap.put(driver, realDriver);
    }


    /**
     * Get parser list.
     *
     * @return {@link ArrayList} of parsers
     */
    public ArrayList<String> getParserList()
    {
        return parserList;
    }


    /**
     * Add parser to existing list.
     *
     * @param parser parser class name
     */
    public void addParser(String parser)
    {
        parserList.add(parser);
    }


    /**
     * Get include paths.
     *
     * @return {@link ArrayList} of include paths
     */
    public ArrayList<String> getIncludePaths()
    {
        return includePaths;
    }


    /**
     * Add include path.
     *
     * @param path include path
     */
    public void addIncludePath(String path)
    {
        includePaths.add(path);
    }


    /**
     * Get additional lib paths.
     *
     * @return {@link ArrayList} of additional lib paths
     */
    public ArrayList<String> getAdditionalLibPaths()
    {
        return additionalLibPaths;
    }


    /**
     * Add additional lib path.
     *
     * @param additionalLibPath additional lib path
     */
    public void addAdditionalLibPath(String additionalLibPath)
    {
        additionalLibPaths.add(additionalLibPath);
    }


    /**
     * Get additional libs.
     *
     * @return {@link ArrayList} of additional libs
     */
    public ArrayList<String> getAdditionalLibs()
    {
        return additionalLibs;
    }


    /**
     * Add additional lib.
     *
     * @param additionalLib additional lib
     */
    public void addAdditionalLib(String additionalLib)
    {
        // The link tag's "to" attribute decides the list: "all" goes to allAdditionalLibs, and any
        // other value goes here.
        additionalLibs.add(additionalLib);
    }


    /**
     * Get additional libs.
     *
     * @return {@link ArrayList} of additional libs for all systems
     */
    public ArrayList<String> getAllAdditionalLibs()
    {
        return allAdditionalLibs;
    }


    /**
     * Add additional lib for all systems.
     *
     * @param additionalLib additional lib for all systems
     */
    public void addAdditionalLibToAll(String additionalLib)
    {
        allAdditionalLibs.add(additionalLib);
    }


    /**
     * Get compile flags list.
     *
     * @return {@link ArrayList} of compile flags
     */
    public ArrayList<String> getCompileFlags()
    {
        return compileFlags;
    }


    /**
     * Add compile flags to existing list.
     * Each string can contain more than 1 flag.
     *
     * @param flags compile flags
     */
    public void addCompileFlags(String flags)
    {
        // One entry may hold several space-separated flags. The entry is kept whole and is not
        // split here.
        compileFlags.add(flags);
    }


    /**
     * Add source file to existing list.
     *
     * @param file {@link File}
     */
    public void addSource(File file)
    {
        sourceList.add(file);
    }


    /**
     * Get source files list.
     *
     * @return {@link ArrayList} of source files
     */
    public ArrayList<File> getSources()
    {
        return sourceList;
    }


    /**
     * Add header file to existing list.
     *
     * @param file {@link File}
     */
    public void addHeader(File file)
    {
        headerList.add(file);
    }


    /**
     * Get header files list.
     *
     * @return {@link ArrayList} of header files
     */
    public ArrayList<File> getHeaders()
    {
        return headerList;
    }


    /**
     * Add resource file to existing list.
     *
     * @param file {@link File}
     */
    public void addResource(File file)
    {
        resourceList.add(file);
    }


    /**
     * Get resource files list.
     *
     * @return {@link ArrayList} of resource files
     */
    public ArrayList<File> getResources()
    {
        return resourceList;
    }


    /**
     * Get scripts to be executed.
     *
     * @return {@link ArrayList} of scripts to be executed
     */
    public ArrayList<String> getScripts()
    {
        return scriptList;
    }


    /**
     * Get list of Google Protoc files.
     *
     * @return {@link ArrayList} of Protoc files
     */
    public ArrayList<String> getProtocs()
    {
        return protocList;
    }


    /**
     * Add script to be executed to existing list.
     *
     * @param script the {@link String} command to be executed
     */
    public void addScript(String script)
    {
        scriptList.add(script);
    }


    /**
     * Add Google Protoc files to existing list.
     *
     * @param files the {@link String} protoc files
     */
    public void addProtoc(String files)
    {
        protocList.add(files);
    }


    /**
     * Check whether any driver has a real driver class.
     *
     * @return true if the real driver map is not empty
     */
    public boolean hasRealDriverPart()
    {
        // This is true only if at least one addDriver call passed a non-empty real driver class.
        if(!realDriverMap.isEmpty())
            return true;

        return false;
    }


    /**
     * Overrides toString() method.
     */
    @Override
    public String toString()
    {
        String result;

        result = "Module " + name + " (" + path + ")" + "\n";

        for(String c : controllerList)
            result += "\tcontroller " + c + "\n";

        for(String d : driverList)
            result += "\tdriver " + d + "\n";

        for(String c : parserList)
            result += "\tparser " + c + "\n";

        for(String i : includePaths)
            result += "\tinclude " + i + "\n";

        for(String f : compileFlags)
            result += "\tflags " + f + "\n";

        for(String p : additionalLibPaths)
            result += "\tadditional lib path " + p + "\n";

        for(String l : additionalLibs)
            result += "\tadditional lib " + l + "\n";

        for(String l : allAdditionalLibs)
            result += "\tall additional lib " + l + "\n";

        for(File s : sourceList)
            result += "\tsource " + s + "\n";

        for(File s : headerList)
            result += "\theader " + s + "\n";

        for(File s : resourceList)
            result += "\tresource " + s + "\n";

        for(String s : scriptList)
            result += "\tscript exec " + s + "\n";

        for(String s : protocList)
            result += "\tprotoc files " + s + "\n";

        return result;
    }
}
