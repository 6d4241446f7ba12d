/*
 * Base for a file-selection tree widget. The constructor fetches the tree of the starting
 * directory, filtered by extension, from the resource manager as a JSON string. refreshTree clears
 * the view with emptyTree and rebuilds it from that string with recursiveBuild, both supplied by
 * subclasses. A canvas click with the "up" id moves currentDirectory to its parent, fetches the
 * tree again and redraws it.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.util.ConfigManager;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * <p><b>File:</b> FileTree.java</p>
 * <p><b>Description:</b> a file tree is a widget allowing to select several files by 
 * opening a dialog box allowing to select several files </p>  
 */
public abstract class FileTree implements ICanvasClickListener {
    
    protected static final String UP_ID = "up";
    protected static final String IS_DIRECTORY = "isDirectory";
    protected static final String FULL_PATH = "fullPath";
    protected FileChooser opener;
    protected String currentValue;
    protected boolean changeDirectory = true;
    private String extension;
    protected String currentDirectory;
    protected String jsonString;
        
    public FileTree(String startingDirectory, String extension, FileChooser opener, 
                                    String currentValue, boolean changeDirectory) {
        currentDirectory = startingDirectory;
        this.extension = extension;
        this.opener = opener;
        this.currentValue = currentValue;
        this.changeDirectory = changeDirectory;
        // Runs after currentDirectory and extension are assigned, since getTreeAsJsonString reads
        // both of them.
        this.jsonString = getTreeAsJsonString();
    }
    
    public void onCanvasClick(String listenerId) {
        // An empty currentDirectory is the top level, so any click there shows the message,
        // whatever its listener id.
        if (!currentDirectory.equals("")) {
            if (listenerId.equals(UP_ID)) {
                // Example: with separator "/", "a/b" becomes "a"; then "a" has no separator, so
                // index is -1 and the directory becomes the top level "".
                int index = currentDirectory.lastIndexOf(ConfigManager.FILE_SEPARATOR);
                if (index != -1) {
                    currentDirectory = currentDirectory.substring(0, index);
                } else {
                    currentDirectory = "";
                }
                jsonString = getTreeAsJsonString();
                refreshTree();
            }
        }
        else {
            DialogManager.getInstance().nomadMessageDialog("alreadyAtTopDirectoryMessage", "upDirectoryMessage"); 
        }
    }
      
    private String getTreeAsJsonString() {
        return ResourceManager.getInstance().getTree(currentDirectory, extension, true);

    }
    
    protected void refreshTree() {
        emptyTree();
        try {
            // emptyTree has already run, so a null or empty string, or a parse error, leaves the
            // tree empty.
            if ((jsonString != null) && (!jsonString.isEmpty())) {
                JSONParser parser=new JSONParser();
                
                Object obj = parser.parse(jsonString);
                JSONObject jsonObject = (JSONObject) obj;
                    
                // recursiveBuild only receives a non-empty top-level object.
                if (!jsonObject.isEmpty()) {
                    recursiveBuild(jsonObject);    
                }
            }  
        } catch (ParseException e) {
            
            e.printStackTrace();
        }
    }

    public abstract void init();
   
    protected abstract void recursiveBuild(JSONObject jsonObject);
    
    protected abstract void emptyTree();
    
    protected abstract void onOk();
    protected abstract void onCancel();
    
    public abstract void  open();
}
