/*
 * Connects a sample editing dialog to its sample. The dialog is registered first; OK copies the
 * panel's values through a SampleInfo into the sample under edit, Cancel clears that sample, and
 * item events keep the panel's reciprocal flag and crystal system in step with its selectors.
 */
package controller.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import constants.GUICommands;
import model.samples.Sample;
import model.samples.SampleType;

import utils.maths.trigonometry.Angle;

import view.samplesListDialog.SampleDialog;
import view.samplesListDialog.SamplePanel;

public class SampleController implements ActionListener, ItemListener {

	/**
	 * Must be set through registerDialog before any event or init call, since each handler reads
	 * the dialog without a null check.
	 */
	private SampleDialog sd;

	/**
	 * Carrier between panel and sample: getValues fills one on OK, and init passes one to the
	 * panel to populate it.
	 */
	public class SampleInfo {
		public String			name;
		public String			description;
		public	SampleType 		type;
		public	boolean			isReciprocal;
		public			double	a;
		public			double	b;
		public			double	c;
		public	Angle			alpha;
		public	Angle			beta;
		public	Angle			gamma;
		/**
		 * Defaults: name "no name", CUBIC type, not reciprocal, a, b and c at 5.0, and all three
		 * angles Angle.DEG_90.
		 */
		public SampleInfo () {
			name		= "no name";
			description = "";
			type        = SampleType.crystals.get ("CUBIC");
			isReciprocal= false;
			a           = 5.0;
			b           = 5.0;
			c           = 5.0;
			alpha         = Angle.DEG_90;
			beta          = Angle.DEG_90;
			gamma         = Angle.DEG_90;
		}
		public SampleInfo (String name,
						   String description,
						   SampleType type, boolean isReciprocal,
						   double a, double b, double c,
						   Angle alpha, Angle beta, Angle gamma) {
			this.name		= name;
			this.description= description;
			this.type		= type;
			this.isReciprocal= isReciprocal;
			this.a			= a;
			this.b			= b;
			this.c			= c;
			this.alpha		= alpha;
			this.beta		= beta;
			this.gamma		= gamma;
		}
	}

	public SampleController () {
	}

	public void registerDialog (SampleDialog sampleDialog) {
		this.sd = sampleDialog;
	}

	public void actionPerformed (ActionEvent event) {

		if		 (event.getActionCommand ().equals (GUICommands.CANCEL_ACTION_KEY)) {
			doCancel ();
		} else if(event.getActionCommand ().equals (GUICommands.CONFIRM_ACTION_KEY)) {
			doOK     ();
		} else {
			doTheChange (event);
		}
	}

	public void doOK  () {
		Sample sample;
		
		if ( ( sample = sd.getSample_under_dialog () ) != null ){
			SamplePanel sp = sd.getSamplePanel ();
			SampleInfo info = new SampleInfo ();
			sp.getValues (info);
			sample.setName (info.name);
			sample.setDescription (info.description);
			sample.setType (info.type, info.isReciprocal);
			// The reciprocal flag picks which parameter setter receives the six values, after
			// setType has already been given the same flag.
			if ( info.isReciprocal ) {
				sample.setReciprocalParameters
							  (info.a,
							   info.b,
							   info.c,
							   info.alpha,
							   info.beta,
							   info.gamma); 
			}else {
				sample.setDirectParameters ( info.a,
							 info.b,
							 info.c,
							 info.alpha,
							 info.beta,
							 info.gamma);
			}
		}
		// Runs even when no sample is under the dialog, so OK still closes the dialog and reports
		// it as confirmed.
		sd.setOkDac (true);
		sd.setVisible(false);
	}
	
	public void doCancel () {
		sd.setSample_under_dialog (null);
		sd.setVisible (false);
	}

	public void doTheChange (ActionEvent e) {
	}
	
	public void init (SampleInfo info) {
		SamplePanel sp = sd.getSamplePanel ();
		sp.init (info);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		boolean reciprocal;
		String crystalSystem;

		SamplePanel sp = sd.getSamplePanel ();

		if ( e.getItemSelectable ().equals (sp.getReciprocal_selector ()) ){

			
			// 1 is ItemEvent.SELECTED, so a ticked selector gives true and an unticked one false.
			reciprocal = e.getStateChange () == 1;
			sp.setReciprocal (reciprocal);
				
		} else if( e.getItemSelectable ().equals (sp.getCrystal_system_selector ()) ){

			// A combo box change fires a deselect for the old item and a select for the new one;
			// only the select triggers changeCrystal.
			if ( e.getStateChange () == 1 ) {
				crystalSystem = (String) (e.getItem ());

				sp.changeCrystal (crystalSystem);
			}
		}
	}
	
}
