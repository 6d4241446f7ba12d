/*
 * Recursively scans fixed directory trees and feeds every file whose name ends with
 * "Properties.xml" to one shared ServantPropertiesParser, then prints how many files were parsed
 * and the property counters the parser kept across all of them. The static parser must be created
 * before walk is called, as main does.
 */
package fr.telnezo.ics.client.test;

import java.io.File;

public class CleanXMLPropertiesFiles {
   
   /**
    * Static, so it keeps counting across all three walks.
    */
   private static int nbFiles = 0;
   
   private static ServantPropertiesParser parser;
   
   public void walk( String path ) {

        File root = new File( path );
        File[] list = root.listFiles();

        // listFiles gives null when the path is not a readable directory, so a missing root is
        // skipped without error.
        if (list == null) return;

        for (File f : list) {
            if (f.isDirectory()) {
                walk(f.getAbsolutePath());
            } else {
               if (f.getName().endsWith("Properties.xml")) {
                  parse(f.getAbsolutePath());
               }                
            }
        }
    }
    private void parse(String fileName) {
       parser.parseXmlFile(fileName);
       nbFiles++;
    }
    public static void main(String[] args) {
        CleanXMLPropertiesFiles instance = new CleanXMLPropertiesFiles();
        parser = new ServantPropertiesParser();
        instance.walk( "/users/jdoe/workspaceRC174/NomadGUI_REPOSITORY/conf/server/controllers/" );
        instance.walk( "/users/jdoe/workspaceTrunk/NomadModules/src/controllers/" );
        instance.walk( "/users/jdoe/workspaceTrunk/NomadModules/src/drivers/" );
        System.out.println("NbFiles = " + nbFiles);

        // Each line prints a count over its total; the last line adds the plain and dynamic
        // figures together.
        System.out.println("Properties without specific information         = " + parser.getNPropertiesWithoutSpecificInformation() + " / " + parser.getNProperties());
        System.out.println("Dynamic properties without specific information =   " + parser.getNDynamicPropertiesWithoutSpecificInformation() + " /  " + parser.getNDynamicProperties());
        System.out.println("Total properties without specific information   = " + (parser.getNDynamicPropertiesWithoutSpecificInformation()+parser.getNPropertiesWithoutSpecificInformation()) + " / " + (parser.getNProperties() + parser.getNDynamicProperties()));


    }
}
