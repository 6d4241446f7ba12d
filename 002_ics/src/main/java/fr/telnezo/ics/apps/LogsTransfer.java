/*
 * Zips the log paths given in the first argument into one archive with the external zip command,
 * then hands the archive bytes back as this application's result through This. This.init runs
 * first, and This.terminate runs in the finally block whether zipping or reading succeeds or
 * fails.
 */
package fr.telnezo.ics.apps;

import fr.telnezo.ics.cameo.base.This;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class LogsTransfer {

    public static void main(String[] args)  {
	This.init("logstransfer", System.getProperty(This.ENDPOINT_PROPERTY));
	try {
	    String logsPath = args[0];

	    List<String> commandList = new ArrayList<String>();
	    commandList.add("zip");
	    commandList.add("-r");
	    commandList.add("/tmp/logs.zip");
	    // Paths are split on single spaces. For "logs -old" the command becomes zip -r
	    // /tmp/logs.zip logs ./-old.
	    for (String path : logsPath.split(" ")) {
		// zip would read a leading dash as an option, so the "./" prefix keeps it a relative file
		// name.
		if (path.startsWith("-")) {
		    path = "./" + path;
		}
		commandList.add(path);
	    }

	    // The old archive is removed first because zip -r adds to an existing archive, which would
	    // carry stale entries into the result.
	    Files.deleteIfExists(FileSystems.getDefault().getPath("/tmp/logs.zip"));
	    ProcessBuilder builder = new ProcessBuilder(commandList);
	    builder.inheritIO();
	    try {
		Process scriptProcess = builder.start();
		scriptProcess.waitFor();
	    } catch (IOException e) {
		e.printStackTrace();
	    } catch (InterruptedException e) {

	    }
	    byte[] fileContent = Files.readAllBytes(FileSystems.getDefault().getPath("/tmp/logs.zip"));
	    This.setResult(fileContent);
	    System.out.println("Logs sent in result " + fileContent.length);

	} catch (IOException e) {
	    e.printStackTrace();
	} finally {
	    This.terminate();
	}

    }

};
