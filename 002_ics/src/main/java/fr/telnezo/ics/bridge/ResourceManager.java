/*
 * Forwards resource reads and writes for one server id to two server-side accessors. Lookups by
 * controller type, extension or time stamp, and the image and icon key maps, go through
 * ServantManagerAccessor. Path-based reads, saves, tree listings and file-system edits go through
 * CommandZoneAccessor. The shared instance exists only between initInstance and resetInstance.
 * Each call fetches the accessor for the stored server id afresh, so the class caches no data.
 */
package fr.telnezo.ics.bridge;

import com.google.protobuf.ByteString;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.dataprovider.ServantManagerAccessor;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;

import java.util.HashMap;

/**
 * Exchanges data with resources: scripts, protocols, settings ...
 */

public class ResourceManager {

    public static final String NAME = "name";
    public static final String ISDIRECTORY = "isDirectory";
    public static final String CHILDREN = "children";

    /**
     * File type codes passed unchanged as the fileType argument of saveFile and saveBinaryFile;
     * they are plain ints, so any value compiles and none is checked here.
     */
    public static final int SCRIPT_FILE = 0;
    public static final int SETTINGS_FILE = 1;
    public static final int PAL_FILE = 2;
    public static final int XBU_FILE = 3;
    public static final int SURVEY_FILE = 4;
    public static final int CHAT_FILE = 5;
    public static final int PROPERTIES_FILE = 6;
    public static final int ATTACHED_FILE = 7;

    private String serverId;

    private static ResourceManager instance = null;

    /**
     * Returns null until initInstance has run, and again after resetInstance, so callers must
     * initialise first.
     */
    public static ResourceManager getInstance()
    {
        return instance;
    }

    /**
     * Replaces any earlier instance, so calling it again with another server id sends every later
     * getInstance caller to that server.
     */
    public static void initInstance(String serverId)
    {
        instance = new ResourceManager(serverId);
        instance.init();
    }

    public static void resetInstance()
    {
        instance = null;
    }

    private ResourceManager(String serverId)
    {
        this.serverId = serverId;
    }


    protected void init()
    {

    }

    public String[] getResourceFilesByExtension(String extension) {
        return ServantManagerAccessor.getInstance(serverId).getResourceFilesByExtension(extension);
    }

    /**
     * Shares its name with the path-based overload below but uses a different accessor: this one
     * locates the file by controller type plus file name.
     */
    public byte[] getBinaryFileContent(String controllerType, String xbuFileName) throws ResourceNotFoundException
    {
        return ServantManagerAccessor.getInstance(serverId).readBinaryResourceFile(controllerType, xbuFileName);

    }

    public String getFileContent(String controllerType, String scriptName) throws ResourceNotFoundException {
        return ServantManagerAccessor.getInstance(serverId).readResourceFile(controllerType, scriptName);
    }

    public int getResourceFileLastTime(String imageKey, String directory) throws ResourceNotFoundException {
        return ServantManagerAccessor.getInstance(serverId).getResourceFileLastTime(imageKey, directory);
    }

    public void saveFile(String fileName, String content, int fileType, boolean transfer) {
        CommandZoneAccessor.getInstance(serverId).saveFile(fileName, content, fileType, transfer);
    }

    public void saveBinaryFile(String fileName, byte[] data, int fileType, boolean transfer) {
        // ByteString.copyFrom copies the array, so changes to data after this line do not alter
        // what is sent; an empty array gives an empty ByteString.
        ByteString bytes = ByteString.copyFrom(data);
        CommandZoneAccessor.getInstance(serverId).saveBinaryFile(fileName, bytes, fileType, transfer);
    }

    public String getFileContent(String path) throws ResourceNotFoundException {
        return CommandZoneAccessor.getInstance(serverId).getFileContent(path);
    }

    public byte[] getBinaryFileContent(String path) throws ResourceNotFoundException {
        return CommandZoneAccessor.getInstance(serverId).getBinaryFileContent(path);
    }


    /**
     * Unlike getFileContent(String), this calls the accessor's absolute-path variant;
     * CommandZoneAccessor decides how the path is resolved.
     */
    public String getFileContentAbsolutePath(String path) throws ResourceNotFoundException {
        return CommandZoneAccessor.getInstance(serverId).getFileContentAbsolutePath(path);
    }

    public String getTree(String rootPath, String typeFilter, boolean filterOnChildren) {
        return CommandZoneAccessor.getInstance(serverId).getTree(rootPath, typeFilter, filterOnChildren);
    }

    public boolean fileExists(String path) {
        return CommandZoneAccessor.getInstance(serverId).fileExists(path);
    }

    public void deleteFile(String filePath) {
        CommandZoneAccessor.getInstance(serverId).deleteFile(filePath);
    }

    public void createDirectory(String directoryPath, String directoryName) {
        CommandZoneAccessor.getInstance(serverId).createDirectory(directoryPath,  directoryName);

    }

    public void appendToFile(String filePath, String content) {
        CommandZoneAccessor.getInstance(serverId).appendToFile(filePath, content);

    }

    public HashMap<String, String> getFamilyImageKeys() {
        return ServantManagerAccessor.getInstance(serverId).getFamilyImageKeys();
    }

    public HashMap<String, String> getControllerIconKeys() {
        return ServantManagerAccessor.getInstance(serverId).getControllerIconKeys();
    }

}
