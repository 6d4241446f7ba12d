/*
 * Lays out the reciprocal-space view: a control bar on the left and the vectors canvas in the
 * centre, with an energy panel created hidden. showEnergyPanel subscribes that panel to the
 * spectrometer model, refreshes it and shows it, then a Swing timer eases the main frame's
 * upper-left split divider towards the middle. hideEnergyPanel stops the timer, hides the panel
 * and removes the subscription.
 */
package view.visualisationPanel.reciprocalSpacePanel;

import constants.GUIConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.Timer;

import model.MBSpectrometerModel;

import view.MainFrame;

public class ReciprocalSpacePanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 183247084935401264L;

	ReciprocalSpaceControlBar rscb;
	ReciprocalSpaceVectorsPanel rsvp;
	ReciprocalSpaceEnergyPanel rsep;

	Timer animSplitTimer;
	/**
	 * Offset of the divider above 0.5 during the animation, halved on each timer tick.
	 */
	private double animDividerLocation = 1;
	private int animNumberSteps = 1;
	private int animStep = 1;

	public ReciprocalSpacePanel() {
		super();
		setPreferredSize(new Dimension(600,500));
		setBorder(BorderFactory.createTitledBorder(GUIConstants.VISUALISATION_PANE));
		setLayout(new BorderLayout());
		rscb = new ReciprocalSpaceControlBar();
		this.add(rscb, BorderLayout.LINE_START);
		rsvp = new ReciprocalSpaceVectorsPanel();
		this.add(rsvp);
		rsep = new ReciprocalSpaceEnergyPanel();
		rsep.setVisible(false);
	}

	public ReciprocalSpaceControlBar getReciprocalSpaceControlBar() {
		return rscb;
	}

	public ReciprocalSpaceVectorsPanel getReciprocalSpaceCanvasPanel() {
		return rsvp;
	}

	public ReciprocalSpaceEnergyPanel getReciprocalSpaceEnergyPanel() {
		return rsep;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == animSplitTimer) {
			// Main left pane
			final JSplitPane split = MainFrame.getInstance().getUpperLeftPane();
			// On the last step the divider goes exactly to the middle, the timer is dropped and
			// the energy panel is refreshed.
			if (animStep == animNumberSteps) {
				split.setDividerLocation(0.5);
				animSplitTimer.stop();
				animSplitTimer = null;
				
				rsep.update(null, null);
			} else {
				// Starting from 0.6, the divider moves to 0.8, 0.65, 0.575 and so on over seven
				// ticks, then to 0.5 on the eighth; each delay is 15% longer than the last (100,
				// 115, 132 ms).
				animDividerLocation = animDividerLocation / 2.0;
				split.setDividerLocation(0.5 + animDividerLocation);
				animStep++;
				animSplitTimer.setDelay((int) (animSplitTimer.getDelay() * 1.15));
			}
		}
	}

	public void showEnergyPanel() {
		// Registered as an observer before the first update, so later model changes reach the
		// panel.
		MBSpectrometerModel.getInstance().addObserver(rsep);
		rsep.update(null, null);
		rsep.setVisible(true);
		MainFrame.getInstance().validate();
		// Animation
		animStep = 1;
		animNumberSteps = 8;
		animDividerLocation = 0.6;

		// Stops any running animation before starting a new one.
		if (animSplitTimer != null) {
			animSplitTimer.stop();
			animSplitTimer = null;
		}
		animSplitTimer = new Timer(100, this);
		// A zero initial delay makes the first tick fire at once.
		animSplitTimer.setInitialDelay(0);
		animSplitTimer.start();
	}

	public void hideEnergyPanel() {
		if (animSplitTimer != null) {
			animSplitTimer.stop();
			animSplitTimer = null;
		}
		rsep.setVisible(false);
		MBSpectrometerModel.getInstance().deleteObserver(rsep);
		MainFrame.getInstance().validate();
	}

	public void showEnergySliderPanel() {
		rsep.energyChooser.setVisible(true);
		MainFrame.getInstance().validate();
		
	}
	public void hideEnergySliderPanel() {
		rsep.energyChooser.setVisible(false);
		MainFrame.getInstance().validate();
	}
}
