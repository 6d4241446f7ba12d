/*
 * Declares the command-line options that Jewel CLI's CliFactory turns into an object for
 * vTIU.main; each is* companion of a value option reports whether that option was given.
 */
package vtiu;

import uk.co.flamingpenguin.jewel.cli.CommandLineInterface;
import uk.co.flamingpenguin.jewel.cli.Option;

@CommandLineInterface(application = "vTIU")
public interface vTIUArgs
{
  /**
   * Compared case-sensitively in main; values other than UFO, IMPS or FLEXX keep TAS.
   */
  @Option(shortName = "a", longName = "app",
    description = "which TAS variant at launch (TAS, IMPS, UFO or FLEXX)")
  String LaunchedApp();
  boolean isLaunchedApp();
  
  /**
   * Despite the name, main uses this value directly as the config file path.
   */
  @Option(shortName = "d", longName = "datadir",
    description = "where to look for configuration files")
  String DataDirectory();
  boolean isDataDirectory();
  
  @Option(shortName = "n", longName = "nomad",
    description = "use \"Connect to nomad\" feature")
  boolean isNomad();
  
  @Option(shortName = "e", longName = "resolution-ellipse",
    description = "show \"Resolution Ellipse\" in reciprocal/energy panel")
  boolean isResolutionEllipse();
  
  /**
   * Help requests are handled by the library, which prints generated usage.
   */
  @Option(helpRequest = true, description = "display this help and exit", shortName = "h")
  boolean getHelp();

  @Option(description = "output version information and exit")
  boolean isVersion();
}
