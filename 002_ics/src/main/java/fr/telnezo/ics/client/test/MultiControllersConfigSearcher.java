/*
 * Walks directory trees and, for each file ending in "Config.xml", collects every line containing
 * "<controller", printing the file's path for each such line after the first. It then derives the
 * matching view file name from the config name and, when that file exists, rewrites it so that the
 * collected lines come right after its first line. The rewrite goes through a sibling file ending
 * in "View2.xml", which replaces the original once it is complete.
 */
package fr.telnezo.ics.client.test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

public class MultiControllersConfigSearcher {
   
   public void walk( String path ) {

      File root = new File( path );
      File[] list = root.listFiles();

      if (list == null) return;

      for (File f : list) {
         if (f.isDirectory()) {
            walk(f.getAbsolutePath());
         } else {
            if (f.getName().endsWith("Config.xml") ) {
               process(f);
            }
         }
      }
   }
   
   private void process(File file) {
      try {
         boolean controllerFound = false;
         Scanner scanner = new Scanner(file);
         String buffer = "";
         while (scanner.hasNextLine()) {
            String line = scanner.nextLine();
            if (line.contains("<controller")) {
               // Joins the collected lines with newlines, with none before the first.
               String sep = "";
               if (!buffer.equals("")) {
                  sep = "\n";
               }
               buffer += sep + line; 
               if (!controllerFound) {
                  controllerFound = true;
               }
               else {
                  // Printed once per extra controller line, so a file with three such lines prints
                  // its path twice.
                  System.out.println("File " + file.getAbsolutePath());
               }
            }
         }
         scanner.close();
         String plugin = "";
         String controllerType;
         // The view name keeps the plugin part: "FooCommandConfig.xml" gives type "Foo", plugin
         // "Command" and view "FooCommandView.xml", while "BarConfig.xml" gives "BarView.xml".
         if (file.getName().endsWith("CommandConfig.xml")) {
            plugin = "Command" ;
            controllerType = file.getName().replace("CommandConfig.xml", "");
         }
         else if (file.getName().endsWith("SpyConfig.xml")) {
            plugin = "Spy" ;
            controllerType = file.getName().replace("SpyConfig.xml", "");
         }         
         else {
            plugin = "" ;
            controllerType = file.getName().replace("Config.xml", "");
         }
         String viewFileName = file.getParent()+"/"+ controllerType +plugin+"View.xml";
         File viewFile = new File(viewFileName);
         if (viewFile.exists()) {
            // Runs even when no controller line was found, in which case an empty line is
            // inserted.
            duplicate(viewFile, controllerType, plugin, buffer);
         }
         else {
            System.out.println("NOT FOUND " + viewFileName);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * Copies the view file into the View2 file with controllerStuff inserted after its first line,
    * then deletes the original and gives the copy its name; any failure is only printed.
    */
   private void duplicate(File file, String controllerType, String plugin, String controllerStuff) {
      String sourceFileName = file.getParent()+"/"+ controllerType +plugin+"View.xml";
      String targetFileName = file.getParent()+"/"+ controllerType +plugin+"View2.xml";
      try (FileReader fileReader = new FileReader(sourceFileName);
         BufferedReader bufferedReader = new BufferedReader(fileReader);
         FileWriter fileWriter = new FileWriter(targetFileName);
         BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
         int lineNumber = 0;
         String line;
         // Copies just the first line; if the file is empty, nothing is written before the
         // inserted block.
         for (lineNumber = 0; lineNumber < 1; lineNumber++) {
            String data = bufferedReader.readLine();
            if (data != null) {
               bufferedWriter.write(data + "\n");
            }
         }
         bufferedWriter.write(controllerStuff + "\n");
         while ((line = bufferedReader.readLine()) != null) {

            bufferedWriter.write(line+"\n");
            lineNumber++;
         }
         // Both files are closed here, before the delete and rename, so the copy is fully written
         // out before the original is replaced.
         bufferedReader.close();
         bufferedWriter.close();
         new File(sourceFileName).delete();
         new File(targetFileName).renameTo(new File(sourceFileName));
      } catch(Exception exception) {
         exception.printStackTrace();
      }
   }

   public static void main(String[] args) {
   }

}
