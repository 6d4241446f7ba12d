/*
 * Holds one application-wide controller that creates a controller for each GUI panel and one for
 * the Nomad connection dialog, then registers itself as an observer of the shared spectrometer
 * model singleton. The instance is built lazily through a holder class on the first getInstance
 * call. If any step of construction throws, an error dialog is shown and the JVM exits with status
 * 1. Other code reaches the panel controllers through the getters, and reset hands an instrument
 * name on to the model's reinit.
 */
package controller;

import constants.GUIConstants;

import controller.gui.InstrumentParametersController;
import controller.gui.InstrumentPreviewController;
import controller.gui.InstrumentsListController;
import controller.gui.ReciprocalSpaceController;
import controller.gui.SampleController;
import controller.gui.SamplesListController;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;

import selvivio.ConnectToNomadDialogController;

public class TASController implements Observer {

	/**
	 * The shared model singleton, fetched only after every panel controller has been built.
	 */
	ISpectrometerModel tas_mod;

	// BEGIN main controllers of each panel (and children)
	ReciprocalSpaceController rsc;
	InstrumentPreviewController ipc;
	SampleController cc;
	InstrumentsListController ic;
	InstrumentParametersController iprmc;
	SamplesListController slc;
	ConnectToNomadDialogController cnc;
	// END main controllers of each panel (and children)

	// -- BEGIN Singleton pattern
	private TASController() {
		// Any exception from a controller or the model ends here, so the application never runs
		// with a half-built controller set.
		try {
			// init controllers
			rsc = new ReciprocalSpaceController();
			ipc = new InstrumentPreviewController();
			cc = new SampleController();
			ic = new InstrumentsListController();
			iprmc = new InstrumentParametersController();
			slc = new SamplesListController();
			cnc = new ConnectToNomadDialogController();

			// init model
			tas_mod = MBSpectrometerModel.getInstance();
			tas_mod.addObserver(this);
		}
		catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
							GUIConstants.INIT_ERROR,
							GUIConstants.INIT_ERROR,
							JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}

	/**
	 * The JVM initialises this holder class only when getInstance first reads it, which makes
	 * creating the singleton both lazy and thread-safe without locking.
	 */
	private static class TASControllerHolder {

		private final static TASController _INSTANCE = new TASController();
	}

	public static TASController getInstance() {

		return TASControllerHolder._INSTANCE;
	}

	// -- END Singleton pattern

	@Override
	public void update(Observable o, Object arg) {
	}

	//Reset the model (and hence controllers)
	public void reset(String instrumentname) throws Exception {
		// Exceptions from reinit, such as an unknown instrument name, reach the caller unchanged.
		tas_mod.reinit(instrumentname);
	}
	
	public ReciprocalSpaceController getReciprocalSpaceController() {
		return rsc;
	}

	public InstrumentPreviewController getInstrumentPreviewController() {
		return ipc;
	}

	public SampleController getSampleController() {
		return cc;
	}

	public InstrumentsListController getInstrumentsController() {
		return ic;
	}

	public InstrumentParametersController getInstrumentParametersController() {
		return iprmc;
	}

	public SamplesListController getSamplesListController() {
		return slc;
	}

	public ConnectToNomadDialogController getConnectToNomadController() {
		return cnc;
	}

}
