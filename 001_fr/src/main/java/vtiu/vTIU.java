/*
 * Starts the application by reading per-variant version strings from the bundled vTIU.properties
 * resource and turning the command-line options into the public static fields: chosen variant,
 * window name, version, config file and extra-menu flags. It then initialises, in order, the
 * locale constants, the prefs and data paths, the config file, the spectrometer model, the
 * controller and the user settings. Last, it builds and shows the main window on the Swing event
 * thread. Any exception during initialisation shows an error dialog and exits with status 1.
 */
package vtiu;

import constants.GUIConstants;

import controller.TASController;
import controller.io.TASFileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;

import prefs.UISettings;

import uk.co.flamingpenguin.jewel.cli.ArgumentValidationException;
import uk.co.flamingpenguin.jewel.cli.CliFactory;

import view.MainFrame;

public class vTIU
{
  /**
   * Variants the program can present; the chosen value picks the window name, version, about item
   * and default config file.
   */
  public enum APP_LAUNCH_ARG_Enum
  {
    TAS,
    IMPS,
    UFO,
    FLEXX
  };
  
  public final static Logger LOGGER = Logger.getLogger(vTIU.class.getName());
  
  /**
   * Filled from vTIU.properties at the start of main; null before that, or when the key is missing
   * from the file.
   */
  public static String TAS_VERSION;
  public static String IMPS_VERSION;
  public static String UFO_VERSION; 
  public static String FLEXX_VERSION;
  
  public static Properties vTIUProperties      = new Properties();
  
  //operating system initialisations
  public static boolean MAC_OS_X          = false;
  /**
   * Lower-cased once so the startsWith test in the static block below is case-insensitive.
   */
  public static String lcOSName          = System.getProperty("os.name").toLowerCase();
  
  //window title 
  public static APP_LAUNCH_ARG_Enum launched_app = APP_LAUNCH_ARG_Enum.TAS;
  /**
   * Defaults used when no -a option is given; in that case app_version keeps "4.5" and is not
   * replaced by TAS_VERSION.
   */
  public static String app_name = "vTAS";
  public static String app_version = "4.5";
  
  /**
   * Set in main from the ill.mcstas.helperpath system property; null when that property is unset.
   */
  public static String mcstasHelperPath;
  
  /**
   * Set to true by the -n and -e options respectively.
   */
  public static boolean wantNomadMenu = false;
  public static boolean wantEllipseMenu = false;
  
  static 
  {
    MAC_OS_X = lcOSName.startsWith("mac os x");
  }
  
  public static String getAppName()
  { return app_name;
  }
  
  public static String getAppVersion()
  { return app_version;
  }
  
  /**
   * Maps the running variant to its GUIConstants about-item text; TAS falls to the default branch.
   */
  public static String getAboutItem()
  { 
    switch(launched_app)
    {
      case IMPS:
        return GUIConstants.IMPS_ABOUT_ITEM;
      case UFO:
        return GUIConstants.UFO_ABOUT_ITEM;
      case FLEXX:
        return GUIConstants.FLEXX_ABOUT_ITEM;
      default:
        return GUIConstants.TAS_ABOUT_ITEM;
    }
  }
  
