package velterio;

import java.io.File;
import java.util.List;

import uk.co.flamingpenguin.jewel.cli.CommandLineInterface;
import uk.co.flamingpenguin.jewel.cli.Unparsed;

/**
 * Jewel CLI builds the argument parser of vTASDataViewer from this interface.
 */
@CommandLineInterface(application = "vTASDataViewer")
public interface vTASDataViewerArgs {
	/**
	 * The TAS data files to plot.
	 */
	@Unparsed(name = "FILE")
	public List<File> getFiles();
}
