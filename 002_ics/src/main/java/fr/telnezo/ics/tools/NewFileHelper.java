/*
 * Lists the immediate subdirectories of a directory. It asks ResourceManager for the directory's
 * tree as JSON, checks each child's name against the local file system, and keeps the last path
 * segment of each child that is a directory.
 */
package fr.telnezo.ics.tools;

import fr.telnezo.ics.bridge.ResourceManager;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class NewFileHelper {

    private static final Logger LOGGER = Logger.getLogger(NewFileHelper.class.getName());

    /**
     * Returns the names of the subdirectories directly under the given directory
     */
    public static Set<String> getSubDirectories(String directoryName) {
        // A set, so two children with the same last segment appear once, and no order is kept.
        Set<String> directories = new HashSet<String>();
        try {
            String jsonString = ResourceManager.getInstance().getTree(directoryName, "", true);
            JSONParser parser = new JSONParser();
            Object obj = parser.parse(jsonString);
            JSONObject jsonObject = (JSONObject) obj;
            // An empty JSON object means no tree was returned, so the result is an empty set.
            if (jsonObject.isEmpty()) {
                return directories;
            }
            String name = (String) jsonObject.get("name");
            name = name.substring(name.lastIndexOf("/") + 1);
            JSONArray children = (JSONArray) jsonObject.get("children");
            Iterator<JSONObject> iterator = children.iterator();
            while (iterator.hasNext()) {
                JSONObject child = iterator.next();
                name = (String) child.get("name");
                // The child name is tested as a path with File, so a name that does not resolve on
                // this machine is dropped; e.g. "/data/runs/a" that is a directory yields "a".
                if (name != null && new File(name).isDirectory()) {
                    name = name.substring(name.lastIndexOf("/") + 1);
                    directories.add(name);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return directories;
    }
}