  @SuppressWarnings("CallToThreadDumpStack")
  public static void main(String[] args)
  {
    InputStream inputStream = null;
    try
    {
      // Resource name is relative to the vtiu package on the classpath.
      inputStream = vTIU.class.getResourceAsStream("vTIU.properties");
      vTIUProperties.load(inputStream);
      inputStream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (inputStream != null)
      {
        try {inputStream.close();} catch (Exception e) { }
      }
    }
    // A key absent from the properties file leaves the matching field null.
    TAS_VERSION   = vTIUProperties.getProperty("TAS_VERSION");
    IMPS_VERSION  = vTIUProperties.getProperty("IMPS_VERSION");
    UFO_VERSION   = vTIUProperties.getProperty("UFO_VERSION");
    FLEXX_VERSION = vTIUProperties.getProperty("FLEXX_VERSION");
    
    String datafilename = null;
    
    try
    { // command line arguments parsing
      // Jewel CLI builds a vTIUArgs implementation from args; an invalid option throws
      // ArgumentValidationException, caught below, which prints the message and exits with 1.
      vTIUArgs parsed = CliFactory.parseArguments(vTIUArgs.class, args);
      
      LOGGER.info(parsed.toString());
      
      // Only exact, case-sensitive UFO, IMPS or FLEXX switch the variant; any other value, e.g.
      // "tas", keeps TAS and its name but sets the version to TAS_VERSION.
      if(parsed.isLaunchedApp())
      {
        if(parsed.LaunchedApp().equals("UFO"))
        {
          launched_app = APP_LAUNCH_ARG_Enum.UFO;
          app_name = "vUFO";
          app_version = UFO_VERSION;
        }
        else if(parsed.LaunchedApp().equals("IMPS"))
        {
          launched_app = APP_LAUNCH_ARG_Enum.IMPS;
          app_name = "vIMPS";
          app_version = IMPS_VERSION;
        }
        else if(parsed.LaunchedApp().equals("FLEXX"))
        {
          launched_app = APP_LAUNCH_ARG_Enum.FLEXX;
          app_name = "vFLEXX";
          app_version = FLEXX_VERSION;
        }
        else
        {
          app_version = TAS_VERSION;
        }
      }
      
      // Checked after the variant is applied, so "-a UFO --version" prints "vUFO v" plus
      // UFO_VERSION and exits with 0 before any GUI work.
      if (parsed.isVersion()) 
      {
        switch(launched_app)
        {
          case IMPS:
            System.out.println("vIMPS v" + IMPS_VERSION);
          break;
          case UFO:
            System.out.println("vUFO v" + UFO_VERSION);
          break;
          case FLEXX:
            System.out.println("vFLEXX v" + FLEXX_VERSION);
          break;
          default:
            System.out.println("vTAS v" + TAS_VERSION);
        }
        System.exit(0);
      }
      
      // A -d value is used as the config file path as given; otherwise a per-variant file under
      // the relative ./data directory is chosen.
      if (parsed.isDataDirectory())
      { 
        datafilename = parsed.DataDirectory();
      }
      else
      {
        switch(launched_app)
        {
          case IMPS:
            datafilename = "./data/vimps_config.xml";
          break;
          case UFO:
            datafilename = "./data/vufo_config.xml";
          break;
          case FLEXX:
            datafilename = "./data/vflexx_config.xml";
          break;
          default:
            datafilename = "./data/vtas_config.xml";
        }
      }
      
      if (parsed.isNomad())
      {
        wantNomadMenu = true;
        System.out.println("want nomad menu !");
      }
      if (parsed.isResolutionEllipse())
      {
        wantEllipseMenu = true;
        System.out.println("want ellipse menu !");
      }
      
    } 
    catch (ArgumentValidationException e)
    {
      System.out.println(e.getMessage());
      System.exit(1);
    }

    //to get ill.mcstas.helperpath property
    mcstasHelperPath = System.getProperty("ill.mcstas.helperpath");
    // The value is only logged here; a missing property produces a warning, not an exit.
    if (mcstasHelperPath != null)
    {
      LOGGER.log(Level.INFO, "ill.mcstas.helperpath="+mcstasHelperPath);
    }
    else
    {
      LOGGER.log(Level.WARNING, "null value for 'ill.mcstas.helperpath' property.");
    }
      
    LOGGER.fine ("Setting Look And Feel...");
    // Done before any Swing component is created so that every window picks up the system look and
    // feel.
    try
    {
      UIManager.setLookAndFeel(
        UIManager.getSystemLookAndFeelClassName());
    }
    catch (Throwable t)
    {
      // keep the default look and feel
    }
    
    try 
    {
      // Constants are initialised first, then the prefs and data paths, then the config file named
      // by datafilename; any exception in these steps ends the program.
      Locale here = Locale.getDefault();
      // Load constants for the selected Locale
      GUIConstants.init(here);
        
      // configurePrefs sets the prefs directory according to the current O.S.
      TASFileManager.configurePrefsAndDataDirPath();
      TASFileManager.getInstance().loadConfigFile(datafilename);
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, 
        "Error initialising constants.\n Quitting.", "vTIU Configuration Error", 
        JOptionPane.ERROR_MESSAGE);
      System.exit(1);
    }
    
    LOGGER.fine("Initialising Data Model...");
    try 
    {
      // Fetching the model singleton here reports model setup failures with their own dialog
      // before the controller and window exist.
      MBSpectrometerModel model = (MBSpectrometerModel) MBSpectrometerModel.getInstance();
    }
    catch (Exception e) 
    {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, "Error initialising data model.\n Quitting.", "vTIU Configuration Error", 
        JOptionPane.ERROR_MESSAGE);
      System.exit(1);
    }
    
    try 
    {
      // The controller singleton is obtained before user settings are loaded and before the frame
      // is built.
      TASController.getInstance();

      // These properties are set before the main frame is created on the event thread, since the
      // screen menu bar setting must be in place before the first frame appears.
      if (MAC_OS_X)
      {
        try
        { 
          System.setProperty("apple.laf.useScreenMenuBar","true"); 
        }
        catch (Exception e)
        {
          System.setProperty("com.apple.macos.useScreenMenuBar","true"); 
        }
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", app_name);
      }

      UISettings.getInstance().loadUserSettings();

      // Create and show the main frame in the event dispatch thread
      javax.swing.SwingUtilities.invokeLater(new Runnable() 
      {
        @Override
        public void run()
        {
          // Runs later on the event thread, so exceptions thrown here are not caught by the
          // surrounding catch; the frame is packed and centred, configured, shown, and only then
          // does updateAll push the model state.
          ISpectrometerModel mod = MBSpectrometerModel.getInstance();

          MainFrame mf = MainFrame.getInstance();
          mf.pack();
          mf.setLocationRelativeTo(null);
          TASController.getInstance().getInstrumentPreviewController().update(null, null);
          // The current instrument's UI mode is passed for both mode arguments.
          mf.configureGUI(mod.getUIMode(mod.getCurrentInstrument()), mod.getUIMode(mod.getCurrentInstrument()), mod.getCurrentInstrument());
          mf.setVisible(true);
          mod.updateAll();
        }
      });
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, 
        "Error initialising controllers.\n Quitting.", "vTIU Configuration Error", 
        JOptionPane.ERROR_MESSAGE);
      System.exit(1);
    }
  }
}
