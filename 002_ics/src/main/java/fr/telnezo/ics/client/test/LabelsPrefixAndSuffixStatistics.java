/*
 * Counts, over every file ending in "View.xml" under fixed directory trees, the lines that contain
 * "<label " and classifies each by whether that same line also has "prefix=", "suffix=", both or
 * neither, then prints the totals. The counters are static, so they add up across all walks.
 */
package fr.telnezo.ics.client.test;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class LabelsPrefixAndSuffixStatistics {


   private static int withBoth = 0;
   private static int withPrefix = 0;
   private static int withSuffix = 0;
   private static int withNone = 0;
   
   private static int total = 0;
   
   public void walk( String path ) {

      File root = new File( path );
      File[] list = root.listFiles();

      if (list == null) return;

      for (File f : list) {
         if (f.isDirectory()) {
            walk(f.getAbsolutePath());
         } else {
            if (f.getName().endsWith("View.xml") ) {
               process(f);
            }
         }
      }
   }
   
   private void process(File file) {
      try {
         Scanner scanner = new Scanner(file);
         String buffer = "";
         while (scanner.hasNextLine()) {
            String line = scanner.nextLine();
            // Matching is per line, so attributes written on a later line of a multi-line label
            // tag are not seen; a line with both prefix= and suffix= counts once, under withBoth
            // only.
            if (line.contains("<label ")) {
               if (line.contains("prefix=") && line.contains("suffix=")) {
                  withBoth++;
               }
               else if (line.contains("prefix=")) {
                  withPrefix++;
               }
               else if (line.contains("suffix=")) {
                  withSuffix++;
               }
               else {
                  withNone++;
               }
               // total therefore always equals the sum of the four counters.
               total++;

            }
         }
         scanner.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public static void main(String[] args) {
      LabelsPrefixAndSuffixStatistics instance = new LabelsPrefixAndSuffixStatistics();
      instance.walk( "/users/jdoe/workspaceTrunk/NomadGUI/conf/server/controllers/" );
      instance.walk( "/users/jdoe/workspaceTrunk/NomadModules/src/controllers/" );
      instance.walk( "/users/jdoe/workspaceTrunk/NomadModules/src/drivers/" );
      System.out.println("WithBoth " + withBoth + " / WithPrefix " + withPrefix + " / WithSuffix " + withSuffix + " / WithNone " + withNone + " total " + total );
   }
}
