/*
 * Command-line tool that sends a mail by starting the server application named by NOMADMAIL. main
 * calls init, which checks that there are four arguments and connects using the endpoint read from
 * a properties file in the temp directory. run then prefixes the subject with the instrument name
 * taken from that endpoint and passes all four values to the remote application. Too few
 * arguments, an unreadable file or a connection timeout all end the process with status 1.
 */
package fr.telnezo.ics.mail;

import fr.telnezo.ics.cameo.base.ConnectionTimeout;
import fr.telnezo.ics.cameo.base.Server;
import fr.telnezo.ics.cameo.base.StartException;

import java.io.FileInputStream;
import java.util.Properties;

public class MailSender {

  private String nomadServerEndpoint;
  private String instrumentName;
  private Server server;
  private String mailSubject;
  private String mailContent;
  private String mailSender;
  private String mailRecipients;

  public static String FILE_SEPARATOR          = System.getProperty("file.separator");
  /**
   * On a Unix temp directory of /tmp this gives /tmp/nomad.
   */
  public static String NOMADENDPOINT_DIRECTORY = System.getProperty("java.io.tmpdir") + FILE_SEPARATOR + "nomad";
  public static String NOMADENDPOINT_FILE      = "session.properties";
  public static String NOMADMAIL               = "nomadmail";

  public static void main(String[] args) {
    MailSender sender = new MailSender();
    sender.init(args);
    sender.run();
  }

  private String getInstrumentName(String endpoint) {
    // the instrument name lies between the last '/' and the last ':' of the endpoint
    int pos1 = endpoint.lastIndexOf('/');
    int pos2 = endpoint.lastIndexOf(':');
    return endpoint.substring(pos1+1, pos2);
  }

  private void connectToServer() {
    String sessionPropertiesFile = NOMADENDPOINT_DIRECTORY + FILE_SEPARATOR + NOMADENDPOINT_FILE;
    Properties sessionProperties = new Properties();
    try {
      FileInputStream inputStream = new FileInputStream(sessionPropertiesFile);
      sessionProperties.load(inputStream);
      inputStream.close();
    } catch (Exception e) {
      System.err.println("Error while reading session properties.");
      System.exit(1);
    }
    nomadServerEndpoint = sessionProperties.getProperty("nomadServerEndpoint");
    instrumentName = getInstrumentName(nomadServerEndpoint);
    System.out.println("nomadServerEndpoint = " + nomadServerEndpoint);
    System.out.println("instrument = " + instrumentName);
    try {
      server = Server.create(nomadServerEndpoint);
      server.init();
    } catch (ConnectionTimeout e) {
      System.exit(1);
    }
  }

  private void init(String[] args) {
    if (args == null || args.length < 4) {
      System.err.println("Wrong number of arguments, usage is: nomadmail <subject> <mail content> <sender> <recipients>");
      System.exit(1);
    }
    // The connection is made before the arguments are stored, and it sets server and
    // instrumentName, which run needs.
    connectToServer();
    mailSubject    = args[0];
    mailContent    = args[1];
    mailSender     = args[2];
    mailRecipients = args[3];
  }

  private void run() {
    String[] args = new String[4];
    // For instrument "host" and subject "Disk full", this gives "[host] Disk full".
    args[0] = "[" + instrumentName + "] " + mailSubject;
    args[1] = mailContent;
    args[2] = mailSender;
    args[3] = mailRecipients;
    try {
      server.start(NOMADMAIL, args);
    } catch (StartException e) {
      System.err.println("Cannot send mail, the application " + NOMADMAIL + " does not exist in the server " + nomadServerEndpoint);
    }
    // This runs even when the start failed, because that failure is only reported.
    server.terminate();
  }
}
