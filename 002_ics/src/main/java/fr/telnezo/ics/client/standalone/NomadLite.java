/*
 * Starts a console-only client for one server: it logs in, builds the command, property, plugin
 * and scan machinery, then hands control to a command-line shell until the user leaves. While
 * setup runs, a helper thread prints progress dots until the volatile starting flag is cleared.
 * After setup, a second thread polls ChangeManager for server changes while running is true. After
 * a successful login every way out goes through exit(), which logs out and throws ExitException;
 * the handlers in main and in the polling thread turn that exception into This.terminate() and
 * System.exit.
 */
package fr.telnezo.ics.client.standalone;

import fr.telnezo.ics.bridge.ChangeManager;
import fr.telnezo.ics.bridge.LoginManager;
import fr.telnezo.ics.bridge.command.CommandZoneWrapper;
import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.CommandWindowLite;
import fr.telnezo.ics.client.control.command.commandline.CommandLine;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.login.ServerConnection;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.CommandsSelectionPlugin;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.command.artificial.ArtificialImageFactory;
import fr.telnezo.ics.client.view.command.artificial.ArtificialStatusBar;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShellLite;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ExitException;

public class NomadLite {

   private volatile boolean starting = true;
   private boolean running = false;

   private String serverId = "";
   private CommandLineShellLite commandLineShell;
   
   /**
    * With exactly one argument, that argument becomes the server id and startup goes ahead only if
    * MainWindow reports simulation mode ready for it; with no arguments or several, the id is
    * "real" and startup proceeds.
    */
   public static void main(String[] args) {
      NomadLite nomadLite= new NomadLite();
      
      boolean goOn = false;
      
      if (args.length==1) {
         nomadLite.setServerId(args[0]);
         goOn = MainWindow.getInstance().simulationModeIsReady(args[0]);
      }
      else {
         nomadLite.setServerId("real");
         goOn = true;
      }
      if (goOn) {
         try {
            // After a successful login init ends by calling exit(), so this catch is the normal
            // way out and the process ends with exit code 0; on a refused or failed login init
            // returns and main ends without calling System.exit.
            nomadLite.init();
         } catch (ExitException e) {
            This.terminate();
            System.exit(e.getExitCode());
         }
      }
   }
   
   public void setServerId(String s) {
      serverId = s;
   }
   
   public void init() {
      ConfigManager.initInstance("");
      Nomad.setLite();
      This.init("nomadgui", ConfigManager.getInstance().getServerEndpoint());
      SessionManager.getInstance(serverId).setSessionInformation(null, null, ExperimentData.getInstance().getInstrumentName());
      ServerInstance.getInstance().init();


      ServerConnection login = new ServerConnection();
	      int loginStatus = login.login("",false, serverId);
      // Only an OK status builds the shell; the two already-logged statuses get their own message
      // and every other status counts as a plain failure.
      if (loginStatus == ServerConnection.OK) {
	         commandLineShell = new CommandLineShellLite(serverId);

	         commandLineShell.setDirectExecutionState();
         commandLineShell.init();
	         commandLineShell.display(CommandLineShell.DisplayLevel.INFO, "Loading", false);

         // Loading console thread
         Thread fred = new Thread() {
            public void run() {
		            while (starting) {
                  commandLineShell.display(CommandLineShell.DisplayLevel.INFO, ".", false);
                  try {
                     sleep(150);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }
               }
            }
         };
         fred.start();



	         // Any exception from these setup steps is only printed, so the flag below is still
	         // cleared and the shell still starts with whatever did get initialised.
	         try {
            new ArtificialImageFactory();
            new ArtificialStatusBar();
              
              ConfigManager.getInstance();

            // PropertyManager initialisation
            PropertyManager.getInstance().init();

            PluginManager.getInstance().init();
	         ((CommandWindowLite) CommandWindow.getInstance()).init(serverId);

		         CommandLine.getInstance(serverId).init();

		         CommandsSelectionPlugin commandsSelectionPlugin = new CommandsSelectionPlugin();
            MainWindow.getInstance().setCommandsSelectionPlugin(commandsSelectionPlugin);
            MainWindow.getInstance().setCurrentSelectionPlugin(commandsSelectionPlugin);

		         commandsSelectionPlugin.init();
            commandsSelectionPlugin.loadScans();

            CommandWindow.getInstance().initialiseServerScan();
            // the console drives the launch pad, which needs the token of its server
            TokenManager.getInstance().setServerId(serverId);
            SessionManager.getInstance(serverId).requestToken();

         } catch (Exception e) {
            e.printStackTrace();
         }

         // Stops the dot thread; because starting is volatile, that thread sees the change at its
         // next loop check, roughly one 150 ms sleep later.
         starting = false;


         commandLineShell.display(CommandLineShell.DisplayLevel.INFO, " done !", true);

         running = true;

         // Change dispatching thread
         Thread ned = new Thread(){
            public void run() {
		            // Polls for changes every 200 ms. Any failure other than an interrupt calls
		            // exit(), whose ExitException terminates the process.
		            while (running) {
                  try {
                     sleep(200);

		                  // dispatch received changes
                     ChangeManager.getInstance().readAndDispatch();

                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  } catch(Exception e) {
                     e.printStackTrace();

                     try {
                        NomadLite.this.exit();
                     } catch (ExitException ex) {
                        This.terminate();
                        System.exit(ex.getExitCode());
                     }
                  }
               }
            }
         };
         ned.start();

         // Enter command line loop
         try {
            // Blocks in the interactive loop until the shell returns; an exception from it is
            // printed and exit() still runs afterwards.
            commandLineShell.run();
         }
         catch (Exception e) {
            e.printStackTrace();
         }
         
         exit();
      }
      else if (loginStatus == ServerConnection.CLIENT_ALREADY_LOGGED || loginStatus == ServerConnection.USER_ALREADY_LOGGED) {
	         System.out.println("Another client is already running. Login refused.");
      }
      else {
	         System.out.println("Login failed.");
      }
   }
   
   /**
    * Sets running to false so the polling thread leaves its loop, releases this server's command
    * zone and logs out, then always throws ExitException(0), so this method never returns normally
    * and every caller must catch that exception.
    */
   public void exit() {
      running = false;
      CommandZoneWrapper.getInstance(serverId).release();
	      LoginManager.getInstance().logout(serverId);
	      throw new ExitException(0);
   }
}
