/*
 * Connects to the server endpoint given as the only argument and starts the logstransfer
 * application. It waits for that application to end, then writes its binary result to
 * /tmp/nomadlogs.zip. The server is terminated in the finally block only when Server.create
 * returned one.
 */
package fr.telnezo.ics.apps;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.Server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class LogsTransferCaller {

    public static void main(String[] args)  {
	if (args.length < 1) {System.out.println("Usage: <server endpoint>"); System.exit(1);}
	Server server = null;
	try {
	    server = Server.create(args[0]);
	    server.init();

	    App app = server.start("logstransfer");
	    // Blocking here means the result is read only after the application has finished.
	    app.waitFor();
	    System.out.println("Application finished");
	    System.out.println("Application has result: " + app.hasResult());
	    byte[] fileContent = app.getBinaryResult();
	    System.out.println("Got file content " + fileContent.length);
	    File file = new File("/tmp/nomadlogs.zip");
	    Files.write(file.toPath(), fileContent);
	    System.out.println("Wrote file " + "/tmp/nomadlogs.zip");

	} catch (IOException e) {
	    e.printStackTrace();
	} finally {
	    if (server != null) {
		server.terminate();
	    }
	}
    }; 
};
