/*
 * Declares the command-line options for the parser's main entry point; JewelCli's factory builds
 * an implementation of this interface from the argument array.
 */
package velterio;

import java.io.File;
import java.util.List;

import uk.co.flamingpenguin.jewel.cli.CommandLineInterface;
import uk.co.flamingpenguin.jewel.cli.Option;
import uk.co.flamingpenguin.jewel.cli.Unparsed;

@CommandLineInterface(application = "vTASScanner")
public interface vTASScannerArgs {

	/* Verbose mode */
	@Option(shortName = "v", description = "parse ILL tas data files")
	public boolean isVerbose();

	/* Print help message */
	@Option(description = "vTASScanner [file ...]")
	public boolean isHelp();

	/* Print version number */
	@Option(description = "v0.99")
	public boolean isVersion();

	/**
	 * Arguments not matched by any option are collected here as files, and main parses each in
	 * turn; a null or empty list means nothing is parsed.
	 */
	@Unparsed(name = "FILE")
	public List<File> getFiles();

}
